/*
 * Search screen that sends the id-card text typed into R.id.editText as a GET query when the
 * keyboard's done action fires, then shows the message from the server's reply as a toast.
 */
package com.wc310.gl.calendar;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.wc310.gl.base.GLBaseFragment;
import com.wc310.gl.base.model.Ok;

public class SearchFragment extends GLBaseFragment {
    @Override
    public int getLayoutId() {
        return R.layout.fragment_search_apply;
    }



    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        EditText etSearch = (EditText) findView(R.id.editText);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                System.out.println(actionId);
                // Other editor actions, such as search or go, send nothing.
                if(actionId==EditorInfo.IME_ACTION_DONE){
                    String idCard = v.getText().toString();
                    get("https://www.calendar-service.example/calendar/api/CalendarMatch/searchResult?idCard=" + idCard);
                }
                // Returning false leaves the action unconsumed, so the default keyboard handling
                // still runs.
                return false;
            }
        });
    }

    @Override
    public void afterRequest(Ok ok) {
        showShortToast(ok.getMsg());


    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {

    }

}
