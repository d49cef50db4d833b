/*
 * Binds a list of CalendarApplyInfo entries to rows that show a real name and an ID card number,
 * in one of two modes fixed at construction. In choice mode each row shows a check icon; otherwise
 * it shows delete and edit icons. getView tags every icon with its row position and makes the
 * adapter their click listener, so onClick can route a tap by view id to setSelected, delete or
 * edit. The chosen state lives on the items themselves under the "isChoice" key. Deletion goes
 * through the model's own request and updates the list only on success.
 */
package com.uu.bbs.gen.activity.list.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.bbs.gen.model.CalendarApplyInfo;
import com.wc310.gl.base.BaseLoadMoreAdapter;
import com.wc310.gl.base.kit.OKResponseListener;
import com.wc310.gl.base.model.Ok;
import com.wc310.gl.calendar.EditApplyInfoActivity;
import com.wc310.gl.calendar.R;
import com.wc310.gl.glwidget.SweetAlert.SweetAlertDialog;

import java.util.List;

import zuo.biao.library.base.BaseActivity;

public class CalendarApplyInfoAdapter extends BaseLoadMoreAdapter<CalendarApplyInfo> implements  View.OnClickListener {

	/**
	 * True selects the choice mode, where rows show the check icon instead of delete and edit; it
	 * also gates the ChoiceChangeListener callback in setSelected.
	 */
	private boolean isChoice;
	private ChoiceChangeListener choiceChangeListener;
	public CalendarApplyInfoAdapter(Context context, List<CalendarApplyInfo> list,boolean isChoice) {
		super(context, list);
		this.isChoice = isChoice;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when there is no recycled view; the holder kept in the tag lets
		// later binds skip the findViewById lookups.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.gen_adapter_item_calendarapplyinfo, null);

			holder = ViewHolder.create(convertView);
			convertView.setTag(holder);
		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		final CalendarApplyInfo calendarApplyInfo = list.get(position);
		holder.realNameTextView.setText(calendarApplyInfo.getRealName());
		holder.idCardTextView.setText(calendarApplyInfo.getIdCard());
		// Both branches set visibility on all three icons, because a recycled row may still carry
		// the other mode's state.
		if(isChoice) {
			holder.choiceImageView.setVisibility(View.VISIBLE);
			// Reads the per-item flag that setSelected writes, which picks the checked or the
			// unchecked icon.
			Boolean chosen=calendarApplyInfo.getBoolean("isChoice");
			holder.choiceImageView.setImageResource(chosen? R.drawable.ssxx_icon_gx:R.drawable.ssxx_icon_wgx);
			holder.deleteImage.setVisibility(View.GONE);
			holder.editImage.setVisibility(View.GONE);
		}else{
			holder.choiceImageView.setVisibility(View.GONE);
			holder.deleteImage.setVisibility(View.VISIBLE);
			holder.editImage.setVisibility(View.VISIBLE);
		}
		// Positions are re-tagged on every bind because a recycled row moves between positions,
		// and onClick relies on the tag to find the tapped item.
		holder.choiceImageView.setTag(position);
		holder.deleteImage.setTag(position);
		holder.editImage.setTag(position);
		holder.choiceImageView.setOnClickListener(this);
		holder.deleteImage.setOnClickListener(this);
		holder.editImage.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer position set in getView, unboxed here.
		int position=(int)v.getTag();
		if(v.getId() == R.id.choiceImageView){
			setSelected(position);
		}else if(v.getId() == R.id.deleteImage){
			delete(position);
		}else if(v.getId() == R.id.editImage){
			edit(position);
		}
	}



	public void edit(int position){
		CalendarApplyInfo calendarApplyInfo = list.get(position);
		Intent intent=new Intent();
		intent.setClass(mContext, EditApplyInfoActivity.class);
		// The item goes to EditApplyInfoActivity as an extra under "CalendarApplyInfo" with
		// request code 1; mContext must be a BaseActivity for the cast to succeed.
		intent.putExtra("CalendarApplyInfo",calendarApplyInfo);
		((BaseActivity)mContext).toActivity(intent,1,true);
	}

	public void delete(final int position){
		// The dialog is captured by the confirm callback so it can be dismissed after a successful
		// delete.
		final SweetAlertDialog dialog=new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
		dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				// The item is looked up when confirm is pressed, not when the dialog opens.
				final CalendarApplyInfo calendarApplyInfo=list.get(position);
				calendarApplyInfo.delete(new OKResponseListener(){
					@Override
					public void afterRequest(Ok ok) {
						((BaseActivity) mContext).showShortToast(ok.getMsg());
						// The response message is toasted either way; on failure the dialog stays
						// open and the list is unchanged.
						if(ok.isOk()) {
							dialog.dismiss();
							// Removes the captured object rather than an index, so the item that
							// was actually deleted is the one dropped.
							list.remove(calendarApplyInfo);
							notifyDataSetChanged();
						}
					}
				});
			}
		});
		dialog.setTitleText("提示");
		dialog.setContentText("删除参赛人信息?");
		dialog.setConfirmText("确定");
		dialog.setCancelText("取消");
		dialog.show();
	}

	/**
	 * Marks exactly one item as chosen by looping over all of them. For example, with three items
	 * and position 1 the flags become false, true, false. The adapter then redraws, and the
	 * listener is notified only in choice mode and only when one is set.
	 */
	public void setSelected(int position){
		for(int i=0;i<list.size();i++){
			list.get(i).set("isChoice",(i == position));
		}
		notifyDataSetChanged();
		if(isChoice && choiceChangeListener != null){
			choiceChangeListener.onChoiceChange(list.get(position));
		}
	}


	/**
	 * Caches the row's child views so each bind reuses them.
	 */
	private static class ViewHolder {
		public TextView realNameTextView;
		public TextView idCardTextView;
		public ImageView choiceImageView;
		public ImageView deleteImage;
		public ImageView editImage;
		public static ViewHolder create(View view) {
			ViewHolder holder=new ViewHolder();
			holder.realNameTextView=(TextView)view.findViewById(R.id.realNameTextView);
			holder.idCardTextView=(TextView)view.findViewById(R.id.idCardTextView);
			holder.choiceImageView=(ImageView)view.findViewById(R.id.choiceImageView);
			holder.deleteImage=(ImageView)view.findViewById(R.id.deleteImage);
			holder.editImage=(ImageView)view.findViewById(R.id.editImage);
			return holder;
		}
	}

	public ChoiceChangeListener getChoiceChangeListener() {
		return choiceChangeListener;
	}

	public void setChoiceChangeListener(ChoiceChangeListener choiceChangeListener) {
		this.choiceChangeListener = choiceChangeListener;
	}

	/**
	 * Callback that receives the newly chosen item from setSelected.
	 */
	public interface ChoiceChangeListener{
		public void onChoiceChange(CalendarApplyInfo calendarApplyInfo);
	}
}
