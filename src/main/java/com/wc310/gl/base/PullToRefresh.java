/*
 * Abstract bridge between a list widget and a screen: the screen receives gestures through Action.
 * After each load, onLoadEnd stops whichever spinner was running and enables load-more only if
 * more data exists and the list is not single-page.
 */
package com.wc310.gl.base;

/**
 * @description: 刷新数据
 **/
public abstract class PullToRefresh {
    protected Action action;
    protected abstract void initView(Object context);

    public PullToRefresh(Action action){this.action = action;}
    //打开下拉刷新
    protected abstract void enablePullRefresh();
    //关闭下拉刷新
    protected abstract void disablePullRefresh();
    //打开加载更多
    protected abstract void enablePullLoad();
    //关闭加载更多
    protected abstract void disablePullLoad();

    //获取View 用于ListAdpater设置
    public abstract <T> T getView();

    //停止刷新
    protected abstract void stopRefresh();
    //停止加载更多
    protected abstract void stopLoadMore();
    //加载数据结束
    protected void onLoadEnd(boolean isRefresh, boolean havemore,boolean singlePage) {
        if (isRefresh) {
            stopRefresh();
        } else {
            stopLoadMore();
        }

        if (havemore&&!singlePage) {
            enablePullLoad();
        } else {
            disablePullLoad();
        }
    }

    /**
     * Implemented by the screen; subclasses call these methods when the user pulls down or scrolls
     * to the end.
     */
    public interface Action{
        void onLoadMore();

        void onRefresh();
    }
}
