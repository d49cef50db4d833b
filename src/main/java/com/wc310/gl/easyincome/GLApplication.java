package com.wc310.gl.easyincome;

import com.wc310.gl.base.session.SessionManager;
import com.wc310.gl.easyincome.ui.LoginActivity;

import zuo.biao.library.base.BaseApplication;

/**
 * The app's Application: opens the session store and names the login screen, so
 * SessionManager.me and loginIfNeed work everywhere.
 */
public class GLApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // init runs first so SessionManager.me is ready for setLoginActivity.
        SessionManager.init(this);
        SessionManager.me.setLoginActivity(LoginActivity.class);
    }
}
