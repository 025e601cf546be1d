/*
 * Runs an order screen for one product: the user picks the device count, the duration and Alipay
 * or WeChat Pay, then the screen creates a bill and starts the chosen payment. The starting data
 * comes from DataHolder under KEY and is either a ProductInfo or an existing UserServiceInfo; in
 * the second case the product list is fetched and the device count is fixed to the service's line
 * count. Server replies come back through receiveMessage with request codes above 10000. The
 * Alipay result also comes back through receiveMessage, while the WeChat result arrives via the
 * onWxPayBack notification. Each success path broadcasts n_pay_success and closes the screen.
 */
package cn.veltabex.tudou.act.product;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.act.BaseActivityMy;
import cn.veltabex.tudou.databinding.ActProductBinding;
import cn.veltabex.tudou.plug.ProductHelper;
import cn.veltabex.tudou.tdApp;
import cn.veltabex.tudou.view.DialogProduct;
import cn.veltabex.tudou.wxapi.WxHelper;

import com.lt.app.DataHolder;
import com.lt.app.ResHelper;
import com.lt.common.ConvertHelper;
import com.lt.common.FormatHelper;
import com.lt.common.ListUtils;
import com.lt.common.StringUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xy.vpnsdk.bean.PayConfigInfo;
import com.xy.vpnsdk.bean.PayResult;
import com.xy.vpnsdk.bean.ProductInfo;
import com.xy.vpnsdk.bean.RequestInfo;
import com.xy.vpnsdk.bean.UserInfo;
import com.xy.vpnsdk.bean.UserServiceData;
import com.xy.vpnsdk.bean.WxPayInfo;
import com.xy.vpnsdk.l.OnDialogClickListener;
import com.xy.vpnsdk.util.AliPayUtils;
import com.xy.vpnsdk.util.JsonHelper;
import com.xy.vpnsdk.util.UmUtils;
import com.xy.vpnsdk.xyOpenSdk;
import com.xy.vpnsdk.xySetting;

import java.util.List;

public class ActProduct extends BaseActivityMy {
    public static final String KEY = "ActProduct";
    /**
     * Local message code for the Alipay result; it stays below 10000 so receiveMessage does not
     * treat it as a server reply.
     */
    private final int Msg_Pay_Result = 1;

    /**
     * Request codes are all above 10000, which is the test receiveMessage uses to cast msg.obj to
     * RequestInfo.
     */
    private final int Msg_Bill = 10001;
    private final int Msg_Ali = 10002;
    private final int Msg_Wx = 10003;
    private ActProductBinding binding;
    private ProductHelper mProductHelper;
    ProductInfo mProductInfo;
    UserServiceData.UserServiceInfo mUserServiceInfo;
    /**
     * Both counters start at 1 and are clamped so they never drop below 1; money is recomputed
     * from them in countMoney.
     */
    private int mDeviceCount = 1;
    private int mTime = 1;
    private double money;

    /**
     * Three pay type codes that changePayType maps onto iv_checks; points maps to index 0, Wx to
     * index 1 and Ali to index 2.
     */
    private final int payTypePoint = 0;
    private final int payTypeAli = 1;
    private final int payTypeWx = 2;
    private int mPayType = payTypeAli;
    ImageView[] iv_checks;

    DialogProduct mDialogProduct;


    @Override
    protected void receiveMessage(Message msg) {
        // Server replies share one null check before being routed by request code; a null
        // RequestInfo shows bad_request.
        if (msg.what > 10000) {
            RequestInfo info = (RequestInfo) msg.obj;
            if (info == null) {
                showToast(R.string.bad_request);
                return;
            }
            switch (msg.what) {
                case Msg_Bill:
                    handleBill(info);
                    break;
                case Msg_Ali:
                    handleAli(info);
                    break;
                case Msg_Wx:
                    handleWx(info);
                    break;
            }
            return;
        }

        // Result posted from the Alipay thread in payAli; a non-PayResult obj is ignored apart
        // from closing dialogs.
        if (msg.what == Msg_Pay_Result) {
            closeAllDialog();
            if (msg.obj instanceof PayResult) {
                PayResult result = (PayResult) msg.obj;
                if (result.isSuccess()) {
                    UmUtils.pay(mProductInfo.getProductName(), money);
                    showPaySuccess(R.string.pay_success);
                } else {
                    if (result.isUserCancel()) {
                        showToast(R.string.pay_cancel);
                    } else {
                        showDialogTips(ResHelper.getString(R.string.pay_error) + ":" + result.getResult());
                    }
                }
            }
        }

    }

