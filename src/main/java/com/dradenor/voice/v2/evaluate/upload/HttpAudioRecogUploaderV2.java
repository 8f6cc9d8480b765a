package com.dradenor.voice.v2.evaluate.upload;

import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.upload.HttpAudioRecogUploader;
import com.dradenor.voice.v1.evaluate.upload.UploadUtil;

import org.json.JSONObject;

/**
 * The HTTP recognition uploader speaking the second protocol: V2 request parameters.
 */
public class HttpAudioRecogUploaderV2 extends HttpAudioRecogUploader {

    public HttpAudioRecogUploaderV2(RequestConfig config) {
        super(config);
    }

    @Override
    protected JSONObject getRecogHttpParam() {
        return UploadUtil.getRecogParamV2(mConfig);
    }
}
