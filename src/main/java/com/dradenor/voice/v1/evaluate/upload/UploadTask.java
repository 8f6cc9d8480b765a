/*
 * Runs one upload session on its own HandlerThread. The constructor picks an uploader from the
 * operation type and the WebSocket and V2 flags, and wires it to a local callback. That callback
 * passes each event on to the caller's callback, and also cancels the wait-end timeout, schedules
 * heartbeat checks, records start statistics and quits the thread on end. Callers send connect,
 * end, cancel, destroy and retry as handler messages, so every uploader call runs on this thread.
 * The handler exists only after start() prepares the looper; once the task quits, verfiy blocks
 * further sends.
 */
package com.dradenor.voice.v1.evaluate.upload;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v2.evaluate.upload.HttpAudioRecogUploaderV2;
import com.dradenor.voice.v2.evaluate.upload.HttpUploaderV2;
import com.dradenor.voice.v2.evaluate.upload.WsUploaderV2;

import report.ErrorReporter;

/**
 * 上传任务
 */
public class UploadTask extends HandlerThread {
    public static final String TAG = "UploadTask";

    /**
     * 发送一包语音数据
     */
    public static final int MSG_SEND_BUFFER_DATA = 1;
    /**
     * 结束上传
     */
    public static final int MSG_END = 2;
    /**
     * 等待结束返回
     */
    public static final int MSG_WAIT_END_RESPONSE = 3;
    /**
     * 连接
     */
    public static final int MSG_CONNECT = 4;
    /**
     * 重试上传
     */
    public static final int MSG_RETRY_UPLOAD = 5;
    /**
     * 心跳检测
     */
    public static final int MSG_HEARTBEAT_CHECK = 6;
    /**
     * cancel
     */
    public static final int MSG_CANCEL = 7;
    /**
     * Destroy
     */
    public static final int MSG_DESTROY = 8;

    /**
     * Null until onLooperPrepared runs; until then verfiy returns true and every send method drops
     * its message silently.
     */
    private Handler innerHandler;
    private IDataUploader mUploader;
    private RequestConfig mConfig;
    private IUploadResultCallBack mLocalResultCallBack;
    private IUploadResultCallBack mResultCallBack;
    /**
     * Zero or negative means no heartbeat check is pending. The first onSendData stamps the time
     * and schedules one check, and handling MSG_HEARTBEAT_CHECK resets it to -1, so the next send
     * schedules the next check.
     */
    private long mCheckTime;
    private volatile boolean isRetryStatus;
    private volatile boolean isTaskQuit;

