package com.elnerix.exercise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elnerix.exercise.activity.init.InitActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.AppServerStub;

/**
 * The program's start under Robolectric, as a user goes through it: the Application from the
 * manifest, InitActivity with the privacy consent, the age question, the login gate and the game
 * engine. Each screen's text is printed. Run it with: mvn -B test -Dtest=ProgramStart
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramStart {

    static AppServerStub server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AppServerStub.start();
        System.setProperty(AppServerStub.HOST_PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void run() {
        InitActivity init = launch();
        agreeAndAnswerAge(init, true);
        Intent next = waitForStartedActivity(init, 15000);
        show("next screen", next);
    }

    /** Starts InitActivity as the launcher does. */
    static InitActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<InitActivity> controller = Robolectric.buildActivity(InitActivity.class, intent).setup();
        idle();
        InitActivity activity = controller.get();
        show("InitActivity", activity);
        return activity;
    }

    /** Agrees to the privacy dialog, then answers the age question (adult or under 14). */
    static void agreeAndAnswerAge(FragmentActivity activity, boolean adult) {
        DialogFragment consent = shownDialog(activity);
        show("privacy consent", consent);
        click(consent, app.resource.ViewIds.tv_agree);
        DialogFragment age = shownDialog(activity);
        show("age question", age);
        click(age, adult ? app.resource.ViewIds.tv_agree : app.resource.ViewIds.tv_no_agree);
    }

    static DialogFragment shownDialog(FragmentActivity activity) {
        idle();
        DialogFragment last = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.isAdded() && !f.isRemoving()) {
                last = (DialogFragment) f;
            }
        }
        return last;
    }

    static void click(DialogFragment dialog, int viewId) {
        View root = dialog.getDialog() != null ? dialog.getDialog().getWindow().getDecorView() : dialog.getView();
        root.findViewById(viewId).performClick();
        idle();
    }

    /** Runs the main looper until an activity start appears, letting background work finish. */
    static Intent waitForStartedActivity(Activity from, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void show(String title, Object screen) {
        StringBuilder text = new StringBuilder();
        View root = null;
        if (screen instanceof Activity) {
            root = ((Activity) screen).getWindow().getDecorView();
        } else if (screen instanceof DialogFragment && ((DialogFragment) screen).getDialog() != null) {
            root = ((DialogFragment) screen).getDialog().getWindow().getDecorView();
        } else if (screen instanceof Fragment) {
            root = ((Fragment) screen).getView();
        } else if (screen instanceof Dialog) {
            root = ((Dialog) screen).getWindow().getDecorView();
        } else if (screen instanceof Intent) {
            text.append(((Intent) screen).getComponent());
        }
        collect(root, text);
        System.out.println("== " + title + ": " + text.toString().trim());
    }

    private static void collect(View view, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
