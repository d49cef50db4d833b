/*
 * Starts MainTabActivity from a launcher intent and checks that the first tab shows
 * MeizuCalendarFragment with its label selected. It then clicks every bottom tab and checks that
 * only the matching fragment is visible. Finally it sends a back key-up and checks the toast that
 * follows.
 */
package com.wc310.gl.app;

import android.view.KeyEvent;

import com.wc310.gl.calendar.HotMatchFragment;
import com.wc310.gl.calendar.MyFragment;
import com.wc310.gl.calendar.SearchFragment;
import com.wc310.gl.calendar.SportFragement;
import com.wc310.gl.calendar.meizu.MeizuCalendarFragment;
import com.wc310.gl.easyincome.R;
import com.wc310.gl.easyincome.ui.main.MainTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class AppStartTest extends AppTestBase {

    @Test
    public void startsFromLauncherSwitchesTabsAndWarnsOnBack() {
        MainTabActivity main = startFromLauncher();
        assertFalse(main.isFinishing());
        assertTrue(main.findFragmentByPosition(0) instanceof MeizuCalendarFragment);
        assertTrue(main.findFragmentByPosition(0).isVisible());
        assertTrue(main.findViewById(R.id.tvBottomTabTab0).isSelected());

        int[] tabs = {R.id.llBottomTabTab0, R.id.llBottomTabTab1, R.id.llBottomTabTab2,
                R.id.llBottomTabTab3, R.id.llBottomTabTab4};
        Class<?>[] fragments = {MeizuCalendarFragment.class, HotMatchFragment.class, SportFragement.class,
                SearchFragment.class, MyFragment.class};
        // Goes from tab 4 down to tab 0, so tab 0 is reselected last after the others have opened;
        // tabs[i], fragments[i] and fragment position i must stay aligned.
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(main.findViewById(tabs[i]));
            assertTrue(fragments[i].isInstance(main.findFragmentByPosition(i)));
            for (int j = 0; j < tabs.length; j++) {
                // Fragments of tabs not yet opened can be null and are skipped; of the created
                // ones, only position i may be visible.
                if (main.findFragmentByPosition(j) != null) {
                    assertEquals(i == j, main.findFragmentByPosition(j).isVisible());
                }
            }
        }

        // Calls onKeyUp directly with a back key-up event; the assertion reads Robolectric's
        // latest toast.
        main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
    }
}
