/*
 * Sends player analytics. Each reporting method except reportPerformance writes one event through
 * EventTracker as key/value pairs, then builds a matching AppDotEvent whose content is a Gson
 * JsonObject serialized by JsonParser2 and handed to RLogUtils. The bean-based methods read their
 * fields from a MultipleVideoBean and send nothing when it is null. The short variants delegate to
 * the detailed ones with an empty string for the progress or time field. Performance timings go to
 * VideoPerformance instead.
 */
package com.dradenor.sdk.player.ui.util;

import com.google.gson.JsonObject;
import com.syronix.rlog.logger.AppDotEvent;
import com.syronix.rlog.logger.CommonBaseEvent;
import com.elnerix.exercise.common.utils.RLogUtils;
import com.dradenor.sdk.player.ui.VideoPerformance;
import com.dradenor.sdk.player.ui.model.MultipleVideoBean;

import json.JsonParser2;

import app.stats.EventTracker;

/**
 * Holds no state; every method is static and independent of the others.
 */
public class MediaNLogManager {

    /**
     * The timing is logged under the "videoPlayerPerformance" tag first, then the same perType and
     * costTime pair is passed unchanged to VideoPerformance.reportIfEnabled.
     */
    public static void reportPerformance(int perType, long costTime) {
        VideoPerformance.logPerformance("videoPlayerPerformance", perType, costTime);
        VideoPerformance.reportIfEnabled(perType, costTime);
    }

    /**
     * 视频埋点上报
     */
    public static void reportVideoPlay(String action, MultipleVideoBean videoParam) {
        // An empty progress string means VIP_video_progress is sent blank.
        reportVideoPlayDetail(action, videoParam, "");
    }

    /**
     * 视频埋点上报 - 详细版本（带播放进度）
     */
    public static void reportVideoPlayDetail(String action, MultipleVideoBean videoParam, String playProgress) {
        // A null bean sends neither the tracker event nor the RLog event.
        if (videoParam == null) {
            return;
        }
        String videoId = videoParam.getVideoId();
        String tid = videoParam.getTid();
        String clipTid = videoParam.getClipTid();
        String defaultTid = videoParam.getDefaultTid();
        String videoType = videoParam.getVideoType();
        String SEARCHTYPE = videoParam.getSEARCHTYPE();
        String usedScenes = videoParam.getUsedScenes();
        String acticeIndex = videoParam.getActiceIndex();
        String videoCategory = videoParam.getVideoCategory();

        // The tracker event repeats some values under several keys: the video id under "videoID"
        // and "videoId", and tid under "VIPask_tid", "tid" and "vtid". "searchId" is sent only
        // here, not in the JSON content below. "isExo" is the constant "1"; nothing in the bean is
        // consulted for it.
        EventTracker.track(action,
                "videoID", videoId,
                "videoId", videoId,
                "VIPask_tid", tid,
                "VIP_video_progress", playProgress,
                "searchId", videoParam.getSid(),
                "tid", tid,
                "vtid", tid,
                "clipTid", clipTid,
                "defaultTid", defaultTid,
                "videoType", videoType,
                "SEARCHTYPE", SEARCHTYPE,
                "usedScenes", usedScenes,
                "acticeIndex", acticeIndex,
                "videoCategory", videoCategory,
                "logExt", videoParam.getAndroidLocalLogExt(),
                "vip_status", videoParam.getVipStatus() + "",
                "zhangjie_determine", videoParam.getZhangjie(),
                "stop_method", videoParam.getStopMethod(),
                "move_method", videoParam.getMoveMethod(),
                "move_charpter", videoParam.getMoveCharpter(),
                "SpeedType", videoParam.getSpeedType(),
                "player_type", videoParam.getLogPlayerType(),
                "player_app", videoParam.getLogPlayerApp(),
                "featureType", videoParam.getFeatureType(),
                "enterSource", videoParam.getEnterSource(),
                "isExo", "1"
        );
        
        // A second copy of the same report goes to RLogUtils, with its error code fixed at 0.
        CommonBaseEvent event = new AppDotEvent(action);
        event.setErrorCode(0);

        // The JSON keeps "videoID", "VIPask_tid" and "tid" but leaves out the "videoId", "vtid"
        // and "searchId" keys the tracker event carries.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("videoID", videoParam.getVideoId());
        jsonObject.addProperty("VIPask_tid", videoParam.getTid());
        jsonObject.addProperty("VIP_video_progress", playProgress);
        jsonObject.addProperty("tid", videoParam.getTid());
        jsonObject.addProperty("clipTid", videoParam.getClipTid());
        jsonObject.addProperty("defaultTid", videoParam.getDefaultTid());
        jsonObject.addProperty("videoType", videoParam.getVideoType());
        jsonObject.addProperty("SEARCHTYPE", videoParam.getSEARCHTYPE());
        jsonObject.addProperty("usedScenes", videoParam.getUsedScenes());
        jsonObject.addProperty("acticeIndex", videoParam.getActiceIndex());
        jsonObject.addProperty("videoCategory", videoParam.getVideoCategory());
        jsonObject.addProperty("logExt", videoParam.getAndroidLocalLogExt());
        jsonObject.addProperty("isExo", "1");
        jsonObject.addProperty("vip_status", videoParam.getVipStatus() + "");
        jsonObject.addProperty("zhangjie_determine", videoParam.getZhangjie());

        jsonObject.addProperty("stop_method", videoParam.getStopMethod());
        jsonObject.addProperty("move_method", videoParam.getMoveMethod());
        jsonObject.addProperty("move_charpter", videoParam.getMoveCharpter());
        jsonObject.addProperty("SpeedType", videoParam.getSpeedType());
        jsonObject.addProperty("player_type", videoParam.getLogPlayerType());
        jsonObject.addProperty("player_app", videoParam.getLogPlayerApp());
        jsonObject.addProperty("featureType", videoParam.getFeatureType());
        jsonObject.addProperty("enterSource", videoParam.getEnterSource());
        // The object is serialized into the event's content at this point, so any property added
        // after this line would not be sent.
        event.setContent(JsonParser2.toJson(jsonObject));
        RLogUtils.report(event);
    }

