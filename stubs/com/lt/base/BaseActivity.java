// Stand-in for the com.lt base library: activity base with a content binding, message handler and toasts.
package com.lt.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.lt.common.DebugHelper;
import com.lt.listener.DataServiceListener;

/**
 * onCreate sets the view from getLayoutView(), then calls initView() and init(). Messages given
 * to sendMessage on any thread reach handleMessage and then receiveMessage on the main thread.
 */
public abstract class BaseActivity extends FragmentActivity implements DataServiceListener {
    protected String TAG = getClass().getSimpleName();
    protected final Handler _handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            BaseActivity.this.handleMessage(msg);
        }
    };
    /** true between onResume and onPause */
    protected boolean isShowIng;
    /** scratch intent for subclasses */
    protected Intent mIntent;
    private View mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContentView = getLayoutView();
        setContentView(mContentView);
        initView();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShowIng = true;
    }

    @Override
    protected void onPause() {
        isShowIng = false;
        super.onPause();
    }

    /** the root view to show; called once in onCreate */
    protected abstract View getLayoutView();

    /** runs after the content view is set, before init() */
    protected void initView() {
    }

    /** last step of onCreate */
    protected abstract void init();

    protected abstract void receiveMessage(Message msg);

    protected void handleMessage(Message msg) {
        receiveMessage(msg);
    }

    @Override
    public void sendMessage(Message msg) {
        _handler.sendMessage(msg);
    }

    protected View getContentView() {
        return mContentView;
    }

    protected void hideSoftKeyboard() {
        View v = getCurrentFocus();
        if (v == null) {
            v = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    protected void log(String msg) {
        DebugHelper.logE(TAG, msg);
    }
}
