/**
 * Stand-in for ZBLibrary's BaseFragment (library not served), written from what this project's
 * fragments use: the fields context, view, inflater, container and fragmentManager (the child
 * fragment manager), setContentView(int), view lookup, and toasts/progress/toActivity delegated to
 * the hosting BaseActivity. It never calls initView/initData/initEvent itself: GLBaseFragment does.
 */
package zuo.biao.library.base;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public abstract class BaseFragment extends Fragment {

    /** The hosting activity (null when the host is not a BaseActivity). */
    protected BaseActivity context;
    /** The root view made by setContentView(int); returned from onCreateView by subclasses. */
    protected View view;
    protected LayoutInflater inflater;
    protected ViewGroup container;
    /** The child fragment manager: containers used with it lie in this fragment's own layout. */
    protected FragmentManager fragmentManager;

    /** Sets the fields and returns view (still null unless setContentView ran before). */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Activity activity = getActivity();
        context = activity instanceof BaseActivity ? (BaseActivity) activity : null;
        this.inflater = inflater;
        this.container = container;
        fragmentManager = getChildFragmentManager();
        return view;
    }

    public void setContentView(int layoutResID) {
        view = inflater.inflate(layoutResID, container, false);
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initEvent();

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return view == null ? null : (V) view.findViewById(id);
    }

    public <V extends View> V findView(int id) {
        return findViewById(id);
    }

    /** Finds the view and, when it exists, sets the click listener on it. */
    public <V extends View> V findView(int id, View.OnClickListener listener) {
        V v = findView(id);
        if (v != null) {
            v.setOnClickListener(listener);
        }
        return v;
    }

    public void showShortToast(String string) {
        if (context != null) {
            context.showShortToast(string);
        } else if (getActivity() != null) {
            Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();
        }
    }

    public void showProgressDialog(String message) {
        if (context != null) {
            context.showProgressDialog(message);
        }
    }

    public void dismissProgressDialog() {
        if (context != null) {
            context.dismissProgressDialog();
        }
    }

    public void toActivity(Intent intent) {
        toActivity(intent, -1, true);
    }

    /** Started through the hosting activity, so a result (requestCode >= 0) goes to the activity. */
    public void toActivity(Intent intent, int requestCode, boolean showAnimation) {
        if (context != null) {
            context.toActivity(intent, requestCode, showAnimation);
        } else if (getActivity() != null && intent != null) {
            if (requestCode < 0) {
                getActivity().startActivity(intent);
            } else {
                getActivity().startActivityForResult(intent, requestCode);
            }
        }
    }
}
