/*
 * Pages through OnlineConfig records in a load-more list. The base class keeps the pageSize and
 * pageNumber counters and calls requestData on refresh and load-more. requestData passes them to
 * OnlineConfig.page, and the base class listener hands the results to the adapter from
 * createAdapter. Row taps are only logged.
 */
package com.uu.bbs.gen.activity.list;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.uu.bbs.gen.activity.list.adapter.OnlineConfigAdapter;
import com.uu.bbs.gen.model.OnlineConfig;
import com.wc310.gl.base.BaseLoadMoreAdapter;
import com.wc310.gl.base.GLBaseLoadMoreActivity;
import com.wc310.gl.calendar.R;

import java.util.List;

import zuo.biao.library.util.Log;

public class OnlineConfigListActivity extends GLBaseLoadMoreActivity<OnlineConfig> {
    public static final String TAG = "OnlineConfigListActivity";
    @Override
    public int getLayoutId() {
        return R.layout.gen_activity_onlineconfig_list;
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
        setTitle("OnlineConfig Page");
        // onRefresh triggers requestData for the first page right after the title is set.
        onRefresh();
    }

    @Override
    public void initEvent() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row taps only write a log line.
                Log.i(TAG , "onItemClick");

            }
        });
        
    }


    @Override
    public void onClick(View v) {

    }


    @Override
    public void requestData() {
        // Page size and number come from the base class fields, which it updates between refresh
        // and load-more.
        OnlineConfig.page(pageSize, pageNumber, getHttpResponseListener());
    }

    @Override
    public BaseLoadMoreAdapter<OnlineConfig> createAdapter(Context context, List<OnlineConfig> datas) {
        return new OnlineConfigAdapter(context, datas);
    }

}
