package cn.veltabex.tudou.act.user;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.act.BaseActivityMy;
import cn.veltabex.tudou.act.product.ActProduct;
import cn.veltabex.tudou.adapter.AdapterMyService;
import cn.veltabex.tudou.databinding.ActRefreshListviewBinding;
import cn.veltabex.tudou.plug.EmptyViewHelper;

import com.lt.app.DataHolder;
import com.lt.app.ResHelper;
import com.lt.phone.ScreenHelper;
import com.lt.pullrefresh.PullToRefreshBase;
import com.xy.vpnsdk.bean.RequestInfo;
import com.xy.vpnsdk.bean.UserServiceData;
import com.xy.vpnsdk.util.JsonHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the user's services as a paged, pull-to-refresh list loaded from /user/getservices. Each
 * reply comes back through receiveMessage to handleUserService, which feeds the adapter, sets
 * whether more pages exist and switches the empty view. The adapter's callbacks open renewal
 * history or the product page for renewable items, and a payment-success notification reloads the
 * first page.
 */
public class ActServices extends BaseActivityMy implements PullToRefreshBase.OnRefreshListener<ListView> {
	private final int msg_user_service = 10001;
	EmptyViewHelper mEmptyViewHelper;
	ActRefreshListviewBinding binding;
	AdapterMyService mAdapter;
	@Override
	protected void receiveMessage(Message msg) {
		// Replies are routed by msg.what. A null reply ends both refresh indicators so the list
		// doesn't stay in a loading state.
		if (msg.what > 10000) {
			RequestInfo info = (RequestInfo) msg.obj;
			if (info == null) {
				binding.refreshListView.onPullDownRefreshComplete();
				binding.refreshListView.onPullUpRefreshComplete();
				showToast(R.string.bad_request);
				return;
			}
			switch (msg.what) {
				case msg_user_service:
					handleUserService(info);
					break;
				default:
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
		getTopBarHelper().setTitle(R.string.my_service);

		binding.refreshListView.setOnRefreshListener(this);
		// Scroll loading is on, but "has more" starts false and is set from each reply's hasMore.
		binding.refreshListView.setScrollLoadEnabled(true);
		binding.refreshListView.setHasMoreData(false);
		ListView listView = binding.refreshListView.getRefreshableView();
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDivider(new ColorDrawable(ResHelper.getInstance().getColor(R.color.grey_8)));
		listView.setSelector(new ColorDrawable(ResHelper.getInstance().getColor(R.color.Transparent)));
		listView.setDividerHeight(ScreenHelper.getInstance().dip2px(15));
		listView.setAdapter(mAdapter = new AdapterMyService(onItemClick));
		requestData(0);
		// callBackPay is registered by name here for the n_pay_success notification.
		addNotification("n_pay_success", "callBackPay");
	}

	//========================上拉下拉========================
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestData(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Asks for the page after the adapter's current page index only while the last data said
		// more exist.
		if (mAdapter.getData().hasMore()) {
			requestData(mAdapter.getData().getPageIndex() + 1);
		}
	}

	private void requestData(int index) {
		Map<String, String> params = new HashMap<>();
		// Pages start at 0 and are 20 items each, so requestData(0) always means the first page.
		params.put("page_number", String.valueOf(index));
		params.put("page_size", String.valueOf(20));
		getRequest().postFast(msg_user_service, "/user/getservices", params);
	}

	private void handleUserService(RequestInfo info) {
		// Both refresh indicators are ended first, since either pull may have triggered the
		// request.
		binding.refreshListView.onPullDownRefreshComplete();
		binding.refreshListView.onPullUpRefreshComplete();
		if (info.isOk()) {
			UserServiceData data = JsonHelper.parseObject(info.data, UserServiceData.class);
			mAdapter.setData(data);
			if (mAdapter.getData().hasMore()) {
				binding.refreshListView.setHasMoreData(true);
			} else {
				binding.refreshListView.setHasMoreData(false);
			}
		} else {
			showMsg(info.getErrorMsg());
		}
		// Runs after success and failure alike, so a failed first load with no items still shows
		// the empty view.
		if (mAdapter.getCount() == 0) {
			getEmptyViewHelper().add();
		} else {
			getEmptyViewHelper().remove();
		}
	}

	//====================界面跳转================
	private AdapterMyService.onItemClick onItemClick = new AdapterMyService.onItemClick() {
		@Override
		public void clickDetail(UserServiceData.UserServiceInfo item) {
			if (item != null) {
				// Only renewable items open the recharge history, passing their ServiceID as
				// "serviceid"; others get a tips dialog.
				if (item.CanRenew) {
					mIntent = new Intent();
					mIntent.setClass(ActServices.this, ActRechargeHistory.class);
					mIntent.putExtra("serviceid", item.ServiceID);
					startAct(mIntent);
				} else {
					showDialogTips(R.string.c_trial_order_can_not_renew);
				}

			}
		}

		@Override
		public void clickRenew(UserServiceData.UserServiceInfo item) {
			if (item != null) {
				if (item.CanRenew) {
					//把当前服务交给产品页
					DataHolder.getInstance().setData("ActProduct", item);
					startAct(ActProduct.class);
				} else {
					showDialogTips(R.string.c_trial_order_can_not_renew);
				}

			}
		}
	};

	public void callBackPay(Object msg) {
		//支付成功后延迟500ms刷新
		Runnable runnable = () -> {
			requestData(0);
		};
		// Waits 500 ms, then reloads from page 0.
		new Handler().postDelayed(runnable, 500);
	}

	private EmptyViewHelper getEmptyViewHelper() {
		if (mEmptyViewHelper == null) {
			mEmptyViewHelper = new EmptyViewHelper(this);
			// Built once and attached to the refresh list, so add and remove work on the same
			// view.
			mEmptyViewHelper.init(binding.refreshListView);
		}
		return mEmptyViewHelper;
	}

}
