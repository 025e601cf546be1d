/*
 * Lists purchasable products and an optional banner image, and opens a product screen when an item
 * is tapped. onResume asks ProductHelper for the list (only while the adapter is empty), and its
 * callback hands the result to updateProduct, which switches to the UI thread to fill the adapter
 * and show or hide the empty view. The banner is driven by the "k_banner_order" value in
 * DataHolder: callBackBanner reads it on resume and whenever the notification center posts that
 * key. The close button writes "--" there, which keeps the banner hidden.
 */
package cn.veltabex.tudou.act.index;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;

import cn.veltabex.tudou.GlideApp;
import cn.veltabex.tudou.R;
import cn.veltabex.tudou.act.BaseFragmentMy;
import cn.veltabex.tudou.act.product.ActProduct;
import cn.veltabex.tudou.act.user.ActServices;
import cn.veltabex.tudou.adapter.AdapterOrder;
import cn.veltabex.tudou.databinding.ViewMallBinding;
import cn.veltabex.tudou.plug.EmptyViewHelper;
import cn.veltabex.tudou.plug.ProductHelper;
import cn.veltabex.tudou.tdApp;
import cn.veltabex.tudou.utils.MyCustomTarget;

import com.lt.app.DataHolder;
import com.lt.app.ResHelper;
import com.lt.common.ConvertHelper;
import com.lt.common.ListUtils;
import com.lt.common.StringUtils;
import com.lt.phone.ScreenHelper;
import com.xy.vpnsdk.bean.ProductInfo;
import com.xy.vpnsdk.bean.RequestInfo;
import com.xy.vpnsdk.bean.ServerInfo;
import com.xy.vpnsdk.l.OnItemClickListener;
import com.xy.vpnsdk.xyOpenSdk;
import com.xy.vpnsdk.xySetting;

import java.util.List;

public class FmMall extends BaseFragmentMy<ActIndex,ViewMallBinding> {

    /**
     * Created lazily by getEmptyViewHelper, because it needs an attached activity and the list
     * view.
     */
    private EmptyViewHelper mEmptyViewHelper;
    private AdapterOrder mAdapter;
    private ProductHelper mProductHelper;

    @Override
    protected void receiveMessage(Message msg) {
        // Request results use ids above 10000. A null result object means the request failed, so
        // only a toast is shown.
        if (msg.what > 10000) {
            RequestInfo requestInfo = (RequestInfo) msg.obj;
            if (requestInfo == null) {
                showToast(R.string.bad_request);
            }
        }
    }

    @Override
    protected View getLayoutView() {
        binding = ViewMallBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        requestProductList();
        // The banner is refreshed directly on resume as well as when the notification center calls
        // it.
        callBackBanner(null);
        xyOpenSdk.getInstance().getPayConfig();
    }

    @Override
    public void init() {
        binding.tvRenewNow.setOnClickListener(v -> startAct(ActServices.class));
        binding.listView.setCacheColorHint(Color.TRANSPARENT);
        binding.listView.setDivider(new ColorDrawable(ResHelper.getInstance().getColor(R.color.Transparent)));
        binding.listView.setSelector(new ColorDrawable(ResHelper.getInstance().getColor(R.color.Transparent)));
        binding.listView.setPadding(0, ScreenHelper.getInstance().dip2px(10), 0, ScreenHelper.getInstance().dip2px(10));
        binding.listView.setDividerHeight(ScreenHelper.getInstance().dip2px(10));
        mAdapter = new AdapterOrder(this, itemClickListener);
        binding.listView.setAdapter(mAdapter);
        mProductHelper = new ProductHelper(mProductCallBack);
        // re-register so the banner callback is not added twice
        tdApp.getInstance().getNotificationCenter().removeObserver(this, "k_banner_order");
        // callBackBanner is registered by name, so its name and its single Object parameter are
        // tied to this string.
        tdApp.getInstance().getNotificationCenter().addObserver(this, "k_banner_order", "callBackBanner");
        binding.ivBannerClose.setOnClickListener(v -> {
            // "--" marks the banner as dismissed. callBackBanner treats it like an empty value and
            // keeps the view hidden.
            DataHolder.getInstance().setDataL("k_banner_order", "--");
            binding.viewBanner.setVisibility(View.GONE);
        });
    }


    private void requestProductList() {
        // The fetch runs only while the list is empty, so later resumes reuse the loaded products
        // instead of asking again.
        if (mAdapter.getCount() == 0) {
            showProgressDialog();
            mProductHelper.get();
        }
    }


    /**
     * Handles both success (list, null msg) and error (null list, msg). The work is posted to the
     * UI thread, and it is dropped when the fragment has no activity or is no longer visible.
     */
    private void updateProduct(final List<ProductInfo> list, final String msg) {
        Runnable runnable = () -> {
            if (!isVisible()) {
                return;
            }
            closeAllDialog();
            if (!StringUtils.isEmpty(msg)) {
                showMsg(msg);
            }
            mAdapter.updateData(list);
            // An empty or failed result also shows a tips dialog, in addition to any error
            // message.
            if (ListUtils.isEmpty(list)) {
                showDialogTips(R.string.empty_product_list);
            }
            // The empty view is toggled by the adapter's count after the update, not by the list
            // that was passed in.
            if (getEmptyViewHelper() == null) {
                return;
            }
            if (mAdapter.getCount() == 0) {
                getEmptyViewHelper().add();
            } else {
                getEmptyViewHelper().remove();
            }
        };
        if (getActivity() != null) {
            getActivity().runOnUiThread(runnable);
        }
    }

    private EmptyViewHelper getEmptyViewHelper() {
        if (mEmptyViewHelper == null && getActivity() != null) {
            mEmptyViewHelper = new EmptyViewHelper(this);
            mEmptyViewHelper.init(binding.listView);
        }
        return mEmptyViewHelper;
    }


    /**
     * Tapped items are passed to ActProduct through DataHolder under the "ActProduct" key before
     * that screen starts.
     */
    private final OnItemClickListener itemClickListener = value -> {
        if (value == null) {
            return;
        }
        ProductInfo productInfo = (ProductInfo) value;
        DataHolder.getInstance().setData("ActProduct", productInfo);
        startAct(ActProduct.class);
    };

    private final ProductHelper.productCallBack mProductCallBack = new ProductHelper.productCallBack() {
        @Override
        public void onSuccess(List<ProductInfo> list) {
            updateProduct(list, null);
        }

        @Override
        public void onError(final String msg) {
            updateProduct(null, msg);
        }
    };

    public void callBackBanner(Object notification) {
        if (isVisible()) {
            log("callBackBanner");
            String banner = ConvertHelper.getInstance().getStr(DataHolder.getInstance().getDataL("k_banner_order"));
            if (StringUtils.isEmpty(banner) || banner.equals("--")) {
                binding.viewBanner.setVisibility(View.GONE);
            } else {
                ServerInfo server = xySetting.getInstance().getServer();
                binding.viewBanner.setVisibility(View.VISIBLE);
                // Without a server that passes check(), the banner area is shown but no image is
                // loaded into it.
                if (server != null && server.check()) {
                    String url = server.Host + banner;
                    log(url);
                    GlideApp.with(this).load(url).into(new MyCustomTarget(binding.ivAd));
                }
            }
        }

    }
}
