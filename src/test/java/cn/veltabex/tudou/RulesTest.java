/*
 * Checks rules the whole app follows. It covers how server replies are sorted into messages, what
 * happens when no server is stored, which cookies are kept and sent, how the stored area is
 * encoded in the form body, that a banner is fetched only once, and that a login notice closes the
 * login screen. Tests talk either to the ApiServer on its fixed port or to a local JDK HttpServer
 * that reply builds on first use. Each request that server takes is recorded in seen and answered
 * from replies. freshProcess runs on both sides of every test so static state does not carry from
 * one test to the next.
 */
package cn.veltabex.tudou;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import cn.veltabex.tudou.act.ActArea;
import cn.veltabex.tudou.act.index.ActIndex;
import cn.veltabex.tudou.act.user.ActLogin;

import com.lt.app.DataHolder;
import com.lt.app.DoubleClickHelper;
import com.sun.net.httpserver.HttpServer;
import com.xy.vpnsdk.bean.ServerInfo;
import com.xy.vpnsdk.xyOpenSdk;
import com.xy.vpnsdk.xySetting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;

import apiserver.ApiServer;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

/** The rules every job rests on: reply envelope, message path, forced login, cookies, request text, shared state. */
public class RulesTest extends AppTestBase {
    /**
     * Loopback base URL of the ApiServer, compared against logged request urls and the stored
     * server Host.
     */
    private static final String API = "http://127.0.0.1:" + ApiServer.PORT;
    /**
     * Null until a test first calls reply, and set back to null when a test stops it early, so the
     * next reply builds a new server on a new port.
     */
    private HttpServer local;
    /** path -> {HTTP code, body, Set-Cookie or null} */
    private final Map<String, Object[]> replies = new ConcurrentHashMap<>();
    /** {path, body, Cookie header} of each request the local server took */
    private final List<String[]> seen = new CopyOnWriteArrayList<>();

    /**
     * Runs before and after each test; DataHolder is emptied and the click helper's last-click
     * time set to 0, as in a fresh process.
     */
    @Before
    @After
    public void freshProcess() {
        // Statics live as long as the JVM; a new app process starts with them empty.
        DataHolder.getInstance().clear();
        ReflectionHelpers.setStaticField(DoubleClickHelper.class, "sLastClick", 0L);
    }

    @After
    public void stopLocal() {
        // Null in tests that never used the local server or that already stopped it themselves.
        if (local != null) {
            local.stop(0);
        }
    }

    /**
     * A small server on 127.0.0.1 answering path with the given reply (others: status 200) after 300 ms, when the
     * screen has gone idle; returns its address.
     */
    private String reply(String path, int code, String body, String setCookie) throws Exception {
        // Only the first call in a test builds and starts the server; later calls just swap the
        // reply for path, which lets the cases loop change the answer between clicks.
        if (local == null) {
            // Port 0 lets the system pick a free port, read back below through
            // getAddress().getPort().
            local = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            local.createContext("/", ex -> {
                String p = ex.getRequestURI().getPath();
                // The request is recorded before the delay, and the Cookie header is null when the
                // app sent none, which the cookie test checks on the first lookup.
                seen.add(new String[]{p, new String(ex.getRequestBody().readAllBytes(), UTF_8), ex.getRequestHeaders().getFirst("Cookie")});
                // Holds every answer 300 ms on the server's own thread.
                LockSupport.parkNanos(300_000_000L);
                // Paths with no registered reply answer HTTP 200 with status 200 and msg ok.
                Object[] r = replies.getOrDefault(p, new Object[]{200, "{\"status\":200,\"msg\":\"ok\"}", null});
                if (r[2] != null) {
                    ex.getResponseHeaders().add("Set-Cookie", (String) r[2]);
                }
                // The length is counted in UTF-8 bytes, so the declared size matches the body even
                // with Chinese text; headers must be sent before the body is written.
                byte[] b = ((String) r[1]).getBytes(UTF_8);
                ex.sendResponseHeaders((Integer) r[0], b.length);
                ex.getResponseBody().write(b);
                ex.close();
            });
            local.start();
        }
        // A concurrent map because the server's handler thread reads it while the test thread
        // writes.
        replies.put(path, new Object[]{code, body, setCookie});
        return "http://127.0.0.1:" + local.getAddress().getPort();
    }

