/*
 * Shows the logged-in user's collected matches through HotMatchFragment's list handling, fetched
 * in one request with the user's id. When there is nothing to show, an EmptyFragment is put into
 * R.id.root.
 */
package com.wc310.gl.calendar;

import com.uu.bbs.gen.model.CalendarMatch;
import com.wc310.gl.base.EmptyFragment;
import com.wc310.gl.base.model.Ok;
import com.wc310.gl.base.session.SessionManager;

import zuo.biao.library.gl.FragmentHolder;

public class CollectMatchFragment extends HotMatchFragment<CalendarMatch> {

    private EmptyFragment emptyFragment = new EmptyFragment();

    @Override
    public void initData() {
        // The request sends no page: the whole list comes as one page.
        setSinglePage(true);
        super.initData();
    }

    @Override
    public void requestData() {
        // A logged-in user is required here, as the session user's id is read directly.
        post("api/CalendarMatch/pageUserCollect", Ok.create().set("userId", SessionManager.me.get().getId()), 1);
    }

    @Override
    protected void showEmptyView() {
        FragmentHolder.show(fragmentManager, R.id.root, emptyFragment, "EmptyFragment");
    }

    @Override
    protected void hideEmptyView() {
        fragmentManager.beginTransaction().hide(emptyFragment).commit();
    }

}
