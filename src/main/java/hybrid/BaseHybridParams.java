package hybrid;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import hostconfig.HostConfig;

/**
 * Everything a hybrid page is opened with. It comes in the intent (extra "HybridParamsInfo", or
 * the plain extras "url" / "inputHtml" / "title"), and flags in the url's query refine it.
 */
public class BaseHybridParams extends HostConfig {
    private static final long serialVersionUID = 1L;

    public static final String EXTRA_PARAMS = "HybridParamsInfo";

    public boolean ignoreUnknownProtocol = false;
    public boolean disableLongPress = false;
    public String staticTitle = "";
    public String errorTitle = "";
    public boolean stayApp = false;
    public boolean isShowTitleBar = true;
    public boolean isKeepScreenOn = false;
    public int cacheStrategy = 0;
    /** 1 landscape, 0 portrait. */
    public int landscapeType = 0;
    public int isLandscape = 0;
    public String bgColor = "";
    public boolean isShowShare = false;
    public boolean isShowNewShare = false;
    public String newShareBean = "";
    public boolean isShowBackDialog = false;
    public String backDialogBean = "";
    public String backDialogCallback = "";
    public boolean useWideViewPort = false;
    public boolean blockImage = false;
    public boolean ableSlipBack = true;
    public int zybIsLandscape = 0;
    public int displayKeybord = 0;
    public String dialogTitle = "";
    public String dialogSubTitle = "";
    public String dialogPositiveText = "";
    public String dialogNegativeText = "";
    public int closeBtn = 0;
    public int finishPage = 0;
    public int forbidBack = 0;
    public String returnCallback = "";
    public boolean mEnableSwapBack = true;
    public String webTitle = "";
    public boolean isHomeClick = false;
    public boolean blockStartActivityException = false;
    public int keyBoard = 0;
    public int closeAudioPlay = 0;
    public String shareInfo = "";
    public boolean hasShowShareIcon = false;
    public int useHybridCoreActionSwitch = 0;
    public int pageMode = 0;

    /**
     * Fills these params from an intent, then applies the url's flags.
     */
    public void parse(Intent intent) {
        if (intent != null) {
            applyIntentExtras(intent);
        }
        if (inputUrl == null) {
            inputUrl = "";
        }
        applyUrlSettings();
        sourceUrl = inputUrl;
    }

    protected void applyIntentExtras(Intent intent) {
        String url = intent.getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            inputUrl = url;
        }
        String html = intent.getStringExtra("inputHtml");
        if (!TextUtils.isEmpty(html)) {
            inputHtml = html;
        }
        String title = intent.getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            staticTitle = title;
        }
        if (intent.hasExtra("pageMode")) {
            pageMode = intent.getIntExtra("pageMode", 0);
        }
    }

    /**
     * Query flags: ZybHideStatus=1 hides the status bar, ZybStabarStyle picks the status bar text
     * style, ZybKeepScreenOn=1 keeps the screen on, ZybShowShare=1 shows the share button.
     */
    protected void applyUrlSettings() {
        if (TextUtils.isEmpty(inputUrl)) {
            return;
        }
        Uri uri;
        try {
            uri = Uri.parse(inputUrl);
            if (uri.isOpaque()) {
                return;
            }
        } catch (Exception e) {
            return;
        }
        if ("1".equals(uri.getQueryParameter("ZybHideStatus"))) {
            isHideStatus = 1;
        }
        String style = uri.getQueryParameter("ZybStabarStyle");
        if (style != null) {
            try {
                mStabarStyle = Integer.parseInt(style);
            } catch (NumberFormatException ignored) {
            }
        }
        if ("1".equals(uri.getQueryParameter("ZybKeepScreenOn"))) {
            isKeepScreenOn = true;
        }
        if ("1".equals(uri.getQueryParameter("ZybShowShare"))) {
            isShowShare = true;
        }
    }
}
