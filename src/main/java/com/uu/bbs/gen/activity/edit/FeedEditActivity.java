/*
 * Edit screen for a Feed with a title and content. initView reads an optional Feed from the intent
 * extra keyed by the class's simple name, builds two text fields and a button, and copies the
 * feed's title and content into the fields when one was passed. onClick sends the field text with
 * save for a new feed or update for the received one, and afterRequest closes the screen on
 * success.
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

import com.uu.bbs.gen.model.Feed;
import com.wc310.gl.base.GLBaseActivity;
import com.wc310.gl.base.model.Ok;

/**
 * feed
 */
public class FeedEditActivity extends GLBaseActivity {

    private EditText titleEditText;
    private EditText contentEditText;

    /**
     * The feed to edit, or null when the screen creates a new one; onClick picks save or update
     * from this.
     */
    private Feed feed;

    @Override
    protected View getContentView() {
        RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    @Override
    public void initView() {
        // The key must match what the caller used: the simple name of Feed.
        feed = getIntent().getParcelableExtra(Feed.class.getSimpleName());

        initChildView((RelativeLayout) contentView);
        if (feed != null) {
            titleEditText.setText(feed.getTitle());
            // Both values are strings, so they are shown directly without conversion.
            contentEditText.setText(feed.getContent());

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
        // Neither field is parsed or checked, so empty title or content text is sent as an empty
        // string in both add and update mode.
        String title = titleEditText.getText().toString();
        String content = contentEditText.getText().toString();

        if (this.feed == null) {
            new Feed()
                    .setTitle(title)
                    .setContent(content)
                    .save(getHttpResponseListener());
        } else {
            // The received feed is modified before update, so any of its other properties go out
            // unchanged in the same request.
            feed
                    .setTitle(title)
                    .setContent(content);
            feed.update(getHttpResponseListener());
        }
    }

    @Override
    public void afterRequest(Ok ok) {
        // The base class handles the result first; then the message is shown, and finish runs only
        // when the request succeeded.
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
        // Centre gravity places the two fields and the button in the middle of the full-screen
        // column.
        ll2.setGravity(Gravity.CENTER);
        contentView.addView(ll2);

        titleEditText = editText("java.lang.String:title");
        ll2.addView(titleEditText);

        contentEditText = editText("java.lang.String:content");
        ll2.addView(contentEditText);

        Button button = new Button(this);
        button.setText("save/update");
        button.setAllCaps(false);
        // This button is the only view with the activity as listener, which is why onClick never
        // inspects its argument.
        button.setOnClickListener(this);

        ll2.addView(button);

    }

    private EditText editText(String hint) {
        EditText et = new EditText(this);
        et.setHint(hint);
        et.setTextSize(12);
        et.setAllCaps(false);
        // Height 88 and bottom margin 10 are pixel values; the text size of 12 above is in scaled
        // pixels.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 88);
        ll.bottomMargin = 10;
        et.setLayoutParams(ll);
        return et;
    }
}
