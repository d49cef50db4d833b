/*
 * Runs one outdoor run session: a countdown, then a clock that ticks once a second, an AMap
 * location client whose fixes build a path, a live readout of distance, pace and calories, and a
 * track drawn on the map. At the end the session can be stored through DataManager. Control passes
 * from onCreate, or from the permission result, to initProcess, and the countdown's end starts the
 * clock. The map's location source starts the AMap client, and every fix that arrives while the
 * clock runs goes through updateLocation. The pause, resume and end buttons slide in and out with
 * animators built when the window gains focus, and they share the mRunnable, seconds, record and
 * distance state with the location code.
 */
package com.wc310.gl.calendar;

import android.Manifest;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PersistableBundle;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veltavia.gpsstatus.GpsStatusProxy;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.wc310.gl.base.GLBaseActivity;
import com.wc310.gl.base.model.Ok;
import com.wc310.gl.base.quick.MenuItem;
import com.wc310.gl.base.quick.SimpleListMenuFragment;
import com.wc310.gl.calendar.db.DataManager;
import com.wc310.gl.calendar.db.RealmHelper;
import com.wc310.gl.calendar.db.SportMotionRecord;
import com.wc310.gl.calendar.location.CountTimerUtil;
import com.wc310.gl.calendar.location.MotionUtils;
import com.wc310.gl.calendar.location.PathRecord;
import com.wc310.gl.calendar.location.PathSmoothTool;
import com.wc310.gl.glwidget.SweetAlert.SweetAlertDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import zuo.biao.library.util.Log;

/**
 * The list-menu listener interface is met by onListFragmentInteraction, which opens the activity
 * named by the tapped item.
 */
public class SportGoingActivity extends GLBaseActivity implements SimpleListMenuFragment.OnListFragmentInteractionListener {

    private static final int REFRESH_STEP_WHAT = 0;

    private MapView mapView;
    private AMap aMap;
    private GpsStatusProxy proxy;
    private LocationManager locationManager = null;
    private final int CODE_LOCATION_PERMISSION = 1;
    private String[] signalString = new String[]{"信号糟糕，数据准确度低", "信号糟糕，数据准确度低", "信号一般，数据准确度中等", "信号强，数据准确度高"};
    private TextView tvMileage;//里程
    private TextView tvSpeed;//速度
    private ValueAnimator apperaAnim1;
    private ValueAnimator apperaAnim2;
    private ValueAnimator apperaAnim3;
    private ValueAnimator hiddenAnim1;
    private ValueAnimator hiddenAnim2;
    private ValueAnimator hiddenAnim3;
    private FrameLayout flCountTimer;
    private TextView tvNumberAnim;
    private TextView tvCalorie;
    private TextView tvMode;
    private TextView timeTextView;
    private TextView mStepArrayTextView;
    private int mStepSum;
    private Dialog tipDialog = null;
    private DecimalFormat decimalFormat = new DecimalFormat("0.00");
    private Polyline mOriginPolyline;//初始路线
    private OnLocationChangedListener mListener = null;//定位更新
    private AMapLocationClientOption mLocationOption;//定位客户端选项
    private AMapLocationClient mLocationClient;//定位客户端
    private TextView gpsTip;
    /**
     * Milliseconds between fixes from the AMap location client. This value is passed to the client
     * option in startLocation.
     */
    private final long interval = 4000L;
    private DataManager dataManager = null;
    private PathRecord record;
    /**
     * Total length in meters of the raw recorded path. It is recomputed in full from record's
     * points on every accepted fix, so it never holds a partial or incremental sum.
     */
    private double distance;

    /**
     * Clock ticks since the countdown ended. formatseconds adds one for each run of MyRunnable,
     * which comes about once a second, so this is elapsed running time that excludes pauses.
     */
    private long seconds = 0;
    private long mStartTime = 0;
    /**
     * Set only when pause is pressed, so a saved record's end time is the moment of the last
     * pause.
     */
    private long mEndTime = 0;
    private long TIME_INTERVAL_REFRESH = 3000;

    /**
     * Accumulates one smoothed point per fix and is never cleared. Each redraw in updateLocation
     * builds the polyline from the whole set.
     */
    private PolylineOptions polylineOptions;

