/*
 * Form screen that creates or updates a CalendarApplyInfo record from five text fields. initView
 * reads an optional parcelable extra under the key "CalendarApplyInfo", builds the fields through
 * initChildView, and pre-fills them when the extra is present; whether the extra is present
 * decides between add and update mode. onClick copies the field texts into a new model or the
 * received one and calls save or update with the base class's listener. afterRequest then shows
 * the result message and closes the screen on success.
 */
package com.uu.bbs.gen.activity.edit;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.uu.bbs.gen.model.CalendarApplyInfo;
import com.wc310.gl.base.GLBaseActivity;
import com.wc310.gl.base.model.Ok;

public class CalendarApplyInfoEditActivity extends GLBaseActivity {
	private EditText userIdEditText;
	private EditText realNameEditText;
	private EditText phoneEditText;
	private EditText emailEditText;
	private EditText idCardEditText;
	/**
	 * Null means add mode; otherwise this is the record received in the intent, which is edited in
	 * place on update.
	 */
	private CalendarApplyInfo calendarApplyInfo;

	@Override
	protected View getContentView() {
		RelativeLayout rootRelativeLayout= new RelativeLayout(this);
		rootRelativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return rootRelativeLayout;
	}

	@Override
	public void initView() {
		// An absent extra yields null, which selects add mode and the "add" title.
		calendarApplyInfo= getIntent().getParcelableExtra("CalendarApplyInfo");

		// This must run before the setText calls below, because the EditText fields are null until
		// initChildView assigns them; the cast throws ClassCastException if contentView is not a
		// RelativeLayout.
		initChildView((RelativeLayout) contentView);
		if(calendarApplyInfo != null) {
			userIdEditText.setText(calendarApplyInfo.getUserId());
			realNameEditText.setText(calendarApplyInfo.getRealName());
			phoneEditText.setText(calendarApplyInfo.getPhone());
			emailEditText.setText(calendarApplyInfo.getEmail());
			idCardEditText.setText(calendarApplyInfo.getIdCard());
			setTitle("update");
		} else {
			setTitle("add");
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
		// Texts are taken as typed with no validation, so an empty field is sent as an empty
		// string.
		String userIdString= userIdEditText.getText().toString();
		String realNameString= realNameEditText.getText().toString();
		String phoneString= phoneEditText.getText().toString();
		String emailString= emailEditText.getText().toString();
		String idCardString= idCardEditText.getText().toString();
		// In update mode the held instance keeps the edited values even if the request later
		// fails.
		if(calendarApplyInfo == null) {
			new CalendarApplyInfo()
			.setUserId(userIdString)
			.setRealName(realNameString)
			.setPhone(phoneString)
			.setEmail(emailString)
			.setIdCard(idCardString)
			.save(this.getHttpResponseListener());
		} else {
			calendarApplyInfo
			.setUserId(userIdString)
			.setRealName(realNameString)
			.setPhone(phoneString)
			.setEmail(emailString)
			.setIdCard(idCardString)
			.update(this.getHttpResponseListener());
		}
	}
	@Override
	public void afterRequest(Ok ok) {
		// The message from Ok is toasted whatever the outcome, but only a successful result closes
		// the form.
		super.afterRequest(ok);
		showShortToast(ok.getMsg());
		if(ok.isOk()) {
			finish();
		}
	}

	private void initChildView(RelativeLayout rootRelativeLayout) {
		LinearLayout linearLayout= new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		linearLayout.setGravity(Gravity.CENTER);
		rootRelativeLayout.addView(linearLayout);

		// Each hint names the property's Java type and name, e.g. java.lang.String:userId, showing
		// which model property the field feeds.
		this.userIdEditText= editText("java.lang.String:userId");
		linearLayout.addView(this.userIdEditText);
		this.realNameEditText= editText("java.lang.String:realName");
		linearLayout.addView(this.realNameEditText);
		this.phoneEditText= editText("java.lang.String:phone");
		linearLayout.addView(this.phoneEditText);
		this.emailEditText= editText("java.lang.String:email");
		linearLayout.addView(this.emailEditText);
		this.idCardEditText= editText("java.lang.String:idCard");
		linearLayout.addView(this.idCardEditText);


		Button button= new Button(this);
		button.setText("save/update");
		button.setAllCaps(false);
		// The activity handles this click itself; this button is the only view wired to onClick,
		// so it alone triggers the save or update.
		button.setOnClickListener(this);

		linearLayout.addView(button);
	}

	private EditText editText(String hint) {
		EditText editText= new EditText(this);
		editText.setHint(hint);
		editText.setTextSize(12);
		editText.setAllCaps(false);

		// Height 88 and margin 10 are pixels, not dp.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 88);
		lp.bottomMargin= 10;
		editText.setLayoutParams(lp);
		return editText;
	}
}
