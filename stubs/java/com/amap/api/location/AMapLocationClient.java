/** Stand-in for the AMap location SDK's AMapLocationClient (SDK not served): takes its fixes from Android's LocationManager GPS provider. */
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

/**
 * startLocation() asks the platform LocationManager for GPS_PROVIDER updates at the option's
 * interval, delivered on the main looper; each fix reaches the listener as an AMapLocation with
 * error code 0. With setOnceLocation(true) the updates stop after the first fix. When the request
 * is refused (no permission, no GPS provider), the listener gets one AMapLocation whose error code
 * is not 0 and whose error info says why.
 */
public class AMapLocationClient {

    /** Error code for a refused location permission. */
    private static final int ERROR_NO_PERMISSION = 12;
    /** Error code for a request the platform could not take (e.g. no GPS provider). */
    private static final int ERROR_FAILURE = 13;

    private final Context context;
    private final LocationManager locationManager;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener locationListener;
    private boolean started = false;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (!started) {
                return;
            }
            if (option.isOnceLocation()) {
                stopLocation();
            }
            deliver(new AMapLocation(location));
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.locationListener = listener;
    }

    public void startLocation() {
        if (locationManager == null) {
            deliverError(ERROR_FAILURE, "定位服务不可用");
            return;
        }
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            deliverError(ERROR_NO_PERMISSION, "缺少定位权限");
            return;
        }
        try {
            started = true;
            // Only the GPS provider is asked, unlike AMap's own client, which can also position by
            // network, so with no satellite fix (indoors, for example) no result arrives.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getInterval(), 0f,
                    platformListener, Looper.getMainLooper());
        } catch (IllegalArgumentException e) {
            started = false;
            deliverError(ERROR_FAILURE, "定位请求失败: " + e.getMessage());
        }
    }

    public void stopLocation() {
        started = false;
        if (locationManager != null) {
            locationManager.removeUpdates(platformListener);
        }
    }

    public void onDestroy() {
        stopLocation();
        locationListener = null;
    }

    private void deliverError(int code, String info) {
        AMapLocation location = new AMapLocation(LocationManager.GPS_PROVIDER);
        location.setErrorCode(code);
        location.setErrorInfo(info);
        deliver(location);
    }

    private void deliver(AMapLocation location) {
        AMapLocationListener l = locationListener;
        if (l != null) {
            l.onLocationChanged(location);
        }
    }
}
