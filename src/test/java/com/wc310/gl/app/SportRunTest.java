/*
 * Drives the sport tab and the running screen end to end under Robolectric. It feeds GPS fixes
 * through the shadowed LocationManager and moves time by idling the paused main looper. Each test
 * opens the main activity, switches to the tab and starts runs through its start button. fix()
 * waits 4 s before each point due north of one start point, so every fix also moves the run's
 * clock and timers. Stored runs are read back through the app's DataManager, and the tab totals,
 * the run figures and the end dialogs are checked as the text they show.
 */
package com.wc310.gl.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.veltavia.gpsstatus.GpsStatusProxy;
import com.wc310.gl.calendar.SportFragement;
import com.wc310.gl.calendar.SportGoingActivity;
import com.wc310.gl.calendar.db.DataManager;
import com.wc310.gl.calendar.db.RealmHelper;
import com.wc310.gl.calendar.db.SportMotionRecord;
import com.wc310.gl.easyincome.R;
import com.wc310.gl.easyincome.ui.main.MainTabActivity;
import com.wc310.gl.glwidget.SweetAlert.SweetAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tab 跑步 and SportGoingActivity, fed with GPS fixes through Robolectric's LocationManager. */
public class SportRunTest extends AppTestBase {
    /** Metres per degree of latitude on the sphere of AMapUtils: the fixes go due north. */
    private static final double M_PER_DEG = 6371008.8 * Math.PI / 180;
    /**
     * Every fix lies on LNG0 at LAT0 plus north/M_PER_DEG degrees, so the path is a straight line
     * whose length is the largest north offset. M_PER_DEG is about 111195 m, so 250 m north is
     * about 0.00225 degrees. A saved run's start point reads "30.25,120.15".
     */
    private static final double LAT0 = 30.25;
    private static final double LNG0 = 120.15;

    /**
     * The shadowed location service: simulateLocation and simulateGnssStatus on it reach the
     * listeners the app registered.
     */
    private LocationManager gps;
    private MainTabActivity main;
    private SportFragement tab;
    /**
     * Kept so closed() can take the finished run activity through pause, stop and destroy.
     */
    private ActivityController<SportGoingActivity> runController;
    private SportGoingActivity run;

    @Before
    public void grantLocation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GpsStatusProxy is one per process and keeps the Application it was made with; each test has a new one.
        Field instance = GpsStatusProxy.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void tabTotalsComeFromStoredRecordsAndReloadAfterASavedRun() {
        openTab();
        // On an empty store the tab shows distance with two decimals, an unpadded h:m:s duration
        // and two-decimal calories.
        assertEquals("0.00 0:0:0 0.00", totals());
        // the tab's location layer gets the first fix (the blue dot)
        Location here = fix(0);
        Location dot = ((MapView) tab.getView().findViewById(R.id.map)).getMap().getMyLocation();
        // The 1e-9 degree tolerance is well under a millimetre, so the dot is this very fix.
        assertEquals(here.getLatitude(), dot.getLatitude(), 1e-9);

        // two runs two days ago and one of another type (master 0), stored through the app's own model
        long day = System.currentTimeMillis() - 2 * 86400000L;
        store(day, 1, 1200, 600, 74.59);
        store(day + 1000, 1, 800, 900, 49.73);
        // The master-0 record's 5000 m and 310.8 kcal never reach the totals checked at the end,
        // and records() does not return it.
        store(day + 2000, 0, 5000, 3000, 310.8);

        // Without the 3 s wait the run is still counting down when back is pressed.
        startRun(false);
        run.onBackPressed(); // during the countdown back closes at once
        closed();
        startRun(true);
        // Three fixes, 4 s apart, ending 80 m north.
        series(0, 40, 80);
        // tv2 is the pause button (暂停), the same one pauseAndEnd presses.
        click(run.findViewById(R.id.tv2));
        run.onBackPressed(); // points but paused: asks, and 确定 drops the run
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("确定退出?", text(tip.getWindow().getDecorView(), R.id.title));
        click(tip.findViewById(R.id.confirmTV));
        closed();
        // The dropped run added nothing: only the two master-1 records remain.
        assertEquals(2, records().size());

        startRun(true);
        // Six fixes ending 250 m north: the same run the third test saves with 25 s and 15.54
        // kcal.
        series(0, 50, 100, 150, 200, 250);
        save();
        assertEquals(3, records().size());
        // (1200 + 800 + 250) m; 74.59 + 49.73 + 15.54 kcal; (600 + 900 + 25) s over two run days = 762 s
        assertEquals("2.25 0:12:42 139.86", totals());
    }

