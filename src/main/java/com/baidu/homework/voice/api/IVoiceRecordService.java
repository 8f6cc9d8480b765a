package com.baidu.homework.voice.api;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.cloud.CloudConfig;

/**
 * The voice record service (ARouter {@code /voice/voiceIVoiceRecordService}): builds a recorder
 * for one request.
 */
public interface IVoiceRecordService extends IProvider {
    IAudioRecorder createRecorder(CloudConfig cloudConfig, GlobalConfig globalConfig, RequestConfig requestConfig);
}
