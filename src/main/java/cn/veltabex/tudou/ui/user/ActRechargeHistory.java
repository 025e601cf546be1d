/*
 * Shows bill records page by page with pull-to-refresh. An optional "serviceid" extra narrows the
 * request to one service and switches the title to renewal history. init and pull-down request
 * page 0, and pull-up requests the next page while the adapter's data reports more. Each reply
 * goes to handleBillHistory, which stops both refresh animations, passes the parsed page to the
 * adapter and adds or removes the empty view. Tapping a row hands that record to FmBillDetail
 * through DataHolder.
 */
package cn.veltabex.tudou.ui.user;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.adapter.AdapterRechargeHistory;
import cn.veltabex.tudou.databinding.ActRefreshListviewBinding;
import cn.veltabex.tudou.plug.EmptyViewHelper;
import cn.veltabex.tudou.ui.BaseActivityMy;
import cn.veltabex.tudou.act.fm.ActFm;
import cn.veltabex.tudou.act.fm.FmBillDetail;

import com.lt.app.DataHolder;
import com.lt.app.ResHelper;
import com.lt.common.StringUtils;
import com.lt.phone.ScreenHelper;
import com.lt.pullrefresh.PullToRefreshBase;
import com.xy.vpnsdk.bean.BillHistoryData;
import com.xy.vpnsdk.bean.RequestInfo;
import com.xy.vpnsdk.util.JsonHelper;

public class ActRechargeHistory extends BaseActivityMy implements PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * Above 10000, so receiveMessage treats it as a request reply.
	 */
	private final int Msg_Bill_History = 10001;
	/**
	 * Extra name that ActServices uses to pass a service ID to this screen.
	 */
	public static final String KEY = "serviceid";
	/**
	 * Null or empty when the extra is absent; passed unchanged to every page request.
	 */
	private String serviceId;
	ActRefreshListviewBinding binding;
	AdapterRechargeHistory mAdapter;
	EmptyViewHelper mEmptyViewHelper;

	@Override
	protected void receiveMessage(Message msg) {
		if (msg.what > 10000) {
			RequestInfo result = (RequestInfo) msg.obj;
			if (result == null) {
				// Both animations stop on a null reply so the list does not stay in a refreshing
				// state.
				binding.refreshListView.onPullDownRefreshComplete();
				binding.refreshListView.onPullUpRefreshComplete();
				showToast(R.string.bad_request);
				return;
			} else {
				switch (msg.what) {
				case Msg_Bill_History:
					handleBillHistory(result);
					break;
				}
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
			getTopBarHelper().setTitle(R.string.bill_record); // 账单记录
		} else {
			getTopBarHelper().setTitle(R.string.renew_history); // 续费记录
		}
		binding.refreshListView.setOnRefreshListener(this);
		binding.refreshListView.setScrollLoadEnabled(true);
		// Starts false; the first reply sets it from the adapter's data.
		binding.refreshListView.setHasMoreData(false);

		ListView listView = binding.refreshListView.getRefreshableView();
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDivider(new ColorDrawable(ResHelper.getInstance().getColor(R.color.grey_8)));
		listView.setSelector(new ColorDrawable(ResHelper.getInstance().getColor(R.color.Transparent)));
		// The divider is 15 dp, converted to pixels.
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
		// With no more pages nothing is requested. Otherwise the next index is asked for; for
		// example, page index 2 requests page 3.
		if (mAdapter.getData().hasMore()) {
			requestData(mAdapter.getData().getPageIndex() + 1);
		}
	}

	private void requestData(int pageNo) {
		getRequest().productBillHistory(Msg_Bill_History, pageNo, serviceId);
	}

	private void handleBillHistory(RequestInfo requestInfo) {
		// stop anim
		binding.refreshListView.onPullDownRefreshComplete();
		// Both animations stop whichever direction started the request.
		binding.refreshListView.onPullUpRefreshComplete();
		if (requestInfo.isOk()) {
			BillHistoryData data = JsonHelper.parseObject(requestInfo.data, BillHistoryData.class);
			mAdapter.setData(data);
			// The list's load-more state follows hasMore() of the adapter's data after each
			// successful page.
			if (mAdapter.getData().hasMore()) {
				binding.refreshListView.setHasMoreData(true);
			} else {
				binding.refreshListView.setHasMoreData(false);
			}
		} else {
			showMsg(requestInfo.getErrorMsg());
		}
		// add 默认数据
		if (mAdapter.getCount() == 0) {
			// The count check runs after failures too, so an error on an empty list still shows
			// the empty view.
			getEmptyViewHelper().add();
		} else {
			getEmptyViewHelper().remove();
		}
	}

	/**
	 * Created on first use and bound once to the refresh list.
	 */
	private EmptyViewHelper getEmptyViewHelper() {
		if (mEmptyViewHelper == null) {
			mEmptyViewHelper = new EmptyViewHelper(this);
			mEmptyViewHelper.init(binding.refreshListView);
		}

		return mEmptyViewHelper;
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			BillHistoryData.BillHistoryInfo info = mAdapter.getItemData(position);
			if (info != null) {
				// The record is passed under "UserOrderInfo" in DataHolder rather than as an
				// intent extra, and only for a non-null item.
				DataHolder.getInstance().setData("UserOrderInfo", info);
				ActFm.start(ActRechargeHistory.this, FmBillDetail.class);
			}
		}
	};
}
