/*
 * Returns the audio recorder for a request. A recorder already set on the config is returned
 * unchanged. Otherwise a record file is ensured, with a fixed temp file in the registered cache
 * directory used by default and written back into recordConfig. The recorder class is then picked
 * by source type, and the result is null when the type is none of stream, recorder or file.
 */
package com.dradenor.voice.v1.evaluate.news;

import com.baidu.homework.common.utils.AppInfoProvider;
import com.baidu.homework.common.utils.GzipUtils;
import com.dradenor.voice.audio_source.recorder.CustomAudioRecorder;
import com.dradenor.voice.audio_source.recorder.IAudioRecorder;
import com.dradenor.voice.audio_source.recorder.Mp3FileRecorder;
import com.dradenor.voice.audio_source.recorder.Pcm2Mp3Recorder;
import com.dradenor.voice.util.StepUtils;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.cloud.CloudConfig;

import java.io.File;

public class RecorderFactory {

    public static final String TMP_RECORD_FILE_NAME = "TMP_RECORD";
    /**
     * The instance initializer registers this directory with AppInfoProvider once, when the class
     * is initialized, so getDirectory can resolve it later.
     */
    public static final AppInfoProvider.CacheDir DEF_RECORD_DIR = new AppInfoProvider.CacheDir("gl_" + "record", 0) {
        {
            AppInfoProvider.register(this);
        }
    };

    /**
     * The cloud and global configs are ignored; only the request config decides the recorder.
     */
    public IAudioRecorder createRecorder(CloudConfig cloudConfig, GlobalConfig globalConfig, RequestConfig requestConfig) {
        return createRecorder(requestConfig);
    }

    public  IAudioRecorder createRecorder(RequestConfig config){

        StepUtils.getStepRecorder().addStep("9", "EvaluatorFactory.createRecorder start");

        // A preset recorder skips all file setup, so recordConfig keeps whatever file it had.
        IAudioRecorder recorder = config.getAudioRecorder();

        if (null != recorder) {
            return recorder;
        }

        File recordFile = config.recordConfig.getRecordFile();

        if(null == recordFile){
            // 录音写缓存
            recordFile = new File(AppInfoProvider.getDirectory(DEF_RECORD_DIR), TMP_RECORD_FILE_NAME);
            // Old contents are kept for complete-upload or append requests; for example, with
            // append on, the next recording continues the existing TMP_RECORD instead of starting
            // empty.
            if(!config.isRecordCompleteUpload() && !config.recordConfig.isAppendRecordFile()){
                GzipUtils.delete(recordFile);
            }
            // Writing the file back lets later readers of recordConfig find the same file the
            // recorder writes.
            config.recordConfig.setRecordFile(recordFile);

            StepUtils.getStepRecorder().addStep("9.1", "EvaluatorFactory.createRecorder null recordFile");
        }

        // The file-data branch passes the config first and the file second, the reverse of the
        // other two constructors.
        if(config.recordConfig.sourceTpe == Constant.SourceTypeEnum.STREAM_DATA){
            // 自定义输入流
            recorder = new CustomAudioRecorder(recordFile, config);

            StepUtils.getStepRecorder().addStep("9.2", "EvaluatorFactory.createRecorder record from STREAM");
        }else if(config.recordConfig.sourceTpe == Constant.SourceTypeEnum.RECORDER){
            // 原方式录音
            recorder = new Pcm2Mp3Recorder(recordFile, config);

            StepUtils.getStepRecorder().addStep("9.3", "EvaluatorFactory.createRecorder record from RECORDER");
        }else if(config.recordConfig.sourceTpe == Constant.SourceTypeEnum.FILE_DATA){
            // 读取文件
            recorder = new Mp3FileRecorder(config, recordFile);

            StepUtils.getStepRecorder().addStep("9.4", "EvaluatorFactory.createRecorder record from FILE");
        }

        return recorder;
    }
}
