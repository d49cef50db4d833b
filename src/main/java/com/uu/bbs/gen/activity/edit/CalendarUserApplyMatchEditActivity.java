/*
 * Form screen that creates or updates a CalendarUserApplyMatch record, five fields as text and
 * three as integers. initView reads an optional parcelable extra under the key
 * "CalendarUserApplyMatch", builds the fields through initChildView, and pre-fills them in update
 * mode. onClick parses matchId, status and matchApplyId, returning early on bad input, then saves
 * a new instance or updates the received one through the base class's listener. afterRequest shows
 * the result and closes on success.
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

import com.uu.bbs.gen.model.CalendarUserApplyMatch;
import com.wc310.gl.base.GLBaseActivity;
import com.wc310.gl.base.model.Ok;

public class CalendarUserApplyMatchEditActivity extends GLBaseActivity {
	private EditText userIdEditText;
	private EditText matchIdEditText;
	private EditText statusEditText;
	private EditText matchApplyIdEditText;
	private EditText realNameEditText;
	private EditText emailEditText;
	private EditText idCardEditText;
	private EditText phoneEditText;
	/**
	 * Null means add mode; otherwise it holds the record from the intent, mutated by onClick
	 * before update.
	 */
	private CalendarUserApplyMatch calendarUserApplyMatch;

	@Override
	protected View getContentView() {
		RelativeLayout rootRelativeLayout= new RelativeLayout(this);
		rootRelativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return rootRelativeLayout;
	}

	@Override
	public void initView() {
		// A missing extra gives null, which leads to add mode and the "add" title.
		calendarUserApplyMatch= getIntent().getParcelableExtra("CalendarUserApplyMatch");

		// The field assignments in initChildView must come before the setText calls that follow.
		initChildView((RelativeLayout) contentView);
		if(calendarUserApplyMatch != null) {
			userIdEditText.setText(calendarUserApplyMatch.getUserId());
			// The three numeric properties use toString(), so a null value in the received record
			// throws NullPointerException.
			matchIdEditText.setText(calendarUserApplyMatch.getMatchId().toString());
			statusEditText.setText(calendarUserApplyMatch.getStatus().toString());
			matchApplyIdEditText.setText(calendarUserApplyMatch.getMatchApplyId().toString());
			realNameEditText.setText(calendarUserApplyMatch.getRealName());
			emailEditText.setText(calendarUserApplyMatch.getEmail());
			idCardEditText.setText(calendarUserApplyMatch.getIdCard());
			phoneEditText.setText(calendarUserApplyMatch.getPhone());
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
		String userIdString= userIdEditText.getText().toString();
		String matchIdString= matchIdEditText.getText().toString();
		String statusString= statusEditText.getText().toString();
		String matchApplyIdString= matchApplyIdEditText.getText().toString();
		String realNameString= realNameEditText.getText().toString();
		String emailString= emailEditText.getText().toString();
		String idCardString= idCardEditText.getText().toString();
		String phoneString= phoneEditText.getText().toString();
		// Parsing happens before any model is touched, so invalid input leaves the held record
		// unchanged.
		int matchId, status, matchApplyId;
		try {
			// Integer.parseInt rejects empty text, spaces, decimals such as "1.0", and values past
			// 2147483647.
			matchId= Integer.parseInt(matchIdString);
			status= Integer.parseInt(statusString);
			matchApplyId= Integer.parseInt(matchApplyIdString);
		} catch (NumberFormatException e) {
			// The toast names the three fields that need whole numbers, and returning sends no
			// request.
			showShortToast("请填写整数: matchId, status, matchApplyId");
			return;
		}
		if(calendarUserApplyMatch == null) {
			// Add mode: text fields are passed as typed, so an empty phone or email is saved as an
			// empty string.
			new CalendarUserApplyMatch()
			.setUserId(userIdString)
			.setMatchId(matchId)
			.setStatus(status)
			.setMatchApplyId(matchApplyId)
			.setRealName(realNameString)
			.setEmail(emailString)
			.setIdCard(idCardString)
			.setPhone(phoneString)
			.save(this.getHttpResponseListener());
		} else {
			// Update mode edits the received instance, which keeps the new values even if the
			// request fails.
			calendarUserApplyMatch
			.setUserId(userIdString)
			.setMatchId(matchId)
			.setStatus(status)
			.setMatchApplyId(matchApplyId)
			.setRealName(realNameString)
			.setEmail(emailString)
			.setIdCard(idCardString)
			.setPhone(phoneString)
			.update(this.getHttpResponseListener());
		}
	}
	@Override
	public void afterRequest(Ok ok) {
		// The message from Ok is toasted whatever the outcome; only a successful result closes the
		// form.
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

		this.userIdEditText= editText("java.lang.String:userId");
		linearLayout.addView(this.userIdEditText);
		// The Integer hints match the three fields that onClick parses.
		this.matchIdEditText= editText("java.lang.Integer:matchId");
		linearLayout.addView(this.matchIdEditText);
		this.statusEditText= editText("java.lang.Integer:status");
		linearLayout.addView(this.statusEditText);
		this.matchApplyIdEditText= editText("java.lang.Integer:matchApplyId");
		linearLayout.addView(this.matchApplyIdEditText);
		this.realNameEditText= editText("java.lang.String:realName");
		linearLayout.addView(this.realNameEditText);
		this.emailEditText= editText("java.lang.String:email");
		linearLayout.addView(this.emailEditText);
		this.idCardEditText= editText("java.lang.String:idCard");
		linearLayout.addView(this.idCardEditText);
		this.phoneEditText= editText("java.lang.String:phone");
		linearLayout.addView(this.phoneEditText);


		// This is the only view wired to the activity's onClick.
		Button button= new Button(this);
		button.setText("save/update");
		button.setAllCaps(false);
		button.setOnClickListener(this);

		linearLayout.addView(button);
	}

	private EditText editText(String hint) {
		EditText editText= new EditText(this);
		editText.setHint(hint);
		editText.setTextSize(12);
		editText.setAllCaps(false);

		// Height 88 and margin 10 are in pixels.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 88);
		lp.bottomMargin= 10;
		editText.setLayoutParams(lp);
		return editText;
	}
}
