/*
 * Shows one trade's details. initData takes the Order passed in the 'order' extra and posts its
 * tradeId to trade/detail. requestCallBack then fills the text views from an Order parsed out of
 * the reply's data. The holder name comes from the locally stored user, not from the reply.
 */
package com.wc310.gl.easyincome.ui.my;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.wc310.gl.base.GLBaseActivity;
import com.wc310.gl.base.model.Result;
import com.wc310.gl.easyincome.R;
import com.wc310.gl.easyincome.model.Order;
import com.wc310.gl.easyincome.model.User;

import java.util.HashMap;

import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.util.JSON;

public class OrderDetailActivity extends GLBaseActivity {


    private TextView idTextView;
    private TextView nameTextView;
    private TextView moneyTextView;
    private TextView rateTextView;
    private TextView realMoneyTextView;
    private TextView costMoneyTextView;
    private TextView stateTextView;
    private TextView createAtTextView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView() {
        idTextView = (TextView) findViewById(R.id.idTextView);
        nameTextView = (TextView) findViewById(R.id.nameTextView);
        moneyTextView = (TextView) findViewById(R.id.moneyTextView);
        rateTextView = (TextView) findViewById(R.id.rateTextView);
        realMoneyTextView = (TextView) findViewById(R.id.realMoneyTextView);
        costMoneyTextView = (TextView) findViewById(R.id.costMoneyTextView);
        stateTextView = (TextView) findViewById(R.id.stateTextView);
        createAtTextView = (TextView) findViewById(R.id.createAtTextView);

        // Blanks the fields so they show nothing until the reply fills them.
        idTextView.setText("");
        nameTextView.setText("");
        moneyTextView.setText("");
        rateTextView.setText("");
        realMoneyTextView.setText("");
        costMoneyTextView.setText("");
        stateTextView.setText("");
    }

    @Override
    public void initData() {
        setTitle("交易详情");
        // With no logged-in user the request is never sent and the fields stay blank.
        if (User.isNoLogin(context, "OrderDetailActivity"))
            return;

        // Expects a Serializable Order under 'order'. Without it, getTradeId() is called on null
        // and throws.
        Order order = (Order) getIntent().getSerializableExtra("order");

        HashMap<String, Object> params = new HashMap<>();
        params.put("tradeId", order.getTradeId());
        // Posts through HttpManager with the activity's response listener. No request code is
        // given, and requestCallBack checks none.
        HttpManager.getInstance().post(params, "trade/detail", getHttpResponseListener());
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    public void requestCallBack(Result result) {
        if (result.isOk()) {
            // The reply's data string is parsed into a new Order. The intent's Order is used only
            // for its tradeId.
            Order order = JSON.parseObject(result.getDataJsonString(), Order.class);

            idTextView.setText(order.getOrderId());
            nameTextView.setText(User.get(context).getName());
            // Concatenating with an empty string turns the amounts into text before setText.
            moneyTextView.setText("" + order.getMoney());
            rateTextView.setText(order.getFeeRate());
            realMoneyTextView.setText("" + order.getRealMoney());
            costMoneyTextView.setText("" + order.getFee());
            stateTextView.setText(order.getStatus());
            // Green when the status equals the fixed string compared here, grey for any other
            // value. A null status also gives grey, because the literal is the receiver of equals.
            stateTextView.setTextColor(Color.parseColor("交易成功".equals(order.getStatus()) ? "#00AF2F" : "#9D9D9D"));
            createAtTextView.setText(order.getTradeTime());

        } else {
            showShortToast(result.getMsg());
        }
    }
}
