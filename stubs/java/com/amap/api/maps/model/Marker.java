/** Stand-in for the AMap map SDK's Marker (SDK not served): the project only declares fields of this type. */
package com.amap.api.maps.model;

public final class Marker {

    private Marker() {
    }
}
