/*
 * Streams raw audio to a recognition URL over one chunked HTTP PUT and turns the server's reply
 * into one result callback. connect sends the query parameters as a JSON "param" header, opens the
 * request, then pushes any audio already waiting. While connected, addDataWrapper queues live
 * recording bytes and sends them at once; in file mode the whole record file goes out during
 * connect instead. end reads the status and the first reply line, and closeAndDisconnect releases
 * the streams and clears connected. errorCallBack passes on only the first failure, because
 * isError is only ever set to true here.
 */
package com.dradenor.voice.v1.evaluate.upload;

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

import org.json.JSONObject;

import report.ErrorReporter;

public class HttpAudioRecogUploader implements IDataUploader {

    protected static final String TAG = "HttpAudioRecogUploader";
    /**
     * Set once connection.connect() succeeds and cleared by closeAndDisconnect; sendChunks and end
     * do nothing while it is false.
     */
    protected volatile boolean connected;
    /**
     * Latches on the first reported error so that later failures of the same object are dropped.
     */
    protected volatile boolean isError;
    /**
     * FIFO queue of recorded chunks. addDataWrapper appends and sendChunks drains from the head,
     * so bytes added before connect are held until the connection opens.
     */
    protected List<UploadDataWrapper> list = new LinkedList<>();
    protected HttpURLConnection connection;
    protected DataOutputStream outputStream;
    protected IUploadResultCallBack mResultCallBack;
    protected RequestConfig mConfig;
    /**
     * Defaults in milliseconds: 120000 ms is two minutes to connect and 200000 ms is 200 seconds
     * of waiting for data. A positive value in the request config replaces either one.
     */
    protected final static int CONNECT_TIMEOUT = 120000;
    protected final static int READ_TIMEOUT = 200000;
    protected int connectTimeout = CONNECT_TIMEOUT;
    protected int readTimeOut = READ_TIMEOUT;
    protected String errInfo = TAG;

    protected HttpAudioRecogUploader(RequestConfig config) {
        mConfig = config;
    }

    /**
     * Builds and opens the request, sends the queued or file audio, then reports onOpen. Any
     * exception before connected is set leaves it false and is reported as
     * STATUS_HTTP_CONNECT_ERROR with the exception text.
     */
    @Override
    public void connect() {
        String statusInfo = "";
        try {
            String connectUrl = VoiceUtils.getRecognizeUrl(mConfig);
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
            // Only positive config values apply. Zero or a negative value keeps the default, or
            // whatever an earlier connect on this object set.
            if (mConfig.zybRequestConfig.getHttpConnectTimeout() > 0) {
                connectTimeout = mConfig.zybRequestConfig.getHttpConnectTimeout();
            }
            if (mConfig.zybRequestConfig.getHttpReadTimeout() > 0) {
                readTimeOut = mConfig.zybRequestConfig.getHttpReadTimeout();
            }
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeOut);
            // Chunked mode lets the audio stream without a known total length; each chunk holds up
            // to 100 * 1024 = 102400 bytes.
            connection.setChunkedStreamingMode(100 * 1024);
            connection.setRequestMethod("PUT");
            connection.setRequestProperty("Content-Type", "audio/x-raw");
            connection.setRequestProperty("Connection", "keep-alive");
            JSONObject paramJo = getRecogHttpParam();
            connection.setRequestProperty("param", paramJo.toString());
            mConfig.requestInfo = paramJo.toString();
            // These are applied after the fixed headers, so a key such as Content-Type here
            // replaces the value set above.
            Map<String, String> map = mConfig.zybRequestConfig.getExtraHeaders();
            if (null != map) {
                for (String key : map.keySet()) {
                    connection.setRequestProperty(key, map.get(key));
                }
            }
            connection.connect();
            connected = true;
            outputStream = new DataOutputStream(connection.getOutputStream());
            // If this send fails, it closes the connection and reports the I/O error itself.
            // connected then reads false below, and the connect error that follows is dropped
            // because isError is already set.
            sendChunks();
            LogUtils.printLog("voice_evaluate_connect_success", mConfig,
                    LogUtils.stringFormat("%s,param = %s", errInfo, paramJo.toString()),
                    System.currentTimeMillis());
        } catch (Exception e) {
            connected = false;
            statusInfo = e.toString();
            ErrorReporter.report(e);
        }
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
    protected JSONObject getRecogHttpParam() {
        return UploadUtil.getRecogParamV1(mConfig);
    }

    /**
     * Only live recording mode accepts chunks; in file mode the data is ignored because the file
     * is sent whole during connect. Before connect, the chunk just waits in the queue, since
     * sendChunks returns at once while not connected.
     */
    @Override
    public void addDataWrapper(byte[] data) {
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
        StatistUtils.onCustomStatis(mConfig, "http recognize is canceled");
        closeAndDisconnect(null, null);
    }

    /**
     * Finishes the request and delivers the reply; it does nothing if the object never connected
     * or is already closed. Example: status 200 with the body line "{...}" gives onReceiveData
     * with that line as rawMsg; status 500 reports code 11; an exception while reading reports
     * code 13.
     */
    @Override
    public void end() {
        if (connected) {
            String statusInfo = "";
            UploadResultData data = UploadResultData.httpMsg("");
            InputStreamReader inputStreamReader = null;
            BufferedReader reader = null;
            int responseCode = 0;
            int errorCode = 0;
            try {
                // Asking for the status completes the chunked upload and then blocks for up to the
                // read timeout while waiting for the server.
                responseCode = connection.getResponseCode();
                if (responseCode == 200) {
                    inputStreamReader = new InputStreamReader(connection.getInputStream());
                    reader = new BufferedReader(inputStreamReader);
                    // Only the first line of the body is kept. An empty body makes readLine return
                    // null, which is turned into "" below.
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
     * Each resource is closed in its own try, so a failure in one still lets the rest close, and
     * connected ends false in every case. destroy, cancel and sendChunks pass nulls, so only the
     * output stream and the connection are closed.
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
                // Drains the queue in arrival order and flushes after each chunk. Each chunk's
                // length is added to sendDataSize, and onSendData is called once per chunk.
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
            // Sends the whole record file in 1024-byte pieces during connect. On a read or write
            // failure the connection is closed and code 12 reported.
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
     * Reports only when a callback is set and no earlier error has been reported; any later
     * failure is dropped without notice.
     */
    private void errorCallBack(int code, String errInfo) {
        if (mResultCallBack != null && !isError) {
            isError = true;
            mResultCallBack.onError(code, errInfo);
        }
    }


}
