package com.elnerix.exercise;

import static com.elnerix.exercise.ProgramStart.idle;
import static com.elnerix.exercise.ProgramStart.launch;
import static com.elnerix.exercise.ProgramStart.server;
import static com.elnerix.exercise.ProgramStart.shownDialog;
import static com.elnerix.exercise.ProgramStart.until;
import static com.elnerix.exercise.ProgramStart.waitForStartedActivity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.elnerix.exercise.activity.init.InitActivity;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.login.resources.ViewIds;

/**
 * The start walked by touch on a phone of 360 by 740 dp, held as the game is played (landscape),
 * with real text measures: each control is touched at its centre and must show whole on the screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w740dp-h360dp-land-xhdpi")
public class ScreenWalkTest extends WithServer {

    @Test
    public void startIsWalkedByTouchFromConsentToTheEngine() {
        InitActivity init = launch();
        DialogFragment consent = shownDialog(init);
        touch(dialogView(consent, app.resource.ViewIds.tv_agree));
        DialogFragment age = shownDialog(init);
        assertTrue("the age question follows the consent", age != null && age != consent);
        touch(dialogView(age, app.resource.ViewIds.tv_agree));
        Intent loginIntent = waitForStartedActivity(init, 15000);
        assertNotNull("the login screen follows the age answer", loginIntent);
        Activity login = ProgramStart.start(loginIntent);
        String phone = "13800004444";
        TextView phoneEdit = login.findViewById(ViewIds.passport_phone_number_input_edit);
        touch(phoneEdit);
        assertTrue("the phone field takes the touch", phoneEdit.hasFocus());
        phoneEdit.setText(phone);
        CheckBox agreement = login.findViewById(ViewIds.checkbox_selector);
        touch(agreement);
        assertTrue("the agreement box is ticked by the touch", agreement.isChecked());
        touch(login.findViewById(ViewIds.user_passport_count_down));
        assertTrue("the touch sends the code", until(() -> server.smsCode(phone) != null && ProgramStart.toastShows("发送成功")));
        TextView codeEdit = login.findViewById(ViewIds.verify_code_input_edit);
        touch(codeEdit);
        assertTrue("the code field takes the touch", codeEdit.hasFocus());
        codeEdit.setText(server.smsCode(phone));
        assertTrue(until(login::isFinishing));
        shadowOf(init).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        Intent engine = waitForStartedActivity(init, 15000);
        assertEquals(UnityPlayerActivity.class.getName(), engine.getComponent().getClassName());
    }

    private static View dialogView(DialogFragment dialog, int id) {
        assertNotNull(dialog);
        return dialog.getDialog().getWindow().getDecorView().findViewById(id);
    }

    /** Touches the view at its centre, after checking that it shows whole, inside its window and the screen. */
    private static void touch(View view) {
        idle();
        String name = view.getResources().getResourceEntryName(view.getId());
        View root = view.getRootView();
        Rect shown = new Rect();
        assertTrue(name + " shows", view.isShown() && view.getGlobalVisibleRect(shown));
        assertTrue(name + " is not 0 px: " + shown, shown.width() > 0 && shown.height() > 0);
        assertEquals(name + " shows whole in its window", view.getWidth() + "x" + view.getHeight(), shown.width() + "x" + shown.height());
        android.util.DisplayMetrics screen = Resources.getSystem().getDisplayMetrics();
        assertTrue(name + "'s window fits the screen", root.getWidth() <= screen.widthPixels && root.getHeight() <= screen.heightPixels);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        idle();
    }
}
