/** Stand-in for the AMap map SDK's PolylineOptions (SDK not served): a line's points (its look is not rendered). */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {

    private final List<LatLng> points = new ArrayList<>();

    public PolylineOptions() {
    }

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions color(int color) {
        return this;
    }

    public PolylineOptions width(float width) {
        return this;
    }

    public PolylineOptions useGradient(boolean useGradient) {
        return this;
    }

    List<LatLng> points() {
        return points;
    }
}
