// Stand-in for the com.lt base library: fragment base with a content binding, message handler and toasts.
package com.lt.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.lt.common.DebugHelper;
import com.lt.listener.DataServiceListener;

/**
 * onCreateView shows getLayoutView() (kept in mRootView); once the view is created
 * initFragment() runs, which calls init(). Messages given to sendMessage on any thread reach
 * handleMessage and then receiveMessage on the main thread.
 */
public abstract class BaseFragment<A extends BaseActivity, T extends ViewBinding> extends Fragment implements DataServiceListener {
    protected String TAG = getClass().getSimpleName();
    /** set by the subclass in getLayoutView() */
    protected T binding;
    protected View mRootView;
    protected final Handler _handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BaseFragment.this.handleMessage(msg);
        }
    };
    private A mActivity;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (A) getActivity();
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = getLayoutView();
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initFragment();
    }

    /** the root view to show; sets binding */
    protected abstract View getLayoutView();

    protected void initFragment() {
        init();
    }

    protected abstract void init();

    protected abstract void receiveMessage(Message msg);

    protected void handleMessage(Message msg) {
        receiveMessage(msg);
    }

    @Override
    public void sendMessage(Message msg) {
        _handler.sendMessage(msg);
    }

    /** the host activity, null before attach and after detach */
    public A getAttachActivity() {
        return mActivity;
    }

    /** finishes the host activity, if any */
    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void showToast(int resId) {
        Toast.makeText(BaseApplication.getContext(), resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String text) {
        Toast.makeText(BaseApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    protected void log(String msg) {
        DebugHelper.logE(TAG, msg);
    }
}
