/*
 * Shows the user's bound bank cards on a withdrawal screen and drives the server calls for listing
 * cards, unbinding a card and withdrawing money. Cards arrive in two ways, and each one replaces
 * allBank and rebuilds the grid through setBankCardAdapter. One is the saved preference string
 * read in setBankView, which runs again on any String posted on EventBus. The other is the
 * card-list reply parsed in requestCallBack. A withdrawal takes two steps in order: trade/submit
 * sends the selected card and the amount and returns an orderId, and only then does trade/confirm
 * send the amount, the SMS code and that orderId.
 */
package com.wc310.gl.easyincome.ui.my;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.wc310.gl.base.GLBaseActivity;
import com.wc310.gl.base.model.Result;
import com.wc310.gl.easyincome.R;
import com.wc310.gl.easyincome.model.BankItem;
import com.wc310.gl.easyincome.model.User;
import com.wc310.gl.easyincome.ui.my.adapter.AlreadyBindBankAdapter;
import com.wc310.gl.easyincome.view.GLButton;
import com.wc310.gl.easyincome.view.GLCountDownButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.util.JSON;
import zuo.biao.library.util.ScreenUtil;
import zuo.biao.library.util.StringUtil;

public class TiXianActivity extends GLBaseActivity implements GLButton.CheckInterface {

