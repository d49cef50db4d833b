/*
 * Exercises the app's generated models against the StubServer that AppTestBase starts. Matches and
 * their entry groups are saved, then paged, listed, found and deleted. Each reply's Ok is checked
 * for data, request code, the server-computed price and status strings, and per-user flags. Every
 * request goes through callOnMainThread, which also asserts that the listener runs exactly once
 * and on the main looper. Fixtures save matches first and then groups that use the ids returned.
 * The last test stops the server to check how a network failure is reported.
 */
package com.wc310.gl.app;

import android.os.Looper;

import com.uu.bbs.gen.model.CalendarApplyInfo;
import com.uu.bbs.gen.model.CalendarMatch;
import com.uu.bbs.gen.model.CalendarMatchApply;
import com.uu.bbs.gen.model.CalendarUserApplyMatch;
import com.uu.bbs.gen.model.CalendarUserCollectMatch;
import com.uu.bbs.gen.model.CalendarUserInfo;
import com.wc310.gl.base.kit.JsonKit;
import com.wc310.gl.base.kit.OKResponseListener;
import com.wc310.gl.base.model.Ok;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import zuo.biao.library.manager.HttpManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** HttpManager -> OKResponseListener -> afterRequest(Ok) against the stand-in server, through the app's models. */
public class DataRoundTripTest extends AppTestBase {
    /**
     * Dates are offsets from now, so open or not-yet-open application windows hold whenever the
     * test runs.
     */
    private static final long DAY = 24 * 3600 * 1000L;
    /**
     * JUnit makes a new instance for each test, so each test gets its own now.
     */
    private final long now = System.currentTimeMillis();
    private CalendarMatch open, later;
    private CalendarMatchApply half;

    /** Runs one request with an OKResponseListener and returns the Ok it handed to afterRequest (once, on the main thread). */
    private static Ok callOnMainThread(Consumer<OKResponseListener> request) {
        // Lists are used because the anonymous listener can only capture effectively final locals;
        // got records replies, and onMain records whether each one ran on the main looper.
        List<Ok> got = new ArrayList<>();
        List<Boolean> onMain = new ArrayList<>();
        request.accept(new OKResponseListener() {
            @Override
            public void afterRequest(Ok ok) {
                onMain.add(Looper.myLooper() == Looper.getMainLooper());
                got.add(ok);
            }
        });
        waitFor("reply", () -> !got.isEmpty());
        // A reply from a worker thread or a second call to afterRequest fails here.
        assertEquals("one reply, on the main thread", List.of(true), onMain);
        return got.get(0);
    }

    /**
     * Fails with the server's message when the save is not ok; otherwise returns the object
     * decoded from the reply, so callers get its stored id.
     */
    private static <T> T stored(Class<T> type, Consumer<OKResponseListener> save) {
        Ok ok = callOnMainThread(save);
        assertTrue(ok.getMsg(), ok.isOk());
        return ok.obj(type);
    }

    private static CalendarMatch match(String title, long applyFrom, long applyTo, long begin, int applyType) {
        // The match ends four hours after it begins; applyFrom and applyTo bound the application
        // window that applyStatus is checked against.
        CalendarMatch m = new CalendarMatch().setTitle(title).setApplyBeginDate(applyFrom).setApplyEndDate(applyTo)
                .setMatchBeginDate(begin).setMatchEndDate(begin + 4 * 3600 * 1000L)
                .setAddress("广东 广州 天河 体育中心").setApplyType(applyType);
        return stored(CalendarMatch.class, m::save);
    }

    private static CalendarMatchApply group(CalendarMatch m, String title, int cost, int enabled) {
        // Enabled 0 marks a closed group; the price assertions show such a group is left out of
        // the cheapest price.
        CalendarMatchApply g = new CalendarMatchApply().setMatchId(m.getId()).setTitle(title).setContent("须知")
                .setCost(cost).setEnabled(enabled);
        return stored(CalendarMatchApply.class, g::save);
    }

    /** Two matches: one open for applications (three groups, one closed), one whose window opens tomorrow. */
    private void storeMatches() {
        // later is saved before open, yet page returns open first: rows come ordered by match
        // begin date (day 10 before day 20).
        later = match("山地越野赛", now + DAY, now + 5 * DAY, now + 20 * DAY, 1);
        open = match("城市马拉松", now - DAY, now + DAY, now + 10 * DAY, 0);
        // groups() expects the groups back in this save order: 120, 80, then the closed 30. half
        // is kept for apply.
        group(open, "全程", 120, 1);
        half = group(open, "半程", 80, 1);
        group(open, "迷你跑", 30, 0);
        group(later, "越野组", 0, 1);
    }

