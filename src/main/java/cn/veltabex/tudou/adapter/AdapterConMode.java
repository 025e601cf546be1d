/*
 * Lists the connection modes from an integer array resource and marks the one the SDK currently
 * reports. Tapping a different row makes it the SDK's connect mode, clears the stored area and
 * redraws. Tapping the marked row does nothing. ComUtils turns each mode value into its label.
 */
package cn.veltabex.tudou.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.databinding.ItemSelectTextviewBinding;

import com.lt.common.ConvertHelper;
import com.xy.vpnsdk.util.ComUtils;
import com.xy.vpnsdk.xyOpenSdk;
import com.xy.vpnsdk.xySetting;

public class AdapterConMode extends BaseAdapter {
    private int[] mList;
    /**
     * Holds a mode value from the array, not a row index, and is compared directly against row
     * values.
     */
    private int mSelect;

    public AdapterConMode(Activity activity) {
        mList = activity.getResources().getIntArray(R.array.con_mode);
        mSelect = xyOpenSdk.getInstance().getConnectMode();
    }

    @Override
    public int getCount() {
        return mList == null?0:mList.length;
    }

    public int getData(int position) {
        if (position < getCount()) {
            return mList[position];
        }
        // -1 means no such row; getView and the listener both skip -1, so an array entry of -1
        // could be neither shown nor chosen.
        return -1;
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
            // The listener is attached once at inflation; only the position tag is refreshed on
            // each bind.
            binding.container.setOnClickListener(listener);
            convertView.setTag(binding);
            holder = binding;
        } else {
            holder = (ItemSelectTextviewBinding) convertView.getTag();
        }
        holder.container.setTag(position);
        int data = getData(position);
        if (data != -1) {
            holder.tvContent.setText(ComUtils.getConnectModeStr(data));
            if (data == mSelect){
                holder.ivCheck.setImageResource(R.drawable.img_selected);
            }else{
                holder.ivCheck.setImageResource(R.drawable.img_unselected);
            }
        }
        return convertView;
    }

    private View.OnClickListener listener = v -> {
        // -1 is the fallback for a tag that cannot be read as an int, and it is rejected on the
        // next line.
        int position = ConvertHelper.getInstance().getInt(v.getTag(),-1);
        if (position == -1) return;
        int data = getData(position);
        if (data != -1) {
            if (data != mSelect) {
                mSelect = data;
                xyOpenSdk.getInstance().setConnectMode(mSelect);
                // The stored province and city become empty, so AdapterArea starts with no
                // selection and AdapterCity clears its selection the next time they read
                // xySetting.
                xySetting.getInstance().setArea("","");
                notifyDataSetChanged();
            }
        }
    };
}
