/*
 * Binds each CalendarUserApplyMatch to a row showing its id, user id, match id, status, match
 * apply id and creation and update times as text. getView inflates a row only when no recycled
 * view is given. It keeps a ViewHolder in the view's tag so later binds reuse the looked-up
 * TextViews.
 */
package com.uu.bbs.gen.activity.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.bbs.gen.model.CalendarUserApplyMatch;
import com.wc310.gl.base.BaseLoadMoreAdapter;
import com.wc310.gl.calendar.R;

import java.util.List;

public class CalendarUserApplyMatchAdapter extends BaseLoadMoreAdapter<CalendarUserApplyMatch> {
	
	public CalendarUserApplyMatchAdapter(Context context, List<CalendarUserApplyMatch> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation happens once per row view; later calls fetch the cached holder from the tag.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.gen_adapter_item_calendaruserapplymatch, null);

			holder = ViewHolder.create(convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		CalendarUserApplyMatch calendarUserApplyMatch = list.get(position);
		// Every value except the user id is turned into text with toString; the user id is set
		// directly.
		holder.idTextView.setText(calendarUserApplyMatch.getId().toString());
		holder.userIdTextView.setText(calendarUserApplyMatch.getUserId());
		holder.matchIdTextView.setText(calendarUserApplyMatch.getMatchId().toString());
		holder.statusTextView.setText(calendarUserApplyMatch.getStatus().toString());
		holder.matchApplyIdTextView.setText(calendarUserApplyMatch.getMatchApplyId().toString());
		// The creation and update times are shown in their toString form, without a date format.
		holder.createAtTextView.setText(calendarUserApplyMatch.getCreateAt().toString());
		holder.updateAtTextView.setText(calendarUserApplyMatch.getUpdateAt().toString());

		return convertView;
	}
	
	
	/**
	 * Holds the TextViews found once in the row layout; getView binds seven of the eight.
	 */
	private static class ViewHolder {
       public TextView idTextView;
       public TextView userIdTextView;
       public TextView matchIdTextView;
       public TextView statusTextView;
       public TextView matchApplyIdTextView;
       public TextView applyInfoIdTextView;
       public TextView createAtTextView;
       public TextView updateAtTextView;

        public static ViewHolder create(View view) {
            ViewHolder holder=new ViewHolder();
            holder.idTextView=(TextView)view.findViewById(R.id.idTextView);
            holder.userIdTextView=(TextView)view.findViewById(R.id.userIdTextView);
            holder.matchIdTextView=(TextView)view.findViewById(R.id.matchIdTextView);
            holder.statusTextView=(TextView)view.findViewById(R.id.statusTextView);
            holder.matchApplyIdTextView=(TextView)view.findViewById(R.id.matchApplyIdTextView);
            holder.applyInfoIdTextView=(TextView)view.findViewById(R.id.applyInfoIdTextView);
            holder.createAtTextView=(TextView)view.findViewById(R.id.createAtTextView);
            holder.updateAtTextView=(TextView)view.findViewById(R.id.updateAtTextView);
            return holder;
        }
	}
}
