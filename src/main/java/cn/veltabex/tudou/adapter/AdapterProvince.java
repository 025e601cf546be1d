/*
 * Backs a single-choice list of provinces. setData stores the AreaInfo rows, getView draws each
 * province name and bolds the one whose name equals mSelect, and one shared click listener reads
 * the row position from the clicked view's tag and passes it to checkChanged. checkChanged is the
 * only place the selection changes: it stores the province name, reports the position to the
 * OnItemCheckedListener and refreshes the list. Because the selection is kept by name and not by
 * index, a new list still bolds the same province if that name is in it.
 */
package cn.veltabex.tudou.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;

import cn.veltabex.tudou.databinding.ItemProvinceBinding;

import com.lt.common.ConvertHelper;
import com.lt.common.ListUtils;
import com.lt.common.StringUtils;
import com.xy.vpnsdk.bean.AreaInfo;
import com.xy.vpnsdk.l.OnItemCheckedListener;

import java.util.List;

public class AdapterProvince extends BaseAdapter {

    private List<AreaInfo> mList;
    /**
     * Province name of the selected row, compared by value with each row's province; while it is
     * empty, setData picks the first row itself.
     */
    private String mSelect;
    /**
     * Told the position of each newly selected row; it is called with no null check, so the
     * constructor argument must be non-null before any selection can happen.
     */
    OnItemCheckedListener mCheckedListener;

    public AdapterProvince(OnItemCheckedListener listener) {
        mCheckedListener = listener;
    }

    @Override
    public int getCount() {
        return ListUtils.getSize(mList);
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Returns null for any position at or past getCount, so getView and checkChanged skip rows
     * that no longer exist after the list shrinks.
     */
    public AreaInfo getData(int position) {
        if (position < getCount()) {
            return mList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * With no selection yet, the first row is chosen through checkChanged(0), which also calls the
     * listener and refreshes. With a selection already stored, only a refresh runs and the
     * listener is not called. For an empty list checkChanged(0) finds no row, so no refresh runs
     * at all.
     */
    public void setData(List<AreaInfo> list) {
        mList = list;
        if (StringUtils.isEmpty(mSelect)) {
            checkChanged(0);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ItemProvinceBinding vb;
        // The binding and the click listener are attached only when a row is first inflated. A
        // recycled row just reads its binding back from the tag.
        if (view == null) {
            vb = ItemProvinceBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            view = vb.getRoot();
            vb.tv.setOnClickListener(listener);
            view.setTag(vb);
        } else {
            vb = (ItemProvinceBinding) view.getTag();
        }
        final AreaInfo info = getData(position);
        if (info != null) {
            vb.tv.setText(info.province);
            // The position is written on every bind because recycled views move between positions,
            // and the shared listener relies on this tag to know which row was clicked.
            vb.tv.setTag(Integer.valueOf(position));
            // Bold is set in both branches because a recycled row may still be bold from the
            // position it showed before.
            if (StringUtils.getInstance().equals(mSelect, info.province)) {
                vb.tv.getPaint().setFakeBoldText(true);
            } else {
                vb.tv.getPaint().setFakeBoldText(false);
            }
        }
        return view;
    }

    private View.OnClickListener listener = view -> {
        // -1 is the default passed in, standing for a tag that cannot be read as a position; such
        // clicks are ignored.
        int select = ConvertHelper.getInstance().getInt(view.getTag(), -1);
        if (select == -1) {
            return;
        }
        checkChanged(select);
    };

    /**
     * Clicking the province that is already selected does nothing. Example: with mSelect "A",
     * clicking row 2 named "B" sets mSelect to "B", calls onChecked(2) and redraws, so only row 2
     * is bold.
     */
    private void checkChanged(int position) {
        AreaInfo info = getData(position);
        if (info != null) {
            if (!StringUtils.getInstance().equals(mSelect, info.province)) {
                mSelect = info.province;
                mCheckedListener.onChecked(position);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds a 500 ms linear rotation from 0 to 90 degrees about the view's centre. It starts
     * after 10 ms, runs once and keeps the final angle when it ends.
     */
    private void viewRotate(View view) {
        RotateAnimation rotateAnimation = new RotateAnimation(0, 90, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setStartOffset(10);
        view.setAnimation(rotateAnimation);
    }

}
