/*
 * Form for adding or editing one participant's sign-up details: real name, phone, email and ID
 * card number. Whether an existing record was passed in decides the screen title and whether a
 * click saves a new record or updates that one, tagged with the logged-in user's id. The server
 * reply's message is shown as a toast, and on success the activity returns a result and closes.
 */
package com.wc310.gl.calendar;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.uu.bbs.gen.model.CalendarApplyInfo;
import com.wc310.gl.base.GLBaseActivity;
import com.wc310.gl.base.model.Ok;
import com.wc310.gl.base.model.User;
import com.wc310.gl.base.session.SessionManager;

public class EditApplyInfoActivity extends GLBaseActivity {

    private EditText realNameEditText, phoneEditText,emailEditText, idCardEditText;
    private CalendarApplyInfo applyInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_apply_info;
    }

    @Override
    public void initView() {
        // A passed "CalendarApplyInfo" extra switches the screen to edit mode; without it the form
        // starts blank for a new entry.
        applyInfo = getIntent().getParcelableExtra("CalendarApplyInfo");

        Button button = (Button) findView(R.id.bottom_action_button, this);
        realNameEditText = (EditText) findView(R.id.realNameEditText);
        phoneEditText = (EditText) findView(R.id.phoneEditText);
        emailEditText = (EditText) findView(R.id.emailEditText);
        idCardEditText = (EditText) findView(R.id.idCardEditText);

        if (applyInfo != null) {
            realNameEditText.setText(applyInfo.getRealName());
            phoneEditText.setText(applyInfo.getPhone());
            // Email is optional, so the field is filled only when the stored value has text.
            if(!TextUtils.isEmpty(applyInfo.getEmail())){
                emailEditText.setText(applyInfo.getEmail());
            }
            idCardEditText.setText(applyInfo.getIdCard());
            button.setText("修改");
            setTitle("编辑参赛人信息");
        } else {
            setTitle("添加参赛人信息");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {

        // Fields are sent as typed with no checks here, and an empty field gives an empty string.
        // A logged-in user is needed for the id.
        String realName = realNameEditText.getText().toString();
        String phone = phoneEditText.getText().toString();
        String email = emailEditText.getText().toString();
        String idCard = idCardEditText.getText().toString();
        User user = SessionManager.me.get();

        if (applyInfo == null) {
            new CalendarApplyInfo().setRealName(realName).setPhone(phone)
                    .setEmail(email).setIdCard(idCard).setUserId(user.getId())
                    .save(getHttpResponseListener());
        } else {

            applyInfo.setRealName(realName).setPhone(phone).setEmail(email).setIdCard(idCard)
                    .setUserId(user.getId())
                    .update(getHttpResponseListener());
        }

    }

    @Override
    public void afterRequest(Ok ok) {
        showShortToast(ok.getMsg());
        if (ok.isOk()) {

            // Result code 2 tells the caller the save went through; on failure the screen stays
            // open with the server's message shown.
            setResult(2);
            finish();
        }
    }
}
