/**
 * Stand-in for com.windo.common.widget.XListView (not served): a ListView with exactly one refresh header row
 * (built in code, so list position p holds data item p - 1) and one "load more" footer row. Pulling the header
 * down past its height at the top of the list and releasing calls onRefresh (when refresh is enabled); reaching
 * the last row while scrolling (load and auto-load enabled) or a click on the footer calls onLoadMore, once until
 * stopLoadMore.
 */
package com.windo.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** Called when the user asks for fresh data or for the next page. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Pull distance is divided by this, so the header follows the finger a little slower. */
    private static final float OFFSET_RATIO = 1.8f;

    private static final int HEADER_NORMAL = 0, HEADER_READY = 1, HEADER_REFRESHING = 2;

    /** False while a refresh started by the pull gesture is running; true again after stopRefresh. */
    public boolean isRefreshFinish = true;

    private IXListViewListener mListener;
    private OnScrollListener mScrollListener;

    private LinearLayout mHeaderView;
    private LinearLayout mHeaderContainer;
    private TextView mHeaderHintView;
    private TextView mHeaderTimeView;
    private int mHeaderHeight;

    private LinearLayout mFooterView;
    private TextView mFooterHintView;

    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing;
    private boolean mEnablePullLoad;
    private boolean mEnableAutoLoad;
    private boolean mPullLoading;

    private float mLastY = -1;
    private boolean mPulling;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        super.setOnScrollListener(this);
        mHeaderHeight = dp(60);

        // header: an outer row whose inner container is as high as the header is pulled down;
        // the content (fixed height) sits at the container's bottom
        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer = new LinearLayout(context);
        mHeaderContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer.setGravity(Gravity.BOTTOM);
        mHeaderView.addView(mHeaderContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        mHeaderHintView = new TextView(context);
        mHeaderHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHeaderHintView.setTextColor(Color.parseColor("#666666"));
        mHeaderHintView.setGravity(Gravity.CENTER);
        mHeaderTimeView = new TextView(context);
        mHeaderTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mHeaderTimeView.setTextColor(Color.parseColor("#999999"));
        mHeaderTimeView.setGravity(Gravity.CENTER);
        mHeaderTimeView.setVisibility(View.GONE);
        content.addView(mHeaderHintView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(mHeaderTimeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderContainer.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight));
        setHeaderState(HEADER_NORMAL);
        addHeaderView(mHeaderView, null, false);

        // footer: one row with a hint; hidden (height 0) while loading more is disabled
        mFooterView = new LinearLayout(context);
        mFooterView.setOrientation(LinearLayout.VERTICAL);
        mFooterHintView = new TextView(context);
        mFooterHintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mFooterHintView.setTextColor(Color.parseColor("#666666"));
        mFooterHintView.setGravity(Gravity.CENTER);
        mFooterHintView.setPadding(0, dp(14), 0, dp(14));
        mFooterHintView.setText("查看更多");
        mFooterHintView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        mFooterView.addView(mFooterHintView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterHintView.setVisibility(View.GONE);
        addFooterView(mFooterView, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable && !mPullRefreshing) {
            setVisibleHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            mFooterHintView.setText(mPullLoading ? "正在加载..." : "查看更多");
            mFooterHintView.setVisibility(View.VISIBLE);
        } else {
            mFooterHintView.setVisibility(View.GONE);
        }
    }

    public void setAutoLoadEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }

    /** Shows the time of the last refresh in the header. */
    public void setRefreshTime(String time) {
        if (time == null || time.length() == 0) {
            mHeaderTimeView.setVisibility(View.GONE);
        } else {
            mHeaderTimeView.setText("最近更新：" + time);
            mHeaderTimeView.setVisibility(View.VISIBLE);
        }
    }

    /** Ends a refresh: the header closes. */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        isRefreshFinish = true;
        setHeaderState(HEADER_NORMAL);
        setVisibleHeight(0);
    }

    /** Ends a load-more: the footer shows its normal hint and may ask again. */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterHintView.setText("查看更多");
        }
    }

    private void startRefresh() {
        mPullRefreshing = true;
        isRefreshFinish = false;
        setHeaderState(HEADER_REFRESHING);
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
            return;
        }
        mPullLoading = true;
        mFooterHintView.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    private void setHeaderState(int state) {
        if (state == HEADER_READY) {
            mHeaderHintView.setText("松开刷新数据");
        } else if (state == HEADER_REFRESHING) {
            mHeaderHintView.setText("正在加载...");
        } else {
            mHeaderHintView.setText("下拉刷新");
        }
    }

    private int getVisibleHeight() {
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setVisibleHeight(int height) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
        lp.height = Math.max(0, height);
        mHeaderContainer.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        setVisibleHeight((int) (getVisibleHeight() + delta));
        if (!mPullRefreshing) {
            setHeaderState(getVisibleHeight() > mHeaderHeight ? HEADER_READY : HEADER_NORMAL);
        }
        setSelection(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getRawY();
            mPulling = false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE: {
                if (mLastY == -1) {
                    mLastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getVisibleHeight() > 0 || deltaY > 0)) {
                    if (!mPulling) {
                        mPulling = true;
                        cancelSuper(ev);
                    }
                    updateHeaderHeight(deltaY / OFFSET_RATIO);
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (mPulling) {
                    mPulling = false;
                    if (mEnablePullRefresh && !mPullRefreshing && getVisibleHeight() > mHeaderHeight) {
                        setVisibleHeight(mHeaderHeight);
                        startRefresh();
                    } else if (!mPullRefreshing) {
                        setHeaderState(HEADER_NORMAL);
                        setVisibleHeight(0);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Lets the list forget a gesture taken over by the pull (no item click, no long press). */
    private void cancelSuper(MotionEvent ev) {
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // the footer (last row) is on screen and there are data rows: ask for the next page
        if (mEnablePullLoad && mEnableAutoLoad && !mPullLoading && !mPullRefreshing
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            startLoadMore();
        }
    }
}
