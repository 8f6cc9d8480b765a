/*
 * Holds the data the player uses for one chapter of a multi-chapter video: the stream address and
 * encryption flag, course, video and material ids, membership and purchase state, mask and upsell
 * settings, ad data, and string fields used in play logs. Many fields have only a getter, and
 * setters exist for a subset such as the tid, URL, play mode, purchase flag and log fields.
 * Because the bean is Serializable and Cloneable, it can be serialized or copied. clone copies
 * fields shallowly except for the ad object, so copies share the category and slice lists.
 */
package com.dradenor.sdk.player.ui.model;

import com.google.gson.annotations.SerializedName;
import com.dradenor.sdk.player.ui.component.bottom.segment.model.catedata.meta.CateMeta;
import com.dradenor.sdk.player.ui.component.bottom.slice.SliceData;

import java.io.Serializable;
import java.util.List;

/**
 *  多章节对应的Bean对象
 */
public class MultipleVideoBean implements Serializable, Cloneable {
    private int serviceId;//ivps增值服务id
    private int vipStatus;//0非会员 1普通会员 5晶钻会员 6超级会员
    private int questionCoins;
    private String url = "";//m3u8 url
    /**
     * Starts at 1, so a new bean reports itself as encrypted. There is no setter here.
     */
    private int encrypt = 1;
    private String videoPlayKey = "";
    private boolean landscape = true;//true横屏 false 竖屏
    private String title;//标题
    private String typeId = "";
    private String videoId = "";//视频ID
    private String tid = "";
    private long videoTime = 0;//视频时长
    private String from = "";//从哪里来
    private boolean autoRotate = false;//是否支持自动横竖屏智能切换
    private int type = -1;//-1未设置
    private int maskLocation = 0;
    private int videoCoins;//视频学币
    /**
     * Gson reads and writes this field under the JSON key product_line instead of its Java name.
     * The initial -1 remains when the key is absent and the bean was built through its implicit
     * no-arg constructor.
     */
    @SerializedName("product_line")
    private int productLine = -1;
    private String courseId = "";//课程id
    private String subId = "";//子课程id
    private String sid = "";//素材id
    private String defaultTid = "";//默认tid
    private List<CateMeta> cateMark;//类别标记
    private List<SliceData> sliceMark;//碎片
    /**
     * Starts at -1 and has no setter here, so getFreeType returns -1 unless the field is filled by
     * reflection or deserialization.
     */
    private int freeType = -1;//免费类型
    private String pointId = "";
    private String catalogParam;
    private int playedTime;//上次播放位置
    private String vipUrl = "";//非会员升级url
    /**
     * Defaults to 1 and is changed only through setHasBuy. This class gives no meaning to its
     * other values.
     */
    private int hasBuy = 1;
    private String buttonTitle = "";
    private String remindText = "";
    private int memberType;
    private String videoRate = "";
    private boolean encryption;
    private String feedbackUrl = "";//反馈链接
    private String videoTitle = "";
    private String iconListString = "";//课程顶部icon配置列表
    private String videoMaskDataString = "";
    private String renewToast = "";
    private int svipStatus;
    private String svipUrl;
    private String svipBubble;//气泡内容
    private String playEndSvipMaskUrl;
    private String videoCategory = "";//视频类型
    private String videoType = "";
    private String SEARCHTYPE = "";
    private VideoAd videoAd;//视频广告
    private String usedScenes = "";
    private String screenShotReportUrl;//截图上报Url
    private String acticeIndex = "";
    private String maskUrl = "";//课程浮层所用
    private String rightTopControlViewUrl = "";
    private String leftBottomControlViewUrl = "";
    private String androidLocalLogExt = "";//android端日志透传
    private double freePercent;//播放百分比
    private String xuanjiUrl; //播放器选集列表接口
    private String yinliuURL;

    //*************************** start 日志相关字段 ********************************
    private String zhangjie = "0";//播放器章节
    private String stopMethod = "0";//退出方式
    private String enterSource;//进入时的来源
    private String moveMethod = "0";//转移方式
    private String moveCharpter = "";//转移到的章节
    /**
     * speedType holds the rate in decimal form such as "1.0" and is changed by setSpeedType.
     * logSpeedType uses the shorter form "1" and has no setter, so this class does not keep the
     * two in step.
     */
    private String speedType = "1.0";//播放时的速度类型
    private String logSpeedType = "1";//播放时的速度类型
    private String feedbackTrigger = "0";
    private String pageParams;//页面参数
    private String logPlayerType = "0";
    private String logPlayerApp = "0";
    //*************************** end 日志相关字段 ********************************

