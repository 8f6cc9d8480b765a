/*
 * Shows a transparent, titleless activity that loads a verification URL taken from its intent into
 * a hybrid web view. Named actions from the page are routed to registered web actions.
 * createIntent packs the URL and its source into extras, and initViews reads them back. initViews
 * loads the URL only if it is non-empty and reports the source name. A waiting dialog is shown
 * from each page start until that page finishes.
 */
package com.baidu.homework.activity.user.checkTCap;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import app.dialog.sheet.DialogFactory;

import app.login.ApiTracker;
import app.login.resources.ColorRes;
import app.login.resources.LayoutIds;
import app.login.resources.ViewIds;

import com.baidu.homework.activity.user.newpassport.LoginBaseActivity;
import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.action.HybridActionManager;
import com.syronix.common.web.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 透明的校验页，加载传入的校验地址
 */

public class CheckTCapChaActivity extends LoginBaseActivity {

    /**
     * These extra keys are shared by createIntent and initViews, so renaming one side breaks the
     * hand-off.
     */
    private static final String INPUT_SPAMURL = "INPUT_SPAMURL";
    private static final String INPUT_SPAMURL_FROM = "INPUT_SPAMURL_FROM";

    private String spamUrl = "";
    private String spamUrlFrom = "";

    HybridWebView webView;

    /**
     * Used only for the waiting dialog, which is shown on page start and dismissed on page finish.
     */
    DialogFactory pageLogger = new DialogFactory();

    public static Intent createIntent(Context context, String spamUrl, String spamUrlFrom) {
        Intent intent = new Intent(context, CheckTCapChaActivity.class);
        intent.putExtra(INPUT_SPAMURL, spamUrl);
        intent.putExtra(INPUT_SPAMURL_FROM, spamUrlFrom);
        return intent;
    }

    /**
     * Looks up the action by name with a null first argument, and unknown names are ignored. A
     * JSONException thrown by the action is printed and swallowed. The action is still registered
     * for activity results if it sets isNeedOnActiviyResult.
     */
    private void dispatchWebAction (String action, JSONObject json, HybridWebView.WebActionCallback callback) {
        WebAction webAction = HybridActionManager.getInstance().getWebAction(null, action);
        if (webAction != null) {
            try {
                webAction.onAction(CheckTCapChaActivity.this, json, callback);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (webAction.isNeedOnActiviyResult) {
                webView.addActivityResultAction(webAction);
            }
        }
    }

    @Override
    public int getThemeResId() {
        return ColorRes.transparent;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.check_activity_layout;
    }

    @Override
    public void initViews() {
        setTitleVisible(false);
        setSwapBackEnabled(false);
        if (getIntent() != null) {
            spamUrl = getIntent().getStringExtra(INPUT_SPAMURL);
            // A missing URL extra becomes empty, so the isEmpty check below skips loading.
            // spamUrlFrom gets no such default and can stay null.
            if (spamUrl == null) {
                spamUrl = "";
            }

            spamUrlFrom = getIntent().getStringExtra(INPUT_SPAMURL_FROM);
        }
        webView = (HybridWebView) findViewById(ViewIds.check_web);
        // Without the web view there is nothing to set up, so no listener is added, no URL is
        // loaded and the source is not reported.
        if (webView == null) {
            return;
        }
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The colour and the background alpha are both cleared, so nothing is painted behind the
        // page in this transparent-themed activity.
        webView.getBackground().setAlpha(0);
        // webview Actions
        webView.addActionListener((String action, JSONObject params, HybridWebView.WebActionCallback callback) -> {
            dispatchWebAction(action, params, callback);
        });

        if (!TextUtils.isEmpty(spamUrl)) {
            webView.loadUrl(spamUrl);
        }
        // The source is reported even when no URL was loaded, and even when it is null.
        ApiTracker.reportInterfaceName(spamUrlFrom);

        webView.setPageStatusListener(new HybridWebView.PageStatusListener() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
                pageLogger.showWaitingDialog(CheckTCapChaActivity.this, "");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageLogger.dismissWaitingDialog();
            }
        });
    }

    public String getSpamUrlFrom() {
        return spamUrlFrom;
    }

}
