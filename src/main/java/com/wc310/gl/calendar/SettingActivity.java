/*
 * Settings screen holding a one-entry menu fragment and a logout button. The menu reports taps to
 * onListFragmentInteraction, which starts the activity whose class name the item holds. Logout
 * ends the session and closes the screen.
 */
package com.wc310.gl.calendar;

import android.graphics.BitmapFactory;
import android.view.View;

import com.wc310.gl.base.GLBaseActivity;
import com.wc310.gl.base.model.Ok;
import com.wc310.gl.base.quick.MenuItem;
import com.wc310.gl.base.quick.SimpleListMenuFragment;
import com.wc310.gl.base.session.SessionManager;

import java.util.ArrayList;

import zuo.biao.library.gl.FragmentHolder;

public class SettingActivity extends GLBaseActivity implements SimpleListMenuFragment.OnListFragmentInteractionListener{
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }



    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setTitle("设置");
        ArrayList<MenuItem> menuItems = new ArrayList<>();

        // The target is given by full class name; onListFragmentInteraction passes it straight to
        // toActivity.
        menuItems.add(new MenuItem("修改密码", BitmapFactory.decodeResource(getResources(), R.drawable.wd_icon_sz), "com.wc310.gl.easyincome.ui.my.ModifyPwdActivity"));
        SimpleListMenuFragment simpleListMenuFragment = SimpleListMenuFragment.newInstance(menuItems);
        FragmentHolder.show(fragmentManager,R.id.root,simpleListMenuFragment,"Setting_SimpleListMenuFragment");

        findView(R.id.loginOut,this);
    }

    @Override
    public void initEvent() {

    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.loginOut) {
            SessionManager.me.loginOut();
            // Closes this screen right after the session ends, returning to whatever launched it.
            finish();
        }
    }

    @Override
    public void onListFragmentInteraction(MenuItem item) {
        toActivity(item.getActivityName());
    }

    @Override
    public void afterRequest(Ok ok) {

    }
}
