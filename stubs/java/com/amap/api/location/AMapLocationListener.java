/** Stand-in for the AMap location SDK's AMapLocationListener (SDK not served): receives each result of AMapLocationClient. */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation aMapLocation);
}
