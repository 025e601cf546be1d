/*
 * Hosts the main screen: a four-tab pager (change IP, mall, help, user) whose bottom bar icons and
 * labels are kept in step by one selected index. Server replies come back as Handler messages
 * whose 'what' codes route them to the upgrade, notice and banner handlers. The banner fetch is
 * chained, with the order banner reply triggering the index banner request, and both results are
 * stored in DataHolder and announced through the app notification center. A broadcast receiver
 * shows VPN error text, and logout first disconnects an active VPN before opening login.
 */
package cn.veltabex.tudou.act.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.act.BaseActivityMy;
import cn.veltabex.tudou.act.BaseFragmentMy;
import cn.veltabex.tudou.adapter.BaseFragmentAdapter;
import cn.veltabex.tudou.databinding.ActIndexBinding;
import cn.veltabex.tudou.plug.UpdateHelper;
import cn.veltabex.tudou.tdApp;
import cn.veltabex.tudou.view.DialogNotice;

import com.lt.app.AppHelper;
import com.lt.app.DataHolder;
import com.lt.app.DoubleClickHelper;
import com.lt.app.IntentHelper;
import com.lt.app.ResHelper;
import com.lt.common.ConvertHelper;
import com.lt.common.StringUtils;
import com.xy.vpnsdk.ActDisconnect;
import com.xy.vpnsdk.bean.BannerIndexInfo;
import com.xy.vpnsdk.bean.NoticeInfo;
import com.xy.vpnsdk.bean.ProductAdInfo;
import com.xy.vpnsdk.bean.RequestInfo;
import com.xy.vpnsdk.bean.UpgradeInfo;
import com.xy.vpnsdk.l.OnDialogClickListener;
import com.xy.vpnsdk.util.ComUtils;
import com.xy.vpnsdk.util.JsonHelper;
import com.xy.vpnsdk.xyOpenSdk;
import com.xy.vpnsdk.xySetting;

