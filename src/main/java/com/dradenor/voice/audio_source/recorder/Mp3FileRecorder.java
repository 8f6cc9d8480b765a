/*
 * Replays the bytes of an existing file as if they were recorded audio, on a background read
 * thread started by start(). That thread reads the file in chunks sized from the platform's
 * minimum record buffer for 16 kHz mono 16-bit input. It hands each chunk to the status listener
 * through onRecording. The volatile isStarted flag and mReadThread are shared between callers and
 * that thread. mDealType chooses between plain replay and a mode that reads under a lock held in
 * the request context and reports completion to a separate read listener.
 */
package com.dradenor.voice.audio_source.recorder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.util.Log;

import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Arrays;

import report.ErrorReporter;

public class Mp3FileRecorder implements IAudioRecorder {

    public static final int DEAL_TYPE_NORMAL = 0;
    public static final int DEAL_TYPE_WRITE_READ_ING = 1;
    /**
     * Read by the read thread on every pass, so a change through setDealType takes effect on the
     * next chunk.
     */
    private volatile int mDealType = DEAL_TYPE_NORMAL;

    File mp3File;
    OnRecordStatusListener mOnRecordStatusListener;
    OnRecorderReadListener mOnRecorderReadListener;
    volatile boolean isStarted;
    /**
     * The thread that currently owns the replay; a read thread whose reference no longer matches
     * leaves its loop.
     */
    private volatile Thread mReadThread;
    RequestConfig mConfig;

    private static final String TAG = "Mp3FileRecorder";

    private static final PCMFormat DEFAULT_AUDIO_FORMAT = PCMFormat.PCM_16BIT;
    private static final int DEFAULT_SAMPLING_RATE = 16000;
    private static final int DEFAULT_CHANNEL_CONFIG = AudioFormat.CHANNEL_IN_MONO;
    private static final int FRAME_COUNT = 160;

    public Mp3FileRecorder(RequestConfig config, File f) {
        this.mp3File = f;
        this.mConfig = config;
    }

    @Override
    public void setDealType(int type) {
        mDealType = type;
        if (mConfig.logEnable) {
            Log.d(TAG, "mDealType:" + mDealType);
        }
    }

    @Override
    public void setOnRecordStatusListener(OnRecordStatusListener listener) {
        mOnRecordStatusListener = listener;
    }

    /**
     * Sets the listener and the mode together, so the listener that the lock-guarded mode needs is
     * in place when that mode is chosen.
     */
    public void setOnRecorderReadListener(OnRecorderReadListener listener, int dealType) {
        mOnRecorderReadListener = listener;
        setDealType(dealType);
    }

    @Override
    public void start() throws Exception {
        // A null or missing file fails before any state changes, so isStarted stays false and no
        // listener is called.
        if (mp3File == null || !mp3File.exists()) {

            throw new Exception("evaluate file not exist!");
        }
        if (isStarted) {

            return;
        }
        isStarted = true;
        LogUtils.printLog("voice_record_start", mConfig, TAG, System.currentTimeMillis());
        if (mOnRecordStatusListener != null) {

            mOnRecordStatusListener.onStart(true);
        }
        //启动读取文件
        Thread readThread = new Thread(new LocalFileReadTask());
        // The reference is stored before the thread starts, so its first loop check already sees
        // itself as owner; a thread left from an earlier start sees a different reference and
        // stops.
        mReadThread = readThread;
        readThread.start();
    }

    @Override
    public void stop() {
        LogUtils.printLog("voice_record_stop", mConfig, TAG, System.currentTimeMillis());
        // Only clears the flag; the read thread notices at its next loop check and then closes the
        // file stream.
        isStarted = false;
        if (mOnRecordStatusListener != null) {
            mOnRecordStatusListener.onStop();
        }
    }

