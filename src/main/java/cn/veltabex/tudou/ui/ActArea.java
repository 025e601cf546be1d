/*
 * Lets the user pick a region. init asks the SDK for the area list, and the reply comes back
 * through receiveMessage into handleArea, which flattens it into the adapter. The two buttons
 * write the choice to xySetting and close the screen, and onResume shows the currently stored area
 * each time the screen returns.
 */
package cn.veltabex.tudou.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.adapter.AdapterArea;
import cn.veltabex.tudou.databinding.ActAreaBinding;
import cn.veltabex.tudou.utils.CommonUtils;
import cn.veltabex.tudou.utils.WkCityInfo;

import com.lt.app.ResHelper;
import com.lt.common.ListUtils;
import com.lt.common.StringUtils;
import com.lt.phone.ScreenHelper;
import com.xy.vpnsdk.bean.AreaInfo;
import com.xy.vpnsdk.bean.RequestInfo;
import com.xy.vpnsdk.util.JsonHelper;
import com.xy.vpnsdk.xyOpenSdk;
import com.xy.vpnsdk.xySetting;

import java.util.List;

public class ActArea extends BaseActivityMy {
    /**
     * The id is above 10000, so the base class's handleMessage turns the reply into a RequestInfo
     * before receiveMessage sees it.
     */
    private final int msg_area = 10001;
    private ActAreaBinding binding;
    private AdapterArea mAdapter;

    @Override
    protected void receiveMessage(Message msg) {
        // Only request replies carry a RequestInfo; a null one is reported as a bad request and is
        // not dispatched.
        if (msg.what > 10000) {
            RequestInfo info = (RequestInfo) msg.obj;
            if (info == null) {
                showToast(R.string.bad_request);
                return;
            }
            switch (msg.what) {
                case msg_area:
                    handleArea(info);
                    break;
            }
        }
    }

    @Override
    protected View getLayoutView() {
        binding = ActAreaBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void onResume() {
        String area = xySetting.getInstance().getArea();
        // An empty stored area means no region is fixed, so it is shown with the all-random label.
        if (StringUtils.isEmpty(area)) {
            binding.tvLocation.setText(ResHelper.getString(R.string.all_random));
        } else {
            binding.tvLocation.setText(area);
        }
        super.onResume();
    }

    @Override
    protected void init() {
        getTopBarHelper().setTitle(R.string.area_select);
        binding.listView.setCacheColorHint(Color.TRANSPARENT);
        binding.listView.setDivider(new ColorDrawable(ResHelper.getInstance().getColor(R.color.Transparent)));
        binding.listView.setDividerHeight(ScreenHelper.getInstance().dip2px(0));
        binding.listView.setCacheColorHint(Color.TRANSPARENT);
        mAdapter = new AdapterArea();
        binding.listView.setAdapter(mAdapter);
        binding.listView.setOnItemClickListener(itemClickListener);
        binding.tvSure.setOnClickListener(this::clickView);
        binding.tvRandom.setOnClickListener(this::clickView);
        requestArea();
    }


    public void clickView(View view) {
        int viewID = view.getId();
        if (viewID == R.id.tv_random) {
            // Clearing both province and city stores the same empty area that onResume displays as
            // random.
            xySetting.getInstance().setArea("", "");
            finish();

        } else if (viewID == R.id.tv_sure) {
            WkCityInfo city = mAdapter.getSelect();
            if (city == null) {
                // Confirming with nothing selected shows a tip and keeps the screen open.
                showDialogTips(R.string.no_area_selected);
                return;
            }
            // The special 全省随机 entry is stored with an empty city, so only the province is kept.
            xySetting.getInstance().setArea(city.province, "全省随机".equals(city.city) ? "" : city.city);
            finish();
        }
    }

    private final AdapterView.OnItemClickListener itemClickListener = (parent, view, position, id) -> {
    };

    private void requestArea() {
        getRequest().getArea(msg_area,xyOpenSdk.getInstance().getConnectMode());
    }

    private void handleArea(RequestInfo info) {
        if (info.isOk()) {
            // The reply data is a JSON array of AreaInfo; a null or empty parse result is reported
            // as a data error and leaves the list unchanged.
            List<AreaInfo> areas = JsonHelper.parseArray(info.data, AreaInfo.class);
            if (ListUtils.isEmpty(areas)) {
                showMsg(R.string.error_data);
                return;
            }
            List<WkCityInfo> items = CommonUtils.formatCity(areas);
            mAdapter.setData(items);

        } else {
            showMsg(info.getErrorMsg());
        }
    }

}
