/*
 * Pages through bill history in a pull-to-refresh list. The serviceId read from DataHolder picks
 * the title and goes with every request, and init requests page 0 at once. Replies with code
 * Msg_Bill_History go to handleBillHistory, which ends the refresh indicators, feeds the adapter,
 * updates hasMore and toggles the empty view. Tapping a row stores that bill in DataHolder under
 * FmBillDetail.KEY and opens FmBillDetail in a new ActFm.
 */
package cn.veltabex.tudou.act.fm;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.act.BaseFragmentMy;
import cn.veltabex.tudou.adapter.AdapterRechargeHistory;
import cn.veltabex.tudou.databinding.ActRefreshListviewBinding;
import cn.veltabex.tudou.plug.EmptyViewHelper;

import com.lt.app.DataHolder;
import com.lt.app.ResHelper;
import com.lt.common.StringUtils;
import com.lt.phone.ScreenHelper;
import com.lt.pullrefresh.PullToRefreshBase;
import com.xy.vpnsdk.bean.BillHistoryData;
import com.xy.vpnsdk.bean.RequestInfo;
import com.xy.vpnsdk.util.JsonHelper;

/**
 * 购买流量页面  --> 产品续费记录
 */
public class FmRechargeHistory extends BaseFragmentMy<ActFm, ActRefreshListviewBinding>
        implements PullToRefreshBase.OnRefreshListener<ListView> {

    @Override
    protected void receiveMessage(Message msg) {
        if (msg.what > 10000) {
            RequestInfo requestInfo = (RequestInfo) msg.obj;
            if (requestInfo == null) {
                // A null reply still ends both refresh indicators, so the list does not stay in
                // its refreshing state.
                binding.refreshListView.onPullDownRefreshComplete();
                binding.refreshListView.onPullUpRefreshComplete();
                showToast(R.string.bad_request);
            } else {
                // Only this code is handled, and any other code above 10000 is ignored.
                if (msg.what == Msg_Bill_History) {
                    handleBillHistory(requestInfo);
                }
            }
        }
    }

    @Override
    protected View getLayoutView() {
        binding = ActRefreshListviewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    //---------------------------------------------------

    public static final String KEY = "serviceid";

    /**
     * The value is above 10000, so receiveMessage passes its replies on instead of dropping them.
     */
    private final int Msg_Bill_History = 10001;
    ActRefreshListviewBinding binding;
    /**
     * Read from DataHolder under KEY; when empty, the bill_record title is used and a null service
     * ID is sent with every request.
     */
    private String serviceId;

    @Override
    protected void init() {
        serviceId = (String) DataHolder.getInstance().getData(KEY);
        if (StringUtils.isEmpty(serviceId)) {
            getTopBarHelper().setTitle(R.string.bill_record);//账单记录
        } else {
            getTopBarHelper().setTitle(R.string.renew_history);//续费记录
        }
        binding.refreshListView.setOnRefreshListener(this);
        binding.refreshListView.setScrollLoadEnabled(true);
        binding.refreshListView.setHasMoreData(false);
        ListView listView = binding.refreshListView.getRefreshableView();
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDivider(new ColorDrawable(ResHelper.getInstance().getColor(R.color.grey_8)));
        listView.setSelector(new ColorDrawable(ResHelper.getInstance().getColor(R.color.Transparent)));
        listView.setDividerHeight(ScreenHelper.getInstance().dip2px(15));
        listView.setAdapter(mAdapter = new AdapterRechargeHistory());
        listView.setOnItemClickListener(onItemClickListener);
        requestData(0);//开始请求第一页数据
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestData(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up asks for the next page only when the current data reports more. For example,
        // with page 2 loaded and hasMore true, it requests page 3.
        if (mAdapter.getData().hasMore()) {
            requestData(mAdapter.getData().getPageIndex() + 1);
        }
    }

    AdapterRechargeHistory mAdapter;
    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
        // getItemData can return null for a position, and such taps are ignored.
        BillHistoryData.BillHistoryInfo billHistoryInfo = mAdapter.getItemData(position);
        if (billHistoryInfo != null) {
            // The bill is stored before start, so FmBillDetail.init finds it when it reads KEY.
            DataHolder.getInstance().setData(FmBillDetail.KEY, billHistoryInfo);
            ActFm.start(getAttachActivity(), FmBillDetail.class);
        }
    };

    private void requestData(int pageIndex) {
        // Page 0 is the first page, and the reply comes back to receiveMessage under
        // Msg_Bill_History.
        getRequest().productBillHistory(Msg_Bill_History, pageIndex, serviceId);
    }

    private void handleBillHistory(RequestInfo requestInfo) {
        // Both indicators are ended first, whatever the outcome of the request.
        binding.refreshListView.onPullDownRefreshComplete();
        binding.refreshListView.onPullUpRefreshComplete();
        // On failure the adapter keeps its earlier rows, and only the server's error message is
        // shown.
        if (requestInfo.isOk()) {
            BillHistoryData data =
                    JsonHelper.parseObject(requestInfo.data, BillHistoryData.class);
            mAdapter.setData(data);
            if (mAdapter.getData().hasMore()) {
                binding.refreshListView.setHasMoreData(true);
            } else {
                binding.refreshListView.setHasMoreData(false);
            }
        } else {
            showMsg(requestInfo.getErrorMsg());
        }
        // This check runs after both success and failure, so an empty or failed result shows the
        // empty view.
        if (mAdapter.getCount() == 0) {
            getEmptyViewHelper().add();
        } else {
            getEmptyViewHelper().remove();
        }
    }

    //---------------------------------------------------

    EmptyViewHelper mEmptyViewHelper;

    private EmptyViewHelper getEmptyViewHelper() {
        if (mEmptyViewHelper == null) {
            mEmptyViewHelper = new EmptyViewHelper(this);
            // Unlike FmOnlineClient, init is given only the list, with no explicit height.
            mEmptyViewHelper.init(binding.refreshListView);
        }
        return mEmptyViewHelper;
    }

}//Fm