    public UploadTask(RequestConfig config) {
        super("UploadTask");
        mConfig = config;
        // Operation type 1 means recognition and any other value means evaluation. WebSocket
        // uploaders are the same for both; only the HTTP uploader differs.
        if (config.getOperationType() == 1) {// 识别的情况
            if (config.zybRequestConfig.isUseWebSocket()) {
                this.mUploader = config.zybRequestConfig.isSelectV2()
                        ? new WsUploaderV2(mConfig) : new WsUploader(config);
            } else {
                this.mUploader = config.zybRequestConfig.isSelectV2()
                        ? new HttpAudioRecogUploaderV2(mConfig) : new HttpAudioRecogUploader(config);
            }
        } else {// 评测的情况
            if (config.zybRequestConfig.isUseWebSocket()) {
                this.mUploader = config.zybRequestConfig.isSelectV2()
                        ? new WsUploaderV2(mConfig) : new WsUploader(config);
            } else {
                this.mUploader = config.zybRequestConfig.isSelectV2()
                        ? new HttpUploaderV2(mConfig) : new HttpUploader(config);
            }
        }
        // Every event goes through this wrapper first, so the task's own bookkeeping still runs
        // when the caller has not set a callback.
        mLocalResultCallBack = new IUploadResultCallBack() {
            @Override
            public void onClosed(int code, String msg) {
                if (mResultCallBack != null) {
                    mResultCallBack.onClosed(code, msg);
                }
            }

            @Override
            public void onClosing(int code, String msg) {
                if (mResultCallBack != null) {
                    mResultCallBack.onClosing(code, msg);
                }
            }

            @Override
            public void onConnecting() {
                if (mResultCallBack != null) {
                    mResultCallBack.onConnecting();
                }
            }

            @Override
            public void onEnd(int status, String msg) {
                // The handler is touched only while verfiy allows it, that is, while it exists and
                // the task has not quit; removing the message cancels a pending wait-end timeout.
                if (!verfiy("onEnd")) {
                    innerHandler.removeMessages(MSG_WAIT_END_RESPONSE);
                }
                if (mResultCallBack != null) {
                    mResultCallBack.onEnd(status, msg);
                }
                // An end is terminal: after forwarding it, the thread is quit and isTaskQuit is
                // set.
                tryQuit();
            }

            @Override
            public void onError(int code, String msg) {
                if (!verfiy("onError")) {
                    innerHandler.removeMessages(MSG_WAIT_END_RESPONSE);
                }
                if (mResultCallBack != null) {
                    mResultCallBack.onError(code, msg);
                }
                // Statistics are recorded on error only when no retry has happened yet; isSendData
                // is false, so firstSendDataTime is not stamped here.
                if (mConfig.reqContext.retryCount == 0) {
                    engineStartStatis(false);
                }
            }

            @Override
            public void onOpen() {
                if (mResultCallBack != null) {
                    mResultCallBack.onOpen();
                }
            }

            @Override
            public void onReady(int status, String msg) {
                if (mResultCallBack != null) {
                    mResultCallBack.onReady(status, msg);
                }
            }

            @Override
            public void onReceiveData(UploadResultData uploadResultData) {
                if (mResultCallBack != null) {
                    mResultCallBack.onReceiveData(uploadResultData);
                }
                // Any received data counts as the awaited response, so a pending wait-end timeout
                // is dropped after the caller has seen the data.
                if (!verfiy("onReceiveData")) {
                    if (innerHandler.hasMessages(MSG_WAIT_END_RESPONSE)) {
                        innerHandler.removeMessages(MSG_WAIT_END_RESPONSE);
                        if (mConfig.logEnable)
                            Log.d(TAG, "onReceiveData , removeMessages, MSG_WAIT_END_RESPONSE");
                    }
                }
            }

            @Override
            public void onSendData() {
                if (mResultCallBack != null) {
                    mResultCallBack.onSendData();
                }
                // mCheckTime <= 0 means no check is scheduled, which keeps at most one
                // MSG_HEARTBEAT_CHECK pending at a time.
                if (mCheckTime <= 0) {
                    mCheckTime = System.currentTimeMillis();
                    if (!verfiy("onSendData")) {
                        innerHandler.sendEmptyMessageDelayed(MSG_HEARTBEAT_CHECK, Constant.HEARTBEAT_TIME_INTERVAL);
                    }
                }
                // Called on every send, but engineStartStatis does its work only while
                // firstSendDataTime is still unset.
                engineStartStatis(true);
            }
        };
        // 设置回调监听
        mUploader.setResultCallBack(mLocalResultCallBack);
    }

    /**
     * 结束操作
     */
    private void endOperate(int operation) {
        // The uploader is asked to end, cancel or destroy only if it is connected; otherwise no
        // uploader call is made.
        if (mUploader.isConnected()) {
            if (operation == MSG_END) {
                mUploader.end();
            } else if (operation == MSG_CANCEL) {
                mUploader.cancel();
            } else if (operation == MSG_DESTROY) {
                mUploader.destroy();
            }
        } else {
            // The caller's callback is called directly, not through the local wrapper, and tryQuit
            // follows, so the task ends with a connection-closed status.
            if (mResultCallBack != null) {
                mResultCallBack.onEnd(Constant.STATUS_WS_CONNECT_CLOSED, "UploadTask"
                        + "no connected");
            }
            tryQuit();
        }
    }

    /**
     * 引擎启动结束统计
     */
    private void engineStartStatis(boolean isSendData) {
        // The guard keeps the statistic to one per config once a send has stamped the time.
        // Example: the first onSendData at time t sets firstSendDataTime to t and reports, so
        // later sends skip. An error before any send reports but leaves the time at 0, so the
        // first later send reports again.
        if (mConfig.firstSendDataTime <= 0) {
            if (isSendData) {
                mConfig.firstSendDataTime = System.currentTimeMillis();
            }
            StatistUtils.engineStartStatis(mConfig);
        }
    }

    /**
     * 结束当前线程
     */
    private void tryQuit() {
        // quitSafely lets messages that are already due finish; if it throws, quit() stops the
        // looper at once. isTaskQuit is set on both paths.
        try {
            quitSafely();
        } catch (Throwable ex) {
            ErrorReporter.report(ex);
            quit();
        }
        isTaskQuit = true;
    }

