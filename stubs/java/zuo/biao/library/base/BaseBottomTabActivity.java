/**
 * Stand-in for ZBLibrary's BaseBottomTabActivity (library not served), written from
 * MainTabActivity: a bottom tab bar over a fragment container. onCreate sets the layout and runs
 * initView (binds the tabs), initData (shows tab 0) and initEvent (tab clicks). Each tab's fragment
 * is made once through getFragment(i), added to the container with the platform fragment manager
 * under the tag "BaseBottomTabActivity" + i, and then only shown or hidden.
 */
package zuo.biao.library.base;

import android.os.Bundle;
import android.app.FragmentTransaction;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseBottomTabActivity extends BaseActivity {

    private static final String TAG_PREFIX = "BaseBottomTabActivity";

    private View[] tabClickViews;
    private View[][] tabSelectViews;
    private Fragment[] fragments;

    /** Ids of the clickable tab views, one per tab. */
    protected abstract int[] getTabClickIds();

    /** Per tab the ids of the views that show the selection: [tab][imageViewId, textViewId]. */
    protected abstract int[][] getTabSelectIds();

    /** Makes the fragment of a tab; called once per tab. */
    protected abstract Fragment getFragment(int position);

    /** Called after a tab was selected. */
    protected abstract void selectTab(int position);

    public abstract int getFragmentContainerResId();

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        int[] clickIds = getTabClickIds();
        int[][] selectIds = getTabSelectIds();
        tabClickViews = new View[clickIds.length];
        tabSelectViews = new View[clickIds.length][];
        for (int i = 0; i < clickIds.length; i++) {
            tabClickViews[i] = findViewById(clickIds[i]);
            int[] ids = selectIds != null && i < selectIds.length && selectIds[i] != null ? selectIds[i] : new int[0];
            tabSelectViews[i] = new View[ids.length];
            for (int j = 0; j < ids.length; j++) {
                tabSelectViews[i][j] = findViewById(ids[j]);
            }
        }
        fragments = new Fragment[clickIds.length];
        // After a re-creation the manager has brought back the fragments added before.
        for (int i = 0; i < fragments.length; i++) {
            android.app.Fragment restored = fragmentManager.findFragmentByTag(TAG_PREFIX + i);
            if (restored instanceof Fragment) {
                fragments[i] = (Fragment) restored;
            }
        }
    }

    @Override
    public void initData() {
        selectFragment(0);
    }

    @Override
    public void initEvent() {
        for (int i = 0; i < tabClickViews.length; i++) {
            if (tabClickViews[i] == null) {
                continue;
            }
            final int position = i;
            tabClickViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectFragment(position);
                }
            });
        }
    }

    /**
     * Shows the fragment of the tab (making and adding it the first time), hides the others, marks
     * the tab's views selected (the others not) and calls selectTab(position).
     */
    public void selectFragment(int position) {
        if (fragments == null || position < 0 || position >= fragments.length) {
            return;
        }
        for (int i = 0; i < tabSelectViews.length; i++) {
            for (View v : tabSelectViews[i]) {
                if (v != null) {
                    v.setSelected(i == position);
                }
            }
        }

        if (fragments[position] == null) {
            fragments[position] = getFragment(position);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            Fragment f = fragments[i];
            if (i != position && f != null && f.isAdded() && !f.isHidden()) {
                transaction.hide(f);
            }
        }
        Fragment fragment = fragments[position];
        if (fragment != null) {
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(getFragmentContainerResId(), fragment, TAG_PREFIX + position);
            }
        }
        transaction.commit();
        fragmentManager.executePendingTransactions();

        selectTab(position);
    }

    /** The fragment made for that tab, or null when the tab was never shown. */
    public Fragment findFragmentByPosition(int position) {
        return fragments == null || position < 0 || position >= fragments.length ? null : fragments[position];
    }
}
