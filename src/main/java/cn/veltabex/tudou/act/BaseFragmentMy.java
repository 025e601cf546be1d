/*
 * Base fragment that mirrors the activity base and filters messages the same way, sending three
 * request status codes to the login screen. It does so only while the fragment is visible and its
 * activity is not finishing. Dialog and message helpers delegate to the attached BaseActivityMy,
 * so the fragment shares the activity's single dialog slot. It keeps its own lazily created
 * httpRequest and a top bar helper built on view_bar. An optional ImmersionBar config is set up in
 * initFragment before the superclass initialization.
 */
package cn.veltabex.tudou.act;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.act.user.ActLogin;
import cn.veltabex.tudou.plug.TopBarHelper;
import cn.veltabex.tudou.view.DialogFactory;

import com.gyf.immersionbar.ImmersionBar;
import com.lt.app.ResHelper;
import com.lt.base.BaseFragment;
import com.xy.vpnsdk.bean.RequestInfo;
import com.xy.vpnsdk.l.OnDialogClickListener;
import com.xy.vpnsdk.net.httpRequest;
import com.xy.vpnsdk.util.ComUtils;
import com.xy.vpnsdk.xySetting;

/**
 * A must be a BaseActivityMy so the delegating dialog and message helpers can reach the activity's
 * versions; T is the view binding.
 */
public abstract class BaseFragmentMy<A extends BaseActivityMy, T extends ViewBinding> extends BaseFragment<A, T> {
    private TopBarHelper mTopBarHelper;
    private View viewBar;
    private httpRequest _request = null;

    private ImmersionBar mImmersionBar;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Cached helpers are dropped so nothing built on the old view survives destruction.
        mTopBarHelper = null;
        _request = null;
        super.onDestroy();
    }

    @Override
    protected void initFragment() {
        if (mRootView != null) {
            // If mRootView is null here, viewBar stays null and getTopBarHelper looks it up again
            // later.
            viewBar = mRootView.findViewById(R.id.view_bar);
        }
        // Immersion is configured before super.initFragment runs.
        initImmersion();//初始化沉浸式
        super.initFragment();
    }


    @Override
    protected void handleMessage(Message msg) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            // Messages that arrive while the fragment is not visible are dropped, not queued,
            // including ones that would redirect to login.
            if(isVisible()){
                if(msg.what>10000){
                    RequestInfo info = ComUtils.formatRequest(msg);
                    // Same three status codes as the activity. The TAG check skips the redirect
                    // when TAG equals ActLogin.
                    if((info.status==-9 || info.status==-15 || info.status==1001)&& !"ActLogin".equals(TAG)){
                        startLoginAct();
                        return ;
                    }
                    msg.obj=info;
                }
                super.handleMessage(msg);
            }
        }
    }

    /**
     * Passes this fragment to the request. The instance is reused until onDestroy or startLoginAct
     * clears it.
     */
    protected httpRequest getRequest() {
        if (_request == null)
            _request = new httpRequest(this);
        return _request;
    }

    protected void startAct(Class<?> cls) {
        startAct(new Intent(getActivity(), cls));
    }

    protected void startAct(Intent intent) {
        // Without an attached activity, the launch is skipped silently.
        if (getAttachActivity() != null) {
            startActivity(intent);
            getAttachActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
    }

    protected TopBarHelper getTopBarHelper() {
        if (mTopBarHelper == null) {
            if (viewBar == null)
                viewBar = mRootView.findViewById(R.id.view_bar);
            mTopBarHelper = new TopBarHelper(getActivity(), viewBar);
        }
        return mTopBarHelper;
    }

    public void showProgressDialog(Object ResObject, DialogInterface.OnCancelListener listen) {
        // Delegates to the activity, so a progress dialog here replaces any dialog the activity
        // has open.
        getAttachActivity().showProgressDialog(ResObject, listen);
    }

    /**
     * 显示等待... 默认不支持取消
     */
    public void showProgressDialog() {
        showProgressDialog(ResHelper.getString(R.string.requesting), null);
    }

    public void showProgressDialog(Object ResObject) {
        showProgressDialog(ResObject, null);
    }

    /**
     * 显示对话框
     *
     * @param title       标题
     * @param showContent 内容/列表
     * @param btns        按钮文字(buttons,buttons1,buttons2)
     * @param style       按钮类型 默认为3
     * @param click       响应事件
     * @return
     */
    public DialogFactory showDialog(Object title, Object showContent, Object btns,Object cancel, int style, OnDialogClickListener click) {
        // Shown through the activity, which closes its current dialog first and returns the new
        // DialogFactory.
        return getAttachActivity().showDialog(title, showContent, btns,cancel, style, click);
    }
    public DialogFactory showDialog(Object showContent,Object btns,Object cancel,OnDialogClickListener click){
        return showDialog(null,showContent,btns,cancel,3,click);
    }

    protected DialogFactory showDialog(Object showContent, Object btns,OnDialogClickListener click) {
        return showDialog(null, showContent, btns,null, 3, click);
    }
    public DialogFactory showDialogTips(Object  showContent){
        return showDialog(null,showContent,null,null,3, null);
    }
    /**
     * 带标题的提示dialog
     * @param Title
     * @param showContent
     * @return
     */
    public DialogFactory showDialogTips(Object Title ,Object  showContent){
        return showDialog(Title,showContent,null,null,3, null);
    }
    protected DialogFactory showDialogTips(Object showContent, OnDialogClickListener click){
        return showDialog(null,showContent,null,null, 3, click);
    }
    public void showMsg(Object ResObject) {
        // Skipped when no activity is attached.
        if (getAttachActivity() != null)
            getAttachActivity().showMsg(ResObject);
    }

    public void closeAllDialog() {
        // Closes the activity's dialogs, including ones opened by the activity itself.
        if (getAttachActivity() != null)
            getAttachActivity().closeAllDialog();
    }

    /*
    初始化沉浸式
    */
    protected void initImmersion() {
        if (isStatusBarEnabled()) {
            // 初始化沉浸式状态栏
            statusBarConfig().init();

            //设置标题栏沉浸
            if (viewBar != null) {
                // Registers view_bar as the title bar only when it was found in the root view.
                ImmersionBar.setTitleBar(this, viewBar);
            }
        }
    }

    protected ImmersionBar getStatusBarConfig() {
        // Null until initImmersion has run with the status bar enabled.
        return mImmersionBar;
    }

    /**
     * 状态栏沉浸的配置
     */
    private ImmersionBar statusBarConfig() {
        // Unlike the activity config, this one also sets keyboardEnable(true). The result is
        // stored for getStatusBarConfig.
        mImmersionBar = ImmersionBar.with(this)
                // 默认状态栏字体颜色为黑色
                .statusBarDarkFont(statusBarDarkFont())
                // 解决软键盘与底部输入框冲突问题
                .keyboardEnable(true);
        return mImmersionBar;

    }

    public void startLoginAct() {
        // Logs out and clears this fragment's request before opening ActLogin. The host activity's
        // request is not touched.
        showToast(R.string.please_login);
        xySetting.getInstance().logout();
        _request = null;
        startAct(ActLogin.class);
    }

    /**
     * 是否支持状态栏浸入
     */
    public boolean isStatusBarEnabled() {
        // Subclasses return true to turn on the immersion setup in initImmersion.
        return false;
    }

    /**
     * 状态栏字体深色模式
     *
     * @return true为深色模式，字体显示为黑色；false为浅色模式，字体显示为白色；
     */
    protected boolean statusBarDarkFont() {
        return true;
    }
}
