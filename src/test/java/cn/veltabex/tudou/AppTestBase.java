package cn.veltabex.tudou;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.util.reflector.Reflector;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import cn.veltabex.tudou.act.ActSplash;

/**
 * Starts the app as Android does (tdApp from the manifest, then the launcher) against the API server
 * replacement, and drives it as a user: clicks, typed text, the main looper and the network let run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.RealSleepClock.class)
public abstract class AppTestBase {

    @BeforeClass
    public static void startServer() throws Exception {
        ApiServer.start(ApiServer.PORT);
    }

    protected tdApp app() {
        return (tdApp) RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper run what is due now. */
    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, and the network beside it, until cond holds (10 s at most). */
    protected void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; screen: " + screenText(null));
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The fragment of that class that the activity holds (ActIndex keeps all its tabs laid out side by side). */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T fragment(Activity act, Class<T> cls) {
        for (Fragment f : act.getFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    protected static String text(TextView v) {
        return v.getText().toString();
    }

    protected static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    protected static String text(Activity act, int id) {
        return text(act.getWindow().getDecorView(), id);
    }

    protected <T extends Activity> T start(Class<T> cls) {
        T act = Robolectric.buildActivity(cls).setup().get();
        idle();
        return act;
    }

    /** Creates the activity that the app asked to start last, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        T act = Robolectric.buildActivity(expected, intent).setup().get();
        idle();
        return act;
    }

    /** Starts the app from its launcher and accepts the first-start agreement: ActIndex opens. */
    protected cn.veltabex.tudou.act.index.ActIndex startAccepted() {
        start(ActSplash.class);
        click(latestDialog().findViewById(R.id.tv_right));
        return next(cn.veltabex.tudou.act.index.ActIndex.class);
    }

    /**
     * From the start through the login screen that ActIndex opens, with the server's seeded user:
     * returns the index once the login screen has closed.
     */
    protected cn.veltabex.tudou.act.index.ActIndex login() {
        cn.veltabex.tudou.act.index.ActIndex index = startAccepted();
        cn.veltabex.tudou.act.user.ActLogin login = next(cn.veltabex.tudou.act.user.ActLogin.class);
        type(login.findViewById(R.id.et_phone), "tudou01");
        type(login.findViewById(R.id.et_key), "123456");
        click(login.findViewById(R.id.bt_operate));
        waitFor("the login to finish", login::isFinishing);
        return index;
    }

    /** As Android does when the screen on top of act finishes: act stops, restarts and resumes. */
    protected void returnTo(Activity act) {
        ActivityReflector r = Reflector.reflector(ActivityReflector.class, act);
        r.performPause();
        r.performStop(false, "test");
        r.performRestart(true);
        r.performResume(false, "test");
        idle();
    }

    protected void click(View v) {
        if (!v.performClick()) {
            fail("nothing handles a click on " + v);
        }
        idle();
    }

    protected void type(TextView v, String text) {
        v.setText(text);
        idle();
    }

    protected Dialog latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            fail("no dialog shows");
        }
        return d;
    }

    protected String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The texts that the activity and a showing dialog show, one per line. */
    protected static String screenText(Activity act) {
        StringBuilder sb = new StringBuilder();
        if (act != null) {
            collect(act.getWindow().getDecorView(), sb);
        }
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            collect(d.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    /**
     * SystemClock.sleep off the main thread really sleeps, as on a device (Robolectric's clock
     * would jump instead, and the heartbeat loop would spin).
     */
    @Implements(SystemClock.class)
    public static class RealSleepClock extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long ms) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ShadowPausedSystemClock.sleep(ms);
                return;
            }
            try {
                Thread.sleep(ms);
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
