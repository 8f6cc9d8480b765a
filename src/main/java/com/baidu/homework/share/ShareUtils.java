/*
 * Holds the sharing constants, option enums and the parameter holder used by the app's share
 * features. The platform type codes are ints 0 to 7, and the sharePath values tag shared links
 * with the channel they were sent through. ShareParams is a fluent holder that callers fill step
 * by step. Class loading reads an icon URL from a string resource and fills STATIC_SHARE_COMM_ITEM
 * with six default items, so AppEnv.getApplication() must already return the application before
 * this class is first touched.
 */
package com.baidu.homework.share;

import android.app.Activity;
import android.content.Context;

import app.callback.AppEnv;
import app.dialog.sheet.DialogFactory;
import com.baidu.homework.common.utils.INoProguard;
import com.baidu.homework.common.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享工具类
 */
public class ShareUtils implements INoProguard {
    /**
     * Type codes 0 to 7 match, in order, the ordinals of QQ_FRIEND through DOU_YIN in
     * SharePlatform; codes 0 to 5 are also the scene types of the six static items.
     */
    public static final int SHARE_TYPE_QQ = 0;
    public static final int SHARE_TYPE_QZ = 1;
    public static final int SHARE_TYPE_WX = 2;
    public static final int SHARE_TYPE_WX_CIRCLE = 3;
    public static final int SHARE_TYPE_WEIBO = 4;
    public static final int SHARE_TYPE_COPY = 5;
    public static final int SHARE_TYPE_XHS = 6;
    public static final int SHARE_TYPE_DOU_YIN = 7;
    /**
     * Not final; each ShareParams copies it into title when created, so a change affects only
     * params built afterwards.
     */
    public static String SHARE_DEFAULT_TITLE = "示例应用";

    /**
     * Query parameter name that QqShare.appendQueryParam adds to shared links, paired with one of
     * the SHARE_PATH_* values.
     */
    public static final String SHARE_PATH = "sharePath";

    /* 分享路径来源 */
    public static final String SHARE_PATH_QQ = "2";
    /**
     * Channel values for sharePath; QqShare uses the QQ and QZ values, giving sharePath=2 or
     * sharePath=3.
     */
    public static final String SHARE_PATH_QZ = "3";
    public static final String SHARE_PATH_WX = "4";

    public static final String SHARE_PATH_WX_CIRCLE = "5";
    public static final String SHARE_PATH_WEIBO = "6";
    public static final String SHARE_PATH_COPY = "7";

    /**
     * Read once at class load from a string resource; an empty value makes ICON_URL and LAUNCHER
     * fall back to their built-in address.
     */
    static String shareIconResUrl = AppEnv.getApplication().getString(ShareStrings.share_icon_res_url);

    public static enum SharePlatform {
        QQ_FRIEND, QQ_CIRCLE, WEIXIN_FRIEND, WEIXIN_CIRCLE, WEIBO, COPY, XHS, DOU_YIN
    }

    /**
     * Pairs a drawable resource id with an image URL; the two URL-only entries pass -1 as
     * rawResId.
     */
    public static enum ShareIcon {
        VACATION_ICON_URL_TEMP(-1, "https://a1.qpic.cn/psb?/a6e53227-7695-447a-b499-70fd4c15529d/CPUKAMWu1eJJ7MO*bw4zqz5K2WRUvf4aCSLP9vYzkFs!/b/dBoBAAAAAAAA&bo=kACQAJAAkAAFACM!&rf=viewer_4&t=5"),
        /**
         * Reading shareIconResUrl here first triggers ShareUtils initialization if needed, so the
         * resource value is set before these entries are built.
         */
        ICON_URL(-1, StringUtils.isEmpty(shareIconResUrl) ? "https://img.example/e80f964e2c8aa985c586f620d897aa3b.png@w_144,h_144" : shareIconResUrl),
        LAUNCHER(DrawableRes.icon
                , StringUtils.isEmpty(shareIconResUrl) ? "https://img.example/e80f964e2c8aa985c586f620d897aa3b.png@w_144,h_144" : shareIconResUrl),
        VACATION(DrawableRes.vacation, "https://a1.qpic.cn/psb?/a6e53227-7695-447a-b499-70fd4c15529d/CPUKAMWu1eJJ7MO*bw4zqz5K2WRUvf4aCSLP9vYzkFs!/b/dBoBAAAAAAAA&bo=kACQAJAAkAAFACM!&rf=viewer_4&t=5"),
        Q_COIN(DrawableRes.qcoin_invite, "https://group.store.qq.com/qun/V1377kmE1R9N8A/V3t94SZEnBON1WA4cMW/800?w5=144&h5=144&rf=viewer_421");

