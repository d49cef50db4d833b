/*
 * Lists the signed-in user's saved applicant records one page at a time, filtered by user id, and
 * in choice mode lets the user pick one and apply with it to the match passed in the intent. The
 * "isChoice" extra drives three things: the adapter's choice display, whether the bottom submit
 * button is shown, and whether pull refresh and pull load stay enabled. The adapter reports each
 * pick through onChoiceChange into applyInfo. The submit button combines applyInfo with match and
 * the session user to save a CalendarUserApplyMatch.
 */
package com.uu.bbs.gen.activity.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.uu.bbs.gen.activity.list.adapter.CalendarApplyInfoAdapter;
import com.uu.bbs.gen.model.CalendarApplyInfo;
import com.uu.bbs.gen.model.CalendarMatch;
import com.uu.bbs.gen.model.CalendarUserApplyMatch;
import com.wc310.gl.base.BaseLoadMoreAdapter;
import com.wc310.gl.base.GLBaseLoadMoreActivity;
import com.wc310.gl.base.kit.OKResponseListener;
import com.wc310.gl.base.model.Ok;
import com.wc310.gl.base.model.User;
import com.wc310.gl.base.session.SessionManager;
import com.wc310.gl.calendar.EditApplyInfoActivity;

import java.util.List;

import zuo.biao.library.R;

public class CalendarApplyInfoListActivity extends GLBaseLoadMoreActivity<CalendarApplyInfo> implements CalendarApplyInfoAdapter.ChoiceChangeListener{
    public static final String TAG = "CalendarApplyInfoListActivity";
	/**
	 * Set once from the intent in initView, passed to the adapter and read back through
	 * editable().
	 */
	private boolean isChoice;
	/**
	 * Applicant to submit; preset to the first loaded row in createAdapter and replaced on each
	 * pick, and null until one of these runs, which blocks submission.
	 */
	private CalendarApplyInfo applyInfo;
	/**
	 * Dereferenced only in choice mode, so the "CalendarMatch" extra must be supplied whenever
	 * "isChoice" is true.
	 */
	private CalendarMatch match;
	@Override
    public int getLayoutId() {
        return com.wc310.gl.calendar.R.layout.gen_activity_calendarapplyinfo_list;
    }

    @Override
    public int getListViewResId() {
        return com.wc310.gl.calendar.R.id.listView;
    }

    @Override
    public void initView() {

        isChoice = getIntent().getBooleanExtra("isChoice",false);
        match = getIntent().getParcelableExtra("CalendarMatch");
        // The top-right text is shown in both modes and routes to onClick, which opens the
        // applicant edit screen.
        findView(R.id.navRightTextView,this).setVisibility(View.VISIBLE);
        Button btn = findView(com.wc310.gl.calendar.R.id.bottom_action_button,this);
        btn.setVisibility(editable()?View.VISIBLE:View.GONE);

    }

    @Override
    public void initData() {
        if(editable()) {
            setTitle(match.getTitle() + "选择参赛人");
            // With both pulls disabled, the list reloads only through the onRefresh calls here and
            // in onActivityResult.
            disablePullRefresh();
            disablePullLoad();
        }else {
            setTitle("参赛人列表");
        }
        onRefresh();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void requestData() {
        User user = SessionManager.me.get();
        // Asks for page pageNumber of size pageSize with a JSON condition on the session user's
        // id, and hands the response to the base class listener that fills the list.
        CalendarApplyInfo
                .page(pageSize, pageNumber, getHttpResponseListener(), Ok.create().set("userId=", user.getId()).json());
    }

    @Override
    public BaseLoadMoreAdapter<CalendarApplyInfo> createAdapter(Context context, List<CalendarApplyInfo> datas) {
        // Registering this activity as listener is what routes row picks into applyInfo.
        CalendarApplyInfoAdapter adapter = new CalendarApplyInfoAdapter(context,datas,isChoice);
        adapter.setChoiceChangeListener(this);
        // The first entry is preselected
        if(datas.size()>0){
            // For example, with three rows loaded, row 0 becomes applyInfo and is flagged
            // "isChoice", so submit works without a tap.
            applyInfo = datas.get(0);
            applyInfo.set("isChoice",true);
        }
        return adapter;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload the list after returning from the edit screen with a saved result
        switch (requestCode) {
            // Code 1 is the request code onClick uses to open EditApplyInfoActivity; other request
            // or result codes do nothing.
            case 1:
                switch (resultCode) {
                    case 2:
                        onRefresh();
                        break;
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.navRightTextView) {
            // Opened with request code 1 so that onActivityResult can tell this return apart.
            toActivity(new Intent(context, EditApplyInfoActivity.class), 1, true);
        } else if(v.getId() == com.wc310.gl.calendar.R.id.bottom_action_button) {
            if(applyInfo == null) {
                showShortToast("请选择参赛人信息");
                return;
            }
            User user = SessionManager.me.get();
            // Fills the application from the session user's id, the match id and its match-apply
            // id, and the chosen applicant's phone, real name and ID card.
            new CalendarUserApplyMatch()
                    .setUserId(user.getId())
                    .setMatchId(match.getId())
                    .setPhone(applyInfo.getPhone())
                    .setRealName(applyInfo.getRealName())
                    .setIdCard(applyInfo.getIdCard())
                    .setMatchApplyId(match.getMatchApply().getId())
                    .save(new OKResponseListener() {
                        @Override
                        public void afterRequest(Ok ok) {
                            // The server message is shown either way, and the screen closes only
                            // on success, so a failed save keeps the selection for another try.
                            showShortToast(ok.getMsg());
                            if(ok.isOk()) {
                                finish();
                            }
                        }
                    });
        }
    }

    private boolean editable() {

        return isChoice;
    }

    @Override
    public void onChoiceChange(CalendarApplyInfo calendarApplyInfo) {
        applyInfo = calendarApplyInfo;
    }
}
