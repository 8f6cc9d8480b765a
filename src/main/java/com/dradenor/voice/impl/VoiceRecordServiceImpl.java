/*
 * Exposes audio recorder creation through an ARouter route, passing the cloud, global and
 * per-request configs straight to RecorderFactory and returning the recorder it builds.
 */
package com.dradenor.voice.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.homework.voice.api.IVoiceRecordService;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.v1.evaluate.news.RecorderFactory;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.cloud.CloudConfig;

@Route(path = "/voice/voiceIVoiceRecordService")
public class VoiceRecordServiceImpl implements IVoiceRecordService {

    @Override
    public void init(Context context) {
    }

    public IAudioRecorder createRecorder(CloudConfig cloudConfig,
                                         GlobalConfig globalConfig,
                                         RequestConfig requestConfig) {
        // A new factory is made on every call, so no factory state carries over from one recorder
        // request to the next.
        return new RecorderFactory().createRecorder(cloudConfig, globalConfig, requestConfig);
    }
}
