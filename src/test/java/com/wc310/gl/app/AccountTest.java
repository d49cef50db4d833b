/*
 * Robolectric tests that drive the account screens as a user would. Each test starts from the
 * launcher, moves between activities through base-class helpers, types into fields and waits for
 * toasts. They check the session through SessionManager.me and the 我的 tab's covered state. SMS
 * codes are read back from the test server, so a test can send a right or a deliberately wrong
 * code. Restarts are simulated by destroying the main activity and calling SessionManager.init
 * again, so the session must come back from storage and not from memory.
 */
package com.wc310.gl.app;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.uu.bbs.gen.activity.list.CalendarApplyInfoListActivity;
import com.uu.bbs.gen.activity.list.CalendarUserApplyMatchListActivity;
import com.uu.bbs.gen.activity.list.CalendarUserCollectMatchListActivity;
import com.uu.bbs.gen.model.CalendarMatch;
import com.uu.bbs.gen.model.CalendarUserInfo;
import com.wc310.gl.base.kit.OKResponseListener;
import com.wc310.gl.base.quick.MenuItem;
import com.wc310.gl.base.session.SessionManager;
import com.wc310.gl.calendar.MatchDetailActivity;
import com.wc310.gl.calendar.SettingActivity;
import com.wc310.gl.easyincome.R;
import com.wc310.gl.easyincome.ui.LoginActivity;
import com.wc310.gl.easyincome.ui.main.MainTabActivity;
import com.wc310.gl.easyincome.ui.my.IDCardValidateActivity;
import com.wc310.gl.easyincome.ui.my.ModifyPwdActivity;
import com.wc310.gl.easyincome.ui.my.TiXianActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** login by SMS code or password, the session, the 我的 tab, settings, logout, change password, gating. */
public class AccountTest extends AppTestBase {
    /**
     * Two different numbers. Tests that log in with PHONE_A expect the masked nick "138****1111",
     * built from its first three and last four digits.
     */
    private static final String PHONE_A = "13800001111";
    private static final String PHONE_B = "13900002222";

    /** Runs a model call through the app's own classes and checks the server's OK. */
    private static void store(String what, Consumer<OKResponseListener> request) {
        // The failure message names the step, for example "nick stored".
        assertTrue(what + " stored", call(request).isOk());
    }

    /** A user can only press an enabled button (performClick alone would ignore that). */
    private static void press(Activity a, int id) {
        // The message uses the view's resource name, for example "loginBtn enabled", so a failure
        // shows which button was greyed out.
        assertTrue(a.getResources().getResourceEntryName(id) + " enabled", a.findViewById(id).isEnabled());
        click(a.findViewById(id));
    }

    /** Clicks the SimpleListMenuFragment row showing the name. */
    private static void clickRow(View root, String name) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        // A name that is not on screen fails here with IndexOutOfBoundsException.
        View row = found.get(0);
        // Stops when row's parent is a direct child of the RecyclerView, so the click goes to a
        // view one level below the item root.
        while (!(row.getParent().getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row);
    }

    private static boolean covered(View my) {
        // Both the blur layer and the login button must be visible. A tab with just one of them
        // does not count as covered.
        return my.findViewById(R.id.blur_view).getVisibility() == View.VISIBLE
                && my.findViewById(R.id.login).getVisibility() == View.VISIBLE;
    }

    private static String nick(View my) {
        return ((TextView) my.findViewById(R.id.nickTextView)).getText().toString();
    }

    /** Gets an SMS code for the phone on the login screen (the server logs it) and returns it. */
    private String getCode(LoginActivity login, String phone) {
        type(login, R.id.phoneEditText, phone);
        // Reset right before the press, so the toast waited for comes from this request and not
        // from an earlier step.
        ShadowToast.reset();
        press(login, R.id.getSmsCodeButton);
        waitToast("验证码已发送");
        return server.lastSmsCode(phone);
    }

    /** Logs in on the login screen shown, by SMS code; each button must be enabled and the code's toast shown. */
    private void loginBySms(LoginActivity login, String phone) {
        type(login, R.id.smsCodeEditText, getCode(login, phone));
        press(login, R.id.loginBtn);
        // Finishing the login screen is the success signal. A rejected login never ends this wait.
        waitFor("login", login::isFinishing);
    }

    private void loginBySms(MainTabActivity main, String phone) {
        click(openMyTab(main).findViewById(R.id.login));
        loginBySms(next(main, LoginActivity.class), phone);
    }

