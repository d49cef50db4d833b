/*
 * Adds a bank card entry: the user picks a bank on a search screen and types a card number, and
 * submitting appends the pair to a locally stored list. The chosen bank arrives over EventBus as a
 * String event, so the activity registers in initView and unregisters in onDestroy. The submit
 * button is enabled only while a bank is set and the card number has at least 14 characters. The
 * text watcher, check() and the event handler all apply that rule. On submit the updated list is
 * saved to the userInfo preferences and posted on EventBus before the screen closes.
 */
package com.wc310.gl.easyincome.ui.my;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wc310.gl.base.GLBaseActivity;
import com.wc310.gl.base.model.Result;
import com.wc310.gl.easyincome.R;
import com.wc310.gl.easyincome.model.User;
import com.wc310.gl.easyincome.view.EasyEditText;
import com.wc310.gl.easyincome.view.GLButton;
import com.wc310.gl.easyincome.view.GLCountDownButton;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import zuo.biao.library.util.Log;
import zuo.biao.library.util.StringUtil;

public class BindXinYongCardActivity extends GLBaseActivity implements GLButton.CheckInterface {

    private EasyEditText bankNoEditText;
    private EasyEditText bankNameEditText;
    private EasyEditText expiredEditText;

    private int cardId;
    private int isRepeat;

    private long lastRequestTime = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    public void initView() {
        // Registered before the views are wired, so a bank chosen in SearchBankActivity reaches
        // onEvent. It is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        et_bank_card = (TextView) findViewById(R.id.et_bank_card);
        tv_real_name = (TextView) findViewById(R.id.tv_real_name);
        tv_holder_name = (TextView)findViewById(R.id.tv_holder_name);
        ImageView ivShow = (ImageView) findViewById(R.id.iv_show_all_bank);
        ivShow.setOnClickListener(this);
        tv_holder_name.setOnClickListener(this);
        submitBtn = (GLButton) findViewById(R.id.ok, this);
        submitBtn.setCheckInterface(this);

        et_bank_card.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String  cardNumber = StringUtil.getTrimedString(charSequence);
                // Example: with a bank set, 14 typed characters enable submit and 13 disable it.
                // This length is taken after trimming, while check() measures the raw text.
                if (StringUtil.isNotEmpty(tv_holder_name.getText().toString(),true) && cardNumber.length() >= 14){
                    submitBtn.setEnabled(true);
                }else {
                    submitBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void initData() {
        setTitle("添加银行卡");
        // Reads the real name that IDCardValidateActivity stored under idName. With no stored
        // value the view is given null and shows nothing.
        SharedPreferences userInfo = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        tv_real_name.setText(userInfo.getString("idName",null));
    }

    @Override
    public void initEvent() {

        String number = "62234242423423428756";
        Log.i(TAG,number.substring(16,20));

    }

    @Override
    public boolean check() {
        String holderName = tv_holder_name.getText().toString();
        String cardNumber = et_bank_card.getText().toString();
        // Same rule as the text watcher: a non-blank bank name and at least 14 characters in the
        // card field.
        return  StringUtil.isNotEmpty(holderName,true) && cardNumber.length() >= 14;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, Object> params = new HashMap<>();
        switch (v.getId()) {
            case R.id.ok:

                SharedPreferences userInfo = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                // bankString holds entries joined by ';', each written as bank,number. Example:
                // stored 'A,111' plus bank B with number 222 gives 'A,111;B,222'. With nothing
                // stored, the result is just 'B,222'.
                String oldBankString = userInfo.getString("bankString", "");
                String newBankString = oldBankString;
                if (!StringUtil.isEmpty(oldBankString)){
                    newBankString = oldBankString + ";";
                }

                newBankString = newBankString + tv_holder_name.getText().toString() + "," + et_bank_card.getText().toString();

                SharedPreferences.Editor editor = userInfo.edit();
                editor.putString("bankString", newBankString);
                // commit() writes synchronously, so the new list is persisted before the post and
                // finish().
                editor.commit();

                // This activity is still registered for String events, so its own onEvent also
                // receives the full list string and writes it into the bank-name view before
                // finish().
                EventBus.getDefault().post(newBankString);

                finish();
                break;
            case R.id.tv_holder_name:
                // Tapping the bank name or the show-all icon opens the same search screen.
                openSearchActivity();
                break;
            case R.id.iv_show_all_bank:
                openSearchActivity();
                break;
            default:
                break;

        }
    }

    private TextView tv_real_name, tv_holder_name, et_bank_card;
    private EasyEditText phoneEditText;
    private EasyEditText smsCodeEditText, cvv2EditText;
    private GLCountDownButton getSmsCodeButton;
    private GLButton submitBtn;

    /**
     * Opens the bank search. The chosen bank comes back through onEvent rather than through an
     * activity result.
     */
    private void openSearchActivity(){
        Intent intent = new Intent(BindXinYongCardActivity.this, SearchBankActivity.class);
        intent.putExtra("TYPE",1);
        startActivity(intent);
    }

    public void requestCallBack(Result result) {
        if (result.getRequestCode() == 0) {
            if (result.isOk()) {
                bankNameEditText.editText.setText(result.getString("bankName"));
                expiredEditText.editText.requestFocus();
            }

        } else if (result.getRequestCode() == 1) {
            showShortToast(result.getMsg());
            if (result.isOk()) {
                cardId = result.getInt("cardId");
                smsCodeEditText.editText.requestFocus();

            } else {
                getSmsCodeButton.removeCountDown();
            }

        } else if (result.getRequestCode() == 2) {
            showShortToast(result.getMsg());
            if (result.isOk()) {
                if (User.isNoLogin(context, "BindXinYongCardActivity")) return;
                User user = User.get(context);
                // Code 2 marks the final step: a successful reply moves the stored user to
                // certificate stage 3.
                user.setCertificateStage(3);
                User.put(context, user);

                // Starts TiXianActivity only when it is not already the top activity, which avoids
                // stacking a second one.
                if (!getTopActivityInfo().topActivityName.equals("TiXianActivity")) {
                    toActivity(TiXianActivity.class);
                }
                finish();
            }
        }
    }



    // 银行卡
    @Subscribe
    public void onEvent(String msg) {
        // Every String posted on the default EventBus lands here, including the list this screen
        // posts on submit. The button rule is reapplied because setting the bank does not trigger
        // the card field's watcher.
        tv_holder_name.setText(msg);

        if (StringUtil.isNotEmpty(tv_holder_name.getText().toString(),true) && et_bank_card.getText().toString().length() >= 14 ){
            submitBtn.setEnabled(true);
        }else {
            submitBtn.setEnabled(false);
        }


    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy() stops later String posts from reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
