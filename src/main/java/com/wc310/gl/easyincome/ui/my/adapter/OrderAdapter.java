/*
 * Draws one row per Order in a load-more list, filling in the remark, status, amount and trade
 * time of the order at that position. Each row view is inflated once, and its child views are
 * looked up once into a ViewHolder kept in the view's tag. A recycled view is therefore only
 * refilled, not inflated or searched again.
 */
package com.wc310.gl.easyincome.ui.my.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wc310.gl.base.BaseLoadMoreAdapter;
import com.wc310.gl.easyincome.R;
import com.wc310.gl.easyincome.model.Order;

import java.util.List;

public class OrderAdapter extends BaseLoadMoreAdapter<Order> {

    public OrderAdapter(Context context, List<Order> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.adapter_item_order, null);
            viewHolder = ViewHolder.create(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        Order order = list.get(position);
        viewHolder.descTextView.setText(order.getRemark());
        viewHolder.statusTextView.setText(order.getStatus());
        // Concatenating with an empty string turns the amount into its text form before it is
        // displayed.
        viewHolder.moneyTextView.setText(order.getMoney() + "");
        viewHolder.createAtTextView.setText(order.getTradeTime());
        // The status is shown green (#00AF2F) only when it equals "交易成功" (transaction succeeded)
        // and grey otherwise; the color is set on every bind, so a recycled row never keeps the
        // other color.
        viewHolder.statusTextView.setTextColor(Color.parseColor("交易成功".equals(order.getStatus()) ? "#00AF2F" : "#9D9D9D"));
        return convertView;
    }

    /**
     * Holds final references to a row's child views and is built only through create.
     */
    private static class ViewHolder {
        public final TextView textView2;
        public final TextView descTextView;
        public final TextView createAtTextView;
        public final TextView moneyTextView;
        public final TextView statusTextView;
        public final ImageView imageView3;

        private ViewHolder(TextView textView2
                , TextView descTextView
                , TextView createAtTextView
                , TextView moneyTextView
                , TextView statusTextView
                , ImageView imageView3
        ) {
            this.textView2 = textView2;
            this.descTextView = descTextView;
            this.createAtTextView = createAtTextView;
            this.moneyTextView = moneyTextView;
            this.statusTextView = statusTextView;
            this.imageView3 = imageView3;
        }

        /**
         * Looks up all six child views of an inflated row; getView fills in four of them.
         */
        public static ViewHolder create(View view) {
            TextView textView2 = (TextView) view.findViewById(R.id.textView2);
            TextView descTextView = (TextView) view.findViewById(R.id.descTextView);
            TextView createAtTextView = (TextView) view.findViewById(R.id.createAtTextView);
            TextView moneyTextView = (TextView) view.findViewById(R.id.moneyTextView);
            TextView statusTextView = (TextView) view.findViewById(R.id.statusTextView);
            ImageView imageView3 = (ImageView) view.findViewById(R.id.imageView3);
            return new ViewHolder(textView2, descTextView, createAtTextView, moneyTextView, statusTextView, imageView3);
        }
    }
}
