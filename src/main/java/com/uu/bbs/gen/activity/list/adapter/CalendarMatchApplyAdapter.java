/*
 * Binds each CalendarMatchApply to a row showing its id, title, content, cost and enabled flag as
 * text. getView inflates a row only when no recycled view is given. It stores a ViewHolder in the
 * view's tag so later binds reuse the looked-up TextViews.
 */
package com.uu.bbs.gen.activity.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.bbs.gen.model.CalendarMatchApply;
import com.wc310.gl.base.BaseLoadMoreAdapter;
import com.wc310.gl.calendar.R;

import java.util.List;

public class CalendarMatchApplyAdapter extends BaseLoadMoreAdapter<CalendarMatchApply> {
	
	public CalendarMatchApplyAdapter(Context context, List<CalendarMatchApply> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.gen_adapter_item_calendarmatchapply, null);

			holder = ViewHolder.create(convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		CalendarMatchApply calendarMatchApply = list.get(position);
		// The id, the cost and the enabled flag are turned into text with toString, while the
		// title and the content are set as they are; every field is rewritten on each bind.
		holder.idTextView.setText(calendarMatchApply.getId().toString());
		holder.titleTextView.setText(calendarMatchApply.getTitle());
		holder.contentTextView.setText(calendarMatchApply.getContent());
		holder.costTextView.setText(calendarMatchApply.getCost().toString());
		holder.enabledTextView.setText(calendarMatchApply.getEnabled().toString());

		return convertView;
	}
	
	
	/**
	 * Holds the five TextViews found once in the row layout.
	 */
	private static class ViewHolder {
       public TextView idTextView;
       public TextView titleTextView;
       public TextView contentTextView;
       public TextView costTextView;
       public TextView enabledTextView;

        public static ViewHolder create(View view) {
            ViewHolder holder=new ViewHolder();
            holder.idTextView=(TextView)view.findViewById(R.id.idTextView);
            holder.titleTextView=(TextView)view.findViewById(R.id.titleTextView);
            holder.contentTextView=(TextView)view.findViewById(R.id.contentTextView);
            holder.costTextView=(TextView)view.findViewById(R.id.costTextView);
            holder.enabledTextView=(TextView)view.findViewById(R.id.enabledTextView);
            return holder;
        }
	}
}
