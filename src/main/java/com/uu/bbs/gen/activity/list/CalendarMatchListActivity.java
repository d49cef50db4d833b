/*
 * Pages through CalendarMatch records in a load-more list. The base class keeps the pageSize and
 * pageNumber counters. Its refresh and load-more calls run requestData, which passes those
 * counters to CalendarMatch.page. The base class listener then hands the results to the adapter
 * from createAdapter.
 */
package com.uu.bbs.gen.activity.list;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.uu.bbs.gen.activity.list.adapter.CalendarMatchAdapter;
import com.uu.bbs.gen.model.CalendarMatch;
import com.wc310.gl.base.BaseLoadMoreAdapter;
import com.wc310.gl.base.GLBaseLoadMoreActivity;
import com.wc310.gl.calendar.R;

import java.util.List;

import zuo.biao.library.util.Log;

public class CalendarMatchListActivity extends GLBaseLoadMoreActivity<CalendarMatch> {
    public static final String TAG = "CalendarMatchListActivity";
    @Override
    public int getLayoutId() {
        return R.layout.gen_activity_calendarmatch_list;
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
        setTitle("CalendarMatch Page");
        // onRefresh starts the first load through requestData, so the list is empty until that
        // response arrives.
        onRefresh();
    }

    @Override
    public void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Item clicks are only logged; no detail screen is opened.
                Log.i(TAG , "onItemClick");

            }
        });
        
    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public void requestData() {
        // The current pageSize and pageNumber come from the base class, which updates them between
        // refresh and load-more.
        CalendarMatch.page(pageSize, pageNumber, getHttpResponseListener());
    }

    @Override
    public BaseLoadMoreAdapter<CalendarMatch> createAdapter(Context context, List<CalendarMatch> datas) {
        return new CalendarMatchAdapter(context, datas);
    }

}