import de.blinkt.openvpn.core.VpnStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActIndex extends BaseActivityMy {
    private ActIndexBinding binding;
    private BaseFragmentAdapter<BaseFragmentMy> mPagerAdapter;
    List<ImageView> listIV;
    List<TextView> listTV;
    /**
     * The request codes below are all above 10000, which is what receiveMessage checks before
     * treating message.obj as a RequestInfo reply.
     */
    private final int Msg_Upgrade_OnlyCheck = 10001;
    private final int Msg_Upgrade = 10002;
    private final int Msg_Notice = 10003;
    private final int Msg_Banner_Order = 10004;
    private final int Msg_Banner_Index = 10005;

    @Override
    protected void receiveMessage(Message message) {
        // Messages at or below 10000 are ignored here. A reply with a null body gets only a
        // generic toast and reaches no handler.
        if (message.what > 10000) {
            RequestInfo data = (RequestInfo) message.obj;
            if (data == null) {
                showToast(R.string.bad_request);
                return;
            }
            switch (message.what) {
                case Msg_Upgrade_OnlyCheck:
                    handleUpgradeOnlyCheck(data);
                    break;
                case Msg_Upgrade:
                    handleUpgrade(data);
                    break;
                case Msg_Notice:
                    handleNotice(data);
                    break;
                case Msg_Banner_Order:
                    handleBannerOrder(data);
                    break;
                case Msg_Banner_Index:
                    handleBannerIndex(data);
                    break;
            }
        }
    }

    @Override
    protected View getLayoutView() {
        binding = ActIndexBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The null check keeps the receiver from being registered twice when onStart runs again
        // after the activity was stopped.
        if (mVpnReceiver == null) {
            mVpnReceiver = new VpnReceiver();
            IntentFilter in = new IntentFilter();
            in.addAction("com.sczy.vpn.back");
            // From Android 13 (TIRAMISU) a runtime receiver must declare whether it is exported;
            // NOT_EXPORTED accepts only broadcasts from this app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(mVpnReceiver, in, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mVpnReceiver, in);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVpnReceiver != null) {
            // Unregistering a receiver that is not registered throws, so the failure is logged
            // instead of crashing the teardown.
            try {
                unregisterReceiver(mVpnReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mVpnReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        // The login screen is started before super.onResume, so a logged-out user is sent away on
        // every resume, not only on first launch.
        if (!xySetting.getInstance().isLogin()) {
            startLoginAct();
        }
        super.onResume();
        // The banner chain runs only while k_banner_index is empty. The handlers store "--" when
        // the server has no valid banner, so an empty result also stops refetching on later
        // resumes.
        if (StringUtils.isEmpty(ConvertHelper.getInstance().getStr(DataHolder.getInstance().getData("k_banner_index")))) {
            getRequest().getFast(Msg_Banner_Order, "/api/getpromotion?productid=0", null);
        }
    }

    @Override
    protected void init() {
        // Fragment order must match listIV, listTV, listImage and listImageS, because changeAct
        // uses one index for all of them.
        mPagerAdapter = new BaseFragmentAdapter<>(this);
        mPagerAdapter.addFragment(new FmChangeIp());
        mPagerAdapter.addFragment(new FmMall());
        mPagerAdapter.addFragment(new FmHelp());
        mPagerAdapter.addFragment(new FmUser());

        listIV = new ArrayList<>();
        listIV.add(binding.ivIndex);
        listIV.add(binding.ivBuy);
        listIV.add(binding.ivHelp);
        listIV.add(binding.ivPersonal);

        listTV = new ArrayList<>();
        listTV.add(binding.tvIndex);
        listTV.add(binding.tvBuy);
        listTV.add(binding.tvHelp);
        listTV.add(binding.tvPersonal);

        binding.viewIndex.setOnClickListener(this::clickView);
        binding.viewBuy.setOnClickListener(this::clickView);
        binding.viewHelp.setOnClickListener(this::clickView);
        binding.viewPersonal.setOnClickListener(this::clickView);
        // mIndex starts at -1, so this first call passes the same-index check and paints tab 0 as
        // selected.
        changeAct(0);
        if (xySetting.getInstance().isLogin()) {
            if (xySetting.getInstance().isShowNotice("T")) {
                Map<String, String> map = new HashMap<>();
                map.put("check", ComUtils.getCheck());
                getRequest().getNotice(Msg_Notice, ResHelper.getString(R.string.app_channel));
            }
            // This startup check is silent: handleUpgradeOnlyCheck shows the dialog only for a
            // forced, newer version.
            requestUpgrade(Msg_Upgrade_OnlyCheck);
        }
        // Pay-success notifications are routed to callBackPaySuccess.
        addNotification("n_pay_success", "callBackPaySuccess");
        binding.viewPager.setAdapter(mPagerAdapter);
        // The limit equals the fragment count (4), so every tab stays alive instead of being
        // rebuilt when the user switches tabs.
        binding.viewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
    }

    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.view_buy:
                changeAct(1);
                break;
            case R.id.view_help:
                changeAct(2);
                break;
            case R.id.view_index:
                changeAct(0);
                break;
            // The personal tab needs a login. Without one, the login screen opens and the selected
            // tab does not change.
            case R.id.view_personal:
                if (!xySetting.getInstance().isLogin()) {
                    startLoginAct();
                    return;
                }
                changeAct(3);
                break;
        }
    }

    private int mIndex = -1;


    /**
     * Returns early when the index is already selected. Otherwise it gives the chosen slot the
     * "_s" icon and orange text, resets the other slots to plain icons and grey text, then moves
     * the pager. Index must be 0 to 3.
     */
    public void changeAct(int index) {
        if (mIndex == index) {
            return;
        }
        mIndex = index;
        for (int i = 0; i < listIV.size(); i++) {
            if (i == mIndex) {
                listIV.get(i).setImageResource(listImageS[i]);
                listTV.get(i).setTextColor(ResHelper.getInstance().getColor(R.color.orange_1));
            } else {
                listIV.get(i).setImageResource(listImage[i]);
                listTV.get(i).setTextColor(ResHelper.getInstance().getColor(R.color.grey_11));
            }
        }
        mPagerAdapter.setCurrentItem(mIndex);

    }

    /**
     * Indexed in step with listImageS and the bottom bar lists: slot i uses listImage[i] when not
     * selected.
     */
    private final int[] listImage = new int[]{
            R.drawable.img_menu_index,
            R.drawable.img_menu_buy,
            R.drawable.img_menu_help,
            R.drawable.img_menu_user
    };
    private final int[] listImageS = new int[]{
            R.drawable.img_menu_index_s,
            R.drawable.img_menu_buy_s,
            R.drawable.img_menu_help_s,
            R.drawable.img_menu_user_s
    };

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * On the first tab, a back press exits to the home screen only when DoubleClickHelper reports
     * a quick second press; otherwise it shows the exit hint. The help tab passes back to FmHelp.
     * Any other tab returns to tab 0.
     */
    private void back() {
        if (mIndex == 0) {
            if (DoubleClickHelper.isOnDoubleClick()) {
                IntentHelper.getInstance().goHome(this);
            } else {
                showToast(R.string.tip_exit);
            }
        } else if (mIndex == 2) {
            if (mPagerAdapter.getCurrentFragment() instanceof FmHelp) {
                ((FmHelp) mPagerAdapter.getCurrentFragment()).back();
            }
        } else {
            changeAct(0);
        }
    }

    /**
     * Lets child fragments pass a back press up to the activity's tab logic.
     */
    public void onChildBack() {
        back();
    }

    @Override
    public void showMsg(Object msg) {
        super.showMsg(msg);
    }

    /**
     * Manual upgrade check. handleUpgrade closes this progress dialog through closeAllDialog once
     * the reply arrives.
     */
    public void checkUpgrade() {
        showProgressDialog();
        requestUpgrade(Msg_Upgrade);
    }

    private void requestUpgrade(int what) {
        getRequest().upgrade(what, ResHelper.getString(R.string.app_channel));
    }

    /**
     * Any parse failure, older version or optional upgrade ends here without a message. Only a
     * newer version marked force opens the upgrade dialog.
     */
    private void handleUpgradeOnlyCheck(RequestInfo data) {
        closeAllDialog();
        if (data.isOk()) {
            mUpgradeInfo = JsonHelper.parseObject(data.data, UpgradeInfo.class);
            if (mUpgradeInfo != null) {
                if (AppHelper.getInstance().getAppVersionCode() < mUpgradeInfo.versionCode) {
                    if (mUpgradeInfo.force) {
                        upgrade();
                    }
                }
            }
        }
    }

    /**
     * Unlike the silent check, every outcome is shown: the upgrade dialog or "already latest"
     * toast via upgrade(), a toast for an unparsable body, or the server error text.
     */
    private void handleUpgrade(RequestInfo data) {
        closeAllDialog();
        if (data.isOk()) {
            mUpgradeInfo = JsonHelper.parseObject(data.data, UpgradeInfo.class);
            if (mUpgradeInfo != null) {
                upgrade();
            } else {
                showToast(R.string.error_request);
            }
        } else {
            showMsg(data.getErrorMsg());
        }
    }

    private void handleNotice(RequestInfo data) {
        // The notice is dropped if the activity is not currently showing, which avoids opening a
        // dialog on a hidden screen.
        if (isShowIng) {
            if (data.isOk()) {
                NoticeInfo noticeInfo = JsonHelper.parseObject(data.data, NoticeInfo.class);
                if (noticeInfo != null && noticeInfo.isShow()) {
                    // isShowNotice receives the notice content here, while init passes "T". Its
                    // result decides whether this content is displayed.
                    if (xySetting.getInstance().isShowNotice(noticeInfo.getContent())) {
                        if (mDialogNotice == null) {
                            mDialogNotice = new DialogNotice(this);
                        }
                        // One DialogNotice is reused; a visible one is closed before it is shown
                        // again with the new content.
                        if (mDialogNotice.isShow()) {
                            mDialogNotice.close();
                        }
                        mDialogNotice.show(noticeInfo.getContent());
                    }
                }

            }
        }
    }

    /**
     * First step of the banner chain. A valid reply stores the order banner image, requests the
     * index banner for the returned promotion group and notifies listeners of k_banner_order. An
     * invalid body stores "--" instead, so the key is not left empty. A failed request stores
     * nothing.
     */
    private void handleBannerOrder(RequestInfo data) {
        if (data.isOk()) {
            ProductAdInfo info = JsonHelper.parseObject(data.data, ProductAdInfo.class);
            if (info != null && info.check()) {
                DataHolder.getInstance().setDataL("k_banner_order", info.getMSloganImg());
                getRequest().bannerIndex(Msg_Banner_Index, info.getPromotionGroupID());
                tdApp.getInstance().getNotificationCenter().sendNotification("k_banner_order", null);
            } else {
                DataHolder.getInstance().setDataL("k_banner_order", "--");
            }

        }
    }

    /**
     * Second step of the chain. Whatever it stores under k_banner_index makes onResume stop
     * requesting banners.
     */
    private void handleBannerIndex(RequestInfo data) {
        if (data.isOk()) {
            BannerIndexInfo info = JsonHelper.parseObject(data.data, BannerIndexInfo.class);
            if (info != null && info.check()) {
                DataHolder.getInstance().setDataL("k_banner_index", info.getSloganImg());
                tdApp.getInstance().getNotificationCenter().sendNotification("k_banner_index", null);
            } else {
                DataHolder.getInstance().setDataL("k_banner_index", "--");
            }
        }
    }

    UpgradeInfo mUpgradeInfo;

    /**
     * Shared by both upgrade paths and by the return from the unknown-sources settings screen, so
     * it checks the version again. For example, installed code 5 and server versionCode 6 shows
     * the dialog, while 6 against 6 only shows the "app is latest" toast.
     */
    private void upgrade() {
        if (mUpgradeInfo != null && AppHelper.getInstance().getAppVersionCode() < mUpgradeInfo.versionCode) {
            // The left button ("later") and close do nothing. The right button starts the download
            // through a new UpdateHelper using the stored URL, version name and content.
            showDialog(null,
                    ResHelper.getString(R.string.upgrade_hint, mUpgradeInfo.versionName, mUpgradeInfo.content),
                    "下次再说",
                    "立刻升级",
                    3, new OnDialogClickListener() {
                        @Override
                        public void onClickLeftButton() {
                        }

                        @Override
                        public void onClickRightButton() {
                            mUpdateHelper = new UpdateHelper(ActIndex.this);
                            mUpdateHelper.update(mUpgradeInfo.versionUrl, mUpgradeInfo.versionName, mUpgradeInfo.content);
                        }

                        @Override
                        public void onClose() {

                        }
                    });
        } else {
            showToast(R.string.app_ver_is_new);
        }
    }

    UpdateHelper mUpdateHelper;

    /**
     * Request code for the unknown-app-sources settings screen. When that screen returns,
     * upgrade() runs again so the install can continue.
     */
    private final int GET_UNKNOWN_APP_SOURCES = 10020;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Disconnect_Vpn shares its value 10001 with Msg_Upgrade_OnlyCheck, but the two are read
        // by different dispatchers, activity results here and Handler messages in receiveMessage.
        switch (requestCode) {
            case Disconnect_Vpn:
                startLoginAct();
                break;
            case GET_UNKNOWN_APP_SOURCES:
                upgrade();

        }
    }

    /**
     * Runs after a pay-success notification. After 1000 ms it returns to the first tab, but only
     * if the activity is still showing.
     */
    public void callBackPaySuccess(Object data) {
        Runnable runnable = () -> {
            if (isShowIng) {
                changeAct(0);
            }
        };
        new Handler().postDelayed(runnable, 1000);
    }

    private VpnReceiver mVpnReceiver;
    private final int Disconnect_Vpn = 10001;
    DialogNotice mDialogNotice;

    /**
     * Handles the "com.sczy.vpn.back" broadcast. A non-empty k_vpn_back extra is logged and shown
     * as a tips dialog on the UI thread, and an empty extra is ignored.
     */
    public class VpnReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String error = intent.getStringExtra("k_vpn_back");
            if (!StringUtils.isEmpty(error)) {
                log(error);
                runOnUiThread(() -> {
                    //更新状态界面
                    showDialogTips(error);
                });
            }
        }
    }

    /**
     * When a VPN session is active, the heartbeat is stopped and ActDisconnect is started for a
     * result; onActivityResult then opens login. Without an active VPN, login opens directly.
     */
    public void logout() {
        if (VpnStatus.isVPNActive()) {
            xyOpenSdk.getInstance().stopHeart();
            startActivityForResult(new Intent(this, ActDisconnect.class), Disconnect_Vpn);
        } else {
            startLoginAct();
        }

    }
}
