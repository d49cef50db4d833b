/** Stand-in for the AMap map SDK's UiSettings (SDK not served): the map's control switches, kept as state. */
package com.amap.api.maps;

public final class UiSettings {

    private boolean myLocationButtonEnabled = false;
    private boolean zoomControlsEnabled = true;
    private boolean compassEnabled = false;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        this.myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        this.zoomControlsEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        this.compassEnabled = enabled;
    }
}
