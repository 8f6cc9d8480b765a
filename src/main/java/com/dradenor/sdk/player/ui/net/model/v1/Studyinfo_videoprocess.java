/*
 * Describes a request that sends a catalog parameter, a progress value and a total for a video.
 * Input packs these into a parameter map and a URL string, and __aClass names the outer class as
 * the reply type, whose fields are doneTask, jumpUrl and jumpData.
 */
package com.dradenor.sdk.player.ui.net.model.v1;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class Studyinfo_videoprocess implements Serializable {
    //视频任务是否已经完成
    public boolean doneTask;
    public String jumpUrl;
    //跳转位置数据
    public String jumpData;

    public static class Input extends InputBase {
        /**
         * Private, so instances come from create. The inherited __ fields set here hold the path,
         * the product id and the method code.
         */
        private Input(String catalogParam, int progress, int total) {
            __aClass = Studyinfo_videoprocess.class;

            __url = "/gameui/studyinfo/videoprocess";
            __pid = "qingsongxue";
            __method = 1;

            this.catalogParam = catalogParam;
            this.progress = progress;
            this.total = total;
        }

        public static Input create(String catalogParam, int progress, int total) {
            return new Input(catalogParam, progress, total);
        }

        //该参数从ids标准播放器获取
        public String catalogParam;
        //拖拽进度数填0 播放完成传1 进度未变为0 其余为真是进度
        public int progress;
        //播放总时长
        public int total;


        @Override
        public Map getParams() {
            Map<String, Object> params = new HashMap<String, Object>();

            params.put("catalogParam", catalogParam);
            params.put("progress", progress);
            params.put("total", total);

            return params;
        }

        @Override
        public String toString() {
            // Joins the result of NetFacade.rewriteUrl for __pid, the path and the query. Only
            // catalogParam is encoded; the ints are appended as digits, so progress 1 and total
            // 300 give &progress=1&total=300.
            return (NetFacade.rewriteUrl(__pid) + __url + "?&catalogParam=" + StringUtils.urlEncode(catalogParam) + "&progress=" + progress + "&total=" + total);
        }
    }
}
