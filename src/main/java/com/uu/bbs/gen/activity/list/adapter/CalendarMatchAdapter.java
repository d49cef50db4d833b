/*
 * Binds CalendarMatch entries to rows that show the title, the apply and match dates, the price, a
 * shortened address, two status texts and a rounded banner image. A single Glide RequestManager,
 * built once from the application context, serves every row's image load. Rows are recycled
 * through a ViewHolder stored in the view's tag, so getView resets every field it controls on each
 * bind.
 */
package com.uu.bbs.gen.activity.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.uu.bbs.gen.model.CalendarMatch;
import com.wc310.gl.base.BaseLoadMoreAdapter;
import com.wc310.gl.base.kit.DateUtil;
import com.wc310.gl.calendar.R;

import java.util.List;

import zuo.biao.library.util.ScreenUtil;
import zuo.biao.library.util.image.GlideRoundTransform;

public class CalendarMatchAdapter extends BaseLoadMoreAdapter<CalendarMatch> {
	/**
	 * Created from the application context, so image loads are not tied to an activity's
	 * lifecycle.
	 */
	private RequestManager mLoader;

	public CalendarMatchAdapter(Context context, List<CalendarMatch> list) {
		super(context, list);
		mLoader = Glide.with(context.getApplicationContext());
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is given; the holder in the tag saves
		// repeated lookups.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.gen_adapter_item_calendarmatch, null);

			holder = ViewHolder.create(convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		CalendarMatch calendarMatch = list.get(position);
		holder.titleTextView.setText(calendarMatch.getTitle());
		holder.applyBeginDateTextView.setText(calendarMatch.getApplyBeginDate().toString());
		holder.applyEndDateTextView.setText(calendarMatch.getApplyEndDate().toString());
		// Only the match start date is formatted, from a long through DateUtil as yyyy-MM-dd; the
		// other three dates show their toString form.
		holder.matchBeginDateTextView.setText(DateUtil.longToString(calendarMatch.getMatchBeginDate(),"yyyy-MM-dd"));
		holder.matchEndDateTextView.setText(calendarMatch.getMatchEndDate().toString());
		holder.priceTextView.setText(calendarMatch.getPrice());
		// Show only the first two space-separated parts of the address
		String[] addr=calendarMatch.getAddress().split(" ");
		// The two parts are joined with no separator: "Guangdong Shenzhen Nanshan" becomes
		// "GuangdongShenzhen". An address with no space yields a single element, which is shown
		// whole.
		if(addr.length >= 2)
			holder.addressTextView.setText(addr[0]+addr[1]);
		else
			holder.addressTextView.setText(addr[0]);
		// The row's own apply status is shown only when applyType is 0. Visibility is set in both
		// branches because recycled rows keep their old state.
		if(calendarMatch.getApplyType() == 0){
			holder.applyNowTextView.setVisibility(View.VISIBLE);
			holder.applyNowTextView.setText(calendarMatch.getStr("myApplyStatus"));
		}else{
			holder.applyNowTextView.setVisibility(View.GONE);
		}
		// The overall apply status text is read from the model's "applyStatus" key.
		holder.applyTypeTextView.setText(calendarMatch.getStr("applyStatus"));

		// Each bind starts a new load into the recycled ImageView, with corners rounded on all
		// sides by a radius of ScreenUtil.fit(6.0F).
		mLoader.load(calendarMatch.getBannerUrl()).apply(new RequestOptions().transform(new GlideRoundTransform(ScreenUtil.fit(6.0F),GlideRoundTransform.CornerType.ALL))).into(holder.bannerImageView);
		return convertView;
	}


	/**
	 * Caches the row's child views so each bind reuses them.
	 */
	private static class ViewHolder {
       public TextView idTextView;
       public TextView titleTextView;
       public TextView applyBeginDateTextView;
       public TextView applyEndDateTextView;
       public TextView matchBeginDateTextView;
       public TextView matchEndDateTextView;
       public TextView addressTextView;
       public TextView priceTextView;
       public TextView applyTypeTextView;
	   public TextView matchTypeTextView;
	   public TextView applyNowTextView;
	   public TextView saiIdTextView;
		public ImageView bannerImageView;

        public static ViewHolder create(View view) {
            ViewHolder holder=new ViewHolder();
            holder.idTextView=(TextView)view.findViewById(R.id.idTextView);
            holder.titleTextView=(TextView)view.findViewById(R.id.titleTextView);
            holder.applyBeginDateTextView=(TextView)view.findViewById(R.id.applyBeginDateTextView);
            holder.applyEndDateTextView=(TextView)view.findViewById(R.id.applyEndDateTextView);
            holder.matchBeginDateTextView=(TextView)view.findViewById(R.id.matchBeginDateTextView);
            holder.matchEndDateTextView=(TextView)view.findViewById(R.id.matchEndDateTextView);
            holder.addressTextView=(TextView)view.findViewById(R.id.addressTextView);
            holder.priceTextView=(TextView)view.findViewById(R.id.priceTextView);
            holder.applyTypeTextView=(TextView)view.findViewById(R.id.applyTypeTextView);
            holder.matchTypeTextView=(TextView)view.findViewById(R.id.matchTypeTextView);
            holder.applyNowTextView=(TextView)view.findViewById(R.id.applyNowTextView);
            holder.saiIdTextView=(TextView)view.findViewById(R.id.saiIdTextView);
			holder.bannerImageView=(ImageView)view.findViewById(R.id.bannerImageView);
            return holder;
        }
	}
}
