/*
 * Paged list of bill records, or of renewal records when a "serviceid" extra is given. The extra
 * picks the title and is passed with every page request to productBillHistory. Pull-down reloads
 * page 0, and pull-up asks for the page after the adapter's current index only while the adapter's
 * data reports more. Each reply ends both refresh indicators, gives the page to the adapter and
 * updates the has-more flag. The empty view is shown whenever the adapter holds no rows. Tapping a
 * row hands its record to FmBillDetail through DataHolder.
 */
package cn.veltabex.tudou.act.user;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.act.BaseActivityMy;
import cn.veltabex.tudou.act.fm.ActFm;
import cn.veltabex.tudou.act.fm.FmBillDetail;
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
 * 充值记录
 */
public class ActRechargeHistory extends BaseActivityMy implements PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Extra name for the service id; an empty or missing value means the plain bill list.
     */
    public static final String KEY = "serviceid";
    private final int Msg_Bill_History = 10001;
    ActRefreshListviewBinding binding;
    AdapterRechargeHistory mAdapter;
    EmptyViewHelper mEmptyViewHelper;
    private String serviceId;
    /**
     * getItemData may give null, so taps on such rows do nothing.
     */
    private AdapterView.OnItemClickListener onItemClickListener = (parent, view, position, id) -> {
        BillHistoryData.BillHistoryInfo orderInfo = mAdapter.getItemData(position);
        if (orderInfo != null) {
            // Stored under "UserOrderInfo" before the detail screen starts, so the record is in
            // place when that screen opens.
            DataHolder.getInstance().setData("UserOrderInfo", orderInfo);
            ActFm.start(ActRechargeHistory.this, FmBillDetail.class);
        }
    };

    @Override
    protected void receiveMessage(Message msg) {
        if (msg.what > 10000) {
            RequestInfo result = (RequestInfo) msg.obj;
            if (result == null) {
                // A null reply does not say which pull caused it, so both indicators are ended.
                binding.refreshListView.onPullDownRefreshComplete();
                binding.refreshListView.onPullUpRefreshComplete();
                showToast(R.string.bad_request);
                return;
            }
            switch (msg.what) {
                case Msg_Bill_History:
                    handleBillHistory(result);
                    break;
            }
        }
    }

    @Override
    protected View getLayoutView() {
        binding = ActRefreshListviewBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void init() {
        serviceId = getIntent().getStringExtra(KEY);
        if (StringUtils.isEmpty(serviceId)) {
            getTopBarHelper().setTitle(R.string.bill_record);
        } else {
            getTopBarHelper().setTitle(R.string.renew_history);
        }
        binding.refreshListView.setOnRefreshListener(this);
        binding.refreshListView.setScrollLoadEnabled(true);
        // No more pages are assumed until the first reply says otherwise.
        binding.refreshListView.setHasMoreData(false);
        ListView listView = binding.refreshListView.getRefreshableView();
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDivider(new ColorDrawable(ResHelper.getInstance().getColor(R.color.grey_8)));
        listView.setSelector(new ColorDrawable(ResHelper.getInstance().getColor(R.color.Transparent)));
        listView.setDividerHeight(ScreenHelper.getInstance().dip2px(15));
        mAdapter = new AdapterRechargeHistory();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(onItemClickListener);
        requestData(0);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestData(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With page 2 loaded and more reported, this asks for page 3; without more, no request is
        // sent.
        if (mAdapter.getData().hasMore()) {
            requestData(mAdapter.getData().getPageIndex() + 1);
        }
    }

    private void requestData(int pageIndex) {
        getRequest().productBillHistory(Msg_Bill_History, pageIndex, serviceId);
    }

    private void handleBillHistory(RequestInfo requestInfo) {
        // Both indicators are ended on every reply, whichever pull started it.
        binding.refreshListView.onPullDownRefreshComplete();
        binding.refreshListView.onPullUpRefreshComplete();
        if (requestInfo.isOk()) {
            BillHistoryData data = JsonHelper.parseObject(requestInfo.data, BillHistoryData.class);
            mAdapter.setData(data);
            // The list's has-more flag follows the adapter's data after each page.
            if (mAdapter.getData().hasMore()) {
                binding.refreshListView.setHasMoreData(true);
            } else {
                binding.refreshListView.setHasMoreData(false);
            }
        } else {
            showMsg(requestInfo.getErrorMsg());
        }
        // This runs after errors too, so a failed first load with no rows still shows the empty
        // view.
        if (0 == mAdapter.getCount()) {
            getEmptyViewHelper().add();
        } else {
            getEmptyViewHelper().remove();
        }
    }

    /**
     * Created on first use and attached to refreshListView once; later calls reuse the same
     * helper.
     */
    private EmptyViewHelper getEmptyViewHelper() {
        if (mEmptyViewHelper == null) {
            mEmptyViewHelper = new EmptyViewHelper(this);
            mEmptyViewHelper.init(binding.refreshListView);
        }
        return mEmptyViewHelper;
    }
}
