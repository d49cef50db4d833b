/*
 * Binds each CalendarUserInfo to a row showing its id, nick, score and update time as text.
 * getView inflates a row only when no recycled view is given. It keeps a ViewHolder in the view's
 * tag so later binds reuse the looked-up TextViews.
 */
package com.uu.bbs.gen.activity.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.bbs.gen.model.CalendarUserInfo;
import com.wc310.gl.base.BaseLoadMoreAdapter;
import com.wc310.gl.calendar.R;

import java.util.List;

public class CalendarUserInfoAdapter extends BaseLoadMoreAdapter<CalendarUserInfo> {
	
	public CalendarUserInfoAdapter(Context context, List<CalendarUserInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation happens once per row view; later calls fetch the cached holder from the tag.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.gen_adapter_item_calendaruserinfo, null);

			holder = ViewHolder.create(convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		CalendarUserInfo calendarUserInfo = list.get(position);
		// The id, the score and the update time are turned into text with toString, while the nick
		// is set directly.
		holder.idTextView.setText(calendarUserInfo.getId().toString());
		holder.nickTextView.setText(calendarUserInfo.getNick());
		holder.scoreTextView.setText(calendarUserInfo.getScore().toString());
		holder.updateAtTextView.setText(calendarUserInfo.getUpdateAt().toString());

		return convertView;
	}
	
	
	/**
	 * Holds the four TextViews found once in the row layout.
	 */
	private static class ViewHolder {
       public TextView idTextView;
       public TextView nickTextView;
       public TextView scoreTextView;
       public TextView updateAtTextView;

        public static ViewHolder create(View view) {
            ViewHolder holder=new ViewHolder();
            holder.idTextView=(TextView)view.findViewById(R.id.idTextView);
            holder.nickTextView=(TextView)view.findViewById(R.id.nickTextView);
            holder.scoreTextView=(TextView)view.findViewById(R.id.scoreTextView);
            holder.updateAtTextView=(TextView)view.findViewById(R.id.updateAtTextView);
            return holder;
        }
	}
}
