/*
 * Groups the app's end-to-end checks under the Enclosed runner, so each nested class runs as its
 * own Robolectric test class with its own app instance. Jobs runs with the API server that
 * AppTestBase starts, while ServerDown takes the server away for its whole class and brings it
 * back afterwards. Tests drive screens through the AppTestBase helpers and read results from
 * shadows: started intents, loaded URLs, toasts, shown dialogs and log records. The static helpers
 * at the end look up strings, search log messages by tag, match dialog content, reach the inner
 * web view and click text links.
 */
package cn.veltabex.tudou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.veltabex.tudou.act.ActSplash;
import cn.veltabex.tudou.act.ActWebView;
import cn.veltabex.tudou.act.fm.ActFm;
import cn.veltabex.tudou.act.index.ActIndex;
import cn.veltabex.tudou.view.DialogFileDown;
import cn.veltabex.tudou.view.DialogNotice;

import com.xy.vpnsdk.xySetting;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;

import apiserver.ApiServer;

/** Help, web pages, about, feedback, update, notice, the start report and the placeholders. */
@RunWith(Enclosed.class)
public class OtherJobsTest {
    /**
     * dialogShows compares the whole content text, so the offer waits below only succeed if the
     * shown update text equals this exactly; otherwise they fail after 10 s.
     */
    static final String OFFER_CONTENT = "1.优化连接速度\n2.修复已知问题";

    public static class Jobs extends AppTestBase {

        @Test
        public void agreementLinksOpenProtocolAndPrivacy() {
            start(ActSplash.class);
            TextView content = latestDialog().findViewById(R.id.tv_content);
            // Each link click starts an ActWebView, which next builds; the agreement dialog stays
            // open across both clicks, as the final assert checks.
            clickSpan(content, s(R.string.reg_agreement));
            assertEquals(s(R.string.user_protocol), shadowOf(page(next(ActWebView.class))).getLastLoadedUrl());
            clickSpan(content, s(R.string.c_user_privacy));
            assertEquals(s(R.string.url_user_privacy), shadowOf(page(next(ActWebView.class))).getLastLoadedUrl());
            assertTrue(latestDialog().isShowing());
        }

        @Test
        public void tabsSwitchPagesAndBackLeadsHome() {
            ActIndex index = login();
            ViewPager pager = index.findViewById(R.id.view_pager);
            int[] tabs = {R.id.view_index, R.id.view_buy, R.id.view_help, R.id.view_personal};
            int[] labels = {R.id.tv_index, R.id.tv_buy, R.id.tv_help, R.id.tv_personal};
            // Visits each of the four tabs once and ends on tab 1, so the first back press below
            // has a tab to return from rather than reaching the exit path.
            for (int tab : new int[]{3, 2, 0, 1}) {
                click(index.findViewById(tabs[tab]));
                assertEquals(tab, pager.getCurrentItem());
                for (int i = 0; i < 4; i++) {
                    // Only the selected tab's label uses orange_1; the other three use grey_11.
                    int color = app().getColor(i == tab ? R.color.orange_1 : R.color.grey_11);
                    assertEquals(color, ((TextView) index.findViewById(labels[i])).getCurrentTextColor());
                }
            }
            index.onBackPressed();
            assertEquals(0, pager.getCurrentItem());

            // Lets 3 s of main-looper time pass and drops recorded starts, so the following
            // presses are judged on their own: the first shows the exit tip and starts nothing,
            // the second starts a home-category intent.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            shadowOf(app()).clearNextStartedActivities();
            index.onBackPressed();
            assertEquals(s(R.string.tip_exit), toast());
            assertNull(shadowOf(app()).peekNextStartedActivity());
            index.onBackPressed();
            assertTrue(shadowOf(app()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        }

        @Test
        public void helpTabLoadsHelpAndBackStepsBackInThePage() {
            // The help tab needs no login, so the accepted start is enough.
            ActIndex index = startAccepted();
            click(index.findViewById(R.id.view_help));
            WebView web = page(index);
            String help = s(R.string.url_user_help);
            assertEquals(help, shadowOf(web).getLastLoadedUrl());

            // The user follows a link: the client lets the engine load it, and the page has history.
            String link = s(R.string.official_web);
            // false means the client leaves the link to the web view; the two pushed history
            // entries model that load having happened, so the first back press steps back in the
            // page.
            assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
            shadowOf(web).pushEntryToHistory(help);
            shadowOf(web).pushEntryToHistory(link);
            index.onBackPressed();
            assertEquals(help, web.getOriginalUrl());
            // With nothing left to go back to, this press leaves the go-back count at 1 and the
            // pager still on the help tab (index 2).
            index.onBackPressed();
            assertEquals(1, shadowOf(web).getGoBackInvocations());
            assertEquals(2, ((ViewPager) index.findViewById(R.id.view_pager)).getCurrentItem());

            String apk = "http://127.0.0.1:18080/app/update.apk";
            // An apk URL is intercepted (true) and handed to the system as a VIEW intent instead
            // of being loaded.
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, apk));
            assertViewIntent(apk);
        }

