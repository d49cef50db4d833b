/**
 * Stand-in for recyclerview's android.support.v7.widget.LinearLayoutManager (support library not
 * served): the stand-in RecyclerView always lays its rows out in one vertical column, which is what
 * this manager stands for.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
