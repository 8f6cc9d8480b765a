/*
 * Captures live audio with AudioRecord on its own urgent-priority thread and hands each read
 * buffer to a DataEncodeThread built with the target file. start() sizes the buffer, builds the
 * record, may switch the device to communication mode with speakerphone, then starts the encoder
 * and the capture loop. Volatile flags set by the caller's methods steer that loop, which on exit
 * releases the record, restores the audio mode and tells the encoder to stop or cancel. The class
 * is also the encoder's status listener and forwards those events, plus throttled volume readings,
 * to its own listener.
 */
package com.dradenor.voice.audio_source.recorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import com.dradenor.voice.util.StepUtils;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.audio.RecordConfig;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import java.io.File;

import report.ErrorReporter;

public class Pcm2Mp3Recorder implements OnRecordStatusListener, IAudioRecorder {
    private static final String TAG = "Pcm2Mp3Recorder";
    /**
     * Holds 16-bit samples for the encoder; for 8-bit input it is filled by widening mPCM8Buffer.
     */
    private short[] mPCMBuffer;
    private byte[] mPCM8Buffer;
    private volatile boolean mIsRecording;
    /**
     * False while paused; the capture loop then skips reads without leaving the loop.
     */
    private volatile boolean mIsResumeRecording;
    private int mVolume;
    /**
     * Read after the capture loop ends to choose between the encoder's cancel and stop messages.
     */
    private volatile boolean canceled;
    private File mRecordFile;

    private int mBufferSize;
    private DataEncodeThread mEncodeThread;
    private OnRecordStatusListener mOnRecordStatusListener;
    RequestConfig mConfig;
    private long mPreOnVolumeTime;
    private int mSampleRate = 16000;
    private int mChannelConfig = AudioFormat.CHANNEL_IN_MONO;
    private PCMFormat mSampleBytes = PCMFormat.PCM_16BIT;
    /**
     * Samples per 100 ms at the sample rate, used both to round the buffer size and as the
     * position notification period.
     */
    private int mFrameCount = 1600;
    private AudioRecord mAudioRecord = null;
    /**
     * Mode and speakerphone state saved by initAEC and put back by restoreAudioMode;
     * mAudioModeChanged marks that there is something to restore.
     */
    private int mPrevAudioMode = AudioManager.MODE_NORMAL;
    private boolean mPrevSpeakerphoneOn;
    private volatile boolean mAudioModeChanged;

    /**
     * Leaves mConfig null, so the 16 kHz mono 16-bit defaults stay and calVolume reports nothing.
     */
    public Pcm2Mp3Recorder(File audioFile) {
        this.mRecordFile = audioFile;
    }

    public Pcm2Mp3Recorder(File audioFile, RequestConfig config) {
        mRecordFile = audioFile;
        mConfig = config;
        StepUtils.getStepRecorder().addStep("51", "Pcm2Mp3Recorder.constructor");
        if (mConfig != null) {
            RecordConfig recordConfig = mConfig.recordConfig;
            mSampleRate = (int) recordConfig.sampleRate;
            // Example: 16000 Hz gives 100*16000/1000 = 1600 samples, and 44100 Hz gives 4410.
            mFrameCount = 100 * mSampleRate / 1000;
            // Any sampleBytes other than 1 means 16-bit, and any channel count other than 2 means
            // mono.
            if (recordConfig.sampleBytes == 1) {
                mSampleBytes = PCMFormat.PCM_8BIT;
            } else {
                mSampleBytes = PCMFormat.PCM_16BIT;
            }
            if (recordConfig.channel == 2) {
                mChannelConfig = AudioFormat.CHANNEL_IN_STEREO;
            } else {
                mChannelConfig = AudioFormat.CHANNEL_IN_MONO;
            }
            StepUtils.getStepRecorder().addStep("51.1", "Pcm2Mp3Recorder.constructor valid config");
        }
    }

    /**
     * Forwards at most one volume per refresh interval from the record config, scaled by
     * VoiceUtils.calVolume against the 2000 ceiling.
     */
    private void calVolume(int db) {
        if (mConfig == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - mPreOnVolumeTime > mConfig.recordConfig.getVolumeRefreshTime()) {
            onVolume(VoiceUtils.calVolume(db, 2000));
            mPreOnVolumeTime = now;
        }
    }

    public void setOnRecordStatusListener(OnRecordStatusListener listener) {
        this.mOnRecordStatusListener = listener;
    }

