/*
 * Shows the user's collected matches by placing a CollectMatchFragment in the root view under a
 * fixed tag. It reuses a fragment the manager still holds, so a recreated activity does not add a
 * second copy.
 */
package com.uu.bbs.gen.activity.list;

import android.view.View;

import com.wc310.gl.base.GLBaseActivity;
import com.wc310.gl.calendar.CollectMatchFragment;

import zuo.biao.library.R;
import zuo.biao.library.gl.FragmentHolder;

public class CalendarUserCollectMatchListActivity extends GLBaseActivity{
    public static final String TAG = "CalendarUserCollectMatchListActivity";
    @Override
    public int getLayoutId() {
        return com.wc310.gl.calendar.R.layout.gen_activity_calendarusercollectmatch_list;
    }


    @Override
    public void initView() {
       // The tag used for the lookup must match the one passed to FragmentHolder.show, or a new
       // fragment would be made each time.
       CollectMatchFragment fragment = (CollectMatchFragment) fragmentManager.findFragmentByTag("CollectMatchFragment");
        if(fragment == null) {
            fragment = new CollectMatchFragment();
        }
        FragmentHolder.show(fragmentManager, R.id.root, fragment, "CollectMatchFragment");
    }

    @Override
    public void initData() {
        setTitle("收藏的赛事");
    }

    @Override
    public void initEvent() {
        
    }


    @Override
    public void onClick(View v) {

    }
}
