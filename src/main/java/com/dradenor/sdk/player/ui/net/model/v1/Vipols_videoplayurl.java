/*
 * Describes a request for a video's playback address. Input carries the tid, member type, video
 * category and video type, exposes them as a parameter map and as a URL string, and names this
 * class as the reply type, which is read into videoUrl and playType. __method is 0 here, while
 * Studyinfo_videoprocess, Vipsearch_search_packagestatus and Vipsearch_video_getvideoinfo use 1.
 */
package com.dradenor.sdk.player.ui.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 会员同泄露防护播放地址
 **/
public class Vipols_videoplayurl implements Serializable {
    //视频地址
    public String videoUrl;
    //播放模式
    public long playType;

    public static class Input extends InputBase {
        /**
         * memberType is a String, so codes such as "2" or "8" are sent as text, not as numbers.
         */
        private Input(String tid, String memberType, String videoCategory, String videoType) {
            __aClass = Vipols_videoplayurl.class;

            __url = "/vipols/video/playurl";
            __pid = "vip";
            __method = 0;

            this.tid = tid;
            this.memberType = memberType;
            this.videoCategory = videoCategory;
            this.videoType = videoType;
        }

        public static Input create(String tid, String memberType, String videoCategory, String videoType) {
            return new Input(tid, memberType, videoCategory, videoType);
        }

        //视频ID
        public String tid;
        //"2" 超级会员 "8"晶钻会员 "6"荣耀超级会员 "3"普通会员
        public String memberType;
        //视频类型(0:学霸同步精讲 1:专区    2:vip)
        public String videoCategory;
        public String videoType;


        @Override
        public Map getParams() {
            Map<String, Object> params = new HashMap<String, Object>();

            params.put("tid", tid);
            params.put("memberType", memberType);
            params.put("videoCategory", videoCategory);
            params.put("videoType", videoType);

            return params;
        }

        @Override
        public String toString() {
            // All four values are strings, and each passes through StringUtils.urlEncode before
            // being appended after NetFacade.rewriteUrl("vip") and the path. The keys match those
            // in getParams.
            return (NetFacade.rewriteUrl(__pid) + __url + "?&tid=" + StringUtils.urlEncode(tid) + "&memberType=" + StringUtils.urlEncode(memberType) + "&videoCategory=" + StringUtils.urlEncode(videoCategory) + "&videoType=" + StringUtils.urlEncode(videoType));
        }
    }
}
