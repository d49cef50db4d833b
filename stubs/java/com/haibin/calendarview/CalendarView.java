/**
 * Stand-in for haibin CalendarView's CalendarView (library not served): a week bar (日 .. 六) over the current
 * month drawn by the MonthView subclass named by app:month_view, plus the WeekView subclass named by
 * app:week_view holding the selected day's week (kept hidden below the month); today is selected.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wc310.gl.calendar.R;

import java.util.ArrayList;
import java.util.List;

public class CalendarView extends LinearLayout {

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private MonthView mMonthView;
    private WeekView mWeekView;
    private final List<Calendar> mItems = new ArrayList<>();
    private Calendar mSelected;
    private int mCurYear;
    private int mCurMonth;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        String monthClass = null;
        String weekClass = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
            monthClass = a.getString(R.styleable.CalendarView_month_view);
            weekClass = a.getString(R.styleable.CalendarView_week_view);
            a.recycle();
        }

        addView(createWeekBar(context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Without app:month_view or app:week_view, that view is simply left out here; the library
        // falls back to its default month and week views instead.
        mMonthView = (MonthView) newView(context, monthClass);
        if (mMonthView != null) {
            mMonthView.mParentView = this;
            addView(mMonthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mWeekView = (WeekView) newView(context, weekClass);
        if (mWeekView != null) {
            mWeekView.mParentView = this;
            mWeekView.setVisibility(GONE);
            addView(mWeekView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        java.util.Calendar today = java.util.Calendar.getInstance();
        // Only the current month is built, and nothing here shows another month; the library pages
        // between months.
        showMonth(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1);
    }

    private static View newView(Context context, String className) {
        if (className == null || className.trim().isEmpty()) {
            return null;
        }
        try {
            Class<?> cls = Class.forName(className.trim(), true, context.getClassLoader());
            return (View) cls.getConstructor(Context.class).newInstance(context);
        } catch (Exception e) {
            throw new IllegalArgumentException("CalendarView cannot create " + className, e);
        }
    }

    private View createWeekBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        bar.setPadding(0, pad, 0, pad);
        for (String name : WEEK_NAMES) {
            TextView tv = new TextView(context);
            tv.setText(name);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tv.setTextColor(0xFF666666);
            bar.addView(tv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        return bar;
    }

    /** Builds the 7 x 6 grid of the month (month 1-12), Sunday first, and selects today if it is in it. */
    private void showMonth(int year, int month) {
        mCurYear = year;
        mCurMonth = month;
        java.util.Calendar now = java.util.Calendar.getInstance();
        Calendar today = new Calendar(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));

        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        // The week always starts on Sunday here, while the library lets its week-start attribute
        // change it.
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));

        mItems.clear();
        Calendar selected = null;
        for (int i = 0; i < MonthView.ROWS * BaseView.COLUMNS; i++) {
            Calendar day = new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1,
                    c.get(java.util.Calendar.DAY_OF_MONTH));
            day.setCurrentMonth(day.getYear() == year && day.getMonth() == month);
            day.setCurrentDay(day.equals(today));
            if (day.isCurrentDay() && day.isCurrentMonth()) {
                selected = day;
            }
            mItems.add(day);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        if (selected == null) {
            selected = mItems.get(mItems.indexOf(new Calendar(year, month, 1)));
        }
        select(selected);
    }

    /** Selects a day of the grid and redraws both views (the week view shows that day's row). */
    void select(Calendar calendar) {
        mSelected = calendar;
        if (mMonthView != null) {
            mMonthView.setup(mItems, calendar);
        }
        if (mWeekView != null) {
            int row = mItems.indexOf(calendar) / BaseView.COLUMNS;
            mWeekView.setup(mItems.subList(row * BaseView.COLUMNS, (row + 1) * BaseView.COLUMNS), calendar);
        }
    }

    public MonthView getMonthView() {
        return mMonthView;
    }

    public WeekView getWeekView() {
        return mWeekView;
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    /** Year of the month shown. */
    public int getCurYear() {
        return mCurYear;
    }

    /** Month shown, 1-12. */
    public int getCurMonth() {
        return mCurMonth;
    }
}
