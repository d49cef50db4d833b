/*
 * Keeps one shared GNSS state for the process and pushes each change to the listeners. The
 * registered GnssStatus.Callback and notifyLocation both feed setStarted, setStopped, setFixed and
 * onSatelliteStatus, which update the flags first and then call every listener. The flags keep one
 * rule: fixed and a signal level hold only while started, and stopping clears them. refreshStatus
 * replays the current state to listeners added later.
 */
package com.veltavia.gpsstatus;

import android.content.Context;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the LocationManager's GNSS status for the whole app and tells every GpsStatusListener:
 * started/stopped, fixed/unfixed, and after each satellite update the average signal level.
 * Callbacks arrive on the main thread.
 */
public class GpsStatusProxy {

    /**
     * Built on the first getInstance call from that caller's application context; later contexts
     * are not used.
     */
    private static GpsStatusProxy instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write, so a listener may add or remove listeners inside a callback: each loop runs
     * over a snapshot.
     */
    private final List<GpsStatusListener> listeners = new CopyOnWriteArrayList<>();

    private boolean registered = false;
    private boolean started = false;
    /**
     * True only while started; setStarted and setStopped both reset it.
     */
    private boolean fixed = false;
    /**
     * Set by the first satellite update after a start, and cleared with avgSnr and satelliteCount
     * on stop.
     */
    private boolean hasSignal = false;
    private int avgSnr = 0;
    private int satelliteCount = 0;

    /**
     * Its methods run on the main looper, because mainHandler is passed when it is registered.
     */
    private final GnssStatus.Callback gnssCallback = new GnssStatus.Callback() {
        @Override
        public void onStarted() {
            setStarted();
        }

        @Override
        public void onStopped() {
            setStopped();
        }

        @Override
        public void onFirstFix(int ttffMillis) {
            setFixed(true);
        }

        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            onSatelliteStatus(status);
        }
    };

    private GpsStatusProxy(Context context) {
        this.context = context;
    }

    public static synchronized GpsStatusProxy getInstance(Context context) {
        if (instance == null) {
            instance = new GpsStatusProxy(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Starts watching the GNSS status. Without location permission nothing is registered.
     */
    public void register() {
        if (registered) {
            return;
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return;
        }
        try {
            // Returns false when the callback cannot be added; without location permission it
            // throws, and registered stays false so register can be tried again.
            registered = locationManager.registerGnssStatusCallback(gnssCallback, mainHandler);
        } catch (SecurityException e) {
            registered = false;
        }
        if (registered) {
            // Listeners hear onStart and onUnFixed at once; a later platform onStarted is absorbed
            // by the started check.
            setStarted();
        }
    }

    /**
     * Stops watching; listeners get onStop() if the status was being watched.
     */
    public void unRegister() {
        if (!registered) {
            return;
        }
        // Cleared first so a second unRegister returns at the guard.
        registered = false;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            locationManager.unregisterGnssStatusCallback(gnssCallback);
        }
        setStopped();
    }

    /**
     * Fed with each platform location update: a location means fixed, null means not fixed.
     */
    public void notifyLocation(Location location) {
        // A null location while stopped changes nothing, since fixed is already false.
        setFixed(location != null);
    }

    public void addListener(GpsStatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(GpsStatusListener listener) {
        listeners.remove(listener);
    }

    /**
     * Tells every listener the current state again: onStop() when not started; otherwise onStart(),
     * onFixed() or onUnFixed(), and the last signal level if one is known.
     */
    public void refreshStatus() {
        for (GpsStatusListener l : listeners) {
            emitState(l);
        }
    }

    private void emitState(GpsStatusListener l) {
        if (!started) {
            l.onStop();
            return;
        }
        l.onStart();
        if (fixed) {
            l.onFixed();
        } else {
            l.onUnFixed();
        }
        if (hasSignal) {
            l.onSignalStrength(avgSnr, satelliteCount);
        }
    }

    private void setStarted() {
        if (started) {
            return;
        }
        started = true;
        // Every start begins unfixed, so each listener gets onStart followed by onUnFixed.
        fixed = false;
        for (GpsStatusListener l : listeners) {
            l.onStart();
            l.onUnFixed();
        }
    }

    private void setStopped() {
        if (!started) {
            return;
        }
        started = false;
        fixed = false;
        hasSignal = false;
        avgSnr = 0;
        satelliteCount = 0;
        for (GpsStatusListener l : listeners) {
            l.onStop();
        }
    }

    private void setFixed(boolean nowFixed) {
        // A fix implies a running engine. Example: while stopped, a location gives onStart,
        // onUnFixed, then onFixed, because setStarted leaves fixed false and the next check sees a
        // change.
        if (nowFixed && !started) {
            setStarted();
        }
        if (fixed == nowFixed) {
            return;
        }
        fixed = nowFixed;
        for (GpsStatusListener l : listeners) {
            if (nowFixed) {
                l.onFixed();
            } else {
                l.onUnFixed();
            }
        }
    }

    private void onSatelliteStatus(GnssStatus status) {
        float usedSum = 0f;
        int usedCount = 0;
        float heardSum = 0f;
        int heardCount = 0;
        int total = status.getSatelliteCount();
        for (int i = 0; i < total; i++) {
            float cn0 = status.getCn0DbHz(i);
            if (status.usedInFix(i)) {
                usedSum += cn0;
                usedCount++;
            }
            // A satellite with a positive C/N0 that is also used in the fix counts in both sums.
            if (cn0 > 0) {
                heardSum += cn0;
                heardCount++;
            }
        }
        // Example: used satellites at 30, 35 and 40 dB-Hz give avgSnr 35 and count 3; with none
        // used and two heard at 20 and 25, the mean of 22.5 rounds to 23 and the count is 2.
        if (usedCount > 0) {
            avgSnr = Math.round(usedSum / usedCount);
            satelliteCount = usedCount;
        } else if (heardCount > 0) {
            avgSnr = Math.round(heardSum / heardCount);
            satelliteCount = heardCount;
        } else {
            avgSnr = 0;
            satelliteCount = 0;
        }
        // Set even when nothing was counted, so listeners may receive (0, 0).
        hasSignal = true;
        for (GpsStatusListener l : listeners) {
            l.onSignalStrength(avgSnr, satelliteCount);
        }
    }
}
