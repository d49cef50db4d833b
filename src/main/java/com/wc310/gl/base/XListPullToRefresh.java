/*
 * Drives an XListView with id listView for a PullToRefresh Action: it registers itself as the
 * list's listener, forwards refresh and load-more events to the action, and applies the enable,
 * disable and stop calls to the list.
 */
package com.wc310.gl.base;

import android.app.Activity;
import android.view.View;

import com.windo.common.widget.XListView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import zuo.biao.library.R;

/**
 * @description: XListView 刷新
 **/
public class XListPullToRefresh extends PullToRefresh implements XListView.IXListViewListener {
    private XListView listView;
    public XListPullToRefresh(Action action) {
        super(action);
    }

    @Override
    protected void initView(Object context) {
        // Accepts an Activity or a View as the place to search; any other object, or a layout
        // without that id, leaves listView null and throws.
        if (context instanceof Activity) {
            listView = (XListView)((Activity)context).findViewById(R.id.listView);

        } else {
            if (context instanceof View) {
                listView = (XListView)((View)context).findViewById(R.id.listView);
            }
        }
        if (listView == null) {
            throw new RuntimeException("XListView初始化失败，请检查默认id是否为@id/listView");
        } else {
            listView.setPullRefreshEnable(true);
            listView.setPullLoadEnable(true);
            listView.setAutoLoadEnable(true);
            listView.setXListViewListener(this);
            listView.setRefreshTime((new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)).format(new Date()));
        }
    }

    @Override
    protected void enablePullRefresh() {
        listView.setPullRefreshEnable(true);
    }

    @Override
    protected void disablePullRefresh() {
        listView.setPullRefreshEnable(false);
    }

    @Override
    protected void enablePullLoad() {
        listView.setPullLoadEnable(true);
    }

    @Override
    protected void disablePullLoad() {
        // Auto-loading is switched off together with pull-load, and enablePullLoad does not switch
        // it back on.
        listView.setPullLoadEnable(false);
        listView.setAutoLoadEnable(false);
    }

    @Override
    protected void stopRefresh() {
        listView.stopRefresh();
    }

    @Override
    protected void stopLoadMore() {
        listView.stopLoadMore();
    }

    @Override
    protected void onLoadEnd(boolean isRefresh, boolean havemore,boolean singlePage) {
        super.onLoadEnd(isRefresh, havemore,singlePage);
        // Only a finished refresh updates the shown last-refresh time, in month-day hour:minute
        // form, and marks the refresh finished on the list.
        if (isRefresh) {
            listView.setRefreshTime((new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)).format(new Date()));
            listView.isRefreshFinish = true;
        }
    }

    @Override
    public XListView getView() {
        return listView;
    }

    @Override
    public void onRefresh() {
        action.onRefresh();
    }

    @Override
    public void onLoadMore() {
        action.onLoadMore();
    }
}