        @Test
        public void webPageTakesThePageTitleAndLoadsHttpLinksInPlace() {
            start(ActSplash.class);
            clickSpan(latestDialog().findViewById(R.id.tv_content), s(R.string.reg_agreement));
            ActWebView act = next(ActWebView.class);
            TextView title = act.findViewById(R.id.tv_bar_title);
            // The default title holds until the page reports its own through the chrome client.
            assertEquals("网页浏览", title.getText().toString());
            WebView web = page(act);
            shadowOf(web).getWebChromeClient().onReceivedTitle(web, "用户协议");
            assertEquals("用户协议", title.getText().toString());

            String http = s(R.string.url_user_privacy);
            shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, http);
            assertEquals(http, shadowOf(web).getLastLoadedUrl());
            // returnTo runs pause, stop, restart and resume on the activity; the web view must
            // have been paused and resumed along with it.
            returnTo(act);
            assertTrue(shadowOf(web).wasOnPauseCalled() && shadowOf(web).wasOnResumeCalled());
            // Both a tel: link and an apk URL carrying a query string are intercepted rather than
            // loaded.
            for (String other : new String[]{"tel:13800000001", "http://127.0.0.1:18080/app/update.apk?v=2"}) {
                assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other));
                assertViewIntent(other);
            }
        }

        @Test
        public void aboutShowsVersionDialsAndOpensPages() {
            ActFm about = openAbout(login());
            assertEquals(s(R.string.version_info, "1.0", "2021071910"), text(about.findViewById(R.id.tv_version)));
            TextView phone = about.findViewById(R.id.tv_phone);
            // Both numbers appear comma-separated, and each is its own link; clicking the second
            // dials that number through ACTION_DIAL with a tel: URI.
            assertEquals("13800000001,13800000002", phone.getText().toString());
            clickSpan(phone, "13800000002");
            Intent dial = shadowOf(app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:13800000002", dial.getDataString());

            // Parallel arrays: clicking row i must open ActWebView on the URL of string urls[i].
            int[] rows = {R.id.view_official_web, R.id.view_user_agreement, R.id.view_user_privacy, R.id.view_online};
            int[] urls = {R.string.official_web, R.string.user_protocol, R.string.url_user_privacy, R.string.qidian_qq};
            for (int i = 0; i < rows.length; i++) {
                click(about.findViewById(rows[i]));
                assertEquals(s(urls[i]), shadowOf(page(next(ActWebView.class))).getLastLoadedUrl());
            }
        }

        @Test
        public void feedbackGoesToUMengWithTheUserAndThanks() {
            login();
            // After a login the later start goes from the splash straight to the index; the wait
            // for the user name ensures the user info is loaded before the feedback report is
            // built from it.
            ActIndex index = relaunch();
            ActFm about = openAbout(index);
            waitFor("the user info", () -> "tudou01".equals(text(index.findViewById(R.id.tv_user))));
            click(about.findViewById(R.id.view_feedback));
            ActFm feedback = next(ActFm.class);

            // With the description empty, the input prompt shows and no report is logged.
            click(feedback.findViewById(R.id.bt_operate));
            assertTrue(screenText(feedback).contains(s(R.string.input_problem)));
            assertNull(log("UMeng", "reportError"));

            type(feedback.findViewById(R.id.et_des), "连接后网页打不开");
            click(feedback.findViewById(R.id.bt_operate));
            String report = log("UMeng", "reportError");
            // The report contains the user line, then the typed text, each ended by CRLF.
            assertTrue(report, report.contains("tudou01--13800138000\r\n连接后网页打不开\r\n"));
            Dialog thanks = latestDialog();
            assertEquals(s(R.string.thank_feedback), text(thanks.findViewById(R.id.tv_content)));
            // The thanks dialog's left button closes the feedback screen.
            click(thanks.findViewById(R.id.tv_left));
            assertTrue(feedback.isFinishing());
        }

        @Test
        public void updateIsSilentAtStartAndManualUpgradeDownloadsAndInstalls() throws Exception {
            login();
            ActIndex index = relaunch();
            String offer = s(R.string.upgrade_hint, "1.1", OFFER_CONTENT);
            // Once the request is logged, one more idle lets its reply be handled; the offer must
            // still not show, because the start-up check stays silent.
            waitFor("the silent update check", () -> log("httpRequest", "/api/getappjson") != null);
            idle();
            assertFalse(dialogShows(offer));

            click(index.findViewById(R.id.view_personal));
            click(index.findViewById(R.id.view_upgrade));
            waitFor("the upgrade offer", () -> dialogShows(offer));
            // Granting install rights lets the offer's accept button go straight to the download.
            shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(true);

            // Having handed the apk to the installer the app exits: refused here, so the JVM lives on.
            String exit = null;
            // Allows every permission but refuses exit, turning System.exit into a
            // SecurityException whose message carries the status; the finally block removes it so
            // later code runs as usual.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    throw new SecurityException("exit " + status);
                }
            });
            try {
                click(latestDialog().findViewById(R.id.tv_right));
                waitFor("the installer", () -> shadowOf(app()).peekNextStartedActivity() != null
                        && "application/vnd.android.package-archive".equals(shadowOf(app()).peekNextStartedActivity().getType()));
                // Gives delayed main-looper work 2 s of clock, in case the exit comes after the
                // installer intent.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            } catch (SecurityException e) {
                exit = e.getMessage();
            } finally {
                System.setSecurityManager(null);
            }
            assertEquals("exit 0", exit);
            // The last shown dialog must be the download dialog, labelled with the offered
            // version.
            Dialog down = ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 1);
            assertTrue(down instanceof DialogFileDown);
            assertEquals("1.1", text(down.findViewById(R.id.tv_version)));
            Intent install = shadowOf(app()).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(install.getDataString().endsWith("/ovpn.apk"));
            // The saved file is read back byte for byte and compared with the expected content.
            assertEquals("PK\3\4update", new String(Files.readAllBytes(new File(install.getData().getPath()).toPath()), "UTF-8"));
            assertEquals(s(R.string.upgrade_install), toast());
        }

        @Test
        public void upgradeAsksForInstallRightsAndKnowsWhenUpToDate() {
            ActIndex index = login();
            click(index.findViewById(R.id.view_personal));
            click(index.findViewById(R.id.view_upgrade));
            String offer = s(R.string.upgrade_hint, "1.1", OFFER_CONTENT);
            waitFor("the upgrade offer", () -> dialogShows(offer));
            // With install rights refused, accepting the offer shows a tip toast and opens the
            // settings page for a result instead of downloading.
            shadowOf(app().getPackageManager()).setCanRequestPackageInstalls(false);
            click(latestDialog().findViewById(R.id.tv_right));
            assertEquals(s(R.string.tip_install_8), toast());
            // Not a runtime permission: its settings page opens, and coming back offers the update again.
            ShadowActivity.IntentForResult settings = shadowOf(index).getNextStartedActivityForResult();
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
            // Clearing the shown dialogs makes the check below see only the offer raised by the
            // returned result.
            ShadowDialog.reset();
            shadowOf(index).receiveResult(settings.intent, Activity.RESULT_OK, null);
            idle();
            assertTrue(dialogShows(offer));

            // With the installed version code set to 2, the next check ends in the up-to-date
            // toast instead of the offer.
            shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).setLongVersionCode(2);
            click(index.findViewById(R.id.view_upgrade));
            waitFor("the up-to-date toast", () -> s(R.string.app_ver_is_new).equals(toast()));
        }

        @Test
        public void noticeShowsAtStartUntilPutAwayForGood() {
            login();
            relaunch();
            waitFor("the notice", () -> ShadowDialog.getLatestDialog() instanceof DialogNotice);
            Dialog notice = latestDialog();
            String content = text(notice.findViewById(R.id.tv_content));
            assertFalse(content.isEmpty());
            // Ticking the check box and then pressing the left button dismisses the notice and
            // stores its content under key_notice.
            click(notice.findViewById(R.id.tv_check));
            click(notice.findViewById(R.id.view_left));
            assertFalse(notice.isShowing());
            assertEquals(content, xySetting.getInstance().getPreference().getString("key_notice"));

            // Clears logs and dialogs so the second relaunch is judged only on its own request and
            // the dialogs it shows.
            ShadowLog.clear();
            ShadowDialog.reset();
            relaunch();
            waitFor("the notice reply", () -> log("httpRequest", "/api/getnotice") != null);
            idle();
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                assertFalse(d instanceof DialogNotice);
            }
        }

        @Test
        public void startIsReportedAndCounted() {
            // No screen is started here: the application set up for the test sends the start
            // report by itself, and key_start, read with default 1, must then be 2.
            waitFor("the start report", () -> log("UMeng", "onEvent " + s(R.string.um_app_start_success)) != null);
            assertEquals(2, xySetting.getInstance().getPreference().getInt("key_start", 1));
            assertNull(log("UMeng", s(R.string.um_app_start_fail)));
        }

        @Test
        public void unbuiltRowsSayPleaseExpect() {
            ActIndex index = login();
            click(index.findViewById(R.id.view_personal));
            click(index.findViewById(R.id.view_use_history));
            // The placeholder row only puts the please_expect text on screen.
            assertTrue(screenText(index).contains(s(R.string.please_expect)));
        }

        private ActFm openAbout(ActIndex index) {
            click(index.findViewById(R.id.view_personal));
            click(index.findViewById(R.id.view_about));
            return next(ActFm.class);
        }

        /** A later start of the app: the splash shows for 2 s, then the index. */
        private ActIndex relaunch() {
            start(ActSplash.class);
            // Advances the main looper 2 s so the splash's delayed step runs and starts the index.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return next(ActIndex.class);
        }

        private void assertViewIntent(String url) {
            Intent view = shadowOf(app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(url, view.getDataString());
        }
    }

    /** The start report while the server is down from before the app starts. */
    public static class ServerDown extends AppTestBase {

        @BeforeClass
        public static void stopServer() throws Exception {
            ApiServer.start(ApiServer.PORT).stop();
        }

        @AfterClass
        public static void restartServer() throws Exception {
            // Brought back so test classes that run later in the same JVM find it.
            ApiServer.start(ApiServer.PORT);
        }

        @Test
        public void aFailedStartReportIsRetriedOnceThenReported() {
            waitFor("the failure event", () -> log("UMeng", "onEvent " + s(R.string.um_app_start_fail)) != null);
            // Exactly two failed requests to the report URL are logged: the first attempt and one
            // retry.
            assertEquals(2, ShadowLog.getLogsForTag("httpErrorReport").stream()
                    .filter(item -> item.msg.contains(s(R.string.url_report))).count());
            assertNotNull(log("UMeng", "reportError 上报启动失败："));
            assertEquals(2, xySetting.getInstance().getPreference().getInt("key_start", 1));
        }
    }

    static String s(int id, Object... args) {
        // Without arguments the plain string is returned; otherwise the arguments fill its format.
        return args.length == 0 ? tdApp.getInstance().getString(id) : tdApp.getInstance().getString(id, args);
    }

    /** The first message logged under tag that contains part, or null. */
    static String log(String tag, String part) {
        // Messages are searched in logged order, so the earliest match wins.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(part)) {
                return item.msg;
            }
        }
        return null;
    }

    /** Whether a showing dialog has this content text. */
    static boolean dialogShows(String content) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Hidden dialogs and dialogs without a tv_content view are skipped.
            TextView v = d.isShowing() ? d.findViewById(R.id.tv_content) : null;
            if (v != null && content.equals(AppTestBase.text(v))) {
                return true;
            }
        }
        return false;
    }

    /** The framework web view inside the X5 stand-in. */
    static WebView page(Activity act) {
        // The first child of the tbsWebView container is taken as the framework WebView.
        return (WebView) ((ViewGroup) act.findViewById(R.id.tbsWebView)).getChildAt(0);
    }

    /** Clicks the link that starts at the phrase. */
    static void clickSpan(TextView tv, String phrase) {
        Spanned text = (Spanned) tv.getText();
        int at = text.toString().indexOf(phrase);
        // Only a span starting exactly at the first occurrence of the phrase counts, so a link
        // that merely overlaps it is not clicked; idling afterwards lets the started screen or
        // dialog work run.
        for (ClickableSpan span : text.getSpans(at, at + phrase.length(), ClickableSpan.class)) {
            if (text.getSpanStart(span) == at) {
                span.onClick(tv);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no link on " + phrase);
    }
}