    @Override
    protected View getLayoutView() {
        binding = ActProductBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onResume() {
        // Asks for the payment config on every resume; the reply comes back through the
        // n_pay_config notification registered in init, which calls callBackPayConfig.
        xyOpenSdk.getInstance().getPayConfig();
        super.onResume();
    }

    @Override
    protected void init() {
        Object data = DataHolder.getInstance().getData(KEY);
        // Without data under KEY there is nothing to order, so the screen closes at once.
        if (data == null) {
            showToast(R.string.error_app);
            finish();
            return;
        }
        // Notification names are bound to public methods of this class by name, so renaming
        // callBackPayConfig or onWxPayBack breaks the link.
        addNotification("n_pay_config", "callBackPayConfig");
        addNotification(ResHelper.getString(R.string.n_wx_pay_back), "onWxPayBack");

        // Any object that is not a ProductInfo is cast to UserServiceInfo, so another type here
        // would throw a ClassCastException.
        if (data instanceof ProductInfo) {
            this.mProductInfo = (ProductInfo) data;
        } else {
            this.mUserServiceInfo = (UserServiceData.UserServiceInfo) data;
        }


        getTopBarHelper().setTitle(R.string.order_submit);

        UserInfo user = xySetting.getInstance().getUser();
        if (user != null) {
            binding.tvUserAccount.setText(user.getCustomerName());
        }

        // The order of iv_checks must match the indices used by setCheck in changePayType.
        iv_checks = new ImageView[3];
        iv_checks[0] = binding.ivCheckPoints;
        iv_checks[1] = binding.ivCheckWx;
        iv_checks[2] = binding.ivCheckZfb;

        changePayType(mPayType);
        updateView();
        mProductHelper = new ProductHelper(mProductCallBack);

        // For an existing service no product is known yet; updateProduct picks one when the list
        // arrives.
        if (mUserServiceInfo != null) {
            mProductHelper.get();
        }

        binding.tvPay.setOnClickListener(v -> clickView(v));
        binding.tvChange.setOnClickListener(v -> clickView(v));
        binding.ivDeviceCountJia.setOnClickListener(v -> clickView(v));
        binding.ivDeviceCountJian.setOnClickListener(v -> clickView(v));
        binding.ivTimeJia.setOnClickListener(v -> clickView(v));
        binding.ivTimeJian.setOnClickListener(v -> clickView(v));
        binding.viewPayPoints.setOnClickListener(v -> clickView(v));
        binding.viewPayWx.setOnClickListener(v -> clickView(v));
        binding.viewPayZfb.setOnClickListener(v -> clickView(v));

    }

    /**
     * Redraws everything that depends on the chosen product, and is also called whenever the
     * product changes. Passing 0 to timeCount and deviceCount keeps the counts but refreshes their
     * labels and the price.
     */
    private void updateView() {
        if (mProductInfo == null) {
            return;
        }
        binding.tvPayPoints.setText(ResHelper.getString(R.string.pay_points, 0));
        binding.tvProductName.setText(mProductInfo.getProductName());
        // Only products with getIsMultiple() == 1 let the user choose a duration; for the rest the
        // duration is forced back to one unit.
        if (mProductInfo.getIsMultiple() == 1) {
            binding.viewTime.setVisibility(View.VISIBLE);
            timeCount(0);
        } else {
            mTime = 1;
            binding.viewTime.setVisibility(View.GONE);
        }

        // A service order always uses the service's own line count.
        if (mUserServiceInfo != null) {
            mDeviceCount = mUserServiceInfo.LineCount;
        }
        deviceCount(0);
    }

    /**
     * Does nothing when the type is unchanged, so the check marks are redrawn only on a real
     * change.
     */
    private void changePayType(int type) {
        if (mPayType == type) {
            return;
        }
        this.mPayType = type;
        switch (mPayType) {
            case payTypePoint:
                setCheck(0);
                break;
            case payTypeWx:
                setCheck(1);
                break;
            case payTypeAli:
                setCheck(2);
                break;
        }
    }

    /**
     * Marks exactly one pay option as selected and clears the others; a position outside 0 to 2
     * clears all of them.
     */
    private void setCheck(int position) {
        for (int i = 0; i < iv_checks.length; i++) {
            if (position == i) {
                iv_checks[i].setImageResource(R.drawable.img_selected);
            } else {
                iv_checks[i].setImageResource(R.drawable.img_unselected);
            }
        }
    }

    private void clickView(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.tv_pay:
                if (mProductInfo == null) {
                    showMsg(R.string.do_not_worry);
                    return;
                }
                // WeChat payment is blocked early when the WeChat app is missing, before any bill
                // is created.
                if (mPayType == payTypeWx && !new WxHelper(this).getApi().isWXAppInstalled()) {
                    showDialogTips(R.string.wx_not_installed);
                    return;
                }
                showProgressDialog();
                // A service order bills with the service's line count and ServiceID; a new order
                // uses the chosen device count and no service ID.
                if (mUserServiceInfo != null) {
                    getRequest().productBill(Msg_Bill, mProductInfo.getProductID(), mPayType, mUserServiceInfo.LineCount, mTime, mUserServiceInfo.ServiceID);
                } else {
                    getRequest().productBill(Msg_Bill, mProductInfo.getProductID(), mPayType, mDeviceCount, mTime, null);
                }
                break;
            case R.id.iv_device_count_jia:
                deviceCount(1);
                break;
            case R.id.iv_device_count_jian:
                deviceCount(-1);
                break;
            case R.id.iv_time_jia:
                timeCount(1);
                break;
            case R.id.iv_time_jian:
                timeCount(-1);
                break;
            case R.id.view_pay_points:
                changePayType(payTypePoint);
                break;
            case R.id.view_pay_wx:
                changePayType(payTypeWx);
                break;
            case R.id.view_pay_zfb:
                changePayType(payTypeAli);
                break;
            // Fetches the product list again; because a product is already set, updateProduct then
            // opens the selection dialog.
            case R.id.tv_change:
                if (mProductHelper == null) {
                    mProductHelper = new ProductHelper(mProductCallBack);
                }
                mProductHelper.get();
                break;
        }
    }


