/*
 * Keeps the logged-in User in an ACache under one key and announces changes on the default
 * EventBus, posting the User itself on save and a LoginOut event on logout. Login state is never
 * held in memory; isLogin and get read the cache each time. init must run before the static
 * instance is used, and setLoginActivity must run before loginIfNeed, which throws otherwise.
 */
package com.wc310.gl.base.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wc310.gl.base.model.User;
import com.wc310.gl.base.tools.ACache;

import org.greenrobot.eventbus.EventBus;

public class SessionManager {
    public final static String USER_KEY = "user_session_key";
    public  static final int REQUEST_CODE_LOGIN = 101;

    /**
     * Stays null until init is called.
     */
    public static SessionManager me;

    public static void init(Context context) {
        me = new SessionManager(ACache.get(context));
    }

    private ACache aCache;

    private SessionManager(ACache aCache) {
        this.aCache = aCache;
    }


    public void save(User user) {
        aCache.put(USER_KEY, user);
        // Subscribers receive the User only after it has been stored in the cache.
        EventBus.getDefault().post(user);
    }
    public void loginOut() {
        // The cache is cleared before posting, so LoginOut subscribers already see isLogin as
        // false.
        remove();
        EventBus.getDefault().post(new LoginOut());
    }
    public User get() {
        return (User) aCache.getAsObject(USER_KEY);
    }

    public void remove() {
        aCache.remove(USER_KEY);
    }
    public boolean isLogin() {
        return get() != null;
    }

    public boolean isNoLogin() {
        return !isLogin();
    }

    /**
     * Returns true after starting the login screen for a result with REQUEST_CODE_LOGIN and
     * activityName under "returnActivityName"; returns false when a user is already cached.
     */
    public boolean loginIfNeed(Activity activity, String activityName) {
        if (loginActivity == null) {
            throw new IllegalArgumentException("必须指定一个登录的Activity,call setLoginActivity(Class<Activity> loginActivity)");
        }
        if (get() == null) {
            Intent intent = new Intent(activity,loginActivity);
            intent.putExtra("returnActivityName", activityName);
            activity.startActivityForResult(intent, REQUEST_CODE_LOGIN);
            return true;
        } else {
            return false;
        }
    }

    public Class<Activity> getLoginActivity() {
        return loginActivity;
    }

    public void setLoginActivity(Class loginActivity) {
        this.loginActivity = loginActivity;
    }

    private Class loginActivity;
}
