/*
 * Lists online clients as display-only rows, each showing an IP address and a last-active time
 * with no click handling. setData merges paged results into one OnlineClientData kept for the
 * adapter's lifetime. A page with index 0 clears what is held first, and any later page is
 * appended. clearData empties the list and redraws.
 */
package cn.veltabex.tudou.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.veltabex.tudou.databinding.ItemOnlineClientBinding;

import com.lt.common.ListUtils;
import com.xy.vpnsdk.bean.OnlineClientData;

public class AdapterOnlineClient extends BaseAdapter {
    /**
     * Never reassigned after construction, so callers of getData always get the same instance that
     * setData fills.
     */
    private OnlineClientData data;

    public AdapterOnlineClient() {
        data = new OnlineClientData();
    }

    @Override
    public int getCount() {
        return ListUtils.getSize(data.getData());
    }

    public OnlineClientData.OnlineClientInfo getItemData(int position) {
        if (position < getCount()) {
            return data.getData().get(position);
        }
        return null;
    }

    public OnlineClientData getData() {
        return data;
    }

    public void setData(OnlineClientData data) {
        if (data == null) return;
        // Index 0 marks a fresh load; without this clear a refresh would append duplicates after
        // the old rows.
        if (data.getPageIndex() == 0) {
            this.data.clear();
        }
        // Paging fields take the newest page's values, while the rows accumulate across pages.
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
        ItemOnlineClientBinding holder;
        if (convertView == null) {
            ItemOnlineClientBinding binding = ItemOnlineClientBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
            holder = binding;
        } else {
            holder = (ItemOnlineClientBinding) convertView.getTag();
        }
        OnlineClientData.OnlineClientInfo data = getItemData(position);
        if (data != null) {
            // Both values are shown exactly as the data object returns them, with no formatting.
            holder.tvIp.setText(data.getIP());
            holder.tvTime.setText(data.getLastActiveTime());
        }
        return convertView;
    }
}