    public OnRecordStatusListener getOnRecordStatusListener() {
        return this.mOnRecordStatusListener;
    }

    public int getRealVolume() {
        return this.mVolume;
    }

    /**
     * Clamped to getMaxVolume for callers that expect a bounded value; getRealVolume returns the
     * same reading unclamped.
     */
    public int getVolume() {
        return this.mVolume >= 2000 ? 2000 : this.mVolume;
    }

    public int getMaxVolume() {
        return 2000;
    }

    private void initAudioRecorder() throws Exception {
        StepUtils.getStepRecorder().addStep("60", "Pcm2Mp3Recorder.initAudioRecorder");
        mBufferSize = AudioRecord.getMinBufferSize(mSampleRate, mChannelConfig, mSampleBytes.getAudioFormat());

        int bytesPerFrame = mSampleBytes.getBytesPerFrame();
        // Example with mFrameCount 1600: if the minimum were 1280 bytes and a frame 2 bytes, 640
        // frames round up to 1600 and mBufferSize becomes 3200, so the buffer spans whole 100 ms
        // blocks.
        int frameSize = mBufferSize / bytesPerFrame;
        if (frameSize % mFrameCount != 0) {
            frameSize += mFrameCount - frameSize % mFrameCount;
            mBufferSize = frameSize * bytesPerFrame;
        }

        mAudioRecord = new AudioRecord(mConfig.recordConfig.audioSource, mSampleRate, mChannelConfig, mSampleBytes.getAudioFormat(), mBufferSize);
        // Only source 7 gets a retry with MIC, and the switch is written into the shared record
        // config, so later recorders built from it start with MIC. For other sources
        // startRecording in start() fails and takes its error path.
        if (mAudioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
            //VOICE_COMMUNICATION 初始化失败时切换到MIC

            if (mConfig.recordConfig.audioSource == 7) {
                StepUtils.getStepRecorder().addStep("60.1", "Pcm2Mp3Recorder.initAudioRecorder");
                releaseAudioRecord();

                mConfig.recordConfig.audioSource = MediaRecorder.AudioSource.MIC;
                mAudioRecord = new AudioRecord(mConfig.recordConfig.audioSource, mSampleRate, mChannelConfig, mSampleBytes.getAudioFormat(), mBufferSize);
                StepUtils.getStepRecorder().addStep("60.2", "Pcm2Mp3Recorder.initAudioRecorder");
            }
        }
        // The array has mBufferSize elements and each read asks for mBufferSize samples.
        mPCMBuffer = new short[mBufferSize];
        // An 8-bit record is read as bytes and widened into mPCMBuffer.
        mPCM8Buffer = mSampleBytes == PCMFormat.PCM_8BIT ? new byte[mBufferSize] : null;

        // Runs after the record exists, so a failure before this point leaves the device audio
        // mode untouched.
        if (mConfig.recordConfig.isenableAEC) {
            StepUtils.getStepRecorder().addStep("60.3", "Pcm2Mp3Recorder.initAudioRecorder");
            initAEC();
            StepUtils.getStepRecorder().addStep("60.4", "Pcm2Mp3Recorder.initAudioRecorder");
        }

        // A new encoder is built on each start with the rounded buffer size and reports back
        // through this object. Record position callbacks go to the encoder on its handler every
        // mFrameCount frames, e.g. 1600 frames, 100 ms at 16 kHz.
        mEncodeThread = new DataEncodeThread(mRecordFile, mBufferSize, mConfig);
        mEncodeThread.setOnRecordStatusListener(this);
        mEncodeThread.start();
        mAudioRecord.setRecordPositionUpdateListener(mEncodeThread, mEncodeThread.getHandler());
        mAudioRecord.setPositionNotificationPeriod(mFrameCount);
        StepUtils.getStepRecorder().addStep("60.5", "Pcm2Mp3Recorder.initAudioRecorder");
    }

    private void initAEC() {
        StepUtils.getStepRecorder().addStep("62", "Pcm2Mp3Recorder.initAEC");
        AudioManager am = (AudioManager) mConfig.context.getSystemService(Context.AUDIO_SERVICE);

        // The previous mode and speakerphone state are read before being changed, so
        // restoreAudioMode can put them back.
        mPrevAudioMode = am.getMode();
        mPrevSpeakerphoneOn = am.isSpeakerphoneOn();
        am.setMode(AudioManager.MODE_IN_COMMUNICATION);
        am.setSpeakerphoneOn(true);
        mAudioModeChanged = true;
        StepUtils.getStepRecorder().addStep("62.1", "Pcm2Mp3Recorder.initAEC");
    }