    /**
     * Request codes passed to post and read back in requestCallBack to tell replies apart; code 0
     * is handled there as the card-list reply.
     */
    public static final int REQUEST_CODE_SUBMIT_SMS = 1;
    public static final int REQUEST_CODE_CONFIRM = 2;
    public static final int REQUEST_CODE_UNBIND_CARD = 3;
    private TextView tv_balance;
    private TextView tv_can_tixian;
    private TextView tv_add_bank;
    private GLCountDownButton getSmsCodeButton;
    private EditText moneyEditText;
    private EditText smsCodeEditText;
    private Button confirm;
    private GLButton submitBtn;
    private EditText et_tixian_value;
    private EditText et_tixan_password;
    private Button tv_all_tixian;
    private WebView wv;
    private GridView gv_add_card_list;
    /**
     * Set by a successful trade/submit reply and checked by the confirm step, which refuses to run
     * while it is empty.
     */
    private String orderId;
    private TextView last4TextView;
    /**
     * Cards shown in the grid; this same list object is handed to the adapter, so a removal there
     * shrinks it here too.
     */
    private List<BankItem> allBank;
    private Button addCardButton;
    private GridView gridView;
    private AlreadyBindBankAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ti_xian;
    }

    public void requestCallBack(Result result) {
        // A successful reply with request code 0 replaces allBank with the card list parsed from
        // its list data and rebuilds the grid.
        if (result.getRequestCode() == 0 && result.isOk()) {
            allBank = JSON.parseArray(result.getListDataJsonString(), BankItem.class);
            setBankCardAdapter();
        } else if (result.getRequestCode() == REQUEST_CODE_SUBMIT_SMS) {
            showShortToast(result.getMsg());
            if (result.isOk()) {
                // The orderId from a successful submit is what later lets the confirm step run;
                // focus then moves to the SMS code field.
                this.orderId = result.getString("orderId");
                this.smsCodeEditText.requestFocus();
            } else {
                // A failed submit stops the countdown so the user can ask for a code again.
                getSmsCodeButton.removeCountDown();
            }
        } else if (result.getRequestCode() == REQUEST_CODE_CONFIRM) {
            showShortToast(result.getMsg());
            if (result.isOk()) {
                // Only a successful confirm closes the screen; a failure just shows the message.
                finish();
            }
        } else if (result.getRequestCode() == REQUEST_CODE_UNBIND_CARD) {
            if (result.isOk()) {
                // The server accepted the unbind, so the adapter drops the card the user
                // long-pressed and the grid height is recomputed for one fewer card.
                adapter.remove();
                resetGridViewHeight();
            }
            showShortToast(result.getMsg());
        }
    }

    @Override
    public void initView() {
        // Registered here and unregistered in onDestroy; while registered, any String event makes
        // the screen reread the saved cards.
        EventBus.getDefault().register(this);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_all_tixian = (Button) findViewById(R.id.tv_all_tixian);
        tv_all_tixian.setOnClickListener(this);
        tv_can_tixian = (TextView) findViewById(R.id.tv_can_tixian);
        tv_add_bank = (TextView) findViewById(R.id.tv_add_bank);
        confirm = (Button) findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        tv_add_bank.setOnClickListener(this);
        et_tixian_value = (EditText) findViewById(R.id.tixian_value);
        et_tixan_password = (EditText) findViewById(R.id.et_tixan_password);
        wv = (WebView) findViewById(R.id.we_hint);
        gv_add_card_list = (GridView) findViewById(R.id.gv_add_card_list);
        setBankView();
    }

    @Subscribe
    public void onEvent(String event) {
        setBankView();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base teardown so no event reaches a screen that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Rebuilds allBank from the saved "bankString" preference, written as name,cardNo pairs joined
     * by ';'. For example "A,111;B,222" gives two cards, A with 111 and B with 222, and a trailing
     * ';' adds nothing because split drops trailing empty parts. An empty or missing preference
     * returns early and keeps the current list.
     */
    private void setBankView() {
        SharedPreferences userInfo = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String bankString = userInfo.getString("bankString", "");
        if (StringUtil.isEmpty(bankString)) {
            return;
        }
        allBank = new ArrayList<>();
        String[] split = bankString.split(";");
        try {
            for (int i = 0; i < split.length; i++) {
                String[] bankinfo = split[i].split(",");
                BankItem temp = new BankItem();
                temp.setBankName(bankinfo[0]);
                temp.setCardNo(bankinfo[1]);
                allBank.add(temp);
            }
            setBankCardAdapter();
        } catch (Exception e) {
            // A part without a comma makes bankinfo[1] fail, and that error, like any other here,
            // is rethrown as a RuntimeException carrying the original message.
            throw new RuntimeException("setBankCardAdapter: error:" + e.getMessage());
        }
    }

    @Override
    public void initData() {
        setTitle("我的钱包");
        // The card-list request is sent before the login check, so it goes out even when no user
        // is logged in.
        HttpManager.getInstance().get("user/getcard", getHttpResponseListener());

        if (User.isNoLogin(context, TiXianActivity.class.getSimpleName())) {
            return;
        }
        User.get(context);

        String format = String.format("到账银行卡(尾号%s)", "8888");
        Spannable span = new SpannableStringBuilder(format);
        span.setSpan(new ForegroundColorSpan(Color.RED), 8, 12, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); //设置指定位置文字的颜色
    }

    private void setBankCardAdapter() {
        // Does nothing for a null or empty list, so the previous adapter and grid height stay as
        // they were.
        if (allBank != null && allBank.size() > 0) {
            resetGridViewHeight(gv_add_card_list, allBank.size());
            // A new adapter is made on every rebuild, so the selection resets to the first card
            // and the unbind listener has to be set again, as below.
            adapter = new AlreadyBindBankAdapter(this, allBank);
            adapter.setSelected(0);
            gv_add_card_list.setAdapter(adapter);
            adapter.setUnBindCardListener(new AlreadyBindBankAdapter.UnBindCardListener() {
                @Override
                public void unBind(BankItem cardItem) {
                    HashMap<String, Object> requestMap = new HashMap<>();
                    requestMap.put("cardId", cardItem.getCardId());
                    // The reply comes back with REQUEST_CODE_UNBIND_CARD, and the card is removed
                    // locally only once the server reports success.
                    post("user/unbindcccard", requestMap, REQUEST_CODE_UNBIND_CARD);
                }
            });
        }
    }

    /**
     * Uses allBank's current size; after adapter.remove this is already one smaller, because both
     * hold the same list.
     */
    public void resetGridViewHeight() {
        resetGridViewHeight(gv_add_card_list, allBank.size());
    }

    /**
     * Lays the cards out two per row, rounding the row count up: 5 cards give 3 rows. Each row
     * takes fit(35) + fit(8), so 3 rows give (fit(35) + fit(8)) * 3.
     */
    public void resetGridViewHeight(GridView gridView, int count) {
        int remainder = count % 2;
        int row = count / 2;
        row += remainder != 0 ? 1 : 0;
        int rowHeight = (int) (ScreenUtil.fit(35f) + ScreenUtil.fit(8f));
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Zero cards give zero rows and a height of 0.
        params.height = rowHeight * row;
        gridView.setLayoutParams(params);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onClick(View v) {
        // Confirm step: a toast refuses it until a successful submit has stored an orderId.
        if (v == submitBtn) {
            if (TextUtils.isEmpty(orderId)) {
                showShortToast("请先获取验证码");
                return;
            }
            HashMap<String, Object> requestMap = new HashMap<>();
            requestMap.put("money", moneyEditText.getText().toString());
            requestMap.put("captcha", smsCodeEditText.getText().toString());
            requestMap.put("orderId", orderId);
            post("trade/confirm", requestMap, REQUEST_CODE_CONFIRM);
        } else if (v == tv_all_tixian) {
            et_tixian_value.setText("20");
            et_tixian_value.clearFocus();
        } else if (v == confirm) {
            showShortToast("服务升级中");
        } else if (v == tv_add_bank) {
            toActivity(BindXinYongCardActivity.class);
        } else if (v == getSmsCodeButton) {
            // Submit step: sends the card at the adapter's selected position along with the typed
            // amount; the reply carries the orderId that the confirm step needs.
            HashMap<String, Object> requestMap = new HashMap<>();
            requestMap.put("cardId", allBank.get(adapter.getSelectPosition()).getCardId());
            requestMap.put("money", moneyEditText.getText().toString());
            post("trade/submit", requestMap, REQUEST_CODE_SUBMIT_SMS);
        }
    }

    /**
     * Called through GLButton.CheckInterface. Enables the SMS button when an amount is typed and
     * no countdown is running, and disables it when the amount is empty and no countdown is
     * running; a running countdown leaves the button as it is. Returns true only when the amount
     * and the SMS code are both filled in and at least one card is loaded.
     */
    @Override
    public boolean check() {
        String moneyS = moneyEditText.getText().toString();
        String smsCodeS = smsCodeEditText.getText().toString();
        if (!getSmsCodeButton.isCountDownNow() && StringUtil.isNotEmpty(moneyS, true)) {
            getSmsCodeButton.setEnabled(true);
        }
        if (TextUtils.isEmpty(moneyS) && !getSmsCodeButton.isCountDownNow()) {
            getSmsCodeButton.setEnabled(false);
        }
        if (!TextUtils.isEmpty(moneyS) && !TextUtils.isEmpty(smsCodeS)) {
            if (allBank != null && allBank.size() != 0) {
                return true;
            }
        }
        return false;
    }
}
