/*
 * Draws a grey outline around its bounds and a line along its bottom edge, with a log entry on
 * each pass. setDefault prepares a single stroke paint that both onDraw and dispatchDraw share.
 * dispatchDraw draws the rectangle before letting the children paint. onDraw, which only runs when
 * the layout draws itself (for example, when it has a background), adds the bottom line.
 */
package com.wc310.gl.easyincome.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import zuo.biao.library.util.Log;
import zuo.biao.library.util.ScreenUtil;

/**
 * 矩形 控件
 */
public class GLRectRelativeLayout extends RelativeLayout {

    private Paint mPaint;
    private boolean isdDraw;
    public GLRectRelativeLayout(Context context) {
        super(context);

        setDefault();
    }

    public GLRectRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDefault();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public GLRectRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setDefault();
    }

    @SuppressLint("InlinedApi")
    public GLRectRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setDefault();
    }


    private void setDefault() {//设置一些默认效果
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#EBEBEB"));
        mPaint.setStyle(Paint.Style.STROKE);
        // A stroke is centred on its path, so about half of this width at the edges falls outside
        // the view and is clipped.
        mPaint.setStrokeWidth(ScreenUtil.fit(1f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画一条线
        canvas.drawLine(0,getHeight(),getWidth(),getHeight(), mPaint);
        Log.i("GLRectRelativeLayout", "onDraw");
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        Log.i("GLRectRelativeLayout", "dispatchDraw");
        // Drawn before super.dispatchDraw so that children paint over the outline wherever they
        // overlap it.
        canvas.drawRect(0,0,getWidth(),getHeight(),mPaint);
        super.dispatchDraw(canvas);
    }
}
