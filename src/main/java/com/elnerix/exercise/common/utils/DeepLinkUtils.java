/*
 * Turns app-scheme URLs into Intents and launches them, and also reads query parameters and builds
 * the user-card web page Intent. buildIntent and createIntentFromUri map a URL to an Intent and
 * copy its needLogin flag into the INPUT_NEED_LOGIN extra. openDeepLink then starts that Intent,
 * routing it through BaseActivity.runWithCallbacks when the flag is 1. The three query readers
 * share one rule: a null or opaque URI yields the default.
 */
package com.elnerix.exercise.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.callback.Task;

import com.baidu.homework.common.utils.NumberParser;
import com.baidu.homework.debug.DebugNewActivity;
import com.elnerix.exercise.activity.base.BaseActivity;
import com.elnerix.exercise.activity.web.ZybWebActivity;
import com.elnerix.exercise.common.AppUrls;

public abstract class DeepLinkUtils {
    public static Intent buildIntent(Context context, String url) {
        return createIntentFromUri(context, url, "");
    }

    public static Intent createIntentFromUri(Context context, String url, String extra) {
        Intent intent = null;
        if (context != null && !TextUtils.isEmpty(url)) {
            Uri uri = null;
            try {
                uri = Uri.parse(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (uri != null) {
                if (TextUtils.equals(uri.getScheme(), "app")) {
                    String host = uri.getHost();
                    String path = uri.getPath();
                    if (TextUtils.equals(host, "homework")) {
                        if (path.equals("/zyb/debug")) {
                            intent = DebugNewActivity.createIntent(context);
                        }
                    }
                }
                // needLogin is read as digits only, so needLogin=1 gives 1, while a missing, empty
                // or signed value such as -1 falls back to 0.
                if (intent != null) {
                    intent.putExtra("INPUT_NEED_LOGIN", getIntQueryParam(uri, "needLogin", 0));
                }
            }
        }
        return intent;
    }

    public static boolean openDeepLink(final Activity activity, String url) {
        final Intent intent = buildIntent(activity, url);
        // A null from resolveActivity means no installed component handles the Intent, so it is
        // reported as not opened instead of letting startActivity throw ActivityNotFoundException.
        if (intent == null || intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        if (activity instanceof BaseActivity) {
            // With needLogin=1 the start is deferred to a Task handed to runWithCallbacks; callers
            // that are not a BaseActivity start at once whatever the flag says.
            if (intent.getIntExtra("INPUT_NEED_LOGIN", 0) == 1) {
                ((BaseActivity) activity).runWithCallbacks(new Task() {
                    @Override
                    public void call() {
                        activity.startActivity(intent);
                    }
                });
            } else {
                activity.startActivity(intent);
            }
        } else {
            activity.startActivity(intent);
        }
        return true;
    }

    public static Intent createUserCardIntent(Context context, long uid) {
        // For uid 42 the page URL ends with ?ZybScreenFull=1&hideNativeTitleBar=1&uid=42.
        return ZybWebActivity.createIntent(context, AppUrls.ZYB_USER_PERSONAL.getUrl() + "?ZybScreenFull=1&hideNativeTitleBar=1&uid=" + uid);
    }

    public static String getQueryParam(Uri uri, String key, String defaultValue) {
        // Opaque URIs such as mailto:x are skipped because Uri.getQueryParameter throws on them; a
        // present but empty value is returned as is, not replaced by the default.
        String queryParameter = (uri == null || uri.isOpaque()) ? null : uri.getQueryParameter(key);
        return queryParameter != null ? queryParameter : defaultValue;
    }

    public static int getIntQueryParam(Uri uri, String key, int defaultValue) {
        String value = (uri == null || uri.isOpaque()) ? null : uri.getQueryParameter(key);
        // isDigitsOnly rejects signs and decimals, so "12" gives 12 while "-3" or "1.5" give the
        // default; the isEmpty check is needed because isDigitsOnly accepts the empty string.
        return (TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value)) ? defaultValue : NumberParser.parseInt(value);
    }

    public static long getLongQueryParam(Uri uri, String key, long defaultValue) {
        String value = (uri == null || uri.isOpaque()) ? null : uri.getQueryParameter(key);
        // Same rules as getIntQueryParam, parsed to a long.
        return (TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value)) ? defaultValue : NumberParser.parseLong(value);
    }

    public static void runSafely(Activity activity, Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }
}
