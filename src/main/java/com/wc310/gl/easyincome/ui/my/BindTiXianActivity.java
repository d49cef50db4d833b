/*
 * Takes a debit card number and a bank name, and submits the card number for binding. When the
 * bank-name field gains focus, the entered number is posted for a bank lookup (request code 1),
 * and the reply fills in the name. The next button uses check() as its check interface, and its
 * click posts the bind request (request code 0). A successful bind moves the stored user to
 * certificate stage 2 and saves the card's last four digits. It then opens the credit-card step
 * and closes this screen.
 */
package com.wc310.gl.easyincome.ui.my;

import android.text.InputType;
import android.view.View;

import com.wc310.gl.base.GLBaseActivity;
import com.wc310.gl.base.model.Result;
import com.wc310.gl.easyincome.R;
import com.wc310.gl.easyincome.model.User;
import com.wc310.gl.easyincome.view.EasyEditText;
import com.wc310.gl.easyincome.view.GLButton;

import java.util.HashMap;

import zuo.biao.library.util.StringUtil;

public class BindTiXianActivity extends GLBaseActivity implements GLButton.CheckInterface {

    private EasyEditText bankNoEditText;
    private EasyEditText bankNameEditText;

    private long lastRequestTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_ti_xian;
    }

    @Override
    public void initView() {
        bankNoEditText = (EasyEditText) findView(R.id.bankNoEditText);
        bankNoEditText.setLeftText("借记卡号");
        bankNoEditText.setHintText("请输入16-19位银行卡号");

        bankNameEditText = (EasyEditText) findView(R.id.bankNameEditText);
        bankNameEditText.setLeftText("银行名称");
        bankNameEditText.setHintText("银行名称");

        GLButton nextButton = (GLButton) findView(R.id.nextButton, this);
        nextButton.setEditText(bankNoEditText.editText);
        nextButton.setEditText(bankNameEditText.editText);
        nextButton.setCheckInterface(this);

        // Restricts the card field to the number keyboard class. Length is not capped here, so the
        // 16-character floor lives in check().
        bankNoEditText.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    public void initData() {
        setTitle("绑定借记卡");
    }

    @Override
    public void initEvent() {
        bankNameEditText.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The lookup fires only when focus arrives and the card field is non-empty. Any
                // length of number is sent, since nothing checks length here.
                if (hasFocus) {
                    String bankNoText = bankNoEditText.editText.getText().toString();
                    if (StringUtil.isEmpty(bankNoText)) {
                        return;
                    }
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("cardNumber", bankNoText);
                    // Request code 1 routes the reply to the bank-name branch of requestCallBack.
                    post("public/getbankinfo", params, 1);
                }
            }
        });
    }

    @Override
    public boolean check() {
        String bankNoText = bankNoEditText.editText.getText().toString();
        String bankNameText = bankNameEditText.editText.getText().toString();
        // Example: a 15-digit number with a bank name fails, while 16 or more digits with any
        // non-empty name passes. No upper bound is checked.
        return !StringUtil.isEmpty(bankNoText) && !StringUtil.isEmpty(bankNameText) && bankNoText.length() >= 16;
    }

    @Override
    public void onClick(View v) {
        String bankNo = bankNoEditText.editText.getText().toString();
        HashMap<String, Object> params = new HashMap<>();
        params.put("cardNumber", bankNo);
        // Only the card number is sent; the shown bank name is not part of the request. Code 0
        // selects the bind branch of requestCallBack.
        post("user/binddccard", params, 0);
    }

    public void requestCallBack(Result result) {
        // Code 0 is the bind reply; its message is toasted whether or not it succeeded.
        if (result.getRequestCode() == 0) {
            showShortToast(result.getMsg());
            if (result.isOk()) {
                // With no logged-in user it returns here, so nothing is stored and no navigation
                // happens.
                if (User.isNoLogin(context, "BindTiXianActivity")) return;
                User user = User.get(context);
                user.setCertificateStage(2);
                String cardNumber = bankNoEditText.editText.getText().toString();
                // Keeps the last four characters, e.g. 6222020200112233 gives 2233. This relies on
                // check() having required at least 16 characters. The field is read again at reply
                // time, so an edit made after submitting changes what is stored.
                user.setSettleCard(cardNumber.substring(cardNumber.length() - 4, cardNumber.length()));
                User.put(context, user);

                toActivity(BindXinYongCardActivity.class);
                finish();
            }

        } else if (result.isOk()) {
            // Any non-zero code is taken as the bank lookup. A failed lookup leaves the name field
            // as it was.
            bankNameEditText.editText.setText(result.getString("bankName"));
        }
    }

}
