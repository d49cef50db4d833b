package com.wc310.gl.base.quick;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A vertical list of MenuItem rows (MySimpleListMenuRecyclerViewAdapter). A tapped row is
 * reported to the hosting activity, which implements OnListFragmentInteractionListener.
 * The items are handed over in a field (a Bitmap icon is not Serializable): a fragment the
 * system re-creates on its own shows an empty list until its host shows a new one.
 */
public class SimpleListMenuFragment extends Fragment {

    private ArrayList<MenuItem> menuItems = new ArrayList<>();
    private OnListFragmentInteractionListener mListener;

    public SimpleListMenuFragment() {
    }

    public static SimpleListMenuFragment newInstance(ArrayList<MenuItem> menuItems) {
        SimpleListMenuFragment fragment = new SimpleListMenuFragment();
        if (menuItems != null) {
            fragment.menuItems = menuItems;
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new MySimpleListMenuRecyclerViewAdapter(menuItems, mListener));
        return recyclerView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(MenuItem item);
    }
}
