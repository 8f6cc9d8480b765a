package com.elnerix.exercise;

import static com.elnerix.exercise.ProgramStart.agreeAndAnswerAge;
import static com.elnerix.exercise.ProgramStart.click;
import static com.elnerix.exercise.ProgramStart.launch;
import static com.elnerix.exercise.ProgramStart.shownDialog;
import static com.elnerix.exercise.ProgramStart.waitForStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.baidu.homework.unity.activity.UnityChoiceLoginModeActivity;
import com.elnerix.exercise.activity.init.InitActivity;
import com.elnerix.exercise.activity.privacy.YoungVerifyAgainDialog;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The program's start: consent, age check and the login gate. Each test class runs in a JVM of
 * its own (the app keeps process-wide state); the cases that reach init run last, in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest extends WithServer {

    @Test
    public void darkModeFollowsTheScreen() {
        assertFalse(app.callback.AppEnv.isDarkMode());
        org.robolectric.RuntimeEnvironment.setQualifiers("+night");
        assertTrue(app.callback.AppEnv.isDarkMode());
    }

    @Test
    public void decliningConsentClosesTheApp() {
        InitActivity init = launch();
        DialogFragment consent = shownDialog(init);
        click(consent, app.resource.ViewIds.tv_no_agree);
        assertTrue(init.isFinishing());
        assertNull(shadowOf(init).getNextStartedActivity());
    }

    @Test
    public void guardianIsAskedForUnderFourteen() {
        InitActivity init = launch();
        agreeAndAnswerAge(init, false);
        assertTrue(shownDialog(init) instanceof YoungVerifyAgainDialog);
        assertNull(shadowOf(init).getNextStartedActivity());
    }

    @Test
    public void rejectsAWrongSmsCode() {
        InitActivity init = launch();
        agreeAndAnswerAge(init, true);
        Activity login = ProgramStart.start(waitForStartedActivity(init, 15000));
        String phone = "13800003333";
        login.<TextView>findViewById(app.login.resources.ViewIds.passport_phone_number_input_edit).setText(phone);
        login.findViewById(app.login.resources.ViewIds.checkbox_selector).performClick();
        login.findViewById(app.login.resources.ViewIds.user_passport_count_down).performClick();
        // The code is typed once the app has the server's answer: before it, a typed code isn't sent.
        assertTrue(ProgramStart.until(() -> ProgramStart.server.smsCode(phone) != null && ProgramStart.toastShows("发送成功")));
        String code = ProgramStart.server.smsCode(phone);
        String wrong = code.equals("0000") ? "1111" : "0000";
        login.<TextView>findViewById(app.login.resources.ViewIds.verify_code_input_edit).setText(wrong);
        assertTrue(ProgramStart.until(() -> ProgramStart.server.lastCall("/session/submit/tokenlogin") != null));
        ProgramStart.idle();
        assertFalse(login.isFinishing());
    }
}
