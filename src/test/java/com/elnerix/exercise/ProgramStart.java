package com.elnerix.exercise;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.elnerix.exercise.activity.init.InitActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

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

    @Before
    public void plainHttp() {
        httpsOff();
    }

    /**
     * The stand-in speaks plain HTTP: the app's HTTPS switch (a debug setting) is turned off, as for
     * any test server. The app keeps it in its preferences, which start anew with each test.
     */
    static void httpsOff() {
        com.baidu.homework.common.utils.PreferenceUtils.putBoolean(com.dradenor.lib.LibPreference.HTTPS, false);
    }

    @Test
    public void run() {
        InitActivity init = launch();
        agreeAndAnswerAge(init, true);
        Intent login = waitForStartedActivity(init, 15000);
        Activity engine = logIn(init, login, "13800001111");
        show("engine", engine);
    }

    /**
     * Logs in on the login screen that the gate opened, by phone and SMS code from the server
     * stand-in, hands its result back to InitActivity and starts what InitActivity starts next.
     */
    static Activity logIn(InitActivity init, Intent loginIntent, String phone) {
        Activity login = start(loginIntent);
        logInOn(login, phone);
        shadowOf(init).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        Intent next = waitForStartedActivity(init, 15000);
        return next == null ? null : start(next);
    }

    /** Logs in on the phone login screen by the phone's SMS code from the server stand-in. */
    static void logInOn(Activity login, String phone) {
        show("login", login);
        login.<TextView>findViewById(app.login.resources.ViewIds.passport_phone_number_input_edit).setText(phone);
        login.findViewById(app.login.resources.ViewIds.checkbox_selector).performClick();
        login.findViewById(app.login.resources.ViewIds.user_passport_count_down).performClick();
        // The code is typed once the app has the server's answer ("发送成功"): before it, a typed code isn't sent.
        until(() -> server.smsCode(phone) != null && toastShows("发送成功"));
        String code = server.smsCode(phone);
        System.out.println("== SMS code from the server stand-in: " + code);
        login.<TextView>findViewById(app.login.resources.ViewIds.verify_code_input_edit).setText(code);
        until(login::isFinishing);
        System.out.println("== login finished with result " + shadowOf(login).getResultCode());
    }

    /** From the launcher through consent, adult age and SMS login to the engine screen. */
    static Activity startToEngine(String phone) {
        // A new process starts with the returning-user login screen off; the test process keeps it on.
        app.login.LoginManager.getInstance().setThirdLoginEnabled(false);
        InitActivity init = launch();
        agreeAndAnswerAge(init, true);
        return logIn(init, waitForStartedActivity(init, 15000), phone);
    }

    static Activity start(Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static int launches;

    /**
     * As on a device: starting an activity that no installed app registers throws
     * ActivityNotFoundException. The device has the system's package installer, file picker and
     * permission prompt.
     */
    static void checkActivities() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        IntentFilter install = new IntentFilter(Intent.ACTION_INSTALL_PACKAGE);
        IntentFilter pick = new IntentFilter(Intent.ACTION_GET_CONTENT);
        pick.addAction(Intent.ACTION_OPEN_DOCUMENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            install.addDataType("application/vnd.android.package-archive");
            pick.addDataType("*/*");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new IllegalStateException(e);
        }
        installActivity("com.android.packageinstaller", "com.android.packageinstaller.InstallStart", install);
        installActivity("com.android.documentsui", "com.android.documentsui.picker.PickActivity", pick);
        // The permission prompt, under the package name that Robolectric gives the permission controller.
        installActivity("org.robolectric.permissioncontroller", "org.robolectric.permissioncontroller.GrantPermissionsActivity",
                new IntentFilter(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS));
    }

    /** An installed app's activity, reached by what the filter matches (and by its name). */
    static void installActivity(String pkg, String cls, IntentFilter filter) {
        ComponentName name = new ComponentName(pkg, cls);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(name);
        if (pm.getIntentFiltersForActivity(name).isEmpty()) {
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            pm.addIntentFilterForActivity(name, filter);
        }
    }

    /** Starts InitActivity as the launcher does. */
    static InitActivity launch() {
        checkActivities();
        // A start comes a while after any earlier one (the clock starts anew with each test, the app's
        // state doesn't): the login gate ignores a second open within a second of the last; each
        // launch moves the clock further than the one before.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(10 * ++launches));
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
        if (consent == null) {
            // Agreed on an earlier start: the app goes straight on.
            return;
        }
        show("privacy consent", consent);
        click(consent, app.resource.ViewIds.tv_agree);
        DialogFragment age = shownDialog(activity);
        if (age == null) {
            // Answered on an earlier start: the app doesn't ask again.
            return;
        }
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
        long end = System.currentTimeMillis() + Math.max(timeoutMs, 30000); // a slow machine takes long
        while (System.currentTimeMillis() < end) {
            idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            sleep(50);
        }
        return null;
    }

    /** Runs the main looper until the condition holds; false after 30 s (generous: a slow machine takes long). */
    static boolean until(java.util.function.BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; sleep(50)) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Whether the app's last toast (it shows its own view) shows text. */
    static boolean toastShows(String text) {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        StringBuilder out = new StringBuilder();
        collect(toast == null ? null : toast.getView(), out);
        return out.toString().contains(text);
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
