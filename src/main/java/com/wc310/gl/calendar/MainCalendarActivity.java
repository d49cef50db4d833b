/*
 * Shows the match calendar screen by supplying the activity_main_calendar layout. Every view,
 * data, event, click and request-result hook here is left empty.
 */
package com.wc310.gl.calendar;

import android.view.View;

import com.wc310.gl.base.GLBaseActivity;
import com.wc310.gl.base.model.Ok;

/**
 * 比赛日历主页面
 *
 */
public class MainCalendarActivity extends GLBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_main_calendar;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void afterRequest(Ok e) {
    }
}
