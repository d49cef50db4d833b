/*
 * Draws each day cell of the month grid for the calendar library: a filled circle for the selected
 * day, a white ring with three colored dots for a day with schemes, and the day number in a paint
 * chosen by its state. The ring radius is computed in onPreviewHook from the cell size and shared
 * by both circle methods. The dot radius and stroke width are converted from dip in the
 * constructor.
 */
package com.wc310.gl.calendar;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

import java.util.List;

/**
 * 阳历月视图
 */

public class SolarMonthView extends MonthView {



    /**
     * Ring radius in pixels, two fifths of the smaller cell side in integer division: a 100 by 80
     * cell gives 80/5*2 = 32.
     */
    private int mRadius;
    private Paint mPointPaint = new Paint();
    private int mPointRadius ;

    public SolarMonthView(Context context) {
        super(context);

        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);

        //线描边
        mSchemePaint.setStyle(Paint.Style.STROKE);
        // dipToPx rounds: 1.2 dip at density 3 gives 3.6 + 0.5, truncated to 4 px.
        mSchemePaint.setStrokeWidth(dipToPx(context, 1.2f));
        mSchemePaint.setColor(Color.WHITE);

        mPointRadius = dipToPx(context, 3.6f);


        mPointPaint.setColor(Color.RED);
        //阴影效果
        setLayerType(LAYER_TYPE_SOFTWARE, mPointPaint);
        // This mask filter needs the software layer type set just above to take effect.
        mPointPaint.setMaskFilter(new BlurMaskFilter(28.0f, BlurMaskFilter.Blur.SOLID));


        // Calling setLayerType again replaces the layer paint with mSchemePaint; the layer stays
        // software.
        setLayerType(LAYER_TYPE_SOFTWARE, mSchemePaint);
        mSchemePaint.setMaskFilter(new BlurMaskFilter(28.0f, BlurMaskFilter.Blur.SOLID));

    }

    @Override
    protected void onPreviewHook() {
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // Fills the same radius as the scheme ring, centered in the cell whose top left is x, y.
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {

        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        //圈
        canvas.drawCircle(cx, cy, mRadius, mSchemePaint);

        // At least three schemes are required: indices 0 to 2 are read, and a shorter list throws
        // IndexOutOfBoundsException.
        List<Calendar.Scheme> schemes = calendar.getSchemes();
        //第一个点
        mPointPaint.setColor(schemes.get(0).getShcemeColor());
        // Dots sit on the ring at -10, -140 and 100 degrees; with y growing downward that is just
        // above right, upper left and just below the bottom. With mRadius 32 the first lands at
        // about cx + 31.5 and cy - 5.6 before the int cast truncates.
        int x1 = (int) (cx + mRadius * Math.cos(-10 * (Math.PI / 180)));
        int y1 = (int) (cy + mRadius * Math.sin(-10 * (Math.PI / 180)));
        canvas.drawCircle(x1, y1, mPointRadius, mPointPaint);

        //第二个点
        mPointPaint.setColor(schemes.get(1).getShcemeColor());
        int x2 = (int) (cx + mRadius * Math.cos(-140 * Math.PI / 180));
        int y2 = (int) (cy + mRadius * Math.sin(-140 * Math.PI / 180));
        canvas.drawCircle(x2, y2, mPointRadius, mPointPaint);

        //第三个点
        mPointPaint.setColor(schemes.get(2).getShcemeColor());
        int x3 = (int) (cx + mRadius * Math.cos(100 * Math.PI / 180));
        int y3 = (int) (cy + mRadius * Math.sin(100 * Math.PI / 180));
        canvas.drawCircle(x3, y3, mPointRadius, mPointPaint);

    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // mTextBaseLine is the baseline within one cell, so the row top y is added.
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;

        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    mSelectTextPaint);
        } else if (hasScheme) {
            // Scheme days use the scheme text paint only inside the current month; today always
            // uses the current-day paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);

        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    private static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
