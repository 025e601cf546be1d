/*
 * Shows provinces and cities as list rows, where a row with an empty city is a grey province
 * header and every other row is a selectable city. The selection starts from the province and city
 * stored in xySetting. It changes only when a city row is tapped. getView compares each city row
 * against it by both city and province to pick the highlight colours. setData swaps in a new list
 * and redraws, and getSelect returns the current selection without storing it anywhere.
 */
package cn.veltabex.tudou.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.databinding.ItemAreaBinding;
import cn.veltabex.tudou.utils.WkCityInfo;

import com.lt.app.ResHelper;
import com.lt.common.ConvertHelper;
import com.lt.common.ListUtils;
import com.lt.common.StringUtils;
import com.xy.vpnsdk.xySetting;

import java.util.List;

/**
 * 地区列表
 */
public class AdapterArea extends BaseAdapter {
    /**
     * Replaced as a whole by setData, which keeps the caller's list reference rather than a copy;
     * getCount sizes it through ListUtils.getSize.
     */
    private List<WkCityInfo> mList;//地区集合
    /**
     * Stays null when no province is stored and no city row has been tapped; getView then draws
     * every city row unselected.
     */
    private WkCityInfo mSelect;//当前选择的地区

    public AdapterArea() {
        String province = xySetting.getInstance().getAreaProvince();
        if (!StringUtils.isEmpty(province)) {
            // A starting selection exists only when a province is stored. An empty stored city
            // becomes the "全省随机" label, so it can match a row whose city text is that label.
            mSelect = new WkCityInfo(province, StringUtils.isEmpty(xySetting.getInstance().getAreaCity()) ? "全省随机" : xySetting.getInstance().getAreaCity(), false);
        }
    }

    @Override
    public int getCount() {
        return ListUtils.getSize(mList);
    }

    public WkCityInfo getData(int position) {
        // Positions at or past getCount give null, which getView and the click listener both treat
        // as nothing to draw or select.
        if (position < getCount()) {
            return mList.get(position);
        }
        return null;
    }

    public void setData(List<WkCityInfo> data) {
        mList = data;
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
        ItemAreaBinding holder;
        // The binding rides on the row as its tag, so a recycled row skips inflation and reuses
        // the same child views.
        if (convertView == null) {
            ItemAreaBinding binding = ItemAreaBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
            holder = binding;
        } else {
            holder = (ItemAreaBinding) convertView.getTag();
        }
        WkCityInfo data = getData(position);
        // The position is written on every bind because a recycled view may now show a different
        // row; the click listener reads it back.
        holder.viewMain.setTag(position);
        holder.viewMain.setOnClickListener(onClickListener);
        if (data != null) {
            // Header rows take the header text and colours and skip the selection check entirely.
            if (StringUtils.isEmpty(data.city)) {
                holder.viewMain.setBackgroundColor(ResHelper.getInstance().getColor(R.color.grey_8));
                holder.tvText.setText(data.province);
                holder.tvText.setTextColor(ResHelper.getInstance().getColor(R.color.grey_3));
            } else {
                holder.tvText.setText(data.city);
                // Both fields must match, so a city name shared by two provinces is highlighted
                // only under the selected province.
                if (mSelect != null && data.city.equals(mSelect.city) && data.province.equals(mSelect.province)) {
                    holder.viewMain.setBackgroundColor(ResHelper.getInstance().getColor(R.color.grey_9));
                    holder.tvText.setTextColor(ResHelper.getInstance().getColor(R.color.orange_1));
                } else {
                    holder.viewMain.setBackgroundColor(ResHelper.getInstance().getColor(R.color.White));
                    holder.tvText.setTextColor(ResHelper.getInstance().getColor(R.color.font_black));
                }
            }

            // isLast hides the divider, and the else branch restores it on views recycled from a
            // last row.
            if (data.isLast) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    //地区选择点击
    private View.OnClickListener onClickListener = v -> {
        // The row index is recovered from the tag set in getView.
        int position = ConvertHelper.getInstance().getInt(v.getTag());
        WkCityInfo data = getData(position);
        // Header rows, whose city is null or empty, are ignored.
        if (data != null && !StringUtils.isEmpty(data.city)) {
            mSelect = data;
            notifyDataSetChanged();
        }
    };

    //旋转动画
    private void viewRotate(View v) {
        // Turns the view from 0 to 90 degrees about its own centre over 500 ms, starting after 10
        // ms and keeping the final angle because fill-after is set.
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, 90,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(linearInterpolator);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10);
        v.setAnimation(rotateAnimation);
    }

    public WkCityInfo getSelect() {
        return mSelect;
    }

    /**
     * Callback shape carrying a province and a city as two separate strings.
     */
    public interface onAreaSelect {
        void areaChange(String p, String c);
    }

}