    @Override
    public void cancel() {
        LogUtils.printLog("voice_record_cancel", mConfig, TAG, System.currentTimeMillis());
        isStarted = false;
        if (mOnRecordStatusListener != null) {
            mOnRecordStatusListener.onStop();
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public boolean isRecording() {
        return isStarted;
    }

    @Override
    public int getVolume() {
        return 0;
    }

    @Override
    public int getMaxVolume() {
        return 2000;
    }
    
    public void soundFeedWithCustomAudio(short[] data, int length) {
    }

    class LocalFileReadTask implements Runnable {

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
            try {
                FileInputStream in = new FileInputStream(mp3File);
                //获取buff长度
                int bufferSize = AudioRecord.getMinBufferSize(DEFAULT_SAMPLING_RATE, DEFAULT_CHANNEL_CONFIG, DEFAULT_AUDIO_FORMAT.getAudioFormat());
                //调整采样点数为 FRAME_COUNT 的整数倍
                int bytesPerFrame = DEFAULT_AUDIO_FORMAT.getBytesPerFrame();
                // Example: if getMinBufferSize returned 1000 bytes and a frame were 2 bytes, 500
                // frames round up to 640 and bufferSize becomes 1280; a size already a multiple of
                // 160 frames is kept.
                int frameSize = bufferSize / bytesPerFrame;
                if (frameSize % FRAME_COUNT != 0) {
                    frameSize += (FRAME_COUNT - frameSize % FRAME_COUNT);
                    bufferSize = frameSize * bytesPerFrame;
                }

                // Ends when the flag is cleared or when a newer start has replaced mReadThread.
                while (isStarted && mReadThread == Thread.currentThread()) {
                    try {
                        // A new array each pass, larger than one chunk, so one read may return
                        // more than bufferSize bytes; with bufferSize 1280 the length is
                        // (int)(1280*2*1.25+7200) = 10400.
                        byte[] audioData = new byte[(int) (bufferSize * 2 * 1.25 + 7200)];
                        switch (mDealType) {

                            case DEAL_TYPE_NORMAL:
                                int recordSize = in.read(audioData);
                                // A read shorter than one chunk, including -1 at end of file, ends
                                // the replay after any bytes read are passed on. The listener gets
                                // only the bytes read.
                                if (recordSize >= bufferSize) {

                                    if (mOnRecordStatusListener != null) {

                                        mOnRecordStatusListener.onRecording(1, recordSize < audioData.length ? Arrays.copyOf(audioData, recordSize) : audioData);
                                    }
                                } else {
                                    if (recordSize > 0 && mOnRecordStatusListener != null) {
                                        mOnRecordStatusListener.onRecording(1, Arrays.copyOf(audioData, recordSize));
                                    }
                                    isStarted = false;
                                    if (mOnRecordStatusListener != null) {
                                        mOnRecordStatusListener.onStop();
                                    }
                                }

                                break;
                            case DEAL_TYPE_WRITE_READ_ING:

                                int readSize = 0;
                                // The read and the setting of isSwitchStatus happen under one
                                // lock, so code synchronizing on the same lock sees the stream
                                // position and the switch flag change together.
                                synchronized (mConfig.reqContext.readWriteLock){
                                    readSize = in.read(audioData);
                                    if (readSize < bufferSize) {
                                        mConfig.reqContext.isSwitchStatus = true;
                                    }
                                }
                                // Unlike the normal mode, bytes from a short last read are not
                                // passed on; continue re-checks the now false loop condition, so
                                // the loop ends and the stream is closed.
                                if(readSize<bufferSize){
                                    isStarted=false;
                                    if (mOnRecordStatusListener != null) {
                                        mOnRecordStatusListener.onStop();
                                    }
                                    if (mOnRecorderReadListener != null) {
                                        mOnRecorderReadListener.readStatus(OnRecorderReadListener.READ_STATUS_COMPLETE);
                                    }
                                    continue;
                                }
                                if (mOnRecordStatusListener != null) {

                                    mOnRecordStatusListener.onRecording(1, readSize < audioData.length ? Arrays.copyOf(audioData, readSize) : audioData);
                                }

                                break;
                            default:
                                break;

                        }
                    } catch (Exception e) {
                        // A failing read is reported and the loop keeps going while isStarted
                        // holds.
                        ErrorReporter.logAndReport(e);
                    }
                }
                try {
                    in.close();
                } catch (IOException e) {
                    ErrorReporter.logAndReport(e);
                }
            } catch (FileNotFoundException e) {
                // If the file cannot be opened, the thread ends without calling any listener and
                // isStarted stays true until stop or cancel.
                ErrorReporter.logAndReport(e);
            }
        }
    }

    /**
     * Callback for the lock-guarded mode; readStatus gets READ_STATUS_COMPLETE once the file runs
     * short of a full chunk.
     */
    public interface OnRecorderReadListener {
        int READ_STATUS_COMPLETE = 160;

        void readStatus(int status);
    }
}
