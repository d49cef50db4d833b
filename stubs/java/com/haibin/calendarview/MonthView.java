/**
 * Stand-in for haibin CalendarView's MonthView (library not served): a 7 x 6 grid of one month, including the
 * adjacent months' days; per cell it calls onDrawSelected (selected day), onDrawScheme (day with schemes) and
 * onDrawText, which subclasses such as SolarMonthView implement.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class MonthView extends BaseView {

    static final int ROWS = 6;

    protected Paint mOtherMonthTextPaint;

    public MonthView(Context context) {
        super(context);
        mOtherMonthTextPaint = newTextPaint(0xFFCCCCCC);
    }

    @Override
    int getRows() {
        return ROWS;
    }

    @Override
    void drawCell(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        boolean drawScheme = true;
        if (isSelected) {
            drawScheme = onDrawSelected(canvas, calendar, x, y, hasScheme);
        }
        if (hasScheme && drawScheme) {
            onDrawScheme(canvas, calendar, x, y);
        }
        onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
    }

    /** @return whether the day's schemes are drawn too */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
