/**
 * Stand-in for recyclerview's android.support.v7.widget.RecyclerView (support library not served).
 * No recycling: a vertical ScrollView holding one column of rows. On setAdapter and on every
 * notifyDataSetChanged of the adapter all rows are made again, each through onCreateViewHolder and
 * onBindViewHolder, in position order. Fine for the short lists this app shows.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {

    private final LinearLayout rows;
    private Adapter<?> adapter;

    /** Every change reported by the adapter rebuilds the rows. */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        super.addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The manager is ignored, unlike the library's RecyclerView, which lays out its rows through
     * it.
     */
    public void setLayoutManager(LayoutManager layoutManager) {
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        rebuild();
    }

    private void rebuild() {
        rows.removeAllViews();
        if (adapter != null) {
            addRows(adapter);
        }
    }

    private <VH extends ViewHolder> void addRows(Adapter<VH> a) {
        int count = a.getItemCount();
        for (int position = 0; position < count; position++) {
            VH holder = a.onCreateViewHolder(this, a.getItemViewType(position));
            a.onBindViewHolder(holder, position);
            View itemView = holder.itemView;
            // A view kept by the adapter (e.g. a header) may still hang in an old parent.
            ViewParent parent = itemView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(itemView);
            }
            rows.addView(itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        private final List<AdapterDataObserver> observers = new ArrayList<>();

        public Adapter() {
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * A repeated observer is ignored here; the library's adapter throws IllegalStateException.
         */
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }

        /**
         * An unregistered observer is ignored; the library throws IllegalStateException.
         */
        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        public final void notifyDataSetChanged() {
            for (AdapterDataObserver o : new ArrayList<>(observers)) {
                o.onChanged();
            }
        }
    }

    /** Told of every notifyDataSetChanged of the adapter it is registered with. */
    public abstract static class AdapterDataObserver {

        public void onChanged() {
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    /** Only marks the arrangement; the rows are always one vertical column. */
    public abstract static class LayoutManager {
    }
}
