/*
 * Handles the page action "qsxl_directShare". onAction logs a click event and reads each share
 * field from params with a default. shareAct builds a ShareUtils.ShareParams and passes it to
 * ShareDispatcher.share. The share result comes back through a ShareResultReporter, which sends
 * buildResultJson output to the saved page callback. Every failure is caught and only printed, so
 * the page gets no reply when parsing or dispatch throws.
 */
package com.elnerix.exercise.activity.web.actions;

import android.app.Activity;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.baidu.homework.share.ShareUtils;
import com.dradenor.annotation.FeAction;

import app.resource.StringRes;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.stats.EventTracker;

import app.share2.ShareResultReporter;
import app.share2.ShareDispatcher;

@FeAction(name = "qsxl_directShare")
public class ShareDirectWebAction extends WebAction {
    private static final String ACTION_SHARE_PARAM_SHARE_TYPE = "share_type";
    private static final String ACTION_SHARE_PARAM_TITLE = "share_title";
    private static final String ACTION_SHARE_PARAM_TEXT = "share_text";
    private static final String ACTION_SHARE_PARAM_IMG = "share_img";
    private static final String ACTION_SHARE_PARAM_ORIGIN = "share_origin";
    private static final String ACTION_SHARE_PARAM_TEXT_WEIBO = "share_text_weibo";
    private static final String ACTION_SHARE_PARAM_URL = "share_url";
    private static final String ACTION_SHARE_PARAM_ST = "st";
    private static final String ACTION_SHARE_PARAM_STYLE = "share_style";
    private static final String ACTION_SHARE_PARAM_SHARE_FILE = "share_file";
    private static final String ACTION_SHARE_PARAM_SHARE_FILE_EXTENSION = "share_file_extension";
    private static final String ACTION_SHARE_PARAM_SHARE_MINI_PROGRAM_TYPE = "share_program_type";
    private static final String ACTION_SHARE_PARAM_SHARE_MINI_PROGRAM_PATH = "share_program_path";
    private static final String ACTION_SHARE_PARAM_SHARE_MINI_PROGRAM_PAGE = "share_program_page";
    private static final String ACTION_SHARE_PARAM_SHARE_MINI_PROGRAM_IMAGE = "share_program_image";
    /**
     * The result listener reads this field when the share finishes, not when it starts, so it
     * answers whichever callback the latest onAction stored.
     */
    private HybridWebView.WebActionCallback callback;

