/*
 * Provides a button that starts disabled and turns on or off according to a caller-supplied
 * CheckInterface. Each EditText passed to setEditText reports its edits to afterTextChanged, which
 * posts checkRunable 50 ms later. That runnable calls check() and applies the result to
 * setEnabled.
 */
package com.wc310.gl.easyincome.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Button控件
 * 默认不可点击
 */
public class GLButton extends AppCompatButton implements TextWatcher {

    public GLButton(Context context) {
        super(context);
        setDefault();
    }

    public GLButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefault();
    }

    public GLButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDefault();
    }


    private void setDefault() {
        setEnabled(false);
    }

    /**
     * Several fields can share this button as their watcher, so any of them can trigger a new
     * check.
     */
    public void setEditText(EditText editText) {
        editText.addTextChangedListener(this);
    }

    //检测文本是否有效
    private CheckInterface checkInterface;
    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }


    public interface CheckInterface {
        boolean check();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each edit posts its own delayed check, and earlier ones are not removed, so fast typing
        // can queue several; the last to run sets the final state.
        postDelayed(checkRunable,50);
    }

    private Runnable checkRunable = new Runnable() {
        @Override
        public void run() {
            // With no CheckInterface set, the enabled state stays as it was.
            if(checkInterface != null)
                setEnabled(checkInterface.check());
        }
    };
}
