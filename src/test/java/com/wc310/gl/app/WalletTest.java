/*
 * Drives the wallet screens reached from tab 我的 against the server, starting each screen through
 * Robolectric and checking views, toasts, SharedPreferences and the server's own replies. Helpers
 * type text and then idle 100 ms so buttons re-check their state, find views by text, and read the
 * card grid. call() posts straight to the server and waits for its answer; it sets up cards and
 * trades that the screens do not create. walletWithServerCards chains login, server binding, the
 * ID check and opening the wallet, and most tests start there. State carries between steps through
 * the "userInfo" preferences (idName, idNumber, bankString), the server's card list and the
 * logged-in session.
 */
package com.wc310.gl.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wc310.gl.base.session.SessionManager;
import com.wc310.gl.easyincome.R;
import com.wc310.gl.easyincome.model.BankItem;
import com.wc310.gl.easyincome.model.Order;
import com.wc310.gl.easyincome.model.User;
import com.wc310.gl.easyincome.ui.LoginActivity;
import com.wc310.gl.easyincome.ui.main.MainTabActivity;
import com.wc310.gl.easyincome.ui.my.BindTiXianActivity;
import com.wc310.gl.easyincome.ui.my.BindXinYongCardActivity;
import com.wc310.gl.easyincome.ui.my.IDCardValidateActivity;
import com.wc310.gl.easyincome.ui.my.OrderDetailActivity;
import com.wc310.gl.easyincome.ui.my.SearchBankActivity;
import com.wc310.gl.easyincome.ui.my.TiXianActivity;
import com.wc310.gl.easyincome.view.EasyEditText;
import com.wc310.gl.glwidget.SweetAlert.SweetAlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;

import zuo.biao.library.manager.HttpManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** the wallet (tab 我的 → 钱包): ID check, my cards, add a card, unbind, debit card, trade detail. */
public class WalletTest extends AppTestBase {
    /**
     * The phone login() uses; confirmedTrade reads the server's last SMS code for it.
     */
    private static final String PHONE = "13800000007";
    private static final String CMB = "6225880000001234";   // 招商银行 on the server
    private static final String ICBC = "6222020000005678";  // 工商银行 on the server

    /** Lets GLButton's delayed check (50 ms after an edit) run. */
    private static void settle() {
        // 100 ms is twice the 50 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void type(TextView view, String text) {
        view.setText(text);
        // Idling after setText lets text watchers and delayed checks run before the caller
        // asserts.
        settle();
    }

    private static EditText field(Activity a, int easyEditTextId) {
        // EasyEditText keeps the actual EditText in its editText field, and typing goes there.
        return ((EasyEditText) a.findViewById(easyEditTextId)).editText;
    }

    private MainTabActivity myTab() {
        // Started with a plain MAIN intent, then switched to tab 我的 by openMyTab.
        MainTabActivity main = start(MainTabActivity.class, new Intent(Intent.ACTION_MAIN));
        openMyTab(main);
        return main;
    }

    private void login(MainTabActivity main) {
        click(main.findViewById(R.id.login));
        // The login screen is the one this click started; login uses an SMS code for PHONE.
        loginBySmsCode(next(main, LoginActivity.class), PHONE);
    }

