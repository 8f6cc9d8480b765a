/*
 * Keeps incoming audio chunks and end markers as UploadDataWrapper items in an in-memory list, in
 * the order they are added. End markers are the UTF-8 text "EOS" flagged as a text message, and
 * end(), cancel() and destroy() each append one and set the ended flag. connect() runs its work on
 * TaskExecutor: it reads the config's reference text and calls createModel, then marks the
 * uploader connected and calls sendChunks. The result callback is only stored here, for callers to
 * set and read back.
 */
package com.dradenor.voice.v1.evaluate.upload;

import com.baidu.homework.common.work.PriorityWork;
import com.baidu.homework.common.work.TaskExecutor;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

import java.nio.charset.Charset;
import java.util.LinkedList;
import java.util.List;

import report.ErrorReporter;

public class LocalUploader implements IDataUploader {
    private static final String TAG = "LocalUploader";
    private static final Charset defCharset = Charset.forName("UTF-8");
    /**
     * List order is the order of addDataWrapper calls, so audio chunks come first and an EOS
     * marker follows whatever was queued before it.
     */
    private final List<UploadDataWrapper> list = new LinkedList<>();
    IUploadResultCallBack mResultCallBack;
    RequestConfig mConfig;
    /**
     * Written on the TaskExecutor thread and read through isConnected() from other threads;
     * volatile makes the write visible there.
     */
    private volatile boolean connected;
    private volatile boolean ended;

    public LocalUploader(RequestConfig config) {
        mConfig = config;
    }

    public static boolean createModel(RequestConfig config) {

        return false;
    }

    public void addDataWrapper(byte[] bytes) {
        addDataWrapper(bytes, false);
    }

    /**
     * isTextMsg is false for every chunk from the public overload, so only the three EOS paths
     * create text-message wrappers.
     */
    private void addDataWrapper(byte[] bytes, boolean isTextMsg) {
        UploadDataWrapper dataWrapper = new UploadDataWrapper();
        dataWrapper.setBytes(bytes);
        dataWrapper.setTextMsg(isTextMsg);
        list.add(dataWrapper);
        sendChunks();
    }

    public void cancel() {
        // The marker is encoded with the fixed UTF-8 charset, so its bytes do not depend on the
        // platform default.
        addDataWrapper("EOS".getBytes(defCharset), true);
        this.ended = true;
    }

    public IUploadResultCallBack getResultCallBack() {
        return mResultCallBack;
    }

    public void destroy() {
        addDataWrapper("EOS".getBytes(defCharset), true);
        this.ended = true;
    }

    public void connect() {
        TaskExecutor.execute(new PriorityWork() {
            public void work() {
                try {
                    LocalUploader.this.mConfig.getRefText();
                    LocalUploader.createModel(LocalUploader.this.mConfig);
                    System.currentTimeMillis();
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }

                // This runs after the try block, so connected becomes true even when createModel
                // threw; the exception is reported, not rethrown.
                LocalUploader.this.connected = true;
                LocalUploader.this.sendChunks();
            }
        });
    }

    public boolean connectCheck() {
        return false;
    }

    public boolean isConnected() {
        return this.connected;
    }

    public void end() {
        addDataWrapper("EOS".getBytes(defCharset), true);
        this.ended = true;
    }

    private void sendChunks() {
    }

    public void setConfig(RequestConfig config) {
        mConfig = config;
    }

    public void setResultCallBack(IUploadResultCallBack callBack) {
        this.mResultCallBack = callBack;
    }

    public boolean errorRetryUpload() {
        return false;
    }
}
