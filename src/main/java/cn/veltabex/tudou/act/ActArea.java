/*
 * Lets the user pick a connection area. On init it requests the area list, and the reply comes
 * back through receiveMessage. handleArea parses it, turns it into WkCityInfo rows and shows them
 * in the list. mList keeps the full list, while the search dialog filters it into mListSearch.
 * setListViewData is the one path to the adapter and also toggles the empty view. Confirming a row
 * or choosing random writes the area to xySetting and closes the screen.
 */
package cn.veltabex.tudou.act;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.adapter.AdapterArea;
import cn.veltabex.tudou.databinding.ActAreaBinding;
import cn.veltabex.tudou.plug.EmptyViewHelper;
import cn.veltabex.tudou.plug.TopBarHelper;
import cn.veltabex.tudou.utils.CommonUtils;
import cn.veltabex.tudou.utils.WkCityInfo;
import cn.veltabex.tudou.view.DialogSearch;

import com.lt.app.ResHelper;
import com.lt.common.ListUtils;
import com.lt.common.StringUtils;
import com.lt.phone.ScreenHelper;
import com.xy.vpnsdk.bean.AreaInfo;
import com.xy.vpnsdk.bean.RequestInfo;
import com.xy.vpnsdk.util.JsonHelper;
import com.xy.vpnsdk.xyOpenSdk;
import com.xy.vpnsdk.xySetting;

import java.util.ArrayList;
import java.util.List;

//选择区域
public class ActArea extends BaseActivityMy {

    private AdapterArea mAdapter;
    //原始数据
    private List<WkCityInfo> mList;
    //查询到的数据
    private List<WkCityInfo> mListSearch;
    private ActAreaBinding binding;
    /**
     * Reply code for the area request. It is above 10000, so receiveMessage treats it as a request
     * reply.
     */
    private final int msg_area = 10001;

    @Override
    protected void receiveMessage(Message msg) {
        // Codes above 10000 carry a RequestInfo in obj. A null obj only shows a toast and stops
        // there.
        if (msg.what > 10000) {
            RequestInfo info = (RequestInfo) msg.obj;
            if (info == null) {
                showToast(R.string.bad_request);
                return;
            }
            if (msg.what == msg_area) {
                handleArea(info);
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
        // An empty stored area means random selection, so the label falls back to the all-random
        // text, which is what tv_random stores.
        String area = xySetting.getInstance().getArea();
        if (StringUtils.isEmpty(area)) {
            binding.tvLocation.setText(ResHelper.getString(R.string.all_random));
        } else {
            binding.tvLocation.setText(area);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        closeDialog();
        super.onDestroy();
    }

    @Override
    protected void init() {
        getTopBarHelper().setTitle(R.string.area_select);
        getTopBarHelper().setRightImage(R.drawable.img_search);
        getTopBarHelper().setCallBack(new TopBarHelper.onBarClickBack() {
            @Override
            public void onLeft() {
                ActArea.this.finish();
            }

            @Override
            public void onRight() {
                showSearch();
            }
        });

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
        switch (view.getId()) {
            case R.id.tv_random:
                // An empty province and an empty city are stored as the random choice, which
                // onResume then shows as the all-random text.
                xySetting.getInstance().setArea("", "");
                finish();
                break;
            case R.id.tv_sure:
                WkCityInfo select = mAdapter.getSelect();
                if (select == null) {
                    showDialogTips(R.string.no_area_selected);
                    return;
                }
                // The fixed province-wide label is stored as an empty city, so only the province
                // is set. Any other city name is stored as it is.
                String cityName = "全省随机".equals(select.city) ? "" : select.city;
                xySetting.getInstance().setArea(select.province, cityName);
                finish();
                break;
        }
    }

    private void requestArea() {
        // The result arrives later as msg_area in receiveMessage. The SDK's current connect mode
        // is passed with the request.
        getRequest().getArea(msg_area, xyOpenSdk.getInstance().getConnectMode());
    }

    private void handleArea(RequestInfo info) {
        if (info.isOk()) {
            // The reply data is a JSON array of AreaInfo. If the list is empty, the data error is
            // shown and the list on screen is left unchanged.
            List<AreaInfo> areas = JsonHelper.parseArray(info.data, AreaInfo.class);
            if (ListUtils.isEmpty(areas)) {
                showMsg(R.string.error_data);
                return;
            }
            // mList keeps this unfiltered list so that clearing the search can restore it.
            mList = CommonUtils.formatCity(areas);
            setListViewData(mList);
        } else {
            showMsg(info.getErrorMsg());
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = (parent, v, position, id) -> {

    };

    private void closeDialog() {
        // Closes any open search dialog and drops the reference. This way showSearch never leaves
        // two dialogs open and onDestroy does not leave one showing.
        if (mDialogSearch != null && mDialogSearch.isShow()) {
            mDialogSearch.close();
        }
        mDialogSearch = null;
    }

    private EmptyViewHelper mEmptyViewHelper;

    /**
     * Created lazily and bound to the list view once, on the first call from setListViewData.
     */
    private EmptyViewHelper getEmptyViewHelper() {
        if (mEmptyViewHelper == null) {
            mEmptyViewHelper = new EmptyViewHelper(this);
            mEmptyViewHelper.init(binding.listView);
        }
        return mEmptyViewHelper;
    }

    private void setListViewData(List<WkCityInfo> list) {
        mAdapter.setData(list);
        // Checks the adapter's count after setData, so an empty search result also shows the empty
        // view.
        if (mAdapter.getCount() == 0) {
            getEmptyViewHelper().add();
        } else {
            getEmptyViewHelper().remove();
        }
    }

    /**
     * Only rows with a null city count, such as the province header rows the search callback adds.
     * It returns on the first match, so scanning from the end changes only speed, not the result.
     */
    private boolean isContainP(List<WkCityInfo> list, String p) {
        if (ListUtils.isEmpty(list) || StringUtils.isEmpty(p)) {
            return false;
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).city != null) {
                continue;
            }
            if (p.equals(list.get(i).province)) {
                return true;
            }
        }
        return false;
    }

    private DialogSearch mDialogSearch;

    private void showSearch() {
        closeDialog();
        mDialogSearch = new DialogSearch(this);
        mDialogSearch.show(searchBack);
    }

    private DialogSearch.onSearchBack searchBack = (content) -> {
        // Until the area reply has filled mList, searches are ignored.
        if (ListUtils.isEmpty(mList)) {
            return;
        }
        if (StringUtils.isEmpty(content)) {
            setListViewData(mList);
        } else {
            mListSearch = new ArrayList<>();
            // A province whose name contains the query brings in every row of that province, since
            // each row carries its province. A city-only match first gets one header row for its
            // province. For example, with rows P1/C1 and P1/C2 and a query that matches only C2,
            // the result is a new P1 header followed by P1/C2.
            for (WkCityInfo info : mList) {
                if (info.province != null && info.province.contains(content)) {
                    mListSearch.add(info);
                } else if (info.city != null && info.city.contains(content)) {
                    if (!isContainP(mListSearch, info.province)) {
                        mListSearch.add(new WkCityInfo(info.province, null, false));
                    }
                    mListSearch.add(info);
                }
            }
            setListViewData(mListSearch);
        }
    };

}