    /**
     * Called from DialogProduct; picking the product already shown, matched by ID, changes
     * nothing.
     */
    DialogProduct.onProductSelect onProductSelect = productInfo -> {
        if (productInfo == null) {
            return;
        }
        if (mProductInfo != null) {
            if (mProductInfo.getProductID() == productInfo.getProductID()) {
                return;
            }
        }
        mProductInfo = productInfo;
        updateView();
    };

    /**
     * Adds count to the device number, clamped at 1, so at 1 a tap on minus gives 0 and is raised
     * back to 1. For a service order only count 0 passes, which redraws the label and price
     * without changing the number.
     */
    private void deviceCount(int count) {
        if (mProductInfo == null) {
            return;
        }
        if (mUserServiceInfo != null && count != 0) {
            showMsg(R.string.service_bill_can_not_change_device_count);
            return;
        }
        mDeviceCount += count;
        if (mDeviceCount < 1) {
            mDeviceCount = 1;
        }
        binding.tvDeviceCount.setText(String.valueOf(mDeviceCount));
        countMoney();
    }

    /**
     * Adds time to the duration, clamped at 1; the label is the number followed by the product's
     * duration unit, such as 3 plus getDurUnit().
     */
    private void timeCount(int time) {
        if (mProductInfo == null) {
            return;
        }
        mTime += time;
        if (mTime < 1) {
            mTime = 1;
        }
        binding.tvTime.setText(mTime + mProductInfo.getDurUnit());
        countMoney();
    }

