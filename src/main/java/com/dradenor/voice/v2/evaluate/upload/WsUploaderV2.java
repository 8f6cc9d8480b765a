package com.dradenor.voice.v2.evaluate.upload;

import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.upload.UploadUtil;
import com.dradenor.voice.v1.evaluate.upload.WsUploader;

import org.json.JSONObject;

/**
 * The WebSocket uploader speaking the second protocol: same stream, V2 request parameters.
 */
public class WsUploaderV2 extends WsUploader {

    public WsUploaderV2(RequestConfig requestConfig) {
        super(requestConfig);
    }

    @Override
    protected JSONObject getRecogParam() {
        return UploadUtil.getRecogParamV2(this.mConfig);
    }

    @Override
    protected JSONObject getEvalParam() {
        return UploadUtil.getEvalParamV2(this.mConfig);
    }
}
