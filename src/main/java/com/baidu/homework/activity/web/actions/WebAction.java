package com.baidu.homework.activity.web.actions;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.common.ui.widget.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One native function a web page calls by name. {@link #onAction} runs on the UI thread with the
 * page's JSON parameters and answers through the callback.
 */
public abstract class WebAction {

    /**
     * Set by actions that start another screen for a result; the web view then routes
     * {@link #onActivityResult} to them.
     */
    public boolean isNeedOnActiviyResult = false;

    /** Request codes handed out to actions, kept clear of the app's small fixed codes. */
    private static final java.util.concurrent.atomic.AtomicInteger nextRequestCode =
            new java.util.concurrent.atomic.AtomicInteger(0x2000);

    /**
     * A request code no other action uses (unique for the process), for actions that start a
     * screen for a result.
     */
    public static int generateRequestCode() {
        return nextRequestCode.getAndIncrement() & 0xFFFF;
    }

    public abstract void onAction(Activity activity, JSONObject params, HybridWebView.WebActionCallback callback) throws JSONException;

    public void onActivityResult(Activity activity, HybridWebView webView, int requestCode, int resultCode, Intent data) {
    }
}
