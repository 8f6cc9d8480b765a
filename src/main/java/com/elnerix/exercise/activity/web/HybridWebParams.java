/*
 * Builds WebView page settings from a launching Intent and from query parameters on the page URL,
 * on top of BaseHybridParams. applyIntentExtras first reads a VIEW intent's data URI, then falls
 * back to the HTML content URL, then copies known extras, and calls the superclass last.
 * applyUrlSettings calls the superclass first and then lets parameters found in inputUrl replace
 * the current field values. Because applyUrlSettings reads inputUrl, its result depends on the URL
 * already chosen from the intent.
 */
package com.elnerix.exercise.activity.web;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import hybrid.BaseHybridParams;
import app.util2.UriParams;

import java.util.HashMap;

/**
 * 通过配置来控制WebView的属性
 */
public class HybridWebParams extends BaseHybridParams {

    /**
     * 用于记录一些 Nlog 参数的值
     */
    public String commonNLogName;
    /**
     * Set only when the "inputNlogParam" extra is a HashMap; otherwise it keeps its default of
     * null.
     */
    public HashMap<String, String> commonNlogParam;

    /**
     * Filled from the "zybHdSpace" extra or URL parameter, and stays 0 when neither is present.
     */
    public float zybHdSpace = 0;

    //是否强制竖屏
    public int portraitLock = 0;

    /**
     * These assignments run after the superclass constructor, so they replace its values for these
     * two fields.
     */
    public HybridWebParams() {
        ableSlipBack = true;
        stayApp = false;
    }

