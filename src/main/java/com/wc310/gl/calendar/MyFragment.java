/*
 * Builds the profile tab: a three-entry menu shown in R.id.menuRoot, a blurred cover with a login
 * button for logged-out users, and shortcuts to collected matches, wallet, points and logout.
 * Login state arrives through EventBus: the fragment registers in initEvent and unregisters in
 * onDestroy. A posted User switches to the logged-in view and reloads data, and a posted LoginOut
 * switches back. initData fetches the user's CalendarUserInfo, and afterRequest shows its nick or,
 * when the server returns no record, clears the session.
 */
package com.wc310.gl.calendar;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.github.mmin18.widget.RealtimeBlurView;
import com.uu.bbs.gen.activity.list.CalendarUserCollectMatchListActivity;
import com.uu.bbs.gen.model.CalendarUserInfo;
import com.wc310.gl.base.GLBaseFragment;
import com.wc310.gl.base.model.Ok;
import com.wc310.gl.base.model.User;
import com.wc310.gl.base.quick.MenuItem;
import com.wc310.gl.base.quick.SimpleListMenuFragment;
import com.wc310.gl.base.session.LoginOut;
import com.wc310.gl.base.session.SessionManager;
import com.wc310.gl.easyincome.ui.LoginActivity;
import com.wc310.gl.easyincome.ui.my.IDCardValidateActivity;
import com.wc310.gl.easyincome.ui.my.TiXianActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zuo.biao.library.gl.FragmentHolder;
import zuo.biao.library.util.Log;

public class MyFragment extends GLBaseFragment {

    private RealtimeBlurView blurView;
    private Button loginBtn;
    private TextView nickTextView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my2;
    }



    @Override
    public void initView() {
        ArrayList<MenuItem> menuItems = new ArrayList<>();
        // Each entry carries the full class name of the activity it stands for, as a string.
        menuItems.add(new MenuItem("参赛人管理", BitmapFactory.decodeResource(getResources(), R.drawable.wd_icon_csrgl), "com.uu.bbs.gen.activity.list.CalendarApplyInfoListActivity"));
        menuItems.add(new MenuItem("我的赛事", BitmapFactory.decodeResource(getResources(), R.drawable.wd_icon_wdss), "com.uu.bbs.gen.activity.list.CalendarUserApplyMatchListActivity"));
        menuItems.add(new MenuItem("设置", BitmapFactory.decodeResource(getResources(), R.drawable.wd_icon_sz), "com.wc310.gl.calendar.SettingActivity"));



        SimpleListMenuFragment simpleListMenuFragment = SimpleListMenuFragment.newInstance(menuItems);
        FragmentHolder.show(fragmentManager,R.id.menuRoot,simpleListMenuFragment,"My_SimpleListMenuFragment");
        blurView = (RealtimeBlurView) findView(R.id.blur_view,this);
        loginBtn = (Button) findView(R.id.login,this);
        nickTextView = (TextView) findView(R.id.nickTextView);

        findView(R.id.collectTextView,this);

        findView(R.id.walletTextView,this);
        findView(R.id.jiFenTextView,this);


        findView(R.id.loginOut,this);

        // Sets the cover from the current session at once, before any event arrives.
        setViewByIsLogin(SessionManager.me.isLogin());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initEvent, so no events reach a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initData() {
        if (SessionManager.me.isLogin()) {
            // The reply is handled in afterRequest below; nothing is requested while logged out.
            CalendarUserInfo.findById(SessionManager.me.get().getId(),getHttpResponseListener());
        }
    }

    @Override
    public void initEvent() {
        EventBus.getDefault().register(this);
    }
    /**
     * A posted User marks a login; it is handled on the main thread because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(User user) {
        Log.i(TAG,user.toString());
        setViewByIsLogin(true);
        // Reloads so the nick of the newly logged-in user is fetched.
        initData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginOut loginOut) {
      // Only the cover changes here; the nick text keeps whatever it showed.
      setViewByIsLogin(false);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.login){
            // Started with SessionManager.REQUEST_CODE_LOGIN so the result can be matched to this
            // login request.
            toActivity(new Intent(context, LoginActivity.class),SessionManager.REQUEST_CODE_LOGIN,true);
        }
        else if(v.getId() == R.id.collectTextView){
            toActivity(CalendarUserCollectMatchListActivity.class);
        }
        else if (v.getId() == R.id.loginOut) {
           loginOut();
        }
        else if(v.getId() == R.id.walletTextView){
            // A saved "idName" in the "userInfo" preferences decides the target: when present
            // TiXianActivity opens, when missing IDCardValidateActivity opens.
            if (context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("idName", null) != null) {
                toActivity(TiXianActivity.class);
            }else{
                toActivity(IDCardValidateActivity.class);
            }

        }
       else if(v.getId() == R.id.jiFenTextView){
            showShortToast("即将上线~");
        }

    }

    @Override
    public void afterRequest(Ok ok) {
        if (ok.isOk()) {
                // An ok reply with no user record removes the stored session and shows the cover
                // again.
                CalendarUserInfo calendarUserInfo = ok.obj(CalendarUserInfo.class);
            if(calendarUserInfo == null){
                SessionManager.me.remove();
                setViewByIsLogin(false);
                return;
            }
            nickTextView.setText(calendarUserInfo.getNick());
        } else {
            // A failed request keeps the current view and only shows the server message.
            showShortToast(ok.getMsg());
        }
    }

    /**
     * true hides the blur cover and the login button; false shows both.
     */
    private void setViewByIsLogin(boolean isLogin) {
        if (isLogin) {
            blurView.setVisibility(View.GONE);
            loginBtn.setVisibility(View.GONE);


        } else {
            blurView.setVisibility(View.VISIBLE);
            loginBtn.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Ends the session as the settings screen does, then shows the logged-out view.
     */
    public void loginOut() {
        SessionManager.me.loginOut();
        setViewByIsLogin(false);
    }
}
