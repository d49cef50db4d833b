/** Stand-in for the AMap map SDK's Polyline (SDK not served): a line added to the map, holding a copy of its points; remove() takes it off the map. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<LatLng> points;
    private boolean visible = true;

    /** Used by AMap.addPolyline: copies the options' points as they are now. */
    public Polyline(PolylineOptions options) {
        this.points = new ArrayList<>(options.points());
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void remove() {
        visible = false;
    }

    /** False once the line is removed from the map. */
    public boolean isVisible() {
        return visible;
    }
}
