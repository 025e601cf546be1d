/*
 * Base activity that layers shared behavior over BaseActivity and hands filtered messages to
 * subclasses through receiveMessage. handleMessage intercepts request results: three status codes
 * send the user to the login screen, and any other result has its msg.obj replaced by a parsed
 * RequestInfo. At most one dialog (progress or DialogFactory) is held at a time, and each show
 * method closes the previous one first. The httpRequest, top bar helper and ImmersionBar config
 * are created lazily or on demand. initView wires keyboard dismissal, immersion and orientation
 * from overridable hooks, and onDestroy closes dialogs and drops the request.
 */
package cn.veltabex.tudou.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.act.user.ActLogin;
import cn.veltabex.tudou.plug.TopBarHelper;
import cn.veltabex.tudou.tdApp;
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
    TopBarHelper mTopBarHelper;
    DialogProgress _progressDialog;
    protected DialogFactory mDialogFactory;
    /**
     * Created lazily by getRequest and replaced in onNewIntent. It is set to null on destroy and
     * on forced login, so the next getRequest builds a fresh one.
     */
    private httpRequest _request = null;
    /**
     * The view with id main_layout, found in initView. showMsg and initImmersion check it for null
     * and fall back or skip.
     */
    View layout;
    private ImmersionBar mImmersionBar;

    @Override
    protected abstract void receiveMessage(Message msg);

    @Override
    protected void handleMessage(Message msg) {
        // Messages that arrive after finish are dropped, so no dialog or navigation starts on a
        // closing activity.
        if(isFinishing()) {
            return ;
        }
        // Only what values above 10000 are treated as request results; smaller ones reach the
        // superclass unchanged.
        if(msg.what>10000){
            RequestInfo info = ComUtils.formatRequest(msg);
            // Status -9, -15 or 1001 starts the login flow instead of normal handling. The TAG
            // check keeps the login screen from relaunching itself.
            if((info.status==-9 || info.status==-15 || info.status==1001) && !"ActLogin".equals(TAG) ){
                startLoginAct();
                return ;
            }
            // Subclasses receive the parsed RequestInfo in msg.obj, not the raw payload.
            msg.obj=info;
        }
        super.handleMessage(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Dialogs are closed before super.onDestroy, so no dialog window stays attached to the
        // destroyed activity.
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
        // A new intent gets a new httpRequest built with this activity, replacing any earlier one.
        _request = new httpRequest(this);
    }

    @Override
    protected void initView() {
        layout = findViewById(R.id.main_layout);
        initSoftKeyboard();//初始化软键盘(统一点击空白处关闭软键盘)
        initImmersion();//初始化沉浸式
        // Orientation comes from getOrientation, which is portrait unless a subclass overrides it.
        setRequestedOrientation(getOrientation());
    }

    @Override
    public Resources getResources() {
       // Every resource lookup resets fontScale to 1.0. A system font scale of, say, 1.3 therefore
       // still renders text at its designed size.
       Resources resources = super.getResources();
        // 固定字体缩放，不跟随系统字体大小
        if (resources != null && resources.getConfiguration() != null && resources.getConfiguration().fontScale != 1.0f)
        {
            Configuration newConfig = resources.getConfiguration();
            newConfig.fontScale = 1.0f;
            resources.updateConfiguration(newConfig, resources.getDisplayMetrics());
        }

        return resources;
    }

    /**
     * @return 控制屏幕横竖方向 {@link android.content.pm.ActivityInfo#screenOrientation}
     */
    protected int getOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * 是否支持状态栏浸入
     */
    protected boolean isStatusBarEnabled() {
        return false;
    }

    /**
     * 状态栏字体深色模式
     */
    protected boolean isStatusBarDarkFont() {
        return true;
    }


    /**
     * Passes this activity to the request. The same instance is returned until it is nulled.
     */
    protected httpRequest getRequest() {
        if (_request == null)
            _request = new httpRequest(this);
        return _request;
    }

    protected TopBarHelper getTopBarHelper() {
        // Needs view_bar to be in the content view, so call it after the layout is set. The helper
        // is cached after first use.
        if (mTopBarHelper == null)
            mTopBarHelper = new TopBarHelper(this, findViewById(R.id.view_bar));
            return mTopBarHelper;
    }

    /**
     * Keeps at most one dialog alive. Both references are cleared afterwards, so later isShow
     * checks see null instead of a closed dialog.
     */
    public void closeAllDialog() {
        if (_progressDialog!=null && _progressDialog.isShow())
            _progressDialog.close();
        if (mDialogFactory!=null && mDialogFactory.isShow())
            mDialogFactory.close();
        _progressDialog = null;
        mDialogFactory = null;
    }

    public void showProgressDialog(Object ResObject, DialogInterface.OnCancelListener listen) {
        // When finishing, nothing is shown and existing dialogs are left untouched.
        if(!isFinishing()) {
            closeAllDialog();
            _progressDialog = new DialogProgress(this);
            _progressDialog.show(ResObject, listen);
        }
    }

    /**
     * 显示等待... 默认不支持取消
     */
    public void showProgressDialog() {
        // Uses the requesting string with no cancel listener.
        showProgressDialog(ResHelper.getString(R.string.requesting), null);
    }

    public void showProgressDialog(Object ResObject) {
        showProgressDialog(ResObject, null);
    }

    public void showMsg(Object ResObject) {
        String msgShow;
        // An Integer is read as a string resource id. Anything else goes through String.valueOf,
        // so a null argument shows the text null.
        if (ResObject instanceof Integer)
            msgShow = ResHelper.getString((Integer) ResObject);
        else
            msgShow = String.valueOf(ResObject);

        // A Snackbar needs the main_layout anchor; without it, a toast is shown.
        if(layout!=null)
            SnackbarHelper.make(layout, msgShow).messageCenter().show();
        else
            showToast(msgShow);

    }

    protected void startAct(Class<?> cls) {
        startAct(new Intent(this, cls));
    }

    protected void startAct(Intent intent) {
        startActivity(intent);
        // The transition is applied right after startActivity so it affects this launch.
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    public void finishCustom() {
        finish();
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }

    /**
     * 显示对话框
     *
     *添加对话框的按钮时，不可以用多次调用showDialog来实现
     *
     * @param title  标题
     * @param showContent 内容/列表
     * @param btns 按钮文字(buttons,buttons1,buttons2)
     * @param style 按钮类型 默认为3
     * @param click 响应事件
     * @return
     */
    public DialogFactory showDialog(Object title,Object showContent,Object btns,Object cancel,int style,OnDialogClickListener click) {
        // When finishing, no dialog is built, and the current mDialogFactory, which may be null,
        // is returned.
        if(!isFinishing()) {
            closeAllDialog();
            mDialogFactory = new DialogFactory(this);
            mDialogFactory.show(title,showContent,btns,cancel,style, click);
        }
        return mDialogFactory;
    }

    /**
     * 带取消按钮的dialog
     * @param showContent
     * @param btns
     * @param cancel
     * @param click
     * @return
     */
    public DialogFactory showDialog(Object showContent,Object btns,Object cancel,OnDialogClickListener click){
        // No title, button style 3.
        return showDialog(null,showContent,btns,cancel,3, click);
    }
    /**
     * 确定按钮内容形式的dialog
     * @param showContent
     * @param btns
     * @param click
     * @return
     */
    protected DialogFactory showDialog(Object showContent, Object btns, OnDialogClickListener click){
        // No title and no cancel button, style 3.
        return showDialog(null,showContent,btns,null,3, click);
    }
    public DialogFactory showDialogTips(Object  showContent){
        // Content only: no title, buttons or listener.
        return showDialog(null,showContent,null,null,3, null);
    }
    /**
     * 带标题的提示dialog
     * @param Title
     * @param showContent
     * @return
     */
    public DialogFactory showDialogTips(Object  Title,Object showContent){
        // Title and content with no buttons or listener.
        return showDialog(Title,showContent,null,null,3, null);
    }
    protected DialogFactory showDialogTips(Object showContent, OnDialogClickListener click){
        // Content with a click listener but no button text.
        return showDialog(null,showContent,null,null,3, click);
    }


    public void addNotification(String id, String func) {
        // Any existing registration of this activity for id is removed first, then it is added
        // again with func.
        tdApp.getInstance().getNotificationCenter().removeObserver(this, id);
        tdApp.getInstance().getNotificationCenter().addObserver(this, id, func);

    }



    /**
     * 初始化软键盘
     */
    protected void initSoftKeyboard() {
        // 点击外部隐藏软键盘，提高用户体验
        getContentView().setOnClickListener(v -> hideSoftKeyboard());
    }

    /**
     * 初始化沉浸式
     */
    protected void initImmersion() {
        // 初始化沉浸式状态栏
        if (isStatusBarEnabled()) {
            // Runs only when a subclass returns true from isStatusBarEnabled.
            // createStatusBarConfig also stores the config for getStatusBarConfig.
            createStatusBarConfig().init();
            
            // 设置标题栏沉浸
            if (layout!=null) {
                // The main layout is registered as the title bar only when initView found it.
                ImmersionBar.setTitleBar(this, layout);
            }
        }
    }

    /**
     * 初始化沉浸式状态栏
     */
    protected ImmersionBar createStatusBarConfig() {
        // Font color follows isStatusBarDarkFont, dark unless overridden.
        mImmersionBar = ImmersionBar.with(this)
                // 默认状态栏字体颜色为黑色
                .statusBarDarkFont(isStatusBarDarkFont());
        return mImmersionBar;
    }

    /**
     * 获取状态栏沉浸的配置对象
     */
    public ImmersionBar getStatusBarConfig() {
        // Null until initImmersion has run with the status bar enabled.
        return mImmersionBar;

    }




    protected void startLoginAct() {
        // Logs out through xySetting and drops the cached request before opening ActLogin with the
        // standard transition.
        showToast(R.string.please_login);
        xySetting.getInstance().logout();
        _request = null;
        startAct(ActLogin.class);
    }
}
