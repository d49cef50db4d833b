/** Stand-in for the AMap map SDK's LatLngBounds (SDK not served): the project builds bounds but never reads them. */
package com.amap.api.maps.model;

public final class LatLngBounds {

    LatLngBounds() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        public Builder include(LatLng point) {
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds();
        }
    }
}
