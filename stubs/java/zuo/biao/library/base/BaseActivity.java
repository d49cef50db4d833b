/**
 * Stand-in for ZBLibrary's BaseActivity (library not served), written from what this project's
 * activities use: the fields context, fragmentManager (the platform FragmentManager), inflater and
 * tvBaseTitle; view lookup with click listeners; toasts; a progress dialog; toActivity overloads;
 * the init hooks; and the static density adaptation GLBaseFragment calls.
 * It does not set a content view nor call initView/initData/initEvent: subclasses do both.
 */
package zuo.biao.library.base;

import android.app.Activity;
import android.app.Application;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import zuo.biao.library.R;

public abstract class BaseActivity extends Activity {

    /** This activity, for calls that need a Context or an Activity. */
    protected BaseActivity context;
    /** The platform fragment manager of this activity. */
    protected FragmentManager fragmentManager;
    protected LayoutInflater inflater;
    /** The title of the view_title bar, bound after every setContentView; null when there is none. */
    protected TextView tvBaseTitle;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        inflater = getLayoutInflater();
        fragmentManager = getFragmentManager();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        tvBaseTitle = findViewById(R.id.tvBaseTitle);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        tvBaseTitle = findViewById(R.id.tvBaseTitle);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        tvBaseTitle = findViewById(R.id.tvBaseTitle);
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initEvent();

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        return (V) findViewById(id);
    }

    /** Finds the view and, when it exists, sets the click listener on it. */
    public <V extends View> V findView(int id, View.OnClickListener listener) {
        V v = findView(id);
        if (v != null) {
            v.setOnClickListener(listener);
        }
        return v;
    }

    /** Same as findView(int, OnClickListener). */
    public <V extends View> V findViewById(int id, View.OnClickListener listener) {
        return findView(id, listener);
    }

    /** Shows a short toast; may be called from any thread. */
    public void showShortToast(final String string) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, string, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Shows one progress dialog with the message (updating it when already shown); any thread. */
    public void showProgressDialog(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(BaseActivity.this);
                    progressDialog.setCanceledOnTouchOutside(false);
                }
                progressDialog.setMessage(message);
                if (!progressDialog.isShowing()) {
                    progressDialog.show();
                }
            }
        });
    }

    /** Dismisses the progress dialog if one is showing; safe when there is none; any thread. */
    public void dismissProgressDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public void toActivity(Intent intent) {
        toActivity(intent, -1, true);
    }

    /**
     * Starts the activity; for requestCode >= 0 with startActivityForResult.
     * showAnimation false opens it without a transition animation.
     */
    public void toActivity(Intent intent, int requestCode, boolean showAnimation) {
        if (intent == null) {
            return;
        }
        if (requestCode < 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, requestCode);
        }
        if (showAnimation) {
            // Fades here; ZBLibrary slides the new screen in from the right.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            overridePendingTransition(0, 0);
        }
    }

    public void toActivity(Class<?> cls) {
        toActivity(new Intent(this, cls));
    }

    /** Starts the activity of this app named by its fully-qualified class name. */
    public void toActivity(String activityClassName) {
        Intent intent = new Intent();
        intent.setClassName(this, activityClassName);
        toActivity(intent);
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        super.onDestroy();
    }

    /**
     * Density adaptation. Only the part that is safe once views exist is applied: the scaled
     * (font) density of the application and the activity follows the density times the current
     * font scale. density and densityDpi stay as the system set them, because the screens built by
     * BaseActivity and BaseBottomTabActivity never pass through here, and rescaling from a fragment
     * would mix two scales in one window.
     */
    public static void setCustomerDensity(Activity activity, Application application) {
        if (application != null) {
            adaptScaledDensity(application.getResources().getDisplayMetrics(),
                    application.getResources().getConfiguration());
        }
        if (activity != null) {
            adaptScaledDensity(activity.getResources().getDisplayMetrics(),
                    activity.getResources().getConfiguration());
        }
    }

    @SuppressWarnings("deprecation")
    private static void adaptScaledDensity(DisplayMetrics metrics, Configuration configuration) {
        float fontScale = configuration.fontScale > 0 ? configuration.fontScale : 1f;
        metrics.scaledDensity = metrics.density * fontScale;
    }
}
