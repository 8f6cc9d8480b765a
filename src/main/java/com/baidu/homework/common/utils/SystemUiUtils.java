/*
 * Wraps system-level UI operations: returning to the launcher while killing the app process,
 * reading the status bar height, showing or hiding the soft keyboard, and starting intents to
 * install an APK or open a URL. Keyboard calls go through runSafely, which reports any Throwable
 * instead of throwing it.
 */
package com.baidu.homework.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.callback.AppEnv;

import java.io.File;

import report.ErrorReporter;

/**
 * 系统层面控制Ui的操作
 */
public abstract class SystemUiUtils {

    /**
     * Catches every Throwable, including errors, and hands it to ErrorReporter so that keyboard
     * calls never crash the caller.
     */
    private static void runSafely(Runnable runnable) {
        try {
            runnable.run();
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    public static void restartToHome(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK lets this start from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The process is killed right after the launcher intent is sent, so nothing after this
        // call should be relied on.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static int getStatusBarHeight() {
        int result = 0;
        // Looks up the framework dimension by name; when the lookup returns 0, the height is
        // reported as 0.
        int resourceId = AppEnv.getApplication().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = AppEnv.getApplication().getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    public static void hideSoftInput(final Activity activity) {
        if (activity != null) {
            final InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // The focused view's window token is preferred; the decor view is the fallback.
            if (activity.getCurrentFocus() != null) {
                runSafely(new Runnable() {
                    @Override
                    public void run() {
                        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                                0);
                    }
                });
            } else if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                //没有焦点时使用DecorView的窗口token
                runSafely(new Runnable() {
                    @Override
                    public void run() {
                        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView()
                                .getWindowToken(),
                                0);
                    }
                });
            }
        }
    }

    public static boolean installApk(Context context, File apkFile) {
        try {
            // On failure to build the URI or start the installer, the Throwable is printed and
            // false is returned.
            Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri fileUri = FileUriHelper.getUriForFileWithRead(context, apkFile, intent);
            intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
            return true;
        } catch (Throwable ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static void showSoftInput(final Activity activity) {
        if (activity != null) {
            final InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);

            // Does nothing when no view has focus, since showSoftInput needs a target view.
            if (activity.getCurrentFocus() != null) {
                runSafely(new Runnable() {
                    @Override
                    public void run() {
                        imm.showSoftInput(activity.getCurrentFocus(), 0);
                    }
                });
            }
        }
    }

    public static void focusAndShowKeyboard(Activity activity, View v) {
        // Focus is requested first so that showSoftInput finds this view as the current focus.
        v.requestFocus();
        showSoftInput(activity);
    }

    public static boolean openUrl(String url, Activity activity) {
        Intent intent = null;
        try {
            // A null URL makes Uri.parse throw, and an intent that no activity can handle throws
            // ActivityNotFoundException; both are caught and give false.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
