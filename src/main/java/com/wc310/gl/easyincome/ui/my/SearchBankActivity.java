/*
 * Lets the user pick a bank from a fixed list that narrows as they type. The list view shows
 * filteredBanks through an ArrayAdapter. Each text change refills that list with the bankList
 * entries containing the trimmed text, then notifies the adapter. Tapping an entry posts its name
 * on the default EventBus, where BindXinYongCardActivity receives it, and closes the screen; the
 * cancel view closes without posting. The class extends Activity directly and sets up its own
 * tinted status bar.
 */
package com.wc310.gl.easyincome.ui.my;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wc310.gl.easyincome.R;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;

import zuo.biao.library.manager.SystemBarTintManager;
import zuo.biao.library.util.StringUtil;

public class SearchBankActivity extends Activity implements View.OnClickListener {
    public SystemBarTintManager tintManager;

    private int type;

    /**
     * The full source list, never changed, so clearing the search restores every bank.
     */
    private String[] bankList = new String[]{"中国银行", "工商银行", "建设银行",
            "农业银行", "招商银行", "光大银行", "广发银行", "交通银行", "中信银行",
            "民生银行", "平安银行", "兴业银行", "华夏银行", "邮政银行", "浦发银行"};

    /**
     * The adapter's backing list. It must be changed in place, not replaced, for
     * notifyDataSetChanged to show the change.
     */
    private ArrayList<String> filteredBanks = new ArrayList<String>();
    private ArrayAdapter<String> adapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_bank);

        initStatusBar();

        initView();
    }

    public void initView() {
        TextView tv_cancel = (TextView) findViewById(R.id.cancle);
        EditText searchbox = (EditText) findViewById(R.id.searchbox);
        ListView lv_search_list = (ListView) findViewById(R.id.lv_search_list);

        // filteredBanks is the adapter's backing list and is filtered in place; bankList stays the
        // full source.
        Collections.addAll(filteredBanks, bankList);

        adapter = new ArrayAdapter<String>(this, R.layout.full_list_item, filteredBanks);
        lv_search_list.setAdapter(adapter);

        tv_cancel.setOnClickListener(this);
        lv_search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // position indexes the current filtered list, not bankList. Example: if the
                    // filter leaves only the third bank, position 0 posts that bank.
                    EventBus.getDefault().post(filteredBanks.get(position));
                    finish();
            }
        });

        searchbox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Matching is a plain substring test on the trimmed text. An empty search matches
                // every entry, since contains("") is true.
                String search_text = StringUtil.getTrimedString(s);
                filteredBanks.clear();
                for (String b : bankList) {
                    if (b.contains(search_text)) {
                        filteredBanks.add(b);
                    }
                }



                adapter.notifyDataSetChanged();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancle:
            // The list view's id is also routed to finish, but initView gives this listener only
            // to the cancel view.
            case R.id.lv_search_list:
                finish();
                break;
            default:
                break;
        }
    }



    public void initStatusBar() {
        //透明状态栏
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 透明导航栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        // The tint manager colours the status bar area with the app's blue. On releases before
        // KitKat the translucent flags are skipped, but the tint is still set up.
        tintManager = new SystemBarTintManager(this);
        // 激活状态栏
        tintManager.setStatusBarTintEnabled(true);
        //设置状态栏颜色
        tintManager.setStatusBarTintResource(R.color.color_common_style_blue);
    }

    private void refreshView() {
    }

    private void search(String keyword){
    }
}