    @Test
    public void smsLoginRegistersNewPhoneAndSessionOutlivesRestart() {
        MainTabActivity main = startFromLauncher();
        View my = openMyTab(main);
        assertTrue(covered(my));
        click(my.findViewById(R.id.login));
        LoginActivity login = next(main, LoginActivity.class);
        View smsButton = login.findViewById(R.id.getSmsCodeButton);
        // Dropping the first digit leaves 10 digits, which must keep the SMS button disabled.
        type(login, R.id.phoneEditText, PHONE_A.substring(1));
        assertFalse(smsButton.isEnabled());
        String code = getCode(login, PHONE_A);
        // Checked right after sending, so the countdown label must already be showing.
        assertEquals("60s", ((TextView) smsButton).getText().toString());
        // Still disabled because no code has been typed yet.
        assertFalse(login.findViewById(R.id.loginBtn).isEnabled());

        // Changes only the first digit ('9' to '0', anything else to '9'), so the result always
        // differs from the real code. For example, "123456" becomes "923456".
        String wrong = (code.charAt(0) == '9' ? "0" : "9") + code.substring(1);
        type(login, R.id.smsCodeEditText, wrong);
        press(login, R.id.loginBtn);
        waitToast("验证码错误");
        assertFalse(login.isFinishing());
        assertFalse(SessionManager.me.isLogin());

        type(login, R.id.smsCodeEditText, code);
        press(login, R.id.loginBtn);
        // A phone that is not yet known registers on its first SMS login, and that shows a
        // different toast from a plain login.
        waitToast("注册成功");
        assertTrue(login.isFinishing());
        assertEquals(PHONE_A, SessionManager.me.get().getPhone());
        assertFalse(covered(my));
        waitFor("nick from CalendarUserInfo", () -> "138****1111".equals(nick(my)));

        // The nick is read from CalendarUserInfo, and the session is still there after a restart.
        String id = SessionManager.me.get().getId();
        store("nick", l -> new CalendarUserInfo().setId(id).setNick("阿甘").update(l));
        destroy(main);
        // Re-reads the stored session as a new process would, so the following checks prove the
        // session was persisted.
        SessionManager.init(RuntimeEnvironment.getApplication());
        View myAgain = openMyTab(startFromLauncher());
        assertFalse(covered(myAgain));
        waitFor("new nick", () -> "阿甘".equals(nick(myAgain)));

        // A session whose CalendarUserInfo is gone is dropped when the tab loads it.
        store("info deleted", l -> CalendarUserInfo.delete(id, l));
        View myLast = openMyTab(startFromLauncher());
        // Waits rather than asserts, because the session is dropped only after the tab's user-info
        // request fails to find the deleted record.
        waitFor("stale session dropped", () -> covered(myLast));
        assertFalse(SessionManager.me.isLogin());
    }

    @Test
    public void failedSmsRequestStopsCountdown() {
        MainTabActivity main = startFromLauncher();
        click(openMyTab(main).findViewById(R.id.login));
        LoginActivity login = next(main, LoginActivity.class);
        TextView smsButton = login.findViewById(R.id.getSmsCodeButton);
        String label = smsButton.getText().toString();
        // Eleven digits keeps the button enabled on the client, but the server rejects the number.
        type(login, R.id.phoneEditText, "23800001111");
        assertTrue(smsButton.isEnabled());
        // No looper idle between the tap and the check: the server's refusal must not arrive first.
        smsButton.performClick();
        // Checked synchronously after the tap: the button disables itself before the server
        // replies.
        assertFalse(smsButton.isEnabled());
        waitToast("请输入正确的手机号");
        assertEquals(label, smsButton.getText().toString());
        // After the refusal the label and the enabled state must both be back, so a failed request
        // does not lock the button for the full countdown.
        assertTrue(smsButton.isEnabled());
        assertFalse(login.isFinishing());
    }

