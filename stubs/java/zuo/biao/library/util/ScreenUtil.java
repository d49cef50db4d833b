/**
 * Stand-in for ZBLibrary's ScreenUtil (library not served): screen width, and fit() which scales a
 * length given in pixels of the 720 px wide design to the current screen width.
 */
package zuo.biao.library.util;

import android.content.Context;
import android.content.res.Resources;

public class ScreenUtil {

    /** Width in pixels of the design the fitted values are taken from. */
    public static final float DESIGN_WIDTH = 720f;

    private ScreenUtil() {
    }

    /** Scales a design pixel value to the current screen: value * screenWidth / 720. */
    public static float fit(float value) {
        return value * Resources.getSystem().getDisplayMetrics().widthPixels / DESIGN_WIDTH;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
