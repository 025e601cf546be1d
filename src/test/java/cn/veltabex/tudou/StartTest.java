/*
 * Drives the splash screen under Robolectric through its first-run agreement dialog. Accepting
 * clears the first-start setting, finishes the splash and opens the index, and a later start then
 * shows no dialog. Declining finishes the splash and keeps the setting. Pressing back during the
 * start wait starts exactly one activity.
 */
package cn.veltabex.tudou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import cn.veltabex.tudou.act.ActSplash;
import cn.veltabex.tudou.act.index.ActIndex;

import com.xy.vpnsdk.xySetting;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class StartTest extends AppTestBase {

    @Test
    public void firstStartShowsAgreementAndLaterStartsSkipIt() {
        ActSplash splash = start(ActSplash.class);
        // The agreement is the latest dialog shown. Its tv_right button accepts and its tv_left
        // button declines.
        Dialog d = latestDialog();
        assertTrue(screenText(splash).contains(app().getString(R.string.agree)));

        click(d.findViewById(R.id.tv_right));
        assertFalse(xySetting.getInstance().isFirstStart());
        assertTrue(splash.isFinishing());
        next(ActIndex.class);

        // Clearing Robolectric's latest-dialog record lets the null check below see only dialogs
        // from the second start.
        ShadowDialog.reset();
        ActSplash again = start(ActSplash.class);
        assertEquals(null, ShadowDialog.getLatestDialog());
        // With no dialog, the splash opens the next screen on its own a little later, so the test
        // polls for it.
        waitFor("the index to open", () -> shadowOf(again).getNextStartedActivity() != null);
    }

    @Test
    public void backDuringTheStartWaitOpensTheIndexOnce() {
        xySetting.getInstance().setFirstStart();
        start(ActSplash.class).onBackPressed();
        // Advancing the main looper three seconds runs anything the splash posted with a delay.
        // The two reads pop the application's started-activity queue: one entry, then none.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotNull(shadowOf(app()).getNextStartedActivity());
        assertNull(shadowOf(app()).getNextStartedActivity());
    }

    @Test
    public void decliningTheAgreementExits() {
        ActSplash splash = start(ActSplash.class);
        click(latestDialog().findViewById(R.id.tv_left));
        assertTrue(splash.isFinishing());
        // The first-start setting is kept, so the agreement will show again on the next start.
        assertTrue(xySetting.getInstance().isFirstStart());
    }

    @Test
    public void indexAsksForLoginAndTheSeededUserLogsIn() {
        login();
        assertTrue(xySetting.getInstance().isLogin());
        assertEquals(app().getString(R.string.login_success), toast());
    }
}
