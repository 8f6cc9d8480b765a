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

import org.junit.Test;

import java.time.Duration;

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
