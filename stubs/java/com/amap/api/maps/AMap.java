/** Stand-in for the AMap map SDK's AMap (SDK not served): the map controller, keeping the location layer as state. */
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

/**
 * Nothing is rendered. The my-location layer works as in the SDK: once a LocationSource is set and
 * setMyLocationEnabled(true) is called, the source is activated with a listener that records the
 * latest location; disabling the layer, replacing the source or destroying the map deactivates it.
 */
public final class AMap {

    private final UiSettings uiSettings = new UiSettings();
    private LocationSource locationSource;
    private boolean myLocationEnabled = false;
    private boolean sourceActive = false;
    private Location myLocation;

    private final LocationSource.OnLocationChangedListener myLocationListener =
            new LocationSource.OnLocationChangedListener() {
                @Override
                public void onLocationChanged(Location location) {
                    if (sourceActive && location != null) {
                        myLocation = location;
                    }
                }
            };

    AMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * The style is dropped, so the layer's look and follow mode have no effect here, unlike AMap.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public void setLocationSource(LocationSource source) {
        if (source == locationSource) {
            return;
        }
        deactivateSource();
        locationSource = source;
        if (myLocationEnabled) {
            activateSource();
        }
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            activateSource();
        } else {
            deactivateSource();
        }
    }

    /** The latest location the active location source reported to the my-location layer, or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    /** Nothing to move without a renderer. */
    public void moveCamera(CameraUpdate update) {
    }

    public void animateCamera(CameraUpdate update) {
    }

    /** A line holding a copy of the options' current points. */
    public Polyline addPolyline(PolylineOptions options) {
        return new Polyline(options);
    }

    /** Called by MapView.onDestroy. */
    void destroy() {
        deactivateSource();
        myLocationEnabled = false;
    }

    private void activateSource() {
        if (locationSource != null && !sourceActive) {
            sourceActive = true;
            locationSource.activate(myLocationListener);
        }
    }

    private void deactivateSource() {
        if (locationSource != null && sourceActive) {
            sourceActive = false;
            locationSource.deactivate();
        }
    }
}
