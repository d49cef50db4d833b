/**
 * Stand-in for Umeng analytics' MobclickAgent (SDK not served): session tracking is a no-op.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
