/*
 * Lets a user log in with a phone number plus either an SMS code or a password. initView binds the
 * views and registers the three inputs with the login GLButton, with this activity as its
 * CheckInterface. initData starts in SMS mode. onClick posts to the sendSms or login endpoint with
 * a request code, and afterRequest routes each response by that code. A successful login parses
 * the returned data into a base User, saves it in SessionManager and closes the screen. The
 * loginType field is shared by switchLoginType, check and onClick.
 */
package com.wc310.gl.easyincome.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wc310.gl.base.GLBaseActivity;
import com.wc310.gl.base.kit.JsonKit;
import com.wc310.gl.base.model.Ok;
import com.wc310.gl.base.model.User;
import com.wc310.gl.base.session.SessionManager;
import com.wc310.gl.easyincome.R;
import com.wc310.gl.easyincome.view.GLButton;
import com.wc310.gl.easyincome.view.GLCountDownButton;
import com.windo.common.widget.EditTextWithDelete;

import java.util.HashMap;

import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.util.StringUtil;

public class LoginActivity extends GLBaseActivity
        implements View.OnClickListener, GLButton.CheckInterface {


    /**
     * Request codes chain from 1 (SMS 1, login 2, user info 3) and are matched against
     * result.getRequestCode() in afterRequest.
     */
    private static final int REQUEST_CODE_SMS = 1;
    private static final int REQUEST_LOGIN = REQUEST_CODE_SMS + 1;
    private static final int REQUEST_CODE_USERINFO = REQUEST_LOGIN + 1;

    /**
     * loginType values: 0 for SMS-code login, 1 for password login.
     */
    private static final int LOGINTYPE_SMSCODE = 0;//验证码登录
    private static final int LOGINTYPE_PWD = LOGINTYPE_SMSCODE + 1;//密码登录

    //views
    private ImageView phoneImageView;
    private EditTextWithDelete phoneEditText;
    private LinearLayout smsCodeLoginRootView;
    private EditTextWithDelete smsCodeEditText;
    private GLCountDownButton getSmsCodeButton;
    private LinearLayout pwdLoginRootView;
    private EditTextWithDelete pwdEditText;
    private TextView switchTextView;
    private GLButton loginBtn;
    private TextView agreeDescTv1;
    private TextView agreeDescTv2;


    /**
     * Current mode; switchLoginType writes it, and check and onClick read it to pick the required
     * field.
     */
    private int loginType = LOGINTYPE_SMSCODE;


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        phoneImageView = (ImageView) findViewById(R.id.phoneImageView);
        phoneEditText = (EditTextWithDelete) findViewById(R.id.phoneEditText);

        pwdLoginRootView = (LinearLayout) findViewById(R.id.pwdLoginRootView);
        pwdEditText = (EditTextWithDelete) findViewById(R.id.pwdEditText);

        smsCodeLoginRootView = (LinearLayout) findViewById(R.id.smsCodeLoginRootView);
        smsCodeEditText = (EditTextWithDelete) findViewById(R.id.smsCodeEditText, this);
        getSmsCodeButton = (GLCountDownButton) findViewById(R.id.getSmsCodeButton, this);

        loginBtn = (GLButton) findViewById(R.id.loginBtn, this);
        agreeDescTv1 = (TextView) findViewById(R.id.agreeDescTv1);
        agreeDescTv2 = (TextView) findViewById(R.id.agreeDescTv2);
        switchTextView = (TextView) findViewById(R.id.switchTextView, this);

        // All three inputs are registered with loginBtn, and this activity's check() decides
        // whether login is allowed.
        loginBtn.setEditText(phoneEditText);
        loginBtn.setEditText(smsCodeEditText);
        loginBtn.setEditText(pwdEditText);
        loginBtn.setCheckInterface(this);

        showKeyboard(phoneEditText);
    }

    @Override
    public void initData() {
        setTitle("登录");
        // Needs the views bound by initView, since switchLoginType touches the mode panels and
        // both buttons.
        switchLoginType(LOGINTYPE_SMSCODE);
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void afterRequest(Ok result) {
        super.afterRequest(result);
        // Every response, success or not, shows the server's message as a toast.
        showShortToast(result.getMsg());
        int requestCode = result.getRequestCode();
        if (requestCode == REQUEST_CODE_SMS) {
            if (result.isOk()) {
                // After a successful send, focus moves to the code field. On failure the button's
                // countdown is removed so the user can request again.
                smsCodeEditText.requestFocus();
            } else {
                getSmsCodeButton.removeCountDown();
            }
        } else if (requestCode == REQUEST_LOGIN) {
            if (result.isOk()) {
                // The response data is turned to a string and parsed as JSON into the base User. A
                // failed login keeps the screen open with only the toast.
                String data = result.data().toString();
                SessionManager.me.save(JsonKit.parse(data, User.class));
                finish();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // All three fields are read whatever the mode; only the one the mode needs is sent.
        String phone = phoneEditText.getText().toString();
        String smsCode = smsCodeEditText.getText().toString();
        String pwd = pwdEditText.getText().toString();

        HashMap<String, Object> params = new HashMap<String, Object>();
        switch (view.getId()) {
            case R.id.getSmsCodeButton:
                params.put("phone", phone);
                HttpManager.getInstance().post(params, "https://www.service.example/core/sendSms", REQUEST_CODE_SMS,
                        getHttpResponseListener());
                break;
            case R.id.loginBtn:
                params.put("phone", phone);
                // SMS mode posts {phone, smsCode} and password mode posts {phone, pwd}.
                if (loginType == LOGINTYPE_SMSCODE) {
                    params.put("smsCode", smsCode);
                } else if (loginType == LOGINTYPE_PWD) {
                    params.put("pwd", pwd);
                }

                HttpManager.getInstance().post(params, "https://www.service.example/core/login",
                        REQUEST_LOGIN, getHttpResponseListener());
                break;
            case R.id.switchTextView:
                // Toggles the mode: password goes to SMS, and any other value goes to password.
                int switchLoginType = loginType == LOGINTYPE_PWD ? LOGINTYPE_SMSCODE : LOGINTYPE_PWD;
                switchLoginType(switchLoginType);
                break;
        }

    }

    /**
     * The parameter shadows the field, so the field is set first so that check() below sees the
     * new mode.
     */
    private void switchLoginType(int loginType) {
        this.loginType = loginType;
        if (loginType == LOGINTYPE_SMSCODE) {
            smsCodeLoginRootView.setVisibility(View.VISIBLE);
            pwdLoginRootView.setVisibility(View.GONE);
            // The switch label names the mode a tap will switch to.
            switchTextView.setText("密码登录");
        } else {
            smsCodeLoginRootView.setVisibility(View.GONE);
            pwdLoginRootView.setVisibility(View.VISIBLE);
            switchTextView.setText("验证码登录/注册");
        }
        // Re-evaluated because each mode requires a different second field.
        loginBtn.setEnabled(check());
    }

    @Override
    public boolean check() {
        String phone = phoneEditText.getText().toString();
        String smsCode = smsCodeEditText.getText().toString();
        String pwd = pwdEditText.getText().toString();
        if (loginType == LOGINTYPE_SMSCODE) {
            //请求验证码按钮
            if (StringUtil.isNotEmpty(phone, true) && phone.length() == 11) {
                getSmsCodeButton.setEnabled(true);
            } else {
                getSmsCodeButton.setEnabled(false);
            }

            //登录按钮
            if (StringUtil.isEmpty(phone) || StringUtil.isEmpty(smsCode)) {
                return false;
            }
        } else if (loginType == LOGINTYPE_PWD) {
            //登录按钮
            if (StringUtil.isEmpty(phone) || StringUtil.isEmpty(pwd)) {
                return false;
            }
        }

        // Also reached for any loginType other than the two modes.
        return true;
    }

    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus and the soft keyboard are requested only when the input method service is
        // available.
        if (imm != null) {
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }
}
