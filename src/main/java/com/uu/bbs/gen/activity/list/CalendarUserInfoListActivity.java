/*
 * Pages through CalendarUserInfo records in a load-more list. The base class keeps the pageSize
 * and pageNumber counters and calls requestData on refresh and load-more. requestData passes them
 * to CalendarUserInfo.page, and the base class listener hands the results to the adapter from
 * createAdapter. Item taps are only logged.
 */
package com.uu.bbs.gen.activity.list;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.uu.bbs.gen.activity.list.adapter.CalendarUserInfoAdapter;
import com.uu.bbs.gen.model.CalendarUserInfo;
import com.wc310.gl.base.BaseLoadMoreAdapter;
import com.wc310.gl.base.GLBaseLoadMoreActivity;
import com.wc310.gl.calendar.R;

import java.util.List;

import zuo.biao.library.util.Log;

public class CalendarUserInfoListActivity extends GLBaseLoadMoreActivity<CalendarUserInfo> {
    public static final String TAG = "CalendarUserInfoListActivity";
    @Override
    public int getLayoutId() {
        return R.layout.gen_activity_calendaruserinfo_list;
    }

    @Override
    public int getListViewResId() {
        return R.id.listView;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        setTitle("CalendarUserInfo Page");
        // Starts the first page load; nothing is shown until the response reaches the base class
        // listener.
        onRefresh();
    }

    @Override
    public void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row logs and has no other effect.
                Log.i(TAG , "onItemClick");

            }
        });
        
    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public void requestData() {
        // The base class advances pageNumber between load-more calls, so each request fetches the
        // next page.
        CalendarUserInfo.page(pageSize, pageNumber, getHttpResponseListener());
    }

    @Override
    public BaseLoadMoreAdapter<CalendarUserInfo> createAdapter(Context context, List<CalendarUserInfo> datas) {
        return new CalendarUserInfoAdapter(context, datas);
    }

}