    @Test
    public void runCountsDownThenShowsClockDistancePaceCaloriesPathAndGpsSignal() {
        openTab();
        startRun(false);
        // Delivered with no wait while the countdown shows, so it must not become a path point;
        // the polyline's first point below is the 0 m fix.
        fixNow(500); // in the countdown: no point
        assertEquals(View.VISIBLE, run.findViewById(R.id.fl_count_timer).getVisibility());
        // Each second of the countdown lowers the number from the "3" that startRun saw.
        after(1000);
        assertEquals("2", text(run, R.id.tv_number_anim));
        after(1000);
        assertEquals("1", text(run, R.id.tv_number_anim));
        after(1000);
        assertEquals(View.GONE, run.findViewById(R.id.fl_count_timer).getVisibility());
        // The clock starts when the countdown hides, so 2 s later it reads 00:00:02.
        after(2000);
        assertEquals("00:00:02", text(run, R.id.cm_passtime));

        // Before any satellite status arrives, the tip shows the poor-signal text.
        assertEquals("信号糟糕，数据准确度低", text(run, R.id.gpsTip));
        // Four satellites at 30 to 41 dB-Hz give the strong text; three at 5 to 7 dB-Hz below give
        // the medium one.
        shadowOf(gps).simulateGnssStatus(satellites(38, 35, 41, 30));
        idle();
        assertEquals("信号强，数据准确度高", text(run, R.id.gpsTip));
        shadowOf(gps).simulateGnssStatus(satellites(6, 5, 7));
        idle();
        assertEquals("信号一般，数据准确度中等", text(run, R.id.gpsTip));

        // under 200 m only the mileage moves; ending under 100 m asks, and 继续运动 goes on
        series(0, 30, 60);
        assertEquals("0.06 0.00 0.00", figures());
        // The polyline on the map after the first three fixes, kept so the test can check below
        // that later fixes hide it.
        Polyline first = (Polyline) field(run, "mOriginPolyline");
        SweetAlertDialog tooShort = pauseAndEnd();
        assertEquals(Arrays.asList("本次运动距离过短，无法保存记录，确定结束吗？", "结束", "继续运动"), texts(tooShort));
        // 继续运动 closes the dialog and the clock runs again.
        tap(tooShort, "继续运动");
        assertFalse(tooShort.isShowing());
        assertEquals("00:00:15", text(run, R.id.cm_passtime));
        after(1000);
        assertEquals("00:00:16", text(run, R.id.cm_passtime));

        Location last = null;
        for (double north : new double[] {110, 160, 210, 260}) {
            // Four more fixes 4 s apart. With 0, 30 and 60 the path now has seven points and ends
            // 260 m north.
            last = fix(north);
        }
        // 33 s over 0.26 km: 2.12 min/km; 60 kg x 0.26 km x 1.036 = 16.16 kcal
        assertEquals("0.26 2.12 16.16", figures());
        // The run map's location layer follows the latest raw fix.
        assertEquals(last.getLatitude(), ((MapView) run.findViewById(R.id.mapView)).getMap().getMyLocation().getLatitude(), 1e-9);
        // the polyline takes the smoothed end of the path at each fix: it trails the raw fixes
        List<LatLng> line = ((Polyline) field(run, "mOriginPolyline")).getPoints();
        // One polyline point per fix: 0, 30, 60, 110, 160, 210 and 260 m.
        assertEquals(7, line.size());
        // The first point is the start fix exactly, with no smoothing.
        assertEquals(new LatLng(LAT0, LNG0), line.get(0));
        for (int i = 1; i < line.size(); i++) {
            assertTrue(line.get(i).latitude > line.get(i - 1).latitude);
        }
        // Gap in metres between the last raw fix and the polyline's end, turned back from degrees
        // through M_PER_DEG.
        double trail = (last.getLatitude() - line.get(6).latitude) * M_PER_DEG;
        assertTrue("trails by " + trail, trail > 10 && trail < 100);
        // each fix's line takes the place of the last on the map
        assertFalse(first.isVisible());
        assertTrue(((Polyline) field(run, "mOriginPolyline")).isVisible());

        save();
        SportMotionRecord r = records().get(0);
        // The distance comes from the raw fixes: 260 m, not the trailing polyline.
        assertEquals(260, r.getDistance(), 0.01);
        // The stored path is separated by semicolons, one entry per fix.
        assertEquals(7, r.getPathLine().split(";").length);
        // The end point is the last raw fix stored as "lat,lng", in Java's default
        // double-to-string form.
        assertEquals(last.getLatitude() + "," + last.getLongitude(), r.getEndPoint());
        assertEquals("0.26 0:0:33 16.16", totals());
    }

