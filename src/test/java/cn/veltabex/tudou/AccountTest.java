package cn.veltabex.tudou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.veltabex.tudou.act.ActSplash;
import cn.veltabex.tudou.act.fm.ActFm;
import cn.veltabex.tudou.act.index.ActIndex;
import cn.veltabex.tudou.act.index.FmChangeIp;
import cn.veltabex.tudou.act.index.FmMall;
import cn.veltabex.tudou.act.index.FmUser;
import cn.veltabex.tudou.act.user.ActLogin;
import cn.veltabex.tudou.act.user.ActReg;

import com.alibaba.fastjson.JSON;
import com.lt.app.DoubleClickHelper;
import com.xy.vpnsdk.ActDisconnect;
import com.xy.vpnsdk.xyOpenSdk;
import com.xy.vpnsdk.xySetting;

import de.blinkt.openvpn.core.VpnStatus;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

import apiserver.ApiServer;
import okhttp3.Cookie;

/** Account jobs (login, register, password, account tab, devices, logout), from the app's start. */
public class AccountTest extends AppTestBase {
    /**
     * Set by startIndex; it stays null in a test that never reaches the index, which the null
     * check below allows for.
     */
    private ActivityController<ActIndex> index;

    @After
    public void stopVpn() {
        // With null, stopProxy falls back to the SDK's stored application context, so no activity
        // is needed; tests that never connected pass through it as well.
        xyOpenSdk.getInstance().stopProxy(null);
        if (index != null) {
            index.pause();
        }
    }

    @Test
    public void rememberedCredentialsFillTheNextLoginScreen() {
        // Two rounds: after the first login, the next login screen comes back filled with the same
        // credentials.
        loggedIn();
        ActLogin again = logout();
        assertEquals("tudou01", text(again, R.id.et_phone));
        assertEquals("123456", text(again, R.id.et_key));
        // Ticking view_check before the second login changes the outcome: the screen after the
        // following logout is empty and its login button is disabled.
        tap(again, R.id.view_check);
        tap(again, R.id.bt_operate);
        waitFor("the login", again::isFinishing);
        back();
        ActLogin third = logout();
        // Concatenating both fields checks them in one assertion, since any character in either
        // one makes it fail.
        assertEquals("", text(third, R.id.et_phone) + text(third, R.id.et_key));
        assertFalse(third.findViewById(R.id.bt_operate).isEnabled());
    }

    @Test
    public void loginRefusesIncompleteFieldsAndAWrongPassword() {
        startIndex();
        ActLogin login = opened(ActLogin.class);
        assertFalse(login.findViewById(R.id.bt_operate).isEnabled());
        // The latest dialog is the check for no request: the two refusals below must not open a
        // newer one.
        Dialog before = ShadowDialog.getLatestDialog();
        // A lone space counts as no user name and must be refused with the input-user prompt.
        put(login, R.id.et_phone, " ");
        put(login, R.id.et_key, "123456");
        tap(login, R.id.bt_operate);
        assertTrue(screenText(login).contains(s(R.string.c_input_user_phone)));
        put(login, R.id.et_phone, "tudou01");
        // A three-character password is refused locally with the password hint.
        put(login, R.id.et_key, "123");
        tap(login, R.id.bt_operate);
        assertTrue(screenText(login).contains(s(R.string.pwd_hint)));
        assertEquals("no request goes out", before, ShadowDialog.getLatestDialog());

        // A well-formed but wrong password does reach the server, whose own error text must show
        // while the user stays logged out.
        put(login, R.id.et_key, "654321");
        tap(login, R.id.bt_operate);
        waitFor("the server's refusal", () -> screenText(login).contains("密码错误"));
        assertFalse(login.isFinishing() || xySetting.getInstance().isLogin());
    }