        ShareIcon(int rawResId, String url) {
            this.rawResId = rawResId;
            this.url = url;
        }

        /**
         * Public and mutable, so a change made through any reference is seen by every user of that
         * enum constant.
         */
        public int rawResId;
        public String url;
    }

    public static enum ShareMode {
        SHARE,/*分享*/
        SHARE_URL2IMG,
        SHARE_NG,
        INVITE,
        SHARE_FILE,/* 分享文件*/
        SHARE_MINIPROGRAM /*小程序分享*/
    }

    public static enum ShareSource {
        FROM_PICSEARCH,
        FROM_UGCDETAILPAGER,
        FROM_UGCDETAILPAGER_MAIN,
        FROM_DEFAULT
    }

    /**
     * Marker interface with no members; BeforeShareListener receives it as an opaque extra
     * argument.
     */
    public static interface ShareExtra {

    }

    public interface BeforeShareListener {
        boolean beforeShare(Activity activity, int platform, ShareParams params, ShareExtra extra);
    }

    /**
     * Mutable fluent holder of share settings: each setter stores one value and returns this, so
     * calls chain. Most String fields default to empty rather than null, title defaults to
     * SHARE_DEFAULT_TITLE, icon to LAUNCHER, mode to SHARE and requestCode to -1. File, fileName,
     * imageList, activity, extraTag and the listeners stay null until set.
     */
    public static class ShareParams {
        public ShareParams setBeforeShareListener(BeforeShareListener listener) {
            beforeShareListener = listener;
            return this;
        }

        BeforeShareListener beforeShareListener;
        String title = SHARE_DEFAULT_TITLE;
        String content = "";
        String subtitle = "";
        String imageUrl = "";
        Activity activity;
        String summary = "";
        String appName = "";
        int shareFlags = 0;
        String targetUrl = "";

        private String extraTag;
        /**
         * Has no setter in this class; unless code in this package assigns it, getRequestCode
         * returns -1.
         */
        int requestCode = -1;

        /**
         * Null until setExtraTag is called, unlike the empty-string defaults of most fields.
         */
        public String getExtraTag() {
            return extraTag;
        }

        String userName = "";

        ShareCallback callback;
        int maxCount;


        String description = "";
        CharSequence text = "";
        ShareIcon icon = ShareIcon.LAUNCHER;

        OnViewClickListener primaryItem;
        OnViewClickListener secondaryItem;


        String extraData = "";

        /**
         * Each instance starts with its own empty list, separate from the shared
         * STATIC_SHARE_COMM_ITEM.
         */
        List<DefaultShareParams> items = new ArrayList<>();

        public ShareParams setCallback(ShareCallback value) {
            this.callback = value;
            return this;
        }

        public ShareParams setExtraTag(String value) {
            this.extraTag = value;
            return this;
        }


        public ShareParams setActivity(Activity value) {
            this.activity = value;
            return this;
        }

        public ShareParams setContent(String value) {
            this.content = value;
            return this;
        }

        public ShareParams setDescription(String value) {
            this.description = value;
            return this;
        }

        public ShareParams setUserName(String value) {
            this.userName = value;
            return this;
        }

        public ShareParams setFile(File value) {
            this.file = value;
            return this;
        }

        public ShareParams setImageUrl(String value) {
            this.imageUrl = value;
            return this;
        }

        public ShareParams setMiniProgramPath(String value) {
            this.miniProgramPath = value;
            return this;
        }

