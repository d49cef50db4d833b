/*
 * Form screen that creates or updates a CalendarMatchApply record, two fields as text and three as
 * integers. initView takes an optional parcelable extra under the key "CalendarMatchApply", builds
 * the fields, and pre-fills them in update mode. onClick parses cost, enabled and matchId before
 * touching any model, then saves a new instance or updates the received one. afterRequest toasts
 * the server message and finishes on success.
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

import com.uu.bbs.gen.model.CalendarMatchApply;
import com.wc310.gl.base.GLBaseActivity;
import com.wc310.gl.base.model.Ok;

public class CalendarMatchApplyEditActivity extends GLBaseActivity {
	private EditText titleEditText;
	private EditText contentEditText;
	private EditText costEditText;
	private EditText enabledEditText;
	private EditText matchIdEditText;
	/**
	 * Non-null only when an existing record arrived in the intent; it selects update mode in both
	 * initView and onClick.
	 */
	private CalendarMatchApply calendarMatchApply;

	@Override
	protected View getContentView() {
		RelativeLayout rootRelativeLayout= new RelativeLayout(this);
		rootRelativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return rootRelativeLayout;
	}

	@Override
	public void initView() {
		calendarMatchApply= getIntent().getParcelableExtra("CalendarMatchApply");

		// The fields must exist before pre-filling, and the cast requires contentView to be a
		// RelativeLayout.
		initChildView((RelativeLayout) contentView);
		if(calendarMatchApply != null) {
			titleEditText.setText(calendarMatchApply.getTitle());
			contentEditText.setText(calendarMatchApply.getContent());
			// These three values are shown through toString(), so a null cost, enabled or matchId
			// in the received record throws NullPointerException here.
			costEditText.setText(calendarMatchApply.getCost().toString());
			enabledEditText.setText(calendarMatchApply.getEnabled().toString());
			matchIdEditText.setText(calendarMatchApply.getMatchId().toString());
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
		String titleString= titleEditText.getText().toString();
		String contentString= contentEditText.getText().toString();
		String costString= costEditText.getText().toString();
		String enabledString= enabledEditText.getText().toString();
		String matchIdString= matchIdEditText.getText().toString();
		// Integer.parseInt throws NumberFormatException on empty or non-numeric text and on values
		// outside the int range (for example "2147483648"); then nothing is changed or sent.
		int cost, enabled, matchId;
		try {
			// Integer.parseInt does not trim, so " 12" with a leading space fails just like "abc"
			// does.
			cost= Integer.parseInt(costString);
			enabled= Integer.parseInt(enabledString);
			matchId= Integer.parseInt(matchIdString);
		} catch (NumberFormatException e) {
			// The toast names the three fields that must hold whole numbers.
			showShortToast("请填写整数: cost, enabled, matchId");
			return;
		}
		if(calendarMatchApply == null) {
			// Add mode: the setters chain on a fresh instance, and save hands the result to the
			// base class's listener.
			new CalendarMatchApply()
			.setTitle(titleString)
			.setContent(contentString)
			.setCost(cost)
			.setEnabled(enabled)
			.setMatchId(matchId)
			.save(this.getHttpResponseListener());
		} else {
			// In update mode the received instance is mutated and sent.
			calendarMatchApply
			.setTitle(titleString)
			.setContent(contentString)
			.setCost(cost)
			.setEnabled(enabled)
			.setMatchId(matchId)
			.update(this.getHttpResponseListener());
		}
	}
	@Override
	public void afterRequest(Ok ok) {
		// The result message is shown on success and failure alike; only success closes the
		// screen.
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

		this.titleEditText= editText("java.lang.String:title");
		linearLayout.addView(this.titleEditText);
		this.contentEditText= editText("java.lang.String:content");
		linearLayout.addView(this.contentEditText);
		// The Integer hints mark the three fields that onClick parses with Integer.parseInt.
		this.costEditText= editText("java.lang.Integer:cost");
		linearLayout.addView(this.costEditText);
		this.enabledEditText= editText("java.lang.Integer:enabled");
		linearLayout.addView(this.enabledEditText);
		this.matchIdEditText= editText("java.lang.Integer:matchId");
		linearLayout.addView(this.matchIdEditText);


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

		// Height 88 and bottom margin 10 are raw pixels.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 88);
		lp.bottomMargin= 10;
		editText.setLayoutParams(lp);
		return editText;
	}
}
