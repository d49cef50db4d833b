/*
 * Shows a text hint about GPS signal quality that follows events from a shared GpsStatusProxy. The
 * view registers its listener with the proxy and asks for a status refresh both when constructed
 * and when attached to a window, and removes it on detach. Signal-strength events are mapped to
 * levels one to three through two thresholds, and a stop event resets the level to zero. Each
 * level selects one entry of signalString as the displayed text.
 */
package com.veltavia.gpsstatus;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

public class GpsTipTextView extends TextView {
    private GpsStatusProxy proxy;

    // Average signal strength limits between the weak/medium and medium/strong levels
    private int thr1_2 = 4;
    /**
     * Bounds are inclusive: an average of 4 is still level 1 and 7 is still level 2.
     */
    private int thr2_3 = 7;
    public final int ZERO = 0;
    public final int ONE = 1;
    public final int TWO = 2;
    public final int THREE = 3;
    private int signalStrength = 0;
    private int colorClosed;
    private int colorFixed;
    private int colorUnFixed;

    private Context context;

    /**
     * Indexed by level 0 to 3; entries 0 and 1 hold the same text, so a stopped GPS and a weak
     * signal read alike.
     */
    private String[] signalString = {"信号糟糕，数据准确度低", "信号糟糕，数据准确度低", "信号一般，数据准确度中等", "信号强，数据准确度高"};

    private GpsStatusListener listener = new GpsStatusListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onUnFixed() {
        }

        @Override
        public void onFixed() {

        }

        @Override
        public void onStop() {
            // Level 0 is used only here, on stop.
            setSignalStrength(ZERO);
        }

        @Override
        public void onSignalStrength(int avg, int numSatellites) {
            setSignalStrength(avg, numSatellites);
        }
    };


    public GpsTipTextView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context, attrs);
    }

    public GpsTipTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public GpsTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.GpsStatusTextView, 0, 0);

        a.recycle();

        proxy = GpsStatusProxy.getInstance(context.getApplicationContext());
        proxy.addListener(listener);
        proxy.refreshStatus();
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered again after a detach; the proxy keeps one entry per listener.
        proxy.addListener(listener);
        proxy.refreshStatus();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After this no proxy callbacks reach the view until onAttachedToWindow adds the listener
        // again.
        proxy.removeListener(listener);
    }

    /**
     * The level must be 0 to 3, or the signalString lookup throws ArrayIndexOutOfBoundsException.
     */
    private void setSignalStrength(int level) {
        this.signalStrength = level;
        setText(signalString[level]);
    }

    private void setSignalStrength(int avg, int numSatellites) {
        // With avg 6, the first test fails (6 > 4), the second passes (6 <= 7), so level 2 is
        // shown; avg 8 gives level 3.
        if (avg <= thr1_2) {
            setSignalStrength(ONE);
        } else if (avg <= thr2_3) {
            setSignalStrength(TWO);
        } else {
            setSignalStrength(THREE);
        }
    }
}
