/**
 * Stand-in for ZBLibrary's BaseApplication (library not served): remembers the running
 * Application, set in onCreate, for getInstance().
 */
package zuo.biao.library.base;

import android.app.Application;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
