/*
 * Launcher screen built entirely in code: a scroll view holds a centred vertical list of buttons,
 * one per activity class name. Tapping a button starts the activity whose fully qualified name is
 * the button's text.
 */
package com.wc310.gl.calendar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class TestActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ScrollView scrollView = new ScrollView(this);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT));
        // The scroll view is the whole content, so the button list scrolls once it grows taller
        // than the screen.
        setContentView(scrollView);
        initChildView(scrollView);
    }

    private void initChildView(ScrollView scrollView) {
        FrameLayout.LayoutParams layoutParams = null;
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT
                , FrameLayout.LayoutParams.MATCH_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setGravity(Gravity.CENTER);
        scrollView.addView(linearLayout);
        // The class name string is both the button label and the launch target, so adding a screen
        // means adding one more button call here.
        linearLayout.addView(button("com.wc310.gl.easyincome.ui.my.ModifyPwdActivity"));
    }

    private Button button(String activityClassName) {
        Button button = new Button(this);
        button.setText(activityClassName);
        button.setOnClickListener(this);
        button.setTextSize(12);
        button.setAllCaps(false);
        // The height of 120 is in pixels, not dp, so buttons look smaller on denser screens.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , 120);
        layoutParams.bottomMargin = 10;
        button.setLayoutParams(layoutParams);
        return button;
    }

    @Override
    public void onClick(View v) {
        // The cast holds only because this listener is attached solely to buttons created by
        // button().
        Button button = (Button) v;
        Intent intent = new Intent();
        // The component is resolved in this app's package; a name not declared there makes
        // startActivity throw ActivityNotFoundException.
        intent.setClassName(this, button.getText().toString());
        startActivity(intent);
    }
}
