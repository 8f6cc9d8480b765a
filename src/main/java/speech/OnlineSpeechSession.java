/*
 * Wraps a native model and recognizer as a speech session whose methods return numeric codes or
 * JSON text. The expected order is initModel, startRecognizer, repeated feedAudio, then
 * finishRecognizer, with releaseRecognizer or release for teardown. The volatile flags feeding,
 * finishing and releasing coordinate callers: feedAudio refuses work while finishing or releasing,
 * and the teardown methods sleep in 50 ms steps until feeding clears before touching the
 * recognizer. JSON status is 0 for results, 1 while a previous feed is busy, 5 once on timeout and
 * 10 when no recognizer exists.
 */
package speech;

import com.syronix.nativeso.Model;
import com.syronix.nativeso.Recognizer;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineSpeechSession {
    private Model model = null;
    private int modelType = -1;
    private Recognizer recognizer = null;
    private String sessionId = "";
    private int recordTimeoutSec = 300;//默认录音超时300s
    /**
     * Stays zero until startRecognizer runs, and zero disables the timeout check in feedAudio.
     */
    private long startTimeMillis = 0;
    /**
     * feedAudio reports a result only when the parsed senList differs from this value.
     */
    private String lastSenList = "";

    private volatile boolean feeding = false;
    /**
     * Makes the timeout status 5 come out just once; finish and release clear it.
     */
    private volatile boolean timeoutNotified = false;
    private volatile boolean finishing = false;
    private volatile boolean releasing = false;


    //释放识别器，返回0：成功，10：识别器未启动
    public int releaseRecognizer() throws InterruptedException {
        if (recognizer == null) {
            return 10;
        }
        // When a finish or release is already underway this does nothing and still returns 0.
        if (!releasing && !finishing) {
            finishing = true;//避免在finish结束时参考内存空指针或重复释放
            // The first sleep gives a feed that passed its checks just before finishing was set
            // time to raise feeding, so the wait loop sees it.
            Thread.sleep(50);
            while (feeding) {
                Thread.sleep(50);
            }
            if (recognizer != null) {
                recognizer.d();
                recognizer = null;
            }
            finishing = false;
            timeoutNotified = false;
        }
        return 0;
    }

    //释放所有资源，返回0
    public int release() throws InterruptedException {
        // A second concurrent release returns at once.
        if (releasing) {
            return 0;
        }
        releasing = true;//如果销毁已经在执行则不用重复执行
        Thread.sleep(50);
        while (feeding) {
            Thread.sleep(50);
        }
        // Waiting for a finish in progress keeps the recognizer from being freed by two callers.
        while (finishing) {
            Thread.sleep(50);
        }
        if (recognizer != null) {
            recognizer.d();
            recognizer = null;
        }
        if (model != null) {
            model.a();
            model = null;
            modelType = -1;
        }

        releasing = false;
        timeoutNotified = false;

        return 0;
    }

    //投递音频数据，如果返回0表示可能有识别结果，如果有识别结果存在json返回值中
    public String feedAudio(byte[] audioByte, int size) throws JSONException {
        if (recognizer == null) //识别器未开始
        {
            return "{\n   \"status\": 10,\n   \"id\": \"" + sessionId + "\",\n   \"result\": {},\n   \"is_final\": 0\n}";
        }
        if (feeding) //上一次投递还没结束
        {
            return "{\n   \"status\": 1,\n   \"id\": \"" + sessionId + "\",\n   \"result\": {},\n   \"is_final\": 0\n}";
        }
        // An empty string, not JSON, tells the caller the session is shutting down.
        if (finishing || releasing) {
            return "";
        }
        if (startTimeMillis > 0) {//判断是否超时
            long duration = System.currentTimeMillis() - startTimeMillis;
            // With the default 300 s the limit is 300000 ms: a feed 300000 ms after start gets
            // status 5, and later feeds get empty strings.
            if (duration >= recordTimeoutSec * 1000) {
                if (timeoutNotified) {
                    return "";
                } else {
                    timeoutNotified = true;
                    return "{\n   \"status\": 5,\n   \"id\": \"" + sessionId + "\",\n   \"result\": {},\n   \"is_final\": 0\n}";
                }
            }
        }

        String ret = "";
        feeding = true;//标记feed处于忙时，保证和其他操作之间同步
        try {
            int dataSize = size;
            // Clamps the length to the buffer, e.g. size 4096 with a 3200-byte array feeds 3200
            // bytes.
            if (size > audioByte.length) {
                dataSize = audioByte.length;
            }
            recognizer.a(audioByte, dataSize);
            // recognizer.c is read twice: this first value is parsed for senList, the second
            // becomes the result body.
            String senListResult = recognizer.c();
            // An empty first read, or an unchanged senList, returns the empty string.
            if (!senListResult.equals("")) {
                JSONObject senListResultObj = new JSONObject(senListResult);
                String senList = senListResultObj.getString("senList");
                if (!senList.equals(lastSenList)) {
                    lastSenList = senList;
                    String idResult = recognizer.c();
                    if (idResult.equals("")) {
                        ret = "{\n   \"status\": 0,\n   \"id\": \"" + sessionId + "\",\n   \"result\": {},\n   \"is_final\": 0\n}";
                    } else {
                        ret = "{\n   \"status\": 0,\n   \"id\": \"" + sessionId + "\",\n   \"result\":" + idResult + ",\n   \"is_final\": 0\n}";
                    }
                }
            }
        } finally {
            feeding = false;
        }

        return ret;
    }

    //初始化模型，返回0：成功，1：参数错误，10：有模型了
    public int initModel(JSONObject config) throws JSONException {
        String dataDir = config.getString("dir");
        int type = config.getInt("model_type");
        // The timeout is taken before the type is checked, so even a rejected call changes it.
        recordTimeoutSec = config.getInt("record_timeout");

        // Only type 5 is accepted; the file name is appended straight to dir, so dir needs its own
        // trailing separator.
        if (type == 5) {
            String nameSuffix = type == 5 ? "zh_cn_model_offline.ini" : "";
            if (model == null) {
                model = new Model(dataDir + nameSuffix, type);
                modelType = type;
            } else {
                // An existing model is never replaced; release must run first.
                return 10;
            }
        } else {
            return 1;
        }
        return 0;
    }

    //启动识别器，返回0：成功，1：参数错误，10：模型未初始化
    public int startRecognizer(JSONObject startConfig) throws JSONException {
        if (model == null) {
            return 10;
        }
        // Each start resets the timeout clock for the new session.
        startTimeMillis = System.currentTimeMillis();
        float samplingRate = (float) startConfig.getDouble("sample_rate");
        String param = startConfig.getString("params");
        sessionId = startConfig.getString("session_id");

        // Restarting discards a previous recognizer and any output it had not returned.
        if (recognizer != null) {
            recognizer.d();
            recognizer = null;
        }
        // initModel only stores type 5, so in practice the modelType 5 branch is the one taken.
        if (modelType == 2) {
            recognizer = new Recognizer(model, param, samplingRate, 2);
        } else if (modelType == 5) {
            recognizer = new Recognizer(model, param, samplingRate, 1);
        } else if (modelType == 3) {
            recognizer = new Recognizer(model, samplingRate);
        } else return 1;
        if (recognizer == null) {
            return 1;
        }

        return 0;
    }

    //关闭识别器，返回字串：含识别结果
    public String finishRecognizer() throws InterruptedException {
        if (recognizer == null) {
            return "{\n   \"status\": 10,\n   \"online_audio_url\": \"\",\n   \"result\": {},\n   \"msg\": \"OK\",\n   \"id\": \"" + sessionId + "\",\n   \"is_final\": 1\n}";
        }
        // An empty string when a teardown is already running.
        if (releasing || finishing) {
            return "";
        }
        String ret = "";
        finishing = true;//标记finish处于忙时，保证和其他操作之间同步
        Thread.sleep(50);
        // The same wait as in the release methods, so the final read does not overlap a feed.
        while (feeding) {//等待feed完成

            Thread.sleep(50);
        }
        if (recognizer != null) {
            // recognizer.b gives the final text, embedded raw as the result field.
            String recognizeRet = recognizer.b();
            if (recognizeRet.equals("")) {
                ret = "{\n   \"status\": 0,\n   \"online_audio_url\": \"\",\n   \"result\":{},\n   \"msg\": \"OK\",\n   \"id\": \"" + sessionId + "\",\n   \"is_final\": 1\n}";
            } else {
                ret = "{\n   \"status\": 0,\n   \"online_audio_url\": \"\",\n   \"result\":" + recognizeRet + ",\n   \"msg\": \"OK\",\n   \"id\": \"" + sessionId + "\",\n   \"is_final\": 1\n}";
            }
            // After this feedAudio returns status 10 until startRecognizer is called again.
            recognizer.d();
            recognizer = null;
        }
        finishing = false;
        // Clearing the flag lets the next session report its own timeout.
        timeoutNotified = false;

        return ret;
    }
}
