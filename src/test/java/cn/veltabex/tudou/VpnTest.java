/*
 * Runs the VPN screens end to end under Robolectric against the in-process ApiServer on
 * ApiServer.PORT. Most tests log in the seeded user and wait for the home tab to show the
 * remaining time. They then tap connect and grant the VPN consent by feeding RESULT_OK to the
 * recorded consent request, and check the texts on screen. Server traffic is checked by counting
 * request lines in ShadowLog through sent and answered. After every test, stopVpn stops the SDK
 * proxy and pauses the home activity kept in index.
 */
package cn.veltabex.tudou;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.veltabex.tudou.act.ActArea;
import cn.veltabex.tudou.act.index.ActIndex;
import cn.veltabex.tudou.act.set.ActSet;
import cn.veltabex.tudou.act.set.ActSetSelect;
import cn.veltabex.tudou.act.user.ActLogin;
import cn.veltabex.tudou.utils.CommonUtils;
import cn.veltabex.tudou.utils.WkCityInfo;

import com.alibaba.fastjson.JSON;
import com.lt.app.DoubleClickHelper;
import com.xy.vpnsdk.bean.AreaInfo;
import com.xy.vpnsdk.bean.VpnInfo;
import com.xy.vpnsdk.util.ComUtils;
import com.xy.vpnsdk.xyOpenSdk;
import com.xy.vpnsdk.xySetting;

import de.blinkt.openvpn.VpnProfile;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.reflector.Reflector;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;

/** VPN jobs on the home tab and in settings, from the app's start. */
public class VpnTest extends AppTestBase {
    /**
     * Set by home() or startAccepted(). It stays null in the tests that build profiles or area
     * rows without opening the home tab, hence the null check in stopVpn.
     */
    private ActIndex index;

    @After
    public void stopVpn() {
        xyOpenSdk.getInstance().stopProxy(null);
        if (index != null) {
            // The reflector calls the framework's non-public performPause, so the activity's
            // onPause runs before the next test starts.
            Reflector.reflector(ActivityReflector.class, index).performPause();
        }
    }

    @Test
    public void homeShowsRandomAreaAndRemainingTime() {
        home();
        assertEquals(s(R.string.all_random), text(index, R.id.tv_area));
        // Days are unpadded, while hours, minutes and seconds take two digits each. The seeded
        // user holds a 30-day card, so the text reads something like 剩余时长：29天23时59分58秒.
        assertTrue(text(index, R.id.tv_expire_time).matches("剩余时长：\\d+天\\d\\d时\\d\\d分\\d\\d秒"));
    }

