/*
 * Shows the user's current position on an AMap map and totals of stored sport records (distance,
 * calories, average duration per active day). onCreateView registers with EventBus, requests fine
 * location if needed, and makes this fragment the map's location source, so the map calls
 * activate, which builds an AMapLocationClient. Each fix goes through the aMapLocationListener
 * lambda, which hands it to onLocationChanged for the blue dot and moves the camera. initData
 * creates the DataManager and fills the totals, and any String posted on the default EventBus
 * refreshes them. deactivate stops and destroys the client.
 */
package com.wc310.gl.calendar;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.wc310.gl.base.GLBaseFragment;
import com.wc310.gl.base.model.Ok;
import com.wc310.gl.calendar.db.DataManager;
import com.wc310.gl.calendar.db.RealmHelper;
import com.wc310.gl.calendar.db.SportMotionRecord;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zuo.biao.library.util.Log;

/**
 * 运动页面：地图定位与运动数据统计
 */
public class SportFragement extends GLBaseFragment  implements LocationSource, AMapLocationListener{

    private static final int REQUEST_CODE_MODIFY_PWD = 1;
    private static final int REQUEST_CODE_SMS = 0;
    public static String SPORT_START = "SPORT_START";
    public static String SPORT_END = "SPORT_END";

    private TextView tvTotalDistance;
    private TextView tvDuration;//平均运动时长
    private TextView tvCalorie;//总卡路里
    private TextView startButton;
    private MapView mapView;
    private AMap aMap;
    private MyLocationStyle myLocationStyle;
    private PolylineOptions polylineOptions;
    private List<LatLng> mOriginLatLngList;
    private Polyline mOriginPolyline;
    private Marker mOriginStartMarker;
    private Marker mOriginEndMarker;
    private ExecutorService mThreadPool;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view returned at the end is the inherited field, so this super call must run before
        // findViewById and the return.
        super.onCreateView(inflater, container, savedInstanceState);
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber is
        // registered twice, so the view must be destroyed before it is created again.
        EventBus.getDefault().register(this);//注册EventBus
        if (ContextCompat.checkSelfPermission(this.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous; the map setup below goes on without waiting for the
            // answer, which arrives in this fragment's onRequestPermissionsResult with code 1.
            requestPermissions(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }

        //实例化地图
        mapView = (MapView) findViewById(R.id.map);
        // MapView needs the host lifecycle forwarded to it: onCreate here, and onResume, onPause
        // and onDestroy in the matching callbacks below.
        mapView.onCreate(savedInstanceState);
        //初始化地图
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        myLocationStyle = new MyLocationStyle();
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置是否显示定位按钮
        // The location source must be set before enabling the layer on the next line, because
        // enabling it is what makes the map call activate on this fragment.
        aMap.setLocationSource(this);//设置了定位的监听
        aMap.setMyLocationEnabled(true);//显示定位层并且可以触发定位

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        // Unregistering first stops an event from reloading the totals while the view is being
        // torn down.
        EventBus.getDefault().unregister(this);
        mapView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
            String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Restarts location only for request code 1 with exactly one granted result; a denial
        // leaves the map without fixes.
        if (requestCode == 1 && grantResults.length == 1
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Accepts either fine or coarse location as granted before starting the client.
            if (ActivityCompat.checkSelfPermission(this.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(this.getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                locationClient.startLocation();
            }
        }
    }

    //订阅方法，当接收到事件的时候，会调用该方法
    @Subscribe
    public void onEvent(String msg) {
        loadSportData();
    }

    @Override
    public void onClick(View view) {
        // Only the start button is handled; other clicks fall through with no effect.
        if (view == startButton) {
            toActivity(SportGoingActivity.class);
        }
    }

    /**
     * Stays null until initData, so a loadSportData call before it throws inside the try and is
     * only logged.
     */
    private DataManager dataManager = null;
    /**
     * Rounds to two decimals, e.g. 1.005 km or 12.3 kcal become "1.00"-style and "12.30" text.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");//标准输出格式

    /**
     * 加载运动数据
     */
    private void loadSportData() {
        try {
            // Only records of type 1 are summed.
            List<SportMotionRecord> recordList = dataManager.queryRecordList(1);
            if(recordList != null) {
                double totalDistance = 0;
                double totalCalorie = 0;
                long totalDuration = 0;
                // Holds each distinct end date once, so its size is the number of active days used
                // as the divisor below.
                List<String> totalDays = new ArrayList<String>();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                for (SportMotionRecord record : recordList) {
                    totalDistance += record.getDistance();
                    totalCalorie += record.getCalorie();
                    // The day key comes from the record's end time in milliseconds, formatted in
                    // the device's default time zone, so two records ending on the same local date
                    // count as one day.
                    String totalDay = simpleDateFormat.format(new Date(record.getmEndTime()));
                    if(!totalDays.contains(totalDay)){
                        totalDays.add(totalDay);
                    }
                    totalDuration += record.getDuration();
                }
                // The summed distance is divided by 1000 before formatting, e.g. 2500 becomes
                // "2.50".
                tvTotalDistance.setText(decimalFormat.format(totalDistance / 1000));
                tvCalorie.setText(decimalFormat.format(totalCalorie));
                // With no records the day list is empty, so the duration text is left unchanged
                // and no division by zero occurs.
                if(totalDays.size() > 0) {
                    // 按运动天数求平均时长，格式为 时:分:秒
                    totalDuration = Math.round(totalDuration / totalDays.size());
                    // hours is whole hours; e.g. an average of 3725 s gives hours = 1, then 125 s remain
                    // for the next two steps.
                    int hours = (int) (totalDuration / 3600);
                    // minutes holds the minutes left after the hours: 3725 s gives
                    // (3725 - 3600) / 60 = 2.
                    int minutes = (int) ((totalDuration - (hours * 3600)) / 60);
                    // seconds holds the leftover seconds: 3725 s gives 3725 - 3600 -
                    // 120 = 5, shown as "1:2:5" with no zero padding.
                    int seconds = (int) (totalDuration - (hours * 3600) - (minutes * 60));
                    tvDuration.setText(String.valueOf(hours) + ":" + String.valueOf(minutes) + ":" + String.valueOf(seconds));
                }
            }
        } catch (Exception e) {
            // On failure the text views keep whatever values they showed before.
            Log.e(TAG, "获取运动数据失败" + e.getMessage());
        }
    }

    @Override
    public void initView() {
        tvTotalDistance = (TextView) findView(R.id.totalDistance, this);
        tvDuration = (TextView) findView(R.id.tvDuration, this);
        // Unlike the other views, the calorie view is fetched without this fragment as the second
        // argument.
        tvCalorie = (TextView) findView(R.id.tvCalorie);

        startButton = (TextView) findView(R.id.start_button, this);
    }

    @Override
    public void initData() {
        // Builds the data layer over Realm, then fills the totals once; later refreshes come only
        // through onEvent.
        dataManager = new DataManager(new RealmHelper());
        loadSportData();
    }

    @Override
    public void initEvent() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sport;
    }

    @Override
    public void afterRequest(Ok data) {
        showShortToast(data.getMsg());
    }

    /**
     * 定位相关
     */
    private OnLocationChangedListener mListener;
    /**
     * Created in activate and set back to null in deactivate, so a non-null value means location
     * is active.
     */
    private AMapLocationClient locationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private boolean isFirstLoc = true;

    /**
     * 定位结果回调
     */
    private AMapLocationListener aMapLocationListener = amapLocation -> {
        // A null fix is dropped without logging.
        if (amapLocation == null) {
            return;
        }
        // An error code of 0 marks a successful fix; anything else is only logged.
        if (amapLocation.getErrorCode() == 0) {
            Log.i(TAG, "纬度信息为" + amapLocation.getLatitude() + "\n经度信息为" + amapLocation.getLongitude());
            onLocationChanged(amapLocation);
            LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            // Every successful fix recentres the camera at zoom level 18.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
        } else {
            //显示错误信息ErrCode是错误码，errInfo是错误信息
            Log.e("AmapErr", "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
        }
    };

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map calls this when the location layer is enabled; the stored listener is what
        // onLocationChanged forwards fixes to.
        mListener = listener;
        // The first activation builds and configures the client; because deactivate nulls the
        // field, a later activation builds a fresh one here.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(this.getActivity());
            // The options request one fix per startLocation call, high accuracy, no address and a
            // 30 s HTTP timeout; the protocol setter is static, so it applies to every client in
            // the process.
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否优先返回GPS定位结果
            mLocationOption.setGpsFirst(false);
            //设置网络请求超时时间
            mLocationOption.setHttpTimeOut(30000);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(10000);
            //设置是否返回地址信息
            mLocationOption.setNeedAddress(false);
            //设置是否只定位一次
            mLocationOption.setOnceLocation(true);
            //设置是否获取最新的定位结果
            mLocationOption.setOnceLocationLatest(false);
            //设置定位协议
            AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
            //设置是否使用传感器
            mLocationOption.setSensorEnable(false);
            //设置是否开启wifi扫描
            mLocationOption.setWifiScan(true);
            //设置是否使用缓存定位
            mLocationOption.setLocationCacheEnable(true);
            //设置返回信息的语言
            mLocationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.ZH);
            //给定位客户端对象设置定位参数
            locationClient.setLocationOption(mLocationOption);
            //设置定位回调监听
            locationClient.setLocationListener(aMapLocationListener);
            //启动定位
            locationClient.startLocation();
        } else {
            // Reached only when activate runs again without a deactivate in between, so the client
            // and options are reused and restarted.
            locationClient.setLocationOption(mLocationOption);
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clearing the listener first makes onLocationChanged drop any fix that still arrives.
        mListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            // The client is destroyed rather than only stopped, so it cannot be reused and the
            // field is nulled below.
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * 定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes are forwarded only while the map has an active listener, i.e. between activate and
        // deactivate.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                // Forwards to the map's blue-dot layer; the camera callback passed to the client
                // hands each fix on to here.
                mListener.onLocationChanged(aMapLocation);// 显示系统定位小蓝点
            } else {
                Log.e("AmapErr", "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
            }
        }
    }

}
