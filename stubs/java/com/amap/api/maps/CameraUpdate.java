/** Stand-in for the AMap map SDK's CameraUpdate (SDK not served): a camera target and zoom to apply to an AMap. */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
