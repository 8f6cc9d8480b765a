/*
 * Uploads audio for evaluation over one chunked HTTP PUT and hands the server's reply to a result
 * callback, guarded by a watchdog timer. connect sends the JSON "param" header, pushes any audio
 * already queued or the whole record file, then posts a timeout on an Android Handler. While
 * connected, addDataWrapper streams live chunks. end cancels the timer, reads the status and first
 * reply line, and closes everything. errorCallBack forwards only the first error and always
 * cancels the timer. encrypt is a standalone static AES helper.
 */
package com.dradenor.voice.v1.evaluate.upload;

import android.os.Handler;

import androidx.annotation.NonNull;

import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;
import com.dradenor.voice.v1.evaluate.utils.VoiceUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import report.ErrorReporter;

public class HttpUploader implements IDataUploader {

    protected static final String TAG = "HttpUploader";
    /**
     * True between a successful connection.connect() and the next closeAndDisconnect; end and
     * sendChunks return without acting while it is false.
     */
    protected volatile boolean connected;
    /**
     * Set on the first error passed through errorCallBack and not reset in this class, so one
     * object reports at most one error that way.
     */
    protected volatile boolean isError;
    /**
     * Pending recorded chunks in arrival order; addDataWrapper appends to the end and sendChunks
     * removes from the front.
     */
    protected List<UploadDataWrapper> list = new LinkedList<>();
    protected HttpURLConnection connection;
    protected DataOutputStream outputStream;
    protected IUploadResultCallBack mResultCallBack;
    protected RequestConfig mConfig;
    protected final static int CONNECT_TIMEOUT = 120000;
    protected final static int READ_TIMEOUT = 200000;
    protected String errInfo = TAG;
    /**
     * These start at 120000 ms (two minutes) and 200000 ms (200 seconds); connect overwrites them
     * with any positive config values.
     */
    protected int connectTimeout = CONNECT_TIMEOUT;
    protected int readTimeOut = READ_TIMEOUT;

    protected HttpUploader(RequestConfig config) {
        mConfig = config;
    }