    @Test
    public void connectShowsTheLineAndStartsHeartbeatAndTimeReport() {
        home();
        // Drops the login-time lines, so the counts below see only requests made from connect on.
        ShadowLog.clear();
        connect();
        VpnInfo line = xyOpenSdk.getInstance().getLastVpn();
        assertEquals("127.0.0.1", text(index, R.id.tv_ip_now));
        assertEquals(s(R.string.connected_s, line.region), text(index, R.id.tv_place_now));
        waitFor("a heartbeat", () -> answered("/user/dialheart?vpsid=" + line.vpsid) == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor("the connect-time report", () -> answered("/api/reportaction") == 1);
    }

    @Test
    public void userWithoutTimeIsOfferedToBuy() throws Exception {
        // The name and mobile come from nanoTime so that reruns against a long-lived server do not
        // hit "already registered". "1390" plus seven padded digits makes 11 digits, which passes
        // the server's 1\d{10} check.
        String name = "vpn" + System.nanoTime() % 1000000000L;
        register(name, "1390" + String.format("%07d", System.nanoTime() % 10000000L));
        // The newly registered user is not logged in in the app, because register's cookie is
        // dropped by post(). The index therefore opens the login screen.
        index = startAccepted();
        ActLogin login = next(ActLogin.class);
        type(login.findViewById(R.id.et_phone), name);
        type(login.findViewById(R.id.et_key), "123456");
        click(login.findViewById(R.id.bt_operate));
        waitFor("the login to finish", login::isFinishing);
        returnTo(index);
        settled();
        // Registration gives no service, so RemainTime is 0 and the home tab shows the recharge
        // text.
        assertEquals(s(R.string.no_time_recharge), text(index, R.id.tv_expire_time));

        tapConnect();
        // newdialinfo answers -19 for a user with no remaining time, and the app then shows the
        // buy dialog.
        waitFor("the buy dialog", () -> screenText(index).contains(s(R.string.vpn_get_auth_fail)));
        click(latestDialog().findViewById(R.id.tv_right));
        // Accepting the dialog is expected to move the home pager to page 1.
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) index.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void watchdogDropsALineThatNeverConnectsAndAsksAgain() throws Exception {
        home();
        // start() with the port already running returns that same instance, so this is the server
        // the app is talking to.
        ApiServer server = ApiServer.start(ApiServer.PORT);
        tapConnect();
        ShadowActivity.IntentForResult consent = consentRequest();
        String vpsid = xyOpenSdk.getInstance().getLastVpn().vpsid;
        // the line points at the API server's own port: with the server gone, the engine never connects
        server.stop();
        try {
            // Consent is granted only after the server is down, so the engine is started against a
            // port nobody listens on.
            shadowOf(index).receiveResult(consent.intent, Activity.RESULT_OK, null);
            waitFor("connecting", () -> text(index, R.id.tv_state).equals(s(R.string.state_connecting)));
            ShadowLog.clear();
            // Ten seconds of main-looper time let the connect watchdog give up. sent is used
            // rather than answered because the stopped server sends no 200 reply.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertEquals(s(R.string.not_connect), text(index, R.id.tv_state));
            assertTrue(screenText(index).contains(s(R.string.vpn_not_connect)));
            waitFor("the error report, dial logout and a new request", () -> sent("/api/reportaction") == 1
                    && sent("/user/dialLogout?vpsid=" + vpsid) == 1 && sent("/api/newdialinfo") == 1);
        } finally {
            // Starts a fresh instance on the same port for later tests. It is seeded anew, so
            // users and sessions from this run are gone.
            ApiServer.start(ApiServer.PORT);
        }
    }

    @Test
    public void disconnectStopsTheLineAndLogsTheDialOut() {
        home();
        connect();
        String vpsid = xyOpenSdk.getInstance().getLastVpn().vpsid;
        click(index.findViewById(R.id.view_disconnect));
        assertEquals(s(R.string.not_connect), text(index, R.id.tv_state));
        // Disconnecting empties the IP text as well as resetting the state.
        assertEquals("", text(index, R.id.tv_ip_now));
        waitFor("the dial logout", () -> answered("/user/dialLogout?vpsid=" + vpsid) == 1);
    }

    @Test
    public void chosenCityIsShownAndUsedByTheNextConnect() {
        home();
        click(index.findViewById(R.id.view_area));
        ActArea area = next(ActArea.class);
        ListView list = area.findViewById(R.id.listView);
        // The area list is filled from the server after the screen opens, so the test waits for
        // its first rows.
        waitFor("the area list", () -> list.getAdapter().getCount() > 0);
        click(area.findViewById(R.id.iv_bar_right));
        // Only 深圳 contains "深". Its province header row stays, which is why two rows are expected.
        type(latestDialog().findViewById(R.id.et_search), "深");
        click(latestDialog().findViewById(R.id.bt_search));
        assertEquals(Arrays.asList("广东", "深圳"), rows(list));
        click(row(list, "深圳"));
        click(area.findViewById(R.id.tv_sure));
        assertTrue(area.isFinishing());
        returnTo(index);
        // The chosen area shows as province followed by city, with no separator.
        assertEquals("广东深圳", text(index, R.id.tv_area));
        connect();
        assertEquals(s(R.string.connected_s, "广东深圳"), text(index, R.id.tv_place_now));

        click(index.findViewById(R.id.view_area));
        ActArea again = next(ActArea.class);
        assertEquals("广东深圳", text(again, R.id.tv_location));
        click(again.findViewById(R.id.tv_random));
        returnTo(index);
        assertEquals(s(R.string.all_random), text(index, R.id.tv_area));
    }

    @Test
    public void connectModeChoiceClearsTheAreaAndSetsTheLineType() {
        home();
        // An area is set first so the test can see the mode choice clear it.
        xySetting.getInstance().setArea("广东", "深圳");
        ActSetSelect select = openSetting(R.id.view_con_mode);
        click(row(select.findViewById(R.id.listView), "UDP"));
        // The UDP row stores connect mode 4. The server's dial turns vpntype 4 into "udp", 2 into
        // "udpt" and anything else into "tcp".
        assertEquals(4, xyOpenSdk.getInstance().getConnectMode());
        returnTo(index);
        assertEquals(s(R.string.all_random), text(index, R.id.tv_area));
        connect();
        assertEquals("udp", xyOpenSdk.getInstance().getLastVpn().proto);
    }

    @Test
    public void udptWithoutTheNativeForwarderFallsBackToUdp() {
        home();
        // Mode 2 asks for udpt, which needs the native forwarder. When loading it fails, the app
        // toasts error_load_so with -111 and switches to mode 4, so the line comes back as udp.
        xyOpenSdk.getInstance().setConnectMode(2);
        connect();
        assertEquals(s(R.string.error_load_so, -111), toast());
        assertEquals(4, xyOpenSdk.getInstance().getConnectMode());
        assertEquals("udp", xyOpenSdk.getInstance().getLastVpn().proto);
    }

    @Test
    public void reconnectRetryChoiceGoesIntoTheProfile() {
        home();
        ActSetSelect select = openSetting(R.id.view_discon_retry);
        click(row(select.findViewById(R.id.listView), s(R.string.s_second, "30")));
        // The retry choice is read from settings when a profile is built, so a 30 s choice appears
        // as mConnectRetryMax "30".
        assertEquals("30", ComUtils.getVpnProfile(line("tcp")).mConnectRetryMax);
    }

    @Test
    public void clearCacheEmptiesTheCacheFolders() throws Exception {
        home();
        try (FileOutputStream out = new FileOutputStream(new File(app().getCacheDir(), "t.bin"))) {
            // 4096 bytes is 4096/1024 = 4.0 KB, the "4.0KB" expected below.
            out.write(new byte[4096]);
        }
        ActSet set = settings();
        assertEquals("4.0KB", text(set, R.id.tv_cache));
        click(set.findViewById(R.id.view_clear_cache));
        // The cache size text updates after the click returns, so the main looper is run for a
        // second before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0B", text(set, R.id.tv_cache));
    }

    @Test
    public void vpnErrorBroadcastShowsADialog() {
        home();
        // setPackage limits the broadcast to this app, and the k_vpn_back extra carries the
        // message the dialog should show.
        app().sendBroadcast(new Intent("com.sczy.vpn.back").putExtra("k_vpn_back", "启动VPN失败").setPackage(app().getPackageName()));
        idle();
        assertTrue(screenText(index).contains("启动VPN失败"));
    }

    @Test
    public void profilesForEachProtocol() {
        VpnProfile udp = ComUtils.getVpnProfile(line("udp"));
        assertTrue(udp.mUseUdp && udp.mConnections[0].mUseUdp);
        assertEquals(s(R.string.ca_tudou_udp), udp.mCaFilename);
        assertEquals("10.1.2.3", udp.mConnections[0].mServerName);

        VpnProfile udpt = ComUtils.getVpnProfile(line("udpt"));
        assertTrue(udpt.mUseUdp);
        assertEquals("127.0.0.1", udpt.mConnections[0].mServerName);
        assertEquals("10.1.2.3", udpt.mExcludedRoutes);
        assertEquals("1194", udpt.mConnections[0].mServerPort);

        // Any proto other than udp or udpt gives a TCP profile with the plain ca file. The app's
        // own package is on the profile's disallowed-apps list.
        VpnProfile tcp = ComUtils.getVpnProfile(line("other"));
        assertTrue(!tcp.mUseUdp && !tcp.mConnections[0].mUseUdp);
        assertEquals(s(R.string.ca), tcp.mCaFilename);
        assertTrue(tcp.mAllowedAppsVpnAreDisallowed && tcp.mAllowedAppsVpn.contains(app().getPackageName()));

        VpnInfo noPwd = line("tcp");
        noPwd.pwd = "";
        // A line with an empty password yields no profile at all.
        assertNull(ComUtils.getVpnProfile(noPwd));
    }

    @Test
    public void areaListHasHeaderProvinceRandomAndCities() {
        AreaInfo gd = new AreaInfo();
        gd.province = "广东";
        gd.citys = new String[]{"广州", "深圳"};
        // The null entry adds no row. One province with two cities gives a header row with no
        // city, a province-random row and then one row per city: 1 + 1 + 2 = 4. Only the last city
        // is marked isLast.
        List<WkCityInfo> rows = CommonUtils.formatCity(Arrays.asList(gd, null));
        assertEquals(4, rows.size());
        assertNull(rows.get(0).city);
        assertEquals(s(R.string.province_random), rows.get(1).city);
        assertEquals("广州", rows.get(2).city);
        assertTrue(rows.get(3).isLast && !rows.get(2).isLast && "广东".equals(rows.get(3).province));
    }

    // ---- helpers ----

    /** The seeded user logged in, back on the home tab once the remaining time shows. */
    private void home() {
        index = login();
        returnTo(index);
        settled();
    }

    private void settled() {
        // "到期时间：--" is the placeholder shown before user info arrives. Any other text means the
        // remaining time has loaded.
        waitFor("the remaining time", () -> !text(index, R.id.tv_expire_time).equals("到期时间：--"));
    }

    /** A tap on connect well after any earlier one (taps within 3 s are ignored). */
    private void tapConnect() {
        // The helper call followed by three seconds of looper time puts this click outside the 3 s
        // window, even right after an earlier connect in the same test.
        DoubleClickHelper.isOnDoubleClick(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(index.findViewById(R.id.view_connect));
    }

    /** The system's VPN consent screen that the SDK opens before the engine starts. */
    private ShadowActivity.IntentForResult consentRequest() {
        // A one-element array lets the lambda keep the request it found. Entries with requestCode
        // -1 come from plain startActivity calls and are passed over until the consent request
        // turns up.
        ShadowActivity.IntentForResult[] r = new ShadowActivity.IntentForResult[1];
        waitFor("the VPN consent request", () -> (r[0] = shadowOf(index).getNextStartedActivityForResult()) != null
                && r[0].requestCode != -1);
        return r[0];
    }

    /** Taps connect, allows the VPN and waits until the home tab shows it connected. */
    private void connect() {
        tapConnect();
        shadowOf(index).receiveResult(consentRequest().intent, Activity.RESULT_OK, null);
        waitFor("the line to connect", () -> text(index, R.id.tv_state).equals(s(R.string.connected)));
    }

    /** Account tab, then its settings row. */
    private ActSet settings() {
        click(index.findViewById(R.id.view_personal));
        click(index.findViewById(R.id.view_set));
        return next(ActSet.class);
    }

    private ActSetSelect openSetting(int row) {
        click(settings().findViewById(row));
        return next(ActSetSelect.class);
    }

    private String s(int id, Object... args) {
        return app().getString(id, args);
    }

    private static List<String> rows(ListView list) {
        // The list is measured and laid out at 1080 by 8000 so the adapter's rows exist as child
        // views. getChildAt sees only rows that were laid out. A row's text sits in tv_text, or in
        // tv_content for the other row layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        String[] texts = new String[list.getChildCount()];
        for (int i = 0; i < texts.length; i++) {
            View v = list.getChildAt(i);
            texts[i] = ((TextView) (v.findViewById(R.id.tv_text) != null ? v.findViewById(R.id.tv_text) : v.findViewById(R.id.tv_content))).getText().toString();
        }
        return Arrays.asList(texts);
    }

    /** The clickable part of the list row that shows text. */
    private static View row(ListView list, String text) {
        // A text that is not in the list gives index -1. getChildAt then returns null and the next
        // line throws, which fails the test.
        View v = list.getChildAt(rows(list).indexOf(text));
        View main = v.findViewById(R.id.view_main);
        return main != null ? main : v.findViewById(R.id.container);
    }

    private static VpnInfo line(String proto) {
        // fastjson's default parser accepts these unquoted keys and single-quoted values. Only
        // proto varies between calls.
        return JSON.parseObject("{host:'10.1.2.3',port:'1194',user:'u',pwd:'p',proto:'" + proto + "',vpsid:'7'}", VpnInfo.class);
    }

    /** Replies the app logged for requests whose url contains path (HttpRequestPro logs each). */
    private static long sent(String path) {
        // sent counts logged requests whatever came back, while answered also requires
        // "status":200 in the logged line.
        return ShadowLog.getLogs().stream().filter(l -> l.msg != null && l.msg.startsWith("request url:") && l.msg.contains(path)).count();
    }

    private static long answered(String path) {
        return ShadowLog.getLogs().stream().filter(l -> l.msg != null && l.msg.startsWith("request url:") && l.msg.contains(path)
                && l.msg.contains("\"status\":200")).count();
    }

    /** Registers a user (who has no service time) with the API server over HTTP. */
    private static void register(String name, String mobile) throws Exception {
        // The captcha and SMS codes are read straight from the running server's maps, not from an
        // image or a phone. A ticket is needed first because sendvalsms checks the captcha against
        // it.
        String ticket = JSON.parseObject(post("/api/getauthticket", "cid=t&mobile=" + mobile)).getJSONObject("data").getString("Ticket");
        post("/api/sendvalsms", "ticket=" + ticket + "&mobile=" + mobile + "&valtype=3&captchar=" + ApiServer.captchaFor(ticket));
        String r = post("/api/register", "name=" + name + "&mobile=" + mobile + "&password=123456&userType=4&smscode=" + ApiServer.smsFor(mobile));
        // The raw reply is the failure message, so a rejected registration shows the server's
        // reason.
        assertEquals(r, 200, JSON.parseObject(r).getIntValue("status"));
    }

    private static String post(String path, String form) throws Exception {
        // These calls go through the JDK's HttpURLConnection rather than the app's request code,
        // and they carry no cookie. setDoOutput turns the request into a POST, and the server
        // splits the body as a form whatever its content type.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + ApiServer.PORT + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(UTF_8));
        return new String(c.getInputStream().readAllBytes(), UTF_8);
    }
}
