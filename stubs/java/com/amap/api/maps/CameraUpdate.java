/** Stand-in for the AMap map SDK's CameraUpdate (SDK not served): a camera move for an AMap (nothing is rendered). */
package com.amap.api.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
