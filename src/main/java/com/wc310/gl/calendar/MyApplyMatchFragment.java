package com.wc310.gl.calendar;

import com.uu.bbs.gen.model.CalendarMatch;
import com.wc310.gl.base.model.Ok;
import com.wc310.gl.base.session.SessionManager;

/**
 * Match list restricted to the current user's applications.
 */
public class MyApplyMatchFragment extends HotMatchFragment<CalendarMatch> {

    @Override
    public void initData() {
        // The request sends no page: the whole list comes as one page.
        setSinglePage(true);
        super.initData();
    }

    @Override
    public void requestData() {
        // Assumes a logged-in user. get() is dereferenced without a null check.
        post("api/CalendarMatch/pageUserApply",Ok.create().set("userId",SessionManager.me.get().getId()));
    }
}
