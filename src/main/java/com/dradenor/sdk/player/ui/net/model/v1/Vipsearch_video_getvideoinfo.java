/*
 * Describes a request for detailed information on one or more videos. Input sends the app id,
 * platform, version code, client id, tid and video category, and the reply maps onto this class.
 * Its flat fields carry ids, stream addresses in several forms, price, teacher and status data,
 * plus two nested objects. SvipVideo holds member-video details such as ids, duration and related
 * tids. Video holds a compact record of id, time, category, flag, start point, play type and URL.
 */
package com.dradenor.sdk.player.ui.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频获取
 **/
public class Vipsearch_video_getvideoinfo implements Serializable {
    public String strItemId;
    /**
     * videoId is a long here, while Video.videoId and MultipleVideoBean.videoId are strings, so
     * moving the value between them needs a conversion.
     */
    public long videoId;
    public long videoFlag;
    public String videoIdRand;
    public String pubKey1;
    public long courseId;
    public String pubKey2;
    public String videoUrl;
    public String videoTag;
    public String pubKeyHls;
    public String m3u8;
    public String m3u8hls;
    public String mp4;
    public String poster;
    public long serviceId;
    public long videoType;
    public String filesize;
    public long videoTime;
    public long startat;
    public long price;
    public long gradeXb;
    public String encodeTid;
    public long teacherId;
    public String teacherName;
    public long recVideoCategory;
    public long videoCategory;
    public long createTeacherId;
    public long updateTime;
    public long createTime;
    public String encodeVideoId;
    public long status;
    public long sale;
    public String mp4Bucket;
    public long playNum;
    public long avatar;
    public long freeTime;
    public String tid;
    /**
     * cateMark here is a list of plain strings, unlike the List<CateMeta> of the same name in
     * MultipleVideoBean, so the two cannot be assigned to each other.
     */
    public List<String> cateMark;
    public List<String> tidTag;
    public long gradeId;
    public String tips;
    public long vipStatus;
    public String videoText;
    public SvipVideo svipVideo;
    public String freeM3u8;
    public Video video;

    public static class SvipVideo implements Serializable {
        public long id;
        public long resourceId;
        public long tabType;
        public String title;
        public long cid;
        public String subtitle;
        public long duration;
        public long difficulty;
        public long createTime;
        public long updateTime;
        public String cover;
        public String content;
        public String relationVideoIds;
        public long playNum;
        public long rank;
        public long recommendRank;
        public long recommendMonth;
        public String tags;
        public long courseId;
        public long status;
        //跨端考试类型,1:跨端考试              0：非跨端考试
        public String experimentType;
        //是否有素材
        public long hasPoint;
        /**
         * tid is a long in this nested object but a String in the outer class and in the request.
         */
        public long tid;
        //素材id列表
        public String pointId;
        //tid列表
        public String tidList;
        public long articleCnt;
    }

    public static class Video implements Serializable {
        //视频id
        public String videoId;
        //视频时长
        public long videoTime;
        //视频类型
        public long videoCategory;
        //视频标记
        public long flag;
        //开始时间
        public long startat;
        //播放类型
        public long playType;
        //视频url
        public String videoUrl;
    }

    public static class Input extends InputBase {
        /**
         * Private, so instances come from create. It sets the path, the product id "vip" and the
         * method code before storing the six arguments.
         */
        private Input(String appId, String os, long vc, String cuid, String tid, long videoCategory) {
            __aClass = Vipsearch_video_getvideoinfo.class;

            __url = "/vipsearch/video/getvideoinfo";
            __pid = "vip";
            __method = 1;

            this.appId = appId;
            this.os = os;
            this.vc = vc;
            this.cuid = cuid;
            this.tid = tid;
            this.videoCategory = videoCategory;
        }

        public static Input create(String appId, String os, long vc, String cuid, String tid, long videoCategory) {
            return new Input(appId, os, vc, cuid, tid, videoCategory);
        }

        //pid
        public String appId;
        //平台
        public String os;
        //版本号
        public long vc;
        //客户端标识
        public String cuid;
        //视频id(多个用逗号分隔开)
        public String tid;
        //视频类型
        public long videoCategory;


        @Override
        public Map getParams() {
            // vc and videoCategory go in as boxed Long values and the rest as strings, so the map
            // holds mixed value types.
            Map<String, Object> params = new HashMap<String, Object>();

            params.put("appId", appId);
            params.put("os", os);
            params.put("vc", vc);
            params.put("cuid", cuid);
            params.put("tid", tid);
            params.put("videoCategory", videoCategory);

            return params;
        }

        @Override
        public String toString() {
            // The two long values are appended as digits, so vc 700 gives vc=700. Each string,
            // including a comma-separated tid list, passes through StringUtils.urlEncode.
            return (NetFacade.rewriteUrl(__pid) + __url + "?&appId=" + StringUtils.urlEncode(appId) + "&os=" + StringUtils.urlEncode(os) + "&vc=" + vc + "&cuid=" + StringUtils.urlEncode(cuid) + "&tid=" + StringUtils.urlEncode(tid) + "&videoCategory=" + videoCategory);
        }
    }
}
