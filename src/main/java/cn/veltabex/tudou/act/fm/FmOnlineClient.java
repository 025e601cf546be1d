/*
 * Lists the current user's online devices in a pull-to-refresh list and shows used against maximum
 * connections. Each request goes through getRequest with a message code. Its reply reaches
 * receiveMessage, which sends it to handleData for a list page or to handleUser for the counts.
 * init sets up the list and fills the counts from the cached user. onResume reloads the first page
 * when the list is empty and always refreshes the counts. An empty view is created lazily and
 * shown whenever the adapter has no rows.
 */
package cn.veltabex.tudou.act.fm;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import cn.veltabex.tudou.R;
import cn.veltabex.tudou.adapter.AdapterOnlineClient;
import cn.veltabex.tudou.databinding.ViewOnlineClientsBinding;
import cn.veltabex.tudou.plug.EmptyViewHelper;

import com.lt.app.ResHelper;
import com.lt.common.StringUtils;
import com.lt.phone.ScreenHelper;
import com.lt.pullrefresh.PullToRefreshBase;
import com.xy.vpnsdk.bean.OnlineClientData;
import com.xy.vpnsdk.bean.RequestInfo;
import com.xy.vpnsdk.bean.UserInfo;
import com.xy.vpnsdk.util.JsonHelper;
import com.xy.vpnsdk.xySetting;

/**
 * 在线终端
 */
public class FmOnlineClient extends BaseActFm<ActFm, ViewOnlineClientsBinding>
        implements PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Both codes are above 10000, so receiveMessage treats them as request replies.
     */
    private final int Msg_List = 10001;
    private final int Msg_User = 10002;

    @Override
    protected void receiveMessage(Message msg) {
        // A null reply gives a bad-request toast, and codes above 10000 other than the two below
        // are ignored.
        if (msg.what > 10000) {
            RequestInfo requestInfo = (RequestInfo) msg.obj;
            if (requestInfo == null) {
                showToast(R.string.bad_request);
            } else {
                switch (msg.what) {
                    case Msg_List:
                        handleData(requestInfo);
                        break;
                    case Msg_User:
                        handleUser(requestInfo);
                        break;
                }
            }
        }
    }

    @Override
    protected View getLayoutView() {
        binding = ViewOnlineClientsBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    //---------------------------------------------------

    private AdapterOnlineClient mAdapter;

    @Override
    public void onResume() {
        super.onResume();
        // Only an empty adapter triggers a reload, so coming back to this screen keeps the pages
        // already loaded.
        if (mAdapter != null && mAdapter.getCount() == 0) {
            requestData(0);//请求数据
        }
        //得到最大允许的在线连接数量
        getRequest().userInfo(Msg_User);
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestData(0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next page is the adapter's current page index plus one. After page 0 has loaded, a
        // pull-up asks for page 1.
        requestData(mAdapter.getData().getPageIndex() + 1);
    }

    @Override
    public void init() {
        getTopBarHelper().setTitle(R.string.device_online);
        binding.refreshListView.setOnRefreshListener(this);
        binding.refreshListView.setScrollLoadEnabled(true);
        // The list starts with no more data until the first reply says otherwise.
        binding.refreshListView.setHasMoreData(false);
        ListView listView = binding.refreshListView.getRefreshableView();
        listView.setCacheColorHint(Color.TRANSPARENT);
        listView.setDivider(new ColorDrawable(ResHelper.getInstance().getColor(R.color.Transparent)));
        listView.setSelector(new ColorDrawable(ResHelper.getInstance().getColor(R.color.Transparent)));
        listView.setDividerHeight(ScreenHelper.getInstance().dip2px(15));
        listView.setAdapter(mAdapter = new AdapterOnlineClient());
        //获取最大在线连接
        UserInfo userInfo = xySetting.getInstance().getUser();
        if (userInfo != null) {
            binding.tvDeviceMax.setText(String.valueOf(userInfo.getMaxConnections()));
        } else {
            binding.tvDeviceMax.setText(R.string.placeholder);
        }
        binding.tvDeviceUse.setText(R.string.placeholder);
    }


    /**
     * 请求终端列表数据
     */
    private void requestData(int pageIndex) {
        //页面隐藏时不请求
        if (isHidden()) {
            return;
        }
        //开始刷新
        binding.refreshListView.setScrollLoadEnabled(true);
        // hasMore stays false while the request is pending, and handleData sets it again from the
        // reply.
        binding.refreshListView.setHasMoreData(false);
        getRequest().userOnlineClients(Msg_List, pageIndex);
    }

    /**
     * 处理列表数据
     */
    private void handleData(RequestInfo requestInfo) {
        //结束刷新
        binding.refreshListView.onPullDownRefreshComplete();
        // Both refresh indicators are ended and any dialogs closed before the outcome is checked,
        // whichever gesture started the request.
        binding.refreshListView.onPullUpRefreshComplete();
        closeAllDialog();
        if (requestInfo.isOk()) {
            OnlineClientData clientData = JsonHelper.
                    parseObject(requestInfo.data, OnlineClientData.class);
            mAdapter.setData(clientData);
            // hasMore from the adapter's data decides whether pull-up loading stays available.
            if (mAdapter.getData().hasMore()) {
                binding.refreshListView.setHasMoreData(true);
            } else {
                binding.refreshListView.setHasMoreData(false);
            }
        } else {
            // On failure the adapter keeps its earlier rows, and only the error message is shown.
            showMsg(requestInfo.getErrorMsg());
        }

        // This check runs after both success and failure, so a failed first load also shows the
        // empty view.
        if (mAdapter.getCount() == 0) {
            getEmptyViewHelper().add();
        } else {
            getEmptyViewHelper().remove();
        }
    }

    //获取用户当前连接数信息
    private void handleUser(RequestInfo requestInfo) {
        if (requestInfo.isOk()) {
            UserInfo userInfo = JsonHelper.parseObject(requestInfo.data, UserInfo.class);
            // A reply is accepted only if it parses and has a non-blank customer name. It is then
            // cached in xySetting, so the next init shows its maximum.
            if (userInfo != null && !StringUtils.isBlank(userInfo.getCustomerName())) {
                xySetting.getInstance().setUser(userInfo);
                binding.tvDeviceMax.setText(String.valueOf(userInfo.getMaxConnections()));
                binding.tvDeviceUse.setText(String.valueOf(userInfo.getCurConnections()));
            }
        }
    }

    //-----------------------------------------------------------------------------

    private EmptyViewHelper mEmptyViewHelper;

    private EmptyViewHelper getEmptyViewHelper() {
        if (mEmptyViewHelper == null) {
            mEmptyViewHelper = new EmptyViewHelper(this);
            // The empty view's height is the screen height minus 210 dp. For example, on a 2000 px
            // screen where dip2px(210) is 630, the height is 1370 px.
            mEmptyViewHelper.init(binding.refreshListView,
                    ScreenHelper.getScreenHeight() -
                            ScreenHelper.getInstance().dip2px(210));
        }
        return mEmptyViewHelper;
    }

}//Fm