    @Test
    public void pauseContinueBackAndEndDiscardAShortRunAndSaveALongerOne() {
        openTab();
        startRun(true);
        series(0, 45, 90);
        // While running with points, back shows a toast instead of closing; the key-event path
        // shows a differently worded toast.
        run.onBackPressed();
        assertEquals("退出请点击暂停按钮，在结束运动!", ShadowToast.getTextOfLatestToast());
        run.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("退出请点击暂停按钮，结束运动!", ShadowToast.getTextOfLatestToast());
        assertFalse(run.isFinishing());

        // 暂停 stops the clock and brings up 结束 and 继续
        click(run.findViewById(R.id.tv2));
        // The clock is read 600 ms after 暂停 and must not move over the next 5 s.
        after(600);
        String clock = text(run, R.id.cm_passtime);
        after(5000);
        assertEquals(clock, text(run, R.id.cm_passtime));
        fix(300); // paused: no point, so the run stays under 100 m
        View end = run.findViewById(R.id.tv1);
        View pause = run.findViewById(R.id.tv2);
        // After pausing, 结束 (tv1) sits at its laid-out place and 暂停 has moved down by twice its
        // own height.
        assertEquals(0f, end.getTranslationY(), 0.01);
        assertEquals(pause.getHeight() * 2f, pause.getTranslationY(), 0.01);
        // Paused with points, back asks first, and cancelTV keeps the run open.
        run.onBackPressed();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("退出将删除本次运动记录,如要保留运动数据,请点击完成!", text(tip.getWindow().getDecorView(), R.id.tips));
        click(tip.findViewById(R.id.cancelTV));
        assertFalse(tip.isShowing());
        assertFalse(run.isFinishing());
        // tv3 is 继续; after it the clock moves again.
        click(run.findViewById(R.id.tv3));
        after(1000);
        assertNotEquals(clock, text(run, R.id.cm_passtime));

        // The run is 90 m (fixes 0, 45 and 90), so ending it asks with the too-short text and 结束
        // drops it.
        SweetAlertDialog tooShort = pauseAndEnd();
        tap(tooShort, "结束");
        closed();
        assertEquals(0, records().size());
        assertEquals("0.00 0:0:0 0.00", totals());

        // the record's times are wall-clock times (System.currentTimeMillis), which the looper's clock does not move
        long opened = System.currentTimeMillis();
        // opened and counted bracket the countdown; beforePause and afterPause bracket 暂停.
        startRun(true);
        long counted = System.currentTimeMillis();
        series(0, 50, 100, 150, 200, 250);
        long beforePause = System.currentTimeMillis();
        SweetAlertDialog ask = pauseAndEnd();
        long afterPause = System.currentTimeMillis();
        assertEquals(Arrays.asList("您确定要结束本次运动吗？", "结束", "继续运动"), texts(ask));
        tap(ask, "结束");
        // The same dialog changes in place to a reward text with a single button.
        assertEquals(Arrays.asList("恭喜获得0.25元", "朕知道了"), texts(ask));
        tap(ask, "朕知道了");
        assertEquals("正在保存运动数据!", ShadowToast.getTextOfLatestToast());
        // Saving is delayed: the run is still open right after the toast and finishes within 1.5 s
        // of looper time.
        assertFalse(run.isFinishing());
        after(1500);
        closed();

        List<SportMotionRecord> saved = records();
        assertEquals(1, saved.size());
        SportMotionRecord r = saved.get(0);
        assertEquals(250, r.getDistance(), 0.01);
        // The 25 s come from the looper-driven run clock; the wall-clock start and end times below
        // are only real milliseconds apart.
        assertEquals(25, r.getDuration());
        assertTrue(opened <= r.getmStartTime() && r.getmStartTime() <= counted); // at the end of the countdown
        assertTrue(beforePause <= r.getmEndTime() && r.getmEndTime() <= afterPause); // at 暂停
        assertEquals(LAT0 + "," + LNG0, r.getStratPoint());
        assertEquals(6, r.getPathLine().split(";").length);
        assertEquals(15.54, r.getCalorie(), 0.01);
        // 250 m in 25 s is 10 m/s, which is 36 km/h.
        assertEquals(36.0, r.getSpeed(), 0.01); // km/h
        // 25 s is 0.417 min, which over 0.25 km gives about 1.67 min/km.
        assertEquals(25 / 60.0 / 0.25, r.getDistribution(), 0.01); // min/km at the last fix
        assertEquals("0.25 0:0:25 15.54", totals());
    }

