/*
 * Runs a three-step visual countdown on a TextView. start creates a Countdown object that serves
 * as the repeating task and as the view's attach listener, and it runs the first step at once.
 * Each step shows the current number with a shrink-and-fade animation, reports start or repeat,
 * decrements the number and posts itself one second later on the main looper. The step after 1
 * removes the listener and the animation and reports end. If the view is detached first, the
 * pending post and the listener are removed, so end is never called.
 */
package com.wc310.gl.calendar.location;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

/**
 * 运动开始前的 3-2-1 倒计时：每秒在 TextView 上显示一个数字（由大变小并淡出），
 * 显示 3 时回调 start()，换到 2、1 时回调 repeat()，1 显示满一秒后回调 end()。
 * 计时走主线程 Handler；TextView 离开窗口（页面销毁）时倒计时取消，不再回调。
 */
public class CountTimerUtil {

    /**
     * Three steps, so start() fires once, repeat() twice (for 2 and 1), and end() once, about 3000
     * ms after start.
     */
    private static final int COUNT = 3;
    private static final long STEP_MILLIS = 1000;

    public interface AnimationState {
        void start();

        void repeat();

        void end();
    }

    private CountTimerUtil() {
    }

    /**
     * 立即显示 3 并开始倒计时
     */
    public static void start(TextView textView, AnimationState state) {
        Countdown countdown = new Countdown(textView, state);
        textView.addOnAttachStateChangeListener(countdown);
        // The first step runs on the caller's thread before start returns, so 3 is already showing
        // when the method returns. Later steps run on the main thread through the handler.
        countdown.run();
    }

    private static class Countdown implements Runnable, View.OnAttachStateChangeListener {

        /**
         * Tied to the main looper so that every posted step touches the view on the UI thread,
         * whichever thread called start.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final TextView textView;
        private final AnimationState state;
        private int number = COUNT;

        Countdown(TextView textView, AnimationState state) {
            this.textView = textView;
            this.state = state;
        }

        @Override
        public void run() {
            // Trace: the runs show 3, 2 and 1 and leave number at 0, so the fourth run takes this
            // branch and finishes.
            if (number <= 0) {
                textView.removeOnAttachStateChangeListener(this);
                // The animation set uses fillAfter, so the last shrunk and faded frame would stay
                // until it is cleared here.
                textView.clearAnimation();
                if (state != null) {
                    state.end();
                }
                return;
            }
            textView.setText(String.valueOf(number));
            textView.startAnimation(numberAnimation());
            if (state != null) {
                // Only true on the first run, because number is decremented after every step.
                if (number == COUNT) {
                    state.start();
                } else {
                    state.repeat();
                }
            }
            number--;
            handler.postDelayed(this, STEP_MILLIS);
        }

        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Drops the queued next step so no callback reaches a view that has left its window.
            handler.removeCallbacks(this);
            v.removeOnAttachStateChangeListener(this);
        }

        private static Animation numberAnimation() {
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(new ScaleAnimation(1.5f, 0.5f, 1.5f, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
            set.addAnimation(new AlphaAnimation(1f, 0.2f));
            // 900 ms, so each number's animation finishes 100 ms before the next step replaces it.
            set.setDuration(STEP_MILLIS - 100);
            set.setFillAfter(true);
            return set;
        }
    }
}
