/*
 * Collects a real name and an ID number. The next button's check() passes only when both are
 * filled and the number passes StringUtil.isIDCard. A click stores both values in the userInfo
 * preferences, where BindXinYongCardActivity later reads idName, and closes the screen without a
 * network request. If a reply does reach requestCallBack, it toasts the message. On success it
 * moves the stored user to certificate stage 1 and opens the debit-card step.
 */
package com.wc310.gl.easyincome.ui.my;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.wc310.gl.base.GLBaseActivity;
import com.wc310.gl.base.model.Result;
import com.wc310.gl.easyincome.R;
import com.wc310.gl.easyincome.model.User;
import com.wc310.gl.easyincome.view.EasyEditText;
import com.wc310.gl.easyincome.view.GLButton;

import java.util.HashMap;

import zuo.biao.library.util.StringUtil;

public class IDCardValidateActivity extends GLBaseActivity implements GLButton.CheckInterface {

    private EasyEditText nameEditText;
    private EasyEditText idcardEditText;


    @Override
    public int getLayoutId() {
        return R.layout.activity_idcard_validate;
    }

    @Override
    public void initView() {
        // Layout ids named for phone and SMS fields are reused here for the name and ID number.
        nameEditText = (EasyEditText) findView(R.id.phoneEditText);
        nameEditText.setLeftText("真实姓名");
        nameEditText.setHintText("身份证上的姓名");

        idcardEditText = (EasyEditText) findView(R.id.smsCodeEditText);
        idcardEditText.setLeftText("身份证号");
        idcardEditText.setHintText("身份证上的号码");

        GLButton nextButton = (GLButton) findView(R.id.nextButton, this);
        nextButton.setEditText(nameEditText.editText);
        nextButton.setEditText(idcardEditText.editText);
        nextButton.setCheckInterface(this);

    }

    @Override
    public void initData() {
        setTitle("实名认证");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public boolean check() {
        String nameText = nameEditText.editText.getText().toString();
        String idcardText = idcardEditText.editText.getText().toString();
        // Both fields must be filled and the ID number must be a valid one.
        if (StringUtil.isEmpty(nameText) || StringUtil.isEmpty(idcardText)) {
            return false;
        }
        // Format validation is left to StringUtil.isIDCard; only its boolean result is used.
        if (!StringUtil.isIDCard(idcardText)) {
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        String name = nameEditText.editText.getText().toString();
        String idcard = idcardEditText.editText.getText().toString();

        HashMap<String, Object> params = new HashMap<>();
        params.put("realName", name);
        params.put("idNumber", idcard);

        SharedPreferences userInfo = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = userInfo.edit();
        editor.putString("idName", name);
        editor.putString("idNumber", idcard);
        // commit() writes synchronously, so both values are stored before finish() returns to the
        // previous screen.
        editor.commit();
        finish();
    }

    public void requestCallBack(Result result) {
        showShortToast(result.getMsg());
        if (result.isOk()) {
            // With no logged-in user it returns before changing the stage or navigating.
            if (User.isNoLogin(context, "IDCardValidateActivity")) return;
            User user = User.get(context);
            user.setCertificateStage(1);
            User.put(context, user);

            toActivity(BindTiXianActivity.class);
            finish();
        }
    }
}
