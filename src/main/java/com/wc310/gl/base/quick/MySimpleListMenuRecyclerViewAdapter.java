/*
 * Shows a list of MenuItem entries in a RecyclerView, one inflated row per item with its name and
 * bitmap icon. Each row's holder keeps the item bound to it, and a click on the row hands that
 * item to the listener from SimpleListMenuFragment. The adapter keeps the list it was given rather
 * than copying it, so changes to that list show only after a notify call on the adapter.
 */
package com.wc310.gl.base.quick;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import zuo.biao.library.R;

public class MySimpleListMenuRecyclerViewAdapter extends RecyclerView.Adapter<MySimpleListMenuRecyclerViewAdapter.ViewHolder> {

    private final List<MenuItem> mValues;
    /**
     * May be null, in which case row clicks are ignored.
     */
    private final SimpleListMenuFragment.OnListFragmentInteractionListener mListener;

    public MySimpleListMenuRecyclerViewAdapter(List<MenuItem> items, SimpleListMenuFragment.OnListFragmentInteractionListener listener) {
        mValues = items;
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_simplelistmenu, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Stored on the holder so the click listener reports the item the recycled view currently
        // shows, not the one from its first bind.
        holder.mItem = mValues.get(position);
        holder.leftTextView.setText(mValues.get(position).getName());
        holder.leftImageView.setImageBitmap(mValues.get(position).getIcon());

        // A new listener replaces the previous one each time the holder is rebound.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the
                    // fragment is attached to one) that an item has been selected.
                    mListener.onListFragmentInteraction(holder.mItem);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView leftTextView;
        public final ImageView leftImageView;
        public MenuItem mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            leftTextView = (TextView) view.findViewById(R.id.leftTextView);
            leftImageView = (ImageView) view.findViewById(R.id.leftImageView);
        }

    }
}
