/*
 * Shows the product list and an optional banner image for the mall tab. On each resume it fetches
 * products only while the list is still empty, redraws the banner and asks the SDK for the pay
 * config. ProductHelper reports back through mProductCallBack, and updateProduct moves that result
 * onto the UI thread to fill AdapterOrder and toggle the empty view. The banner is driven by the
 * "k_banner_order" value in DataHolder, read by callBackBanner both on resume and when that
 * notification fires. init creates mAdapter and mProductHelper, and requestProductList depends on
 * both.
 */
package cn.veltabex.tudou.ui.index;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;

import cn.veltabex.tudou.GlideApp;
import cn.veltabex.tudou.R;
import cn.veltabex.tudou.adapter.AdapterOrder;
import cn.veltabex.tudou.databinding.ViewMallBinding;
import cn.veltabex.tudou.plug.EmptyViewHelper;
import cn.veltabex.tudou.plug.ProductHelper;
import cn.veltabex.tudou.tdApp;
import cn.veltabex.tudou.act.BaseFragmentMy;
import cn.veltabex.tudou.act.product.ActProduct;
import cn.veltabex.tudou.ui.user.ActServices;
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

public class FmMall extends BaseFragmentMy<cn.veltabex.tudou.act.index.ActIndex, ViewMallBinding> {
    private AdapterOrder mAdapter;
    private ProductHelper mProductHelper;
    private EmptyViewHelper mEmptyViewHelper;

    /**
     * A null item is ignored; otherwise the product is put in DataHolder under "ActProduct" before
     * ActProduct starts, and that is how the chosen product is handed over.
     */
    private OnItemClickListener itemClickListener = (value) -> {
        if (value != null) {
            ProductInfo info = (ProductInfo) value;
            DataHolder.getInstance().setData("ActProduct", info);
            startAct(ActProduct.class);
        }
    };
    /**
     * Only codes above 10000 are looked at, and a reply with no RequestInfo just shows the
     * bad_request toast.
     */
    protected void receiveMessage(Message message) {
        if (message.what > 10000) {
            RequestInfo info = (RequestInfo) message.obj;
            if(info == null){
                showToast(R.string.bad_request);
                return;
            }
        }
    }

    protected View getLayoutView() {
        binding = ViewMallBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    public void onResume() {
        super.onResume();

        // The banner is refreshed here with a null notification, because callBackBanner ignores
        // its argument.
        requestProductList();
        callBackBanner(null);
        xyOpenSdk.getInstance().getPayConfig();
    }

    public void init() {
        binding.tvRenewNow.setOnClickListener(view -> startAct(ActServices.class));

        binding.listView.setCacheColorHint(Color.TRANSPARENT);
        binding.listView.setDivider(new ColorDrawable(ResHelper.getInstance().getColor(R.color.Transparent)));
        binding.listView.setSelector(new ColorDrawable(ResHelper.getInstance().getColor(R.color.Transparent)));
        binding.listView.setPadding(0, ScreenHelper.getInstance().dip2px(10), 0, ScreenHelper.getInstance().dip2px(10));
        binding.listView.setDividerHeight(ScreenHelper.getInstance().dip2px(10));
        mAdapter = new AdapterOrder(this,itemClickListener);
        binding.listView.setAdapter(mAdapter);
        mProductHelper = new ProductHelper(mProductCallBack);

        // Removing first keeps a repeated init from registering the same observer twice.
        tdApp.getInstance().getNotificationCenter().removeObserver(this,"k_banner_order");
        // The third argument matches the name of callBackBanner below, so the two must stay in
        // step.
        tdApp.getInstance().getNotificationCenter().addObserver(this,"k_banner_order","callBackBanner");
        // "--" marks the banner as closed by the user
        binding.ivBannerClose.setOnClickListener(view -> {
            // Storing "--" makes every later callBackBanner hide the banner until the stored value
            // is replaced.
            DataHolder.getInstance().setDataL("k_banner_order","--");
            binding.viewBanner.setVisibility(View.GONE);
            }
        );
    }

    private void requestProductList() {
        // A list that already has rows is kept across resumes and is not fetched again; the
        // progress dialog opened here is closed by closeAllDialog in updateProduct.
        if(mAdapter.getCount() == 0){
            showProgressDialog();
            mProductHelper.get();
        }
    }

    private ProductHelper.productCallBack mProductCallBack = new ProductHelper.productCallBack() {
        @Override
        public void onSuccess(List<ProductInfo> list) {
            updateProduct(list,null);
        }

        @Override
        public void onError(String message) {
            updateProduct(null,message);
        }
    };
    /**
     * Success arrives as (list, null) and failure as (null, message); the work is skipped when
     * there is no activity or the fragment is no longer visible.
     */
    private void updateProduct(List<ProductInfo> list, String message) {
        Runnable runnable = () -> {
            if (!isVisible()) {
                return;
            }

            closeAllDialog();
            if (!StringUtils.isEmpty(message)) showMsg(message);

            mAdapter.updateData(list);
            // An empty result shows the empty_product_list tip dialog.
            if (ListUtils.isEmpty(list)) {
                showDialogTips(R.string.empty_product_list);
            }
            // Without an activity there is no empty-view helper, so the empty state is left
            // unchanged.
            if (getEmptyViewHelper() == null) {
                return;
            }
            if (mAdapter.getCount() == 0) {
                getEmptyViewHelper().add();
            } else {
                getEmptyViewHelper().remove();
            }
        };
        if(getActivity() != null){
            getActivity().runOnUiThread(runnable);
        }
    }
    /**
     * Created on first use and bound to listView once, and only while an activity is attached.
     */
    private EmptyViewHelper getEmptyViewHelper(){
        if(mEmptyViewHelper == null && getActivity() != null){
            mEmptyViewHelper = new EmptyViewHelper(this);
            mEmptyViewHelper.init(binding.listView);
        }
        return mEmptyViewHelper;
    }

    public void callBackBanner(Object notification) {
        if (!isVisible()) {
            return;
        }
        log("callBackBanner");
        String banner = ConvertHelper.getInstance().getStr(DataHolder.getInstance().getDataL("k_banner_order"));
        // An empty value or the "--" close marker hides the banner.
        if(StringUtils.isEmpty(banner) || banner.equals("--")){
            binding.viewBanner.setVisibility(View.GONE);
            return;
        }
        ServerInfo server = xySetting.getInstance().getServer();
        binding.viewBanner.setVisibility(View.VISIBLE);
        // The banner stays visible even if the server is missing or fails check(); only the image
        // load is skipped. The URL is Host plus the stored path, e.g. "h/" + "b.png" gives
        // "h/b.png".
        if (server != null && server.check()) {
            String url = server.Host + banner;
            log(url);
            GlideApp.with(this)
                    .load(url)
                    .into(new MyCustomTarget(binding.ivAd));
        }
    }
}
