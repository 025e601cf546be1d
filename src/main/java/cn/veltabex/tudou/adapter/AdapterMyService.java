/*
 * Shows a paged list of the user's services with expiry, id, line count, name and remaining time.
 * The renew controls appear only when a service can be renewed. setData merges each incoming page
 * into one UserServiceData kept for the adapter's lifetime. Taps on either renew control are
 * sorted by view id and passed with the row's service info to the onItemClick callback.
 */
package cn.veltabex.tudou.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.databinding.ItemMyServiceBinding;
import cn.veltabex.tudou.utils.CommonUtils;

import com.lt.common.ConvertHelper;
import com.lt.common.ListUtils;
import com.xy.vpnsdk.bean.UserServiceData;

public class AdapterMyService extends BaseAdapter {
    /**
     * Created in the constructor and only changed in place afterwards, so getData never returns
     * null.
     */
    private UserServiceData data;
    private onItemClick mOnItemClick;

    public AdapterMyService(onItemClick onItemClick) {
        mOnItemClick = onItemClick;
        data = new UserServiceData();
    }

    @Override
    public int getCount() {
        return ListUtils.getSize(data.getData());
    }

    public UserServiceData.UserServiceInfo getItemData(int position) {
        if (position < getCount()) {
            return data.getData().get(position);
        }
        return null;
    }

    public UserServiceData getData() {
        return data;
    }

    public void setData(UserServiceData data) {
        if (data == null) return;
        // Page index 0 starts over: page 0 replaces the contents and any other page is appended
        // after what is already held, in arrival order.
        if (data.getPageIndex() == 0) {
            this.data.clear();
        }
        // The paging fields always take the latest page's values, so they describe the last page
        // received rather than everything held.
        this.data.setPageIndex(data.getPageIndex());
        this.data.setPageSize(data.getPageSize());
        this.data.setTotalCount(data.getTotalCount());
        this.data.addData(data.getData());
        notifyDataSetChanged();
    }

    public void clearData() {
        data.clear();
        notifyDataSetChanged();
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
        ItemMyServiceBinding holder;
        if (convertView == null) {
            ItemMyServiceBinding binding = ItemMyServiceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
            holder = binding;
        } else {
            holder = (ItemMyServiceBinding) convertView.getTag();
        }
        UserServiceData.UserServiceInfo data = getItemData(position);
        if (data != null) {
            holder.tvExpireTime.setText(data.ExpireTime);
            holder.tvId.setText(data.ServiceID);
            holder.tvDeviceCount.setText(String.valueOf(data.LineCount));
            holder.tvName.setText(data.ServiceName);
            // RemainTime goes through CommonUtils.getFriendlyTime instead of being shown raw.
            holder.tvSurplusTime.setText(CommonUtils.getFriendlyTime(data.RemainTime));
            // Both renew controls share one listener, and the tag tells it which row was tapped;
            // both are reset on every bind because views are recycled.
            holder.tvRenewDetail.setTag(position);
            holder.tvRenewDetail.setOnClickListener(listener);
            holder.tvRenew.setTag(position);
            holder.tvRenew.setOnClickListener(listener);
            // The else branch hides the controls again on views recycled from a renewable row.
            if (data.CanRenew){
                holder.viewOpt.setVisibility(View.VISIBLE);
            }else {
                holder.viewOpt.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    private View.OnClickListener listener = v -> {
        int position = ConvertHelper.getInstance().getInt(v.getTag());
        UserServiceData.UserServiceInfo data = null;
        // Uses the same bounds rule as getItemData, so a stale position past the end yields no
        // callback.
        if (position < ListUtils.getSize(AdapterMyService.this.data.getData())){
            data = AdapterMyService.this.data.getData().get(position);
        }
        if (mOnItemClick != null && data != null) {
            // Only the two renew ids are handled; any other id falls through silently.
            switch (v.getId()) {
                case R.id.tv_renew:
                    mOnItemClick.clickRenew(data);
                    break;
                case R.id.tv_renew_detail:    //续费详情
                    mOnItemClick.clickDetail(data);
                    break;
            }
        }
    };

    /**
     * Implemented by the screen using this adapter, which receives the full service info of the
     * tapped row.
     */
    public interface onItemClick {
        void clickRenew(UserServiceData.UserServiceInfo data);

        void clickDetail(UserServiceData.UserServiceInfo data);
    }
}
