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

import org.junit.Test;

/** The whole start: consent, adult, SMS login against the server stand-in, then the engine. */
public class StartToEngineTest extends WithServer {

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
