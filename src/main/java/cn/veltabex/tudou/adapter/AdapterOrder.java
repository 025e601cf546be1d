/*
 * Shows product promotion images, each loaded with Glide from the server host joined to the
 * product's image path. MyCustomTarget sizes each image from a width derived from the screen
 * width. Tapping an image passes that product to the OnItemClickListener. The host is read from
 * xySetting's server info at construction and read again in getUrl while it is still empty.
 * updateData swaps the list and redraws.
 */
package cn.veltabex.tudou.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import cn.veltabex.tudou.GlideApp;
import cn.veltabex.tudou.databinding.ItemOrderBinding;
import cn.veltabex.tudou.utils.MyCustomTarget;

import com.lt.common.ConvertHelper;
import com.lt.common.DebugHelper;
import com.lt.common.ListUtils;
import com.lt.common.StringUtils;
import com.lt.phone.ScreenHelper;
import com.xy.vpnsdk.bean.ProductInfo;
import com.xy.vpnsdk.bean.ServerInfo;
import com.xy.vpnsdk.l.OnItemClickListener;
import com.xy.vpnsdk.xySetting;

import java.util.List;

/**
 * 产品列表
 */
public class AdapterOrder extends BaseAdapter {
    private List<ProductInfo> mList;
    private OnItemClickListener itemClickListener;
    /**
     * Stays empty until a server info passes check(); getUrl keeps retrying until then.
     */
    private String url = "";
    /**
     * Glide requests are started with this fragment, so they follow its lifecycle.
     */
    private Fragment mFragment;
    private int mWidth;

    public AdapterOrder(Fragment fragment,OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
        mFragment = fragment;
        ServerInfo info = xySetting.getInstance().getServer();
        if (info != null && info.check()) {
            url = info.Host;
        }
        // Computed once, as the screen width minus 30 passed through dip2px, and handed to every
        // image target.
        mWidth = ScreenHelper.getScreenWidth() - ScreenHelper.getInstance().dip2px(30);
    }

    @Override
    public int getCount() {
        return ListUtils.getSize(mList);
    }

    public ProductInfo getData(int position) {
        if (position < getCount()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemOrderBinding holder;
        if (convertView == null) {
            ItemOrderBinding binding = ItemOrderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
            holder = binding;
            // The listener is attached only when a row is first inflated; the position tag is
            // refreshed on every bind.
            holder.ivProduct.setOnClickListener(listener);
        } else {
            holder = (ItemOrderBinding) convertView.getTag();
        }
        ProductInfo data = getData(position);
        if (data != null) {
            holder.ivProduct.setTag(position);
            // Logs the exact URL passed to Glide below.
            DebugHelper.logE(getUrl() + data.getPromotionMImg());
            // The URL is plain concatenation with no separator added, so the host and image path
            // must already fit together.
            GlideApp.with(mFragment).load(getUrl() + data.getPromotionMImg()).into(new MyCustomTarget(holder.ivProduct,mWidth));
        }
        return convertView;
    }

    private View.OnClickListener listener = v -> {
        if (itemClickListener != null) {
            // -1 is the fallback for an unreadable tag, and no callback fires in that case.
            int position = ConvertHelper.getInstance().getInt(v.getTag(), -1);
            if (position != -1) {
                itemClickListener.onClickItem(getData(position));
            }
        }
    };

    /**
     * 刷新列表
     */
    public void updateData(List<ProductInfo> data) {
        mList = data;
        notifyDataSetChanged();
    }

    private String getUrl() {
        // Once a valid host is cached it is never read again, so this adapter keeps using the
        // first host it found.
        if (StringUtils.isEmpty(url)) {
            ServerInfo info = xySetting.getInstance().getServer();
            if (info != null && info.check()) {
                url = info.Host;
            }
        }
        return url;
    }
}