    @Override
    protected void applyUrlSettings() {
        // The superclass runs first, so each parameter below overrides what it set.
        super.applyUrlSettings();
        //读取配置在url上的参数
        if (UriParams.hasParam(inputUrl, "land")) { //横屏
            // Uses 0 as the fallback value for the present "land" parameter.
            landscapeType = UriParams.getIntParamOr(inputUrl, "land", 0);
        }
        if (UriParams.hasParam(inputUrl, "ZybMethodPost")) { //post参数的数据
            postFunction = UriParams.getIntParamOr(inputUrl, "ZybMethodPost", 0);
        }
        if (UriParams.hasParam(inputUrl, "ZybDisableSlipBack")) { //禁用右滑返回的功能
            // Slip-back stays enabled unless the value is exactly 1: ZybDisableSlipBack=1 gives
            // false, while =0 or =2 gives true.
            ableSlipBack = UriParams.getIntParamOr(inputUrl, "ZybDisableSlipBack", 0) != 1;
        }
        // This is a plain substring test, not a parsed parameter, so the text counts wherever it
        // appears in the URL.
        if (!TextUtils.isEmpty(inputUrl) && (inputUrl.contains("ZybHideTitle=1") || inputUrl.contains("hideNativeTitleBar=1"))) {
            isShowTitleBar = false;
        }
        // This only runs while the bar is still shown, so the parameter can hide the title bar but
        // never bring back one hidden above.
        if (isShowTitleBar && UriParams.hasParam(inputUrl, "hideNativeTitleBar")) {
            isShowTitleBar = !UriParams.getBooleanParam(inputUrl, "hideNativeTitleBar");
        }
        if (UriParams.hasParam(inputUrl, "zybHdSpace")) {
            // Falls back to 0f when the value is present but the helper cannot use it.
            zybHdSpace = UriParams.getFloatParamOr(inputUrl, "zybHdSpace", 0f);
        }
        if (UriParams.hasParam(inputUrl, "portraitLock")) {
            portraitLock = UriParams.getIntParamOr(inputUrl, "portraitLock", 0);
        }
    }
    /**
     * Acts only on ACTION_VIEW intents that carry data. Each field is replaced only when its query
     * parameter is non-empty, so an empty "url=" leaves inputUrl unchanged.
     */
    private void applyViewIntentUrl(Intent intent) {
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null) {
            Uri uri = intent.getData();
            if (!TextUtils.isEmpty(uri.getQueryParameter("url"))) {
                this.inputUrl = uri.getQueryParameter("url");
            }
            if (!TextUtils.isEmpty(uri.getQueryParameter("land"))) {
                // Both "land" and "isshare" are parsed again from the full URI string by UriParams
                // rather than from the value fetched above.
                this.isLandscape = UriParams.getIntParam(uri.toString(), "land");
            }
            if (!TextUtils.isEmpty(uri.getQueryParameter("isshare"))) {
                this.isShowShare = UriParams.getBooleanParam(uri.toString(), "isshare");
            }
            if (!TextUtils.isEmpty(uri.getQueryParameter("stayApp"))) {
                this.stayApp =
                        UriParams.getBooleanParamOr(uri.toString(), "stayApp", false);
            }
        }
    }

    @Override
    protected void applyIntentExtras(Intent intent) {
        applyViewIntentUrl(intent); // 处理 VIEW 类型的 Intent
        // Set to 1 on every intent, before the superclass reads the extras.
        useHybridCoreActionSwitch = 1;
        // The fallback applies only when no URL came from the VIEW data, and only when both the
        // inputHtml and inputHtmlContentUrl extras are present.
        if (TextUtils.isEmpty(inputUrl)) {
            if (intent.hasExtra("inputHtml") && intent.hasExtra("inputHtmlContentUrl")) {
                inputUrl = intent.getStringExtra("inputHtmlContentUrl");
            }
        }
        if (intent.hasExtra("ZybShowShare")) {
            isShowShare = intent.getBooleanExtra("ZybShowShare", false);
        }
        if (intent.hasExtra("ignoreUnknownProtocol")) {
            ignoreUnknownProtocol = intent.getBooleanExtra("ignoreUnknownProtocol", false);
        }
        if (intent.hasExtra("ZybWideViewport")) {
            useWideViewPort = intent.getBooleanExtra("ZybWideViewport", false);
        }
        if (intent.hasExtra("inputNlogName")) {
            commonNLogName = intent.getStringExtra("inputNlogName");
        }
        // The instanceof test keeps any other serializable type from being cast. The map's entries
        // are not checked, so its keys and values are assumed to be strings.
        if (intent.getSerializableExtra("inputNlogParam") != null && intent.getSerializableExtra("inputNlogParam")
                instanceof HashMap) {
            commonNlogParam =
                    (HashMap<String, String>) intent.getSerializableExtra("inputNlogParam");
        }
        if (intent.hasExtra("zybHdSpace")) {
            zybHdSpace = intent.getFloatExtra("zybHdSpace", 0f);
        }
        if (intent.hasExtra("portraitLock")) {
            portraitLock = intent.getIntExtra("portraitLock", 0);
        }
        // Called after this class's fields are set, so the superclass sees them when handling the
        // remaining extras.
        super.applyIntentExtras(intent);
    }

    /**
     * Labels itself "ZybHybridParamsInfo" and lists mostly inherited fields; zybHdSpace and
     * portraitLock are not included.
     */
    @Override
    public String toString() {
        return "ZybHybridParamsInfo{" +
                "commonNLogName='" + commonNLogName + '\'' +
                ", commonNlogParam=" + commonNlogParam +
                ", ignoreUnknownProtocol=" + ignoreUnknownProtocol +
                ", disableLongPress=" + disableLongPress +
                ", sourceUrl='" + sourceUrl + '\'' +
                ", inputUrl='" + inputUrl + '\'' +
                ", inputHtml='" + inputHtml + '\'' +
                ", postFunction=" + postFunction +
                ", postParam='" + postParam + '\'' +
                ", staticTitle='" + staticTitle + '\'' +
                ", errorTitle='" + errorTitle + '\'' +
                ", stayApp=" + stayApp +
                ", isShowTitleBar=" + isShowTitleBar +
                ", isHideStatus=" + isHideStatus +
                ", isKeepScreenOn=" + isKeepScreenOn +
                ", cacheStrategy=" + cacheStrategy +
                ", landscapeType=" + landscapeType +
                ", isLandscape=" + isLandscape +
                ", bgColor='" + bgColor + '\'' +
                ", isShowShare=" + isShowShare +
                ", isShowNewShare=" + isShowNewShare +
                ", newShareBean=" + newShareBean +
                ", isShowBackDialog=" + isShowBackDialog +
                ", backDialogBean=" + backDialogBean +
                ", backDialogCallback=" + backDialogCallback +
                ", useWideViewPort=" + useWideViewPort +
                ", blockImage=" + blockImage +
                ", ableSlipBack=" + ableSlipBack +
                ", zybIsLandscape=" + zybIsLandscape +
                ", displayKeybord=" + displayKeybord +
                ", dialogTitle='" + dialogTitle + '\'' +
                ", dialogSubTitle='" + dialogSubTitle + '\'' +
                ", dialogPositiveText='" + dialogPositiveText + '\'' +
                ", dialogNegativeText='" + dialogNegativeText + '\'' +
                ", closeBtn=" + closeBtn +
                ", finishPage=" + finishPage +
                ", forbidBack=" + forbidBack +
                ", returnCallback=" + returnCallback +
                ", mEnableSwapBack=" + mEnableSwapBack +
                ", webTitle='" + webTitle + '\'' +
                ", isHomeClick=" + isHomeClick +
                ", blockStartActivityException=" + blockStartActivityException +
                ", keyBoard=" + keyBoard +
                ", closeAudioPlay=" + closeAudioPlay +
                ", isCacheWeb=" + isCacheWeb +
                ", shareInfo=" + shareInfo +
                ", hasShowShareIcon=" + hasShowShareIcon +
                '}';
    }
}