    /**
     * new Handler() binds to the Looper of the thread that creates this uploader, so that thread
     * must have one, and the timeout runs there.
     */
    protected Handler handler = new Handler();
    /**
     * Fires when the evaluation has not ended in time and reports SERVICE_TIMEOUT_HTTP with an
     * empty message. end and errorCallBack remove it on their paths. Removing itself also drops
     * any other pending post of this same runnable.
     */
    protected Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mResultCallBack != null) {
                mResultCallBack.onError(Constant.SERVICE_TIMEOUT_HTTP, "");
            }
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
        }
    };


    /**
     * Opens the request, sends the first audio, arms the timeout and reports onOpen. An exception
     * before connected is set is reported as STATUS_HTTP_CONNECT_ERROR, with the exception text
     * appended to the URL info.
     */
    @Override
    public void connect() {
        String statusInfo = "";
        try {
            String connectUrl = VoiceUtils.getEvalHttpUrl(mConfig);
            errInfo = LogUtils.stringFormat("%s,connectUrl = %s",
                    TAG,
                    connectUrl
            );
            LogUtils.printLog("voice_evaluate_start_connect", mConfig, errInfo, System.currentTimeMillis());
            URL uploadUrl = new URL(connectUrl);
            connection = (HttpURLConnection) uploadUrl.openConnection();
            connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects());
            connection.setUseCaches(false);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // A config value of zero or less keeps the current timeout, so the defaults stand
            // unless the config gives a positive number.
            if (mConfig.zybRequestConfig.getHttpConnectTimeout() > 0) {
                connectTimeout = mConfig.zybRequestConfig.getHttpConnectTimeout();
            }
            if (mConfig.zybRequestConfig.getHttpReadTimeout() > 0) {
                readTimeOut = mConfig.zybRequestConfig.getHttpReadTimeout();
            }
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeOut);
            // Audio of unknown total length is sent as chunks of at most 102400 bytes.
            connection.setChunkedStreamingMode(100 * 1024);
            connection.setRequestMethod("PUT");
            connection.setRequestProperty("Content-Type", "audio/x-raw");
            connection.setRequestProperty("Connection", "keep-alive");
            JSONObject paramJo = getEvalHttpParam();
            connection.setRequestProperty("param", paramJo.toString());
            mConfig.requestInfo = paramJo.toString();
            // Extra headers are set last, so one with the same name as a fixed header replaces it.
            Map<String, String> map = mConfig.zybRequestConfig.getExtraHeaders();
            if (null != map) {
                for (String key : map.keySet()) {
                    connection.setRequestProperty(key, map.get(key));
                }
            }
            connection.connect();
            connected = true;
            outputStream = new DataOutputStream(connection.getOutputStream());
            // A failure here closes the connection and reports STATUS_IO_ERROR from inside
            // sendChunks. connect itself does not throw, so the lines below still run.
            sendChunks();
            if (null != handler) {
                // The deadline starts after the initial send: 300000 ms (five minutes) when
                // isChinese is set, otherwise 180000 ms (three minutes).
                int timeOut = mConfig.isChinese ? 300000 : 180000;
                handler.postDelayed(runnable, timeOut);
            }
            LogUtils.printLog("voice_evaluate_connect_success", mConfig,
                    LogUtils.stringFormat("%s,param = %s", errInfo, paramJo.toString()),
                    System.currentTimeMillis());
        } catch (Exception e) {
            connected = false;
            statusInfo = e.toString();
            ErrorReporter.report(e);
        }
        // If sendChunks failed, its report already set isError, so this call adds no second
        // report. It still removes the timeout posted just above.
        if (!connected) {
            errorCallBack(Constant.STATUS_HTTP_CONNECT_ERROR, errInfo + ",connect() : " + statusInfo);
        } else {
            if (null != mResultCallBack) {
                mResultCallBack.onOpen();
            }
        }
    }

    @Override
    public boolean errorRetryUpload() {
        return true;
    }

    @Override
    public boolean connectCheck() {
        return false;
    }

    @NonNull
    protected JSONObject getEvalHttpParam() {
        return UploadUtil.getEvalParamV1(mConfig);
    }

    @Override
    public void addDataWrapper(byte[] data) {
        // In file mode the chunk is ignored, since the file is sent whole during connect. Before
        // connect it only waits in the queue, because sendChunks returns while not connected.
        if (mConfig.isEvaluateRecord()) {
            UploadDataWrapper wrapper = new UploadDataWrapper();
            wrapper.setBytes(data);
            list.add(wrapper);
            sendChunks();
        }
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void destroy() {
        closeAndDisconnect(null, null);
    }

    @Override
    public void setConfig(RequestConfig config) {
        mConfig = config;
    }

    @Override
    public void cancel() {
        StatistUtils.onCustomStatis(mConfig, "http evaluate is canceled");
        closeAndDisconnect(null, null);
    }

    /**
     * Completes the upload and delivers the reply, doing nothing unless connected. The timeout is
     * removed first so it cannot fire while the reply is awaited. Example: status 200 with the
     * body line "{...}" calls onReceiveData with that line; status 404 reports code 11; an
     * exception reports code 13.
     */
    @Override
    public void end() {
        if (connected) {
            if (handler != null) {
                handler.removeCallbacks(runnable);
            }
            String statusInfo = "";
            UploadResultData data = UploadResultData.httpMsg("");
            InputStreamReader inputStreamReader = null;
            BufferedReader reader = null;
            int responseCode = 0;
            int errorCode = 0;
            try {
                // Reading the status finishes the chunked body and waits up to the read timeout
                // for the server.
                responseCode = connection.getResponseCode();
                if (responseCode == 200) {
                    inputStreamReader = new InputStreamReader(connection.getInputStream());
                    reader = new BufferedReader(inputStreamReader);
                    // Keeps only the first line of the body; an empty body gives null, which
                    // becomes "".
                    data.rawMsg = reader.readLine();
                    if (data.rawMsg == null) {
                        data.rawMsg = "";
                    }
                } else {
                    statusInfo = errInfo + ",end() : responseCode is " + responseCode;
                    errorCode = 11;
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
                statusInfo = errInfo + ",end() : " + e.toString();
                errorCode = 13;
            } finally {
                // Runs before any callback, so the connection is already closed when the outcome
                // is delivered.
                closeAndDisconnect(inputStreamReader, reader);
            }
            String logInfo = LogUtils.stringFormat("%s,responseCode = %d,errorMsg = %s",
                    errInfo,
                    responseCode,
                    statusInfo
            );
            LogUtils.printLog("voice_evaluate_send_eos", mConfig, logInfo, System.currentTimeMillis());
            if (null != mResultCallBack) {
                if (errorCode != 0) {
                    errorCallBack(errorCode, statusInfo);
                } else {
                    mResultCallBack.onReceiveData(data);
                }
            }
        }
    }

    /**
     * Closes each resource in a separate try so that one failing close does not skip the rest, and
     * always ends with connected false. With null arguments, only the output stream and the
     * connection are closed.
     */
    private void closeAndDisconnect(InputStreamReader inputStreamReader, BufferedReader reader) {
        try {
            if (reader != null) {
                reader.close();
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        try {
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        try {
            if (inputStreamReader != null) {
                inputStreamReader.close();
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        try {
            if (connection != null) {
                connection.disconnect();
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        connected = false;
    }

    private void sendChunks() {
        if (!connected) {
            return;
        }
        if (mConfig.isEvaluateRecord()) {
            try {
                // Sends queued chunks in arrival order, flushing each one, adding its length to
                // sendDataSize and calling onSendData once per chunk.
                while (outputStream != null && list.size() > 0) {
                    byte[] bts = list.remove(0).getBytes();
                    outputStream.write(bts);
                    outputStream.flush();
                    mConfig.sendDataSize += bts.length;
                    if (null != mResultCallBack) {
                        mResultCallBack.onSendData();
                    }
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
                closeAndDisconnect(null, null);
                errorCallBack(Constant.STATUS_IO_ERROR, errInfo + ",sendChunks() :" + e.toString());
            }
        } else {
            //读取录音文件并发送
            InputStream inputStream = null;
            // Sends the whole record file in 1024-byte pieces during connect. A failure closes the
            // connection and reports code 12.
            try {
                File recordFile = mConfig.recordConfig.getRecordFile();
                inputStream = new FileInputStream(recordFile);
                byte[] buffer = new byte[1024];
                int length;
                while (outputStream != null && (length = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, length);
                    outputStream.flush();
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
                closeAndDisconnect(null, null);
                errorCallBack(Constant.STATUS_IO_ERROR, errInfo + ",sendChunks() :" + e.toString());
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @Override
    public void setResultCallBack(IUploadResultCallBack resultCallBack) {
        mResultCallBack = resultCallBack;
    }

    /**
     * Removes the timeout even when the report itself is dropped, so the pending timeout does not
     * fire after an error handled here.
     */
    private void errorCallBack(int code, String errInfo) {
        if (mResultCallBack != null && !isError) {
            isError = true;
            mResultCallBack.onError(code, errInfo);
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Encrypts data with AES in CBC mode without padding. The bytes of cleartext form the key and
     * the bytes of seed form the IV, both in the platform default charset. The key must be 16, 24
     * or 32 bytes, the IV 16 bytes, and data a multiple of 16 bytes, or the cipher throws. For
     * example, 32 bytes in give 32 bytes out.
     */
    public static byte[] encrypt(String seed, String cleartext, byte[] data) throws Exception {
        byte[] rawKey = cleartext.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        IvParameterSpec iv = new IvParameterSpec(seed.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        return cipher.doFinal(data);
    }

}
