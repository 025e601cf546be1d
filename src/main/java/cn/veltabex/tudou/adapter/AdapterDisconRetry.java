/*
 * Offers reconnect-retry choices from a string array resource, each either a number of seconds or
 * "-1". The chosen value is kept in the xySetting preference "key_reconnect_retry". It is read
 * once at construction with "-1" as the default and written back on every change. Rows are marked
 * by a case-insensitive string comparison of each value with the chosen one.
 */
package cn.veltabex.tudou.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.databinding.ItemSelectTextviewBinding;

import com.lt.app.ResHelper;
import com.lt.common.ConvertHelper;
import com.lt.common.StringUtils;
import com.xy.vpnsdk.xySetting;

public class AdapterDisconRetry extends BaseAdapter {
    private String[] mList;
    /**
     * Holds the raw array string rather than an index, matching what is stored in the preference.
     */
    private String mSelect;

    public AdapterDisconRetry(Activity activity) {
        mList = activity.getResources().getStringArray(R.array.key_reconnect_retry);
        mSelect = xySetting.getInstance().getPreference().getString("key_reconnect_retry", "-1");
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.length;
    }

    public String getData(int position) {
        if (position < getCount()) {
            return mList[position];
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
        ItemSelectTextviewBinding holder;
        if (convertView == null) {
            ItemSelectTextviewBinding binding = ItemSelectTextviewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            convertView = binding.getRoot();
            binding.container.setOnClickListener(listener);
            convertView.setTag(binding);
            holder = binding;
        } else {
            holder = (ItemSelectTextviewBinding) convertView.getTag();
        }
        // Refreshed on each bind so that the listener attached once at inflation reads the row
        // currently shown.
        holder.container.setTag(position);
        String data = getData(position);
        if (!StringUtils.isBlank(data)) {
            // "-1" is shown with the limited_time string; any other value fills the s_second
            // template, so "5" is formatted as that template with 5.
            if ("-1".equals(data)){
                holder.tvContent.setText(R.string.limited_time);
            }else {
                holder.tvContent.setText(ResHelper.getString(R.string.s_second, data));
            }
            // data is non-blank here, so comparing from data's side works even when mSelect is
            // null.
            if (data.equalsIgnoreCase(mSelect)) {
                holder.ivCheck.setImageResource(R.drawable.img_selected);
            } else {
                holder.ivCheck.setImageResource(R.drawable.img_unselected);
            }
        }
        return convertView;
    }

    private View.OnClickListener listener = v -> {
        int position = ConvertHelper.getInstance().getInt(v.getTag(), -1);
        if (position == -1) return;
        String data = getData(position);
        // Out-of-range rows give null and are ignored, and re-tapping the current value writes
        // nothing.
        if (data != null && !data.equalsIgnoreCase(mSelect)) {
                mSelect = data;
                xySetting.getInstance().getPreference().putString("key_reconnect_retry", mSelect);
                notifyDataSetChanged();
        }
    };
}
