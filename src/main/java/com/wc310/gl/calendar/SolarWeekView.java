/*
 * Draws each day cell of a single week row in the same style as the month view: a filled circle
 * when selected, a white ring with three colored dots when the day has schemes, and the day
 * number. Because the row is one cell high, centers and baselines use no y offset, and the text
 * paints make no distinction for days outside the current month.
 */
package com.wc310.gl.calendar;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

import java.util.List;

public class SolarWeekView extends WeekView {



    /**
     * Two fifths of the smaller cell side, set in onPreviewHook: a 90 by 120 cell gives 90/5*2 =
     * 36.
     */
    private int mRadius;
    private Paint mPointPaint = new Paint();
    private int mPointRadius ;

    public SolarWeekView(Context context) {
        super(context);

	    mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);

        //线描边
        mSchemePaint.setStyle(Paint.Style.STROKE);
        mSchemePaint.setStrokeWidth(dipToPx(context, 1.2f));
        mSchemePaint.setColor(Color.WHITE);

        // 3.6 dip at density 2 gives 7.2 + 0.5, truncated to 7 px.
        mPointRadius = dipToPx(context, 3.6f);


        mPointPaint.setColor(Color.RED);
        //阴影效果
        setLayerType(LAYER_TYPE_SOFTWARE, mPointPaint);
        // The mask filter relies on the software layer type set just above.
        mPointPaint.setMaskFilter(new BlurMaskFilter(28.0f, BlurMaskFilter.Blur.SOLID));


        setLayerType(LAYER_TYPE_SOFTWARE, mSchemePaint);
        mSchemePaint.setMaskFilter(new BlurMaskFilter(28.0f, BlurMaskFilter.Blur.SOLID));
    }

    @Override
    protected void onPreviewHook() {
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        // The week view is a single row, so the vertical center is half the cell height.
        int cy =  mItemHeight / 2;
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {

        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        //圈
        canvas.drawCircle(cx, cy, mRadius, mSchemePaint);

        // At least three schemes must be present; indices 0 to 2 are read without a size check.
        List<Calendar.Scheme> schemes =  calendar.getSchemes();
        //第一个点
        mPointPaint.setColor(schemes.get(0).getShcemeColor());
        // Same angles as the month view, -10, -140 and 100 degrees around the ring, converted to
        // radians before cos and sin.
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
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // No row offset: mTextBaseLine alone places the number.
        float baselineY = mTextBaseLine;
        int cx = x + mItemWidth / 2;

        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()),
                    cx,
                    baselineY,
                    mSelectTextPaint);
        } else if (hasScheme) {
            // Today keeps the current-day paint on scheme days; any other scheme day uses the
            // scheme text paint.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : mSchemeTextPaint);

        } else {
            // Plain days use the current-month paint whatever month they fall in.
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                    calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint);
        }
    }

    /**
     * Adds 0.5 before the int cast so the pixel count rounds to nearest for positive values.
     */
    private static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
