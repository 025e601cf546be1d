/*
 * Base activity for the app's screens. handleMessage turns request replies (what above 10000) into
 * RequestInfo, sends the user to login on three status codes, and passes everything else to the
 * parent handler. It also owns the lazily built request object and top bar, keeps one tracked
 * dialog at a time, shows messages as a snackbar or toast, applies transitions and the status bar
 * setup, and pins the font scale. Subclasses implement receiveMessage and override getLayoutView
 * and init.
 */
package cn.veltabex.tudou.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.plug.TopBarHelper;
import cn.veltabex.tudou.tdApp;
import cn.veltabex.tudou.ui.user.ActLogin;
import cn.veltabex.tudou.view.DialogFactory;
import cn.veltabex.tudou.view.DialogProgress;

import com.gyf.immersionbar.ImmersionBar;
import com.lt.app.ResHelper;
import com.lt.base.BaseActivity;
import com.lt.listener.DataServiceListener;
import com.lt.system.SnackbarHelper;
import com.xy.vpnsdk.bean.RequestInfo;
import com.xy.vpnsdk.l.OnDialogClickListener;
import com.xy.vpnsdk.net.httpRequest;
import com.xy.vpnsdk.util.ComUtils;
import com.xy.vpnsdk.util.UmUtils;
import com.xy.vpnsdk.xySetting;

public abstract class BaseActivityMy extends BaseActivity implements DataServiceListener {

    /**
     * Root found by R.id.main_layout in initView. It is null when the layout has no such view, and
     * then showMsg falls back to a toast and the status bar title setup is skipped.
     */
    View layout;
    TopBarHelper mTopBarHelper;
    DialogProgress _progressDialog;
    protected DialogFactory mDialogFactory;
    private ImmersionBar mImmersionBar;
    /**
     * Created on the first getRequest call, dropped on destroy and on the login redirect, and
     * rebuilt in onNewIntent.
     */
    private httpRequest _request = null;

