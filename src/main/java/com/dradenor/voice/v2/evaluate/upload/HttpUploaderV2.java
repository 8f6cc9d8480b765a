package com.dradenor.voice.v2.evaluate.upload;

import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.upload.HttpUploader;
import com.dradenor.voice.v1.evaluate.upload.UploadUtil;

import org.json.JSONObject;

/**
 * The HTTP scoring uploader speaking the second protocol: V2 request parameters.
 */
public class HttpUploaderV2 extends HttpUploader {

    public HttpUploaderV2(RequestConfig config) {
        super(config);
    }

    @Override
    protected JSONObject getEvalHttpParam() {
        return UploadUtil.getEvalParamV2(mConfig);
    }
}
