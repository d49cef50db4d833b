package com.veltavia.gpsstatus;

/**
 * GPS status as reported by GpsStatusProxy, called on the main thread.
 */
public interface GpsStatusListener {

    /** The GNSS engine started (status registered or engine turned on). */
    void onStart();

    /** The engine runs but there is no position fix. */
    void onUnFixed();

    /** A position fix is available. */
    void onFixed();

    /** The engine stopped or the status is no longer watched. */
    void onStop();

    /**
     * @param avgSnr         average carrier-to-noise density (C/N0, dB-Hz) of the satellites counted,
     *                       rounded; 0 when none
     * @param satelliteCount number of satellites counted: those used in the fix, or, when none is
     *                       used, all with a signal (C/N0 &gt; 0)
     */
    void onSignalStrength(int avgSnr, int satelliteCount);
}
