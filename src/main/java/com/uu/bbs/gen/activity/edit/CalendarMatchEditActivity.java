/*
 * Form screen that creates or updates a CalendarMatch record across twelve fields of text, long,
 * float and int values. initView reads an optional parcelable extra under the key "CalendarMatch",
 * builds the fields, and pre-fills them when a record was passed in, which also switches the title
 * to "update". onClick parses the eight numeric fields first and stops at the first malformed one;
 * otherwise it fills a new or the received model and calls save or update. afterRequest reports
 * the outcome and closes the form on success.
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

import com.uu.bbs.gen.model.CalendarMatch;
import com.wc310.gl.base.GLBaseActivity;
import com.wc310.gl.base.model.Ok;

public class CalendarMatchEditActivity extends GLBaseActivity {
	private EditText titleEditText;
	private EditText applyBeginDateEditText;
	private EditText applyEndDateEditText;
	private EditText matchBeginDateEditText;
	private EditText matchEndDateEditText;
	private EditText addressEditText;
	private EditText addressIngEditText;
	private EditText addressLatEditText;
	private EditText matchTypeEditText;
	private EditText saiIdEditText;
	private EditText bannerUrlEditText;
	private EditText applyTypeEditText;
	/**
	 * Null selects add mode; non-null is the intent's record, edited in place when updating.
	 */
	private CalendarMatch calendarMatch;

	@Override
	protected View getContentView() {
		RelativeLayout rootRelativeLayout= new RelativeLayout(this);
		rootRelativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return rootRelativeLayout;
	}

	@Override
	public void initView() {
		calendarMatch= getIntent().getParcelableExtra("CalendarMatch");

		// Builds and assigns every EditText, which the pre-fill below depends on.
		initChildView((RelativeLayout) contentView);
		if(calendarMatch != null) {
			titleEditText.setText(calendarMatch.getTitle());
			// Dates, coordinates, saiId and applyType go through toString(), so any null among
			// them in the received record throws NullPointerException.
			applyBeginDateEditText.setText(calendarMatch.getApplyBeginDate().toString());
			applyEndDateEditText.setText(calendarMatch.getApplyEndDate().toString());
			matchBeginDateEditText.setText(calendarMatch.getMatchBeginDate().toString());
			matchEndDateEditText.setText(calendarMatch.getMatchEndDate().toString());
			addressEditText.setText(calendarMatch.getAddress());
			// Float.toString gives text such as "116.39713" that Float.parseFloat in onClick reads
			// back to the same float.
			addressIngEditText.setText(calendarMatch.getAddressIng().toString());
			addressLatEditText.setText(calendarMatch.getAddressLat().toString());
			matchTypeEditText.setText(calendarMatch.getMatchType());
			saiIdEditText.setText(calendarMatch.getSaiId().toString());
			bannerUrlEditText.setText(calendarMatch.getBannerUrl());
			applyTypeEditText.setText(calendarMatch.getApplyType().toString());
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
		String applyBeginDateString= applyBeginDateEditText.getText().toString();
		String applyEndDateString= applyEndDateEditText.getText().toString();
		String matchBeginDateString= matchBeginDateEditText.getText().toString();
		String matchEndDateString= matchEndDateEditText.getText().toString();
		String addressString= addressEditText.getText().toString();
		String addressIngString= addressIngEditText.getText().toString();
		String addressLatString= addressLatEditText.getText().toString();
		String matchTypeString= matchTypeEditText.getText().toString();
		String saiIdString= saiIdEditText.getText().toString();
		String bannerUrlString= bannerUrlEditText.getText().toString();
		String applyTypeString= applyTypeEditText.getText().toString();
		// All numbers are parsed first; a malformed field is reported and nothing is changed or sent.
		long applyBeginDate, applyEndDate, matchBeginDate, matchEndDate;
		// Float.parseFloat trims surrounding spaces and accepts forms like "1e2" or "NaN", and it
		// keeps only about seven significant digits, so 116.397128 is stored as about 116.39713.
		float addressIng, addressLat;
		int saiId, applyType;
		try {
			// Long.parseLong, unlike Float.parseFloat, rejects leading or trailing spaces.
			applyBeginDate= Long.parseLong(applyBeginDateString);
			applyEndDate= Long.parseLong(applyEndDateString);
			matchBeginDate= Long.parseLong(matchBeginDateString);
			matchEndDate= Long.parseLong(matchEndDateString);
			addressIng= Float.parseFloat(addressIngString);
			addressLat= Float.parseFloat(addressLatString);
			saiId= Integer.parseInt(saiIdString);
			applyType= Integer.parseInt(applyTypeString);
		} catch (NumberFormatException e) {
			// The toast lists every field that must be numeric, since the code does not tell which
			// parse failed.
			showShortToast("请填写数字: applyBeginDate, applyEndDate, matchBeginDate, matchEndDate, addressIng, addressLat, saiId, applyType");
			return;
		}
		if(calendarMatch == null) {
			// Add mode builds a fresh instance; every property is set, including empty strings for
			// blank text fields.
			new CalendarMatch()
			.setTitle(titleString)
			.setApplyBeginDate(applyBeginDate)
			.setApplyEndDate(applyEndDate)
			.setMatchBeginDate(matchBeginDate)
			.setMatchEndDate(matchEndDate)
			.setAddress(addressString)
			.setAddressIng(addressIng)
			.setAddressLat(addressLat)
			.setMatchType(matchTypeString)
			.setSaiId(saiId)
			.setBannerUrl(bannerUrlString)
			.setApplyType(applyType)
			.save(this.getHttpResponseListener());
		} else {
			// The received object is mutated in place before update.
			calendarMatch
			.setTitle(titleString)
			.setApplyBeginDate(applyBeginDate)
			.setApplyEndDate(applyEndDate)
			.setMatchBeginDate(matchBeginDate)
			.setMatchEndDate(matchEndDate)
			.setAddress(addressString)
			.setAddressIng(addressIng)
			.setAddressLat(addressLat)
			.setMatchType(matchTypeString)
			.setSaiId(saiId)
			.setBannerUrl(bannerUrlString)
			.setApplyType(applyType)
			.update(this.getHttpResponseListener());
		}
	}
	@Override
	public void afterRequest(Ok ok) {
		// Base handling runs first, then the message is shown and only a successful result
		// finishes the activity.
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

		// Hint types mirror the parses in onClick: Long for the four dates, Float for the two
		// coordinates, Integer for saiId and applyType.
		this.titleEditText= editText("java.lang.String:title");
		linearLayout.addView(this.titleEditText);
		this.applyBeginDateEditText= editText("java.lang.Long:applyBeginDate");
		linearLayout.addView(this.applyBeginDateEditText);
		this.applyEndDateEditText= editText("java.lang.Long:applyEndDate");
		linearLayout.addView(this.applyEndDateEditText);
		this.matchBeginDateEditText= editText("java.lang.Long:matchBeginDate");
		linearLayout.addView(this.matchBeginDateEditText);
		this.matchEndDateEditText= editText("java.lang.Long:matchEndDate");
		linearLayout.addView(this.matchEndDateEditText);
		this.addressEditText= editText("java.lang.String:address");
		linearLayout.addView(this.addressEditText);
		this.addressIngEditText= editText("java.lang.Float:addressIng");
		linearLayout.addView(this.addressIngEditText);
		this.addressLatEditText= editText("java.lang.Float:addressLat");
		linearLayout.addView(this.addressLatEditText);
		this.matchTypeEditText= editText("java.lang.String:matchType");
		linearLayout.addView(this.matchTypeEditText);
		this.saiIdEditText= editText("java.lang.Integer:saiId");
		linearLayout.addView(this.saiIdEditText);
		this.bannerUrlEditText= editText("java.lang.String:bannerUrl");
		linearLayout.addView(this.bannerUrlEditText);
		this.applyTypeEditText= editText("java.lang.Integer:applyType");
		linearLayout.addView(this.applyTypeEditText);


		// Its listener is the activity, so a tap on this button runs onClick.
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

		// Height 88 and margin 10 are pixels, not dp.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 88);
		lp.bottomMargin= 10;
		editText.setLayoutParams(lp);
		return editText;
	}
}
