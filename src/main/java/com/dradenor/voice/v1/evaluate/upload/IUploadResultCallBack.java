package com.dradenor.voice.v1.evaluate.upload;

/**
 * Events of one upload connection to the speech service.
 */
public interface IUploadResultCallBack {
    void onConnecting();

    void onOpen();

    void onReady(int status, String msg);

    void onSendData();

    void onReceiveData(UploadResultData data);

    void onEnd(int status, String msg);

    void onError(int code, String msg);

    void onClosing(int code, String msg);

    void onClosed(int code, String msg);
}
