/*
 * Checks the shop: banners, the product list, prices on the product screen, Alipay and WeChat
 * results, renewals, the paged service list and bill history. PayTask and WXAPIFactory are driven
 * through static fields that the tests set to choose the payment answer and that unpaid sets back
 * after each test. PayConfigs counts n_pay_config notices so that buy waits until both configs
 * have arrived before a test picks a pay way. call posts through the app's httpRequest and
 * session, which lets tests register users, make and read bills on the ApiServer and compare them
 * with what the screens show.
 */
package cn.veltabex.tudou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import cn.veltabex.tudou.act.fm.ActFm;
import cn.veltabex.tudou.act.index.ActIndex;
import cn.veltabex.tudou.act.index.FmChangeIp;
import cn.veltabex.tudou.act.index.FmMall;
import cn.veltabex.tudou.act.index.FmUser;
import cn.veltabex.tudou.act.product.ActProduct;
import cn.veltabex.tudou.act.user.ActRechargeHistory;
import cn.veltabex.tudou.act.user.ActServices;
import cn.veltabex.tudou.wxapi.WXPayEntryActivity;

import com.alipay.sdk.app.PayTask;
import com.lt.app.DataHolder;
import com.lt.listener.DataServiceListener;
import com.lt.pullrefresh.PullToRefreshListView;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xy.vpnsdk.bean.BillHistoryData;
import com.xy.vpnsdk.bean.RequestInfo;
import com.xy.vpnsdk.net.httpRequest;
import com.xy.vpnsdk.util.ComUtils;
import com.xy.vpnsdk.util.JsonHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import apiserver.ApiServer;

public class ShopTest extends AppTestBase {
    /**
     * A new counter for each test instance, registered with the notification center in
     * freshProcess.
     */
    private final PayConfigs payConfigs = new PayConfigs();

    @Before
    public void freshProcess() {
        // DataHolder is static: a new app process starts with it empty.
        DataHolder.getInstance().clear();
        // The notification center is told to call onPayConfig on payConfigs for every
        // n_pay_config.
        app().getNotificationCenter().addObserver(payConfigs, "n_pay_config", "onPayConfig");
    }

    /** Counts the pay configs that reach the screens. */
    public static class PayConfigs {
        /**
         * Counts notices since this test registered; buy waits for it to reach 2.
         */
        int seen;

        public void onPayConfig(Object config) {
            seen++;
        }
    }

    @After
    public void unpaid() {
        // "6001" is the answer that leaves the order unpaid; tests that pay set "9000" first.
        PayTask.resultStatus = "6001";
        // WeChat reported as not installed, with errCode -2, so the next test starts unpaid.
        WXAPIFactory.installed = false;
        WXAPIFactory.errCode = -2;
    }

    @Test
    public void bannersShowOnMallAndIndexAndStayClosed() {
        ActIndex index = home();
        View mall = fragment(index, FmMall.class).getView(), ip = fragment(index, FmChangeIp.class).getView();
        // Both the mall and the change-ip fragment show a banner image.
        waitFor("both banner images", () -> image(mall, R.id.iv_ad) && image(ip, R.id.iv_ad));
        assertTrue(mall.findViewById(R.id.view_banner).isShown() && ip.findViewById(R.id.view_banner).isShown());

        click(mall.findViewById(R.id.iv_banner_close));
        click(ip.findViewById(R.id.iv_banner_close));
        // The close must hold after coming back to the index.
        returnTo(index);
        assertEquals(View.GONE, mall.findViewById(R.id.view_banner).getVisibility());
        assertEquals(View.GONE, ip.findViewById(R.id.view_banner).getVisibility());
    }

    @Test
    public void mallListsProductsWithTheirImages() {
        ActIndex index = home();
        ListView list = products(index);
        // The product list is pager page 1.
        assertEquals(1, ((ViewPager) index.findViewById(R.id.view_pager)).getCurrentItem());
        // Checks the first and third rows' images.
        waitFor("the product images", () -> image(list.getChildAt(0), R.id.iv_product) && image(list.getChildAt(2), R.id.iv_product));
    }

    @Test
    public void buyingWithAlipayReportsTheUnpaidAnswer() throws Exception {
        ActProduct product = buy(home(), 0);
        // The newest bill before paying; a different newest bill afterwards shows an order was
        // built even though payment was cancelled.
        String before = newestBill();
        click(product.findViewById(R.id.tv_pay));
        waitFor("the pay_cancel toast", () -> app().getString(R.string.pay_cancel).equals(toast()));
        assertNotEquals(before, newestBill());
        assertFalse(product.isFinishing());
    }

