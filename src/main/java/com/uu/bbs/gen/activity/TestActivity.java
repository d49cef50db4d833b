/*
 * Builds a scrollable launcher screen with one button per listed activity class name, and starts
 * the named activity when a button is tapped. onCreate sets a ScrollView as the content, then
 * initChildView fills it with a vertical LinearLayout of buttons made by button(). Each button's
 * text doubles as the target class name, which onClick reads back to build an explicit Intent.
 */
package com.uu.bbs.gen.activity;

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

		// A ScrollView holds a single direct child, so all buttons go into the one LinearLayout
		// added beneath it.
		ScrollView rootScrollView= new ScrollView(this);
		rootScrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		setContentView(rootScrollView);
		initChildView(rootScrollView);
	}

	private void initChildView(ScrollView rootScrollView) {
		LinearLayout linearLayout= new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		linearLayout.setGravity(Gravity.CENTER);
		rootScrollView.addView(linearLayout);

		// Each string must be a fully qualified class name, because onClick resolves it against
		// this app's package; a name that is not a declared activity makes startActivity throw
		// ActivityNotFoundException.
		linearLayout.addView(this.button("com.uu.bbs.gen.activity.list.CalendarApplyInfoListActivity"));
		linearLayout.addView(this.button("com.uu.bbs.gen.activity.list.CalendarMatchListActivity"));
		linearLayout.addView(this.button("com.uu.bbs.gen.activity.list.CalendarMatchApplyListActivity"));
		linearLayout.addView(this.button("com.uu.bbs.gen.activity.list.CalendarUserApplyMatchListActivity"));
		linearLayout.addView(this.button("com.uu.bbs.gen.activity.list.CalendarUserCollectMatchListActivity"));
		linearLayout.addView(this.button("com.uu.bbs.gen.activity.list.CalendarUserInfoListActivity"));
		linearLayout.addView(this.button("com.uu.bbs.gen.activity.list.FeedListActivity"));
		linearLayout.addView(this.button("com.uu.bbs.gen.activity.list.OnlineConfigListActivity"));

	}

	/**
	 * The label doubles as the launch target, and setAllCaps(false) keeps the class name shown
	 * exactly as written.
	 */
	private Button button(String text) {
		Button button= new Button(this);
		button.setText(text);
		button.setOnClickListener(this);
		button.setTextSize(12);
		button.setAllCaps(false);

		// Height 120 and margin 10 are raw pixels, not dp, so the button's size changes with
		// screen density.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 120);
		lp.bottomMargin= 10;
		button.setLayoutParams(lp);
		return button;
	}

	@Override
	public void onClick(View v) {
		// The cast holds because this listener is attached only to the Buttons made by button().
		Button button= (Button)v;
		Intent intent = new Intent();
		intent.setClassName(this, button.getText().toString());
		startActivity(intent);
	}
}
