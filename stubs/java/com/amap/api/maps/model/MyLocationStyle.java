/** Stand-in for the AMap map SDK's MyLocationStyle (SDK not served): the look of the my-location layer (nothing is rendered). */
package com.amap.api.maps.model;

public final class MyLocationStyle {

    /** Follow the location and turn the marker with the device's heading. */
    public static final int LOCATION_TYPE_LOCATION_ROTATE = 4;

    public MyLocationStyle() {
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
