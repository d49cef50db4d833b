/*
 * Binds each Feed entry to a row showing its id, title, content and creation time as text. getView
 * inflates a row only when no recycled view is given. It stores a ViewHolder in the view's tag so
 * later binds reuse the looked-up TextViews.
 */
package com.uu.bbs.gen.activity.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.bbs.gen.model.Feed;
import com.wc310.gl.base.BaseLoadMoreAdapter;
import com.wc310.gl.calendar.R;

import java.util.List;

public class FeedAdapter extends BaseLoadMoreAdapter<Feed> {
	
	public FeedAdapter(Context context, List<Feed> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation happens once per row view; later calls fetch the cached holder from the tag.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.gen_adapter_item_feed, null);

			holder = ViewHolder.create(convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		Feed feed = list.get(position);
		// The id and the creation time are turned into text with toString, while the title and the
		// content are set directly.
		holder.idTextView.setText(feed.getId().toString());
		holder.titleTextView.setText(feed.getTitle());
		holder.contentTextView.setText(feed.getContent());
		holder.createAtTextView.setText(feed.getCreateAt().toString());

		return convertView;
	}
	
	
	/**
	 * Holds the four TextViews found once in the row layout.
	 */
	private static class ViewHolder {
       public TextView idTextView;
       public TextView titleTextView;
       public TextView contentTextView;
       public TextView createAtTextView;

        public static ViewHolder create(View view) {
            ViewHolder holder=new ViewHolder();
            holder.idTextView=(TextView)view.findViewById(R.id.idTextView);
            holder.titleTextView=(TextView)view.findViewById(R.id.titleTextView);
            holder.contentTextView=(TextView)view.findViewById(R.id.contentTextView);
            holder.createAtTextView=(TextView)view.findViewById(R.id.createAtTextView);
            return holder;
        }
	}
}