    /** Posts to the server as the wallet screens do (GLBaseActivity.post's base address); returns the reply. */
    private static JSONObject call(String path, Object... keyValues) {
        HashMap<String, Object> params = new HashMap<>();
        // keyValues alternates key and value, so ("cardNumber", number) makes one entry; an odd
        // count throws on the missing value.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put((String) keyValues[i], keyValues[i + 1]);
        }
        // A one-element array, so the callback lambda can set it.
        String[] reply = {null};
        HttpManager.getInstance().post(params, "https://api.example/calendar/" + path, 0,
                (code, json, e) -> reply[0] = String.valueOf(json));
        waitFor(path, () -> reply[0] != null);
        return JSON.parseObject(reply[0]);
    }

    private IDCardValidateActivity openIdCheck(MainTabActivity main) {
        // The same entry opens the ID check until it has been passed, and the wallet after that,
        // as the first test shows.
        click(main.findViewById(R.id.walletTextView));
        return next(main, IDCardValidateActivity.class);
    }

    private TiXianActivity openWallet(MainTabActivity main) {
        click(main.findViewById(R.id.walletTextView));
        return next(main, TiXianActivity.class);
    }

    /** Logs in, binds the server cards, passes the ID check and opens the wallet once the server's cards show. */
    private TiXianActivity walletWithServerCards(MainTabActivity main, String... numbers) {
        login(main);
        for (String number : numbers) {
            // Binds directly on the server under the logged-in session, so these cards carry
            // server ids.
            assertEquals("绑定成功", call("user/binddccard", "cardNumber", number).getString("msg"));
        }
        IDCardValidateActivity id = openIdCheck(main);
        // The name goes into phoneEditText and the ID number into smsCodeEditText; the first test
        // reads them back as idName and idNumber.
        type(field(id, R.id.phoneEditText), "张三");
        type(field(id, R.id.smsCodeEditText), "110101199003077774");
        click(id.findViewById(R.id.nextButton));
        TiXianActivity wallet = openWallet(main);
        // The wait needs both the count and a card id, since cards stored on the phone can show
        // first and carry no id.
        waitFor("server cards", () -> cards(wallet) == numbers.length && card(wallet, 0).getCardId() != null);
        return wallet;
    }

    private static GridView grid(TiXianActivity wallet) {
        return wallet.findViewById(R.id.gv_add_card_list);
    }

    private static int cards(TiXianActivity wallet) {
        // A grid with no adapter yet counts as no cards.
        return grid(wallet).getAdapter() == null ? 0 : grid(wallet).getAdapter().getCount();
    }

    private static BankItem card(TiXianActivity wallet, int i) {
        return (BankItem) grid(wallet).getAdapter().getItem(i);
    }

    /** The grid row as drawn: "bank last4 icon-resource". */
    private static String row(TiXianActivity wallet, int i) {
        // Settling lets the grid lay out, and getChildAt indexes the drawn rows.
        settle();
        View row = grid(wallet).getChildAt(i);
        ImageView icon = row.findViewById(R.id.iv_bank_icon);
        return text(row, R.id.tv_bank_name) + " " + text(row, R.id.tv_bank_last4) + " "
                + shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** Adds a card through 添加银行卡 → bank search → number → 确定. */
    private static void addCard(TiXianActivity wallet, String search, String number) {
        click(wallet.findViewById(R.id.tv_add_bank));
        BindXinYongCardActivity add = next(wallet, BindXinYongCardActivity.class);
        // Tapping the bank-name field opens the bank search.
        click(add.findViewById(R.id.tv_holder_name));
        SearchBankActivity banks = next(add, SearchBankActivity.class);
        type(banks.findViewById(R.id.searchbox), search);
        ListView list = banks.findViewById(R.id.lv_search_list);
        // Picks the first match for the search text.
        list.performItemClick(null, 0, 0);
        type(add.findViewById(R.id.et_bank_card), number);
        click(add.findViewById(R.id.ok));
    }

    private static View byText(View root, String text) {
        // Searches depth-first and returns the first view whose text equals the given text,
        // visible or not, or null.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Long-presses a card; the confirm dialog must show the title. */
    private static Dialog longPress(TiXianActivity wallet, int i, String title) {
        settle();
        // The long press goes to ll_card inside the row.
        grid(wallet).getChildAt(i).findViewById(R.id.ll_card).performLongClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SweetAlertDialog && dialog.isShowing());
        // The title must match exactly somewhere in the dialog.
        assertTrue(byText(dialog.getWindow().getDecorView(), title) != null);
        return dialog;
    }

    private static void answer(Dialog dialog, String button) {
        click(byText(dialog.getWindow().getDecorView(), button));
        // Either button closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void idCheckNeedsBothFieldsStoresNameThenWalletOpens() {
        MainTabActivity main = myTab();
        IDCardValidateActivity id = openIdCheck(main);
        View next = id.findViewById(R.id.nextButton);
        // Next stays disabled until both fields have text.
        assertFalse(next.isEnabled());
        type(field(id, R.id.phoneEditText), "张三");
        assertFalse(next.isEnabled());
        // Cleared without settling; the next type() settles for both fields.
        field(id, R.id.phoneEditText).setText("");
        type(field(id, R.id.smsCodeEditText), "110101199003077774");
        assertFalse(next.isEnabled());
        type(field(id, R.id.phoneEditText), "张三");
        assertTrue(next.isEnabled());
        click(next);
        // Passing finishes the check and stores both values in the userInfo preferences.
        assertTrue(id.isFinishing());
        assertEquals("张三", id.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("idName", null));
        assertEquals("110101199003077774", id.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("idNumber", null));

        TiXianActivity wallet = openWallet(main);
        // With the ID check passed, the wallet itself opens.
        assertEquals("我的钱包", text(wallet.getWindow().getDecorView(), R.id.tvBaseTitle));
        // Not logged in: the wallet sends the user to log in.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(wallet).getNextStartedActivity().getComponent().getClassName());
    }

    /** At the start display: each card (border, icon, bank name, last four) lies whole in the grid's set height, which has nothing to scroll. */
    private static void assertCardsWhole(TiXianActivity wallet) {
        settle();
        GridView grid = grid(wallet);
        // Every card must be drawn: the grid holds as many children as the adapter has items.
        assertEquals(cards(wallet), grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            View card = row.findViewById(R.id.ll_card);
            String at = "card " + i + " of " + grid.getChildCount() + " (row " + row.getTop() + ".." + row.getBottom()
                    + ", card " + card.getHeight() + ", grid " + grid.getHeight() + ")";
            // The row must lie inside the grid, and the card inside the row.
            assertTrue(at, row.getTop() >= 0 && row.getBottom() <= grid.getHeight() && card.getBottom() <= row.getHeight());
            for (int id : new int[]{R.id.iv_bank_icon, R.id.tv_bank_name, R.id.tv_bank_last4}) {
                View v = card.findViewById(id);
                // A text part needs at least its text layout height plus its paddings; an image
                // needs only 1 px.
                int needed = v instanceof TextView ? ((TextView) v).getLayout().getHeight()
                        + ((TextView) v).getTotalPaddingTop() + ((TextView) v).getTotalPaddingBottom() : 1;
                assertTrue(at + " part " + v.getTop() + ".." + v.getBottom() + " needs " + needed,
                        v.getTop() >= card.getPaddingTop() && v.getBottom() <= card.getHeight() - card.getPaddingBottom()
                                && v.getHeight() >= needed);
            }
        }
        // The grid scrolls in neither direction, so nothing is hidden past its edges.
        assertFalse(grid.canScrollVertically(1) || grid.canScrollVertically(-1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void walletShowsCardsFromPreferencesAndServerSelectsFillsAndConfirms() {
        MainTabActivity main = myTab();
        TiXianActivity wallet = walletWithServerCards(main, CMB, ICBC);
        // The CMB card and the ICBC card show their bank names, last fours and icons in server
        // order.
        assertEquals("招商银行 1234 " + R.drawable.ump_b007, row(wallet, 0));
        assertEquals("工商银行 5678 " + R.drawable.ump_b003, row(wallet, 1));
        assertCardsWhole(wallet);
        // The first card is selected by default; clicking another moves the selection and colours
        // its name title_color_blue.
        assertTrue(card(wallet, 0).select);
        click(grid(wallet).getChildAt(1).findViewById(R.id.ll_card));
        assertFalse(card(wallet, 0).select);
        assertTrue(card(wallet, 1).select);
        assertEquals(wallet.getResources().getColor(R.color.title_color_blue),
                ((TextView) grid(wallet).getChildAt(1).findViewById(R.id.tv_bank_name)).getCurrentTextColor());

        click(wallet.findViewById(R.id.tv_all_tixian));
        // The withdraw-all button fills in 20.
        assertEquals("20", text(wallet.getWindow().getDecorView(), R.id.tixian_value));
        click(wallet.findViewById(R.id.confirm));
        // Confirm only answers with the 服务升级中 toast.
        assertEquals("服务升级中", ShadowToast.getTextOfLatestToast());

        // A card added on the phone (平安银行: no icon of its own) is stored in bankString and replaces the grid.
        addCard(wallet, "平安", "62305800000099");
        assertEquals(1, cards(wallet));
        // The last four of 62305800000099 are 0099.
        assertEquals("平安银行 0099 " + R.drawable.pay_zhifu, row(wallet, 0));

        // Opening the wallet again: the stored card shows until the server's list (now 5 cards) arrives and replaces it.
        for (String number : new String[]{"6228480000000001", "6227000000000002", "6221880000000003"}) {
            // The two server cards plus these three make five.
            call("user/binddccard", "cardNumber", number);
        }
        TiXianActivity again = openWallet(main);
        waitFor("server cards", () -> cards(again) == 5 && card(again, 0).getCardId() != null);
        // The server's order again, with the CMB card first.
        assertEquals("招商银行 1234 " + R.drawable.ump_b007, row(again, 0));
        assertCardsWhole(again);
    }

    @Test
    public void addCardFiltersBanksNeedsBankAnd14DigitsAndAppends() {
        MainTabActivity main = myTab();
        TiXianActivity wallet = walletWithServerCards(main, CMB);
        click(wallet.findViewById(R.id.tv_add_bank));
        BindXinYongCardActivity add = next(wallet, BindXinYongCardActivity.class);
        // The holder name is the idName stored by the ID check.
        assertEquals("张三", text(add.getWindow().getDecorView(), R.id.tv_real_name));
        View ok = add.findViewById(R.id.ok);
        TextView number = add.findViewById(R.id.et_bank_card);
        // Fourteen digits alone do not enable OK while no bank is chosen.
        type(number, "62260900000000");
        assertFalse(ok.isEnabled());

        click(add.findViewById(R.id.tv_holder_name));
        SearchBankActivity banks = next(add, SearchBankActivity.class);
        ListView list = banks.findViewById(R.id.lv_search_list);
        // The full list holds 15 banks; the search text 中 leaves 2, with the second at index 1.
        assertEquals(15, list.getAdapter().getCount());
        type(banks.findViewById(R.id.searchbox), "中");
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("中信银行", list.getAdapter().getItem(1));
        // A blank search shows the full list again.
        type(banks.findViewById(R.id.searchbox), " ");
        assertEquals(15, list.getAdapter().getCount());
        type(banks.findViewById(R.id.searchbox), "中");
        // Choosing a bank closes the search and fills the bank field.
        list.performItemClick(null, 1, 1);
        assertTrue(banks.isFinishing());
        assertEquals("中信银行", text(add.getWindow().getDecorView(), R.id.tv_holder_name));
        assertTrue(ok.isEnabled());
        // Thirteen digits disable OK, and fourteen enable it again.
        type(number, "6226090000000");
        assertFalse(ok.isEnabled());
        type(number, "62260900000000");
        assertTrue(ok.isEnabled());
        click(ok);
        assertTrue(add.isFinishing());
        // Destroying the add screen must unregister it from EventBus.
        destroy(add);
        assertFalse(EventBus.getDefault().isRegistered(add));
        // bankString stores "bank,number", and the grid now shows only phone-added cards: one row
        // whose last four are 0000.
        assertEquals("中信银行,62260900000000", wallet.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("bankString", null));
        assertEquals(1, cards(wallet));
        assertEquals("中信银行 0000 " + R.drawable.ump_b009, row(wallet, 0));

        addCard(wallet, "邮", "6221880000000042");
        // A second card is appended after a semicolon.
        assertEquals("中信银行,62260900000000;邮政银行,6221880000000042",
                wallet.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("bankString", null));
        assertEquals(2, cards(wallet));
        // This bank has no icon of its own and gets pay_zhifu.
        assertEquals("邮政银行 0042 " + R.drawable.pay_zhifu, row(wallet, 1));
        destroy(wallet);
        assertFalse(EventBus.getDefault().isRegistered(wallet));
    }

    @Test
    public void unbindAsksThenRemovesServerCardAndKeepsOneTheServerRefuses() {
        MainTabActivity main = myTab();
        TiXianActivity wallet = walletWithServerCards(main, CMB, ICBC);
        // 取消 closes the dialog and keeps both cards.
        answer(longPress(wallet, 0, "确定删除招商银行****1234的银行卡吗？"), "取消");
        assertEquals(2, cards(wallet));

        // 确定 unbinds on the server; the grid and the server list each drop to one card.
        answer(longPress(wallet, 0, "确定删除招商银行****1234的银行卡吗？"), "确定");
        waitToast("解绑成功");
        assertEquals(1, cards(wallet));
        assertEquals("工商银行 5678 " + R.drawable.ump_b003, row(wallet, 0));
        assertEquals(1, call("user/getcard").getJSONArray("data").size());

        // A card stored only on the phone has no server id: the server refuses and the card stays.
        addCard(wallet, "平安", "62305800000099");
        // The grid now holds only the phone card, at index 0.
        answer(longPress(wallet, 0, "确定删除平安银行****0099的银行卡吗？"), "确定");
        waitToast("银行卡不存在");
        assertEquals(1, cards(wallet));
    }

    /** Binds the number on a new BindTiXianActivity once the lookup has filled in the bank; returns the screen. */
    private static BindTiXianActivity bindDebitCard(MainTabActivity main, String number, String bankName) {
        BindTiXianActivity bind = start(BindTiXianActivity.class, new Intent(main, BindTiXianActivity.class));
        EditText bank = field(bind, R.id.bankNameEditText);
        // The lookup runs when focus moves from the number field to the bank field, so the number
        // field gets focus first.
        field(bind, R.id.bankNoEditText).requestFocus();
        type(field(bind, R.id.bankNoEditText), number);
        bank.requestFocus();
        // Returns once the looked-up bank name has filled in.
        waitFor("bank name", () -> bankName.equals(bank.getText().toString()));
        settle();
        click(bind.findViewById(R.id.nextButton));
        // The screen finishes when the bind reply arrives, and then starts
        // BindXinYongCardActivity.
        waitFor("bind reply", bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        next(bind, BindXinYongCardActivity.class);
        return bind;
    }

    @Test
    public void debitCardLooksUpBankBindsAndStoresStageAndSettleCard() {
        MainTabActivity main = myTab();
        login(main);
        // Nothing the app reaches starts this screen (only IDCardValidateActivity's unreached callback).
        BindTiXianActivity bind = start(BindTiXianActivity.class, new Intent(main, BindTiXianActivity.class));
        EditText number = field(bind, R.id.bankNoEditText);
        EditText bank = field(bind, R.id.bankNameEditText);
        View next = bind.findViewById(R.id.nextButton);
        // Leaving an empty number field starts no lookup, so no progress dialog appears.
        bank.requestFocus();
        idle();
        assertNull(ShadowDialog.getLatestDialog());

        number.requestFocus();
        type(number, "9999000000000000");
        bank.requestFocus();
        // A lookup shows a progress dialog, which hides when the answer comes.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor("lookup", () -> !progress.isShowing());
        // An unknown number leaves the bank empty and Next disabled.
        assertEquals("", bank.getText().toString());
        assertFalse(next.isEnabled());

        number.requestFocus();
        type(number, CMB);
        bank.requestFocus();
        waitFor("bank name", () -> "招商银行".equals(bank.getText().toString()));
        settle();
        assertTrue(next.isEnabled());
        // Fifteen digits disable Next again.
        type(number, CMB.substring(1));
        assertFalse(next.isEnabled());
        type(number, CMB);
        assertTrue(next.isEnabled());

        click(next);
        waitFor("bind reply", bind::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        next(bind, BindXinYongCardActivity.class);
        User user = User.get(bind);
        assertEquals(SessionManager.me.get().getId(), user.getUserId());
        // After binding, the cached user is at stage 3, and its settle card is the last four of
        // the bound number.
        assertEquals(User.CertificateStage_STEP_3, user.getCertificateStage());
        assertEquals("1234", user.getSettleCard());

        // A second card becomes the settle card.
        assertEquals("5678", User.get(bindDebitCard(main, ICBC, "工商银行")).getSettleCard());
        // Both cards are on the server.
        assertEquals(2, call("user/getcard").getJSONArray("data").size());
    }

    /** A confirmed withdrawal of 100 to the given bound card; returns its order id. */
    private String confirmedTrade(String phone, Object cardId) {
        // Submits a withdrawal of 100, then confirms it with the code the server last sent to
        // phone.
        String orderId = call("trade/submit", "cardId", cardId, "money", "100").getJSONObject("data").getString("orderId");
        assertEquals("提现成功", call("trade/confirm", "orderId", orderId, "money", "100",
                "captcha", server.lastSmsCode(phone)).getString("msg"));
        return orderId;
    }

    /** OrderDetailActivity for the order, once trade/detail has answered: its rows, joined by spaces. */
    private static String orderDetail(MainTabActivity main, String orderId) {
        Order order = new Order();
        // Only the trade id is set; the screen fills in the rest from trade/detail.
        order.setTradeId(orderId);
        View shown = start(OrderDetailActivity.class, new Intent(main, OrderDetailActivity.class)
                .putExtra("order", order)).getWindow().getDecorView();
        // Waits until the id row has text.
        waitFor("trade reply", () -> !text(shown, R.id.idTextView).isEmpty());
        StringBuilder rows = new StringBuilder();
        for (int id : new int[]{R.id.idTextView, R.id.nameTextView, R.id.moneyTextView, R.id.rateTextView,
                R.id.realMoneyTextView, R.id.costMoneyTextView, R.id.stateTextView, R.id.createAtTextView}) {
            // Joins the eight rows with single spaces, with no leading space.
            rows.append(rows.length() == 0 ? "" : " ").append(text(shown, id));
        }
        return rows.toString();
    }

    @Test
    public void orderDetailShowsTradeWithLoggedInUsersNick() {
        MainTabActivity main = myTab();
        Order order = new Order();
        order.setTradeId("1");
        // Logged out, the detail screen sends the user to log in.
        OrderDetailActivity loggedOut = start(OrderDetailActivity.class,
                new Intent(main, OrderDetailActivity.class).putExtra("order", order));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        login(main);
        String nick = SessionManager.me.get().getNick();
        // The debit card bound on the phone leaves this user's profile in the cache.
        bindDebitCard(main, CMB, "招商银行");
        Object cardId = call("user/getcard").getJSONArray("data").getJSONObject(0).get("cardId");
        // A trade as TiXianActivity's (unwired) submit and confirm would post it.
        String orderId = confirmedTrade(PHONE, cardId);
        // The time is read from the server, so the expected text matches exactly.
        String time = call("trade/detail", "tradeId", orderId).getJSONObject("data").getString("tradeTime");
        // The fee is 0.6% of 100.00: 0.60 is charged and 99.40 is received.
        assertEquals(orderId + " " + nick + " 100.00 0.6% 99.40 0.60 交易成功 " + time, orderDetail(main, orderId));

        // Logged out on tab 我的 and in as another user: the name is the new user's.
        click(main.findViewById(R.id.loginOut));
        click(main.findViewById(R.id.login));
        loginBySmsCode(next(main, LoginActivity.class), "13800000008");
        // The new user binds ICBC directly on the server; its card id is under data.
        Object otherCard = call("user/binddccard", "cardNumber", ICBC).getJSONObject("data").get("cardId");
        String other = orderDetail(main, confirmedTrade("13800000008", otherCard));
        // The name is the second field of the joined rows.
        assertEquals(SessionManager.me.get().getNick(), other.split(" ")[1]);
        assertFalse(nick.equals(other.split(" ")[1]));
    }
}
