/**
 * Stand-in for ZBLibrary's SystemBarTintManager (library not served): tints the window's status
 * bar with a colour resource, through the platform status bar colour.
 */
package zuo.biao.library.manager;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class SystemBarTintManager {

    private final Activity activity;
    private boolean statusBarTintEnabled;
    private int statusBarColor;
    private boolean colorSet;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintEnabled = enabled;
        apply();
    }

    /** Tints the status bar with the colour of colorRes (applied while the tint is enabled). */
    public void setStatusBarTintResource(int colorRes) {
        statusBarColor = activity.getResources().getColor(colorRes, activity.getTheme());
        colorSet = true;
        apply();
    }

    @SuppressWarnings("deprecation")
    private void apply() {
        if (!statusBarTintEnabled || !colorSet) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
    }
}