    @Test
    public void productScreenCountsPriceProductAndPayWay() {
        ActProduct p = buy(home(), 0);
        assertEquals("月卡", text(p, R.id.tv_product_name));
        // Minus at a count of 1 leaves it at 1.
        click(p.findViewById(R.id.iv_device_count_jian));
        assertEquals("1", text(p, R.id.tv_device_count));
        // Two devices and three months give 180.00, described by product_buy_des formatted with 2
        // and 90.
        click(p.findViewById(R.id.iv_device_count_jia));
        click(p.findViewById(R.id.iv_time_jia));
        click(p.findViewById(R.id.iv_time_jia));
        assertEquals("3个月", text(p, R.id.tv_time));
        assertEquals("180.00", text(p, R.id.tv_money));
        assertEquals(app().getString(R.string.product_buy_des, 2, 90), text(p, R.id.tv_des));

        // The year card, picked on the wheel, has no period count.
        click(p.findViewById(R.id.tv_change));
        waitFor("the product wheel", () -> screenText(p).contains("选择套餐"));
        // A long upward drag on the wheel, then sure, leaves 年卡 chosen.
        drag(latestDialog().findViewById(R.id.wheel_view), -2000);
        click(latestDialog().findViewById(R.id.view_sure));
        assertEquals("年卡", text(p, R.id.tv_product_name));
        assertEquals(View.GONE, p.findViewById(R.id.view_time).getVisibility());
        // The year card hides the period row and costs 576.00.
        assertEquals("576.00", text(p, R.id.tv_money));

        click(p.findViewById(R.id.view_pay_wx));
        click(p.findViewById(R.id.tv_pay));
        // WXAPIFactory.installed is false here, so WeChat pay shows wx_not_installed.
        assertTrue(screenText(p).contains(app().getString(R.string.wx_not_installed)));
    }

    @Test
    public void paidOrderShowsSuccessAndReloadsTheServices() throws Exception {
        ActIndex index = home();
        ListView services = services(index, R.id.view_my_service);
        // Count of services before the purchase; one more must appear afterwards.
        int count = services.getAdapter().getCount();

        ActProduct product = buy(index, 0);
        PayTask.resultStatus = "9000";
        click(product.findViewById(R.id.tv_pay));
        waitFor("the pay_success dialog", () -> screenText(product).contains(app().getString(R.string.pay_success)));
        // Marks the new bill paid on the server so the services reload finds a new service.
        assertTrue(ApiServer.markPaid(newestBill()));
        click(latestDialog().findViewById(R.id.tv_left));
        assertTrue(product.isFinishing());
        // A second after the success dialog closes, the index is back on pager page 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ((ViewPager) index.findViewById(R.id.view_pager)).getCurrentItem());
        waitFor("the new service", () -> services.getAdapter().getCount() == count + 1);
    }

