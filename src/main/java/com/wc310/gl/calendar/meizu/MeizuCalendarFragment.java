/*
 * Shows a calendar view from its layout under a title built from that view's current year and
 * month. Its event, click and request hooks do nothing.
 */
package com.wc310.gl.calendar.meizu;

import android.view.View;
import android.widget.TextView;

import com.haibin.calendarview.CalendarView;
import com.wc310.gl.base.GLBaseFragment;
import com.wc310.gl.base.model.Ok;
import com.wc310.gl.calendar.R;

/**
 * 今日：当前月的日历（SolarMonthView 月视图，SolarWeekView 周视图），选中今天
 */
public class MeizuCalendarFragment extends GLBaseFragment {

    private TextView tvTitle;
    private CalendarView calendarView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_meizu_calendar;
    }

    @Override
    public void initView() {
        tvTitle = (TextView) findView(R.id.tvMeizuCalendarTitle);
        calendarView = (CalendarView) findView(R.id.meizuCalendarView);
    }

    @Override
    public void initData() {
        // Needs initView to have run first, since both fields are assigned only there. If it has
        // not, they are still null.
        tvTitle.setText(calendarView.getCurYear() + "年" + calendarView.getCurMonth() + "月");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void afterRequest(Ok ok) {

    }
}