    private PathSmoothTool mpathSmoothTool = null;
    /**
     * Holds the latest smoothed copy of the full raw path. updateLocation replaces it on each fix.
     */
    private List<LatLng> mSportLatLngs = new ArrayList<>(0);

    private RelativeLayout rlMap;
    private RelativeLayout sportContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_going;
    }


    /**
     * Binds the views. tv1, tv2 and tv3 are the end, pause and resume buttons that onClick
     * dispatches on, and cmPasstime shows the text written by MyRunnable.
     */
    @Override
    public void initView() {
        setTitle("户外跑");
        sportContent = findView(R.id.sport_content, this);
        tvEnd = findView(R.id.tv1, this);
        tvPause = findView(R.id.tv2, this);
        tvResume = findView(R.id.tv3, this);
        gpsTip = findView(R.id.gpsTip, this);
        cmPasstime = findView(R.id.cm_passtime, this);
        tvMileage=findView(R.id.tvMileage,this);
        tvSpeed=findView(R.id.tvSpeed,this);
        tvCalorie=findView(R.id.tvCalorie,this);
        flCountTimer=findView(R.id.fl_count_timer,this);
        tvNumberAnim=findView(R.id.tv_number_anim,this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // End is pressed. ISSTARTUP is set first, so the back key stays blocked while either
            // dialog below is open.
            case R.id.tv1://结束
                ISSTARTUP=true;
                // A run shorter than 100 meters, or one with no recorded point, cannot be saved.
                // This dialog offers only to keep going or to quit without saving.
                if (distance<100|| (record==null || record.getPathline()==null ||record.getPathline().isEmpty())){
                    SweetAlertDialog shortRunDialog=new SweetAlertDialog(this);
                    shortRunDialog.setTitleText("本次运动距离过短，无法保存记录，确定结束吗？");
                    shortRunDialog.setCancelText("结束");
                    shortRunDialog.setConfirmText("继续运动");
                    // "Keep going" repeats the resume steps from tv3: restart the clock, keep the
                    // screen on, and swap the buttons back to the running layout.
                    shortRunDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                            if (mRunnable==null) mRunnable=new MyRunnable();
                            mHandler.postDelayed(mRunnable, 0);
                            keepScreenOn();
                            hiddenAnim1.start();
                            apperaAnim2.start();
                            hiddenAnim3.start();
                        }
                    });
                    // Quitting stops the clock and closes the screen without calling saveRecord,
                    // so nothing is stored.
                    shortRunDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.cancel();
                            mHandler.removeCallbacks(mRunnable);
                            mRunnable=null;
                            letScreenOff();
                            hiddenAnim1.start();
                            hiddenAnim3.start();
                            finish();
                        }
                    });
                    shortRunDialog.show();
                    break;
                }

                SweetAlertDialog alertDialog = new SweetAlertDialog(this);
                alertDialog.setTitleText("您确定要结束本次运动吗？");
                alertDialog.setCancelText("结束");
                alertDialog.setConfirmText("继续运动");
                alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.cancel();
                        if (mRunnable==null) mRunnable=new MyRunnable();
                        mHandler.postDelayed(mRunnable, 0);
                        keepScreenOn();
                        hiddenAnim1.start();
                        apperaAnim2.start();
                        hiddenAnim3.start();
                    }
                });
                // The dialog is not dismissed here. It is turned into a result dialog in place,
                // and saving waits for its confirm button.
                alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        mHandler.removeCallbacks(mRunnable);
                        mRunnable=null;
                        letScreenOff();
                        hiddenAnim1.start();
                        hiddenAnim3.start();
                        sweetAlertDialog.changeAlertType(SweetAlertDialog.CUSTOM_IMAGE_TYPE);
                        // The amount is the distance in kilometers with two decimals, so 3456 m
                        // gives "3.46".
                        sweetAlertDialog.setTitleText("恭喜获得"+decimalFormat.format(distance / 1000)+"元");
                        sweetAlertDialog.setCustomImage(R.mipmap.icon_hb);
                        sweetAlertDialog.setCancelText(null);
                        sweetAlertDialog.setConfirmText("朕知道了");
                        // Only this confirm reaches saveRecord. By the check above, the path then
                        // has at least one point and distance is at least 100.
                        sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.cancel();
                                saveRecord();
                            }
                        });
                        sweetAlertDialog.show();
                    }
                });
                alertDialog.show();
                break;
            case R.id.tv2://暂停
                // A pause stops the timer and the screen-on flag and records the end time.
                // Location updates from the AMap client keep arriving but add no points while
                // paused.
                ISSTARTUP=false;
                if (null != mRunnable) {
                    mHandler.removeCallbacks(mRunnable);
                    mRunnable=null;
                }
                letScreenOff();
                mEndTime = System.currentTimeMillis();
                apperaAnim1.start();
                hiddenAnim2.start();
                apperaAnim3.start();
                break;
            // Resume posts a new MyRunnable with no delay, so the clock text updates and seconds
            // advances at once. For example, a pause at seconds 10 resumes by showing 00:00:10.
            case R.id.tv3://继续
                ISSTARTUP= true;

                // The null check keeps a second runnable from being posted, since two would make
                // seconds advance twice per second.
                if (mRunnable==null) mRunnable=new MyRunnable();
                mHandler.postDelayed(mRunnable, 0);
                keepScreenOn();
                hiddenAnim1.start();
                apperaAnim2.start();
                hiddenAnim3.start();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // AMap's MapView needs onCreate with the saved state before getMap is used in initProcess.
        super.onCreate(savedInstanceState);
        mapView = (MapView) findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        proxy = GpsStatusProxy.getInstance(getApplicationContext());

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Without fine location the method returns before registering anything.
        // onRequestPermissionsResult then runs the same three steps once permission is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            List<String> permissionList = new ArrayList<>();
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), CODE_LOCATION_PERMISSION);
            return;
        }
        proxy.register();
        // Raw GPS fixes, at most one per second and one per meter moved, go only to the GPS status
        // proxy through listener. Track points come from the AMap client instead.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, listener);
        initProcess();
    }

    /**
     * Creates the path record and the database helper, starts the countdown, and makes sure the
     * map and the polyline style exist. The run itself starts only when the countdown ends.
     */
    private void initProcess() {
        record = new PathRecord();
        dataManager = new DataManager(new RealmHelper());
        // The countdown is animated on tvNumberAnim. Only its end callback does anything.
        CountTimerUtil.start(tvNumberAnim, new CountTimerUtil.AnimationState() {
            @Override
            public void start() {

            }

            @Override
            public void repeat() {

            }

            // Countdown finished: hide the overlay, slide the end and resume buttons away, mark
            // the session as running and start a fresh clock at seconds 0.
            @Override
            public void end() {
                flCountTimer.setVisibility(View.GONE);
                hiddenAnim1.start();
                hiddenAnim3.start();
                ISSTARTUP = true;
                seconds = 0;
                // The Chronometer base is reset, but the shown time comes from seconds through
                // MyRunnable's setText.
                cmPasstime.setBase(SystemClock.elapsedRealtime());
                mStartTime = System.currentTimeMillis();
                if (record == null) {
                    record = new PathRecord();
                }
                record.setStartTime(mStartTime);
                if (mRunnable==null) mRunnable=new MyRunnable();
                mHandler.postDelayed(mRunnable, 0);
                keepScreenOn();
            }
        });
        // 初始化地图
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
        initPolyline();
    }


    private void initPolyline() {
        polylineOptions = new PolylineOptions();
        polylineOptions.color(getResources().getColor(R.color.colorAccent));
        polylineOptions.width(20f);
        polylineOptions.useGradient(true);
        mpathSmoothTool = new PathSmoothTool();
        // Smoothing strength handed to PathSmoothTool for every pathOptimize call in
        // updateLocation.
        mpathSmoothTool.setIntensity(4);
    }

    /**
     * 初始化AMap对象
     */
    private void setUpMap() {
        // The source must be set before setMyLocationEnabled(true), because enabling the layer is
        // what makes the map call activate, which starts the AMap client.
        aMap.setLocationSource(locationSource);// 设置定位监听
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);
        myLocationStyle.strokeWidth(1.0f);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setCompassEnabled(false);
        aMap.setMyLocationEnabled(true);  // 显示定位层并可触发定位
    }

    //定位源
    LocationSource locationSource = new LocationSource() {
        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            mListener = onLocationChangedListener;
            startLocation();
        }
        @Override
        public void deactivate() {
            mListener = null;
            if (mLocationClient != null) {
                mLocationClient.stopLocation();//停止定位
                mLocationClient.onDestroy();//销毁定位客户端。
            }
            mLocationClient = null;
        }

    };

    /**
     * The null check gives at most one live client. Options: high-accuracy mode preferring GPS,
     * continuous fixes every interval ms, no address lookup, Wi-Fi scan and cache on, sensors off.
     */
    private void startLocation() {
        if (mLocationClient == null) {
            mLocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setGpsFirst(true);
            mLocationOption.setHttpTimeOut(30000);//设置网络请求超时时间
            mLocationOption.setInterval(interval);//设置定位间隔
            mLocationOption.setNeedAddress(false);//不返回逆地理地址信息
            mLocationOption.setOnceLocation(false);//持续定位
            mLocationOption.setOnceLocationLatest(false);//不等待WIFI刷新
            AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//设置网络请求的协议
            mLocationOption.setSensorEnable(false);//不使用传感器
            mLocationOption.setWifiScan(true); //开启wifi扫描
            mLocationOption.setLocationCacheEnable(true); //使用缓存定位
            mLocationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.ZH);//设置逆地理信息的语言
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.setLocationListener(aMapLocationListener);
            mLocationClient.startLocation();
        }
    }


    /**
     * All clock ticks and delayed finishes run on the main thread, so they can touch views and
     * share fields without locking.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Keeps the screen on while running. The null check is on mapView, but the call is made on
     * sportContent.
     */
    private void keepScreenOn() {
        if (null != mapView) {
            sportContent.setKeepScreenOn(true);
        }
    }

    /**
     * A non-null value means the clock is running. aMapLocationListener uses this as its gate for
     * accepting fixes.
     */
    private MyRunnable mRunnable=null;

    private void letScreenOff() {
        if (null != mapView) {
            sportContent.setKeepScreenOn(false);
        }
    }

    private final int LOCATION = 0;

    /**
     * One tick: show the current seconds as text, and let formatseconds advance it, then post
     * itself again after 1000 ms until removeCallbacks is called.
     */
    private class MyRunnable implements Runnable {
        @Override
        public void run() {
            cmPasstime.setText(formatseconds());
            mHandler.postDelayed(this, 1000);
        }
    }

    /**
     * Builds a SportMotionRecord from the session state and inserts it. A record's id is the
     * current time in milliseconds.
     */
    private void saveRecord() {
        showShortToast("正在保存运动数据!");
        try{
            SportMotionRecord sportRecord = new SportMotionRecord();
            List<LatLng> locations = record.getPathline();
            // Start and end points are the first and last raw fixes, not smoothed points. An empty
            // path would make get(0) throw into the catch below.
            LatLng startPoint = locations.get(0);
            LatLng endPoint = locations.get(locations.size() - 1);
            sportRecord.setId(System.currentTimeMillis());
            sportRecord.setMaster(1);
            sportRecord.setDistance(distance);
            sportRecord.setDuration(seconds);
            sportRecord.setmStartTime(mStartTime);
            sportRecord.setmEndTime(mEndTime);
            sportRecord.setStratPoint(MotionUtils.amapLocationToString(startPoint));
            sportRecord.setEndPoint(MotionUtils.amapLocationToString(endPoint));
            sportRecord.setPathLine(MotionUtils.getLatLngPathLineString(locations));
            // Calories use the same formula as the live readout, with the constant 60 and the
            // distance in km.
            double distanceKm = distance / 1000;
            sportRecord.setCalorie(MotionUtils.calculationCalorie(60, distanceKm));
            // Average speed in km/h, taken from clock ticks rather than wall time. For example, 2
            // km over 600 s gives 2 / (600 / 3600.0) = 12.0.
            sportRecord.setSpeed(distanceKm / (seconds / 3600.0));
            sportRecord.setDistribution(record.getDistribution());
            // The date tag is the last pause time in milliseconds, written as a string.
            sportRecord.setDateTag(String.valueOf(mEndTime));
            dataManager.insertSportRecord(sportRecord);
        }catch (Exception e){
            Log.e("保存运动数据失败",e.getMessage());
            showShortToast("保存运动数据失败!");
            mHandler.postDelayed(this::finish, 1500);
            return;
        }
        // Finishing is delayed 1.5 s so the toast is visible. A failed insert finishes without
        // the result and the event.
        mHandler.postDelayed(() -> {
            setResult(RESULT_OK);
            EventBus.getDefault().post("finishRun");
            finish();
        },1500);
    }



    /**
     * 记录信号强度
     */

    private LocationListener listener = new LocationListener() {

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        // Each raw GPS fix is forwarded to the proxy only. This listener never touches record,
        // distance or the map.
        @Override
        public void onLocationChanged(Location location) {
            proxy.notifyLocation(location);
        }
    };


    /**
     * 定位信息更新
     */
    AMapLocationListener aMapLocationListener = aMapLocation -> {
        if (aMapLocation == null) return;
        // An error code of 0 means a valid fix. Other codes are only logged.
        if (aMapLocation.getErrorCode() == 0) {
            Log.i(TAG, "当前纬度信息为" + aMapLocation.getLatitude() + "\n" + "经度信息为" + aMapLocation.getLongitude());
            // Only while the clock runs (mRunnable is set): fixes in the countdown or a pause add no point.
            if (mRunnable != null) {
                updateLocation(aMapLocation);
            }
        } else {
            Log.e("AmapErr", "定位失败" + "," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo());
        }
    };


    /**
     * Appends the fix to the raw path and recomputes distance from it. It refreshes the readouts,
     * then extends the drawn track with the newest smoothed point and recenters the map.
     */
    private void updateLocation(AMapLocation aMapLocation) {
        record.addpoint(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
        distance = getDistance(record.getPathline());
        double distanceKm = distance / 1000;
        // 运动时间大于0，并且当前运动距离超过200米时
        if (seconds > 0 && distanceKm > 0.2) {
            // Pace in minutes per kilometer. For example, 600 s over 2 km gives 600 / 60.0 / 2 =
            // 5.00.
            double distribution = seconds / 60.0 / distanceKm;
            record.setDistribution(distribution);
            tvSpeed.setText(decimalFormat.format(distribution));
            tvMileage.setText(decimalFormat.format(distanceKm));
            tvCalorie.setText(decimalFormat.format(MotionUtils.calculationCalorie(60, distanceKm)));
        } else {
            record.setDistribution(0);
            tvSpeed.setText("0.00");
            tvMileage.setText(decimalFormat.format(distanceKm));
        }
        mSportLatLngs.clear();
        // The whole raw path is smoothed again on every fix. Only its last point is added to the
        // drawn track, so the line is built from successive smoothed endpoints.
        mSportLatLngs = new ArrayList<>(mpathSmoothTool.pathOptimize(record.getPathline()));
        if (!mSportLatLngs.isEmpty()) {
            // The blue dot and the camera move only when smoothing returns points. The camera
            // centers on the raw fix at zoom 18.
            polylineOptions.add(mSportLatLngs.get(mSportLatLngs.size() - 1));
            if (mListener != null){
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
            }
            aMap.animateCamera(CameraUpdateFactory
                    .newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()),
                            18));
        }
        // Adds a new Polyline object on every fix with the cumulative options, in place of the
        // earlier one.
        if (mOriginPolyline != null) {
            mOriginPolyline.remove();
        }
        mOriginPolyline = aMap.addPolyline(polylineOptions);

    }

    /**
     * Releases the map, stops animations and the clock, lets the screen sleep and closes the
     * database. It then unregisters the raw GPS listener and the status proxy.
     */
    @Override
    protected void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        if (tvNumberAnim != null) {
            tvNumberAnim.clearAnimation();
        }
        if (tvEnd != null) {
            tvEnd.clearAnimation();
        }
        if (tvPause != null) {
            tvPause.clearAnimation();
        }
        if (tvResume != null) {
            tvResume.clearAnimation();
        }
        if (null!=mRunnable){
            mHandler.removeCallbacks(mRunnable);
            mRunnable=null;
        }
        letScreenOff();
        // dataManager exists only if initProcess ran, which needs location permission.
        if (dataManager != null) {
            dataManager.closeRealm();
        }
        super.onDestroy();
        locationManager.removeUpdates(listener);
        proxy.unRegister();
    }

    @Override
    public void afterRequest(Ok ok) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CODE_LOCATION_PERMISSION: {
                // Continues only on a single granted result. It then checks again that fine or
                // coarse location is held before registering and starting the session.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                            && ActivityCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    proxy.register();
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, listener);
                    initProcess();
                } else {
                    // A denied location permission closes the screen, since the run cannot be
                    // recorded without it.
                    this.finish();
                }
            }
            break;

            // Any other request code also closes the screen.
            default:
                this.finish();
                break;
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Animators are rebuilt each time focus is gained, because they read the button heights, which
     * are known only after layout. The click handlers and the countdown end use these fields, so
     * those calls rely on focus having been gained first.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {

            setApperaAnimationView();

            setHiddenAnimationView();

        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onListFragmentInteraction(MenuItem item) {
        toActivity(item.getActivityName());
    }


    /**
     * Each appear animator slides its button from twice its height below its place up to
     * translation 0. The button is disabled while it moves and enabled again on end or cancel.
     */
    public void setApperaAnimationView() {
        apperaAnim1 = ValueAnimator.ofFloat(tvEnd.getHeight() * 2, 0f);
        apperaAnim1.setDuration(500);//动画所用时间
        apperaAnim1.setTarget(tvEnd);
        //动画监听
        apperaAnim1.addUpdateListener((ValueAnimator animation) -> {
            tvEnd.setTranslationY((float) animation.getAnimatedValue());
        });
        apperaAnim1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                tvEnd.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                tvEnd.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                tvEnd.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        apperaAnim2 = ValueAnimator.ofFloat(tvPause.getHeight() * 2, 0f);
        apperaAnim2.setDuration(500);//动画所用时间
        apperaAnim2.setTarget(tvPause);
        //动画监听
        apperaAnim2.addUpdateListener((ValueAnimator animation) -> {
            tvPause.setTranslationY((float) animation.getAnimatedValue());
        });
        apperaAnim2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                tvPause.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                tvPause.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                tvPause.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        apperaAnim3 = ValueAnimator.ofFloat(tvResume.getHeight() * 2, 0f);
        apperaAnim3.setDuration(500);//动画所用时间
        apperaAnim3.setTarget(tvResume);
        //动画监听
        apperaAnim3.addUpdateListener((ValueAnimator animation) -> {
            tvResume.setTranslationY((float) animation.getAnimatedValue());
        });
        apperaAnim3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                tvResume.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                tvResume.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                tvResume.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Each hide animator slides its button from its place down by twice its height, which pushes
     * it out of view. It uses the same disable-while-moving rule as the appear animators.
     */
    public void setHiddenAnimationView() {

        hiddenAnim1 = ValueAnimator.ofFloat(0f, tvEnd.getHeight() * 2);
        hiddenAnim1.setDuration(500);//动画所用时间
        hiddenAnim1.setTarget(tvEnd);
        //动画监听
        hiddenAnim1.addUpdateListener((ValueAnimator animation) -> {
            tvEnd.setTranslationY((float) animation.getAnimatedValue());
        });
        hiddenAnim1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                tvEnd.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                tvEnd.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                tvEnd.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        hiddenAnim2 = ValueAnimator.ofFloat(0f, tvPause.getHeight() * 2);
        hiddenAnim2.setDuration(500);//动画所用时间
        hiddenAnim2.setTarget(tvPause);
        //动画监听
        hiddenAnim2.addUpdateListener((ValueAnimator animation) -> {
            tvPause.setTranslationY((float) animation.getAnimatedValue());
        });
        hiddenAnim2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                tvPause.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                tvPause.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                tvPause.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        hiddenAnim3 = ValueAnimator.ofFloat(0f, tvResume.getHeight() * 2);
        hiddenAnim3.setDuration(500);//动画所用时间
        hiddenAnim3.setTarget(tvResume);
        //动画监听
        hiddenAnim3.addUpdateListener((ValueAnimator animation) -> {
            tvResume.setTranslationY((float) animation.getAnimatedValue());
        });
        hiddenAnim3.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                tvResume.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                tvResume.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                tvResume.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    private Chronometer cmPasstime;
    private TextView tvEnd;
    private TextView tvPause;
    private TextView tvResume;

    /**
     * Formats the current tick count as zero-padded hh:mm:ss and then increments it, so the string
     * shows the value before the tick. For example, 3725 gives 01:02:05, since 3725/3600 = 1,
     * 125/60 = 2 and 125%60 = 5.
     */
    public String formatseconds() {
        String hour = seconds / 3600 > 9 ? seconds / 3600 + "" : "0" + seconds / 3600;

        String minute = (seconds % 3600) / 60 > 9 ? (seconds % 3600) / 60 + "" : "0" + (seconds % 3600) / 60;

        String second = (seconds % 3600) % 60 > 9 ? (seconds % 3600) % 60 + "" : "0" + (seconds % 3600) % 60;
        // This increment is the only place seconds advances, so each call counts as one second of
        // running time.
        seconds++;
        return hour + ":" + minute + ":" + second;
    }


    /**
     * Builds bounds that include every point of the list. A null list builds bounds with no points
     * added.
     */
    private LatLngBounds getBounds(List<LatLng> pointList) {
        //包含指定的经纬度
        LatLngBounds.Builder b = LatLngBounds.builder();
        if (null == pointList) {
            return b.build();
        }
        for (LatLng latLng : pointList) {
            b.include(latLng);
        }
        return b.build();
    }

    /**
     * Sums the straight-line distances in meters between consecutive points. An empty list or a
     * single point gives 0, and n points add n-1 segments into a float.
     */
    private float getDistance(List<LatLng> list) {
        float distance = 0;
        if (list == null || list.size() == 0) {
            return distance;
        }
        for (int i = 0; i < list.size() - 1; i++) {
            LatLng firstLatLng = list.get(i);
            LatLng secondLatLng = list.get(i + 1);
            double betweenDis = AMapUtils.calculateLineDistance(firstLatLng, secondLatLng);
            distance = (float) (distance + betweenDis);
        }
        return distance;
    }

    /**
     * True while the clock runs or the end dialog is open. It is set at the countdown end, on
     * resume and on end, and cleared on pause. While it is true, the back key only shows a toast.
     */
    private boolean ISSTARTUP=false;

    /**
     * Handles back on key down with the same order of checks as onBackPressed: a running session
     * blocks it, the countdown closes at once, and a recorded path asks first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (ISSTARTUP){
                showShortToast("退出请点击暂停按钮，结束运动!");
                return true;
            }

            if (flCountTimer.getVisibility()==View.VISIBLE){
                finish();
                return  true;
            }
            // With no recorded point this branch does nothing, and the event falls through to
            // super.onKeyDown.
            if (record==null || record.getPathline()==null ||record.getPathline().isEmpty()){

            }else{
                showTipDialog("确定退出?", "退出将删除本次运动记录,如要保留运动数据,请点击完成!", new TipCallBack() {
                    @Override
                    public void confirm() {
                        finish();
                    }

                    @Override
                    public void cancle() {

                    }
                });
                return  true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back while running is refused. During the countdown it closes directly. With no path it
     * closes normally, and otherwise it asks before discarding the unsaved path.
     */
    @Override
    public void onBackPressed() {
        if (ISSTARTUP){
            showShortToast("退出请点击暂停按钮，在结束运动!");
            return;
        }

        if (flCountTimer.getVisibility()==View.VISIBLE){
            finish();
            return ;
        }
        if (record==null || record.getPathline()==null ||record.getPathline().isEmpty()){
            super.onBackPressed();
            return;
        }

        showTipDialog("确定退出?", "退出将删除本次运动记录,如要保留运动数据,请点击完成!", new TipCallBack() {
            @Override
            public void confirm() {
                finish();
            }

            @Override
            public void cancle() {

            }
        });
    }

    /**
     * Hooks for the two buttons of showTipDialog. Each hook runs before the dialog is dismissed.
     */
    private interface TipCallBack {
        void confirm();
        void cancle();
    }

    /**
     * 提示dialog
     */
    private void showTipDialog(String title, String tips, TipCallBack back) {
        // Builds a new dialog on every call and keeps it in tipDialog, so the button handlers
        // dismiss the instance created by this call.
        tipDialog = new Dialog(context, R.style.matchDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.tip_dialog_layout, null);
        TextView titleTV = view.findViewById(R.id.title);
        titleTV.setText(title);
        TextView contentTV = view.findViewById(R.id.tips);
        contentTV.setText(tips);
        view.findViewById(R.id.cancelTV).setOnClickListener(v1 -> {
            back.cancle();
            tipDialog.dismiss();
        });
        view.findViewById(R.id.confirmTV).setOnClickListener(v1 -> {
            back.confirm();
            tipDialog.dismiss();
        });
        tipDialog.setContentView(view);

        tipDialog.show();
    }


}
