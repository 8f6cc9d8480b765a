package com.elnerix.exercise;

import static com.elnerix.exercise.ProgramStart.agreeAndAnswerAge;
import static com.elnerix.exercise.ProgramStart.launch;
import static com.elnerix.exercise.ProgramStart.waitForStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.unity.activity.UnityChoiceLoginModeActivity;
import com.elnerix.exercise.activity.init.InitActivity;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The whole start: consent, adult, SMS login against the server stand-in, then the engine. */
@RunWith(RobolectricTestRunner.class)
public class StartToEngineTest {

    @BeforeClass
    public static void startServer() throws Exception {
        ProgramStart.startServer();
    }

    @AfterClass
    public static void stopServer() {
        ProgramStart.stopServer();
    }

    @Test
    public void startReachesTheEngineAfterSmsLogin() {
        InitActivity init = launch();
        agreeAndAnswerAge(init, true);
        Intent login = waitForStartedActivity(init, 15000);
        assertEquals(UnityChoiceLoginModeActivity.class.getName(), login.getComponent().getClassName());
        Activity engine = ProgramStart.logIn(init, login, "13800002222");
        assertTrue(engine instanceof UnityPlayerActivity);
        assertTrue(init.isFinishing());
    }

}
