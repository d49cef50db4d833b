/*
 * Edit screen for an OnlineConfig entry with key, value, desc and group fields. initView reads an
 * optional entry from the intent extra keyed by the class's simple name, builds four text fields
 * and a button, and fills the fields from the entry when present. onClick requires group to parse
 * as an int, then sets all four values on a new entry to save, or on the received one to update.
 * afterRequest reports the result and finishes the screen only when the request succeeded.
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

import com.uu.bbs.gen.model.OnlineConfig;
import com.wc310.gl.base.GLBaseActivity;
import com.wc310.gl.base.model.Ok;

/**
 * 运行配置
 */
public class OnlineConfigEditActivity extends GLBaseActivity {

    private EditText keyEditText;
    private EditText valueEditText;
    private EditText descEditText;
    private EditText groupEditText;

    /**
     * Null means a new entry is created; otherwise this instance receives the edited values and is
     * sent to update.
     */
    private OnlineConfig onlineConfig;

    @Override
    protected View getContentView() {
        RelativeLayout layout = new RelativeLayout(this);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    @Override
    public void initView() {
        onlineConfig = getIntent().getParcelableExtra(OnlineConfig.class.getSimpleName());

        // The four fields are created here, before the lines below fill them with the entry's
        // values.
        initChildView((RelativeLayout) contentView);
        if (onlineConfig != null) {
            keyEditText.setText(onlineConfig.getKey());
            valueEditText.setText(onlineConfig.getValue());
            descEditText.setText(onlineConfig.getDesc());
            // Group is the only non-string value, so it is turned into text here and parsed back
            // in onClick.
            groupEditText.setText(onlineConfig.getGroup().toString());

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
        String key = keyEditText.getText().toString();
        String value = valueEditText.getText().toString();
        String desc = descEditText.getText().toString();
        // Group is parsed below; the other three go through unchanged.
        String groupString = groupEditText.getText().toString();
        int group;
        try {
            // For example "3" gives group 3, while "", "x" or "2.0" throws, so the toast appears
            // and no request is made; key, value and desc are read but not used in that case.
            group = Integer.parseInt(groupString);
        } catch (NumberFormatException e) {
            showShortToast("请填写整数: group");
            return;
        }

        // Both branches set the same four values in the same order; only the object and the final
        // call, save or update, differ.
        if (this.onlineConfig == null) {
            new OnlineConfig()
                    .setKey(key)
                    .setValue(value)
                    .setDesc(desc)
                    .setGroup(group)
                    .save(getHttpResponseListener());
        } else {
            // The existing entry is changed in place before update, so its fields hold the new
            // text even if the request then fails.
            onlineConfig
                    .setKey(key)
                    .setValue(value)
                    .setDesc(desc)
                    .setGroup(group);
            onlineConfig.update(getHttpResponseListener());
        }
    }

    @Override
    public void afterRequest(Ok ok) {
        super.afterRequest(ok);
        // The returned message is shown in all cases; only a successful result closes the screen.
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

        keyEditText = editText("java.lang.String:key");
        ll2.addView(keyEditText);

        valueEditText = editText("java.lang.String:value");
        ll2.addView(valueEditText);

        descEditText = editText("java.lang.String:desc");
        ll2.addView(descEditText);

        // The hint marks group as Integer, the one field that onClick parses.
        groupEditText = editText("java.lang.Integer:group");
        ll2.addView(groupEditText);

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
        // Each field is 88 pixels high with a 10 pixel bottom margin, so the four fields and the
        // button stack at fixed spacing.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 88);
        ll.bottomMargin = 10;
        et.setLayoutParams(ll);
        return et;
    }
}
