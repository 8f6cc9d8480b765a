/*
 * Records audio supplied by the caller rather than read from a device. Each block pushed to
 * soundFeedWithCustomAudio is queued on a DataEncodeThread, which encodes it and calls back into
 * this object, and those callbacks are passed on to the listener set with
 * setOnRecordStatusListener. start must come first to create the thread, and stop or cancel end
 * it; feeds outside that window are ignored. The config's sample rate, channel layout and sample
 * width only size buffers through AudioRecord.getMinBufferSize. Volume is computed per block and
 * reported at most once per configured refresh interval.
 */
package com.dradenor.voice.audio_source.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;

import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import java.io.File;

/**
 * 如果传入的是PCM的话，直接就初始化
 */
public class CustomAudioRecorder implements IAudioRecorder, OnRecordStatusListener {
    private static final String TAG = "CustomAudioRecorder";

    private File mRecordFile;

    /**
     * Volume of the last fed block; getVolume clamps it to getMaxVolume.
     */
    private int mVolume;

    private int mSampleRate = 16000;
    private int mChannelConfig = AudioFormat.CHANNEL_IN_MONO;
    private PCMFormat mSampleBytes = PCMFormat.PCM_16BIT;

    private int mBufferSize;

    private OnRecordStatusListener mOnRecordStatusListener;

    /**
     * start sets this flag, and stop or cancel clear it before sending their message, so blocks
     * fed after that are dropped.
     */
    private volatile boolean mIsRecording;

    /**
     * Time of the last volume report. It starts at 0, so the first block passes the interval
     * check.
     */
    private long mPreOnVolumeTime;

    private DataEncodeThread mEncodeThread;

    RequestConfig config;

    /**
     * Without a config the defaults stay at 16000 Hz, mono, 16-bit. A sampleBytes of 1 selects
     * 8-bit and any other value 16-bit; a channel of 2 selects stereo and any other value mono.
     */
    public CustomAudioRecorder(File recordFile, RequestConfig config) {
        mRecordFile = recordFile;
        this.config = config;
        if (this.config != null) {
            mSampleRate = (int) this.config.recordConfig.sampleRate;
            if (this.config.recordConfig.sampleBytes == 1) {
                mSampleBytes = PCMFormat.PCM_8BIT;
            } else {
                mSampleBytes = PCMFormat.PCM_16BIT;
            }
            if (this.config.recordConfig.channel == 2) {
                mChannelConfig = AudioFormat.CHANNEL_IN_STEREO;
            } else {
                mChannelConfig = AudioFormat.CHANNEL_IN_MONO;
            }
        }
    }


    /**
     * Throttles reports: with a refresh time of 100 ms and a report at 1000 ms, a block at 1050 ms
     * is skipped, while one at 1101 ms is reported and becomes the new reference. The reported
     * value is scaled by VoiceUtils.calVolume against the maximum of 2000. Nothing is reported
     * when config is null.
     */
    private void calVolume(int volume) {
        if (config != null) {
            long curTime = System.currentTimeMillis();
            //如果两次时间相差大于配置的时间，上传音量
            if (curTime - mPreOnVolumeTime > config.recordConfig.getVolumeRefreshTime()) {
                onVolume(VoiceUtils.calVolume(volume, getMaxVolume()));
                mPreOnVolumeTime = curTime;
            }
        }
    }


    /**
     * Acts only while recording. The encode thread drops its pending messages and finishes without
     * encoding the blocks still queued.
     */
    @Override
    public void cancel() {
        if (mIsRecording) {
            LogUtils.printLog("voice_record_cancel", config, TAG, System.currentTimeMillis());
            mIsRecording = false;
            if (mEncodeThread != null) {
                mEncodeThread.sendCancelMessage();
            }
        }
    }

    @Override
    public int getMaxVolume() {
        return 2000;
    }

    /**
     * Clamped to the maximum: a computed volume of 2500 reads as 2000.
     */
    @Override
    public int getVolume() {
        if (mVolume >= getMaxVolume()) {
            return getMaxVolume();
        }
        return mVolume;
    }

    @Override
    public boolean isRecording() {
        return mIsRecording;
    }

    @Override
    public void onError(int code, String error) {
        if (mOnRecordStatusListener != null) {
            mOnRecordStatusListener.onError(code, error);
        }
    }

    @Override
    public void onPause() {

    }

    /**
     * The encode thread calls this for each encoded chunk; status and data pass through unchanged.
     */
    @Override
    public void onRecording(int status, byte[] data) {
        if (mOnRecordStatusListener != null) {
            mOnRecordStatusListener.onRecording(status, data);
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart(boolean isSuccess) {
        if (mOnRecordStatusListener != null) {
            mOnRecordStatusListener.onStart(isSuccess);
        }
    }

    @Override
    public void onStop() {
        if (mOnRecordStatusListener != null) {
            mOnRecordStatusListener.onStop();
        }
    }


    /**
     * Volume goes through VoiceUtils.checkRunOnMainThread, while the other callbacks call the
     * listener directly on the calling thread.
     */
    @Override
    public void onVolume(final int volume) {
        VoiceUtils.checkRunOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mOnRecordStatusListener != null) {
                    mOnRecordStatusListener.onVolume(volume);
                }
            }
        });
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    /**
     * Ignored before start, since no encode thread exists yet; after start the thread hands the
     * type to its online encoder.
     */
    @Override
    public void setDealType(int dealType) {
        if (mEncodeThread != null) {
            mEncodeThread.setEncodeDealType(dealType);
        }
    }


    @Override
    public void setOnRecordStatusListener(OnRecordStatusListener listener) {
        mOnRecordStatusListener = listener;
    }

    /**
     * The block is queued before its volume is computed on the caller's thread. The queued task
     * copies the array, so the caller may reuse it. Each feed posts one data message.
     */
    @Override
    public void soundFeedWithCustomAudio(short[] rawData, int readSize) {
        if (!mIsRecording) {
            return;
        }
        // 交给编码线程处理
        if (mEncodeThread != null) {
            mEncodeThread.addTask(rawData, readSize);
            mEncodeThread.sendProcessDataMsg();
        }
        //计算音量大小
        mVolume = VoiceUtils.calculateRealVolume(rawData, readSize);
        calVolume(mVolume);
    }


    /**
     * A second call while recording returns at once. Every start builds a new encode thread, which
     * opens the record file, and exceptions from that propagate. This object is set as the
     * thread's listener before the thread starts, and onStart(true) follows.
     */
    @Override
    public void start() throws Exception {
        if (mIsRecording) {
            return;
        }
        LogUtils.printLog("voice_record_start", config, TAG, System.currentTimeMillis());

        mIsRecording = true;

        mBufferSize = AudioRecord.getMinBufferSize(mSampleRate, mChannelConfig,
                mSampleBytes.getAudioFormat());

        // 开启编码线程
        mEncodeThread = new DataEncodeThread(mRecordFile, mBufferSize,config);
        mEncodeThread.setOnRecordStatusListener(this);
        mEncodeThread.start();

        onStart(true);
    }

    /**
     * Acts only while recording. The encode thread encodes queued blocks, then flushes, closes the
     * file, reports onStop and ends.
     */
    @Override
    public void stop() {
        if (mIsRecording) {
            LogUtils.printLog("voice_record_stop", config, TAG, System.currentTimeMillis());

            mIsRecording = false;
            if (mEncodeThread != null) {
                mEncodeThread.sendStopMessage();
            }
        }
    }

}
