/*
 * Holds one raw message from an uploader, tagged with its transport type (1 HTTP, 2 WebSocket, 3
 * local) and a final-packet flag. The constructors are private, so instances come only from the
 * three static factories.
 */
package com.dradenor.voice.v1.evaluate.upload;

/**
 * 上传结果数据对象
 */
public class UploadResultData {
    public static final int DATA_TYPE_HTTP = 1;
    public static final int DATA_TYPE_WEB_SOCKET = 2;
    public static final int DATA_TYPE_LOCAL = 3;

    public String rawMsg;

    /**
     * 1:HTTP回调,2:webSocket回调,3:LOCAL回调
     */
    public int dataType;

    /**
     * 最后一包
     */
    public boolean isFinal;

    private UploadResultData(String rawMsg, int dataType) {
        this.rawMsg = rawMsg;
        this.dataType = dataType;
    }

    /**
     * Only localMsg uses this constructor, so HTTP and socket results always keep isFinal at its
     * default of false.
     */
    private UploadResultData(String rawMsg, int dataType, boolean isFinal) {
        this.rawMsg = rawMsg;
        this.dataType = dataType;
        this.isFinal = isFinal;
    }

    public static UploadResultData httpMsg(String rawMsg) {
        return new UploadResultData(rawMsg, DATA_TYPE_HTTP);
    }

    public static UploadResultData socketMsg(String rawMsg) {
        return new UploadResultData(rawMsg, DATA_TYPE_WEB_SOCKET);
    }

    public static UploadResultData localMsg(String rawMsg, boolean isFinal) {
        return new UploadResultData(rawMsg, DATA_TYPE_LOCAL, isFinal);
    }

    @Override
    public String toString() {
        // Builds a debug string from all three fields; a null rawMsg prints as 'null'.
        return "UploadResultData{" +
                "rawMsg='" + rawMsg + '\'' +
                ", dataType=" + dataType +
                ", isFinal=" + isFinal +
                '}';
    }
}