    /**
     * Total price is unit price × devices × duration; for example 10 × 2 × 3 gives 60. The
     * description shows the device count and the total days, getDay() × mTime.
     */
    private void countMoney() {
        money = mProductInfo.getPrice() * mDeviceCount * mTime;
        binding.tvMoney.setText(FormatHelper.getInstance().formatCny(money));
        binding.tvDes.setText(ResHelper.getString(R.string.product_buy_des, mDeviceCount, mProductInfo.getDay() * mTime));
    }

    /**
     * A successful bill must carry a non-empty BillID, which is then used to request an order from
     * the matching pay channel.
     */
    private void handleBill(RequestInfo info) {
        closeAllDialog();
        if (info.isOk()) {
            String billID = ConvertHelper.getInstance().getStr(JsonHelper.get(info.data, "BillID"));
            if (StringUtils.isEmpty(billID)) {
                showDialogTips(R.string.get_order_fail);
            } else {
                // Only Alipay and WeChat start a channel order here.
                if (mPayType == payTypeAli) {
                    getRequest().productAliOrder(Msg_Ali, billID);
                } else if (mPayType == payTypeWx) {
                    getRequest().productWxOrder(Msg_Wx, billID);
                }
            }

        } else {
            showDialogTips(info.getErrorMsg());
        }
    }

    private void handleAli(RequestInfo info) {
        if (info.isOk()) {
            payAli(info.data);
        } else {
            // Status -20 means the order was already paid, so it is shown as a success rather than
            // an error.
            if (info.status == -20) {//订单已支付
                showPaySuccess(R.string.order_payed);
            } else {
                showDialogTips(info.getErrorMsg());
            }
        }
    }

