/*
 * Binds a match's cost options to rows and keeps a single selection. The choice is stored on the
 * items themselves as a "selected" flag. Tapping the icon of an enabled option sets the flag on
 * that item only, redraws all rows and reports the item to the ChoiceChangeListener. Each row
 * shows title, description and price, and its icon and price text change with the enabled value,
 * the selected flag and an "isApplied" flag.
 */
package com.wc310.gl.calendar;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.bbs.gen.model.CalendarMatchApply;

import java.util.List;

public class ApplyMatchCostRecyclerViewAdapter extends RecyclerView.Adapter<ApplyMatchCostRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's list is changed in place: setSelected writes a "selected" flag into each item.
     */
    private List<CalendarMatchApply> mValues;
    public ChoiceChangeListener listener;

    public ApplyMatchCostRecyclerViewAdapter(List<CalendarMatchApply> values, ChoiceChangeListener changeListener) {
        mValues = values;
        this.listener = changeListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_item_match_cost, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.mItem = mValues.get(position);
        holder.nameTextView.setText(holder.mItem.getTitle());
        holder.tipsTextView.setText(holder.mItem.getContent());

        holder.costTextView.setText("￥" + holder.mItem.getCost());

        // Order matters: the enabled check sets the icon, a disabled item then replaces the price
        // with a closed notice, and the applied check runs last so "已报名" wins over both; e.g. a
        // disabled, applied item shows "已报名" with no icon.
        if (holder.mItem.getEnabled() == 1) {
            if (holder.mItem.getBoolean("selected")) {
                holder.choiceImgView.setImageResource(R.drawable.ssxx_icon_gx);
            } else {
                holder.choiceImgView.setImageResource(R.drawable.ssxx_icon_wgx);
            }

        } else {
            holder.choiceImgView.setImageResource(R.drawable.ssxx_icon_wgx);

            holder.costTextView.setText("已结束/暂停报名");
        }

        if (holder.mItem.getBoolean("isApplied")) {
            holder.choiceImgView.setVisibility(View.GONE);
            holder.costTextView.setText("已报名");

        } else {
            holder.choiceImgView.setVisibility(View.VISIBLE);
        }

        holder.choiceImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps on disabled items are ignored, so they can never become selected.
                if (holder.mItem.getEnabled() == 1) {
                    setSelected(position);
                }

            }
        });
    }

    private void setSelected(int position) {

        // Every item is rewritten, leaving only the tapped one true; with three items and position
        // 1 the flags become false, true, false.
        for (int i = 0; i < mValues.size(); i++) {
            mValues.get(i).set("selected", i == position);
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onChoice(mValues.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public interface ChoiceChangeListener {
        void onChoice(CalendarMatchApply matchApply);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView nameTextView;
        public final TextView tipsTextView;
        public final TextView costTextView;
        public final ImageView choiceImgView;
        public CalendarMatchApply mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            nameTextView = (TextView) view.findViewById(R.id.nameTextView);
            tipsTextView = (TextView) view.findViewById(R.id.tipsTextView);
            choiceImgView = (ImageView) view.findViewById(R.id.choiceImgView);
            costTextView = view.findViewById(R.id.costTextView);
        }

        @Override
        public String toString() {
            return super.toString() + " '" + tipsTextView.getText() + "'";
        }
    }
}
