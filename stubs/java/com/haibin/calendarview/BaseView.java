/**
 * Stand-in for the common part of haibin CalendarView's MonthView/WeekView (library not served): the paints,
 * the cell size, the days shown and the selected day, the per-cell drawing loop and tap-to-select.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

abstract class BaseView extends View {

    static final int COLUMNS = 7;

    protected Paint mCurMonthTextPaint;
    protected Paint mCurDayTextPaint;
    protected Paint mSchemeTextPaint;
    protected Paint mSelectTextPaint;
    protected Paint mSchemePaint;
    protected Paint mSelectedPaint;

    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    private List<Calendar> mItems = new ArrayList<>();
    private Calendar mSelected;
    /** The hosting CalendarView, told about taps so it keeps the month and week views in step. */
    CalendarView mParentView;

    BaseView(Context context) {
        super(context);
        // The colours and text size here are fixed, whereas the library takes them from the
        // CalendarView's attributes.
        mCurMonthTextPaint = newTextPaint(0xFF333333);
        mCurDayTextPaint = newTextPaint(0xFFE53935);
        mSchemeTextPaint = newTextPaint(0xFF333333);
        mSelectTextPaint = newTextPaint(Color.WHITE);
        mSchemePaint = newFillPaint(0xFFFF9800);
        mSelectedPaint = newFillPaint(0xFF2196F3);
        mItemHeight = (int) dp(56);
    }

    Paint newTextPaint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setTextAlign(Paint.Align.CENTER);
        p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        return p;
    }

    private static Paint newFillPaint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStyle(Paint.Style.FILL);
        return p;
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /** Gives the view the days to show (row by row, 7 a row) and the selected day, then redraws. */
    public void setup(List<Calendar> items, Calendar selected) {
        mItems = items == null ? new ArrayList<Calendar>() : new ArrayList<>(items);
        mSelected = selected;
        invalidate();
    }

    /** The days shown, row by row. */
    public List<Calendar> getItems() {
        return Collections.unmodifiableList(mItems);
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    abstract int getRows();

    /** Draws one cell through the subclass hooks. */
    abstract void drawCell(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(mItemHeight * getRows(), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measureCells();
    }

    /** Cell size from the view size, and the text baseline within a cell. */
    private void measureCells() {
        mItemWidth = getWidth() / COLUMNS;
        mItemHeight = getHeight() / getRows();
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        measureCells();
        if (mItemWidth <= 0 || mItemHeight <= 0) {
            return;
        }
        onPreviewHook();
        for (int i = 0; i < mItems.size() && i < COLUMNS * getRows(); i++) {
            Calendar calendar = mItems.get(i);
            int x = (i % COLUMNS) * mItemWidth;
            int y = (i / COLUMNS) * mItemHeight;
            drawCell(canvas, calendar, x, y, !calendar.getSchemes().isEmpty(), calendar.equals(mSelected));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && mItemHeight > 0) {
            int col = (int) (event.getX() / mItemWidth);
            int row = (int) (event.getY() / mItemHeight);
            int index = row * COLUMNS + col;
            if (col >= 0 && col < COLUMNS && row >= 0 && row < getRows() && index < mItems.size()) {
                select(mItems.get(index));
            }
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void select(Calendar calendar) {
        if (mParentView != null) {
            mParentView.select(calendar);
        } else {
            mSelected = calendar;
            invalidate();
        }
    }

    protected abstract void onPreviewHook();
}
