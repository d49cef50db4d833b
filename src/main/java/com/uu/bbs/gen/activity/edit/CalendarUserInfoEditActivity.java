/*
 * Edit screen for a CalendarUserInfo record, with a nick field and a score field. initView takes
 * an optional record from the intent extra keyed by the class's simple name, builds the form, and
 * pre-fills it when a record is present. onClick checks that the score is an integer, then saves a
 * new object or updates the received one, and afterRequest closes the screen once the request
 * reports success.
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

import com.uu.bbs.gen.model.CalendarUserInfo;
import com.wc310.gl.base.GLBaseActivity;
import com.wc310.gl.base.model.Ok;

/**
 * 用户
 */
public class CalendarUserInfoEditActivity extends GLBaseActivity {

    private EditText nickEditText;
    private EditText scoreEditText;

    /**
     * Null selects add mode; otherwise this same instance is modified and sent to update.
     */
    private CalendarUserInfo calendarUserInfo;

    @Override
    protected View getContentView() {
        RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    @Override
    public void initView() {
        calendarUserInfo = getIntent().getParcelableExtra(CalendarUserInfo.class.getSimpleName());

        // The cast requires contentView to be a RelativeLayout, and the edit texts are created
        // here before initView fills them.
        initChildView((RelativeLayout) contentView);
        if (calendarUserInfo != null) {
            nickEditText.setText(calendarUserInfo.getNick());
            // The score is shown as text, e.g. a score of 15 appears as "15", so it can be parsed
            // back unchanged on save.
            scoreEditText.setText(calendarUserInfo.getScore().toString());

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
        String nick = nickEditText.getText().toString();
        String scoreString = scoreEditText.getText().toString();
        int score;
        try {
            // A non-integer entry such as "abc", an empty field or a number outside int range
            // throws here; the toast names the score field and nothing is saved or updated.
            score = Integer.parseInt(scoreString);
        } catch (NumberFormatException e) {
            showShortToast("请填写整数: score");
            return;
        }

        // Add and update send the same two values; they differ only in whether a new object is
        // built and in calling save versus update.
        if (this.calendarUserInfo == null) {
            new CalendarUserInfo()
                    .setNick(nick)
                    .setScore(score)
                    .save(getHttpResponseListener());
        } else {
            calendarUserInfo
                    .setNick(nick)
                    .setScore(score);
            calendarUserInfo.update(getHttpResponseListener());
        }
    }

    @Override
    public void afterRequest(Ok ok) {
        super.afterRequest(ok);
        // The toast always shows the returned message; finish runs only when isOk is true, so a
        // failed request leaves the form and its text in place.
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

        nickEditText = editText("java.lang.String:nick");
        ll2.addView(nickEditText);

        // The hint marks score as an Integer, matching the parse in onClick.
        scoreEditText = editText("java.lang.Integer:score");
        ll2.addView(scoreEditText);

        Button button = new Button(this);
        button.setText("save/update");
        button.setAllCaps(false);
        button.setOnClickListener(this);

        ll2.addView(button);

    }

    private EditText editText(String hint) {
        EditText et = new EditText(this);
        et.setHint(hint);
        et.setTextSize(12);
        et.setAllCaps(false);
        // The fixed height of 88 pixels keeps every field the same size; the margin of 10 pixels
        // separates it from the next view.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 88);
        ll.bottomMargin = 10;
        et.setLayoutParams(ll);
        return et;
    }
}
