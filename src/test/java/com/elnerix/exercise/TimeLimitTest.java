package com.elnerix.exercise;

import static com.elnerix.exercise.ProgramStart.idle;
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

        Intent shown = waitForTimeControl(engine, 20);
        assertNotNull("time-up dialog", shown);
        assertEquals(1, shown.getIntExtra(TimeControlDialogActivity.EXTRA_DIALOG_TYPE, 0));
        FragmentActivity dialogHost = (FragmentActivity) ProgramStart.start(shown);
        DialogFragment dialog = ProgramStart.shownDialog(dialogHost);
        ProgramStart.show("time up", dialog);

        // "More study time" asks the parents (change type 3).
        ProgramStart.click(dialog, app.resource.ViewIds.tv_no_agree);
        for (int i = 0; i < 100 && kid.ruleChangeRequests.isEmpty(); i++) {
            idle();
            sleep(50);
        }
        assertEquals("3", kid.ruleChangeRequests.get(0));

        // The parents grant ten minutes; the server tells the app over the long connection.
        kid.playTimeLeft = 600;
        for (int i = 0; i < 100 && !lcs.LcsManager.INSTANCE.isLcsConnected(); i++) {
            LcsCoreStandIn.open();
            idle();
            sleep(50);
        }
        LcsCoreStandIn.deliverPlayTimeIncrease("+10min");
        Intent dismiss = waitForTimeControl(dialogHost, 20);
        assertNotNull("dialog dismissed", dismiss);
        assertEquals("dismiss", dismiss.getStringExtra("extra_action"));
    }

    /** Advances the clock a second at a time until the app starts the play-time dialog activity. */
    private static Intent waitForTimeControl(Activity from, int seconds) {
        for (int i = 0; i < seconds * 4; i++) {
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
