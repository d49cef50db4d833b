/**
 * Stand-in for the support library's android.support.v4.app.ActivityCompat (support library not
 * served): requests go to the platform Activity.requestPermissions, so the answer arrives in the
 * activity's onRequestPermissionsResult. checkSelfPermission is inherited from ContextCompat.
 */
package android.support.v4.app;

import android.app.Activity;
import android.support.v4.content.ContextCompat;

public class ActivityCompat extends ContextCompat {

    protected ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