    @Override
    protected void handleMessage(Message msg) {
        // Messages that arrive after finish are dropped, so no reply reaches a closing screen.
        if (isFinishing()) {
            return;
        }
        if (msg.what > 10000) {
            RequestInfo info = ComUtils.formatRequest(msg);
            // Status -9, -15 or 1001 logs the user out and opens ActLogin without passing the
            // message on. On the ActLogin screen itself, such a reply is delivered like any other.
            if (info.status == -9 || info.status == -15 || info.status == 1001) {
                if (!"ActLogin".equals(TAG)) {
                    startLoginAct();
                    return;
                }
            }
            // Replacing obj with the formatted info is what lets subclasses cast msg.obj to
            // RequestInfo.
            msg.obj = info;
        }
        super.handleMessage(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        closeAllDialog();
        _request = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        UmUtils.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        UmUtils.onPause(this);
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        _request = new httpRequest(this);
    }

    @Override
    protected void initView() {
        layout = findViewById(R.id.main_layout);
        initSoftKeyboard();
        // layout is looked up first because initImmersion needs it.
        initImmersion();
        setRequestedOrientation(getOrientation());
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();//防止系统字体影响
        if (resources != null) {
            Configuration config = resources.getConfiguration();
            // For example, a system font scale of 1.3 is reset to 1.0 on every call, so sp sizes
            // always render as at scale 1.
            if (config != null && config.fontScale != 1.0f) {
                config.fontScale = 1.0F;
                resources.updateConfiguration(config, resources.getDisplayMetrics());
            }
        }
        return resources;
    }

    protected httpRequest getRequest() {
        if (this._request == null) {
            this._request = new httpRequest(this);
        }
        return this._request;
    }

    protected TopBarHelper getTopBarHelper() {
        if (mTopBarHelper == null) {
            mTopBarHelper = new TopBarHelper(this, findViewById(R.id.view_bar));
        }
        return mTopBarHelper;
    }


    public void closeAllDialog() {
        // Each show method calls this first, so a new dialog replaces the previous one; both
        // fields are always null after this runs.
        if (_progressDialog != null && _progressDialog.isShow()) {
            _progressDialog.close();
        }
        if (mDialogFactory != null && mDialogFactory.isShow()) {
            mDialogFactory.close();
        }
        _progressDialog = null;
        mDialogFactory = null;
    }

    public void showProgressDialog(Object msg, DialogInterface.OnCancelListener cancelListener) {
        if (!isFinishing()) {
            closeAllDialog();
            _progressDialog = new DialogProgress(this);
            _progressDialog.show(msg, cancelListener);
        }
    }

    public void showProgressDialog() {
        showProgressDialog(ResHelper.getString(R.string.requesting), null);
    }

    public void showProgressDialog(Object msg) {
        showProgressDialog(msg, null);
    }

    public void showMsg(Object msg) {
        String msgShow;
        // An Integer is read as a string resource id, and anything else becomes text through
        // String.valueOf, so null is shown as "null".
        if (msg instanceof Integer) {
            msgShow = ResHelper.getString((int) msg);
        } else {
            msgShow = String.valueOf(msg);
        }
        if (layout != null) {
            SnackbarHelper.make(layout, msgShow).messageCenter().show();
        } else {
            showToast(msgShow);
        }
    }

    protected void startAct(Class<?> className) {
        startAct(new Intent(this, className));
    }

    protected void startAct(Intent intent) {
        startActivity(intent);
        // The same enter and exit animations are used when opening a screen here and when closing
        // one through finishCustom.
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    public void finishCustom() {
        finish();
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    public DialogFactory showDialog(Object title, Object msg, Object btn1, Object btn2, int alert, OnDialogClickListener listener) {
        if (!isFinishing()) {
            closeAllDialog();
            mDialogFactory = new DialogFactory(this);
            mDialogFactory.show(title, msg, btn1, btn2, alert, listener);
        }
        // When finishing, nothing is shown and the returned value is whatever the field already
        // holds, which may be null.
        return mDialogFactory;
    }

    public DialogFactory showDialog(Object msg, Object btn1, Object btn2, OnDialogClickListener listener) {
        return showDialog(null, msg, btn1, btn2, 3, listener);
    }

    protected DialogFactory showDialog(Object msg, Object btn, OnDialogClickListener listener) {
        return showDialog(null, msg, btn, null, 3, listener);
    }

    public DialogFactory showDialogTips(Object msg) {
        return showDialog(null, msg, null, null, 3, null);
    }

    public DialogFactory showDialogTips(Object title, Object msg) {
        return showDialog(title, msg, null, null, 3, null);
    }

    protected DialogFactory showDialogTips(Object msg, OnDialogClickListener listener) {
        return showDialog(null, msg, null, null, 3, listener);
    }

    public void addNotification(String notification, String actionName) {
        // Any existing registration for this notification is removed before adding, so repeated
        // calls do not stack.
        tdApp.getInstance().getNotificationCenter().removeObserver(this, notification);
        tdApp.getInstance().getNotificationCenter().addObserver(this, notification, actionName);
    }

    protected void initSoftKeyboard() {
        getContentView().setOnClickListener(view -> hideSoftKeyboard());
    }

    protected void initImmersion() {
        if (isStatusBarEnabled()) {
            createStatusBarConfig().init();
            if (layout != null) {
                ImmersionBar.setTitleBar(this, layout);
            }
        }
    }


    protected ImmersionBar createStatusBarConfig() {
        // The built config is kept for getStatusBarConfig, which returns null until initImmersion
        // runs with the status bar enabled.
        return mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont());
    }

    public ImmersionBar getStatusBarConfig() {
        return mImmersionBar;
    }

    protected abstract void receiveMessage(Message msg);

    /**
     * The current activity is not finished, so the login screen opens on top of it.
     */
    protected void startLoginAct() {
        showToast(R.string.please_login);
        xySetting.getInstance().logout();
        _request = null;
        startAct(ActLogin.class);
    }

    protected int getOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    protected boolean isStatusBarEnabled() {
        return false;
    }


    protected boolean isStatusBarDarkFont() {
        return true;
    }
}
