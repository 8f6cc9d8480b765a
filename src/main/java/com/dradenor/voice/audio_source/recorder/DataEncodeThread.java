/*
 * Runs encoding on its own looper thread. Blocks queued by addTask are processed when a data
 * message arrives; each goes to the online encoder, the native encoder or both, which send chunks
 * to the listener and the output file. The constructor opens the file and picks encoders from the
 * config's mode. start then initialises the online encoder and creates the handler; messages
 * requested before that are skipped because the handler is still null. Stop drains the queue and
 * cancel skips it, and both flush, close the file, report onStop and quit the looper.
 */
package com.dradenor.voice.audio_source.recorder;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.dradenor.voice.audio_source.encode.IRecordEncoder;
import com.dradenor.voice.audio_source.encode.LocalRecordEncoder;
import com.dradenor.voice.audio_source.encode.Mp3RecordEncoder;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 数据编码处理线程
 * encoded data from audio record into file.
 */
public class DataEncodeThread extends HandlerThread
        implements AudioRecord.OnRecordPositionUpdateListener {


    /**
     * Message codes handled by StopHandler.
     */
    public final static int PROCESS_STOP = 1;
    public final static int PROCESS_DATA = 4;
    public final static int PROCESS_CANCEL = 5;
    public final static int PROCESS_DEAL_TYPE = 6;

    private static final String TAG = "DataEncodeThread";


    private StopHandler mHandler;

    /**
     * Shared output buffer for both encoders, sized as 7200 plus 1.25 times two minimum buffers; a
     * bufferSize of 1280 gives 7200 + 3200 = 10400 bytes.
     */
    private byte[] mMp3Buffer;
    private FileOutputStream mFileOutputStream;
    /**
     * Only this encoder receives startEncode, endEncode and deal-type changes; the native one only
     * gets processData.
     */
    private IRecordEncoder mOnLineIRecordEncoder;

    private IRecordEncoder mNativeIRecordEncoder;


    private OnRecordStatusListener mOnRecordStatusListener;


    /**
     * addTask fills this list on the feeding thread and the looper thread empties it, hence the
     * synchronized list. Tasks are taken from the head in arrival order.
     */
    private List<DataTask> mTasks = Collections.synchronizedList(new ArrayList<DataTask>());


    private RequestConfig mConfig;

    /**
     * Set at the end of the constructor; processData and flushAndRelease do nothing while it is
     * false.
     */
    private volatile boolean isEncoderReady;


    public DataEncodeThread(File file, int bufferSize, RequestConfig config) throws Exception {
        super(TAG);
        mConfig = config;
        // Append mode keeps the file's earlier content; otherwise the file is truncated. Either
        // way the stream is opened here, so a bad path throws from the constructor.
        if (mConfig.recordConfig.isAppendRecordFile()) {
            mFileOutputStream = new FileOutputStream(file, true);
        } else {
            mFileOutputStream = new FileOutputStream(file);
        }
        // 按照最小缓冲区的两倍计算，并预留125%的空间，来存储编码后的数据
        mMp3Buffer = new byte[(int) (7200 + (bufferSize * 2 * 1.25))];

        //在线模式
        if (VoiceUtils.isZybOnlineMode(config)) {
            // Online mode uses a single encoder: raw PCM if switchPcm is set, else MP3.
            if (mConfig.recordConfig.isSwitchPcm()) {
                mOnLineIRecordEncoder = new LocalRecordEncoder();
            } else {
                mOnLineIRecordEncoder = new Mp3RecordEncoder(mConfig);
            }
        }
        //Native模式
        else if (VoiceUtils.isZybNativeMode(config)) {
            // Native mode has only a PCM encoder, and only for a RECORDER source. Otherwise no
            // encoder exists and queued tasks are removed without output.
            if (mConfig.recordConfig.sourceTpe == Constant.SourceTypeEnum.RECORDER) {
                mNativeIRecordEncoder = new LocalRecordEncoder();
            }
        }
        //其他模式
        else {
            // Any other mode encodes MP3 and also emits PCM for a RECORDER source.
            mOnLineIRecordEncoder = new Mp3RecordEncoder(mConfig);
            if (mConfig.recordConfig.sourceTpe == Constant.SourceTypeEnum.RECORDER) {
                mNativeIRecordEncoder = new LocalRecordEncoder();
            }
        }
        isEncoderReady = true;

    }

    public void setOnRecordStatusListener(OnRecordStatusListener
                                                  onRecordStatusListener) {
        mOnRecordStatusListener = onRecordStatusListener;
    }

    public void addTask(short[] rawData, int readSize) {
        DataTask task = new DataTask(rawData, readSize);
        mTasks.add(task);
    }

    /**
     * Flush all data left in lame buffer to file
     */
    private void flushAndRelease() {
        // Only the online encoder gets endEncode. The stream is then closed and onStop reported,
        // after both stop and cancel.
        if (!isEncoderReady) return;
        if (mOnLineIRecordEncoder != null) {
            mOnLineIRecordEncoder.endEncode(mMp3Buffer, mOnRecordStatusListener, mFileOutputStream);
        }
        try {
            mFileOutputStream.close();
        } catch (IOException e) {
            Log.e(TAG, "close output file failed", e);
        }
        if (mOnRecordStatusListener != null) {
            mOnRecordStatusListener.onStop();
        }

    }


    @Override
    public void onMarkerReached(AudioRecord recorder) {
        //未用到
    }


    /**
     * Handles at most one queued task per notification, unlike the handler's drain loops.
     */
    @Override
    public void onPeriodicNotification(AudioRecord recorder) {
        processData();
    }


    /**
     * Removes one task per call. With both encoders present, the task goes to both, and the online
     * size is returned if positive, else the native size. An empty queue returns 0, which ends the
     * drain loops. They also end at the first task yielding zero bytes, leaving later tasks for a
     * later data message.
     */
    private int processData() {
        if (!isEncoderReady) return 1;
        if (mTasks.size() > 0) {
            DataTask task = mTasks.remove(0);
            if (mOnLineIRecordEncoder != null && mNativeIRecordEncoder != null) {
                int encodedSize = mOnLineIRecordEncoder.processData(task, mMp3Buffer, mOnRecordStatusListener, mFileOutputStream);
                int nativeEncodeSize = mNativeIRecordEncoder.processData(task, mMp3Buffer, mOnRecordStatusListener, mFileOutputStream);
                if (encodedSize > 0) {
                    return encodedSize;
                }
                return nativeEncodeSize;
            }
            if (mOnLineIRecordEncoder != null) {
                return mOnLineIRecordEncoder.processData(task, mMp3Buffer, mOnRecordStatusListener, mFileOutputStream);
            }
            if (mNativeIRecordEncoder != null) {
                return mNativeIRecordEncoder.processData(task, mMp3Buffer, mOnRecordStatusListener, mFileOutputStream);
            }
        }
        return 0;
    }

    public void sendStopMessage() {
        if (mHandler == null) {
            return;
        }
        mHandler.sendEmptyMessage(PROCESS_STOP);
    }

    public void sendProcessDataMsg() {
        if (mHandler == null) {
            return;
        }
        mHandler.sendEmptyMessage(PROCESS_DATA);
    }

    public void sendCancelMessage() {
        if (mHandler == null) {
            return;
        }
        mHandler.sendEmptyMessage(PROCESS_CANCEL);
    }

    /**
     * Put at the front of the queue so the new type applies before data messages already waiting.
     */
    public void setEncodeDealType(int type) {
        if (mHandler == null) {
            return;
        }
        Message message = new Message();
        message.what = PROCESS_DEAL_TYPE;
        message.arg1 = type;
        mHandler.sendMessageAtFrontOfQueue(message);
    }

    /**
     * startEncode runs before the thread starts. getLooper waits until the thread's looper exists,
     * so the handler is bound to this thread.
     */
    @Override
    public synchronized void start() {
        if (mOnLineIRecordEncoder != null) {
            mOnLineIRecordEncoder.startEncode((int) mConfig.recordConfig.sampleRate);
        }
        super.start();
        mHandler = new StopHandler(getLooper(), this);
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * 停止编码线程的消息类
     */
    private static class StopHandler extends Handler {
        private DataEncodeThread encodeThread;

        public StopHandler(Looper looper, DataEncodeThread encodeThread) {
            super(looper);
            this.encodeThread = encodeThread;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // On stop: encode queued tasks until processData returns 0, drop pending messages,
                // flush and close, then quit the looper so the thread ends.
                case PROCESS_STOP:
                    //处理缓冲区中的数据,要全部做完,跳出循环
                    while (encodeThread.processData() > 0) ;

                    // 通知其关闭
                    removeCallbacksAndMessages(null);
                    encodeThread.flushAndRelease();
                    getLooper().quit();
                    break;
                // Each data message drains as far as it can, so a later stop only meets leftover
                // tasks.
                case PROCESS_DATA:
                     /*处理缓冲区中的数据
                     每次都处理完是为了保证该线程中没有数据积压
                     即sendStopMessage后只需再处理剩余的数据即可*/
                    while (encodeThread.processData() > 0) ;
                    break;
                // On cancel: drop pending messages and finish without encoding queued tasks;
                // endEncode and onStop still run through flushAndRelease.
                case PROCESS_CANCEL:
                    // 通知其关闭
                    removeCallbacksAndMessages(null);
                    encodeThread.flushAndRelease();
                    getLooper().quit();
                    break;
                case PROCESS_DEAL_TYPE:
                    if (encodeThread.mConfig.logEnable) {
                        Log.d(TAG, "msg.what is PROCESS_DEAL_TYPE");
                    }
                    // Only the online encoder receives the new type.
                    if (encodeThread.mOnLineIRecordEncoder != null) {
                        encodeThread.mOnLineIRecordEncoder.setDealType(msg.arg1);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // 编码任务
    public class DataTask {

        private short[] rawData;
        private int readSize;

        public DataTask(short[] rawData, int readSize) {
            // Cloned so the caller can reuse its array. readSize is kept as given, and the
            // encoders read only that many samples.
            this.rawData = rawData.clone();
            this.readSize = readSize;
        }

        public short[] getData() {
            return rawData;
        }

        public int getReadSize() {
            return readSize;
        }
    }
}