    private void restoreAudioMode() {
        if (!mAudioModeChanged) {
            return;
        }
        // Cleared first, so a repeated call does nothing until initAEC runs again.
        mAudioModeChanged = false;
        AudioManager am = (AudioManager) mConfig.context.getSystemService(Context.AUDIO_SERVICE);
        am.setMode(mPrevAudioMode);
        am.setSpeakerphoneOn(mPrevSpeakerphoneOn);
    }

    /**
     * Takes effect only from the next start, since the file is handed to the encoder when it is
     * built.
     */
    public Pcm2Mp3Recorder setRecordFile(File file) {
        StepUtils.getStepRecorder().addStep("51.2", "Pcm2Mp3Recorder.setRecordFile");
        mRecordFile = file;
        return this;
    }

    public void start() throws Exception {
        StepUtils.getStepRecorder().addStep("51.3", "Pcm2Mp3Recorder.start");
        // mIsRecording is set before initialisation, and each failure path below clears it so
        // start can be tried again.
        if (mIsRecording) {
            StepUtils.getStepRecorder().addStep("51.4", "Pcm2Mp3Recorder.start");
            return;
        }

        LogUtils.printLog("voice_record_start", mConfig, TAG, System.currentTimeMillis());
        mIsRecording = true;
        mIsResumeRecording = true;
        canceled = false;
        try {
            initAudioRecorder();
        } catch (Exception e) {
            mIsRecording = false;
            releaseAudioRecord();
            restoreAudioMode();
            throw e;
        }
        // The start time is stored only once the record and encoder exist.
        mConfig.setRecordStartTime(System.currentTimeMillis());
        try {
            StepUtils.getStepRecorder().addStep("51.5", "Pcm2Mp3Recorder.start");
            mAudioRecord.startRecording();
            // The no-argument Handler binds to the calling thread's Looper and throws if there is
            // none; any exception here takes the failure path below. onStart(true) reaches the
            // listener 400 ms later.
            new Handler().postDelayed(() -> onStart(true), 400);
        } catch (Exception e) {
            StepUtils.getStepRecorder().addStep("51.6", "Pcm2Mp3Recorder.start");
            // By this point the encoder thread has been started, so it is told to cancel before
            // the listener gets onStart(false).
            mIsRecording = false;
            releaseAudioRecord();
            restoreAudioMode();
            mEncodeThread.sendCancelMessage();
            onStart(false);
            throw new IllegalStateException("startRecording() called on an uninitialized AudioRecord.");
        }

        (new Thread() {
            public void run() {
                StepUtils.getStepRecorder().addStep("51.7", "Pcm2Mp3Recorder.start");
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

                // Runs until stop or cancel clears mIsRecording; while paused it loops without
                // reading.
                while (mIsRecording) {
                    if (!mIsResumeRecording) {
                        continue;
                    }

                    int readSize;
                    if (mPCM8Buffer != null) {
                        // 8-bit samples are unsigned bytes, 128 being silence; the encoder takes
                        // 16-bit samples.
                        readSize = mAudioRecord.read(mPCM8Buffer, 0, mBufferSize);
                        for (int i = 0; i < readSize; i++) {
                            // Example: byte 0x80 (128) gives 0, 0xFF gives (255-128)<<8 = 32512,
                            // and 0x00 gives -128<<8 = -32768.
                            mPCMBuffer[i] = (short) (((mPCM8Buffer[i] & 0xff) - 128) << 8);
                        }
                    } else {
                        readSize = mAudioRecord.read(mPCMBuffer, 0, mBufferSize);
                    }
                    // A zero or negative result, such as an AudioRecord error code, is stored in
                    // the config's error map under this object's lock and nothing is sent to the
                    // encoder.
                    if (readSize <= 0) {
                        synchronized (Pcm2Mp3Recorder.this) {
                            mConfig.errorInfoMap.put(Constant.KEY_AUDIO_READ_SIZE, readSize + "");
                        }

                        continue;
                    } else {
                        // The same mPCMBuffer goes out on every read, together with the count of
                        // valid samples.
                        mEncodeThread.addTask(mPCMBuffer, readSize);
                        //这里计算了一个音量
                        mVolume = VoiceUtils.calculateRealVolume(mPCMBuffer, readSize);
                        calVolume(mVolume);
                    }
                }
                // Cleanup runs here on the capture thread, after the last read, so the record is
                // released only once reads have stopped.
                releaseAudioRecord();
                restoreAudioMode();
                // cancel() sets canceled before clearing mIsRecording, so a cancelled run ends
                // with the encoder's cancel message and a stopped one with its stop message.
                if (canceled) {
                    StepUtils.getStepRecorder().addStep("51.8", "Pcm2Mp3Recorder.start");
                    mEncodeThread.sendCancelMessage();//取消时发送取消消息
                } else {
                    StepUtils.getStepRecorder().addStep("51.9", "Pcm2Mp3Recorder.start");
                    mEncodeThread.sendStopMessage();//结束发送结束消息
                }
            }
        }).start();
    }

