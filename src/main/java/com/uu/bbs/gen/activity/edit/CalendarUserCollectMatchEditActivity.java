/*
 * Edit screen for a CalendarUserCollectMatch record. initView reads an optional record from the
 * launching intent, builds a vertical form with a user id field, a match id field and one button,
 * and fills the fields when a record was passed. The button leads to onClick, which parses the
 * match id and then saves a new record or updates the received one through
 * getHttpResponseListener. afterRequest shows the returned message and closes the screen only on
 * success. The received record is the state these steps share: null means add, non-null means
 * update.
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

import com.uu.bbs.gen.model.CalendarUserCollectMatch;
import com.wc310.gl.base.GLBaseActivity;
import com.wc310.gl.base.model.Ok;

/**
 * 比赛收藏
 */
public class CalendarUserCollectMatchEditActivity extends GLBaseActivity {

    private EditText userIdEditText;
    private EditText matchIdEditText;

    /**
     * Record passed in by the caller; it stays null in add mode, and in update mode it is changed
     * in place and sent back.
     */
    private CalendarUserCollectMatch calendarUserCollectMatch;

    @Override
    protected View getContentView() {
        RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    @Override
    public void initView() {
        // The extra key is the simple class name, so a caller must store the record under that
        // same key; with no such extra the result is null and the screen runs in add mode.
        calendarUserCollectMatch = getIntent().getParcelableExtra(CalendarUserCollectMatch.class.getSimpleName());

        // The fields must exist before the lines below fill them, so the child views are built
        // first.
        initChildView((RelativeLayout) contentView);
        if (calendarUserCollectMatch != null) {
            userIdEditText.setText(calendarUserCollectMatch.getUserId());
            matchIdEditText.setText(calendarUserCollectMatch.getMatchId().toString());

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
    public void onClick(View view) {
        // Both fields are read as plain text; the match id must parse before anything is changed.
        String userId = userIdEditText.getText().toString();
        String matchIdString = matchIdEditText.getText().toString();
        int matchId;
        try {
            // For example "42" gives 42, while "", "4.2" or a value beyond int range such as
            // "3000000000" throws, so the toast shows and the method returns with no request sent.
            matchId = Integer.parseInt(matchIdString);
        } catch (NumberFormatException e) {
            showShortToast("请填写整数: matchId");
            return;
        }

        // In update mode the existing object keeps its other properties; only user id and match id
        // are overwritten before update is called.
        if (this.calendarUserCollectMatch == null) {
            new CalendarUserCollectMatch()
                    .setUserId(userId)
                    .setMatchId(matchId)
                    .save(getHttpResponseListener());
        } else {
            calendarUserCollectMatch
                    .setUserId(userId)
                    .setMatchId(matchId);
            calendarUserCollectMatch.update(getHttpResponseListener());
        }
    }

    @Override
    public void afterRequest(Ok ok) {
        // The message is shown on both success and failure, and the screen stays open on failure
        // so the user can correct the input and press again.
        super.afterRequest(ok);
        showShortToast(ok.getMsg());
        if (ok.isOk()) {
            finish();
        }
    }

    private void initChildView(RelativeLayout contentView) {
        LinearLayout ll2 = new LinearLayout(this);
        ll2.setOrientation(LinearLayout.VERTICAL);
        ll2.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ll2.setGravity(Gravity.CENTER);
        contentView.addView(ll2);

        // Each hint names the Java type and field, which tells the user that the match id must be
        // an integer.
        userIdEditText = editText("java.lang.String:userId");
        ll2.addView(userIdEditText);

        matchIdEditText = editText("java.lang.Integer:matchId");
        ll2.addView(matchIdEditText);

        Button button = new Button(this);
        button.setText("save/update");
        button.setAllCaps(false);
        // The activity is the listener, so onClick handles this single button and does not check
        // which view it receives.
        button.setOnClickListener(this);

        ll2.addView(button);

    }

    private EditText editText(String hint) {
        EditText et = new EditText(this);
        et.setHint(hint);
        et.setTextSize(12);
        et.setAllCaps(false);
        // Height 88 and the margin of 10 are in pixels, while the text size of 12 set above is in
        // scaled pixels.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 88);
        ll.bottomMargin = 10;
        et.setLayoutParams(ll);
        return et;
    }
}
