/** Stand-in for the AMap map SDK's LocationSource (SDK not served): the map activates it when its my-location layer is enabled. */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    /** Called by AMap when the my-location layer turns on; the source then feeds fixes to the listener. */
    void activate(OnLocationChangedListener listener);

    /** Called by AMap when the layer turns off, the source is replaced or the map is destroyed. */
    void deactivate();

    interface OnLocationChangedListener {

        void onLocationChanged(Location location);
    }
}