    @Test
    public void aSessionTheServerDoesNotKnowSendsTheUserBackToLogin() throws Exception {
        loggedIn();
        xySetting.getInstance().setCookies(Collections.singletonList(new Cookie.Builder().name("sid").value("gone")
                .hostOnlyDomain("127.0.0.1").path("/").expiresAt(Long.MAX_VALUE).build()));
        tap(index.get(), R.id.view_personal);
        // The use-info screen sends the request that meets the refusal.
        tap(index.get(), R.id.view_use_info);
        opened(ActFm.class);
        // The please_login toast and the cleared login state are the app's answer to the refused
        // session.
        waitFor("the login screen", () -> s(R.string.please_login).equals(toast()));
        assertFalse(xySetting.getInstance().isLogin());
        opened(ActLogin.class);
        // Several screens may ask at once (the start alone asks three times): the one on top is reused.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP,
                app().getPackageManager().getActivityInfo(new ComponentName(app(), ActLogin.class), 0).launchMode);
    }

    @Test
    public void aNewUserRegistersFromTheLoginScreen() {
        startIndex();
        ActLogin login = opened(ActLogin.class);
        // Success is checked on both screens: ActReg finishes with reg_success, and the login
        // screen under it finishes as well while isLogin turns true.
        tap(login, R.id.bt_reg);
        ActReg reg = opened(ActReg.class);
        // freshMobile gives a number the server has not seen, so the registration is not refused
        // as a known mobile.
        register(reg, freshMobile(), true);
        waitFor("the registration", reg::isFinishing);
        assertEquals(s(R.string.reg_success), toast());
        assertTrue(login.isFinishing() && xySetting.getInstance().isLogin());
    }

    @Test
    public void registerRefusesAKnownMobileAndAWrongSmsCode() {
        startIndex();
        tap(opened(ActLogin.class), R.id.bt_reg);
        ActReg reg = opened(ActReg.class);
        // The seeded user's mobile; typing it alone triggers the exists check without submitting
        // the form.
        put(reg, R.id.et_phone, "13800138000");
        waitFor("the mobile check", () -> screenText(reg).contains(s(R.string.mobile_exist)));
        // The left button closes the mobile_exist dialog so the same form can be filled again.
        click(latestDialog().findViewById(R.id.tv_left));

        // A fresh mobile with a wrong SMS code: the server's error text must show and no session
        // is stored.
        register(reg, freshMobile(), false);
        waitFor("the server's refusal", () -> screenText(reg).contains("短信验证码错误"));
        assertFalse(reg.isFinishing() || xySetting.getInstance().isLogin());
    }

    @Test
    public void aForgottenPasswordIsResetBySmsAndTheNewOneLogsIn() throws IOException {
        String mobile = freshMobile();
        // The account is made directly on the server with password old123456, so the app takes
        // part only in the reset.
        registerOnServer("u" + mobile, mobile);
        startIndex();
        ActLogin login = opened(ActLogin.class);
        tap(login, R.id.tv_forget);
        ActFm reset = opened(ActFm.class);
        // verify fills the mobile, the captcha and the SMS code, the same steps that registration
        // uses.
        verify(reset, mobile);
        put(reset, R.id.et_pwd, "new123456");
        put(reset, R.id.et_pwd_c, "new123456");
        tap(reset, R.id.bt_operate);
        waitFor("the reset", () -> screenText(reset).contains(s(R.string.reset_pwd_success)));
        // Closing the success dialog with its left button finishes the reset screen.
        click(latestDialog().findViewById(R.id.tv_left));
        assertTrue(reset.isFinishing());

        // The login screen under the reset is still open and now takes the new password.
        put(login, R.id.et_phone, "u" + mobile);
        put(login, R.id.et_key, "new123456");
        tap(login, R.id.bt_operate);
        waitFor("the login", login::isFinishing);
        assertTrue(xySetting.getInstance().isLogin());
    }

    @Test
    public void accountTabAndAccountInfoShowTheServersUserInfo() {
        loggedIn();
        ActIndex act = index.get();
        tap(act, R.id.view_personal);
        // The index holds all its tabs side by side, and the home tab, first, has a time of its own: this tab's
        // fields are read in its own view, once its reply has started its time.
        View tab = fragment(act, FmUser.class).getView();
        TextView time = tab.findViewById(R.id.tv_expire_time);
        String unknown = app().getString(R.string.expire_time_s, "--");
        // Waits until the -- placeholder is replaced, then checks the masked mobile, where the
        // middle four digits become stars, as in 138****8000.
        waitFor("the user info", () -> !unknown.equals(text(time)));
        assertEquals("tudou01", text(tab, R.id.tv_user));
        assertEquals(app().getString(R.string.phone_s, "138****8000"), text(tab, R.id.tv_phone));
        String remain = app().getString(R.string.time_surplus, app().getString(R.string.s_surplus_time, 0, "00", "00", "00"));
        // The expected text is built with zero values, and each run of digits then becomes \d+, so
        // "0" and "00" match any number in their places, such as "12" or "05".
        assertTrue(text(time).matches(remain.replaceAll("\\d+", "\\\\d+")));

        tap(act, R.id.view_use_info);
        ActFm info = opened(ActFm.class);
        waitFor("the user info", () -> "13800138000".equals(text(info, R.id.tv_phone)));
        assertEquals("tudou01", text(info, R.id.tv_user));
        // The registration date must be yyyy-MM-dd digits, and the connection limit a positive
        // integer with no leading zero.
        assertTrue(text(info, R.id.tv_reg_time).matches("\\d{4}-\\d\\d-\\d\\d"));
        assertTrue(text(info, R.id.tv_max_con).matches("[1-9]\\d*"));
        assertEquals(s(R.string.vip_user), text(info, R.id.tv_vip_level));
    }

    @Test
    public void passwordChangeFromTheAccountTabStartsWithTheUsersMobile() {
        loggedIn();
        tap(index.get(), R.id.view_personal);
        // The change-password screen must open with the user's mobile already filled in, and its
        // captcha must load.
        tap(index.get(), R.id.tv_change_pwd);
        ActFm change = opened(ActFm.class);
        assertEquals("13800138000", text(change, R.id.et_phone));
        waitFor("the captcha", () -> captchaShown(change));
    }

    @Test
    public void onlineDevicesListTheConnectedClient() {
        loggedIn();
        // A live connection is needed so the device list has a client, which is listed under the
        // loopback address.
        connect();
        tap(index.get(), R.id.view_personal);
        tap(index.get(), R.id.view_device);
        ActFm devices = opened(ActFm.class);
        waitFor("the device list", () -> screenText(devices).contains("127.0.0.1"));
        // The counts come with the user info, a request of their own that may answer after the list.
        String unknown = s(R.string.placeholder);
        waitFor("the device counts", () -> !unknown.equals(text(devices, R.id.tv_device_use)) && !unknown.equals(text(devices, R.id.tv_device_max)));
        assertTrue(text(devices, R.id.tv_device_max).matches("[1-9]\\d*"));
        assertTrue(text(devices, R.id.tv_device_use).matches("[1-9]\\d*"));
    }

    @Test
    public void logoutFromTheAccountTabAsksFirstAndOpensLogin() {
        loggedIn();
        tap(index.get(), R.id.view_personal);
        tap(index.get(), R.id.view_logout);
        // The right button must dismiss the dialog without logging out, so the session stays.
        assertTrue(screenText(index.get()).contains(s(R.string.logout_dialog_tip)));
        click(latestDialog().findViewById(R.id.tv_right));
        assertTrue(xySetting.getInstance().isLogin());

        // This time logout confirms with the left button.
        logout();
        assertEquals(s(R.string.please_login), toast());
        assertFalse(xySetting.getInstance().isLogin());
    }

    @Test
    public void logoutWithTheVpnOnDisconnectsFirst() {
        loggedIn();
        connect();
        tap(index.get(), R.id.view_personal);
        tap(index.get(), R.id.view_logout);
        // With the VPN on, confirming logout starts ActDisconnect instead of logging out at once.
        click(latestDialog().findViewById(R.id.tv_left));
        Intent request = shadowOf(app()).getNextStartedActivity();
        assertEquals(ActDisconnect.class.getName(), request.getComponent().getClassName());
        // Built from the very intent the app started, so its result can be handed back to the
        // index below.
        ActDisconnect disconnect = Robolectric.buildActivity(ActDisconnect.class, request).setup().get();
        // The positive button stops the proxy and sets RESULT_OK before the activity finishes.
        click(((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(disconnect.isFinishing());
        assertFalse(VpnStatus.isVPNActive());

        // The index logs out only once this result arrives, and idle lets that handling run.
        shadowOf(index.get()).receiveResult(request, shadowOf(disconnect).getResultCode(), null);
        idle();
        assertEquals(s(R.string.please_login), toast());
        assertFalse(xySetting.getInstance().isLogin());
        opened(ActLogin.class);
    }

    // ------------------------------------------------------------------

    /** From the start to the index, kept to be paused and resumed as Android does. */
    private void startIndex() {
        start(ActSplash.class);
        // The right button of the first-start dialog accepts it, and the splash then starts the
        // index, whose intent is taken here.
        click(latestDialog().findViewById(R.id.tv_right));
        index = Robolectric.buildActivity(ActIndex.class, shadowOf(app()).getNextStartedActivity()).setup();
        idle();
    }

    /**
     * The seeded user logs in on the screen the index opens. Back on top, the index asks for the products, behind a
     * progress dialog that their reply closes with any other dialog, and for the user, whom later screens read:
     * the user goes on once both are in.
     */
    private void loggedIn() {
        startIndex();
        ActLogin login = opened(ActLogin.class);
        put(login, R.id.et_phone, "tudou01");
        put(login, R.id.et_key, "123456");
        tap(login, R.id.bt_operate);
        waitFor("the login", login::isFinishing);
        // Brings the index back up after the login screen closes, which is when it asks for the
        // products and the user.
        back();
        ListView products = fragment(index.get(), FmMall.class).getView().findViewById(R.id.listView);
        TextView time = fragment(index.get(), FmChangeIp.class).getView().findViewById(R.id.tv_expire_time);
        String unknown = app().getString(R.string.expire_time_s, "--");
        // Both must be in: the product list is not empty, and the home tab's expiry time has left
        // its -- placeholder.
        waitFor("the products and the user", () -> products.getAdapter().getCount() > 0 && !unknown.equals(text(time)));
    }

    /** The index comes back after the screen above it closed. */
    private void back() {
        // This is the order Android runs when the screen above finishes; leaving out a step would
        // leave onRestart or onStart unrun.
        index.pause().stop().restart().resume();
        idle();
    }

    /** Logs out from the account tab; returns the login screen that opens. */
    private ActLogin logout() {
        tap(index.get(), R.id.view_personal);
        tap(index.get(), R.id.view_logout);
        click(latestDialog().findViewById(R.id.tv_left));
        return opened(ActLogin.class);
    }

    /** Connects from the home tab and allows the VPN (taps within 3 s of an earlier one are ignored). */
    private void connect() {
        tap(index.get(), R.id.view_index);
        // Together with the 3 s idle below, this keeps the connect tap from falling within 3 s of
        // an earlier tap, such as the one on the home tab.
        DoubleClickHelper.isOnDoubleClick(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        tap(index.get(), R.id.view_connect);
        // A one-element array lets the lambda store the intent it finds, since a local captured by
        // a lambda must be effectively final.
        Intent[] consent = new Intent[1];
        waitFor("the VPN consent", () -> (consent[0] = shadowOf(app()).getNextStartedActivity()) != null);
        // Answering RESULT_OK stands for the user allowing the VPN, and the state text must then
        // reach connected.
        shadowOf(index.get()).receiveResult(consent[0], Activity.RESULT_OK, null);
        waitFor("the VPN", () -> s(R.string.connected).equals(text(index.get(), R.id.tv_state)));
    }

    /** Fills and submits the registration form, with the SMS code sent or a wrong one. */
    private void register(ActReg reg, String mobile, boolean rightSms) {
        put(reg, R.id.et_user, "u" + mobile);
        verify(reg, mobile);
        if (!rightSms) {
            // The real code with an x in front can never equal it, so the server must refuse it.
            put(reg, R.id.et_key, "x" + ApiServer.smsFor(mobile));
        }
        put(reg, R.id.et_pwd, "pass1234");
        put(reg, R.id.et_pwd_c, "pass1234");
        tap(reg, R.id.view_check);
        tap(reg, R.id.bt_operate);
    }

    /** Mobile, the shown captcha's code, SMS sent, its code typed. */
    private void verify(Activity act, String mobile) {
        put(act, R.id.et_phone, mobile);
        waitFor("the captcha", () -> captchaShown(act));
        // The answer is computed for the ticket logged last, so the captcha on screen has to be
        // the latest one loaded.
        put(act, R.id.et_vc, ApiServer.captchaFor(ticket()));
        tap(act, R.id.tv_get_sms);
        waitFor("the SMS", () -> screenText(act).contains(s(R.string.send_success)));
        // After a successful send, the SMS button must be disabled.
        assertFalse(act.findViewById(R.id.tv_get_sms).isEnabled());
        put(act, R.id.et_key, ApiServer.smsFor(mobile));
    }

    private boolean captchaShown(Activity act) {
        // Shown means the view holds a decoded bitmap and the log already has a captcha address
        // with a ticket.
        return ((ImageView) act.findViewById(R.id.v_code)).getDrawable() instanceof BitmapDrawable && ticket() != null;
    }

    /** The ticket of the captcha image loaded last (the screens log its address). */
    private static String ticket() {
        String ticket = null;
        // Every log line is scanned and the last match is kept, so when several captchas have
        // loaded the newest ticket wins; lines with a null message are skipped.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            int at = item.msg == null ? -1 : item.msg.indexOf("/img/captcha.jpg?");
            if (at >= 0) {
                // The ticket runs from just after "ticket=" (7 characters) to the end of the
                // message, so ".../img/captcha.jpg?ticket=ab12" gives "ab12".
                ticket = item.msg.substring(item.msg.indexOf("ticket=", at) + 7);
            }
        }
        return ticket;
    }

    /** Creates the activity of the class that the app started last (earlier starts dropped). */
    private <T extends Activity> T opened(Class<T> cls) {
        Intent found = null;
        // The queue is drained in full, including starts of other classes, so the next opened call
        // sees only starts made after this one.
        for (Intent i; (i = shadowOf(app()).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        assertNotNull(cls.getSimpleName() + " did not open", found);
        // Its window shows before it resumes, as on a device, so a quick reply is not dropped as unseen.
        T act = Robolectric.buildActivity(cls, found).create().start().postCreate(null).visible().resume().get();
        idle();
        return act;
    }

    private void tap(Activity act, int id) {
        click(act.findViewById(id));
    }

    private void put(Activity act, int id, String text) {
        type(act.findViewById(id), text);
    }

    private String s(int id) {
        return app().getString(id);
    }

    private static String freshMobile() {
        // "139" plus the last eight digits of nanoTime, zero-padded: a remainder of 4521 gives
        // 13900004521, and the 139 prefix keeps it apart from the seeded 138 number.
        return "139" + String.format("%08d", System.nanoTime() % 100000000L);
    }

    /** Sets up an account on the server directly (ticket, captcha, SMS, register). */
    private static void registerOnServer(String name, String mobile) throws IOException {
        // Follows the app's own order: getauthticket returns the ticket, the SMS request needs the
        // captcha for that ticket, and register needs the SMS code for the mobile.
        String ticket = JSON.parseObject(post("/api/getauthticket", "mobile=" + mobile)).getJSONObject("data").getString("Ticket");
        post("/api/sendvalsms", "valtype=3&ticket=" + ticket + "&mobile=" + mobile + "&captchar=" + ApiServer.captchaFor(ticket));
        post("/api/register", "userType=4&name=" + name + "&mobile=" + mobile + "&password=old123456&smscode=" + ApiServer.smsFor(mobile));
    }

    private static String post(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + ApiServer.PORT + path).openConnection();
        // setDoOutput turns the request into a POST with the form as its body; getInputStream
        // sends it and the reply is read whole as UTF-8.
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
