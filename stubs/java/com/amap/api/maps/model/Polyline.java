/** Stand-in for the AMap map SDK's Polyline (SDK not served): a line added to the map, holding a copy of its points. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<LatLng> points;

    /** Used by AMap.addPolyline: copies the options' points as they are now. */
    public Polyline(PolylineOptions options) {
        this.points = new ArrayList<>(options.points());
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }
}