    private static void apply(String userId, CalendarMatch m, CalendarMatchApply g, String idCard) {
        // Rows saved here drive myApplyStatus on pages and isApplied on group lists for the userId
        // sent.
        stored(CalendarUserApplyMatch.class, new CalendarUserApplyMatch().setUserId(userId).setMatchId(m.getId())
                .setMatchApplyId(g.getId()).setRealName("张三").setPhone("13800000000").setIdCard(idCard)::save);
    }

    private static List<CalendarMatch> page(int size, int number, String userId) {
        // userId goes in as a request parameter, even when it is null.
        Ok ok = callOnMainThread(l -> CalendarMatch.page(size, number, Ok.create().set("userId", userId), l));
        assertTrue(ok.isOk());
        assertEquals(CalendarMatch.REQUEST_CODE_PAGE, ok.getRequestCode());
        return ok.pageList(CalendarMatch.class);
    }

    private static List<CalendarMatchApply> groups(CalendarMatch m, String userId) {
        // The key carries its operator and is sent as JSON; userId is added only when given, so
        // the flags describe that user.
        Map<String, Object> where = new HashMap<>();
        where.put("matchId=", m.getId());
        Ok params = Ok.create();
        if (userId != null) {
            params.set("userId", userId);
        }
        Ok ok = callOnMainThread(l -> CalendarMatchApply.list(l, params, JsonKit.toJson(where)));
        assertEquals(CalendarMatchApply.REQUEST_CODE_LIST, ok.getRequestCode());
        return ok.list(CalendarMatchApply.class);
    }

    @Test
    public void storesTwoMatchesWithGroupsAndReadsThemBackWithPriceAndStatus() {
        storeMatches();
        assertNotNull(open.getId());
        List<CalendarMatch> rows = page(10, 1, null);
        assertEquals(2, rows.size());
        CalendarMatch a = rows.get(0), b = rows.get(1);   // by start date
        assertEquals(open.getId(), a.getId());
        assertEquals("城市马拉松", a.getTitle());
        assertEquals(now + 10 * DAY, a.getMatchBeginDate().longValue());
        assertEquals(Integer.valueOf(0), a.getApplyType());
        assertEquals("广东 广州 天河 体育中心", a.getAddress());
        assertEquals("报名费用: ￥80起", a.getPrice().toString());   // cheapest open group
        assertEquals("报名中", a.getStr("applyStatus"));
        assertEquals("立即报名", a.getStr("myApplyStatus"));
        assertEquals("山地越野赛", b.getTitle());
        assertEquals("报名费用: 免费", b.getPrice().toString());
        assertEquals("报名未开始", b.getStr("applyStatus"));

        List<CalendarMatchApply> gs = groups(open, null);
        assertEquals(3, gs.size());
        assertEquals("全程", gs.get(0).getTitle());
        assertEquals(Integer.valueOf(120), gs.get(0).getCost());
        assertEquals(1, gs.get(1).getEnabled().intValue());
        assertEquals(0, gs.get(2).getEnabled().intValue());
        assertFalse(gs.get(0).getBoolean("isApplied"));
        assertEquals(1, groups(later, null).size());
    }

    @Test
    public void perUserFlagsFollowTheUserIdSent() {
        storeMatches();
        apply("u1", open, half, "110101199001011234");

        // Only u1 applied to the open match, so u2 and no user both get the default status; the
        // match whose window opens tomorrow shows its own status.
        assertEquals("已报名", page(10, 1, "u1").get(0).getStr("myApplyStatus"));
        assertEquals("立即报名", page(10, 1, "u2").get(0).getStr("myApplyStatus"));
        assertEquals("立即报名", page(10, 1, null).get(0).getStr("myApplyStatus"));
        assertEquals("未开始", page(10, 1, "u1").get(1).getStr("myApplyStatus"));

        List<CalendarMatchApply> mine = groups(open, "u1");
        // Only the second group (half) is flagged for u1.
        assertEquals(List.of(false, true, false), List.of(mine.get(0).getBoolean("isApplied"),
                mine.get(1).getBoolean("isApplied"), mine.get(2).getBoolean("isApplied")));
        for (CalendarMatchApply g : groups(open, "u2")) {
            assertFalse(g.getBoolean("isApplied"));
        }
    }

