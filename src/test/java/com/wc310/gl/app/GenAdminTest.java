/*
 * Drives the generated admin list and edit screens for feeds, matches, match groups, user infos,
 * online configs, applicants, applications and favourites, plus the two debug launchers. Records
 * go in through empty edit screens (adds) or direct model saves inside call, and the lists are
 * read back through rows, which joins each row's id'd texts with "|". Edit screens get their
 * record through a parcelled intent (edit). After a failed save, fails checks that the reply toast
 * is shown and every typed value is still in place. The list screen must be reopened with list
 * after any write to see new data, because a list screen that is already open still shows its
 * earlier reply.
 */
package com.wc310.gl.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.uu.bbs.gen.activity.TestActivity;
import com.uu.bbs.gen.activity.edit.*;
import com.uu.bbs.gen.activity.list.*;
import com.uu.bbs.gen.model.*;
import com.wc310.gl.base.model.User;
import com.wc310.gl.base.session.SessionManager;
import com.wc310.gl.easyincome.R;
import com.wc310.gl.easyincome.ui.my.ModifyPwdActivity;
import com.windo.common.widget.XListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The gen admin screens (list and edit) and the two debug launchers, against the stand-in server. */
public class GenAdminTest extends AppTestBase {
    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000), used to place application and match dates
     * relative to the current time.
     */
    static final long DAY = 86400000L;

    @Test
    public void feedsAddUpdateAndKeepTheFormOnFailure() {
        // On a fresh start there are no feeds, so the list shows its empty-data placeholder text.
        FeedListActivity list = list(FeedListActivity.class);
        assertTrue(shown(list, "暂无数据，点击刷新"));
        // Each feed is added through the add screen opened by the right nav button, and each add
        // screen must close after the success toast.
        for (String[] feed : new String[][]{{"早报", "第一条"}, {"晚报", "第二条"}}) {
            click(list.findViewById(R.id.navRightButton1));
            FeedEditActivity add = next(list, FeedEditActivity.class);
            assertEquals("add", title(add));
            assertEquals("添加成功", save(add, feed));
            assertTrue(add.isFinishing());
        }
        // Reopened because the earlier list instance still holds its empty first reply.
        list = list(FeedListActivity.class);
        List<String> rows = rows(list);
        assertEquals(2, rows.size());
        // Feeds are listed newest first, so id 2 comes before id 1; startsWith leaves any later
        // fields of the row unchecked.
        assertTrue(rows.get(0), rows.get(0).startsWith("2|晚报|第二条|"));
        assertTrue(rows.get(1), rows.get(1).startsWith("1|早报|第一条|"));
        assertFalse(shown(list, "暂无数据，点击刷新"));

        // Position 1 is the second row, which is the feed with id 1.
        FeedEditActivity update = edit(FeedEditActivity.class, item(list, 1));
        assertEquals("update", title(update));
        // Field 1 is the content field, filled in from the parcelled record.
        assertEquals("第一条", text(update, 1));
        // Only field 0 is typed; the other fields keep their prefilled values.
        updates(update, "早报改");
        // With an empty title the reply names the missing parameter, and the empty title and the
        // typed second value must both stay in the form.
        fails("缺少参数: title", edit(FeedEditActivity.class, null), "", "无标题");

        rows = rows(list(FeedListActivity.class));
        assertEquals(2, rows.size());
        assertTrue(rows.get(1), rows.get(1).startsWith("1|早报改|第一条|"));
    }

    @Test
    public void matchesAddUpdateAndKeepTheFormOnFailure() {
        long now = System.currentTimeMillis();
        // Fields in form order: title, four dates as epoch-millisecond strings, address,
        // longitude, latitude, match type, sai id, an empty field and the apply type; applications
        // run from yesterday to tomorrow, so this match is open now.
        String[] open = {"春季赛", "" + (now - DAY), "" + (now + DAY), "" + (now + 9 * DAY), "" + (now + 10 * DAY),
                "广东 广州 天河", "113.3", "23.1", "马拉松", "7", "", "0"};
        String[] later = open.clone();
        later[0] = "秋季赛";
        // This match starts taking applications tomorrow, which the list shows as not started yet.
        later[1] = "" + (now + DAY);
        later[3] = "" + (now + 20 * DAY);
        // later is added first and so gets id 1; the list is newest first, so open is row 0 and
        // later is row 1.
        adds(CalendarMatchEditActivity.class, "添加成功", later, open);
        CalendarMatchListActivity list = list(CalendarMatchListActivity.class);
        List<String> rows = rows(list);
        assertEquals(2, rows.size());
        // The address is shown as its first two parts joined without a space, and the price shows
        // the none label because the match has no groups.
        assertTrue(rows.get(0), rows.get(0).contains("春季赛|") && rows.get(0).contains("广东广州|")
                && rows.get(0).contains("报名费用: 暂无") && rows.get(0).contains("立即报名|报名中|"));
        assertTrue(rows.get(1), rows.get(1).contains("秋季赛|") && rows.get(1).contains("未开始|报名未开始|"));

        // Row 1 is later; field 1 is its applyBeginDate, the epoch string typed at add time.
        CalendarMatchEditActivity update = edit(CalendarMatchEditActivity.class, item(list, 1));
        assertEquals("update", title(update));
        assertEquals(later[1], text(update, 1));
        assertEquals("113.3", text(update, 6));
        updates(update, "秋季赛改");
        String[] noSai = open.clone();
        // Index 9 is the sai id; one non-numeric value there makes the reply list all eight
        // numeric field names.
        noSai[9] = "七";
        fails("请填写数字: applyBeginDate, applyEndDate, matchBeginDate, matchEndDate, addressIng, addressLat, saiId, applyType",
                edit(CalendarMatchEditActivity.class, null), noSai);
        // With a numeric form but an empty address, the reply reports the missing parameter
        // instead.
        open[5] = "";
        fails("缺少参数: address", edit(CalendarMatchEditActivity.class, null), open);
        // A fresh CalendarMatch prints its price as the label alone, with no amount after it.
        assertEquals("报名费用: ", new CalendarMatch().getPrice().toString());

        rows = rows(list(CalendarMatchListActivity.class));
        assertEquals(2, rows.size());
        assertTrue(rows.get(1), rows.get(1).contains("秋季赛改|"));
    }

    @Test
    public void matchGroupsAddUpdateAndKeepTheFormOnFailure() {
        // Groups need an existing match, so this one gets id 1, which the groups' last field
        // refers to.
        assertTrue(call(l -> openMatch("春季赛").save(l)).isOk());
        // Group fields: title, content, cost, enabled, matchId.
        adds(CalendarMatchApplyEditActivity.class, "添加成功",
                new String[]{"全程", "42公里", "120", "1", "1"}, new String[]{"半程", "21公里", "80", "0", "1"});
        CalendarMatchApplyListActivity list = list(CalendarMatchApplyListActivity.class);
        // This list is oldest first, unlike the feed list; each row shows id, title, content, cost
        // and enabled.
        assertEquals(List.of("1|全程|42公里|120|1|", "2|半程|21公里|80|0|"), rows(list));

        CalendarMatchApplyEditActivity update = edit(CalendarMatchApplyEditActivity.class, item(list, 1));
        assertEquals("80", text(update, 2));
        // null keeps title and content; cost becomes 60 and enabled becomes 1.
        updates(update, null, null, "60", "1");
        // matchId 9 names no stored match, so the reply reports it by id.
        fails("赛事不存在: 9", edit(CalendarMatchApplyEditActivity.class, null), "迷你", "5公里", "0", "1", "9");
        // An empty cost fails integer parsing, and the reply names all three integer fields.
        fails("请填写整数: cost, enabled, matchId", edit(CalendarMatchApplyEditActivity.class, null), "迷你", "5公里", "", "1", "1");

        assertEquals(List.of("1|全程|42公里|120|1|", "2|半程|21公里|60|1|"), rows(list(CalendarMatchApplyListActivity.class)));
    }

    @Test
    public void userInfosAddUpdateAndKeepTheFormOnFailure() {
        // User info ids start at 10001 here, so 阿甲 is 10001 and 阿乙 is 10002, listed newest first.
        adds(CalendarUserInfoEditActivity.class, "添加成功", new String[]{"阿甲", "5"}, new String[]{"阿乙", "8"});
        CalendarUserInfoListActivity list = list(CalendarUserInfoListActivity.class);
        List<String> rows = rows(list);
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("10002|阿乙|8|"));
        assertTrue(rows.get(1), rows.get(1).startsWith("10001|阿甲|5|"));

        CalendarUserInfo first = item(list, 1);
        CalendarUserInfoEditActivity update = edit(CalendarUserInfoEditActivity.class, first);
        assertEquals("5", text(update, 1));
        // The update changes only field 1, the score, so it goes from 5 to 15.
        updates(update, null, "15");
        // The record is deleted behind the open edit screen, so saving that screen again must
        // report the id as missing.
        assertTrue(call(l -> first.delete(l)).isOk());
        fails("记录不存在: 10001", edit(CalendarUserInfoEditActivity.class, first), "阿丙");
        // A non-numeric score is refused as a non-integer.
        fails("请填写整数: score", edit(CalendarUserInfoEditActivity.class, null), "阿丙", "八分");

        rows = rows(list(CalendarUserInfoListActivity.class));
        assertEquals(1, rows.size());
        assertTrue(rows.get(0), rows.get(0).startsWith("10002|阿乙|8|"));
    }

    @Test
    public void onlineConfigsAddUpdateAndKeepTheFormOnFailure() {
        adds(OnlineConfigEditActivity.class, "添加成功",
                new String[]{"theme", "dark", "主题", "1"}, new String[]{"lang", "zh", "语言", "2"});
        OnlineConfigListActivity list = list(OnlineConfigListActivity.class);
        assertEquals(List.of("2|lang|zh|语言|2|", "1|theme|dark|主题|1|"), rows(list));

        OnlineConfigEditActivity update = edit(OnlineConfigEditActivity.class, item(list, 1));
        assertEquals("dark", text(update, 1));
        updates(update, null, "light");
        fails("缺少参数: key", edit(OnlineConfigEditActivity.class, null), "", "x", "无键", "0");
        fails("请填写整数: group", edit(OnlineConfigEditActivity.class, null), "font", "big", "字体", "");

        assertEquals(List.of("2|lang|zh|语言|2|", "1|theme|light|主题|1|"), rows(list(OnlineConfigListActivity.class)));
    }

    @Test
    public void pagedListLoadsTheNextPageAndStopsAtTheEnd() {
        // Twelve configs k1 to k12 are saved directly; key is copied into a per-iteration local so
        // the lambda can capture it.
        for (int i = 1; i <= 12; i++) {
            String key = "k" + i;
            assertTrue(call(l -> new OnlineConfig().setKey(key).setValue("v").save(l)).isOk());
        }
        OnlineConfigListActivity list = list(OnlineConfigListActivity.class);
        // The first page holds 10 rows, newest first, so k12 leads.
        assertEquals(10, rows(list).size());
        assertTrue(rows(list).get(0).startsWith("12|k12|"));
        // The footer row is visible while more rows may follow; tapping it loads the last two,
        // after which it hides.
        TextView more = footer(list);
        assertEquals(View.VISIBLE, more.getVisibility());
        click(more);
        waitFor("page 2", () -> rows(list).size() == 12);
        assertTrue(rows(list).get(11).startsWith("1|k1|"));
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void unpagedGroupListShowsEveryGroupOnce() {
        // One match (id 1) to hang 11 groups on, one more than the 10-row page of the config list.
        assertTrue(call(l -> openMatch("春季赛").save(l)).isOk());
        for (int i = 1; i <= 11; i++) {
            String title = "组" + i;
            assertTrue(call(l -> new CalendarMatchApply().setTitle(title).setMatchId(1).save(l)).isOk());
        }
        CalendarMatchApplyListActivity list = list(CalendarMatchApplyListActivity.class);
        assertEquals(11, rows(list).size());
        // Row 10 is group 11: empty content, cost 0 and enabled 1, since only title and matchId
        // were set.
        assertEquals("11|组11||0|1|", rows(list).get(10));
        // no "load more" row: a second request would only append the same groups again
        assertEquals(View.GONE, footer(list).getVisibility());
    }

    @Test
    public void applicantsAddUpdateAndKeepTheFormOnFailure() {
        // Applicant records carry the logged-in user's id as their first field.
        String me = login();
        adds(CalendarApplyInfoEditActivity.class, "添加成功",
                new String[]{me, "张三", "13800000001", "a@x.cn", "110101199001011234"},
                new String[]{me, "李四", "13800000002", "b@x.cn", "11010119900101432X"});
        CalendarApplyInfoListActivity list = list(CalendarApplyInfoListActivity.class);
        // Rows show only name and id card, newest first.
        assertEquals(List.of("李四|11010119900101432X|", "张三|110101199001011234|"), rows(list));

        CalendarApplyInfoEditActivity update = edit(CalendarApplyInfoEditActivity.class, item(list, 1));
        assertEquals("13800000001", text(update, 2));
        updates(update, null, "张三丰");
        // A five-digit id card is refused by the id-card check even though phone and email are
        // left empty.
        fails("请填写正确的身份证号", edit(CalendarApplyInfoEditActivity.class, null), me, "王五", "", "", "12345");

        assertEquals(List.of("李四|11010119900101432X|", "张三丰|110101199001011234|"),
                rows(list(CalendarApplyInfoListActivity.class)));
    }

    @Test
    public void applicationsAddUpdateAndKeepTheFormOnFailure() {
        String me = login();
        for (String title : new String[]{"春季赛", "秋季赛"}) {
            assertTrue(call(l -> openMatch(title).save(l)).isOk());
        }
        for (int m = 1; m <= 2; m++) {
            // A per-iteration copy so the lambda can capture it; this gives group 1 under match 1
            // and group 2 under match 2.
            int match = m;
            assertTrue(call(l -> new CalendarMatchApply().setTitle("全程").setMatchId(match).save(l)).isOk());
        }
        // Fields: user id, matchId, status, matchApplyId, name, an empty field, id card, phone;
        // apply2 moves matchId and matchApplyId to 2.
        String[] apply = {me, "1", "1", "1", "张三", "", "110101199001011234", "138"};
        String[] apply2 = apply.clone();
        apply2[1] = apply2[3] = "2";
        adds(CalendarUserApplyMatchEditActivity.class, "报名成功", apply, apply2);
        List<String> rows = rows(list(CalendarUserApplyMatchListActivity.class));
        assertEquals(2, rows.size());
        // Newest first, so the application for the second match leads.
        assertTrue(rows.get(0), rows.get(0).contains("秋季赛|") && rows.get(0).contains("已报名|"));
        assertTrue(rows.get(1), rows.get(1).contains("春季赛|") && rows.get(1).contains("已报名|"));

        // The record is loaded by id rather than taken from a list row, then handed to the edit
        // screen.
        CalendarUserApplyMatch second = call(l -> CalendarUserApplyMatch.findById(2, l)).obj(CalendarUserApplyMatch.class);
        CalendarUserApplyMatchEditActivity update = edit(CalendarUserApplyMatchEditActivity.class, second);
        assertEquals("update", title(update));
        assertEquals("2", text(update, 3));
        // Sets status (field 2) to 2 and phone (field 7) to 139; the record read back afterwards
        // must show both changes.
        updates(update, null, null, "2", null, null, null, null, "139");
        second = call(l -> CalendarUserApplyMatch.findById(2, l)).obj(CalendarUserApplyMatch.class);
        assertEquals(2, (int) second.getStatus());
        assertEquals("139", second.getPhone());
        // Applying again with the same match and person is refused as a duplicate, naming the
        // person.
        fails("张三 已报名该赛事", edit(CalendarUserApplyMatchEditActivity.class, null), apply);
        // An empty status makes the integer check fail, both when updating the existing record and
        // when adding a new one.
        apply2[2] = "";
        fails("请填写整数: matchId, status, matchApplyId", edit(CalendarUserApplyMatchEditActivity.class, second), apply2);
        fails("请填写整数: matchId, status, matchApplyId", edit(CalendarUserApplyMatchEditActivity.class, null), apply2);
        // None of the failed saves added a row.
        assertEquals(2, rows(list(CalendarUserApplyMatchListActivity.class)).size());
    }

    @Test
    public void favouritesAddUpdateAndKeepTheFormOnFailure() {
        String me = login();
        for (String title : new String[]{"春季赛", "夏季赛", "秋季赛"}) {
            assertTrue(call(l -> openMatch(title).save(l)).isOk());
        }
        // Favourites of matches 1 and 2 for the logged-in user; the list is newest first, so match
        // 2 leads.
        adds(CalendarUserCollectMatchEditActivity.class, "收藏成功", new String[]{me, "1"}, new String[]{me, "2"});
        List<String> rows = rows(list(CalendarUserCollectMatchListActivity.class));
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("夏季赛|"));

        CalendarUserCollectMatch second = call(l -> CalendarUserCollectMatch.findById(2, l)).obj(CalendarUserCollectMatch.class);
        CalendarUserCollectMatchEditActivity update = edit(CalendarUserCollectMatchEditActivity.class, second);
        assertEquals("2", text(update, 1));
        // Moves favourite 2 to match 3, which is why 秋季赛 later leads the list.
        updates(update, null, "3");
        // A favourite of a match id that does not exist is refused.
        fails("赛事不存在: 9", edit(CalendarUserCollectMatchEditActivity.class, null), me, "9");
        fails("请填写整数: matchId", edit(CalendarUserCollectMatchEditActivity.class, second), me, "");
        fails("请填写整数: matchId", edit(CalendarUserCollectMatchEditActivity.class, null), me, "一");

        rows = rows(list(CalendarUserCollectMatchListActivity.class));
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("秋季赛|"));
        assertTrue(rows.get(1), rows.get(1).contains("春季赛|"));
    }

    @Test
    public void launcherButtonsOpenTheActivitiesTheyName() throws Exception {
        // Logs in first so that the launched screens have a session user.
        login();
        List<String> labels = new ArrayList<>();
        // Collects the text of every button on the gen launcher; each text is a fully qualified
        // activity class name.
        for (View v : views(start(TestActivity.class, new Intent()).getWindow().getDecorView())) {
            if (v instanceof Button) {
                labels.add(((Button) v).getText().toString());
            }
        }
        // The gen launcher has eight buttons, and each label must open its own screen without that
        // screen closing.
        assertEquals(8, labels.size());
        for (String label : labels) {
            assertFalse(label, list(Class.forName(label).asSubclass(Activity.class)).isFinishing());
        }
        // The calendar debug launcher likewise has a button labelled with ModifyPwdActivity's
        // class name.
        com.wc310.gl.calendar.TestActivity debug = start(com.wc310.gl.calendar.TestActivity.class, new Intent());
        click(button(debug, ModifyPwdActivity.class.getName()));
        assertFalse(next(debug, ModifyPwdActivity.class).isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in as a user the server knows (its CalendarUserInfo), as the login reply would; returns the id. */
    static String login() {
        // The id created for the new user info becomes the session user's id, so records stored
        // with it count as this user's.
        String id = call(l -> new CalendarUserInfo().setNick("跑者").save(l)).obj(CalendarUserInfo.class).getId();
        User user = new User();
        user.setId(id);
        SessionManager.me.save(user);
        return id;
    }

    /** A match whose application window is open now. */
    static CalendarMatch openMatch(String title) {
        long now = System.currentTimeMillis();
        // Applications run from yesterday to tomorrow and the match takes place 9 to 10 days from
        // now, so the match is open now.
        return new CalendarMatch().setTitle(title).setApplyBeginDate(now - DAY).setApplyEndDate(now + DAY)
                .setMatchBeginDate(now + 9 * DAY).setMatchEndDate(now + 10 * DAY).setAddress("广州");
    }

    /** Opens the list screen by its button on the gen launcher and waits for its first reply. */
    static <A extends Activity> A list(Class<A> cls) {
        // Every call starts a new launcher, so the list screen it opens sends a fresh request.
        TestActivity launcher = start(TestActivity.class, new Intent());
        click(button(launcher, cls.getName()));
        A a = next(launcher, cls);
        // The adapter is set once the first reply is in, so a non-null adapter marks the screen as
        // loaded.
        waitFor(cls.getSimpleName(), () -> {
            XListView lv = a.findViewById(R.id.listView);
            return lv != null && lv.getAdapter() != null;
        });
        return a;
    }

    static ListAdapter adapter(Activity a) {
        // XListView wraps its adapter in a HeaderViewListAdapter for its header and footer;
        // unwrapping gives only the data rows and their model items.
        return ((HeaderViewListAdapter) ((XListView) a.findViewById(R.id.listView)).getAdapter()).getWrappedAdapter();
    }

    /** Each row the list's adapter makes, as the texts of its views with an id (the values, not the labels). */
    static List<String> rows(Activity a) {
        List<String> out = new ArrayList<>();
        ListAdapter ad = adapter(a);
        for (int i = 0; i < ad.getCount(); i++) {
            StringBuilder s = new StringBuilder();
            // A null convertView makes the adapter build a new row, and passing the list as parent
            // gives the row proper layout params.
            for (View v : views(ad.getView(i, null, a.findViewById(R.id.listView)))) {
                // Only views with an id are taken, which skips the static labels; for example a
                // feed row reads "1|早报|第一条|…".
                if (v instanceof TextView && v.getId() != View.NO_ID) {
                    s.append(((TextView) v).getText()).append('|');
                }
            }
            out.add(s.toString());
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    static <T> T item(Activity a, int i) {
        // Unchecked cast: the caller's target type decides T, so a wrong type fails at the
        // assignment in the test.
        return (T) adapter(a).getItem(i);
    }

    /** The list's "load more" row (XListView's footer hint). */
    static TextView footer(Activity a) {
        XListView lv = a.findViewById(R.id.listView);
        // The last position of the outer adapter is the XListView footer row; its first child is
        // the hint text.
        return (TextView) ((ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getChildAt(0);
    }

    /** The edit screen brought up as the system would for an intent carrying the record (parcelled). */
    static <A extends Activity> A edit(Class<A> cls, Parcelable record) {
        // The record goes in under its class's simple name, for example "CalendarMatch".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (record != null) {
            intent.putExtra(record.getClass().getSimpleName(), record);
        }
        // The intent is written to a Parcel and read back, so the screen gets a copy rebuilt by
        // the record's CREATOR, as a real start would.
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent parcelled = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return start(cls, parcelled);
    }

    /** Adds each record through an empty edit screen, which shows the reply and closes. */
    static void adds(Class<? extends Activity> cls, String reply, String[]... records) {
        for (String[] record : records) {
            Activity add = edit(cls, null);
            assertEquals("add", title(add));
            assertEquals(reply, save(add, record));
            assertTrue(add.isFinishing());
        }
    }

    /**
     * A successful update must show the success toast and close the edit screen.
     */
    static void updates(Activity edit, String... values) {
        assertEquals("修改成功", save(edit, values));
        assertTrue(edit.isFinishing());
    }

    /** Saving fails: the screen shows the server's message and keeps the form as typed. */
    static void fails(String msg, Activity edit, String... values) {
        assertEquals(msg, save(edit, values));
        assertFalse(edit.isFinishing());
        // Every value passed in, including empty ones, must still be in the same field.
        for (int i = 0; i < values.length; i++) {
            assertEquals(values[i], text(edit, i));
        }
    }

    /**
     * Fields are returned in view-tree order, so indices follow the layout order of the form.
     */
    static List<EditText> fields(Activity a) {
        List<EditText> out = new ArrayList<>();
        for (View v : views(a.getWindow().getDecorView())) {
            if (v instanceof EditText) {
                out.add((EditText) v);
            }
        }
        return out;
    }

    static String text(Activity a, int field) {
        return fields(a).get(field).getText().toString();
    }

    /** Types the values into the fields in order (null keeps one), taps save and returns the reply's toast. */
    static String save(Activity edit, String... values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                fields(edit).get(i).setText(values[i]);
            }
        }
        // The toast count is taken before the click, so a toast from an earlier save cannot end
        // the wait.
        int toasts = ShadowToast.shownToastCount();
        // The edit screens' save button is found by its label.
        click(button(edit, "save/update"));
        waitFor("save reply", () -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tvBaseTitle)).getText().toString();
    }

    static boolean shown(Activity a, String text) {
        for (View v : views(a.getWindow().getDecorView())) {
            // isShown also requires every ancestor to be visible, so text inside a hidden
            // container does not count.
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
                return true;
            }
        }
        return false;
    }

    static Button button(Activity a, String text) {
        for (View v : views(a.getWindow().getDecorView())) {
            if (v instanceof Button && text.equals(((Button) v).getText().toString())) {
                return (Button) v;
            }
        }
        // A missing button fails the test with its label rather than a null pointer.
        throw new AssertionError("no button " + text);
    }

    /** The view and all views under it. */
    static List<View> views(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        // Breadth-first: children are appended to out while it is being read, so the loop reaches
        // them level by level, root first.
        for (int i = 0; i < out.size(); i++) {
            if (out.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) out.get(i);
                for (int j = 0; j < g.getChildCount(); j++) {
                    out.add(g.getChildAt(j));
                }
            }
        }
        return out;
    }
}
