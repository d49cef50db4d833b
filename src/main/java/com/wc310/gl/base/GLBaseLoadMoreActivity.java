/*
 * Paged list activity: a pull-to-refresh helper finds an XListView in the layout and calls back
 * onRefresh or onLoadMore, which set pageNumber and call the subclass's requestData. afterRequest
 * turns the Ok result into a list of T, replaces or appends to dataList, creates the adapter on
 * first use and notifies it. onLoadEnd then stops the spinner, decides whether more pages can load
 * and toggles an empty view. pageNumber and tempPageNumber together let a failed page request be
 * undone.
 */
package com.wc310.gl.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.wc310.gl.base.model.Model;
import com.wc310.gl.base.model.Ok;
import com.windo.common.widget.XListView;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zuo.biao.library.R;
import zuo.biao.library.util.ScreenUtil;

public abstract class GLBaseLoadMoreActivity<T extends Model>  extends GLBaseActivity implements PullToRefresh.Action{
    private PullToRefresh pullToRefresh;
    protected BaseLoadMoreAdapter<T> adapter;
    protected XListView listView;
    protected int pageNumber = 1,pageSize=10;
    protected List<T> dataList = new ArrayList<T>();
    private boolean isLoadMore;//是否是加载更多
	/**
	 * Holds the last page number that loaded successfully; on failure pageNumber is reset to it,
	 * e.g. at page 2 a failed load-more moves pageNumber to 3, then back to 2.
	 */
	private int tempPageNumber = pageNumber;//加载失败还原pageNumber用
    protected boolean isSinglePage;//单页面
    protected View emptyView;//空页面

    @Override
    protected void beforeInitView() {
        super.beforeInitView();
        // Runs after setContentView in onCreate, so the helper can look up the list view by id in
        // this activity.
        getPullToRefresh().initView(this);
        listView = (XListView) getPullToRefresh().getView();
    }

    protected PullToRefresh getPullToRefresh(){
        if(pullToRefresh==null){
            pullToRefresh = new XListPullToRefresh(this);
        }
        return pullToRefresh;
    }

    public int getListViewResId() {
        return 0;
    }

    protected View getEmptyView(){
        // Built lazily and only if an inflater exists; it is added over the content in the root
        // FrameLayout, centered and 170 fitted units tall, and tapping it triggers a refresh.
        if(emptyView==null&&inflater!=null){
            emptyView = inflater.inflate(R.layout.magic_empty_view,null);
            FrameLayout.LayoutParams p= new FrameLayout.LayoutParams(ScreenUtil.getScreenWidth(this),(int)ScreenUtil.fit(170));
            p.gravity = Gravity.CENTER;
            emptyView.setLayoutParams(p);
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GLBaseLoadMoreActivity.this.onRefresh();
                }
            });
            rootView.addView(emptyView);
        }
        return emptyView;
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
            // The concrete subclass must extend this class directly with a concrete type argument,
            // e.g. extends GLBaseLoadMoreActivity<News>; otherwise the cast to ParameterizedType
            // or to Class fails.
            Type tType = ((ParameterizedType) mySuperClass).getActualTypeArguments()[0];
            @SuppressWarnings("rawtypes")
            Class entityClass = (Class) tType;
            // A JSON array is read as a plain list and an object as a paged result; any other data
            // leaves list null, which is treated like an empty page.
            if (obj instanceof List) {
                list = ok.list(entityClass);
            } else if (obj instanceof Map) {
                list = ok.pageList(entityClass);
            }

            // A refresh always clears the old rows, even when the new page is empty, while an
            // empty load-more page keeps what is already shown.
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
                adapter = createAdapter(this, dataList);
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

    protected void showEmptyView(){
        if(getEmptyView()!=null){
            getEmptyView().setVisibility(View.VISIBLE);
        }
    }

    protected void hideEmptyView() {
        getEmptyView().setVisibility(View.GONE);
    }

    /**
     * check is have more data to load
     *
     * @return
     */
    private boolean isHaveMoreData() {
        // More pages are assumed while every page so far came back full: with pageSize 10 at page
        // 2, 20 rows gives true and 15 gives false.
        if (dataList.isEmpty())
            return false;
        return dataList.size() >= pageSize*pageNumber;
    }
}
