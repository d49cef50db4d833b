/*
 * Shows the user's applied matches by placing a MyApplyMatchFragment in the root view under a
 * fixed tag. It reuses a fragment the manager still holds, so a recreated activity does not add a
 * second copy.
 */
package com.uu.bbs.gen.activity.list;

import android.view.View;

import com.wc310.gl.base.GLBaseActivity;
import com.wc310.gl.calendar.MyApplyMatchFragment;

import zuo.biao.library.R;
import zuo.biao.library.gl.FragmentHolder;

public class CalendarUserApplyMatchListActivity extends GLBaseActivity {
    public static final String TAG = "CalendarUserApplyMatchListActivity";

    @Override
    public int getLayoutId() {
        return com.wc310.gl.calendar.R.layout.gen_activity_calendaruserapplymatch_list;
    }

    @Override
    public void initView() {
        // After recreation the manager may still hold the fragment under this tag; looking it up
        // first keeps exactly one instance.
        MyApplyMatchFragment fragment = (MyApplyMatchFragment) fragmentManager.findFragmentByTag("MyApplyMatchFragment");
        if(fragment == null) {
            fragment = new MyApplyMatchFragment();
        }
        FragmentHolder.show(fragmentManager, R.id.root, fragment, "MyApplyMatchFragment");
    }

    @Override
    public void initData() {
        setTitle("我报名的比赛");
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View view) {

    }
}