    @Override
    public void onAction(Activity activity, JSONObject params, HybridWebView.WebActionCallback callback) {
        this.callback = callback;
        try {
            // Logged before any parsing, so the click counts even when a later step throws.
            EventTracker.onEvent("WEBVIEW_SHARE_CLICK");
            // A missing title falls back to a fixed text, and a missing url falls back to a string
            // resource.
            String title = params.optString(ACTION_SHARE_PARAM_TITLE, "学习助手");
            String content = params.optString(ACTION_SHARE_PARAM_TEXT, "");
            String img = params.optString(ACTION_SHARE_PARAM_IMG, "");
            String origin = params.optString(ACTION_SHARE_PARAM_ORIGIN, "");
            String sinaContent = params.optString(ACTION_SHARE_PARAM_TEXT_WEIBO, "");
            // A null params or activity throws on these reads and lands in the catch below, so
            // nothing is shared.
            String url = params.optString(ACTION_SHARE_PARAM_URL, activity.getString(StringRes.common_share_yingyongbao));
            String shareFile = params.optString(ACTION_SHARE_PARAM_SHARE_FILE, "");
            String shareFileExtension = params.optString(ACTION_SHARE_PARAM_SHARE_FILE_EXTENSION, "");
            String shareMiniProgramType = params.optString(ACTION_SHARE_PARAM_SHARE_MINI_PROGRAM_TYPE, "");
            String shareMiniProgramPath = params.optString(ACTION_SHARE_PARAM_SHARE_MINI_PROGRAM_PATH, "");
            String shareMiniProgramPage = params.optString(ACTION_SHARE_PARAM_SHARE_MINI_PROGRAM_PAGE, "");
            String shareMiniProgramImage = params.optString(ACTION_SHARE_PARAM_SHARE_MINI_PROGRAM_IMAGE, "");
            // A missing "exif" becomes "" and is passed on as the extra tag.
            String exif = params.optString("exif");
            // st is clamped into the ShareMode index range, so values()[shareModeIndex] cannot throw.
            // With five modes, 9 becomes 4 and -1 becomes 0, and a missing st uses SHARE_NG.
            int shareModeIndex = Math.min(Math.max(params.optInt(ACTION_SHARE_PARAM_ST, ShareUtils.ShareMode.SHARE_NG.ordinal()), 0), ShareUtils.ShareMode.values().length - 1);
            // A missing share_type becomes 0, which is still passed on as a platform.
            int shareType = params.optInt(ACTION_SHARE_PARAM_SHARE_TYPE);
            List<Integer> sharePlatforms = new ArrayList<>();
            // The list always holds exactly one platform, taken from share_type.
            sharePlatforms.add(shareType);
            // A missing share_style becomes 0 and is passed on as the max count.
            shareAct(activity, title, content, img, sinaContent, url, shareFile, shareFileExtension, shareMiniProgramType, shareMiniProgramPath, shareMiniProgramPage, shareMiniProgramImage, origin, sharePlatforms, params.optInt(ACTION_SHARE_PARAM_STYLE, 0), ShareUtils.ShareMode.values()[shareModeIndex], exif);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void shareAct(Activity activity, String title, String content, String img, String sinaContent, String url, String shareFile, String shareFileExtension, String shareMiniProgramType, String shareMiniProgramPath, String shareMiniProgramPage, String shareMiniProgramImage, String origin, List<Integer> sharePlatforms, int style, ShareUtils.ShareMode shareMode, String exif) {
        try {
            // The reporter is built first so that its shareListener can be wired into the params
            // below.
            ShareResultReporter reporter = new ShareResultReporter(new ShareResultReporter.ShareResultCallback() {
                @Override
                public void shareResultCallback(boolean isSuccess, int state) {
                    if (callback != null) {
                        callback.call(ShareResultReporter.buildResultJson(isSuccess, state));
                    }
                }
            });
            // Fields map to setters as written: url goes to subtitle, shareFile to user name, the
            // file extension to description, origin to mini program path, style to max count and
            // the platform list to image list. The target URL joins the title and the weibo text
            // with a newline, so a title "A" and weibo text "B" give "A\nB".
            ShareDispatcher.share(new ShareUtils.ShareParams().setActivity(activity).setTitle(title).setContent(content).setSubtitle(url).setUserName(shareFile).setDescription(shareFileExtension).setTargetUrl(title + "\n" + sinaContent).setMiniProgramPath(origin).setImageUrl(img).setShareMode(shareMode).setExtraTag(exif).setShareListener(reporter.shareListener).setBeforeShareListener(new ShareUtils.BeforeShareListener() {
                @Override
                public boolean beforeShare(Activity activity, int shareModeType, ShareUtils.ShareParams params, ShareUtils.ShareExtra shareExtra) {
                    // Returns true only when the mode is SHARE_MINIPROGRAM and shareModeType is 2
                    // or 3. Every other case returns false.
                    if (params.getMode() == ShareUtils.ShareMode.SHARE_MINIPROGRAM && (shareModeType == 2 || shareModeType == 3)) {
                        try {
                            URLEncoder.encode(url, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        return true;
                    }
                    return false;
                }
            }).setMaxCount(style).setImageList(sharePlatforms));
        } catch (Exception e) {
            // When the dispatch fails, the reporter never fires, so the page callback is not
            // called.
            e.printStackTrace();
        }
    }

}