        public ShareParams setMode(ShareMode value) {
            this.mode = value;
            return this;
        }

        /**
         * Alias of setMode; both names write the same field.
         */
        public ShareParams setShareMode(ShareMode value) {
            return setMode(value);
        }

        /**
         * Alias of setCallback; listener and callback are one field.
         */
        public ShareParams setShareListener(ShareCallback value) {
            return setCallback(value);
        }

        public ShareParams setTitle(String value) {
            this.title = value;
            return this;
        }

        public ShareParams setSubtitle(String value) {
            this.subtitle = value;
            return this;
        }

        public ShareParams setTargetUrl(String value) {
            this.targetUrl = value;
            return this;
        }

        public ShareParams setMaxCount(int value) {
            this.maxCount = value;
            return this;
        }

        /**
         * Keeps the caller's raw list itself, so later changes to that list show through here.
         */
        public ShareParams setImageList(List value) {
            this.imageList = value;
            return this;
        }

        public String getContent() {
            return content;
        }

        File file;

        public File getFile() {
            return file;
        }

        public int getRequestCode() {
            return requestCode;
        }

        String miniProgramPath = "";
        String miniProgramUrl = "";
        String miniIconUrl = "";
        int miniProgramType;
        String fileType = "";

        public ShareMode getMode() {
            return mode;
        }

        private boolean showDialog = true;
        ShareMode mode = ShareMode.SHARE;
        List<Integer> imageList;
        String fileName;
        int imageCount;
        int imageHeight;
        int imageWidth;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }

    /**
     * Declared before the static block, and static initializers run in textual order, so this list
     * exists when the block adds to it; it is shared by all users and holds six items after class
     * initialization.
     */
    static List<DefaultShareParams> STATIC_SHARE_COMM_ITEM = new ArrayList();

    public SharePosterDialog showSharePosterDialog(Context context) {
        return null;
    }


    public void shareVideoToXHS(Activity activity, ShareCallback callback, String title, String desc, File imageCover, File video, boolean isDirectional, ArrayList<String> forumTopicList) {
    }


    public void shareVideoToDouYin(Activity activity, ShareCallback callback, String title, String desc, List<File> imagePathList, boolean isDirectional, ArrayList<String> forumTopicList) {

    }


    public void shareImageToXHS(Activity activity, ShareCallback callback, String title, String desc, boolean isDirectional, String dir, String imageCover, boolean longImgMode, ArrayList<String> forumTopicList, File... file) {
    }


    public void shareImageToDouYin(Activity activity, ShareCallback callback, String title, String desc, boolean isDirectional, String dir, String imageCover, boolean longImgMode, ArrayList<String> forumTopicList, File... file) {
    }

    public static interface ShareCallback {
        void onStart(SharePlatform platform);

        void onSuccess(SharePlatform platform);

        void onComplete(SharePlatform platform);

        void onError(SharePlatform platform, int code, String message);

        void onCancel();
    }

    public void shareToWeibo(Activity activity, ShareMode mode, String title, File imageFile, String desc, String url, ShareCallback callback) {

    }

    public void shareUrlToWeibo(Activity activity, String title, File imageFile, String desc, String url, ShareCallback callback) {

    }


    public void shareProgramToWx(Activity activity, String miniProgramPath, String miniProgramUserName, String shareTitle, String shareImageUrl, String title, String desc, int shareType, ShareCallback callback) {

    }

    public void shareProgramToWx(Activity activity, String miniProgramPath, String miniProgramUserName, String shareTitle, File shareImageFile, String title, String desc, int shareType, ShareCallback callback) {

    }

    public void shareProgramToWx(Activity activity, String miniProgramPath, String miniProgramUserName, String shareTitle, File shareImageFile, String title, String desc, ShareCallback callback) {

    }

    public void shareImageToWXCircle(Activity activity, File imageFile, String title, String desc, ShareCallback callback) {

    }

    public void shareImageToWXCircle(Activity activity, String imageUrl, String title, String desc, ShareCallback callback) {

    }

    public void shareBigImageWXCircle(Activity activity, File imageFile, String title, String desc, ShareCallback callback) {

    }

