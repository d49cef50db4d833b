/*
 * Builds a one-row form field with a label on the left, an EditTextWithDelete filling the rest,
 * and a thin grey line along the bottom edge. setDefault runs from every constructor. It reads
 * leftText, android:hint and android:maxLength from XML, then adds the label before the edit field
 * so they sit in that order across the row. The edit field starts disabled and becomes editable
 * only once a hint is applied, either from XML or through setHintText.
 */
package com.wc310.gl.easyincome.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wc310.gl.easyincome.R;
import com.windo.common.widget.EditTextWithDelete;

import zuo.biao.library.util.ScreenUtil;

public class EasyEditText extends LinearLayout {


    public TextView textView;
    public EditTextWithDelete editText;
    private Paint mPaint;

    public EasyEditText(Context context) {
        super(context);
        setDefault(context, null);
    }

    public EasyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefault(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public EasyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDefault(context, attrs);
    }

    @SuppressLint("InlinedApi")
    public EasyEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setDefault(context, attrs);
    }

    private void setDefault(Context context, AttributeSet attrs) {
        // attrs is null from the one-argument constructor, so every value falls back to its
        // default: no label, no hint and a maximum length of 30.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EasyEditText);
        String leftHint = typedArray.getString(R.styleable.EasyEditText_leftText);
        String edHint = typedArray.getString(R.styleable.EasyEditText_android_hint);
        int maxLength = typedArray.getInteger(R.styleable.EasyEditText_android_maxLength,30);
        // All values are read before recycling, since the TypedArray must not be used afterwards.
        typedArray.recycle();

        setGravity(Gravity.CENTER_VERTICAL);
        // Besides painting white, setting a background lets this ViewGroup run onDraw, which draws
        // the bottom line.
        setBackgroundResource(R.color.white);

        // Without a stroke width set, this paint draws a hairline for the divider.
        mPaint = new Paint();
        mPaint.setAntiAlias(true);//设置抗锯齿效果
        mPaint.setColor(Color.parseColor("#EBEBEB"));

        //左边 文本
        textView = new TextView(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.leftMargin = (int) ScreenUtil.fit(16f);
        textView.setTextSize(14);
        textView.setMinHeight(20);
        textView.setTextColor(Color.parseColor("#272727"));
        textView.setLayoutParams(params);
        addView(textView);

        //编辑框 文本
        editText = new EditTextWithDelete(getContext());
        editText.setHintTextColor(Color.parseColor("#C7C7CC"));
        editText.setTextSize(14);
        editText.setTextColor(Color.parseColor("#5A5A5A"));
        editText.setMinHeight(20);
        // Disabled until setHintText runs, so a field built without a hint cannot be edited.
        editText.setEnabled(false);
        editText.setBackground(null);
        editText.setSingleLine(true);
        // Replaces any existing filters with a single length limit taken from maxLength.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // MATCH_PARENT width makes the field take up the rest of the row after the label and its
        // margin.
        LayoutParams editParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        editParams.leftMargin = (int) ScreenUtil.fit(22f);
        editText.setLayoutParams(editParams);
        addView(editText);

        if (leftHint != null) {
            setLeftText(leftHint);
        }
        if (edHint != null) {
            setHintText(edHint);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画一条线
        canvas.drawLine(0,getHeight(),getWidth(),getHeight(), mPaint);
    }

    public void setLeftText(String text) {
        textView.setText(text);
    }

    /**
     * Setting a hint is also what enables editing, so this call unlocks the field.
     */
    public void setHintText(String text) {
        editText.setEnabled(true);
        editText.setHint(text);
    }

}
