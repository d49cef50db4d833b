/*
 * Feeds a GridView of bound bank cards, showing each card's bank icon, name and last four digits
 * and marking one card as selected. A tap selects a card by position, and the choice is kept both
 * in each BankItem's select flag and in selectPosition. A long press asks in a dialog whether to
 * delete the card and remembers that card in longClickItem. Confirming passes the card to the
 * UnBindCardListener, and a later remove() drops the remembered card from the list.
 */
package com.wc310.gl.easyincome.ui.my.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wc310.gl.easyincome.R;
import com.wc310.gl.easyincome.model.BankItem;
import com.wc310.gl.easyincome.ui.my.TiXianActivity;
import com.wc310.gl.glwidget.SweetAlert.SweetAlertDialog;

import java.util.HashMap;
import java.util.List;

public class AlreadyBindBankAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener, SweetAlertDialog.OnSweetClickListener {
    /**
     * This is the caller's own list, not a copy, so removals and select flags made here are seen
     * by whoever passed it in.
     */
    private List<BankItem> list;
    private TiXianActivity mContext;
    /**
     * Maps exact bank names to icon drawables; a name that is not found, or an empty name, falls
     * back to a generic icon in getView.
     */
    private HashMap<String, Integer> bankMap = new HashMap<>();
    private int selectPosition;
    private UnBindCardListener unBindCardListener;
    private BankItem longClickItem;

    public AlreadyBindBankAdapter(TiXianActivity context, List<BankItem> list) {
        this.mContext = context;
        this.list = list;
        // Starts with the first card selected, which matches selectPosition's default of 0.
        setSelected(0);
        initMap();
    }

    private void initMap() {
        bankMap.put("工商银行", R.drawable.ump_b003);
        bankMap.put("建设银行", R.drawable.ump_b004);
        bankMap.put("农业银行", R.drawable.ump_b002);
        bankMap.put("中国银行", R.drawable.ump_b001);
        bankMap.put("邮储银行", R.drawable.ump_b006);
        bankMap.put("交通银行", R.drawable.ump_b005);
        bankMap.put("招商银行", R.drawable.ump_b007);
        bankMap.put("民生银行", R.drawable.ump_b008);
        bankMap.put("中信银行", R.drawable.ump_b009);
        bankMap.put("光大银行", R.drawable.ump_b010);
        bankMap.put("华夏银行", R.drawable.ump_b011);
        bankMap.put("广发银行", R.drawable.ump_b012);
        bankMap.put("兴业银行", R.drawable.ump_b014);
        bankMap.put("浦发银行", R.drawable.ump_b015);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null past the end instead of throwing.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.adapter_item_bank_card, null);
            holder.tv_bank_name = (TextView) convertView.findViewById(R.id.tv_bank_name);
            holder.tv_bank_last4 = (TextView) convertView.findViewById(R.id.tv_bank_last4);
            holder.ll_card = (LinearLayout) convertView.findViewById(R.id.ll_card);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_bank_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BankItem item = list.get(position);
        // Each card shares the same listeners, so the card's position is stored as its tag on
        // every bind, overwriting the old tag on a recycled view.
        holder.ll_card.setOnClickListener(this);
        holder.ll_card.setOnLongClickListener(this);
        holder.ll_card.setTag(position);
        if (TextUtils.isEmpty(item.getBankName()) || bankMap.get(item.getBankName()) == null) {
            holder.imageView.setImageResource(R.drawable.pay_zhifu);
        } else {
            holder.imageView.setImageResource(bankMap.get(item.getBankName()));
        }
        // Selected cards get the selected background and blue text; other cards are set back to
        // the plain look explicitly, because a recycled view may still carry the selected look.
        if (item.select) {
            holder.ll_card.setBackgroundResource(R.drawable.live_match_selected);
            holder.tv_bank_name.setTextColor(mContext.getResources().getColor(R.color.title_color_blue));
            holder.tv_bank_last4.setTextColor(mContext.getResources().getColor(R.color.title_color_blue));
        } else {
            holder.ll_card.setBackgroundResource(R.drawable.live_match_unselected);
            holder.tv_bank_name.setTextColor(mContext.getResources().getColor(R.color.easy_text_color));
            holder.tv_bank_last4.setTextColor(mContext.getResources().getColor(R.color.easy_text_color));
        }
        holder.tv_bank_name.setText(item.getBankName());
        holder.tv_bank_last4.setText(item.getLast4());
        return convertView;
    }

    @Override
    public boolean onLongClick(View v) {
        // The tag set in getView gives the position of the pressed card.
        int position = (int) v.getTag();
        BankItem item = list.get(position);
        longClickItem = item;
        SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("确定删除" + item.getBankName() + "****" + item.getLast4() + "的银行卡吗？")
                .setConfirmText("确定")
                .setCancelText("取消")
                .setConfirmClickListener(this)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                });
        dialog.show();
        // Returning false leaves the long press unconsumed, so Android also delivers a normal
        // click on release, and that click selects the pressed card.
        return false;
    }

    /**
     * Confirm button of the delete dialog. With no remembered card it returns at once and the
     * dialog stays open; otherwise it passes the card to the listener and closes the dialog. The
     * card stays in the list until remove() is called.
     */
    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
        if (longClickItem == null) {
            return;
        }
        if (unBindCardListener != null) {
            unBindCardListener.unBind(longClickItem);
        }
        sweetAlertDialog.dismiss();
    }

    public void remove() {
        // Removes the remembered item by equals, refreshes the grid, then forgets the item.
        list.remove(longClickItem);
        notifyDataSetChanged();
        longClickItem = null;
    }

    public void setSelected(int pos) {
        // Sets exactly one flag when pos is inside the list; a pos outside the list clears every
        // flag.
        for (int i = 0; i < list.size(); i++) {
            if (i == pos) {
                list.get(i).select = true;
            } else {
                list.get(i).select = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // The selection is stored twice: in the flags for drawing, and in selectPosition for the
        // activity's submit request.
        int position = (int) v.getTag();
        setSelected(position);
        this.selectPosition = position;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    static class ViewHolder {
        TextView tv_bank_name;
        TextView tv_bank_last4;
        LinearLayout ll_card;
        ImageView imageView;
    }

    public interface UnBindCardListener {
        void unBind(BankItem cardItem);
    }

    public void setUnBindCardListener(UnBindCardListener unBindCardListener) {
        this.unBindCardListener = unBindCardListener;
    }

    public List<BankItem> getList() {
        return list;
    }
}
