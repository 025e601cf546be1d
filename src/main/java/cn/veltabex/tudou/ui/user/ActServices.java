/*
 * Lists the user's services from "/user/getservices", with pull-to-refresh and paging 20 per page.
 * Each row's detail and renew actions go through onItemClick; both act only when the service has
 * CanRenew set and otherwise show the trial tip. Replies are handled like the bill history screen:
 * stop the animations, hand the data to the adapter, then toggle load-more and the empty view.
 * After "n_pay_success", callBackPay reloads page 0 after 500 ms.
 */
package cn.veltabex.tudou.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.adapter.AdapterMyService;
import cn.veltabex.tudou.databinding.ActRefreshListviewBinding;
import cn.veltabex.tudou.plug.EmptyViewHelper;
import cn.veltabex.tudou.ui.BaseActivityMy;
import cn.veltabex.tudou.act.product.ActProduct;

import com.lt.app.DataHolder;
import com.lt.app.ResHelper;
import com.lt.phone.ScreenHelper;
import com.lt.pullrefresh.PullToRefreshBase;
import com.xy.vpnsdk.bean.RequestInfo;
import com.xy.vpnsdk.bean.UserServiceData;
import com.xy.vpnsdk.util.JsonHelper;

import java.util.HashMap;
import java.util.Map;

public class ActServices extends BaseActivityMy implements PullToRefreshBase.OnRefreshListener<ListView> {

	/**
	 * Above 10000, so receiveMessage treats it as a request reply.
	 */
	private final int msg_user_service = 10001;
	ActRefreshListviewBinding binding;
	/**
	 * Passed to the adapter in init; the adapter calls it for row actions.
	 */
	private AdapterMyService.onItemClick onItemClick = new AdapterMyService.onItemClick() {

		@Override
		public void clickDetail(UserServiceData.UserServiceInfo info) {
			if (info != null) {
				// Detail opens the renewal history for this service; a service without CanRenew
				// gets only the tip.
				if (info.CanRenew) { // 试用期无续费记录
					mIntent = new Intent();
					mIntent.setClass(ActServices.this, ActRechargeHistory.class);
					// Passing ServiceID under ActRechargeHistory.KEY makes that screen request
					// this service's records and show the renewal title.
					mIntent.putExtra(ActRechargeHistory.KEY, info.ServiceID);
					startAct(mIntent);
				} else {
					showDialogTips(R.string.c_trial_order_can_not_renew);
				}
			}
		}

		@Override
		public void clickRenew(UserServiceData.UserServiceInfo info) {
			if (info != null) {
				if (info.CanRenew) { // 试用期不可续费
					// The service record is handed to ActProduct through DataHolder under
					// "ActProduct" before that screen starts.
					DataHolder.getInstance().setData("ActProduct", info);
					startAct(ActProduct.class);
				} else {
					showDialogTips(R.string.c_trial_order_can_not_renew);
				}
			}
		}
	};
	AdapterMyService mAdapter;
	EmptyViewHelper mEmptyViewHelper;

	@Override
	protected void receiveMessage(Message msg) {
		if (msg.what > 10000) {
			RequestInfo info = (RequestInfo) msg.obj;
			if (info == null) {
				// Both animations stop on a null reply so the list does not stay in a refreshing
				// state.
				binding.refreshListView.onPullDownRefreshComplete();
				binding.refreshListView.onPullUpRefreshComplete();
				showToast(R.string.bad_request);
				return;
			} else {
				switch (msg.what) {
				case msg_user_service:
					handleUserService(info);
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
		getTopBarHelper().setTitle(R.string.my_service);
		binding.refreshListView.setOnRefreshListener(this);
		binding.refreshListView.setScrollLoadEnabled(true);
		// Starts false; the first reply sets it from the adapter's data.
		binding.refreshListView.setHasMoreData(false);

		ListView listView = binding.refreshListView.getRefreshableView();
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDivider(new ColorDrawable(ResHelper.getInstance().getColor(R.color.grey_8)));
		listView.setSelector(new ColorDrawable(ResHelper.getInstance().getColor(R.color.Transparent)));
		listView.setDividerHeight(ScreenHelper.getInstance().dip2px(15));
		mAdapter = new AdapterMyService(onItemClick);
		listView.setAdapter(mAdapter);
		// Loads page 0 before registering for payment notifications.
		requestData(0);

		// 注册观察者
		addNotification("n_pay_success", "callBackPay");
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestData(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// With no more pages nothing is requested; otherwise the page after the current index is
		// asked for.
		if (mAdapter.getData().hasMore()) {
			requestData(mAdapter.getData().getPageIndex() + 1);
		}
	}

	private void requestData(int pageNum) {
		Map<String, String> params = new HashMap<String, String>();
		// Page numbers start at 0, and page_size is always 20.
		params.put("page_number", String.valueOf(pageNum));
		params.put("page_size", String.valueOf(20));
		getRequest().postFast(msg_user_service, "/user/getservices", params);
	}

	private void handleUserService(RequestInfo info) {
		// stop anim
		binding.refreshListView.onPullDownRefreshComplete();
		// Both animations stop whichever direction started the request.
		binding.refreshListView.onPullUpRefreshComplete();
		if (info.isOk()) {
			UserServiceData data = JsonHelper.parseObject(info.data, UserServiceData.class);
			mAdapter.setData(data);
			// The load-more state follows hasMore() of the adapter's data after each successful
			// page.
			if (mAdapter.getData().hasMore()) {
				binding.refreshListView.setHasMoreData(true);
			} else {
				binding.refreshListView.setHasMoreData(false);
			}
		} else {
			showMsg(info.getErrorMsg());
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

	/**
	 * Called through "n_pay_success"; it reloads from page 0 after a 500 ms delay.
	 */
	public void callBackPay(Object str) {
		// 数据刷新
		new Handler().postDelayed(() -> {
			requestData(0);
		}, 500);
	}
}