    /**
     * 视频播放错误上报
     */
    public static void reportVideoPlayError(
            String action, 
            MultipleVideoBean videoParam, 
            String course, 
            String uid,
            String province, 
            String city, 
            String source, 
            int playerErrorType, 
            int exoErrorCode) {
        // A null bean sends nothing. The remaining arguments are passed through as given.
        if (videoParam == null) {
            return;
        }
        
        // Numeric values are turned into text with + "" for the tracker. For example, exoErrorCode
        // 3 is sent here as "3", while the JSON copy below stores it as the number 3.
        EventTracker.track(action,
                "product_line", videoParam.getProductLine() + "",
                "type", videoParam.getType() + "",
                "course_id", videoParam.getCourseId(),
                "sub_id", videoParam.getSubId(),
                "video_id", videoParam.getVideoId(),
                "course", course,
                "tid", videoParam.getTid(),
                "defaultTid", videoParam.getDefaultTid(),
                "videoType", videoParam.getVideoType(),
                "videoCategory", videoParam.getVideoCategory(),
                "videoId", videoParam.getVideoId(),
                "videoUrl", videoParam.getUrl(),
                "uid", uid,
                "province", province,
                "city", city,
                "source", source,
                "freeType", videoParam.getFreeType() + "",
                "playerErrorType", playerErrorType + "",
                "exoErrorCode", exoErrorCode + "",
                "player_type", videoParam.getLogPlayerType(),
                "player_app", videoParam.getLogPlayerApp(),
                "featureType", videoParam.getFeatureType(),
                "enterSource", videoParam.getEnterSource(),
                "isExo", "1"
        );
        
        CommonBaseEvent event = new AppDotEvent(action);

        event.setErrorCode(0);
        // The content repeats every tracker key below, with the same values.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("product_line", videoParam.getProductLine() + "");
        jsonObject.addProperty("type", videoParam.getType() + "");
        jsonObject.addProperty("course_id", videoParam.getCourseId());
        jsonObject.addProperty("sub_id", videoParam.getSubId());
        jsonObject.addProperty("video_id", videoParam.getVideoId());
        jsonObject.addProperty("course", course);
        jsonObject.addProperty("tid", videoParam.getTid());

        jsonObject.addProperty("videoType", videoParam.getVideoType());

        jsonObject.addProperty("videoCategory", videoParam.getVideoCategory());

        jsonObject.addProperty("videoId", videoParam.getVideoId());
        jsonObject.addProperty("defaultTid", videoParam.getDefaultTid());

        jsonObject.addProperty("videoUrl", videoParam.getUrl());
        jsonObject.addProperty("uid", uid);
        jsonObject.addProperty("province", province);
        jsonObject.addProperty("city", city);

        jsonObject.addProperty("source", source);

        jsonObject.addProperty("freeType", videoParam.getFreeType() + "");

        // These two are added as numeric JSON properties, unlike the string fields around them.
        jsonObject.addProperty("playerErrorType", playerErrorType);
        jsonObject.addProperty("exoErrorCode", exoErrorCode);
        jsonObject.addProperty("player_type", videoParam.getLogPlayerType());
        jsonObject.addProperty("player_app", videoParam.getLogPlayerApp());
        jsonObject.addProperty("featureType", videoParam.getFeatureType());
        jsonObject.addProperty("enterSource", videoParam.getEnterSource());
        jsonObject.addProperty("isExo", "1");
        event.setContent(JsonParser2.toJson(jsonObject));
        // Besides the content, the course string is also stored as the error reason, and the tid
        // goes into ext1 as "tid=<tid>", so tid 42 gives "tid=42".
        event.setErrorReason(course);
        event.setExt1("tid=" + videoParam.getTid());
        RLogUtils.report(event);
    }

