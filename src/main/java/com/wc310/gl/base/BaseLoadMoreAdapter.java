package com.wc310.gl.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the list adapters on the load-more screens: subclasses only write getView.
 * The list is the caller's own (held by reference), so the screen clears and appends to it
 * and then calls notifyDataSetChanged.
 */
public abstract class BaseLoadMoreAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> list;

    public BaseLoadMoreAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
