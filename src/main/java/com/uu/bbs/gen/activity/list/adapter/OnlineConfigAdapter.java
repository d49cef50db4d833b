/*
 * Binds each OnlineConfig entry to a row showing its id, key, value, description and group as
 * text. getView inflates a row only when no recycled view is given. It stores a ViewHolder in the
 * view's tag so later binds reuse the looked-up TextViews.
 */
package com.uu.bbs.gen.activity.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.bbs.gen.model.OnlineConfig;
import com.wc310.gl.base.BaseLoadMoreAdapter;
import com.wc310.gl.calendar.R;

import java.util.List;

public class OnlineConfigAdapter extends BaseLoadMoreAdapter<OnlineConfig> {
	
	public OnlineConfigAdapter(Context context, List<OnlineConfig> list) {
		super(context, list);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation happens once per row view; later calls fetch the cached holder from the tag.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.gen_adapter_item_onlineconfig, null);

			holder = ViewHolder.create(convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		OnlineConfig onlineConfig = list.get(position);
		// The id and the group are turned into text with toString, while the key, the value and
		// the description are set directly; every field is rewritten on each bind.
		holder.idTextView.setText(onlineConfig.getId().toString());
		holder.keyTextView.setText(onlineConfig.getKey());
		holder.valueTextView.setText(onlineConfig.getValue());
		holder.descTextView.setText(onlineConfig.getDesc());
		holder.groupTextView.setText(onlineConfig.getGroup().toString());

		return convertView;
	}
	
	
	/**
	 * Holds the five TextViews found once in the row layout.
	 */
	private static class ViewHolder {
       public TextView idTextView;
       public TextView keyTextView;
       public TextView valueTextView;
       public TextView descTextView;
       public TextView groupTextView;

        public static ViewHolder create(View view) {
            ViewHolder holder=new ViewHolder();
            holder.idTextView=(TextView)view.findViewById(R.id.idTextView);
            holder.keyTextView=(TextView)view.findViewById(R.id.keyTextView);
            holder.valueTextView=(TextView)view.findViewById(R.id.valueTextView);
            holder.descTextView=(TextView)view.findViewById(R.id.descTextView);
            holder.groupTextView=(TextView)view.findViewById(R.id.groupTextView);
            return holder;
        }
	}
}
