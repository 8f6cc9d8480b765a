/*
 * Describes a request that checks whether a user holds a purchase or package right for a video and
 * whether quick ads are switched on. Input sends serviceId, tid, sid, video category and video
 * type, and the reply fills isBuy and isShowAd.
 */
package com.dradenor.sdk.player.ui.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * IVPS用户包的购买状态
 **/
public class Vipsearch_search_packagestatus implements Serializable {
    //2 视频本身的购买 | 1 当前渠道用户有VIP包权益| 0 无
    public int isBuy;
    //广告快投开关控制  0 关 | 1开
    public int isShowAd;

    public static class Input extends InputBase {
        /**
         * serviceId is an int, the same type as serviceId in MultipleVideoBean, while the other
         * four values are strings.
         */
        private Input(int serviceId, String tid, String sid, String videoCategory, String videoType) {
            __aClass = Vipsearch_search_packagestatus.class;

            __url = "/vipsearch/search/packagestatus";
            __pid = "vip";
            __method = 1;

            this.serviceId = serviceId;
            this.tid = tid;
            this.sid = sid;
            this.videoCategory = videoCategory;
            this.videoType = videoType;
        }

        public static Input create(int serviceId, String tid, String sid, String videoCategory, String videoType) {
            return new Input(serviceId, tid, sid, videoCategory, videoType);
        }

        //ivps业务ID
        public int serviceId;
        //视频id
        public String tid;
        //用户需要验证是否有素材VIP的素材id
        public String sid;
        //视频类型(0:学霸同步精讲 1:专区 2:vip)
        public String videoCategory;
        public String videoType;


        @Override
        public Map getParams() {
            // HashMap accepts null values, so a null tid or sid is still put under its key.
            Map<String, Object> params = new HashMap<String, Object>();

            params.put("serviceId", serviceId);
            params.put("tid", tid);
            params.put("sid", sid);
            params.put("videoCategory", videoCategory);
            params.put("videoType", videoType);

            return params;
        }

        @Override
        public String toString() {
            // serviceId is appended as plain digits, so 12 gives serviceId=12, while each string
            // goes through StringUtils.urlEncode. The keys and values are the same ones that
            // getParams puts into its map.
            return (NetFacade.rewriteUrl(__pid) + __url + "?&serviceId=" + serviceId + "&tid=" + StringUtils.urlEncode(tid) + "&sid=" + StringUtils.urlEncode(sid) + "&videoCategory=" + StringUtils.urlEncode(videoCategory) + "&videoType=" + StringUtils.urlEncode(videoType));
        }
    }
}
