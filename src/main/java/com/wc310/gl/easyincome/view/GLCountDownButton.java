package com.wc310.gl.easyincome.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

/**
 * The "get SMS code" button: a click (its OnClickListener still runs) starts a countdown that
 * shows the seconds left ("60s", "59s", ...) with the button disabled; at the end, or on
 * removeCountDown, the original text comes back and the button is enabled again.
 * While counting, setEnabled only records the state to restore at the end.
 */
public class GLCountDownButton extends GLButton {

    private static final int COUNT_DOWN_SECONDS = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean countDownNow;
    private int secondsLeft;
    private CharSequence originalText;
    private boolean enabledAfterCountDown = true;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The first tick shows 59s. At 0, about 60 s after the click, the original text and
            // state are restored.
            secondsLeft--;
            if (secondsLeft <= 0) {
                removeCountDown();
            } else {
                setText(secondsLeft + "s");
                handler.postDelayed(this, 1000);
            }
        }
    };

    public GLCountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        // Runs before super.performClick, so the OnClickListener already sees the button disabled
        // and counting. A click while counting starts nothing new.
        if (isEnabled() && !countDownNow) {
            startCountDown();
        }
        return super.performClick();
    }

    private void startCountDown() {
        originalText = getText();
        // Reset so that the end re-enables the button unless setEnabled(false) is called while
        // counting.
        enabledAfterCountDown = true;
        super.setEnabled(false);
        countDownNow = true;
        secondsLeft = COUNT_DOWN_SECONDS;
        setText(secondsLeft + "s");
        handler.postDelayed(tick, 1000);
    }

    public boolean isCountDownNow() {
        return countDownNow;
    }

    /**
     * Stops a running countdown: original text back, button enabled (or as last set).
     */
    public void removeCountDown() {
        // Removed before the check, so a pending tick is cleared even when no countdown is
        // running.
        handler.removeCallbacks(tick);
        if (!countDownNow) {
            return;
        }
        countDownNow = false;
        setText(originalText);
        super.setEnabled(enabledAfterCountDown);
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (countDownNow) {
            enabledAfterCountDown = enabled;
        } else {
            super.setEnabled(enabled);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops pending ticks so they don't update a view that has left the window.
        removeCountDown();
        super.onDetachedFromWindow();
    }
}
