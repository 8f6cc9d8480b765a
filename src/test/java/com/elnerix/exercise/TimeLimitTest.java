package com.elnerix.exercise;

import static com.elnerix.exercise.ProgramStart.server;
import static com.elnerix.exercise.ProgramStart.sleep;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.elnerix.exercise.timecontroller.TimeControlDialogActivity;
import com.syronix.airclass.api.LcsCoreStandIn;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.AppServerStub;

/** The parents' play-time limit: countdown after login, the time-up dialog, asking for more time. */
public class TimeLimitTest extends WithServer {

    @Test
    public void timeRunsOutThenParentsGrantMore() {
        AppServerStub.User kid = server.addUser("13800004001", "Xiaoming");
        kid.playTimeLeft = 3;
        kid.assistantWechat = "helper1";
        Activity engine = ProgramStart.startToEngine("13800004001");
        assertNotNull(engine);

        Intent shown = waitForTimeControl(engine);
        assertNotNull("time-up dialog", shown);
        assertEquals(1, shown.getIntExtra(TimeControlDialogActivity.EXTRA_DIALOG_TYPE, 0));
        FragmentActivity dialogHost = (FragmentActivity) ProgramStart.start(shown);
        DialogFragment dialog = ProgramStart.shownDialog(dialogHost);
        ProgramStart.show("time up", dialog);

        // "More study time" asks the parents (change type 3).
        ProgramStart.click(dialog, app.resource.ViewIds.tv_no_agree);
        assertTrue(ProgramStart.until(() -> !kid.ruleChangeRequests.isEmpty()));
        assertEquals("3", kid.ruleChangeRequests.get(0));

        // The parents grant ten minutes; the server tells the app over the long connection.
        kid.playTimeLeft = 600;
        assertTrue(ProgramStart.until(() -> {
            LcsCoreStandIn.open();
            return lcs.LcsManager.INSTANCE.isLcsConnected();
        }));
        LcsCoreStandIn.deliverPlayTimeIncrease("+10min");
        Intent dismiss = waitForTimeControl(dialogHost);
        assertNotNull("dialog dismissed", dismiss);
        assertEquals("dismiss", dismiss.getStringExtra("extra_action"));
    }

    /**
     * The kid leaves the game twice within a second: the app counts down anew on the first return
     * and goes on counting on the second, so time still runs out.
     */
    @Test
    public void timeRunsOutAfterQuickReturnsFromTheBackground() {
        AppServerStub.User kid = server.addUser("13800004002", "Xiaohong");
        kid.playTimeLeft = 3;
        Activity engine = ProgramStart.startToEngine("13800004002");
        assertNotNull(engine);
        List<Activity> shown = new ArrayList<>(ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED));

        // Back from the background the app asks the server for the time left (the server now says 4 s).
        kid.playTimeLeft = 4;
        toBackgroundAndBack(shown);
        assertTrue(ProgramStart.until(() -> app.login.LoginManager.getInstance().getUserInfo().canPlayAppTime == 4));
        toBackgroundAndBack(shown);

        assertNotNull("time-up dialog", waitForTimeControl(engine));

        // The parents grant more meanwhile: back in the game, the dialog goes (and no dialog is
        // left pending for the class's other case).
        kid.playTimeLeft = 600;
        toBackgroundAndBack(shown);
        Intent dismiss = waitForTimeControl(engine);
        assertNotNull("dialog dismissed", dismiss);
        assertEquals("dismiss", dismiss.getStringExtra("extra_action"));
    }

    /** Home and back: every shown screen stops, then starts and resumes again. */
    private static void toBackgroundAndBack(List<Activity> shown) {
        android.app.Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        for (Activity a : shown) {
            instrumentation.callActivityOnPause(a);
            instrumentation.callActivityOnStop(a);
        }
        for (Activity a : shown) {
            instrumentation.callActivityOnRestart(a);
            instrumentation.callActivityOnStart(a);
            instrumentation.callActivityOnResume(a);
        }
        ProgramStart.idle();
    }

    /** Advances the clock a quarter second at a time until the app starts the play-time dialog activity (30 s real time at most). */
    private static Intent waitForTimeControl(Activity from) {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            sleep(50);
            Intent next;
            while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                if (TimeControlDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
                    return next;
                }
            }
        }
        return null;
    }
}