    private String featureType;
    private String clipTid = "";
    private int maskType;//遮罩类型 0 VIP 1 SVIP
    private String adId = "";//遮罩广告id
    private int playMode = 1;//播放模式 1完整播放 0遮罩限制播放
    private int svipType;//SVIP状态 2曾购买过 3已过期
    private String buyTitle = "";//遮罩购买标题
    private boolean isShowExchange;

    public String getMoveCharpter() {
        return moveCharpter;
    }

    public void setMoveCharpter(String moveCharpter) {
        this.moveCharpter = moveCharpter;
    }

    public String getMoveMethod() {
        return moveMethod;
    }

    public void setMoveMethod(String moveMethod) {
        this.moveMethod = moveMethod;
    }

    public String getPageParams() {
        return pageParams;
    }

    /**
     * The list is stored as given, so later changes by the caller show through this bean and any
     * clone.
     */
    public void setSliceMark(List<SliceData> sliceMark) {
        this.sliceMark = sliceMark;
    }

    public int getPlayedTime() {
        return playedTime;
    }

    public void setSpeedType(String speedType) {
        this.speedType = speedType;
    }

    public void setStopMethod(String stopMethod) {
        this.stopMethod = stopMethod;
    }

    public String getPointId() {
        return pointId;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public int getProductLine() {
        return productLine;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getQuestionCoins() {
        return questionCoins;
    }

    public void setVideoCategory(String videoCategory) {
        this.videoCategory = videoCategory;
    }

    /**
     * rechargeUrl is declared near the end of the class without an initializer or setter, so this
     * returns null unless the field is filled by reflection or deserialization.
     */
    public String getRechargeUrl() {
        return rechargeUrl;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getRemindText() {
        return remindText;
    }

    public void setVideoMaskDataString(String videoMaskDataString) {
        this.videoMaskDataString = videoMaskDataString;
    }

    public String getRenewToast() {
        return renewToast;
    }

    public void setVideoPlayKey(String videoPlayKey) {
        this.videoPlayKey = videoPlayKey;
    }

    public String getRightTopControlViewUrl() {
        return rightTopControlViewUrl;
    }

    public void setVideoTime(long videoTime) {
        this.videoTime = videoTime;
    }

    public String getScreenShotReportUrl() {
        return screenShotReportUrl;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getSEARCHTYPE() {
        return SEARCHTYPE;
    }

    public void setZhangjie(String zhangjie) {
        this.zhangjie = zhangjie;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getSid() {
        return sid;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this bean and every clone that
     * shares the list.
     */
    public List<SliceData> getSliceMark() {
        return sliceMark;
    }

    public String getSpeedType() {
        return speedType;
    }

    public String getStopMethod() {
        return stopMethod;
    }

    public String getSubId() {
        return subId;
    }

    public String getSvipBubble() {
        return svipBubble;
    }

    public int getSvipStatus() {
        return svipStatus;
    }

    public String getSvipUrl() {
        return svipUrl;
    }

    public String getTid() {
        return tid;
    }

    public String getTitle() {
        return title;
    }

    /**
     * toExercise is declared just below, which Java allows within a class body. It has no
     * initializer or setter, so it is null unless filled by reflection or deserialization.
     */
    public String getToExercise() {
        return toExercise;
    }

    private String toExercise;

    public String getActiceIndex() {
        return acticeIndex;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Returns false unless the field is filled some other way, since no setter exists here.
     */
    public boolean getAutoRotate() {
        return autoRotate;
    }

    public String getUsedScenes() {
        return usedScenes;
    }

    /**
     * Object.clone copies every field value, so Strings and the cateMark and sliceMark lists are
     * shared with the original. Only videoAd is replaced by its own clone, so changing the copy's
     * ad leaves the original's ad untouched.
     */
    @Override
    public Object clone() {
        try {
            MultipleVideoBean bean = (MultipleVideoBean) super.clone();
            // A null ad needs no work, because the shallow copy already holds null.
            if (videoAd != null) {
                bean.videoAd = videoAd.clone();
            }
            return bean;
        } catch (CloneNotSupportedException e) {
            // This cannot happen because the class implements Cloneable. Turning it into an
            // unchecked error lets clone leave the checked exception out of its signature.
            throw new AssertionError();
        }
    }

    public String getButtonTitle() {
        return buttonTitle;
    }

    public VideoAd getVideoAd() {
        return videoAd;
    }

    public String getCatalogParam() {
        return catalogParam;
    }

    public String getVideoCategory() {
        return videoCategory;
    }

    public List<CateMeta> getCateMark() {
        return cateMark;
    }

    public int getVideoCoins() {
        return videoCoins;
    }

    public int getMaskType() {
        return maskType;
    }

    public String getAdId() {
        return adId;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
    }

    public int getSvipType() {
        return svipType;
    }

    public String getBuyTitle() {
        return buyTitle;
    }

    public String getClipTid() {
        return clipTid;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getVideoPlayKey() {
        return videoPlayKey;
    }

    public String getDefaultTid() {
        return defaultTid;
    }

    public String getVideoRate() {
        return videoRate;
    }

    /**
     * Only equality with 1 is tested. For example, encrypt 1 gives true, 0 gives false, and 2 also
     * gives false.
     */
    public boolean isEncrypt() {
        return encrypt == 1;
    }

    public long getVideoTime() {
        return videoTime;
    }

    public String getEnterSource() {
        return enterSource;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public String getFeatureType() {
        return featureType;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getFeedbackUrl() {
        return feedbackUrl;
    }

    public int getVipStatus() {
        return vipStatus;
    }

    public double getFreePercent() {
        return this.freePercent;
    }

    public String getVipUrl() {
        return this.vipUrl;
    }

    public int getFreeType() {
        return freeType;
    }

    public String getXuanjiUrl() {
        return this.xuanjiUrl;
    }

    public String getFrom() {
        return from;
    }

    public String getYinliuURL() {
        return this.yinliuURL;
    }

    public int getHasBuy() {
        return hasBuy;
    }

    public String getZhangjie() {
        return zhangjie;
    }

    public String getIconListString() {
        return iconListString;
    }

    /**
     * The list is kept by reference, as with setSliceMark.
     */
    public void setCateMark(List<CateMeta> cateMark) {
        this.cateMark = cateMark;
    }

    public String getLeftBottomControlViewUrl() {
        return leftBottomControlViewUrl;
    }

    public void setClipTid(String clipTid) {
        this.clipTid = clipTid;
    }

    public String getAndroidLocalLogExt() {
        return androidLocalLogExt;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getLogPlayerApp() {
        return logPlayerApp;
    }

    public void setFeedbackUrl(String feedbackUrl) {
        this.feedbackUrl = feedbackUrl;
    }

    public String getLogPlayerType() {
        return logPlayerType;
    }

    public void setFeedbackTrigger(String feedbackTrigger) {
        this.feedbackTrigger = feedbackTrigger;
    }

    /**
     * Returns the field declared below, which defaults to "0". With no setter, "0" is returned
     * unless the field is filled another way.
     */
    public String getMaskShowMethod() {
        return maskShowMethod;
    }

    public void setHasBuy(int hasBuy) {
        this.hasBuy = hasBuy;
    }

    public String getMaskTopPicUrl() {
        return maskTopPicUrl;
    }

    public void setAndroidLocalLogExt(String androidLocalLogExt) {
        this.androidLocalLogExt = androidLocalLogExt;
    }

    public String getMaskUrl() {
        return maskUrl;
    }

    public void setLogPlayerApp(String logPlayerApp) {
        this.logPlayerApp = logPlayerApp;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setLogPlayerType(String logPlayerType) {
        this.logPlayerType = logPlayerType;
    }

    /**
     * These three fields sit after the methods that read them, which does not change behaviour.
     * Each of them has only a getter.
     */
    private String maskShowMethod = "0";//接口传过来的maskShowMethod
    private String maskTopPicUrl = "";
    private String rechargeUrl;

}