    /**
     * 视频节点埋点上报
     */
    public static void reportVideoPoint(String action, MultipleVideoBean videoParam) {
        // Delegates with an empty playTime, so "freeTime" is sent blank.
        reportVideoPointDetail(action, videoParam, "");
    }

    /**
     * 视频节点埋点上报 - 详细版本（带播放时间）
     */
    public static void reportVideoPointDetail(String action, 
                                               MultipleVideoBean videoParam,
                                               String playTime) {
        // A null bean sends neither event.
        if (videoParam == null) {
            return;
        }
        // The play time is sent under "freeTime", the bean's mask show method under "view_method",
        // and "button_type" is always "2".
        EventTracker.track(action,
                "type", videoParam.getType() + "",
                "videoType", videoParam.getVideoType(),
                "pointId", videoParam.getPointId(),
                "tid", videoParam.getTid(),
                "defaultTid", videoParam.getDefaultTid(),
                "videoId", videoParam.getVideoId(),
                "SEARCHTYPE", videoParam.getSEARCHTYPE(),
                "usedScenes", videoParam.getUsedScenes(),
                "acticeIndex", videoParam.getActiceIndex(),
                "videoCategory", videoParam.getVideoCategory(),
                "freePercent", videoParam.getFreePercent() + "",
                "logExt", videoParam.getAndroidLocalLogExt(),
                "vip_status", videoParam.getVipStatus() + "",
                "zhangjie_determine", videoParam.getZhangjie(),
                "view_method", videoParam.getMaskShowMethod(),
                "player_type", videoParam.getLogPlayerType(),
                "player_app", videoParam.getLogPlayerApp(),
                "featureType", videoParam.getFeatureType(),
                "enterSource", videoParam.getEnterSource(),
                "freeTime", playTime,
                "button_type", "2",
                "isExo", "1"
        );
        
        CommonBaseEvent event = new AppDotEvent(action);
        event.setErrorCode(0);

        // The JSON content carries exactly the same keys and values as the tracker event above.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", videoParam.getType() + "");
        jsonObject.addProperty("videoType", videoParam.getVideoType());

        jsonObject.addProperty("defaultTid", videoParam.getDefaultTid());

        jsonObject.addProperty("pointId", videoParam.getPointId());
        jsonObject.addProperty("tid", videoParam.getTid());
        jsonObject.addProperty("videoId", videoParam.getVideoId());

        jsonObject.addProperty("SEARCHTYPE", videoParam.getSEARCHTYPE());

        jsonObject.addProperty("usedScenes", videoParam.getUsedScenes());
        jsonObject.addProperty("acticeIndex", videoParam.getActiceIndex());

        jsonObject.addProperty("videoCategory", videoParam.getVideoCategory());

        // The free percent is turned into text with + "" in both copies.
        jsonObject.addProperty("freePercent", videoParam.getFreePercent() + "");

        jsonObject.addProperty("logExt", videoParam.getAndroidLocalLogExt());
        jsonObject.addProperty("vip_status", videoParam.getVipStatus() + "");
        jsonObject.addProperty("zhangjie_determine", videoParam.getZhangjie());

        jsonObject.addProperty("view_method", videoParam.getMaskShowMethod());

        jsonObject.addProperty("player_type", videoParam.getLogPlayerType());
        jsonObject.addProperty("player_app", videoParam.getLogPlayerApp());
        jsonObject.addProperty("featureType", videoParam.getFeatureType());
        jsonObject.addProperty("enterSource", videoParam.getEnterSource());
        jsonObject.addProperty("freeTime", playTime);
        jsonObject.addProperty("button_type", "2");
        jsonObject.addProperty("isExo", "1");
        event.setContent(JsonParser2.toJson(jsonObject));
        RLogUtils.report(event);
    }


    /**
     * Reports a failure that is not tied to a bean. All fields come from the arguments, and unlike
     * the bean-based methods there is no early return.
     */
    public static void reportPlayerError(String action, String type, String domain, String url, String status, int exoErrorCode, String player_type, String player_app) {
        EventTracker.track(action,
                "type", type,
                "domain", domain,
                "url", url,
                "status", status,
                "exoErrorCode", exoErrorCode + "",
                "player_type", player_type,
                "player_app", player_app);
        CommonBaseEvent event = new AppDotEvent(action);

        event.setErrorCode(0);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", type);
        jsonObject.addProperty("domain", domain);
        jsonObject.addProperty("url", url);
        jsonObject.addProperty("status", status);
        // Stored as a number here, but sent as text to the tracker above.
        jsonObject.addProperty("exoErrorCode", exoErrorCode);
        jsonObject.addProperty("player_type", player_type);
        jsonObject.addProperty("player_app", player_app);
        event.setContent(JsonParser2.toJson(jsonObject));
        RLogUtils.report(event);
    }

}
