package com.elnerix.exercise;

import static com.elnerix.exercise.ProgramStart.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.elnerix.exercise.activity.init.InitActivity;
import com.unity3d.player.UnityInputDataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Push: the app registers its device token at start; a tapped notification's link reaches the engine. */
public class PushTest extends WithServer {

    @Test
    public void notificationTapOpensTheApp() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(10));
        Intent tap = new Intent(Intent.ACTION_MAIN);
        tap.putExtra("INPUT_FROM_PUSH_TYPE", 1);
        tap.putExtra("INPUT_FROM_PUSH_MID", "m1");
        tap.putExtra("INPUT_FROM_PUSH_APPLINKURL", "qsxl://page/friends");
        InitActivity init = Robolectric.buildActivity(InitActivity.class, tap).setup().get();
        ProgramStart.agreeAndAnswerAge(init, true);
        ProgramStart.logIn(init, ProgramStart.waitForStartedActivity(init, 15000), "13800006001");
        assertEquals("qsxl://page/friends", UnityInputDataUtil.getPushIntentData());
        assertTrue("push token bound", ProgramStart.until(() -> !server.pushTokens.isEmpty()));
    }
}