    /** How many replies to requests for url the app has logged. */
    private long requested(String url) {
        // A prefix match, so passing a bare host also counts replies to every path on it, e.g.
        // host counts host + "/entry".
        return ShadowLog.getLogs().stream().filter(l -> l.msg != null && l.msg.startsWith("request url:" + url)).count();
    }

    /**
     * Fills in the test account and password; the caller presses bt_operate.
     */
    private ActLogin loginScreen() {
        ActLogin login = start(ActLogin.class);
        type(login.findViewById(R.id.et_phone), "tudou01");
        type(login.findViewById(R.id.et_key), "123456");
        return login;
    }

    @Test
    public void lookupRepliesReachTheLoginScreenByTheEnvelopeRules() throws Exception {
        // The body carries msg but no status, which the app must treat as a failure and show.
        String host = reply("/entry", 200, "{\"msg\":\"busy\"}", null);
        xyOpenSdk.getInstance().setInfo(host + "/entry", host + "/entry", ActIndex.class);
        ActLogin login = loginScreen();

        // The reply waits for the main looper and reaches receiveMessage there; no status is a failure.
        click(login.findViewById(R.id.bt_operate));
        // Polls real time every 10 ms for up to 10 s until the reply to the host is logged.
        for (long end = System.currentTimeMillis() + 10000; requested(host) == 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        // 200 ms more and the message is still not shown: it reaches the screen only once the main
        // looper runs.
        Thread.sleep(200);
        assertFalse(screenText(login).contains("busy"));
        waitFor("the missing-status message", () -> screenText(login).contains("busy"));
        // A failed lookup stores no server.
        assertNull(xySetting.getInstance().getServer());

        // Each row is HTTP code, body, and the text expected on screen; e.g. code 502 expects
        // error_server_code formatted with 502.
        String[][] cases = {
                {"200", "<html>not json</html>", app().getString(R.string.error_data_analysis)},
                {"502", "{\"status\":200}", app().getString(R.string.error_server_code, 502)},
                // The login screen shows a logged-out status itself instead of reopening.
                {"200", "{\"status\":-9,\"msg\":\"session gone\"}", "session gone"}};
        for (String[] c : cases) {
            reply("/entry", Integer.parseInt(c[0]), c[1], null);
            click(login.findViewById(R.id.bt_operate));
            waitFor(c[2], () -> screenText(login).contains(c[2]));
        }
        // None of these failures, not even status -9, asked for a login or started another screen.
        assertNotEquals(app().getString(R.string.please_login), toast());
        assertNull(shadowOf(app()).getNextStartedActivity());

        // With the server stopped the next click meets a closed port, and the screen must show
        // error_request followed by CRLF.
        local.stop(0);
        local = null;
        click(login.findViewById(R.id.bt_operate));
        waitFor("the network failure", () -> screenText(login).contains(app().getString(R.string.error_request) + "\r\n"));
    }

    @Test
    public void withNoServerStoredNothingIsSentAndTheScreenAsksForLogin() {
        // Opening the area screen must toast please_login and move to ActLogin.
        start(ActArea.class);
        assertEquals(app().getString(R.string.please_login), toast());
        next(ActLogin.class);
        // Every logged request url is checked; none may name the area list path.
        ShadowLog.getLogs().stream().filter(l -> l.msg != null && l.msg.startsWith("request url:"))
                .forEach(l -> assertFalse(l.msg, l.msg.contains("/api/newdialareainfo")));
    }

    @Test
    public void cookiesAreKeptFromTheServerHostOnlyAndSentEverywhere() throws Exception {
        // The lookup answers with a server whose Host is the ApiServer and sets an entry cookie
        // from the lookup host.
        String host = reply("/entry", 200, "{\"status\":200,\"data\":{\"ID\":1,\"Host\":\"" + API + "\"}}", "entry=1; Path=/");
        xyOpenSdk.getInstance().setInfo(host + "/entry", host + "/entry", ActIndex.class);
        // Two full logins: the first lookup goes out with no cookie, the second after the API
        // server has set its session.
        for (int i = 0; i < 2; i++) {
            ActLogin login = loginScreen();
            click(login.findViewById(R.id.bt_operate));
            waitFor("the login", login::isFinishing);
        }
        // The second lookup, on another host, carried the API server's session.
        assertNull(seen.get(0)[2]);
        assertTrue(seen.get(1)[2], seen.get(1)[2].startsWith("sid="));
        List<String> names = new ArrayList<>();
        xySetting.getInstance().getCookies().forEach(c -> names.add(c.name()));
        // The entry cookie from the lookup host was dropped; only sid remains stored.
        assertEquals(Collections.singletonList("sid"), names);
    }

    @Test
    public void theStoredAreaTravelsAsBase64WithoutLineBreaks() throws Exception {
        // The dial path answers status -1, since only the request body matters here.
        String host = reply("/api/newdialinfo", 200, "{\"status\":-1,\"msg\":\"no line\"}", null);
        ServerInfo server = new ServerInfo();
        server.Host = host;
        xySetting.getInstance().setServer(server);
        // The session cookie is parsed against the local host's URL, so it belongs to that host.
        xySetting.getInstance().setCookies(Collections.singletonList(Cookie.parse(HttpUrl.get(host), "sid=1; Path=/")));
        xySetting.getInstance().setArea("广东", "深圳");
        ActIndex index = start(ActIndex.class);

        click(index.findViewById(R.id.view_connect));
        waitFor("the dial request", () -> seen.stream().anyMatch(s -> s[0].equals("/api/newdialinfo")));
        String body = seen.stream().filter(s -> s[0].equals("/api/newdialinfo")).findFirst().get()[1];
        Map<String, String> form = new HashMap<>();
        // Decodes the url-encoded form; a limit of 2 keeps any '=' padding of Base64 inside the
        // value.
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        // java.util.Base64's basic encoder never adds line breaks, so an exact match shows the app
        // sent the value unbroken.
        assertEquals(Base64.getEncoder().encodeToString("广东".getBytes(UTF_8)), form.get("province"));
        assertEquals(Base64.getEncoder().encodeToString("深圳".getBytes(UTF_8)), form.get("city"));
        // No connect mode was chosen in this test, and vpntype goes as 0.
        assertEquals("0", form.get("vpntype"));
    }

    @Test
    public void aFetchedBannerIsNotFetchedAgain() throws Exception {
        login();
        start(ActIndex.class);
        // Waits until the banner data is stored in DataHolder under k_banner_index.
        waitFor("the banner chain", () -> DataHolder.getInstance().getData("k_banner_index") != null);
        assertEquals(1, requested(API + "/api/getpromotion"));

        // The second index counts as settled after two more user-info replies and 300 ms; the
        // promotion must still have been asked for only once.
        long asked = requested(API + "/user/myuserinfo");
        start(ActIndex.class);
        waitFor("the new index's user info", () -> requested(API + "/user/myuserinfo") >= asked + 2);
        Thread.sleep(300);
        assertEquals(1, requested(API + "/api/getpromotion"));
    }

    @Test
    public void aLoginFinishedElsewhereClosesTheLoginScreen() {
        startAccepted();
        ActLogin login = next(ActLogin.class);
        // What the register screen sends when a new user is in.
        tdApp.getInstance().getNotificationCenter().sendNotification("n_login_success", null);
        assertTrue(login.isFinishing());
    }
}
