/*
 * Streams audio chunks and control text to a speech recognition or evaluation server over an
 * OkHttp WebSocket and reports progress and errors to an IUploadResultCallBack. Callers queue data
 * through addDataWrapper and end, which share one synchronized queue; sendChunks drains it only
 * after the socket opens, so data queued before or during connect waits for onOpen. connect builds
 * the URL and request parameters from the RequestConfig, and the listener it installs turns close,
 * failure and server messages into onEnd, onError and heartbeat updates. connectCheck is polled
 * from outside to turn a missing or stale heartbeat into an error, and errorRetryUpload replays a
 * bounded in-memory copy of the sent data after a failure.
 */
package com.dradenor.voice.v1.evaluate.upload;

import android.net.Uri;
import android.util.Log;

import com.baidu.homework.common.utils.TextUtil;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.model_net.RespResult;
import com.dradenor.voice.v1.evaluate.news.EvaluateManager;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import report.ErrorReporter;

import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.json.GsonFactory;

import app.netmonitor.OkHttpClientProvider;

import okio.ByteString;

import org.json.JSONObject;

import okhttp3.internal.ws.RealWebSocket;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WsUploader extends WebSocketListener implements IDataUploader {
    protected static final int MEMORY_CACHE_LIST_SIZE = 100;
    protected static final String ONCLOSING_EX_MESSAGE = "zyb mWebSocket onClosing";
    protected static final String TAG = "WsUploader";
    protected static final Charset defCharset = Charset.forName("UTF-8");
    /**
     * Set true in onOpen and false on closing, closed or failure; isConnected reports it, and
     * errorRetryUpload uses it to choose between reconnecting and flushing.
     */
    protected volatile boolean connected;
    /**
     * Set by end, destroy and cancel; a close that arrives with this set is reported as a normal
     * onEnd rather than an error.
     */
    protected volatile boolean ended;
    /**
     * Once set by destroy or cancel, the close and failure callbacks return at once, so no onEnd
     * or onError follows; onMessage does not check it.
     */
    protected volatile boolean isDestoryed;
    protected OkHttpClient mOkHttpClient;
    protected IUploadResultCallBack mResultCallBack;
    protected WebSocketListener mSocketListener;
    protected WebSocket mWebSocket;
    /**
     * 0 means no heartbeat seen since connect, -1 turns connectCheck off after an error or close,
     * and any other value is the wall-clock millisecond time of the last heartbeat.
     */
    protected long preHeartbeatTime;
    /**
     * Status of the most recent server message that parsed; chosen as the error code when the
     * socket closes while still sending.
     */
    protected int serverStatus;
    /**
     * Gates every send: false until onOpen, and cleared again on close or failure.
     */
    protected volatile boolean socketReady;
    /**
     * Outgoing chunks not yet sent, in arrival order; guarded by this object's monitor.
     */
    protected List<UploadDataWrapper> list = new LinkedList<>();
    /**
     * Copy of queued chunks kept for errorRetryUpload while isMemoryCacheVoice is on; it never
     * grows past 101 entries.
     */
    protected List<UploadDataWrapper> listCache = new LinkedList<>();
    /**
     * Log prefix prepended to every log line and error message; holds just TAG until connect adds
     * the URL.
     */
    protected String errInfo = TAG;
    protected RequestConfig mConfig;

    @Override
    public void addDataWrapper(byte[] data) {
        addDataWrapper(data, false);
    }

    /**
     * Every chunk goes through the queue, even when the socket is open, so ordering with EOS and
     * retried data holds.
     */
    private synchronized void addDataWrapper(byte[] data, boolean textMsg) {
        UploadDataWrapper uploadDataWrapper = new UploadDataWrapper();
        uploadDataWrapper.setBytes(data);
        uploadDataWrapper.setTextMsg(textMsg);
        this.list.add(uploadDataWrapper);
        // Caching stops for good once the cap is passed: entries are added while the size is at
        // most 100, so after 101 chunks the size is 101, and the 102nd call clears the cache and
        // switches caching off instead of adding.
        if (this.mConfig.isMemoryCacheVoice) {
            if (this.listCache.size() > MEMORY_CACHE_LIST_SIZE) {
                this.listCache.clear();
                this.mConfig.setMemoryCacheVoice(false);
            } else {
                this.listCache.add(uploadDataWrapper);
            }
        }
        sendChunks();
    }

    public WsUploader(RequestConfig requestConfig) {
        this.mConfig = requestConfig;
    }

    /**
     * Synchronized with addDataWrapper and the retry swap so the queue is never drained and
     * refilled at once. When the socket is not ready, nothing happens and the chunks stay queued
     * for the next call.
     */
    private synchronized void sendChunks() {
        try {
            if (this.socketReady) {
                while (this.list.size() > 0) {
                    UploadDataWrapper chunk = this.list.remove(0);
                    byte[] bytes = chunk.getBytes();
                    // Running byte total kept on the shared config, counting text messages such as
                    // EOS as well as audio.
                    this.mConfig.sendDataSize += bytes.length;
                    if (chunk.isTextMsg()) {
                        // Text-flagged chunks are decoded as UTF-8 and sent as text frames;
                        // everything else goes as a binary frame.
                        this.mWebSocket.send(new String(bytes, defCharset));
                    } else {
                        this.mWebSocket.send(ByteString.of(bytes, 0, bytes.length));
                    }
                    IUploadResultCallBack wsCallBack = this.mResultCallBack;
                    if (wsCallBack != null) {
                        wsCallBack.onSendData();
                    }
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    private void sendParams(String params) {
        try {
            if (this.socketReady) {
                this.mWebSocket.send(params);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * The heartbeat is set to -1 only when a callback exists, which stops connectCheck from
     * raising timeout errors on top of this one.
     */
    private void onConnectError(int code, String message) {
        IUploadResultCallBack iUploadResultCallBack = this.mResultCallBack;
        if (iUploadResultCallBack != null) {
            this.preHeartbeatTime = -1L;
            iUploadResultCallBack.onError(code, message);
        }
    }

    protected JSONObject getRecogParam() {
        return UploadUtil.getRecogParamV1(this.mConfig);
    }

    protected JSONObject getEvalParam() {
        return UploadUtil.getEvalParamV1(this.mConfig);
    }

    /**
     * Builds a diagnostic string with the HTTP code and message when a handshake response exists,
     * else just the cause and stack trace; returns an empty string if building it throws.
     */
    private String getFailureMsg(Throwable throwable, Response response) {
        try {
            String stackTraceString = Log.getStackTraceString(throwable);
            if (response != null) {
                return "ws-responseCode = " + response.code() + ",ws-responseMsg = " + response.message() + ",ws-CauseMessage = " + throwable.getMessage() + ",ws-StackTrace = " + stackTraceString;
            }
            return "ws-CauseMessage = " + throwable.getMessage() + ",ws-StackTrace = " + stackTraceString;
        } catch (Exception e) {
            ErrorReporter.report(e);
            return "";
        }
    }

    @Override
    public void connect() {
        String url;
        String requestParams;
        // Resets the per-connection state so a reconnect from errorRetryUpload starts with no
        // heartbeat and with sending blocked until the new socket opens.
        this.connected = false;
        this.socketReady = false;
        this.serverStatus = 0;
        this.preHeartbeatTime = 0L;
        // Type 1 uses the recognition URL, any other type the evaluation URL. Parameters go either
        // in the query string or, when isSendParamsOnQuery is false, as the first text frame sent
        // in onOpen.
        if (this.mConfig.getOperationType() == 1) {
            if (this.mConfig.zybRequestConfig.isSendParamsOnQuery()) {
                String baseUrl = VoiceUtils.getRecognizeUrl(this.mConfig) + "?content-type=" + Uri.encode("audio/x-raw");
                requestParams = getRecogParam().toString();
                url = baseUrl + "&param=" + Uri.encode(requestParams);
            } else {
                url = VoiceUtils.getRecognizeUrl(this.mConfig);
                requestParams = getRecogParam().toString();
            }
        } else {
            String evalWssUrl = VoiceUtils.getEvalWssUrl(this.mConfig);
            requestParams = getEvalParam().toString();
            String evalUrl = evalWssUrl + "?content-type=" + Uri.encode("audio/x-raw");
            if (this.mConfig.zybRequestConfig.isTipsUrl()) {
                evalUrl = evalUrl + Constant.TIPS_URL_PARAM_1;
            }
            url = evalUrl;
        }
        // Stored on the config because onOpen reads the parameters back from there after the
        // handshake.
        this.mConfig.requestInfo = requestParams;
        this.errInfo = LogUtils.stringFormat("%s,connectUrl = %s", TAG, Uri.decode(url));
        // An invalid URL is reported through onError and no socket is created, so mWebSocket keeps
        // its previous value.
        if (!VoiceUtils.isUrlValid(url)) {
            onConnectError(Constant.STATUS_WS_CONNECT_URL_ERROR, this.errInfo + ",reason = url valid not startWith http/https/ws/wss:");
            return;
        }
        LogUtils.printLog("voice_evaluate_start_connect", this.mConfig, this.errInfo, System.currentTimeMillis());
        OkHttpClient.Builder builder = OkHttpClientProvider.getInstance().createBuilder();
        // Read once per connect and captured by the listener, which uses it to decide whether the
        // closing workaround and its matching failure filter apply.
        final boolean isUseCronetWebSocket = EvaluateManager.getInstance().isUseCronetWebSocket();
        OkHttpClientProvider.useCronetWebSocket(builder, isUseCronetWebSocket);
        builder.connectTimeout(this.mConfig.zybRequestConfig.connectTimeout, TimeUnit.SECONDS);
        builder.readTimeout(this.mConfig.zybRequestConfig.serverTimeout, TimeUnit.SECONDS);
        this.mOkHttpClient = builder.build();
        final Request request = new Request.Builder().url(url).build();
        this.mSocketListener = new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                LogUtils.printLog("voice_evaluate_connect_success", WsUploader.this.mConfig, LogUtils.stringFormat("%s,%s", WsUploader.this.errInfo, response.toString()), System.currentTimeMillis());
                IUploadResultCallBack wsCallBack = WsUploader.this.mResultCallBack;
                if (wsCallBack != null) {
                    wsCallBack.onOpen();
                }
                // Parameters are sent before the queued chunks so the server receives the request
                // settings ahead of any audio.
                WsUploader.this.connected = true;
                WsUploader.this.mConfig.zybRequestConfig.setConnectTime(System.currentTimeMillis());
                WsUploader.this.socketReady = true;
                if (!WsUploader.this.mConfig.zybRequestConfig.isSendParamsOnQuery()) {
                    WsUploader.this.sendParams(WsUploader.this.mConfig.requestInfo);
                }
                WsUploader.this.sendChunks();
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                super.onClosing(webSocket, code, reason);
                if (WsUploader.this.isDestoryed) {
                    return;
                }
                // The logged flag is true only when the socket closes while sending was still
                // allowed and end was never called.
                String logInfo = LogUtils.stringFormat("%s,isErrorToClosing = %s,code = %d,reason = %s", WsUploader.this.errInfo, WsUploader.this.socketReady && !WsUploader.this.ended, code, reason);
                LogUtils.printLog("voice_evaluate_closing", WsUploader.this.mConfig, logInfo, System.currentTimeMillis());
                WsUploader.this.connected = false;
                // On the plain OkHttp socket, failing the socket with the marker exception tears
                // it down at once instead of waiting for the close handshake.
                if (!isUseCronetWebSocket) {
                    WebSocket currentSocket = WsUploader.this.mWebSocket;
                    if (currentSocket instanceof RealWebSocket) {
                        // the failure raised here is recognised and ignored in onFailure
                        ((RealWebSocket) currentSocket).failWebSocket(new Exception(WsUploader.ONCLOSING_EX_MESSAGE), null);
                    }
                }
                // Never opened, or ended on purpose, counts as a normal end. Otherwise it is an
                // error: if the last server status counts as success, a closing-specific code is
                // used; if not, the server's own status becomes the error code.
                if (!WsUploader.this.socketReady || WsUploader.this.ended) {
                    IUploadResultCallBack iUploadResultCallBack = WsUploader.this.mResultCallBack;
                    if (iUploadResultCallBack != null) {
                        iUploadResultCallBack.onEnd(Constant.STATUS_WS_CONNECT_CLOSEING, logInfo);
                    }
                } else if (VoiceUtils.isSuccessResponse(WsUploader.this.serverStatus)) {
                    WsUploader.this.onConnectError(Constant.STATUS_WS_ON_CLOSING_ERROR, logInfo);
                } else {
                    WsUploader.this.onConnectError(WsUploader.this.serverStatus, logInfo);
                }
                WsUploader.this.socketReady = false;
                WsUploader.this.preHeartbeatTime = -1L;
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                super.onClosed(webSocket, code, reason);
                if (WsUploader.this.isDestoryed) {
                    return;
                }
                String logInfo = LogUtils.stringFormat("%s,isErrorToClosed = %s,code = %d,reason = %s", WsUploader.this.errInfo, WsUploader.this.socketReady && !WsUploader.this.ended, code, reason);
                LogUtils.printLog("voice_evaluate_closed", WsUploader.this.mConfig, logInfo, System.currentTimeMillis());
                WsUploader.this.connected = false;
                if (!WsUploader.this.socketReady || WsUploader.this.ended) {
                    IUploadResultCallBack iUploadResultCallBack = WsUploader.this.mResultCallBack;
                    if (iUploadResultCallBack != null) {
                        iUploadResultCallBack.onEnd(Constant.STATUS_WS_CONNECT_CLOSED, logInfo);
                    }
                } else if (VoiceUtils.isSuccessResponse(WsUploader.this.serverStatus)) {
                    WsUploader.this.onConnectError(Constant.STATUS_WS_ON_CLOSED_ERROR, logInfo);
                } else {
                    WsUploader.this.onConnectError(WsUploader.this.serverStatus, logInfo);
                }
                // Unlike onClosing, this does not reset the heartbeat field.
                WsUploader.this.socketReady = false;
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable throwable, Response response) {
                super.onFailure(webSocket, throwable, response);
                if (WsUploader.this.isDestoryed) {
                    return;
                }
                // Drops only the failure raised on purpose in onClosing, matched by its exact
                // message.
                if (!isUseCronetWebSocket && throwable != null && WsUploader.ONCLOSING_EX_MESSAGE.equals(throwable.getMessage())) {
                    return;
                }
                WsUploader.this.connected = false;
                WsUploader.this.socketReady = false;
                String failureMsg = WsUploader.this.getFailureMsg(throwable, response);
                String message = LogUtils.stringFormat("%s,%s", WsUploader.this.errInfo, failureMsg);
                LogUtils.printLog("voice_evaluate_connect_fail", WsUploader.this.mConfig, message, System.currentTimeMillis());
                WsUploader.this.onConnectError(Constant.STATUS_WS_ON_FAILURE_ERROR, message);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                IUploadResultCallBack iUploadResultCallBack = WsUploader.this.mResultCallBack;
                if (iUploadResultCallBack != null) {
                    iUploadResultCallBack.onReceiveData(UploadResultData.socketMsg(text));
                }
                // Every text frame is forwarded first and then parsed for heartbeat and status.
                WsUploader.this.setHeartbeatTime(text);
            }

            @Override
            public void onMessage(WebSocket webSocket, ByteString bytes) {
                super.onMessage(webSocket, bytes);
                IUploadResultCallBack iUploadResultCallBack = WsUploader.this.mResultCallBack;
                String text;
                if (iUploadResultCallBack != null) {
                    // Binary frames are decoded only when a callback exists; otherwise the empty
                    // text makes setHeartbeatTime return early, so the heartbeat and server status
                    // are not updated.
                    text = bytes.utf8();
                    iUploadResultCallBack.onReceiveData(UploadResultData.socketMsg(text));
                } else {
                    text = "";
                }
                WsUploader.this.setHeartbeatTime(text);
            }
        };
        sendChunks();
        // OkHttp opens the socket asynchronously; this call returns before onOpen, so onConnecting
        // reaches the callback first in the usual case.
        this.mWebSocket = this.mOkHttpClient.newWebSocket(request, this.mSocketListener);
        IUploadResultCallBack wsCallBack = this.mResultCallBack;
        if (wsCallBack != null) {
            wsCallBack.onConnecting();
        }
    }

    /**
     * In V2 mode any message with is_final 0 counts as a heartbeat; otherwise only messages of
     * type HEARTBEAT do. serverStatus is updated from every message that parses, heartbeat or not.
     */
    private void setHeartbeatTime(String text) {
        if (TextUtil.isEmpty(text)) {
            return;
        }
        try {
            RespResult respResult = (RespResult) GsonFactory.getGson().fromJson(text, RespResult.class);
            if (respResult != null) {
                if (this.mConfig.zybRequestConfig.isSelectV2()) {
                    if (respResult.is_final == 0) {
                        this.preHeartbeatTime = System.currentTimeMillis();
                    }
                } else if ("HEARTBEAT".equals(respResult.type)) {
                    this.preHeartbeatTime = System.currentTimeMillis();
                }
                this.serverStatus = respResult.status;
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public void end() {
        LogUtils.printLog("voice_evaluate_send_eos", this.mConfig, this.errInfo, System.currentTimeMillis());
        this.mConfig.setSendEOSTime(System.currentTimeMillis());
        // EOS goes through the same queue, so it always follows the audio already queued. If
        // caching is on, it is cached too and replayed on retry.
        // Set before enqueueing, so a close that follows an EOS sent right away counts as an end.
        this.ended = true;
        addDataWrapper("EOS".getBytes(defCharset), true);
    }

    /**
     * The result is always false; the outcome of the check is delivered only through
     * onConnectError.
     */
    @Override
    public boolean connectCheck() {
        long lastHeartbeat = this.preHeartbeatTime;
        // 0 means no heartbeat yet, since the field starts at 0 and connect resets it to 0:
        // error 107. A positive value 5000 ms or more old gives error 108, e.g. last heartbeat at
        // t=10000 and check at t=15000. -1 skips both. Always returns false.
        if (lastHeartbeat == 0) {
            String message = this.errInfo + ",ws preHeartbeatTime equal 0";
            LogUtils.printLog("voice_evaluate_receive_first_timeout", this.mConfig, message, System.currentTimeMillis());
            onConnectError(Constant.STATUS_WS_H_TIME_IS_ZERO_ERROR, message);
        } else if (lastHeartbeat > 0 && System.currentTimeMillis() - this.preHeartbeatTime >= Constant.HEARTBEAT_TIME_INTERVAL) {
            String message = this.errInfo + ",ws preHeartbeatTime more than 5000";
            LogUtils.printLog("voice_evaluate_receive_timeout", this.mConfig, message, System.currentTimeMillis());
            onConnectError(Constant.STATUS_WS_H_TIME_LARGE_ERROR, message);
        }
        return false;
    }

    @Override
    public boolean errorRetryUpload() {
        // Replays every cached chunk from the start, replacing whatever is queued. If already
        // connected, the replay is flushed right away.
        if (!this.mConfig.isMemoryCacheVoice || this.listCache.size() <= 0) {
            return false;
        }
        // Locked so the swap cannot interleave with a drain in sendChunks or an add in
        // addDataWrapper.
        synchronized (this) {
            this.list.clear();
            this.list.addAll(this.listCache);
        }
        if (!isConnected()) {
            // connect resets the flags and opens a new socket; its onOpen then flushes the
            // replayed chunks.
            connect();
        } else {
            sendChunks();
        }
        return true;
    }

    @Override
    public boolean isConnected() {
        return this.connected;
    }

    @Override
    public void setConfig(RequestConfig requestConfig) {
        this.mConfig = requestConfig;
    }

    @Override
    public void setResultCallBack(IUploadResultCallBack iUploadResultCallBack) {
        this.mResultCallBack = iUploadResultCallBack;
    }

    public IUploadResultCallBack getResultCallBack() {
        return this.mResultCallBack;
    }

    @Override
    public void destroy() {
        try {
            this.ended = true;
            this.isDestoryed = true;
            this.mWebSocket.cancel();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public void cancel() {
        try {
            this.ended = true;
            this.isDestoryed = true;
            StatistUtils.onCustomStatis(this.mConfig, "webSocket is canceled");
            this.mWebSocket.cancel();
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }
}
