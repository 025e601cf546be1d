/*
 * Shows a paged bill history in a ListView. setData merges each fetched page into one accumulated
 * BillHistoryData. getView shows each entry's bill id, its price formatted through formatCny and
 * the rmb string, and its product name. A page with index 0 starts a new list and any other page
 * is appended, so rows appear in the order pages arrive.
 */
package cn.veltabex.tudou.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.databinding.ItemRechargeHistoryBinding;

import com.lt.app.ResHelper;
import com.lt.common.FormatHelper;
import com.lt.common.ListUtils;
import com.xy.vpnsdk.bean.BillHistoryData;

public class AdapterRechargeHistory extends BaseAdapter {

    /**
     * Created at once, so getData never returns null and callers can read paging fields before the
     * first page arrives.
     */
    private BillHistoryData data = new BillHistoryData();

    @Override
    public int getCount() {
        return ListUtils.getSize(data.getData());
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Returns null for positions at or past the row count, which getView treats as nothing to
     * draw.
     */
    public BillHistoryData.BillHistoryInfo getItemData(int position) {
        if (position < getCount()) {
            return data.getData().get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public BillHistoryData getData() {
        return data;
    }

    /**
     * A null page is ignored and causes no refresh. Example: page 0 with 20 rows, then page 1 with
     * 20 rows, gives 40 rows; page 0 arriving again clears first, so the count drops back to that
     * page's rows.
     */
    public void setData(BillHistoryData d) {
        if (d == null) {
            return;
        }
        if (d.getPageIndex() == 0) {
            data.clear();
        }
        data.setPageIndex(d.getPageIndex());
        data.setPageSize(d.getPageSize());
        data.setTotalCount(d.getTotalCount());
        data.addData(d.getData());
        notifyDataSetChanged();
    }

    /**
     * Empties the rows and redraws without waiting for a new page 0.
     */
    public void clearData() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ItemRechargeHistoryBinding vb;
        if (view == null) {
            vb = ItemRechargeHistoryBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            view = vb.getRoot();
            view.setTag(vb);
        } else {
            vb = (ItemRechargeHistoryBinding) view.getTag();
        }
        BillHistoryData.BillHistoryInfo info = getItemData(position);
        if (info != null) {
            vb.tvId.setText(info.BillID);
            String fMoney = FormatHelper.getInstance().formatCny(info.Price);
            vb.tvRechargeMoney.setText(ResHelper.getString(R.string.rmb, fMoney));
            vb.tvName.setText(info.ProductName);
        }
        return view;
    }
}
