/*
 * Base fragment that, on view creation, applies the density setting, sets the layout from
 * getLayoutId and runs injectView, initView, initData and initEvent in order. It offers the same
 * get and post helpers as the base activity, but the progress dialog appears only when
 * isShowIndicator is true.
 */
package com.wc310.gl.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wc310.gl.base.kit.OKResponseListener;
import com.wc310.gl.base.model.Ok;

import java.util.HashMap;

import zuo.biao.library.base.BaseApplication;
import zuo.biao.library.base.BaseFragment;
import zuo.biao.library.interfaces.OnHttpResponseListener;
import zuo.biao.library.manager.HttpManager;

/**
 * 其他Fragment请继承此类
 */
public abstract class GLBaseFragment extends BaseFragment implements View.OnClickListener {
    protected String TAG = getClass().getName();


    /**
     * Defaults to false, so requests run without a dialog unless a subclass sets it; showIndicator
     * and hideIndicator read the same flag, so they stay paired.
     */
    protected boolean isShowIndicator;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        GLBaseActivity.setCustomerDensity(getActivity(), BaseApplication.getInstance());

        setContentView(getLayoutId());

        // injectView runs after the layout is set and before initView, so the load-more subclass
        // can find its list view here for initView to use.
        injectView();
        initView();
        initData();
        initEvent();

        return view;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected void injectView() {

    }

    protected void get(String url) {
        get(url, 0);
    }

    protected void get(String url, int requestCode) {
        showIndicator();
        HttpManager.getInstance().get(url, getHttpResponseListener());
    }

    protected void post(String url, HashMap<String, Object> params) {
        post(url, params, 0);
    }

    protected void post(String url, HashMap<String, Object> params, int requestCode) {
        showIndicator();
        HttpManager.getInstance().post(params, "https://api.example/calendar/" + url, requestCode, getHttpResponseListener());
    }

    public OnHttpResponseListener getHttpResponseListener() {
        // Hides the dialog, if one is shown, before passing the result to afterRequest, which does
        // nothing here until a subclass overrides it.
        return new OKResponseListener() {
            @Override
            public void afterRequest(Ok ok) {
                GLBaseFragment.this.hideIndicator();
                GLBaseFragment.this.afterRequest(ok);
            }
        };
    }

    protected void toActivity(Class<?> cls) {
        toActivity(new Intent(context, cls));
    }

    private void defaultStyleConfig() {

    }

    public void showIndicator() {
        if (isShowIndicator) {
            showProgressDialog("正在加载中...");
        }
    }

    public void hideIndicator() {
        if (isShowIndicator) {
            dismissProgressDialog();
        }
    }

    public void afterRequest(Ok ok) {}
}
