/*
 * Lists the cities of one province behind a leading "province random" row, and shows the row whose
 * text equals the selection in bold. setData loads a province and seeds the selection from the
 * area stored in xySetting. Choice replaces the selection, and getSelect stores it through
 * xySetting.setArea and returns it. The random row is held as its label while on screen and
 * becomes an empty city when stored.
 */
package cn.veltabex.tudou.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.databinding.ItemCityBinding;

import com.lt.app.ResHelper;
import com.lt.common.StringUtils;
import com.xy.vpnsdk.bean.AreaInfo;
import com.xy.vpnsdk.xySetting;

public class AdapterCity extends BaseAdapter {
    private AreaInfo mAreaInfo;
    private String mSelect;

    @Override
    public int getCount() {
        // Row 0 is always the random row, so three cities give four rows and missing data still
        // gives one row.
        return mAreaInfo == null || mAreaInfo.citys == null ? 1 : mAreaInfo.citys.length + 1;
    }

    public String getData(int position){
        if (position==0) return ResHelper.getString(R.string.province_random);
        // Shifts past the random row, so position 1 maps to citys[0].
        position -= 1;
        if (position<getCount()){
            return mAreaInfo.citys[position];
        }
        return null;
    }

    /**
     * Redraws only when the new text differs from the current selection.
     */
    public void Choice(String select){
        if (!StringUtils.getInstance().equals(select,mSelect)){
            mSelect = select;
            notifyDataSetChanged();
        }
    }

    public void setData(AreaInfo areaInfo){
        mAreaInfo = areaInfo;
        // The saved city is kept only if this province is the saved one, and an empty saved city is
        // the random row; otherwise the selection is cleared so no row looks chosen. A null
        // areaInfo fails here.
        if (areaInfo.province.equals(xySetting.getInstance().getAreaProvince())){
            // An empty stored city means the random row was stored, so the label is used to make
            // that row match in getView.
            mSelect = xySetting.getInstance().getAreaCity();
            if (StringUtils.isEmpty(mSelect)) mSelect = ResHelper.getString(R.string.province_random);
        }else {
            mSelect = "";
        }
        notifyDataSetChanged();
    }

    /**
     * 获取选择的城市
     */
    public String getSelect(){
        if (mAreaInfo == null) return null;
        // Nothing is stored and null is returned when no province is loaded or no row is chosen.
        if (StringUtils.isEmpty(mSelect)) return null;
        // The random label is saved as an empty city; the label row stays chosen.
        String city = mSelect;
        if (city.equals(ResHelper.getString(R.string.province_random))) city = "";
        xySetting.getInstance().setArea(mAreaInfo.province,city);
        // Province and city are joined with no separator; for the random row the result is the
        // province alone.
        return mAreaInfo.province+city;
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
        ItemCityBinding holder;
        if (convertView == null) {
            ItemCityBinding binding = ItemCityBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
            holder = binding;
        } else {
            holder = (ItemCityBinding) convertView.getTag();
        }
        String data = getData(position);
        if (!StringUtils.isBlank(data)){
            holder.tv.setText(data);
            // Bold is switched both ways because recycled views keep the paint state of their
            // previous row.
            if (StringUtils.getInstance().equals(mSelect,data)){
                holder.tv. getPaint().setFakeBoldText(true);
            }else {
                holder.tv.getPaint().setFakeBoldText(false);
            }
        }
        return convertView;
    }
}
