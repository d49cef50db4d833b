/*
 * Binds each CalendarUserCollectMatch to a row showing its id, user id, match id and creation and
 * update times as text. getView inflates a row only when no recycled view is given. It stores a
 * ViewHolder in the view's tag so later binds reuse the looked-up TextViews.
 */
package com.uu.bbs.gen.activity.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.bbs.gen.model.CalendarUserCollectMatch;
import com.wc310.gl.base.BaseLoadMoreAdapter;
import com.wc310.gl.calendar.R;

import java.util.List;

public class CalendarUserCollectMatchAdapter extends BaseLoadMoreAdapter<CalendarUserCollectMatch> {
	
	public CalendarUserCollectMatchAdapter(Context context, List<CalendarUserCollectMatch> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation happens once per row view; later calls fetch the cached holder from the tag.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.gen_adapter_item_calendarusercollectmatch, null);

			holder = ViewHolder.create(convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		CalendarUserCollectMatch calendarUserCollectMatch = list.get(position);
		// The id, the match id and both times are turned into text with toString, while the user
		// id is set directly; every field is rewritten on each bind.
		holder.idTextView.setText(calendarUserCollectMatch.getId().toString());
		holder.userIdTextView.setText(calendarUserCollectMatch.getUserId());
		holder.matchIdTextView.setText(calendarUserCollectMatch.getMatchId().toString());
		holder.createAtTextView.setText(calendarUserCollectMatch.getCreateAt().toString());
		holder.updateAtTextView.setText(calendarUserCollectMatch.getUpdateAt().toString());

		return convertView;
	}
	
	
	/**
	 * Holds the five TextViews found once in the row layout.
	 */
	private static class ViewHolder {
       public TextView idTextView;
       public TextView userIdTextView;
       public TextView matchIdTextView;
       public TextView createAtTextView;
       public TextView updateAtTextView;

        public static ViewHolder create(View view) {
            ViewHolder holder=new ViewHolder();
            holder.idTextView=(TextView)view.findViewById(R.id.idTextView);
            holder.userIdTextView=(TextView)view.findViewById(R.id.userIdTextView);
            holder.matchIdTextView=(TextView)view.findViewById(R.id.matchIdTextView);
            holder.createAtTextView=(TextView)view.findViewById(R.id.createAtTextView);
            holder.updateAtTextView=(TextView)view.findViewById(R.id.updateAtTextView);
            return holder;
        }
	}
}
