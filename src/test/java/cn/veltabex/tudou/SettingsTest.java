/*
 * Checks that the connect mode, area and login survive a simulated restart, and that server
 * lookups go to the entry urls taken from the app's string resources. row walks the view tree
 * depth first for a TextView with exactly the given text, then climbs to its nearest clickable
 * ancestor, which the tests click. The restart clears DataHolder, drops the xySetting and
 * xyOpenSdk singletons and creates the application again. Only then does it launch the splash
 * screen, so what the new index shows can come only from what was stored.
 */
package cn.veltabex.tudou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.veltabex.tudou.act.ActArea;
import cn.veltabex.tudou.act.ActSplash;
import cn.veltabex.tudou.act.index.ActIndex;
import cn.veltabex.tudou.act.set.ActSet;
import cn.veltabex.tudou.act.set.ActSetSelect;
import cn.veltabex.tudou.act.user.ActLogin;
import cn.veltabex.tudou.act.user.ActReg;

import com.lt.app.DataHolder;
import com.xy.vpnsdk.xyOpenSdk;
import com.xy.vpnsdk.xySetting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import apiserver.ApiServer;

/** Settings that last across a restart, and the server entries the app is given reaching its requests. */
public class SettingsTest extends AppTestBase {

    /** The row under root that shows text, or null. */
    private static View row(View root, String text) {
        // contentEquals compares the whole text, so "深圳" does not match a longer label that
        // contains it.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            View v = root;
            while (!v.isClickable()) {
                v = (View) v.getParent();
            }
            return v;
        }
        if (root instanceof ViewGroup) {
            // Children are searched in order, and the first match in the tree wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View r = row(((ViewGroup) root).getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    /**
     * Path to the mode list: personal tab, then settings, then the connect mode row.
     */
    private ActSetSelect connectModes(ActIndex index) {
        click(index.findViewById(R.id.view_personal));
        click(index.findViewById(R.id.view_set));
        click(next(ActSet.class).findViewById(R.id.view_con_mode));
        return next(ActSetSelect.class);
    }

    /** Whether the app logged a reply from the API server to a request for url. */
    private static boolean answered(String url) {
        // The prefix includes the CRLF and the status line as the app logs them, so only replies
        // with HTTP 200 count.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.startsWith("request url:" + url + "\r\nhttp status：200"));
    }

    @Test
    public void connectModeAreaAndLoginLastAcrossARestart() {
        ActIndex index = login();
        ActSetSelect modes = connectModes(index);
        // Picks TCP, then the area 深圳, which the restart must keep.
        click(row(modes.getWindow().getDecorView(), "TCP"));
        click(index.findViewById(R.id.view_area));
        ActArea area = next(ActArea.class);
        waitFor("the areas", () -> row(area.getWindow().getDecorView(), "深圳") != null);
        click(row(area.getWindow().getDecorView(), "深圳"));
        click(area.findViewById(R.id.tv_sure));

        // A restart: a new process with only what was stored (no screen it asked for, no statics), the app created
        // again, then the launcher.
        while (shadowOf(app()).getNextStartedActivity() != null) {
            // Drains every queued start intent, so after the restart the next started activity is
            // the splash screen's.
            idle();
        }
        DataHolder.getInstance().clear();
        // Nulling the singleton fields makes the next getInstance build new objects instead of
        // reusing ones in memory.
        ReflectionHelpers.setStaticField(xySetting.class, "instance", null);
        ReflectionHelpers.setStaticField(xyOpenSdk.class, "instance", null);
        app().onCreate();
        // Cleared so getLatestDialog below sees only dialogs from the splash screen.
        ShadowDialog.reset();
        start(ActSplash.class);
        assertNull(ShadowDialog.getLatestDialog());
        // Two seconds of main-looper time, after which the splash screen has asked for ActIndex.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(ActIndex.class.getName(), intent.getComponent().getClassName());
        // The index is built from the splash screen's own intent.
        ActivityController<ActIndex> restarted = Robolectric.buildActivity(ActIndex.class, intent).setup();
        ActIndex again = restarted.get();
        assertNull(shadowOf(app()).getNextStartedActivity());
        // Province and city shown joined, with no separator.
        assertEquals("广东深圳", text(again, R.id.tv_area));
        ImageView tcp = row(connectModes(again).getWindow().getDecorView(), "TCP").findViewById(R.id.iv_check);
        // TCP's check icon must be made from img_selected.
        assertEquals(R.drawable.img_selected, shadowOf(tcp.getDrawable()).getCreatedFromResId());

        // Back from the settings the index asks for the user's time, with the stored session.
        restarted.pause().resume();
        waitFor("the user's remaining time", () -> text(again, R.id.tv_expire_time).startsWith("剩余"));
    }

    @Test
    public void serverLookupsGoToTheEntriesTheAppIsGiven() {
        ActLogin login = start(ActLogin.class);
        type(login.findViewById(R.id.et_phone), "tudou01");
        type(login.findViewById(R.id.et_key), "123456");
        click(login.findViewById(R.id.bt_operate));
        waitFor("the login", login::isFinishing);
        String api = "http://127.0.0.1:" + ApiServer.PORT;
        // The login lookup went to url_server_user, and its answer set the server Host to the
        // ApiServer base.
        assertTrue(answered(app().getString(R.string.url_server_user)));
        assertEquals(api, xySetting.getInstance().getServer().Host);
        assertTrue(answered(api + "/api/login"));

        // Typing a phone number on the register screen sets off a lookup through url_server_idle.
        ActReg reg = start(ActReg.class);
        type(reg.findViewById(R.id.et_phone), "13900139000");
        waitFor("the idle server lookup", () -> answered(app().getString(R.string.url_server_idle)));
    }
}