    @Test
    public void passwordSetInModifyPwdLogsInAfterSettingsLogout() {
        MainTabActivity main = startFromLauncher();
        loginBySms(main, PHONE_B);
        View my = openMyTab(main);
        clickRow(my, "设置");
        SettingActivity setting = next(main, SettingActivity.class);
        clickRow(setting.findViewById(R.id.root), "修改密码");
        ModifyPwdActivity modify = next(setting, ModifyPwdActivity.class);

        type(modify, R.id.phoneEditText, PHONE_B);
        ShadowToast.reset();
        press(modify, R.id.getSmsCodeButton);
        waitToast("验证码已发送");
        String code = server.lastSmsCode(PHONE_B);
        // Picks whichever of two fixed codes differs from the real one, so this attempt is always
        // wrong.
        type(modify, R.id.smsCodeEditText, code.equals("000000") ? "111111" : "000000");
        type(modify, R.id.newPwdEditText, "run2024");
        press(modify, R.id.nextButton);
        waitToast("验证码错误");
        assertFalse(modify.isFinishing());
        type(modify, R.id.smsCodeEditText, code);
        press(modify, R.id.nextButton);
        waitToast("密码修改成功");
        assertTrue(modify.isFinishing());

        // Logging out from settings must close settings and uncover the tab that is still open
        // underneath.
        click(setting.findViewById(R.id.loginOut));
        assertTrue(setting.isFinishing());
        assertFalse(SessionManager.me.isLogin());
        assertTrue(covered(my));

        click(my.findViewById(R.id.login));
        LoginActivity login = next(main, LoginActivity.class);
        // Switches to password mode. The two checks confirm that only the password panel is
        // visible.
        click(login.findViewById(R.id.switchTextView));
        assertEquals(View.VISIBLE, login.findViewById(R.id.pwdLoginRootView).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.smsCodeLoginRootView).getVisibility());
        type(login, R.id.phoneEditText, PHONE_B);
        // A password other than the one just set must be refused, which shows the change replaced
        // it.
        type(login, R.id.pwdEditText, "run2023");
        press(login, R.id.loginBtn);
        waitToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        type(login, R.id.pwdEditText, "run2024");
        press(login, R.id.loginBtn);
        waitToast("登录成功");
        assertTrue(login.isFinishing());
        assertEquals(PHONE_B, SessionManager.me.get().getPhone());
        assertFalse(covered(my));
    }

    @Test
    public void myTabRowsJiFenAndWalletOpenTheirScreens() {
        MainTabActivity main = startFromLauncher();
        loginBySms(main, PHONE_A);
        View my = openMyTab(main);
        clickRow(my, "参赛人管理");
        next(main, CalendarApplyInfoListActivity.class);
        clickRow(my, "我的赛事");
        next(main, CalendarUserApplyMatchListActivity.class);
        clickRow(my, "设置");
        next(main, SettingActivity.class);
        click(my.findViewById(R.id.collectTextView));
        next(main, CalendarUserCollectMatchListActivity.class);
        click(my.findViewById(R.id.jiFenTextView));
        waitToast("即将上线~");

        click(my.findViewById(R.id.walletTextView));
        IDCardValidateActivity idCheck = next(main, IDCardValidateActivity.class);
        // On this screen the fields with these ids hold the name and the ID number.
        type(idCheck, R.id.phoneEditText, "王小明");
        type(idCheck, R.id.smsCodeEditText, "110101199003078515");
        press(idCheck, R.id.nextButton);
        // The screen closes on success, and the next wallet tap then opens the withdrawal screen
        // instead.
        assertTrue(idCheck.isFinishing());
        click(my.findViewById(R.id.walletTextView));
        next(main, TiXianActivity.class);
    }

    /** Stores a match open for applications and opens its detail from tab 热门. */
    private static MatchDetailActivity openMatchDetail(MainTabActivity main) {
        // The application window runs from a day ago to a day ahead, so it is open now. The match
        // starts a week out. The L suffix keeps the multiplications in long.
        long day = 24 * 3600 * 1000L, now = System.currentTimeMillis();
        store("match", l -> new CalendarMatch().setTitle("城市半程马拉松").setAddress("广东 广州 天河").setApplyType(0)
                .setApplyBeginDate(now - day).setApplyEndDate(now + day)
                .setMatchBeginDate(now + 7 * day).setMatchEndDate(now + 8 * day).save(l));
        click(main.findViewById(R.id.llBottomTabTab1));
        ListView list = main.findFragmentByPosition(1).getView().findViewById(R.id.listView);
        // At least two items are needed, because the click below uses position 1.
        waitFor("hot list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
        return next(main, MatchDetailActivity.class);
    }

    @Test
    public void myTabLogoutEndsSessionAndLoginWorksAgain() {
        MainTabActivity main = startFromLauncher();
        loginBySms(main, PHONE_A);
        View my = openMyTab(main);
        click(my.findViewById(R.id.loginOut));
        assertTrue(covered(my));
        assertFalse(SessionManager.me.isLogin());
        MatchDetailActivity detail = openMatchDetail(main);
        // While logged out, this icon must open the login screen.
        click(detail.findViewById(R.id.navRightButton1));
        next(detail, LoginActivity.class);

        destroy(main);
        SessionManager.init(RuntimeEnvironment.getApplication());
        MainTabActivity again = startFromLauncher();
        View myAgain = openMyTab(again);
        assertTrue(covered(myAgain));
        loginBySms(again, PHONE_A);
        assertFalse(covered(myAgain));
        waitFor("nick", () -> "138****1111".equals(nick(myAgain)));
        // the same logout as a menu item handed to the activity
        again.onListFragmentInteraction(new MenuItem("退出登录", null, null));
        assertFalse(SessionManager.me.isLogin());
        assertTrue(covered(myAgain));
    }

    @Test
    public void favouriteIconOpensLoginOnlyWhenLoggedOut() {
        MainTabActivity main = startFromLauncher();
        MatchDetailActivity detail = openMatchDetail(main);

        click(detail.findViewById(R.id.navRightButton1));
        // Login is started for a result with the session's request code and is told which activity
        // to return to.
        assertEquals(SessionManager.REQUEST_CODE_LOGIN, shadowOf(detail).peekNextStartedActivityForResult().requestCode);
        assertEquals("com.wc310.gl.calendar.MatchDetailActivity",
                shadowOf(detail).peekNextStartedActivity().getStringExtra("returnActivityName"));
        loginBySms(next(detail, LoginActivity.class), PHONE_A);

        ShadowToast.reset();
        click(detail.findViewById(R.id.navRightButton1));
        waitToast("收藏成功");
        // Once logged in, tapping favourite saves the match and starts no activity.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