    @Test
    public void paidWeChatOrderShowsSuccessAndEndsThePurchase() {
        ActProduct product = buy(home(), 0);
        // WeChat installed and answering errCode 0, a successful payment.
        WXAPIFactory.installed = true;
        WXAPIFactory.errCode = 0;
        click(product.findViewById(R.id.view_pay_wx));
        click(product.findViewById(R.id.tv_pay));
        // peek does not consume the intent, so next below can still open WXPayEntryActivity.
        waitFor("WeChat's answer", () -> shadowOf(app()).peekNextStartedActivity() != null
                && WXPayEntryActivity.class.getName().equals(shadowOf(app()).peekNextStartedActivity().getComponent().getClassName()));
        next(WXPayEntryActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(screenText(product).contains(app().getString(R.string.pay_success)));
        click(latestDialog().findViewById(R.id.tv_left));
        assertTrue(product.isFinishing());
    }

    @Test
    public void alreadyPaidBillCountsAsPaid() throws Exception {
        ActProduct product = buy(home(), 1);
        String before = newestBill(), bill = before;
        // Pressed directly, and the newest bill is polled in real time, up to 500 × 20 ms = 10 s,
        // until it changes.
        product.findViewById(R.id.tv_pay).performClick();
        for (int i = 0; i < 500 && bill.equals(before); i++) {
            Thread.sleep(20);
            bill = newestBill();
        }
        // The payment notice reaches the server before the app asks for the pay parameters.
        assertTrue(ApiServer.markPaid(bill));
        waitFor("the order_payed dialog", () -> screenText(product).contains(app().getString(R.string.order_payed)));
        // A success dialog, not an error one: closing it ends the purchase.
        click(latestDialog().findViewById(R.id.tv_left));
        assertTrue(product.isFinishing());
    }

    @Test
    public void renewingAServiceKeepsItsDevicesAndBillsTheService() throws Exception {
        ListView services = services(home(), R.id.view_renew);
        // Id and device count of the first service, which the renewal must keep.
        String serviceId = text(services.getChildAt(0), R.id.tv_id), lines = text(services.getChildAt(0), R.id.tv_device_count);
        click(services.getChildAt(0).findViewById(R.id.tv_renew));

        ActProduct p = next(ActProduct.class);
        waitFor("the service's product", () -> text(p, R.id.tv_product_name).length() > 0);
        assertEquals(lines, text(p, R.id.tv_device_count));
        click(p.findViewById(R.id.iv_device_count_jia));
        // Plus on a renewal leaves the count as it was and shows a notice instead.
        assertEquals(lines, text(p, R.id.tv_device_count));
        assertTrue(screenText(p).contains(app().getString(R.string.service_bill_can_not_change_device_count)));

        click(p.findViewById(R.id.tv_pay));
        waitFor("the pay_cancel toast", () -> app().getString(R.string.pay_cancel).equals(toast()));
        // The newest bill for that service is the one just built, with the service's device count.
        BillHistoryData.BillHistoryInfo renewal = bills(serviceId).getData().get(0);
        assertEquals(newestBill(), renewal.BillID);
        assertEquals(lines, String.valueOf(renewal.LineTimes));
    }

    @Test
    public void myServicesComeInPagesAndPullDownReloads() throws Exception {
        ActIndex index = home();
        // A new user with 21 services.
        String mobile = "139" + String.format("%08d", System.nanoTime() % 100000000);
        // Registration runs ticket, then SMS with the captcha from the ApiServer, then register
        // with the SMS code.
        String ticket = (String) JsonHelper.get(call("/api/getauthticket", "cid", "t", "mobile", mobile).data, "Ticket");
        call("/api/sendvalsms", "ticket", ticket, "mobile", mobile, "valtype", "3", "captchar", ApiServer.captchaFor(ticket));
        assertTrue(call("/api/register", "name", "pg" + mobile, "mobile", mobile, "password", "123456",
                "userType", "4", "smscode", ApiServer.smsFor(mobile)).isOk());
        // 21 paid bills make 21 services, one more than a page of 20.
        for (int i = 0; i < 21; i++) {
            RequestInfo bill = call("/bill/buildvpsbill", "productid", "1", "payway", "1", "linetimes", "1", "durtimes", "1");
            assertTrue(ApiServer.markPaid(String.valueOf(JsonHelper.get(bill.data, "BillID"))));
        }

        ActServices act = fromUserTab(index, R.id.view_my_service, ActServices.class);
        PullToRefreshListView refresh = act.findViewById(R.id.refreshListView);
        ListView rows = refresh.getRefreshableView();
        waitFor("the first page", () -> rows.getAdapter().getCount() == 20);
        // On the last row, an upward drag asks for the next page.
        rows.setSelection(19);
        idle();
        drag(refresh, -300);
        waitFor("the second page", () -> rows.getAdapter().getCount() == 21);
        // Back at the top, a downward pull reloads from the first page, 20 rows.
        rows.setSelection(0);
        idle();
        drag(refresh, 300);
        waitFor("the first page again", () -> rows.getAdapter().getCount() == 20);
    }

    @Test
    public void billHistoryOpensABillsDetail() throws Exception {
        ActRechargeHistory history = fromUserTab(home(), R.id.view_buy_history, ActRechargeHistory.class);
        assertTrue(screenText(history).contains(app().getString(R.string.bill_record)));
        ListView rows = rows(history);
        waitFor("the bills", () -> rows.getAdapter().getCount() > 0);
        // Lays out the rows so getChildAt returns views.
        shadowOf(rows).populateItems();
        // The server's newest bill must be the list's first row.
        BillHistoryData.BillHistoryInfo bill = bills(null).getData().get(0);
        assertEquals(bill.BillID, text(rows.getChildAt(0), R.id.tv_id));

        shadowOf(rows).performItemClick(0);
        String screen = screenText(next(ActFm.class));
        for (String s : new String[]{app().getString(R.string.bill_detail), bill.BillID, bill.ProductName,
                String.format("¥%.2f", bill.Price), String.valueOf(bill.LineTimes)}) {
            assertTrue(s + " in " + screen, screen.contains(s));
        }
    }

    @Test
    public void aServicesRenewalHistoryListsOnlyItsBills() throws Exception {
        ActIndex index = home();
        // The newest bill belongs to no service.
        call("/bill/buildvpsbill", "productid", "1", "payway", "1", "linetimes", "1", "durtimes", "1");
        ListView services = services(index, R.id.view_my_service);
        BillHistoryData renewals = bills(text(services.getChildAt(0), R.id.tv_id));
        click(services.getChildAt(0).findViewById(R.id.tv_renew_detail));

        ActRechargeHistory history = next(ActRechargeHistory.class);
        assertTrue(screenText(history).contains(app().getString(R.string.renew_history)));
        ListView rows = rows(history);
        // The rows must match the server's count of that service's bills.
        waitFor("the service's bills", () -> rows.getAdapter().getCount() == renewals.getData().size());
        shadowOf(rows).populateItems();
        assertEquals(renewals.getData().get(0).BillID, text(rows.getChildAt(0), R.id.tv_id));
    }

    /** Logged in, with the index back on top once the login screen has closed. */
    private ActIndex home() {
        ActIndex index = login();
        returnTo(index);
        return index;
    }

    /** Tab 1 with its product rows laid out. */
    private ListView products(ActIndex index) {
        click(index.findViewById(R.id.view_buy));
        // Three products are expected from the ApiServer.
        ListView list = fragment(index, FmMall.class).getView().findViewById(R.id.listView);
        waitFor("the products", () -> list.getAdapter().getCount() == 3);
        shadowOf(list).populateItems();
        return list;
    }

    private ActProduct buy(ActIndex index, int row) {
        click(products(index).getChildAt(row).findViewById(R.id.iv_product));
        ActProduct product = next(ActProduct.class);
        // The mall's pay config and the screen's own each reset the pay way when they come: the user picks after both.
        waitFor("the pay configs", () -> payConfigs.seen == 2);
        return product;
    }

    private <T extends Activity> T fromUserTab(ActIndex index, int entry, Class<T> cls) {
        click(index.findViewById(R.id.view_personal));
        click(fragment(index, FmUser.class).getView().findViewById(entry));
        return next(cls);
    }

    /** ActServices, opened from the user tab, with its rows laid out. */
    private ListView services(ActIndex index, int entry) {
        ListView rows = rows(fromUserTab(index, entry, ActServices.class));
        waitFor("the services", () -> rows.getAdapter().getCount() > 0);
        shadowOf(rows).populateItems();
        return rows;
    }

    private static ListView rows(Activity act) {
        return ((PullToRefreshListView) act.findViewById(R.id.refreshListView)).getRefreshableView();
    }

    private static boolean image(View parent, int id) {
        return ((ImageView) parent.findViewById(id)).getDrawable() != null;
    }

    /** A finger drag by dy pixels (negative is up). */
    private void drag(View v, int dy) {
        long t = SystemClock.uptimeMillis();
        // Starts mid-width and at least 400 px down, so an upward drag has room on a view laid out
        // small.
        float x = v.getWidth() / 2f, y = Math.max(v.getHeight(), 400);
        // Down, two moves and up, 10 ms apart, all sharing the down time t as a gesture must.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y + dy / 2f, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y + dy, 0));
        idle();
    }

    /** Asks the server with the app's own request class and session. */
    private RequestInfo call(String path, String... kv) throws InterruptedException {
        // The listener puts each reply Message on this queue; poll waits up to 10 s for the first
        // one.
        LinkedBlockingQueue<Message> replies = new LinkedBlockingQueue<>();
        DataServiceListener listener = replies::add;
        Map<String, String> params = new HashMap<>();
        // kv must hold key, value pairs in order; an odd count throws.
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        new httpRequest(listener).postFast(1, path, params);
        return ComUtils.formatRequest(replies.poll(10, TimeUnit.SECONDS));
    }

    /** The user's bills, newest first (only a service's when serviceId is given). */
    private BillHistoryData bills(String serviceId) throws InterruptedException {
        // Page 0 of 20; an empty serviceid asks for all of the user's bills.
        return JsonHelper.parseObject(call("/bill/getbuybills", "page_number", "0", "page_size", "20",
                "serviceid", serviceId == null ? "" : serviceId).data, BillHistoryData.class);
    }

    private String newestBill() throws InterruptedException {
        // get(0) throws when the user has no bills.
        return bills(null).getData().get(0).BillID;
    }
}
