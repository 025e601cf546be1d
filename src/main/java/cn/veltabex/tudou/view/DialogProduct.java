/*
 * Lets the user pick one product on a wheel inside a dialog pinned to the bottom of the screen at
 * full screen width. show fills the wheel with product names and starts it on the current product,
 * and scrolling replaces the held product. Confirm closes the dialog and hands that product to the
 * onProductSelect callback, while cancel only closes it. The binding comes from onCreate, so show
 * relies on showDialog having created the dialog before the wheel is filled.
 */
package cn.veltabex.tudou.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.adapter.ArrayWheelAdapter;
import cn.veltabex.tudou.databinding.DialogProductBinding;

import com.contrarywind.listener.OnItemSelectedListener;
import com.lt.app.ResHelper;
import com.lt.base.BaseDialog;
import com.lt.common.ListUtils;
import com.lt.phone.ScreenHelper;
import com.xy.vpnsdk.bean.ProductInfo;

import java.util.ArrayList;
import java.util.List;

public class DialogProduct extends BaseDialog {
    private DialogProductBinding binding;
    private int mSelectIndex = 0;
    private List<ProductInfo> mList;
    /**
     * Holds the product given to show until the wheel reports a selection, so confirming without
     * scrolling returns that product unchanged, even when it is not in the list or is null.
     */
    private ProductInfo mProductInfo;
    private OnItemSelectedListener itemSelectedListener = index -> {
        // The bound check keeps a row past the end of the list, such as the placeholder row added
        // for an empty list, from being read from it, and the held product then stays as it was.
        if (index < ListUtils.getSize(mList)) {
            mProductInfo = mList.get(index);
        }
    };
    private onProductSelect mOnProductSelect;

    public DialogProduct(Activity mActivity, onProductSelect mOnProductSelect) {
        super(mActivity, R.style.dialog_my);
        this.mActivity = mActivity;
        this.mOnProductSelect = mOnProductSelect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        binding = DialogProductBinding.inflate(getLayoutInflater());
        getWindow().setContentView(binding.getRoot());
        getWindow().setGravity(Gravity.BOTTOM);
        setDialogSize(ScreenHelper.getScreenWidth(), 0);
        binding.wheelView.setCyclic(false);
        binding.wheelView.setTextXOffset(0);
        binding.viewSure.setOnClickListener(v -> clickView(v));
        binding.viewCancel.setOnClickListener(v -> clickView(v));
    }

    public void show(List<ProductInfo> list, ProductInfo productInfo) {
        if (showDialog()) {
            this.mProductInfo = productInfo;
            this.mList = list;
            // Reset on every call so the row from an earlier showing does not carry over.
            this.mSelectIndex = 0;
            List<String> names = new ArrayList<>();
            if (!ListUtils.isEmpty(mList)) {
                for (int i = 0; i < mList.size(); i++) {
                    // The wheel starts on the row whose product ID matches the current product.
                    // With no match, it starts on the first row.
                    if (mProductInfo != null && mProductInfo.getProductID() == mList.get(i).getProductID()) {
                        mSelectIndex = i;
                    }
                    names.add(mList.get(i).getProductName());
                }
            } else {
                // An empty list still gets one placeholder row so the wheel is not blank.
                names.add(ResHelper.getString(R.string.product_not_exist));
            }
            binding.wheelView.setAdapter(new ArrayWheelAdapter<>(names));
            binding.wheelView.setCurrentItem(mSelectIndex);
            binding.wheelView.setOnItemSelectedListener(itemSelectedListener);
        }
    }

    private void clickView(View view) {
        int id = view.getId();
        if (id == R.id.view_cancel) {
            close();
        } else if (id == R.id.view_sure) {
            // The dialog closes before the callback runs, and the callback gets the held product,
            // which is null if show was given null and the wheel was never scrolled.
            close();
            if (mOnProductSelect != null) {
                mOnProductSelect.onSelect(mProductInfo);
            }
        }
    }

    public interface onProductSelect {
        void onSelect(ProductInfo productInfo);
    }
}
