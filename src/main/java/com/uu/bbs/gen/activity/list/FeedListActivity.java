/*
 * Pages through Feed records in a load-more list and shows the top-right button, which opens
 * FeedEditActivity for writing a new feed. The base class keeps the pageSize and pageNumber
 * counters and drives requestData on refresh and load-more.
 */
package com.uu.bbs.gen.activity.list;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.uu.bbs.gen.activity.edit.FeedEditActivity;
import com.uu.bbs.gen.activity.list.adapter.FeedAdapter;
import com.uu.bbs.gen.model.Feed;
import com.wc310.gl.base.BaseLoadMoreAdapter;
import com.wc310.gl.base.GLBaseLoadMoreActivity;

import java.util.List;

import zuo.biao.library.R;

public class FeedListActivity extends GLBaseLoadMoreActivity<Feed> {
	public static final String TAG = "FeedListActivity";

	@Override
	public int getLayoutId() {
		return com.wc310.gl.calendar.R.layout.gen_activity_feed_list;
	}

	@Override
	public int getListViewResId() {
		return com.wc310.gl.calendar.R.id.listView;
	}

	@Override
	public void initView() {
		View btn = findView(R.id.navRightButton1, this);
		// The nav button is hidden by default, so it must be made visible here for onClick to ever
		// receive it.
		btn.setVisibility(View.VISIBLE);
	}

	@Override
	public void initData() {
		setTitle("Feed Page");
		onRefresh();
	}

	@Override
	public void initEvent() {

	}

	@Override
	public void requestData() {
		// Each call fetches the page given by the base class counters and passes it to the base
		// class listener.
		Feed.page(pageSize, pageNumber, getHttpResponseListener());
	}

	@Override
	public BaseLoadMoreAdapter<Feed> createAdapter(Context context, List<Feed> datas) {
		return new FeedAdapter(context, datas);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.navRightButton1) {
			// The editor is started without a request code, so the list does not reload on its own
			// when the user comes back.
			toActivity(FeedEditActivity.class);
		}
	}
}
