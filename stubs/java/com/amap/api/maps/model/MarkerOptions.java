/** Stand-in for the AMap map SDK's MarkerOptions (SDK not served): a marker's settings (nothing is rendered). */
package com.amap.api.maps.model;

public final class MarkerOptions {

    public MarkerOptions() {
    }

    public MarkerOptions position(LatLng position) {
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        return this;
    }
}
