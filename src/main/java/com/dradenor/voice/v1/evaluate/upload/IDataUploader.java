package com.dradenor.voice.v1.evaluate.upload;

import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

/**
 * Sends the audio of one request to a speech service (WebSocket, HTTP or the on-device engine).
 */
public interface IDataUploader {
    void connect();

    void addDataWrapper(byte[] data);

    /** Marks the end of the audio. */
    void end();

    void cancel();

    void destroy();

    boolean isConnected();

    /** Returns true when a problem (timeout) was found and reported. */
    boolean connectCheck();

    /** Reconnects and replays the cached audio; false when that is not possible. */
    boolean errorRetryUpload();

    void setConfig(RequestConfig config);

    void setResultCallBack(IUploadResultCallBack callBack);
}
