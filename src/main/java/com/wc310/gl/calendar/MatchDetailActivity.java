/*
 * Shows one calendar match passed in the launching intent, lets the user pick a registration group
 * through an embedded ApplyMatchCostFragment, and toggles whether the user has collected the
 * match. The fragment reports each pick back through onApplyInfoChange, which stores it on the
 * shared calendarMatch. The bottom button then forwards that same object to
 * CalendarApplyInfoListActivity. The collect state lives in collectMatch: it is loaded in
 * initData, and each click either saves a new record or deletes the loaded one, updating the icon
 * only when the server answers ok.
 */
package com.wc310.gl.calendar;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.uu.bbs.gen.activity.list.CalendarApplyInfoListActivity;
import com.uu.bbs.gen.model.CalendarMatch;
import com.uu.bbs.gen.model.CalendarMatchApply;
import com.uu.bbs.gen.model.CalendarUserCollectMatch;
import com.wc310.gl.base.GLBaseActivity;
import com.wc310.gl.base.kit.OKResponseListener;
import com.wc310.gl.base.model.Ok;
import com.wc310.gl.base.model.User;
import com.wc310.gl.base.session.SessionManager;

import zuo.biao.library.gl.FragmentHolder;

public class MatchDetailActivity extends GLBaseActivity implements ApplyMatchCostFragment.AppInfoChangeListener{
    /**
     * Match read from the "CalendarMatch" extra; it also carries the group chosen in the cost
     * fragment.
     */
    private CalendarMatch calendarMatch;
    /**
     * Server record of this user collecting this match; null means not collected, and its value
     * picks save or delete on the next click.
     */
    private CalendarUserCollectMatch collectMatch;

    private ImageView collectImageView;

    @Override
    protected void beforeInitView() {
        super.beforeInitView();
        calendarMatch = getIntent().getParcelableExtra("CalendarMatch");
        // This activity is passed as the listener, so group picks made in the fragment arrive at
        // onApplyInfoChange.
        FragmentHolder.show(fragmentManager,R.id.root, ApplyMatchCostFragment.newInstance(calendarMatch,this),"ApplyMatchCostFragment");
    }

    @Override
    public void initView() {
        findView(R.id.bottom_action_button, this);
        findView(R.id.navRightButton2, this);
         collectImageView = (ImageView) findView(R.id.navRightButton1, this);
        collectImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        setTitle(calendarMatch.getTitle());
        User user = SessionManager.me.get();
        if (user != null) {
            // Looks up a record matching both this user's id and the match id; when no one is
            // logged in nothing is asked and the icon is left unchanged.
            CalendarUserCollectMatch.find(Ok.create().set("userId=", user.getId()).set("matchId=", calendarMatch.getId()).json(), new OKResponseListener() {
                @Override
                public void afterRequest(Ok ok) {
                    // A null result means no record exists, so the icon shows the plain collect
                    // state.
                    collectMatch = ok.obj(CalendarUserCollectMatch.class);
                    setCollectImageView(collectMatch != null);
                }
            });
        }

    }

    private void setCollectImageView(boolean isCollected) {
        if (isCollected) {
            collectImageView.setImageResource(R.drawable.magic_icon_white_collect_selected);
        } else {
            collectImageView.setImageResource(R.drawable.magic_icon_white_collect);
        }
    }

    @Override
    public void onClick(View v) {
        // Every button, share included, goes through this check first; a true result ends the
        // click here.
        if (SessionManager.me.loginIfNeed(context,"com.wc310.gl.calendar.MatchDetailActivity")) {
            return;
        }
        if (v.getId() == R.id.navRightButton1) {
            if (collectMatch == null) {
                new CalendarUserCollectMatch().setUserId(SessionManager.me.get().getId()).setMatchId(calendarMatch.getId()).save(new OKResponseListener() {
                    @Override
                    public void afterRequest(Ok ok) {
                        showShortToast(ok.getMsg());
                        if (ok.isOk()) {
                            setCollectImageView(true);
                            // Keeps the record returned by the save, so a later click deletes that
                            // record.
                            collectMatch = ok.obj(CalendarUserCollectMatch.class);
                        }
                    }
                });
            } else {
                collectMatch.delete(new OKResponseListener() {
                    @Override
                    public void afterRequest(Ok ok) {
                        showShortToast(ok.getMsg());
                        if (ok.isOk()) {
                            setCollectImageView(false);
                           // Clearing the field makes the next click save a new record.
                           collectMatch = null;
                        }
                    }
                });
            }
        }
        else if (v.getId() == R.id.bottom_action_button ) {
            // A group must have been picked in the cost fragment first; otherwise a toast asks for
            // one and nothing opens.
            if (calendarMatch.getMatchApply() == null) {
                showShortToast("请选择要报名的组别");
                return;
            }
            Intent intent = new Intent();
            // The list activity receives isChoice set to true plus the match, including its chosen
            // group.
            intent.putExtra("isChoice", true);
            intent.putExtra("CalendarMatch",calendarMatch);
            intent.setClass(context, CalendarApplyInfoListActivity.class);
            toActivity(intent);
        }
        else if (v.getId() == R.id.navRightButton2) {
            showShortToast("分享");
        }
    }

    @Override
    public void afterRequest(Ok ok) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_detail;
    }



    @Override
    public void initEvent() {

    }


    /**
     * Builds the launching intent; the match goes under the same "CalendarMatch" key that
     * beforeInitView reads.
     */
    public static Intent create(Context context, CalendarMatch calendarMatch) {
        Intent intent = new Intent();
        intent.setClass(context, MatchDetailActivity.class);
        intent.putExtra("CalendarMatch", calendarMatch);
        return intent;
    }

    @Override
    public void onApplyInfoChange( CalendarMatchApply calendarMatchApply) {
        // Called by ApplyMatchCostFragment; each call overwrites the earlier pick, and the bottom
        // button checks this value.
        calendarMatch.setMatchApply(calendarMatchApply);
    }
}
