package com.dradenor.voice.v1.evaluate.upload;

/**
 * One queued chunk: audio bytes (or a text frame such as "EOS") and its valid size.
 */
public class UploadDataWrapper {
    private byte[] bytes;
    private int size;
    private boolean textMsg;

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
        this.size = bytes == null ? 0 : bytes.length;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public boolean isTextMsg() {
        return textMsg;
    }

    public void setTextMsg(boolean textMsg) {
        this.textMsg = textMsg;
    }
}
