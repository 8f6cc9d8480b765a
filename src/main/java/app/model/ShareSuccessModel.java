package app.model;

import com.baidu.homework.common.net.model.v1.common.InputBase;
import com.baidu.homework.common.utils.StringUtils;

import app.callback.NetFacade;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享成功上报
 */
public class ShareSuccessModel implements Serializable {

    public static class Input extends InputBase {
        public static final String URL = "/gameui/app/sharesuccess";

        private Input(String shareUrl) {
            __aClass = ShareSuccessModel.class;
            __url = URL;
            __pid = "qingsongxue";
            __method = 1;
            this.shareUrl = shareUrl;
        }

        public static Input buildInput(String shareUrl) {
            return new Input(shareUrl);
        }

        public String shareUrl;

        @Override
        public Map<String, Object> getParams() {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("shareUrl", shareUrl);
            return params;
        }

        @Override
        public String toString() {
            return NetFacade.rewriteUrl(__pid) + URL + "?" + "&shareUrl=" + StringUtils.encode(shareUrl);
        }
    }
}
