/** Stand-in for the AMap location SDK's AMapLocation (SDK not served): a platform Location plus AMap's error code and text. */
package com.amap.api.location;

import android.location.Location;

/**
 * One location result. {@link #getErrorCode()} is 0 for a fix; then the inherited getters
 * (getLatitude, getLongitude, getAccuracy, getSpeed, getBearing, getTime...) hold its values.
 * Otherwise getErrorInfo() says what went wrong.
 */
public class AMapLocation extends Location {

    private int errorCode = 0;
    private String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    /** A successful result carrying a copy of the platform fix. */
    public AMapLocation(Location location) {
        super(location);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