    /**
     * The Alipay call runs on a new thread. Its PayResult is passed to sendMessage as
     * Msg_Pay_Result, so the outcome is handled in receiveMessage.
     */
    private void payAli(String order) {
        log(order);
        Runnable payRunnable = () -> {
            PayResult result = AliPayUtils.pay(this, order);
            Message msg = new Message();
            msg.what = Msg_Pay_Result;
            msg.obj = result;
            sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Copies the server's WeChat prepay data into a PayReq and sends it to the WeChat app once
     * checkArgs accepts it. Either a parse failure or a failed check ends in get_order_fail.
     */
    private void handleWx(RequestInfo info) {
        if (info.isOk()) {
            WxPayInfo wxPayInfo = JsonHelper.parseObject(info.data, WxPayInfo.class);
            if (wxPayInfo != null) {
                PayReq req = new PayReq();
                req.appId = wxPayInfo.getAppid();
                req.partnerId = wxPayInfo.getPartnerid();
                req.prepayId = wxPayInfo.getPrepayid();
                req.packageValue = wxPayInfo.getPackageValue();
                req.nonceStr = wxPayInfo.getNoncestr();
                req.timeStamp = wxPayInfo.getTimestamp();
                req.sign = wxPayInfo.getSign();
                if (req.checkArgs()) {//参数是否正常
                    // The API is created without an app ID and then registered with the ID from
                    // the order, so each request uses the app ID the server returned.
                    IWXAPI api = WXAPIFactory.createWXAPI(this, null);
                    api.registerApp(req.appId);
                    api.sendReq(req);
                    return;
                }

            }
            showDialogTips(R.string.get_order_fail);
        } else {
            if (info.status == -20) {//订单已支付
                showPaySuccess(R.string.order_payed);
            } else {
                showDialogTips(info.getErrorMsg());
            }
        }
    }

    /**
     * 支付结果回调
     */
    public void onWxPayBack(Object obj) {
        // The result is handled 800 ms later on a Handler bound to the calling thread's Looper. In
        // the WeChat SDK, errCode 0 means success and -2 means the user cancelled; any other code
        // is shown with its error text.
        closeAllDialog();
        Runnable runnable = () -> {
            BaseResp resp = (BaseResp) obj;
            int type = resp.getType();
            if (type == ConstantsAPI.COMMAND_PAY_BY_WX) {
                if (resp.errCode == 0) {
                    UmUtils.pay(mProductInfo.getProductName(), money);
                    showPaySuccess(R.string.pay_success);
                } else if (resp.errCode == -2) {
                    showToast(R.string.pay_cancel);
                } else {
                    showDialogTips(ResHelper.getString(R.string.pay_error) + "Code:" + resp.errCode + " Err:" + resp.errStr);
                }
            }
        };
        new Handler().postDelayed(runnable, 800);
    }

    /**
     * The three dialog callbacks act alike, so however the dialog is dismissed, the n_pay_success
     * notification is sent and the screen closes.
     */
    private void showPaySuccess(Object msg) {
        showDialog(msg, R.string.sure, new OnDialogClickListener() {
            @Override
            public void onClickLeftButton() {
                tdApp.getInstance().getNotificationCenter().sendNotification("n_pay_success", null);
                finish();
            }

            @Override
            public void onClickRightButton() {
                tdApp.getInstance().getNotificationCenter().sendNotification("n_pay_success", null);
                finish();
            }

            @Override
            public void onClose() {
                tdApp.getInstance().getNotificationCenter().sendNotification("n_pay_success", null);
                finish();
            }
        });
    }


    /**
     * Both outcomes go through updateProduct; an error passes a null list, which shows
     * product_not_exist.
     */
    ProductHelper.productCallBack mProductCallBack = new ProductHelper.productCallBack() {
        @Override
        public void onSuccess(List<ProductInfo> productInfos) {
            updateProduct(productInfos, null);
        }

        @Override
        public void onError(String msg) {
            updateProduct(null, msg);

        }
    };

    /**
     * Switches to the UI thread because the callback may come from another thread. On the first
     * load it takes the product whose ID equals the service's DefProductID, or the first item when
     * none matches, and draws it. Later loads open the selection dialog, which is created only
     * once and reused.
     */
    private void updateProduct(List<ProductInfo> productInfos, String msg) {
        runOnUiThread(() -> {
            if (ListUtils.isEmpty(productInfos)) {
                showDialogTips(R.string.product_not_exist);
                return;
            }
            if (mProductInfo == null) {
                mProductInfo = productInfos.get(0);
                if (mUserServiceInfo != null) {
                    for (ProductInfo item : productInfos) {
                        if (item.getProductID() == mUserServiceInfo.DefProductID) {
                            mProductInfo = item;
                            break;
                        }
                    }
                }
                updateView();
                return;
            }
            if (mDialogProduct == null) {
                mDialogProduct = new DialogProduct(this, onProductSelect);
            }
            mDialogProduct.show(productInfos, mProductInfo);
        });
    }

    /**
     * Shows only the channels the config allows. Alipay is preferred; WeChat is chosen only when
     * Alipay is unsupported, and when neither is supported the type stays Alipay with both rows
     * hidden. A null config leaves the view unchanged.
     */
    public void callBackPayConfig(Object object) {
        PayConfigInfo payConfigInfo = (PayConfigInfo) object;

        if (payConfigInfo != null) {

            int type = payTypeAli;
            if (payConfigInfo.isSupportZfb()) {
                binding.viewPayZfb.setVisibility(View.VISIBLE);
            } else {
                binding.viewPayZfb.setVisibility(View.GONE);
            }
            if (payConfigInfo.isSupportWx()) {
                if (!payConfigInfo.isSupportZfb()) {
                    type = payTypeWx;
                }
                binding.viewPayWx.setVisibility(View.VISIBLE);

            } else {
                binding.viewPayWx.setVisibility(View.GONE);
            }
            changePayType(type);
        }
    }


}
