/*
 * Base activity that builds each screen as a FrameLayout holding a title bar and the subclass's
 * content below it, then runs beforeInitView, initView, initData and initEvent in that order.
 * Subclasses start network calls through get or post. Each call shows a progress dialog and passes
 * a listener that hides the dialog and hands the Ok result to afterRequest, which wraps it in a
 * Result for requestCallBack. Resume and pause are reported to the analytics agent.
 */
package com.wc310.gl.base;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.wc310.gl.base.kit.OKResponseListener;
import com.wc310.gl.base.model.Ok;
import com.wc310.gl.base.model.Result;
import com.wc310.gl.base.model.TopActivityInfo;

import java.util.HashMap;
import java.util.List;

import zuo.biao.library.R;
import zuo.biao.library.base.BaseActivity;
import zuo.biao.library.interfaces.OnHttpResponseListener;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.manager.SystemBarTintManager;

/**
 * 其他Activity请继承此类
 */
public abstract class GLBaseActivity extends BaseActivity implements View.OnClickListener
{
	protected String TAG = this.getClass().getName();

	protected FrameLayout rootView;

	protected View navigationView;
	protected View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = rootView();
        navigationView = navigationView();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        // The top margin equals the title bar height so the content starts just below the
        // navigation view, which shares the same FrameLayout and would otherwise overlap it.
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.topbar_height);
        contentView = getContentView(params);

        rootView.addView(navigationView);
        // A subclass may build its content in code through getContentView; only when that returns
        // null is the layout named by getLayoutId inflated.
        if(contentView==null){
            contentView = View.inflate(context, getLayoutId(), null);
        }

        rootView.addView(contentView,params);

        // The root is set as content before any hook runs, so beforeInitView and initView can look
        // up views by id, as the load-more subclass does to find its list.
        setContentView(rootView);
        PushAgent.getInstance(context).onAppStart();//统计推送打开率

        beforeInitView();

        initView();
        initData();
        initEvent();

        defaultStyleConfig();
    }

    /**
	 * 获取主界面
	 * @return
	 */
	 protected View getContentView(){ return null; };

	/**
	 * Overriding this form lets a subclass see the layout params, including the title-bar top
	 * margin, before it returns its view; by default it defers to the no-argument form.
	 */
	protected View getContentView(FrameLayout.LayoutParams p){
		return getContentView();
	};

    protected FrameLayout rootView(){
        if(rootView==null){
            rootView = new FrameLayout(context);
            rootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
            rootView.setBackgroundColor(getResources().getColor(R.color.magic_background_gray));
        }
        return rootView;
    };

    protected View navigationView(){
        if(navigationView==null){
            navigationView = View.inflate(context, R.layout.view_title, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            navigationView.setLayoutParams(params);
        }
        return navigationView;
    }

	public int getLayoutId(){return 0;};

    protected void beforeInitView(){}

	private void defaultStyleConfig(){
		// create our manager instance after the content view is set
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		// enable status bar tint
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setStatusBarTintResource(R.color.magic_green);
	}

	protected void setTitle(String title){
		tvBaseTitle.setText(title);
	}

    protected void get(String url){
        get(url,0);
    }

    protected void get(String url,int requestCode){
        showIndicator();
        HttpManager.getInstance().get(url, getHttpResponseListener());
    }

    protected void post(String url, HashMap<String, Object> params){
        post(url,params,0);
    }

    /**
     * requestCode is handed to HttpManager so responses can be told apart, and the url is appended
     * to a fixed base address.
     */
    protected void post(String url, HashMap<String, Object> params,int requestCode){
        showIndicator();
        HttpManager.getInstance().post(params, "https://api.example/calendar/" + url, requestCode, getHttpResponseListener());
    }

    public OnHttpResponseListener getHttpResponseListener(){
        // Each call returns a new listener bound to this activity; it hides the progress dialog
        // before passing the result on to afterRequest.
        return new OKResponseListener() {
            @Override
            public void afterRequest(Ok ok) {
                GLBaseActivity.this.hideIndicator();
                GLBaseActivity.this.afterRequest(ok);
            }
        };
    }

    public void showIndicator(){
        showProgressDialog("正在加载中...");
    }

    public void hideIndicator(){
        dismissProgressDialog();
    }

	/**
	 * Subclasses either override this to work with the raw Ok, or leave it as is and override
	 * requestCallBack to receive the Result built from it.
	 */
	public void afterRequest(Ok ok){ requestCallBack(Result.from(ok)); }

	public void requestCallBack(Result result){}

	/**
	 * 获取最顶部的Activity
	 * @return 最顶部的ActivityInfo
	 */
	protected TopActivityInfo getTopActivityInfo() {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		TopActivityInfo topActivityInfo = new TopActivityInfo();
		// From Lollipop on, only the first running process is checked, and its package is recorded
		// only when it is in the foreground; otherwise both fields keep their defaults.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
			ActivityManager.RunningAppProcessInfo topAppProcess = runningAppProcesses.get(0);
			if (topAppProcess != null) {
				if (topAppProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					topActivityInfo.packageName = topAppProcess.processName;
					// API21以上获取不到顶部Activity名称
					topActivityInfo.topActivityName = "";
				}
			}
		} else {
			// Older releases expose the task stack, so the package and class name of the top
			// activity come from the single most recent task.
			List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
			ActivityManager.RunningTaskInfo runningTaskInfo = taskInfo.get(0);
			topActivityInfo.packageName = runningTaskInfo.topActivity.getPackageName();
			topActivityInfo.topActivityName = runningTaskInfo.topActivity.getClassName();
		}
		return topActivityInfo;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause below so the analytics agent can time each visit to the screen.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
