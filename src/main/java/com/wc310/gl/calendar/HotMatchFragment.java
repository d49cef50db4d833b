/*
 * Lists calendar matches page by page and opens a match's detail screen when a row is tapped.
 * Loading starts in initData through onRefresh. requestData then asks CalendarMatch.page for the
 * current pageSize and pageNumber, passing the signed-in user's id if there is one, and hands the
 * reply to the inherited response listener. CalendarMatchAdapter renders the shared dataList.
 */
package com.wc310.gl.calendar;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.uu.bbs.gen.activity.list.adapter.CalendarMatchAdapter;
import com.uu.bbs.gen.model.CalendarMatch;
import com.uu.bbs.gen.model.base.BaseCalendarMatch;
import com.wc310.gl.base.BaseLoadMoreAdapter;
import com.wc310.gl.base.GLBaseLoadMoreFragment;
import com.wc310.gl.base.model.Ok;
import com.wc310.gl.base.session.SessionManager;

import java.util.List;

/**
 * 热门比赛
 */
public  class  HotMatchFragment<C extends BaseCalendarMatch<CalendarMatch>> extends GLBaseLoadMoreFragment<CalendarMatch> {

    @Override
    public int getLayoutId() {
        return R.layout.gen_activity_calendarmatch_list;
    }

    @Override
    public void initView() {
    }

    @Override
    public int getListViewResId() {
        return R.id.listView;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void initData() {
        onRefresh();
    }

    @Override
    public void initEvent() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped position is reduced by one before indexing dataList, so row 1 reads
                // index 0 and position 0 would give index -1.
                CalendarMatch m = dataList.get(position - 1);
                System.out.println(m.getTitle());

                toActivity(MatchDetailActivity.create(context,m));



            }
        });

    }

    @Override
    public void requestData() {
        // Stays null when nobody is logged in, and is still sent as the userId parameter.
        String userId = null;
        if(SessionManager.me.isLogin()){
            userId = SessionManager.me.get().getId();
        }
        CalendarMatch.page(pageSize, pageNumber, Ok.create().set("userId",userId) , getHttpResponseListener());
    }

    @Override
    public BaseLoadMoreAdapter<CalendarMatch> createAdapter(Context context, List<CalendarMatch> dataList) {
        return new CalendarMatchAdapter(context, dataList);
    }
}
