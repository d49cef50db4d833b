/*
 * Resets the password with an SMS code. The code button posts the phone number to sendSms, and the
 * submit button posts phone, code and new password to modifyPwd. The two request-code constants
 * tie each post to its branch in afterRequest. check() serves as the submit button's check
 * interface. It also enables the SMS button once the phone has 11 characters, so it has to keep
 * running as the user types.
 */
package com.wc310.gl.easyincome.ui.my;

import android.text.InputType;
import android.view.View;

import com.wc310.gl.base.GLBaseActivity;
import com.wc310.gl.base.model.Ok;
import com.wc310.gl.easyincome.R;
import com.wc310.gl.easyincome.view.EasyEditText;
import com.wc310.gl.easyincome.view.GLButton;
import com.wc310.gl.easyincome.view.GLCountDownButton;

import java.util.HashMap;

import zuo.biao.library.util.StringUtil;

public class ModifyPwdActivity extends GLBaseActivity implements GLButton.CheckInterface {

    /**
     * Passed to post() and read back in afterRequest; the two values must stay distinct.
     */
    private static final int REQUEST_CODE_SMS = 0;
    private static final int REQUEST_CODE_MODIFY_PWD = 1;

    private EasyEditText phoneEditText;
    private GLCountDownButton getSmsCodeButton;
    private EasyEditText smsCodeEditText;
    private EasyEditText newPwdEditText;
    private GLButton submitButton;


    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pwd;
    }

    @Override
    public void initView() {
        phoneEditText = (EasyEditText) findViewById(R.id.phoneEditText);
        getSmsCodeButton = (GLCountDownButton) findViewById(R.id.getSmsCodeButton, this);
        smsCodeEditText = (EasyEditText) findViewById(R.id.smsCodeEditText);
        newPwdEditText = (EasyEditText) findViewById(R.id.newPwdEditText);
        submitButton = (GLButton) findViewById(R.id.nextButton, this);

        phoneEditText.setLeftText("手机号");
        smsCodeEditText.setLeftText("验证码");
        newPwdEditText.setLeftText("新密码");

        phoneEditText.setHintText("您的手机号");
        smsCodeEditText.setHintText("验证码");
        newPwdEditText.setHintText("6~18位字母和数字的密码");

        // The phone and code fields get the number keyboard; the password field keeps its layout
        // input type.
        phoneEditText.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        smsCodeEditText.editText.setInputType(InputType.TYPE_CLASS_NUMBER);

        submitButton.setEditText(phoneEditText.editText);
        submitButton.setEditText(smsCodeEditText.editText);
        // Registers all three fields with the submit button, together with check() as its check
        // interface.
        submitButton.setEditText(newPwdEditText.editText);
        submitButton.setCheckInterface(this);

    }

    @Override
    public void initData() {
        setTitle("修改密码");
    }

    @Override
    public void initEvent() {

    }


    @Override
    public void onClick(View v) {
        String phone = phoneEditText.editText.getText().toString();
        String smsCode = smsCodeEditText.editText.getText().toString();
        String newPwd = newPwdEditText.editText.getText().toString();
        HashMap<String, Object> params = new HashMap<>();
        // The request is chosen by view identity. A click from any other view posts nothing.
        if (v == getSmsCodeButton) {
            params.put("phone", phone);
            post("sendSms", params, REQUEST_CODE_SMS);
        } else if (v == submitButton) {
            params.put("phone", phone);
            params.put("smsCode", smsCode);
            params.put("pwd", newPwd);
            post("modifyPwd", params, REQUEST_CODE_MODIFY_PWD);
        }
    }

    @Override
    public void afterRequest(Ok ok) {
        // The server message is toasted for both requests, on success or failure.
        showShortToast(ok.getMsg());

        if (ok.getRequestCode() == REQUEST_CODE_SMS) {
            if (ok.isOk()) {
                smsCodeEditText.editText.requestFocus();
            } else {
                // A failed send removes the button's countdown. A successful send instead moves
                // focus to the code field.
                getSmsCodeButton.removeCountDown();
            }
        } else if (ok.getRequestCode() == REQUEST_CODE_MODIFY_PWD) {
            if (ok.isOk()) {
                finish();
            }
        }
    }

    @Override
    public boolean check() {
        String phone = phoneEditText.editText.getText().toString();
        String smsCode = smsCodeEditText.editText.getText().toString();
        String newPwd = newPwdEditText.editText.getText().toString();
        // The SMS button is changed only when no countdown is running and the phone is not blank,
        // so a running count is never cut short. Example: 10 digits disable it and 11 enable it.
        if (!getSmsCodeButton.isCountDownNow() && StringUtil.isNotEmpty(phone, true)) {
            getSmsCodeButton.setEnabled(phone.length() == 11);
        }
        // Each of the three fields only has to be non-empty; no length or format is checked here.
        return !StringUtil.isEmpty(phone) && !StringUtil.isEmpty(smsCode) && !StringUtil.isEmpty(newPwd);
    }
}