    public void shareImageToWx(Activity activity, File imageFile, String title, String desc, ShareCallback callback) {

    }

    public void shareImageToWx(Activity activity, String imageUrl, String title, String desc, ShareCallback callback) {

    }

    public void shareBigImageToWx(Activity activity, File imageFile, String title, String desc, ShareCallback callback) {

    }


    public void shareAudioToWXCircle(Activity activity, String title, String desc, File imageFile, String targetUrl, String audioUrl, String source, ShareCallback callback) {

    }


    public void shareAudioToWX(Activity activity, String title, String desc, File imageFile, String targetUrl, String audioUrl, String source, ShareCallback callback) {

    }

    public void shareUrlToWXCircle(Activity activity, String title, String desc, File icon, String webPageUrl, String source, ShareCallback callback) {

    }

    public void shareUrlToWX(Activity activity, String title, String desc, File icon, String webPageUrl, String source, ShareCallback callback) {

    }

    public void shareFileToWx(Activity activity, String title, String content, String imageUrl, String filePath, ShareCallback callback) {

    }

    public void shareFileToWx(Activity activity, File file, String filePath, ShareCallback callback) {

    }

    public void shareFileToQQ(Activity activity, File file, String filePath, ShareCallback callback) {

    }


    public void shareFileToQQ(Activity activity, String title, String content, String imageUrl, String filePath, ShareCallback callback) {

    }

    public void shareImageToQQ(Activity activity, File imageFile, String title, String desc, ShareCallback callback) {

    }

    public void shareImageToQQ(Activity activity, String imageUrl, String title, String desc, ShareCallback callback) {

    }

    public void shareImageToQzone(Activity activity, File imageFile, String title, String desc, ShareCallback callback) {

    }

    public void shareImageToQzone(Activity activity, String imageUrl, String title, String desc, ShareCallback callback) {

    }

    public void shareUrlToQzone(Activity activity, String title, String desc, String shareImageUrl, String url, String source, ShareCallback callback) {

    }

    public void shareUrlToQQ(Activity activity, String title, String desc, String shareImageUrl, String url, String source, ShareCallback callback) {

    }

    public void directShare(ShareParams shareParams) {

    }

    public void showShareDialog(ShareParams shareParams) {

    }

    public void showShareDialog(ShareParams param, boolean flag, ShareSource source) {

    }
    public void showShareDialog(ShareParams shareParams, ShareSource source) {

    }

    @Deprecated
    public void dismissDialog() {

    }


    static {
        // Adds the six default items in this order, each pairing a type code from 0 to 5 with an
        // icon resource and a display label.
        addShareItemToStatic(SHARE_TYPE_QQ, DrawableIds.common_share_dialog_qq_icon2, "QQ");
        addShareItemToStatic(SHARE_TYPE_QZ, DrawableIds.common_share_dialog_qq_zone_icon2, "QQ空间");
        addShareItemToStatic(SHARE_TYPE_WX, DrawableIds.common_share_dialog_wechat_friends_icon2, "微信");
        addShareItemToStatic(SHARE_TYPE_WX_CIRCLE, DrawableIds.common_share_dialog_wechat_circle_icon2, "朋友圈");
        addShareItemToStatic(SHARE_TYPE_WEIBO, DrawableIds.common_share_dialog_sina_weibo_icon2, "新浪微博");
        addShareItemToStatic(SHARE_TYPE_COPY, DrawableIds.common_share_dialog_copy_url, "复制链接");
    }

    /**
     * Builds one DefaultShareParams from the label and the two ints and appends it; the list
     * accepts duplicates, so a second call for the same type adds a second item.
     */
    private static void addShareItemToStatic(int shareType, int imgRes, String text) {
        DefaultShareParams item = new DefaultShareParams();
        item.setText(text);
        item.setShareType(imgRes);
        item.setSceneType(shareType);
        STATIC_SHARE_COMM_ITEM.add(item);
    }

    /**
     * Returns a new DialogFactory on each call; nothing is cached.
     */
    public DialogFactory getDialogUtil() {
        return new DialogFactory();
    }

}