    /**
     * Synchronized with stop()'s block, so stop cannot reach a record that is being released; the
     * field is then set to null, so later calls do nothing.
     */
    private synchronized void releaseAudioRecord() {
        StepUtils.getStepRecorder().addStep("52", "Pcm2Mp3Recorder.releaseAudioRecord");
        if (mAudioRecord != null) {
            StepUtils.getStepRecorder().addStep("52.1", "Pcm2Mp3Recorder.releaseAudioRecord");
            try {
                // stop() is called only on an initialised record; release() runs either way.
                if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                    mAudioRecord.stop();
                }
                mAudioRecord.release();
            } catch (Exception e) {
                StepUtils.getStepRecorder().addStep("52.2", "Pcm2Mp3Recorder.releaseAudioRecord");
                ErrorReporter.logAndReport(e);
            }
            mAudioRecord = null;
        }
    }

    public void stop() {
        StepUtils.getStepRecorder().addStep("54", "Pcm2Mp3Recorder.stop");
        LogUtils.printLog("voice_record_stop", mConfig, TAG, System.currentTimeMillis());
        // Clearing the flag ends the capture loop, which does the release; this method only stops
        // the record.
        mIsRecording = false;
        synchronized (this) {
        if (mAudioRecord != null) {
            StepUtils.getStepRecorder().addStep("54.1", "Pcm2Mp3Recorder.stop");
            try {
                // Recorded only when a record exists, and before stop() so a failing stop still
                // leaves a stop time.
                mConfig.setRecordStopTime(System.currentTimeMillis());
                mAudioRecord.stop();
            } catch (Exception e) {
                StepUtils.getStepRecorder().addStep("54.2", "Pcm2Mp3Recorder.stop");
                ErrorReporter.logAndReport(e);
                // The failure is reported and also sent to the listener as STATUS_STOP_ERROR; the
                // capture thread still releases the record when its loop ends.
                if (mOnRecordStatusListener != null) {
                    mOnRecordStatusListener.onError(Constant.STATUS_STOP_ERROR, "Pcm2Mp3Recorder,结束录音失败,msg = " + e.getMessage());
                }
            }
        }
        }
    }

    public void cancel() {
        StepUtils.getStepRecorder().addStep("55", "Pcm2Mp3Recorder.cancel");
        LogUtils.printLog("voice_record_cancel", mConfig, TAG, System.currentTimeMillis());
        // Set before mIsRecording is cleared, so the capture loop sees it when choosing the
        // encoder's message.
        canceled = true;
        mIsRecording = false;
        if (mAudioRecord != null) {
            StepUtils.getStepRecorder().addStep("55.1", "Pcm2Mp3Recorder.cancel");
            try {
                mAudioRecord.stop();
            } catch (Exception e) {
                StepUtils.getStepRecorder().addStep("55.2", "Pcm2Mp3Recorder.cancel");
                ErrorReporter.logAndReport(e);
            }
        }
    }

    public void pause() {
        StepUtils.getStepRecorder().addStep("57", "Pcm2Mp3Recorder.pause");
        LogUtils.printLog("voice_record_pause", mConfig, TAG, System.currentTimeMillis());
        // The capture loop stops reading before the record is stopped, and the listener then gets
        // onPause.
        mIsResumeRecording = false;
        if (mAudioRecord != null) {
            StepUtils.getStepRecorder().addStep("57.1", "Pcm2Mp3Recorder.pause");
            try {
                mAudioRecord.stop();
            } catch (Exception e) {
                StepUtils.getStepRecorder().addStep("57.2", "Pcm2Mp3Recorder.pause");
                ErrorReporter.logAndReport(e);
            }
        }
        onPause();
        StepUtils.getStepRecorder().addStep("57.3", "Pcm2Mp3Recorder.pause");
    }

    public void resume() {
        StepUtils.getStepRecorder().addStep("56", "Pcm2Mp3Recorder.resume");
        LogUtils.printLog("voice_record_resume", mConfig, TAG, System.currentTimeMillis());
        // A failure to restart the record is only reported; the listener still gets onResume.
        mIsResumeRecording = true;
        if (mAudioRecord != null) {
            StepUtils.getStepRecorder().addStep("56.1", "Pcm2Mp3Recorder.resume");
            try {
                mAudioRecord.startRecording();
            } catch (Exception e) {
                StepUtils.getStepRecorder().addStep("56.2", "Pcm2Mp3Recorder.resume");
                ErrorReporter.logAndReport(e);
            }
        }
        onResume();
        StepUtils.getStepRecorder().addStep("56.3", "Pcm2Mp3Recorder.resume");
    }

    /**
     * Receives events from start() and, as the encoder's status listener, from the encoder thread;
     * each goes to mOnRecordStatusListener when one is set.
     */
    public void onStart(boolean status) {
        StepUtils.getStepRecorder().addStep("58", "Pcm2Mp3Recorder.onStart");
        if (mOnRecordStatusListener != null) {
            StepUtils.getStepRecorder().addStep("58.1", "Pcm2Mp3Recorder.onStart");
            mOnRecordStatusListener.onStart(status);
            StepUtils.getStepRecorder().addStep("58.2", "Pcm2Mp3Recorder.onStart");
        }
    }

    public void onStop() {
        StepUtils.getStepRecorder().addStep("59", "Pcm2Mp3Recorder.onStop");
        if (mOnRecordStatusListener != null) {
            StepUtils.getStepRecorder().addStep("59.1", "Pcm2Mp3Recorder.onStop");
            mOnRecordStatusListener.onStop();
            StepUtils.getStepRecorder().addStep("59.2", "Pcm2Mp3Recorder.onStop");
        }
    }

    public void onError(int errorCode, String msg) {
        StepUtils.getStepRecorder().addStep("67", "Pcm2Mp3Recorder.onError");
        if (mOnRecordStatusListener != null) {
            StepUtils.getStepRecorder().addStep("67.1", "Pcm2Mp3Recorder.onError");
            mOnRecordStatusListener.onError(errorCode, msg);
            StepUtils.getStepRecorder().addStep("67.2", "Pcm2Mp3Recorder.onError");
        }
    }

    public void onRecording(int recordSize, byte[] data) {
        if (mOnRecordStatusListener != null) {
            mOnRecordStatusListener.onRecording(recordSize, data);
        }
    }

    public void onResume() {
        StepUtils.getStepRecorder().addStep("65", "Pcm2Mp3Recorder.onResume");
        if (mOnRecordStatusListener != null) {
            StepUtils.getStepRecorder().addStep("65.1", "Pcm2Mp3Recorder.onResume");
            mOnRecordStatusListener.onResume();
            StepUtils.getStepRecorder().addStep("65.2", "Pcm2Mp3Recorder.onResume");
        }
    }

    public void onPause() {
        StepUtils.getStepRecorder().addStep("66", "Pcm2Mp3Recorder.onPause");
        if (mOnRecordStatusListener != null) {
            StepUtils.getStepRecorder().addStep("66.1", "Pcm2Mp3Recorder.onPause");
            mOnRecordStatusListener.onPause();
            StepUtils.getStepRecorder().addStep("66.2", "Pcm2Mp3Recorder.onPause");
        }
    }

    /**
     * volume is final so the deferred runnable reports this call's value; the listener field is
     * read only when the runnable runs.
     */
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
    public void setDealType(int type) {
        StepUtils.getStepRecorder().addStep("61", "Pcm2Mp3Recorder.setDealType");

        // Before start builds the encoder the type is dropped, so this must follow start to have
        // any effect.
        if (mEncodeThread != null) {
            StepUtils.getStepRecorder().addStep("61.1", "Pcm2Mp3Recorder.setDealType");
            mEncodeThread.setEncodeDealType(type);
            StepUtils.getStepRecorder().addStep("61.2", "Pcm2Mp3Recorder.setDealType");
        }
    }

    public boolean isRecording() {
        // False while paused even though the capture thread is still running.
        return mIsRecording && mIsResumeRecording;
    }

    @Override
    public void soundFeedWithCustomAudio(short[] rawSamples, int size) {
    }
}
