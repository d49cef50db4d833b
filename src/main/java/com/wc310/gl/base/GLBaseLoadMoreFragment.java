/*
 * Fragment version of the paged list: the pull-to-refresh helper finds the XListView in the
 * inflated view during injectView and forwards refresh and load-more gestures, which set
 * pageNumber before the subclass's requestData runs. afterRequest builds a list of T from the Ok
 * result, clears dataList on refresh, appends the rows, sets up the adapter once and lets
 * onLoadEnd settle the list state. Unlike the activity, the empty-view hooks do nothing until a
 * subclass overrides them.
 */
package com.wc310.gl.base;

import android.content.Context;
import android.view.View;

import com.wc310.gl.base.model.Model;
import com.wc310.gl.base.model.Ok;
import com.windo.common.widget.XListView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class GLBaseLoadMoreFragment<T extends Model> extends GLBaseFragment implements XListView.IXListViewListener, PullToRefresh.Action {
    private PullToRefresh pullToRefresh;
    protected BaseLoadMoreAdapter<T> adapter;
    @Deprecated
    protected XListView listView;
    protected int pageNumber = 1,pageSize=10;
    protected List<T> dataList = new ArrayList<T>();
    private boolean isLoadMore;//是否是加载更多
	/**
	 * Last successfully loaded page; a failed request restores pageNumber from it, so a failed
	 * load-more from page 3 to 4 stays on 3 and can be retried.
	 */
	private int tempPageNumber = pageNumber;//加载失败还原pageNumber用
    protected boolean isSinglePage;//单页面
    protected View emptyView;//空页面

    @Override
    protected void injectView() {
        super.injectView();
        // view is the layout set in onCreateView just before this hook, so the list must already
        // be inflated; the helper throws if no listView id is found.
        getPullToRefreshView().initView(view);
        listView = (XListView) getPullToRefreshView().getView();
    }

    protected PullToRefresh getPullToRefreshView(){
        if(pullToRefresh==null){
            pullToRefresh = new XListPullToRefresh(this);
        }
        return pullToRefresh;
    }

    public int getListViewResId() {
        return 0;
    }
    /**设置分页*/
    protected void setSinglePage(boolean singlePage){
        isSinglePage = singlePage;
    }

    /**关闭下拉刷新*/
    public void disablePullRefresh() {
        pullToRefresh.disablePullRefresh();
    }

    /**关闭=加载更多*/
    public void disablePullLoad(){
        pullToRefresh.disablePullLoad();
    }

    /**下拉刷新*/
    @Override
    public void onRefresh() {
        pageNumber = 1;
        requestData();
        isLoadMore = false;
    }

    public abstract void requestData();

    /**加载更多*/
    @Override
    public void onLoadMore() {
        isLoadMore = true;
        pageNumber++;
        requestData();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void afterRequest(Ok ok) {
        super.afterRequest(ok);
        hideIndicator();
        if (ok.isFail()) {
			pageNumber = tempPageNumber;
            showShortToast(ok.getMsg());
            onLoadEnd();
        } else {
            List<T> list = null;
            Object obj = ok.data();
            // ParameterizedType 获取T 类
            Type mySuperClass = getClass().getGenericSuperclass();
            // Reads T from the direct generic superclass, so this only works for a class declared
            // as extending GLBaseLoadMoreFragment with a concrete type.
            Type tType = ((ParameterizedType) mySuperClass).getActualTypeArguments()[0];
            @SuppressWarnings("rawtypes")
            Class entityClass = (Class) tType;
            if (obj instanceof List) {
                list = ok.list(entityClass);
            } else if (obj instanceof Map) {
                list = ok.pageList(entityClass);
            }

            if (list != null && list.size() > 0) {
                if (!isLoadMore) {
                    dataList.clear();
                }
                addObjects(list);
            }else {
                if (!isLoadMore) {
                    dataList.clear();
                }
            }

            if (adapter == null) {
                // Created once with dataList; later pages change that same list, and only
                // notifyDataSetChanged is called.
                adapter = createAdapter(getContext(), dataList);
                listView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
            //数据为空 显示空界面
            onLoadEnd();
			tempPageNumber = pageNumber;
        }
    }

    /**增加数据
     * @param datas
     */
    protected void addObjects(List<T> datas){
        dataList.addAll(datas);
    };

    /**
     * create a new listView adapter
     *
     * @param context
     * @param data
     * @return
     */
    public abstract BaseLoadMoreAdapter<T> createAdapter(Context context, List<T> data);

    /**
     * 停止更新
     */
    public void onLoadEnd() {
        pullToRefresh.onLoadEnd(!isLoadMore, isHaveMoreData(),isSinglePage);
        if (dataList.size() == 0) {
            showEmptyView();
        } else {
            hideEmptyView();
        }
    }

    /**
     * Hook called by onLoadEnd whenever dataList is empty after a load; hideEmptyView is called
     * otherwise.
     */
    protected void showEmptyView(){

    }

    protected void hideEmptyView() {

    }

    /**
     * check is have more data to load
     *
     * @return
     */
    private boolean isHaveMoreData() {
        if (dataList.isEmpty())
            return false;
        return dataList.size() >= pageSize*pageNumber;
    }
}