    @Test
    public void tabGetsItsOwnLocationAnswerAndLetsGoOfBusAndMapWhenClosed() {
        // Denied at first, so opening the tab must ask for permission instead of locating.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        openTab();
        MapView map = tab.getView().findViewById(R.id.map);
        fix(0);
        // While permission is denied, the location layer gets no fix.
        assertNull(map.getMap().getMyLocation());

        // the user allows location: the answer reaches the tab, which starts locating
        Intent ask = shadowOf(main).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {Manifest.permission.ACCESS_FINE_LOCATION})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {PackageManager.PERMISSION_GRANTED});
        // Delivered as the result of the request intent the activity started, with the permission
        // names and results in the extras the platform's permission request uses.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, answer);
        Location here = fix(0);
        assertEquals(here.getLatitude(), map.getMap().getMyLocation().getLatitude(), 1e-9);

        // Destroying the main activity also destroys the tab, which must unregister from EventBus
        // and drop its location client.
        destroy(main);
        assertFalse(EventBus.getDefault().isRegistered(tab));
        assertNull(field(tab, "locationClient"));
    }

    private void openTab() {
        main = startFromLauncher();
        // llBottomTabTab2 and fragment position 2 both refer to the sport tab; the fragment is
        // looked up only after the click has shown it.
        click(main.findViewById(R.id.llBottomTabTab2));
        tab = (SportFragement) main.findFragmentByPosition(2);
    }

    private String totals() {
        View v = tab.getView();
        return text(v, R.id.totalDistance) + " " + text(v, R.id.tvDuration) + " " + text(v, R.id.tvCalorie);
    }

    private String figures() {
        return text(run, R.id.tvMileage) + " " + text(run, R.id.tvSpeed) + " " + text(run, R.id.tvCalorie);
    }

    /** The start button opens the run; it is brought up with window focus, as the system gives it. */
    private void startRun(boolean countDown) {
        click(tab.getView().findViewById(R.id.start_button));
        // The click only records the intent in the shadow; the run activity is built from that
        // intent here.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SportGoingActivity.class.getName(), intent.getComponent().getClassName());
        runController = Robolectric.buildActivity(SportGoingActivity.class, intent).setup().windowFocusChanged(true);
        run = runController.get();
        // A newly opened run always shows 3 first.
        assertEquals("3", text(run, R.id.tv_number_anim));
        if (countDown) {
            // Waiting the full 3 s leaves the run live with its clock at zero.
            after(3000);
        }
    }

    /** A finished run is destroyed, as the system does. */
    private void closed() {
        assertTrue(run.isFinishing());
        // Runs the rest of the lifecycle after finish(), so each run is torn down before the next
        // opens.
        runController.pause().stop().destroy();
    }

    /** One GPS fix `north` metres north of the start, 4 s after the last (the run's AMap client interval). */
    private Location fix(double north) {
        // The wait comes before the fix, so the 4 s also advance the run clock and any pending
        // timers.
        after(4000);
        return fixNow(north);
    }

    private Location fixNow(double north) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        // Metres become degrees: 100 m north is about 0.000899 degrees of latitude.
        l.setLatitude(LAT0 + north / M_PER_DEG);
        l.setLongitude(LNG0);
        l.setAccuracy(5);
        // The wall-clock time and Robolectric's elapsed-realtime clock are both stamped on the
        // fix.
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(gps).simulateLocation(l);
        // Runs the posted listener callbacks so the UI shows the fix before this returns.
        idle();
        return l;
    }

    private void series(double... norths) {
        for (double north : norths) {
            fix(north);
        }
    }

    private static GnssStatus satellites(float... cn0) {
        GnssStatus.Builder b = new GnssStatus.Builder();
        for (int i = 0; i < cn0.length; i++) {
            // Each satellite gets its own svid from 1, and only its C/N0 differs. Elevation is 45
            // and azimuth 90, with ephemeris, almanac and used-in-fix true and no carrier
            // frequency or baseband C/N0.
            b.addSatellite(GnssStatus.CONSTELLATION_GPS, i + 1, cn0[i], 45, 90, true, true, true, false, 0, false, 0);
        }
        return b.build();
    }

    /** 暂停, then 结束: the dialog that asks. */
    private SweetAlertDialog pauseAndEnd() {
        click(run.findViewById(R.id.tv2));
        // 结束 is pressed 600 ms after 暂停, the same delay after which the third test finds the
        // buttons moved.
        after(600);
        click(run.findViewById(R.id.tv1));
        // The latest dialog is the one 结束 just opened; both end dialogs are SweetAlertDialogs.
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Ends a run over 100 m: 结束, then 朕知道了 on the result; the run closes 1.5 s later. */
    private void save() {
        SweetAlertDialog dialog = pauseAndEnd();
        // Both taps go to the same dialog, whose text changes after 结束 to the reward with 朕知道了.
        tap(dialog, "结束");
        tap(dialog, "朕知道了");
        after(1500);
        closed();
    }

    private static void tap(Dialog dialog, String label) {
        List<TextView> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), found);
        // In depth-first order, the first visible TextView whose text equals the label wins.
        for (TextView t : found) {
            if (label.equals(t.getText().toString())) {
                click(t);
                return;
            }
        }
        // The failure lists the visible texts, which shows which dialog state was reached.
        throw new AssertionError("no " + label + " in " + texts(dialog));
    }

    /** The texts of the visible text views of the dialog, top to bottom. */
    private static List<String> texts(Dialog dialog) {
        List<TextView> found = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), found);
        List<String> texts = new ArrayList<>();
        for (TextView t : found) {
            // Empty text views are left out, so the lists hold only the words shown.
            if (t.getText().length() > 0) {
                texts.add(t.getText().toString());
            }
        }
        return texts;
    }

    private static void collect(View v, List<TextView> out) {
        // Hidden and gone views are skipped with their children, so buttons of the dialog's other
        // states never match.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextView subclasses, so they are collected too.
        if (v instanceof TextView) {
            out.add((TextView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private static void store(long endTime, int master, double metres, long seconds, double calorie) {
        SportMotionRecord r = new SportMotionRecord();
        // The end time doubles as the id, so the first test's three records, 1 s apart, get
        // distinct ids.
        r.setId(endTime);
        r.setMaster(master);
        r.setDistance(metres);
        r.setDuration(seconds);
        // For example, 600 s ending at t starts at t minus 600000 ms.
        r.setmStartTime(endTime - seconds * 1000);
        r.setmEndTime(endTime);
        r.setCalorie(calorie);
        // Each call opens its own DataManager and closes its Realm, so nothing stays open between
        // steps.
        DataManager data = new DataManager(new RealmHelper());
        data.insertSportRecord(r);
        data.closeRealm();
    }

    private static List<SportMotionRecord> records() {
        DataManager data = new DataManager(new RealmHelper());
        try {
            // Queried with 1: the master-0 record the first test stores is not among them.
            return data.queryRecordList(1);
        } finally {
            // Closed in finally, even when the query throws.
            data.closeRealm();
        }
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static void after(long millis) {
        // Advances the paused main looper's clock by millis and runs every task due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Object field(Object o, String name) {
        try {
            // Only fields declared on the object's own class are found, not inherited ones; a
            // missing name fails the test.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
