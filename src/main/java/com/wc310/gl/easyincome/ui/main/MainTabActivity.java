/*
 * Main screen with five bottom tabs. The tab click ids, the icon and text id pairs, and the
 * fragments from getFragment all line up by index 0 to 4. Pressing back twice within two seconds
 * moves the task to the back and ends the process. Taps on list-menu items arrive through
 * onListFragmentInteraction and are routed by the item's display name.
 */
package com.wc310.gl.easyincome.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.wc310.gl.base.quick.MenuItem;
import com.wc310.gl.base.quick.SimpleListMenuFragment;
import com.wc310.gl.calendar.HotMatchFragment;
import com.wc310.gl.calendar.MyFragment;
import com.wc310.gl.calendar.SearchFragment;
import com.wc310.gl.calendar.SportFragement;
import com.wc310.gl.calendar.meizu.MeizuCalendarFragment;
import com.wc310.gl.easyincome.R;

import zuo.biao.library.base.BaseBottomTabActivity;

public class MainTabActivity extends BaseBottomTabActivity
        implements SimpleListMenuFragment.OnListFragmentInteractionListener {

    /**
     * Five tab labels, in the same order as the click ids and getFragment positions.
     */
    private static final String[] TAB_NAMES = {"今日", "热门", "跑步", "查询", "我的"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If this instance isn't the task root and was started by a launcher MAIN/LAUNCHER intent,
        // it finishes at once, leaving the activities already in the task in place.
        if (!isTaskRoot()) { //Activity不在任务栈的根部
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) { //是从桌面(Launcher)主动启动的，并且有下面这个Category+Action
                    finish();
                    return; //结束此Activity
                }
            }
        }

    }

    @Override
    protected int[] getTabClickIds() {
        return new int[]{R.id.llBottomTabTab0, R.id.llBottomTabTab1, R.id.llBottomTabTab2
                , R.id.llBottomTabTab3, R.id.llBottomTabTab4};
    }

    @Override
    protected int[][] getTabSelectIds() {
        // Each row pairs a tab's icon id and text id, and row i belongs to click id i.
        return new int[][]{{R.id.ivBottomTabTab0, R.id.tvBottomTabTab0},
                {R.id.ivBottomTabTab1, R.id.tvBottomTabTab1},
                {R.id.ivBottomTabTab2, R.id.tvBottomTabTab2},
                {R.id.ivBottomTabTab3, R.id.tvBottomTabTab3},
                {R.id.ivBottomTabTab4, R.id.tvBottomTabTab4}};
    }

    @Override
    protected Fragment getFragment(final int position) {
        // A position outside 0 to 4 returns null.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new MeizuCalendarFragment();
                break;
            case 1:
                fragment = new HotMatchFragment<>();
                break;
            case 2:
                fragment = new SportFragement();
                break;
            case 3:
                fragment = new SearchFragment();
                break;
            case 4:
                fragment = new MyFragment();
                break;
        }
        return fragment;
    }

    @Override
    protected void selectTab(int position) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The first press is compared with firstTime. With a press at t, a second press at
                // t+1500 exits, but a second press at t+2500 shows the toast again and becomes the
                // new reference.
                long secondTime = System.currentTimeMillis();
                if (secondTime - firstTime > 2000) { // 如果两次按键时间间隔大于2秒，继续等待退出
                    showShortToast("再按一次退出");
                    firstTime = secondTime;
                } else { // 两次按键小于2秒时，直接退出应用
                    // Moves the task to the background, then terminates the whole process with
                    // System.exit(0).
                    moveTaskToBack(false);
                    System.exit(0);
                }
                // The back key is consumed here, so super never handles it; other keys go to
                // super.
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Time of the last counted back press, 0 until the first one, so a first press always shows
     * the toast.
     */
    private long firstTime = 0;

    @Override
    public void onListFragmentInteraction(MenuItem item) {
        // Routing is by exact display name, so renaming a menu label changes where it leads.
        if ("退出登录".equals(item.getName())) {
            // getFragment builds MyFragment at position 4.
            MyFragment myFragment = (MyFragment) findFragmentByPosition(4);
            myFragment.loginOut();
        } else if ("设置".equals(item.getName()) || "关于我们".equals(item.getName())
                || "成绩查询".equals(item.getName())) {
            // Each matched item carries the activity name that toActivity opens.
            toActivity(item.getActivityName());
        } else if ("参赛人管理".equals(item.getName())) {
            toActivity(item.getActivityName());
        } else if ("我的赛事".equals(item.getName())) {
            toActivity(item.getActivityName());
        } else {
            // Unmatched items only show their name as a toast.
            showShortToast(item.getName());
        }
    }

    @Override
    public int getFragmentContainerResId() {
        // Tab fragments are placed in this container.
        return R.id.flMainTabFragmentContainer;
    }
}
