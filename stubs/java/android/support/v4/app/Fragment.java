/**
 * Stand-in for the support library's android.support.v4.app.Fragment (support library not served):
 * it is the platform android.app.Fragment under the support name, so every project fragment works
 * with the platform FragmentManager of the hosting activity (or the child manager of a fragment).
 */
package android.support.v4.app;

public class Fragment extends android.app.Fragment {

    public Fragment() {
    }
}