    /**
     * 校验是否可操作
     */
    private boolean verfiy(String func) {
        // Returns true when the task must not be driven: it has quit, or its handler does not
        // exist yet.
        if (isQuit()) {
            return true;
        }
        return innerHandler == null;
    }

    public void cancel() {
        if (verfiy("cancel")) return;
        innerHandler.sendEmptyMessage(MSG_CANCEL);
    }

    public void destroyVoice() {
        if (verfiy("destroyVoice")) return;
        innerHandler.sendEmptyMessage(MSG_DESTROY);
    }

    public Handler getHandler() {
        return innerHandler;
    }

    /**
     * Runs on this thread's looper, so uploader calls from the messages below happen one at a time
     * and in the order they were sent.
     */
    @SuppressLint("NewApi")
    protected void handleMessage(Message message) {
        switch (message.what) {
            case MSG_SEND_BUFFER_DATA:
                // The sender must put a byte[] in obj; any other type fails the cast on this
                // thread.
                byte[] bytes = (byte[]) message.obj;
                mUploader.addDataWrapper(bytes);
                break;
            case MSG_WAIT_END_RESPONSE:
                if (mResultCallBack != null) {
                    // A wait-end timeout is reported to the caller as an error, and the thread
                    // then quits.
                    mResultCallBack.onError(Constant.STATUS_WS_WAIT_RESPONSE_TIMEOUT, "UploadTask"
                            + "wait response time out");
                }
                tryQuit();
                break;
            case MSG_CONNECT:
                // The current mConfig is applied before connecting, so a setConfig made before the
                // connect message takes effect; an uploader that is already connected is left as
                // it is.
                if (!mUploader.isConnected()) {
                    mUploader.setConfig(mConfig);
                    this.mUploader.connect();
                }
                break;
            case MSG_RETRY_UPLOAD:
                isRetryStatus = mUploader.errorRetryUpload();
                break;
            case MSG_HEARTBEAT_CHECK:
                // Resetting to -1 lets the next onSendData schedule another check; the
                // connectCheck result is not used.
                mCheckTime = -1;
                mUploader.connectCheck();
                break;
            case MSG_END:
                endOperate(MSG_END);
                break;
            case MSG_CANCEL:
                endOperate(MSG_CANCEL);
                break;
            case MSG_DESTROY:
                endOperate(MSG_DESTROY);
                break;

        }
    }

    public boolean isQuit() {
        return isTaskQuit;
    }

    protected void onLooperPrepared() {
        super.onLooperPrepared();
        innerHandler = new Handler(getLooper()) {
            public void handleMessage(Message message) {
                super.handleMessage(message);
                UploadTask.this.handleMessage(message);
            }
        };
        // The handler now exists, so this ready signal with status 0 tells the caller that
        // messages sent from here on will be delivered.
        this.mLocalResultCallBack.onReady(0, "");
    }

    /**
     * 发送连接消息
     */
    public void sendConnectMsg() {
        Handler handler = getHandler();
        // Blocks the calling thread and polls every 500 ms until onLooperPrepared has created the
        // handler, so start() must be called first; an interrupt is reported and the polling goes
        // on.
        while (handler == null) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                ErrorReporter.report(e);
            }
            handler = getHandler();
        }
        // The handler can exist while the task has already quit, so verfiy is still checked here.
        if (verfiy("sendConnectMsg")) return;
        this.innerHandler.sendEmptyMessage(MSG_CONNECT);
    }

    public void sendEndMsg() {
        if (verfiy("sendEndMsg")) return;
        this.innerHandler.sendEmptyMessage(MSG_END);
    }

    public void sendRetryUploadMsg() {
        if (verfiy("sendRetryUploadMsg")) return;
        this.innerHandler.sendEmptyMessage(MSG_RETRY_UPLOAD);
    }

    public void setConfig(RequestConfig config) {
        mConfig = config;
    }

    public void setDataCallback(IUploadResultCallBack resultCallBack) {
        this.mResultCallBack = resultCallBack;
    }

    /**
     * The old uploader is ended first. The same local callback is attached to the new
     * LocalUploader, so forwarding and timer handling continue unchanged.
     */
    public void switchToLocalUploader() {
        mUploader.end();
        mUploader = new LocalUploader(mConfig);
        mUploader.setResultCallBack(mLocalResultCallBack);
    }
}
