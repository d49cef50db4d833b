/** Stand-in for the AMap map SDK's MyLocationStyle (SDK not served): the look of the my-location layer, kept as state. */
package com.amap.api.maps.model;

public final class MyLocationStyle {

    /** Follow the location and turn the marker with the device's heading. */
    public static final int LOCATION_TYPE_LOCATION_ROTATE = 4;

    private int strokeColor;
    private int radiusFillColor;
    private float strokeWidth = 1f;
    private int myLocationType = LOCATION_TYPE_LOCATION_ROTATE;

    public MyLocationStyle() {
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }
}
