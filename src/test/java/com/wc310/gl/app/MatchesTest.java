/*
 * End-to-end tests of the user-facing match flows: hot list paging and refresh, match detail with
 * group choice and links, favouriting, applying, managing applicants, the my-matches and
 * favourites lists, and id-card search. Each test seeds data through model saves wrapped by store,
 * then starts the app, taps through tabs and rows, and reads what is visible. Because row views
 * and visibility only exist after layout, layout measures the window at 480×800 before child rows
 * or visible-only views are read. find walks the view tree depth-first, so lists from shown come
 * in screen order. Tests that touch user-owned records call startLoggedIn first, since those
 * records take SessionManager.me's user id.
 */
package com.wc310.gl.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.uu.bbs.gen.activity.list.CalendarApplyInfoListActivity;
import com.uu.bbs.gen.activity.list.CalendarUserApplyMatchListActivity;
import com.uu.bbs.gen.activity.list.CalendarUserCollectMatchListActivity;
import com.uu.bbs.gen.model.CalendarApplyInfo;
import com.uu.bbs.gen.model.CalendarMatch;
import com.uu.bbs.gen.model.CalendarMatchApply;
import com.uu.bbs.gen.model.CalendarUserApplyMatch;
import com.uu.bbs.gen.model.CalendarUserCollectMatch;
import com.wc310.gl.base.EmptyFragment;
import com.wc310.gl.base.kit.OKResponseListener;
import com.wc310.gl.base.model.Ok;
import com.wc310.gl.base.session.SessionManager;
import com.wc310.gl.calendar.EditApplyInfoActivity;
import com.wc310.gl.calendar.MatchDetailActivity;
import com.wc310.gl.easyincome.R;
import com.wc310.gl.easyincome.ui.LoginActivity;
import com.wc310.gl.easyincome.ui.main.MainTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import zuo.biao.library.ui.WebViewActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** hot list, match detail, favourite, apply, applicants, my matches/favourites, search. */
public class MatchesTest extends AppTestBase {
    /**
     * Phone number used for the SMS-code login.
     */
    private static final String PHONE = "13800138000";
    /**
     * Three id cards, one per test applicant.
     */
    private static final String ID1 = "110101199003071234", ID2 = "11010119900307567X", ID3 = "110101200001011111";

    /**
     * Fails with the reply's message when a save is refused; the id is read through CalendarMatch
     * for every record kind stored here.
     */
    private static int store(Consumer<OKResponseListener> request) {
        Ok ok = call(request);
        assertTrue(ok.getMsg(), ok.isOk());
        return ok.obj(CalendarMatch.class).getId();
    }

    private static long at(int year, int month, int day, int hour, int minute) {
        // GregorianCalendar months are zero-based, hence month - 1; the time is in the default
        // time zone.
        return new GregorianCalendar(year, month - 1, day, hour, minute).getTimeInMillis();
    }

    /** A match open for applications (2000 to 2100), on May 10 + day, 2030. */
    private static int match(String title, int day) {
        // day shifts both the match date and the sai id: day 1 gives 2030-05-11 07:30 to 12:00 and
        // sai id 701, which is what the detail screen and its link show.
        return store(l -> new CalendarMatch().setTitle(title)
                .setApplyBeginDate(at(2000, 1, 1, 8, 0)).setApplyEndDate(at(2100, 1, 1, 8, 0))
                .setMatchBeginDate(at(2030, 5, 10 + day, 7, 30)).setMatchEndDate(at(2030, 5, 10 + day, 12, 0))
                .setAddress("广东 广州 天河 体育中心").setAddressIng(113.5f).setAddressLat(23.25f)
                .setMatchType("马拉松").setSaiId(700 + day).save(l));
    }

    private static int group(int matchId, String title, int cost, int enabled) {
        // The content is the title plus a fixed suffix, which the detail screen shows as the
        // group's tips.
        return store(l -> new CalendarMatchApply().setMatchId(matchId).setTitle(title).setContent(title + "说明")
                .setCost(cost).setEnabled(enabled).save(l));
    }