    @Test
    public void pagesAreOneBasedAndHoldAtMostPageSizeRows() {
        storeMatches();
        match("环湖骑行", now - DAY, now + DAY, now + 15 * DAY, 0);
        // Three matches ordered by begin day (10, 15, 20) give pages of 2 rows, 1 row and none;
        // totalPage is 2 because 3 rows at 2 per page round up.
        List<CalendarMatch> p1 = page(2, 1, null), p2 = page(2, 2, null), p3 = page(2, 3, null);
        assertEquals(2, p1.size());
        assertEquals("城市马拉松", p1.get(0).getTitle());
        assertEquals("环湖骑行", p1.get(1).getTitle());
        assertEquals(1, p2.size());
        assertEquals("山地越野赛", p2.get(0).getTitle());
        assertTrue(p3.isEmpty());
        Map<?, ?> data = callOnMainThread(l -> CalendarMatch.page(2, 2, l)).data();
        assertEquals(3, data.get("totalRow"));
        assertEquals(2, data.get("totalPage"));
        assertEquals(2, data.get("pageNumber"));
    }

    @Test
    public void whereKeysAreAndedAndFailuresComeBackAsTheCallersExpect() {
        storeMatches();
        // u1 collects later and u2 collects open, so a find on u1 and open must match neither
        // until mine is saved: the where keys are combined with AND.
        CalendarUserCollectMatch other = stored(CalendarUserCollectMatch.class,
                new CalendarUserCollectMatch().setUserId("u1").setMatchId(later.getId())::save);
        stored(CalendarUserCollectMatch.class, new CalendarUserCollectMatch().setUserId("u2").setMatchId(open.getId())::save);
        String where = Ok.create().set("userId=", "u1").set("matchId=", open.getId()).json();

        // MatchDetailActivity: nothing found -> obj null -> "not collected"
        Ok none = callOnMainThread(l -> CalendarUserCollectMatch.find(where, l));
        assertEquals(CalendarUserCollectMatch.REQUEST_CODE_FIND, none.getRequestCode());
        assertNull(none.obj(CalendarUserCollectMatch.class));

        CalendarUserCollectMatch mine = stored(CalendarUserCollectMatch.class,
                new CalendarUserCollectMatch().setUserId("u1").setMatchId(open.getId())::save);
        CalendarUserCollectMatch found = callOnMainThread(l -> CalendarUserCollectMatch.find(where, l)).obj(CalendarUserCollectMatch.class);
        assertEquals(mine.getId(), found.getId());
        assertEquals("u1", found.getUserId());
        // A hand-written JSON where string must work the same as one built by Ok.json().
        String loose = "{\"userId=\":\"u1\",\"matchId=\":\"" + later.getId() + "\"}";
        assertEquals(other.getId(), callOnMainThread(l -> CalendarUserCollectMatch.find(loose, l)).obj(CalendarUserCollectMatch.class).getId());

        // MatchDetailActivity / CalendarApplyInfoAdapter: a delete succeeds once, then fails with a message
        assertTrue(callOnMainThread(mine::delete).isOk());
        // A second delete of the same object fails with a message and keeps the delete request
        // code; an id never stored fails the same way.
        Ok gone = callOnMainThread(mine::delete);
        assertTrue(gone.isFail());
        assertFalse(gone.getMsg().isEmpty());
        assertEquals(CalendarUserCollectMatch.REQUEST_CODE_DELETE, gone.getRequestCode());
        assertNull(callOnMainThread(l -> CalendarUserCollectMatch.find(where, l)).obj(CalendarUserCollectMatch.class));
        Ok unknown = callOnMainThread(new CalendarApplyInfo().setId(999)::delete);
        assertTrue(unknown.isFail());
        assertFalse(unknown.getMsg().isEmpty());

        // MyFragment: an unknown profile id is ok with no object (the session is then dropped)
        Ok profile = callOnMainThread(l -> CalendarUserInfo.findById("nobody", l));
        assertTrue(profile.isOk());
        assertNull(profile.obj(CalendarUserInfo.class));
    }

    @Test
    public void networkFailureBecomesFailedOkWithMessageAndRequestCode() {
        // With the server stopped, each call fails at the connection, yet the listener must still
        // run once on the main thread.
        server.stop();
        Ok page = callOnMainThread(l -> CalendarMatch.page(10, 1, Ok.create().set("userId", null), l));
        assertTrue(page.isFail());
        assertFalse(page.isOk());
        assertFalse(page.getMsg().trim().isEmpty());
        assertEquals(CalendarMatch.REQUEST_CODE_PAGE, page.getRequestCode());
        // A failed reply gives an empty page list rather than an error.
        assertTrue(page.pageList(CalendarMatch.class).isEmpty());

        Ok get = callOnMainThread(l -> HttpManager.getInstance().get("user/getcard", l));
        assertTrue(get.isFail());
        assertFalse(get.getMsg().trim().isEmpty());
        // A raw HttpManager get carries no model request code and reports 0.
        assertEquals(0, get.getRequestCode());
    }
}
