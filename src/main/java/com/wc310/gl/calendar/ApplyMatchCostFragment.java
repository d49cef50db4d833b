/*
 * Shows one match's header (banner, type, sign-up and match time ranges, address) above a list of
 * its cost options loaded from the server, and reports the option the user picks. The match comes
 * in through newInstance's arguments and is read back in onCreate. initData then posts the list
 * request, and afterRequest builds the option adapter, wraps it with the header and attaches it.
 * Tapping the detail or address text opens a web page for it. A pick in the option adapter calls
 * onChoice, which redraws the list and passes the chosen option on.
 */
package com.wc310.gl.calendar;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.uu.bbs.gen.model.CalendarMatch;
import com.uu.bbs.gen.model.CalendarMatchApply;
import com.wc310.gl.base.GLBaseFragment;
import com.wc310.gl.base.kit.DateUtil;
import com.wc310.gl.base.kit.JsonKit;
import com.wc310.gl.base.model.Ok;
import com.wc310.gl.base.model.User;
import com.wc310.gl.base.session.SessionManager;

import java.util.HashMap;
import java.util.List;

import zuo.biao.library.ui.WebViewActivity;
import zuo.biao.library.util.ScreenUtil;
import zuo.biao.library.util.image.GlideRoundTransform;

public class ApplyMatchCostFragment extends GLBaseFragment implements ApplyMatchCostRecyclerViewAdapter.ChoiceChangeListener {

    private RecyclerView recyclerView;
    private CalendarMatch calendarMatch;
    private View head;
    /**
     * Set only by newInstance as a plain field, not in the arguments Bundle, so a fragment rebuilt
     * by the system has none; onChoice checks for null.
     */
    private AppInfoChangeListener appInfoChangeListener;
    /**
     * Stays null until a list request succeeds; onChoice uses it to redraw the wrapped list.
     */
    private HeaderViewAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_item_list;
    }

    @Override
    public void initView() {

        recyclerView = (RecyclerView) findView(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    /**
     * Create the fragment through this method: onCreate reads the match back from the
     * "CalendarMatch" argument, and initData and the header need it non-null.
     */
    public static ApplyMatchCostFragment newInstance(CalendarMatch calendarMatch, AppInfoChangeListener appInfoChangeListener) {
        ApplyMatchCostFragment fragment = new ApplyMatchCostFragment();
        fragment.appInfoChangeListener = appInfoChangeListener;
        Bundle args = new Bundle();
        args.putParcelable("CalendarMatch", calendarMatch);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            calendarMatch = getArguments().getParcelable("CalendarMatch");
        }
    }

    @Override
    public void initData() {

        // The match filter is sent as a JSON string next to the Ok parameters; userId is added
        // only when a user is logged in.
        HashMap<String, Object> map = new HashMap<>();
        map.put("matchId=", calendarMatch.getId());

        Ok ok = Ok.create();
        User user = SessionManager.me.get();
        if (user != null) {
            ok.set("userId", user.getId());
        }
        CalendarMatchApply.list(getHttpResponseListener(), ok, JsonKit.toJson(map));
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvMatchDetail) {
            // The detail page URL uses the match's sai id, not its own id.
            toActivity(WebViewActivity.createIntent(getContext(), "赛事详情", "https://m.51sai.com/" + calendarMatch.getSaiId() + "/des"));

        } else if (view.getId() == R.id.matchAddressTextView) {
            String mapUrlFormat = "https://m.51sai.com/deal/map?lng=%f&lat=%f";
            // %f prints each coordinate with six decimals, so a longitude of 121.5 appears as
            // 121.500000 in the URL.
            String url = String.format(mapUrlFormat, calendarMatch.getAddressIng(), calendarMatch.getAddressLat());
            toActivity(WebViewActivity.createIntent(getContext(), "比赛地址", url));
        }
    }

    @Override
    public void afterRequest(Ok ok) {
        // On failure nothing is attached, so the list stays blank with no header.
        if (ok.isOk()) {
            List<CalendarMatchApply> applies = ok.list(CalendarMatchApply.class);
            ApplyMatchCostRecyclerViewAdapter appAdapter = new ApplyMatchCostRecyclerViewAdapter(applies, this);
            adapter = new HeaderViewAdapter(appAdapter);
            // The header is inflated against the container but not attached to it;
            // HeaderViewAdapter receives it as a header view below.
            head = inflater.inflate(R.layout.match_detail_head, container, false);
            initHeadView(head, calendarMatch);
            adapter.addHeaderView(head);
            recyclerView.setAdapter(adapter);
        }

    }

    private void initHeadView(View view, CalendarMatch calendarMatch) {

        TextView tvMatchDetail = (TextView) view.findViewById(R.id.tvMatchDetail);
        tvMatchDetail.setOnClickListener(this);

        ImageView bannerImageView = view.findViewById(R.id.bannerImageView);
        RequestOptions options = new RequestOptions().transform(new GlideRoundTransform(ScreenUtil.fit(4), GlideRoundTransform.CornerType.ALL));
        // Loading through the application context ties the image request to the app's lifecycle
        // rather than this fragment's; all four banner corners are rounded.
        Glide.with(context.getApplicationContext()).applyDefaultRequestOptions(options).load(calendarMatch.getBannerUrl()).into(bannerImageView);

        TextView matchTypeTextView = view.findViewById(R.id.matchTypeTextView);
        TextView applyTimeTextView = view.findViewById(R.id.applyTimeTextView);
        TextView matchTimeTextView = view.findViewById(R.id.matchTimeTextView);
        TextView matchAddressTextView = view.findViewById(R.id.matchAddressTextView);
        matchAddressTextView.setOnClickListener(this);

        matchTypeTextView.setText(calendarMatch.getMatchType());
        // Both time ranges use the same pattern: start and end as year.month.day hour:minute,
        // joined by " ~ ".
        applyTimeTextView.setText("报名时间: " + DateUtil.longToString(calendarMatch.getApplyBeginDate(), "yyyy.MM.dd HH:mm") + " ~ " + DateUtil.longToString(calendarMatch.getApplyEndDate(), "yyyy.MM.dd HH:mm"));
        matchTimeTextView.setText("比赛时间: " + DateUtil.longToString(calendarMatch.getMatchBeginDate(), "yyyy.MM.dd HH:mm") + " ~ " + DateUtil.longToString(calendarMatch.getMatchEndDate(), "yyyy.MM.dd HH:mm"));
        matchAddressTextView.setText(calendarMatch.getAddress());
    }

    @Override
    public void onChoice(CalendarMatchApply matchApply) {
        // The wrapping adapter is refreshed, so the header row and every option redraw after the
        // choice.
        adapter.notifyDataSetChanged();
        if (appInfoChangeListener != null) {
            appInfoChangeListener.onApplyInfoChange(matchApply);
        }
    }

    public interface AppInfoChangeListener {

        void onApplyInfoChange(CalendarMatchApply matchApply);
    }
}
