package model;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享素材市场：按场景和渠道取得要附加到分享里的素材图片
 */
public class ShareMarket implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/gameui/app/sharemarket";

        private Input(String deviceId, String appVersion, String scene, String mediaSource, String mediaId) {
            __aClass = ShareMarket.class;
            __url = URL;
            __pid = "qingsongxue";
            __method = 1;
            this.deviceId = deviceId;
            this.appVersion = appVersion;
            this.scene = scene;
            this.mediaSource = mediaSource;
            this.mediaId = mediaId;
        }

        public static Input buildInput(String deviceId, String appVersion, String scene, String mediaSource, String mediaId) {
            return new Input(deviceId, appVersion, scene, mediaSource, mediaId);
        }

        public String deviceId;
        public String appVersion;
        public String scene;
        public String mediaSource;
        public String mediaId;

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("deviceId", deviceId);
            params.put("appVersion", appVersion);
            params.put("scene", scene);
            params.put("mediaSource", mediaSource);
            params.put("mediaId", mediaId);
            return params;
        }

        @Override
        public String toString() {
            return NetFacade.rewriteUrl(__pid) + URL + "?" + "&deviceId=" + StringUtils.encode(deviceId)
                    + "&appVersion=" + StringUtils.encode(appVersion) + "&scene=" + StringUtils.encode(scene)
                    + "&mediaSource=" + StringUtils.encode(mediaSource) + "&mediaId=" + StringUtils.encode(mediaId);
        }
    }
}
