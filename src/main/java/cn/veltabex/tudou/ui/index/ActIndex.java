/*
 * Runs the main tabbed screen: four fragments in a pager, switched by a bottom bar of icon and
 * label pairs. Network replies come back through receiveMessage, keyed by the Msg_ codes, and are
 * routed to handlers for upgrades, notices and the two banner lookups. The order-banner reply
 * starts the index-banner request, and both results are cached in DataHolder and announced through
 * the app's notification center. The field mIndex holds the selected tab, and both the back logic
 * and changeAct read it.
 */
package cn.veltabex.tudou.ui.index;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.adapter.BaseFragmentAdapter;
import cn.veltabex.tudou.databinding.ActIndexBinding;
import cn.veltabex.tudou.plug.UpdateHelper;
import cn.veltabex.tudou.tdApp;
import cn.veltabex.tudou.ui.BaseActivityMy;
import cn.veltabex.tudou.act.BaseFragmentMy;
import cn.veltabex.tudou.view.DialogNotice;

import com.lt.app.AppHelper;
import com.lt.app.DataHolder;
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
import com.xy.vpnsdk.util.HeartSend;
import com.xy.vpnsdk.util.JsonHelper;
import com.xy.vpnsdk.xySetting;

import de.blinkt.openvpn.core.VpnStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActIndex extends BaseActivityMy {
    /**
     * The request codes are all above 10000, so receiveMessage can tell request replies apart from
     * any other message it gets.
     */
    private final int Msg_Upgrade_OnlyCheck = 10001;
    private final int Msg_Upgrade = 10002;
    private final int Msg_Notice = 10003;
    private final int Msg_Banner_Order = 10004;
    private final int Msg_Banner_Index = 10005;

    @Override
    protected void receiveMessage(Message msg) {
        // Only messages with codes above 10000 are treated as RequestInfo replies. A null reply
        // shows a toast, and no handler runs for it.
        if (msg.what > 10000) {
            RequestInfo res = (RequestInfo) msg.obj;
            if (res == null) {
                showToast(R.string.bad_request);
                return;
            }
            switch (msg.what) {
                case Msg_Upgrade_OnlyCheck:
                    handleUpgradeOnlyCheck(res);
                    break;
                case Msg_Upgrade:
                    handleUpgrade(res);
                    break;
                case Msg_Notice:
                    handleNotice(res);
                    break;
                case Msg_Banner_Order:
                    handleBannerOrder(res);
                    break;
                case Msg_Banner_Index:
                    handleBannerIndex(res);
                    break;
            }
        }
    }

    private ActIndexBinding binding;

    @Override
    protected View getLayoutView() {
        binding = ActIndexBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onResume() {
        // The login screen is only started here, and the steps below still run after it.
        if (!xySetting.getInstance().isLogin()) {
            startLoginAct();
        }
        super.onResume();
        Object banner = DataHolder.getInstance().getData("k_banner_index");
        // The banner chain runs again only while the cached index banner is empty.
        // handleBannerIndex stores "--" rather than leaving the entry empty when a lookup gives
        // nothing usable.
        if (StringUtils.isEmpty(ConvertHelper.getInstance().getStr(banner))) {
            getRequest().getFast(Msg_Banner_Order, "/api/getpromotion?productid=0", null);
        }
    }

    private BaseFragmentAdapter<BaseFragmentMy> mPagerAdapter;

    @Override
    protected void init() {
        // The fragments are added in the order index, buy, help, user. listIV, listTV, listImage
        // and listImageS follow the same order, so one position means the same tab in all of them.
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
        // This runs before the adapter is attached to the pager, so mIndex is already 0 when the
        // pager first shows.
        changeAct(0);
        if (xySetting.getInstance().isLogin()) {
            // The notice is only fetched for a logged-in user, and the silent upgrade check runs
            // at every init while logged in.
            if (xySetting.getInstance().isShowNotice("T")) {
                Map<String, String> map = new HashMap<>();
                map.put("check", ComUtils.getCheck());
                getRequest().getNotice(Msg_Notice, ResHelper.getString(R.string.app_channel));
            }
            requestUpgrade(Msg_Upgrade_OnlyCheck);
        }
        // The method is registered by its name, so renaming callBackPaySuccess would break the
        // pay-success callback.
        addNotification("n_pay_success", "callBackPaySuccess");
        binding.viewPager.setAdapter(mPagerAdapter);
        // Setting the offscreen limit to the adapter's count, here 4, keeps every tab's fragment
        // alive while the user switches between them.
        binding.viewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
    }

    List<ImageView> listIV;
    List<TextView> listTV;
    private final int[] listImage = {R.drawable.img_menu_index, R.drawable.img_menu_buy,
            R.drawable.img_menu_help, R.drawable.img_menu_user};
    private final int[] listImageS = {R.drawable.img_menu_index_s, R.drawable.img_menu_buy_s,
            R.drawable.img_menu_help_s, R.drawable.img_menu_user_s};

    /**
     * Each tapped view is mapped to its tab position. The personal tab needs a login and opens the
     * login screen without changing tabs.
     */
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.view_buy: {
                changeAct(1);
                break;
            }
            case R.id.view_help: {
                changeAct(2);
                break;
            }
            case R.id.view_index: {
                changeAct(0);
                break;
            }
            case R.id.view_personal: {
                if (!xySetting.getInstance().isLogin()) {
                    startLoginAct();
                    return;
                } else {
                    changeAct(3);
                    break;
                }
            }
        }
    }

    private int mIndex = -1;

    /**
     * Tapping the tab that is already selected does nothing, because of the check against mIndex.
     * Otherwise the loop restyles every position. For changeAct(1), position 1 gets listImageS[1]
     * and the orange_1 colour, and the other three get their listImage icon and grey_11.
     */
    public void changeAct(int index) {
        if (mIndex == index)
            return;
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

    @Override
    public void onBackPressed() {
        back();
    }

    private long mExitTime;

    /**
     * On the index tab a double press leaves the app. With mExitTime at 5000 ms, a press at 6500
     * ms gives a gap of 1500, which is not above 2000, so goHome runs. A press at 8000 ms only
     * shows the tip again and resets mExitTime. On the help tab the press goes to FmHelp.back(),
     * and any other tab returns to tab 0.
     */
    private void back() {
        if (mIndex == 0) {
            if (System.currentTimeMillis() - mExitTime > 2000) {
                showToast(R.string.tip_exit);
                mExitTime = System.currentTimeMillis();
            } else {
                IntentHelper.getInstance().goHome(this);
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
     * Lets the child fragments run the same back handling as the hardware back key.
     */
    public void onChildBack() {
        back();
    }

    @Override
    public void showMsg(Object msg) {
        super.showMsg(msg);
    }

    UpgradeInfo mUpgradeInfo;
    UpdateHelper mUpdateHelper;

    /**
     * This is the user-started check, so a progress dialog is shown here. The reply handlers close
     * it with closeAllDialog.
     */
    public void checkUpgrade() {
        showProgressDialog();
        requestUpgrade(Msg_Upgrade);
    }

    private void requestUpgrade(int what) {
        getRequest().upgrade(what, ResHelper.getString(R.string.app_channel));
    }

    /**
     * The silent check at startup only opens the dialog when the server version is newer and
     * marked force. A newer version without force is parsed but nothing is shown.
     */
    private void handleUpgradeOnlyCheck(RequestInfo res) {
        closeAllDialog();
        if (res.isOk()) {
            mUpgradeInfo = JsonHelper.parseObject(res.data, UpgradeInfo.class);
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
     * The manual path always calls upgrade(), and upgrade() runs its own version comparison. An
     * up-to-date app therefore gets the app_ver_is_new toast and no dialog.
     */
    private void handleUpgrade(RequestInfo res) {
        closeAllDialog();
        if (res.isOk()) {
            mUpgradeInfo = JsonHelper.parseObject(res.data, UpgradeInfo.class);
            if (mUpgradeInfo != null) {
                upgrade();
            } else {
                showToast(R.string.error_request);
            }
        } else {
            showMsg(res.getErrorMsg());
        }
    }

    DialogNotice mDialogNotice;

    private void handleNotice(RequestInfo res) {
        // Replies that arrive while the screen isn't showing are dropped, so no dialog is opened
        // on a hidden activity.
        if (!isShowIng)
            return;
        if (res.isOk()) {
            NoticeInfo info = JsonHelper.parseObject(res.data, NoticeInfo.class);
            if (info != null) {
                if (info.isShow()) {
                    if (xySetting.getInstance().isShowNotice(info.getContent())) {
                        // One DialogNotice is reused for the life of the activity. If it is
                        // already open it is closed first, so the newest content replaces it.
                        if (mDialogNotice == null) {
                            mDialogNotice = new DialogNotice(this);
                        }
                        if (mDialogNotice.isShow()) {
                            mDialogNotice.close();
                        }
                        mDialogNotice.show(info.getContent());
                    }
                }
            }
        }
    }

    /**
     * A valid reply caches the slogan image and then requests the index banner with the reply's
     * promotion group id. On failure "--" is cached, and then no index-banner request follows.
     */
    private void handleBannerOrder(RequestInfo res) {
        if (res.isOk()) {
            ProductAdInfo info = JsonHelper.parseObject(res.data, ProductAdInfo.class);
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
     * This is the second step of the banner chain. Listeners registered for k_banner_index are
     * notified only when a valid image has been cached.
     */
    private void handleBannerIndex(RequestInfo res) {
        if (res.isOk()) {
            BannerIndexInfo info = JsonHelper.parseObject(res.data, BannerIndexInfo.class);
            if (info != null && info.check()) {
                DataHolder.getInstance().setDataL("k_banner_index", info.getSloganImg());
                tdApp.getInstance().getNotificationCenter().sendNotification("k_banner_index", null);
            } else {
                DataHolder.getInstance().setDataL("k_banner_index", "--");
            }
        }
    }

    private void upgrade() {
        // Both version codes are checked again here, because this method is also reached from
        // onActivityResult and handleUpgrade.
        if (mUpgradeInfo != null && AppHelper.getInstance().getAppVersionCode() < mUpgradeInfo.versionCode) {
            showDialog(null, ResHelper.getString(R.string.upgrade_hint,
                    mUpgradeInfo.versionName, mUpgradeInfo.content),
                    "下次再说", "立刻升级", 3, new OnDialogClickListener() {
                        @Override
                        public void onClickLeftButton() {
                        }

                        @Override
                        public void onClickRightButton() {
                            // The right button starts the download through UpdateHelper, using the
                            // reply's URL, name and notes. The left button and onClose do nothing,
                            // so dismissing the dialog just leaves the app as it is.
                            mUpdateHelper = new UpdateHelper(ActIndex.this);
                            mUpdateHelper.update(mUpgradeInfo.versionUrl,
                                    mUpgradeInfo.versionName, mUpgradeInfo.content);
                        }

                        @Override
                        public void onClose() {

                        }
                    });
        } else {
            showToast(R.string.app_ver_is_new);
        }
    }

    private final int GET_UNKNOWN_APP_SOURCES = 10020;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // When the GET_UNKNOWN_APP_SOURCES request code comes back, upgrade() runs again with
            // the stored mUpgradeInfo, whatever the result code.
            case GET_UNKNOWN_APP_SOURCES: {
                upgrade();
                break;
            }
            // When the disconnect screen returns, the login screen is opened. The result code is
            // not checked.
            case Disconnect_Vpn: {
                startLoginAct();
                break;
            }
        }
    }

    public void callBackPaySuccess(Object data) {
        // The tab change waits 1000 ms and is skipped if the activity is no longer showing by
        // then. The Handler is tied to the looper of the thread that calls this method.
        Runnable runnable = () -> {
            if (isShowIng) {
                changeAct(0);
            }
        };
        Handler handler = new Handler();
        handler.postDelayed(runnable, 1000);
    }

    /**
     * This shares the number 10001 with Msg_Upgrade_OnlyCheck, but it is only compared against
     * activity request codes and never against message codes.
     */
    private final int Disconnect_Vpn = 10001;

    public void logout() {
        // While the VPN is active, the heartbeat is stopped and the disconnect screen runs first.
        // Login then opens from onActivityResult.
        if (VpnStatus.isVPNActive()) {
            HeartSend.getInstance().stop();
            startActivityForResult(new Intent(this, ActDisconnect.class), Disconnect_Vpn);
        } else {
            startLoginAct();
        }
    }
}
