/*
 * A fragment that only shows the fragment_empty layout; every lifecycle hook, click handler and
 * request callback inherited from GLBaseFragment is left empty.
 */
package com.wc310.gl.base;

import android.view.View;

import com.wc310.gl.base.model.Ok;

import zuo.biao.library.R;

/**
 * @description: 空界面 Fragment
 **/
public class EmptyFragment extends GLBaseFragment
{

	public int getLayoutId() {
		return R.layout.fragment_empty;
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {

	}

	@Override
	public void initEvent() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void afterRequest(Ok ok) {

	}
}
