/**
 * Stand-in for ZBLibrary's FragmentHolder (the app's variant of the library, not served): puts a
 * fragment into a container, adding it under its tag the first time and showing it afterwards.
 */
package zuo.biao.library.gl;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

public class FragmentHolder {

    private FragmentHolder() {
    }

    /**
     * Adds the fragment to containerId under tag when it is not added yet, else shows it; commits,
     * and runs the transaction at once unless the manager is already busy with one (then it runs
     * right after).
     */
    public static void show(FragmentManager fragmentManager, int containerId, Fragment fragment, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment, tag);
        }
        transaction.commit();
        try {
            fragmentManager.executePendingTransactions();
        } catch (IllegalStateException e) {
            // Called from inside a transaction of the same manager: the commit runs after it.
        }
    }
}
