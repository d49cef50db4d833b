/*
 * Shows every CalendarMatchApply record in one unpaged list. initData switches the base list into
 * single-page mode and starts the first load. requestData then fetches the whole set with list(),
 * which takes no page arguments, and createAdapter binds the rows. Row taps are only logged.
 */
package com.uu.bbs.gen.activity.list;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.uu.bbs.gen.activity.list.adapter.CalendarMatchApplyAdapter;
import com.uu.bbs.gen.model.CalendarMatchApply;
import com.wc310.gl.base.BaseLoadMoreAdapter;
import com.wc310.gl.base.GLBaseLoadMoreActivity;
import com.wc310.gl.calendar.R;

import java.util.List;

import zuo.biao.library.util.Log;

public class CalendarMatchApplyListActivity extends GLBaseLoadMoreActivity<CalendarMatchApply> {
    public static final String TAG = "CalendarMatchApplyListActivity";
    @Override
    public int getLayoutId() {
        return R.layout.gen_activity_calendarmatchapply_list;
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
        setTitle("CalendarMatchApply Page");
        // Single-page mode matches requestData, which ignores pageSize and pageNumber, so there is
        // no further page to load.
        setSinglePage(true);
        onRefresh();
    }

    @Override
    public void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row writes a log line and does nothing else.
                Log.i(TAG , "onItemClick");

            }
        });
        
    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public void requestData() {
        // The base class listener receives the full result and feeds it to the adapter built in
        // createAdapter.
        CalendarMatchApply.list(getHttpResponseListener());
    }

    @Override
    public BaseLoadMoreAdapter<CalendarMatchApply> createAdapter(Context context, List<CalendarMatchApply> datas) {
        return new CalendarMatchApplyAdapter(context, datas);
    }

}