    private static void applicant(String name, String idCard) {
        // The applicant belongs to the current session user, so this only works after
        // startLoggedIn.
        store(l -> new CalendarApplyInfo().setUserId(SessionManager.me.get().getId()).setRealName(name)
                .setPhone("13900000000").setIdCard(idCard).save(l));
    }

    private static void applied(int matchId, int groupId, String name, String idCard) {
        store(l -> new CalendarUserApplyMatch().setUserId(SessionManager.me.get().getId()).setMatchId(matchId)
                .setMatchApplyId(groupId).setRealName(name).setIdCard(idCard).setPhone("13900000000").save(l));
    }

    /** The app started and logged in through tab 我的's login button. */
    private MainTabActivity startLoggedIn() {
        MainTabActivity main = startFromLauncher();
        openMyTab(main);
        click(main.findViewById(R.id.login));
        // The login must produce a user with an id.
        assertNotNull(loginBySmsCode(next(main, LoginActivity.class), PHONE).getId());
        return main;
    }

    /** Lays out the window, as a frame would. */
    private static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // EXACTLY specs force a 480×800 size, so a ListView gets enough height to create its
        // visible row views.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        idle();
    }

    private static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static List<View> find(View root, Predicate<View> match) {
        List<View> out = new ArrayList<>();
        // Depth-first preorder: a view comes before its children, so results follow on-screen
        // order within a list.
        if (match.test(root)) {
            out.add(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            out.addAll(find(((ViewGroup) root).getChildAt(i), match));
        }
        return out;
    }

    private static List<View> all(View root, int id) {
        return find(root, v -> v.getId() == id);
    }

    private static View byText(View root, String text) {
        return find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())).get(0);
    }

    /** What the shown views with the id show: their text, or for images the drawable's resource. */
    private static List<Object> shown(View root, int id) {
        List<Object> out = new ArrayList<>();
        // Only VISIBLE views count; in the detail test the already-applied group's choice image is
        // hidden, so three images come back for four groups.
        for (View v : find(root, v -> v.getId() == id && v.getVisibility() == View.VISIBLE)) {
            out.add(v instanceof TextView ? ((TextView) v).getText().toString() : image(v));
        }
        return out;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Resource ids of the checked and unchecked choice icons.
     */
    private static final int GX = R.drawable.ssxx_icon_gx, WGX = R.drawable.ssxx_icon_wgx;

    private static int image(View imageView) {
        // The Robolectric shadow records which resource the drawable was created from, which is
        // how icon state is compared.
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    /** Data rows of an XListView (its header row not counted). */
    private static int rows(ListView list) {
        // Returns -1 before any adapter is set, which waits use to tell "not loaded" from "loaded
        // but empty".
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount()
                - list.getFooterViewsCount();
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.listView);
    }

    /** A finger pulling the list down from its top and letting go. */
    private static void pullDown(ListView list) {
        long t = SystemClock.uptimeMillis();
        // Eleven events from y 50 to 550 in steps of 50: DOWN at 50, MOVE from 100 to 500, UP at
        // 550, a 500-pixel pull.
        for (int y = 50; y <= 550; y += 50) {
            int action = y == 50 ? MotionEvent.ACTION_DOWN : y == 550 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100, y, 0));
        }
    }

    /** The hot list of tab 热门, loaded. */
    private static ListView hotList(MainTabActivity main) {
        click(main.findViewById(R.id.llBottomTabTab1));
        // The hot list lives in the tab fragment at position 1.
        ListView list = main.findFragmentByPosition(1).getView().findViewById(R.id.listView);
        waitFor("hot list", () -> rows(list) >= 0);
        layout(main);
        return list;
    }

    private static MatchDetailActivity openDetail(MainTabActivity main, ListView list, int position) {
        // getChildAt takes an index among the laid-out rows, hence the subtraction of the first
        // visible position.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        MatchDetailActivity detail = next(main, MatchDetailActivity.class);
        // The detail screen is ready once its group rows (name views) appear.
        waitFor("groups", () -> !all(screen(detail), R.id.nameTextView).isEmpty());
        layout(detail);
        return detail;
    }

    /** The row view (the one with the click listener) that holds the text. */
    private static View row(View root, String text) {
        View v = byText(root, text);
        // Climbs from the text view to the nearest ancestor with a click listener, which is the
        // row that reacts to taps.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Hands the finished child's result to the activity that started it, as the system does. */
    private static void result(Activity from, Activity child) {
        // Robolectric does not hand results back by itself; receiveResult delivers the child's
        // request intent, result code and data to the starting activity.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    @Test
    public void hotListPagesReachingTheEndRefreshesOnPullAndOpensTheTappedMatch() {
        // Twelve matches on days 1 to 12; only the first gets groups, so it alone has a price.
        int first = match("赛事1", 1);
        for (int i = 2; i <= 12; i++) {
            match("赛事" + i, i);
        }
        group(first, "全程", 80, 1);
        group(first, "半程", 60, 1);
        MainTabActivity main = startFromLauncher();
        ListView list = hotList(main);
        assertEquals(10, rows(list));
        assertEquals("赛事1", shown(list, R.id.titleTextView).get(0));
        // The price shows the cheapest enabled group, 60 of 60 and 80, as a "from" amount.
        assertEquals("报名费用: ￥60起", shown(list, R.id.priceTextView).get(0));
        assertEquals("广东广州", shown(list, R.id.addressTextView).get(0));
        assertEquals("报名中", shown(list, R.id.applyTypeTextView).get(0));

        // Selecting past the last data row scrolls to the end, which loads the second page with
        // the remaining two.
        list.setSelection(rows(list));
        layout(main);
        waitFor("next page", () -> rows(list) == 12);

        // A match on day 0 comes before all others; the pull refresh reloads only the first page
        // of 10, with it at the top.
        match("赛事0", 0);
        list.setSelection(0);
        layout(main);
        pullDown(list);
        waitFor("refresh", () -> rows(list) == 10);
        layout(main);
        assertEquals("赛事0", shown(list, R.id.titleTextView).get(0));

        // Position 0 is the list header, so position 2 is the second match, 赛事1.
        list.performItemClick(list.getChildAt(2), 2, 2);
        // getNextStartedActivity reads the started intent without launching the screen.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("赛事1", ((CalendarMatch) opened.getParcelableExtra("CalendarMatch")).getTitle());
    }

    @Test
    public void matchDetailShowsHeaderAndGroupsSelectsOneEnabledGroupAndOpensTheLinks() {
        MainTabActivity main = startLoggedIn();
        int m = match("城市马拉松", 1);
        match("山地越野", 2);
        group(m, "全程", 100, 1);
        int half = group(m, "半程", 80, 1);
        group(m, "迷你跑", 50, 0);
        // Of the four groups, 半程 is applied for below and 迷你跑 is disabled, which gives their cost
        // labels.
        group(m, "亲子跑", 120, 1);
        applied(m, half, "张三", ID1);
        MatchDetailActivity detail = openDetail(main, hotList(main), 1);
        View d = screen(detail);
        assertEquals("城市马拉松", text(detail, R.id.tvBaseTitle));
        assertEquals("马拉松", text(detail, R.id.matchTypeTextView));
        // Dates are shown as year.month.day hour:minute, for example 2000.01.01 08:00.
        assertEquals("报名时间: 2000.01.01 08:00 ~ 2100.01.01 08:00", text(detail, R.id.applyTimeTextView));
        assertEquals("比赛时间: 2030.05.11 07:30 ~ 2030.05.11 12:00", text(detail, R.id.matchTimeTextView));
        assertEquals("广东 广州 天河 体育中心", text(detail, R.id.matchAddressTextView));
        assertEquals(List.of("全程", "半程", "迷你跑", "亲子跑"), shown(d, R.id.nameTextView));
        assertEquals(List.of("全程说明", "半程说明", "迷你跑说明", "亲子跑说明"), shown(d, R.id.tipsTextView));
        assertEquals(List.of("￥100", "已报名", "已结束/暂停报名", "￥120"), shown(d, R.id.costTextView));

        // all() indexes every choice image, including the hidden one of the applied group (index
        // 1), while shown() lists only the three visible ones.
        click(all(d, R.id.choiceImgView).get(0));
        assertEquals(List.of(GX, WGX, WGX), shown(d, R.id.choiceImgView));
        click(all(d, R.id.choiceImgView).get(3));
        assertEquals(List.of(WGX, WGX, GX), shown(d, R.id.choiceImgView));
        click(all(d, R.id.choiceImgView).get(2)); // disabled: no change
        assertEquals(List.of(WGX, WGX, GX), shown(d, R.id.choiceImgView));

        click(detail.findViewById(R.id.tvMatchDetail));
        Intent web = next(detail, WebViewActivity.class).getIntent();
        assertEquals("赛事详情", web.getStringExtra(WebViewActivity.INTENT_TITLE));
        // The match-detail link carries the sai id, 701 for day 1.
        assertEquals("https://m.51sai.com/701/des", web.getStringExtra(WebViewActivity.INTENT_URL));
        click(detail.findViewById(R.id.matchAddressTextView));
        web = next(detail, WebViewActivity.class).getIntent();
        assertEquals("比赛地址", web.getStringExtra(WebViewActivity.INTENT_TITLE));
        // Longitude and latitude are printed with six decimals, 113.5f giving 113.500000.
        assertEquals("https://m.51sai.com/deal/map?lng=113.500000&lat=23.250000",
                web.getStringExtra(WebViewActivity.INTENT_URL));
    }

    private static Ok collectOf(String userId, int matchId) {
        // Query filter built as a map with "userId=" and "matchId=" conditions, sent as JSON.
        return call(l -> CalendarUserCollectMatch.find(
                Ok.create().set("userId=", userId).set("matchId=", matchId).json(), l));
    }

    @Test
    public void favouriteIconShowsTheStoredStateDeletesThenSavesTheFavourite() {
        MainTabActivity main = startLoggedIn();
        String userId = SessionManager.me.get().getId();
        int m = match("城市马拉松", 1);
        match("山地越野", 2);
        group(m, "全程", 100, 1);
        // A stored favourite makes the icon start in its selected state.
        store(l -> new CalendarUserCollectMatch().setUserId(userId).setMatchId(m).save(l));

        MatchDetailActivity detail = openDetail(main, hotList(main), 1);
        ImageView icon = detail.findViewById(R.id.navRightButton1);
        assertEquals(View.VISIBLE, icon.getVisibility());
        // The favourite state arrives after the screen opens, so the icon is polled.
        waitFor("collect state", () -> image(icon) == R.drawable.magic_icon_white_collect_selected);
        click(icon);
        waitToast("已取消收藏");
        assertEquals(R.drawable.magic_icon_white_collect, image(icon));
        // No object in the reply means the favourite record is gone.
        assertNull(collectOf(userId, m).obj(CalendarUserCollectMatch.class));

        click(icon);
        waitToast("收藏成功");
        assertEquals(R.drawable.magic_icon_white_collect_selected, image(icon));
        assertNotNull(collectOf(userId, m).obj(CalendarUserCollectMatch.class));
    }

    @Test
    public void applyWithAGroupOpensTheApplicantChoiceAndSavesTheApplication() {
        MainTabActivity main = startLoggedIn();
        String userId = SessionManager.me.get().getId();
        int m = match("城市马拉松", 1);
        match("山地越野", 2);
        group(m, "全程", 100, 1);
        int half = group(m, "半程", 80, 1);
        applicant("张三", ID1);
        applicant("李四", ID2);
        MatchDetailActivity detail = openDetail(main, hotList(main), 1);

        // Choice image 1 is the 半程 group.
        click(all(screen(detail), R.id.choiceImgView).get(1));
        click(detail.findViewById(R.id.bottom_action_button));
        CalendarApplyInfoListActivity choose = next(detail, CalendarApplyInfoListActivity.class);
        ListView list = list(choose);
        waitFor("applicants", () -> rows(list) == 2);
        layout(choose);
        assertEquals("城市马拉松选择参赛人", text(choose, R.id.tvBaseTitle));
        // Applicants are newest first, and the first one is preselected.
        assertEquals(List.of("李四", "张三"), shown(list, R.id.realNameTextView));
        assertEquals(List.of(GX, WGX), shown(list, R.id.choiceImageView));
        // The edit and delete icons are hidden when the list is used to choose an applicant.
        assertEquals(View.GONE, all(list, R.id.editImage).get(0).getVisibility());
        assertEquals(View.GONE, all(list, R.id.deleteImage).get(0).getVisibility());

        click(choose.findViewById(R.id.bottom_action_button));
        waitToast("报名成功");
        assertTrue(choose.isFinishing());
        CalendarUserApplyMatch saved = call(l -> CalendarUserApplyMatch.find(
                Ok.create().set("userId=", userId).json(), l)).obj(CalendarUserApplyMatch.class);
        // The saved application takes name, phone and id card from the chosen applicant record.
        assertEquals(List.of(m, half, "李四", "13900000000", ID2), List.of(saved.getMatchId(), saved.getMatchApplyId(),
                saved.getRealName(), saved.getPhone(), saved.getIdCard()));
    }

    @Test
    public void applicantsAreListedAddedEditedAndDeletedAfterConfirm() {
        MainTabActivity main = startLoggedIn();
        String userId = SessionManager.me.get().getId();
        applicant("张三", ID1);
        applicant("李四", ID2);
        click(row(screen(main), "参赛人管理"));
        CalendarApplyInfoListActivity people = next(main, CalendarApplyInfoListActivity.class);
        ListView list = list(people);
        waitFor("applicants", () -> rows(list) == 2);
        layout(people);
        assertEquals("参赛人列表", text(people, R.id.tvBaseTitle));
        // In management mode the bottom action button is hidden.
        assertEquals(View.GONE, people.findViewById(R.id.bottom_action_button).getVisibility());
        assertEquals(List.of("李四", "张三"), shown(list, R.id.realNameTextView));

        click(people.findViewById(R.id.navRightTextView));
        EditApplyInfoActivity add = next(people, EditApplyInfoActivity.class);
        assertEquals("添加参赛人信息", text(add, R.id.tvBaseTitle));
        type(add, R.id.realNameEditText, "王五");
        type(add, R.id.phoneEditText, "13700000000");
        type(add, R.id.emailEditText, "w@example.com");
        type(add, R.id.idCardEditText, ID3);
        click(add.findViewById(R.id.bottom_action_button));
        waitFor("added", add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Handing back the add screen's result makes the list reload, giving three rows.
        result(people, add);
        waitFor("list after add", () -> rows(list) == 3);
        layout(people);
        assertEquals(List.of("王五", "李四", "张三"), shown(list, R.id.realNameTextView));

        click(all(list, R.id.editImage).get(0));
        EditApplyInfoActivity edit = next(people, EditApplyInfoActivity.class);
        assertEquals("编辑参赛人信息", text(edit, R.id.tvBaseTitle));
        assertEquals("修改", text(edit, R.id.bottom_action_button));
        assertEquals("w@example.com", text(edit, R.id.emailEditText));
        type(edit, R.id.realNameEditText, "王小五");
        click(edit.findViewById(R.id.bottom_action_button));
        waitFor("edited", edit::isFinishing);
        result(people, edit);
        // Layout runs inside the poll because the reloaded rows arrive later and need layout to be
        // visible.
        waitFor("list after edit", () -> {
            layout(people);
            return shown(list, R.id.realNameTextView).get(0).equals("王小五");
        });

        // Delete icon 2 belongs to the oldest applicant, 张三, and a confirm dialog must be accepted
        // first.
        click(all(list, R.id.deleteImage).get(2));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertNotNull(byText(confirm.getWindow().getDecorView(), "删除参赛人信息?"));
        click(byText(confirm.getWindow().getDecorView(), "确定"));
        waitToast("删除成功");
        assertFalse(confirm.isShowing());
        layout(people);
        assertEquals(List.of("王小五", "李四"), shown(list, R.id.realNameTextView));
        List<CalendarApplyInfo> stored = call(l -> CalendarApplyInfo.list(l,
                Ok.create().set("userId=", userId).json())).list(CalendarApplyInfo.class);
        assertEquals(2, stored.size());
        // Stored applicants come back newest first, so the renamed 王五 is first and kept ID3.
        assertEquals(List.of("王小五", ID3), List.of(stored.get(0).getRealName(), stored.get(0).getIdCard()));
    }

    @Test
    public void myMatchesAndFavouritesListTheUsersMatchesAndAnEmptyFavouritesListShowsEmptyFragment() {
        MainTabActivity main = startLoggedIn();
        String userId = SessionManager.me.get().getId();
        int m1 = match("城市马拉松", 1);
        int m2 = match("山地越野", 2);
        int m3 = match("夜跑", 3);
        applied(m1, group(m1, "全程", 100, 1), "张三", ID1);
        applied(m3, group(m3, "5公里", 30, 1), "张三", ID1);

        click(main.findViewById(R.id.collectTextView));
        CalendarUserCollectMatchListActivity empty = next(main, CalendarUserCollectMatchListActivity.class);
        assertEquals("收藏的赛事", text(empty, R.id.tvBaseTitle));
        // The empty view is an EmptyFragment inside the child fragment manager of the fragment
        // tagged CollectMatchFragment.
        android.app.FragmentManager child = empty.getFragmentManager().findFragmentByTag("CollectMatchFragment")
                .getChildFragmentManager();
        waitFor("empty favourites", () -> child.findFragmentByTag("EmptyFragment") instanceof EmptyFragment
                && child.findFragmentByTag("EmptyFragment").isVisible());

        for (int m : new int[]{m2, m3}) {
            store(l -> new CalendarUserCollectMatch().setUserId(userId).setMatchId(m).save(l));
        }
        // A new favourites screen is opened so that it loads the favourites stored just now.
        click(main.findViewById(R.id.collectTextView));
        CalendarUserCollectMatchListActivity favourites = next(main, CalendarUserCollectMatchListActivity.class);
        ListView favList = list(favourites);
        waitFor("favourites", () -> rows(favList) == 2);
        layout(favourites);
        // Favourites are listed by newest record, so m3 comes before m2.
        assertEquals(List.of("夜跑", "山地越野"), shown(favList, R.id.titleTextView));

        click(row(screen(main), "我的赛事"));
        CalendarUserApplyMatchListActivity mine = next(main, CalendarUserApplyMatchListActivity.class);
        ListView mineList = list(mine);
        waitFor("my matches", () -> rows(mineList) == 2);
        layout(mine);
        assertEquals("我报名的比赛", text(mine, R.id.tvBaseTitle));
        assertEquals(List.of("夜跑", "城市马拉松"), shown(mineList, R.id.titleTextView));
        // Every one of the user's applications shows the applied label.
        assertEquals(List.of("已报名", "已报名"), shown(mineList, R.id.applyNowTextView));
    }

    /** Runs the looper for a while, so that any reply to a request just sent is in. */
    private static void settleReplies() {
        // 300 ms of wall-clock time, long enough for replies to requests just sent.
        long until = System.currentTimeMillis() + 300;
        waitFor("replies", () -> System.currentTimeMillis() > until);
    }

    /** The list holds its 12 rows once: reaching the end, also after a pull to refresh, loads nothing more. */
    private static void assertOnePageOf12(Activity a) {
        ListView list = list(a);
        waitFor("list", () -> rows(list) == 12);
        // Pass 0 checks the first load; pass 1 repeats after the pull refresh at the end of pass
        // 0.
        for (int pass = 0; pass < 2; pass++) {
            layout(a);
            list.setSelection(rows(list));
            layout(a);
            settleReplies();
            assertEquals(12, rows(list));
            // The footer's load-more text must not be shown once all rows are in.
            assertTrue(find(list, v -> v.isShown() && v instanceof TextView
                    && "查看更多".equals(((TextView) v).getText().toString())).isEmpty());
            list.setSelection(0);
            layout(a);
            pullDown(list);
            settleReplies();
        }
    }

    @Test
    public void myMatchesAndFavouritesListTheirOnePageOnceWhenReachingTheEnd() {
        MainTabActivity main = startLoggedIn();
        String userId = SessionManager.me.get().getId();
        // Twelve matches, each with one application and one favourite, two more than a hot-list
        // page, yet both lists must show them in one page.
        for (int i = 1; i <= 12; i++) {
            int m = match("赛事" + i, i);
            applied(m, group(m, "全程", 50, 1), "张三", ID1);
            store(l -> new CalendarUserCollectMatch().setUserId(userId).setMatchId(m).save(l));
        }
        click(row(screen(main), "我的赛事"));
        assertOnePageOf12(next(main, CalendarUserApplyMatchListActivity.class));
        click(main.findViewById(R.id.collectTextView));
        assertOnePageOf12(next(main, CalendarUserCollectMatchListActivity.class));
    }

    @Test
    public void searchByIdCardOnDoneShowsTheServersAnswer() {
        MainTabActivity main = startLoggedIn();
        int m1 = match("城市马拉松", 1);
        int m2 = match("山地越野", 2);
        applied(m1, group(m1, "全程", 100, 1), "张三", ID1);
        applied(m2, group(m2, "半程", 80, 1), "张三", ID1);
        applied(m2, group(m2, "10公里", 50, 1), "李四", ID2);

        click(main.findViewById(R.id.llBottomTabTab3));
        EditText search = main.findViewById(R.id.editText);
        search.setText(ID1);
        // The search runs on the keyboard's done action, not on each typed character.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The reply lists the person's matches with their groups, newest application first.
        waitToast("张三 已报名2项赛事：山地越野（半程）；城市马拉松（全程）");
    }

    @Test
    public void loggedOutCollectOpensLoginNoGroupAndNoApplicantAreRefused() {
        MainTabActivity main = startFromLauncher();
        ListView list = hotList(main);
        // Logged out with no matches, the hot list is empty and its load-more text hidden.
        assertEquals(0, rows(list));
        assertEquals(View.GONE, byText(list, "查看更多").getVisibility());

        int m = match("城市马拉松", 1);
        match("山地越野", 2);
        group(m, "全程", 100, 1);
        // A pull refresh picks up the matches stored after the list was first loaded.
        pullDown(list);
        waitFor("refresh", () -> rows(list) == 2);
        layout(main);
        MatchDetailActivity detail = openDetail(main, list, 1);

        click(detail.findViewById(R.id.navRightButton1));
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The login intent names the detail screen to return to.
        assertEquals(MatchDetailActivity.class.getName(), login.getStringExtra("returnActivityName"));
        // The login screen is started by hand from the captured intent, and the session then has
        // this user.
        String userId = loginBySmsCode(start(LoginActivity.class, login), PHONE).getId();
        // The tap that led to login stored no favourite.
        assertNull(collectOf(userId, m).obj(CalendarUserCollectMatch.class));

        // With no group chosen, applying only shows a hint toast and starts nothing.
        click(detail.findViewById(R.id.bottom_action_button));
        assertEquals("请选择要报名的组别", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());

        click(all(screen(detail), R.id.choiceImgView).get(0));
        click(detail.findViewById(R.id.bottom_action_button));
        CalendarApplyInfoListActivity choose = next(detail, CalendarApplyInfoListActivity.class);
        // The new user has no applicants, so the choose list loads empty.
        waitFor("applicants", () -> rows(list(choose)) == 0);
        click(choose.findViewById(R.id.bottom_action_button));
        assertEquals("请选择参赛人信息", ShadowToast.getTextOfLatestToast());
        assertFalse(choose.isFinishing());
        // No application was saved, so the reply carries no data.
        assertNull(call(l -> CalendarUserApplyMatch.find(Ok.create().set("userId=", userId).json(), l)).data());
    }
}
