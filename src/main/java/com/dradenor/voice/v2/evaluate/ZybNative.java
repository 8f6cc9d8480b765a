/*
 * Runs an on-device speech evaluation session. OnlineSpeechSession is created on the caller's
 * thread, and its model setup, recognizer start, audio feeding, finishing and release are all
 * posted as tasks to one executor, so the caller never waits on native work. The expected order is
 * initNative, then start, then any number of feed calls, then stop, cancel or destroy. The flags
 * isInited and isStarted gate each step and are set from executor tasks, so callers learn of
 * readiness and failure through ResultCallBack rather than return values. Fed chunks wait in a
 * shared list that one drain task empties, and stop waits for that list to empty before finishing.
 */
package com.dradenor.voice.v2.evaluate;

import speech.OnlineSpeechSession;

import android.text.TextUtils;

import com.dradenor.voice.audio_model.ModelResRoot;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;
import com.dradenor.voice.v1.evaluate.upload.UploadDataWrapper;
import com.dradenor.voice.v1.evaluate.upload.UploadUtil;
import com.dradenor.voice.v1.evaluate.utils.ExtraDotUtils;
import com.dradenor.voice.v1.evaluate.utils.LogUtils;
import com.dradenor.voice.v1.evaluate.utils.StatistUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

import report.ErrorReporter;

import task.executor.SerialExecutor;
import task.executor.TaskExecutors;

public class ZybNative {
    /**
     * native录音时长设置
     */
    private final int NATIVE_TIMEOUT = 300;

    /**
     * Drain-task gate: ALLOW means no drain task is pending, so the next feed() posts one; WAITING
     * means a posted task will pick up newly queued chunks.
     */
    private final int ALLOW_FEED_STATUS = 0;
    private final int WAITING_FEED_STATUS = 1;

    /**
     * Set by initNative and read by later tasks for native parameters, realTimeMode and
     * statistics.
     */
    private RequestConfig reqConfig;

    /**
     * Non-null from initNative until init fails or destroy's task clears it; cancel, destroy,
     * feed, start and stop all return early while it is null.
     */
    private volatile OnlineSpeechSession nativeEngine;
    private volatile int mFeedStatus = ALLOW_FEED_STATUS;

    private ResultCallBack resultCallBack;

    /**
     * Copy of config.refTextV2 taken in initNative and passed to UploadUtil.constructNativeParams
     * when start's task builds the session parameters.
     */
    private String[] refTextV2;

    /**
     * Chunks waiting for the drain task; synchronized because feed() adds on the caller's thread
     * while the drain task removes on the executor.
     */
    private volatile List<UploadDataWrapper> list = Collections.synchronizedList(new LinkedList<UploadDataWrapper>());
    /**
     * Becomes true only after initModel returns 0; together with a non-null engine it sends
     * initNative down its fast path.
     */
    private volatile boolean isInited = false;

    /**
     * True between a successful startRecognizer and stop, cancel or destroy; feed() drops chunks
     * while it is false, including chunks fed before start's task has run.
     */
    private volatile boolean isStarted = false;

    // 如果是第一次送数，则打开埋点开关
    private volatile boolean isFirstFeed = false;
    // 如果第一次算成功结果，则打开埋点开关
    private volatile boolean isFirstFeedResult = false;


    /**
     * Every engine call except the session constructor is posted here, so ResultCallBack methods
     * are invoked from these tasks, apart from initNative's fast-path onReady.
     */
    private SerialExecutor executor = TaskExecutors.createSerialExecutor("ZybNative");


    public ZybNative() {

    }


    /**
     * Releases the recognizer only if a session was started; clearing isStarted first stops feed()
     * from queuing and stop() from posting a finish task. The engine field is kept, so start can
     * be called again.
     */
    public void cancel() {

        if (nativeEngine == null) {
            return;
        }

        if (isStarted) {
            isStarted = false;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        nativeEngine.releaseRecognizer();
                        StatistUtils.nativeCancelStatis(reqConfig);
                        StatistUtils.onCustomStatis(reqConfig, "Native is canceled");
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                    }
                }
            });
        }

    }


    /**
     * Clears both flags immediately, so a following initNative builds a new session instead of
     * taking its fast path.
     */
    public void destroy() {
        if (nativeEngine == null) {
            return;
        }

        isStarted = false;
        isInited = false;

        // Captured now so the task releases this instance even if initNative has assigned a newer
        // one by the time the task runs.
        final OnlineSpeechSession engine = nativeEngine;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Skips the release when the field has already been nulled, for example by a
                    // failed init.
                    if (nativeEngine != null) {
                        engine.release();
                        // Clears the field only if it still holds the released instance; for
                        // example, when initNative runs between destroy and this task, the new
                        // session stays in place.
                        if (nativeEngine == engine) {
                            nativeEngine = null;
                        }
                    }
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
            }
        });
    }

    /**
     * Appends the chunk and posts a drain task only when none is pending, so one task handles a
     * burst of calls that arrive between executor runs.
     */
    public void feed(byte[] bytes, int size) {

        if (nativeEngine == null || !isStarted) {
            return;
        }

        UploadDataWrapper wrapper = new UploadDataWrapper();
        wrapper.setBytes(bytes);
        wrapper.setSize(size);
        if (list == null) {
            list = Collections.synchronizedList(new LinkedList<UploadDataWrapper>());
        }

        list.add(wrapper);
        if (mFeedStatus == ALLOW_FEED_STATUS) {
            mFeedStatus = WAITING_FEED_STATUS;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Each chunk is removed before feedAudio runs, so a chunk whose feed
                        // throws is dropped and the requeued task carries on with the next one.
                        while (list.size() > 0) {
                            UploadDataWrapper queuedWrapper = list.remove(0);
                            // Both first-flags are armed by start's task, so these statistics fire
                            // once per session, on its first chunk and its first returned result,
                            // even when that result is empty.
                            if (isFirstFeed) {
                                StatistUtils.nativeFirstFeedStatis(reqConfig);
                                isFirstFeed = false;
                            }
                            String resultStr = nativeEngine.feedAudio(queuedWrapper.getBytes(), queuedWrapper.getSize());
                            // Partial results reach the callback only in realTimeMode and only
                            // when non-empty; otherwise the caller sees just the result that
                            // stop() produces.
                            if (resultCallBack != null && reqConfig.realTimeMode) {
                                if (!TextUtils.isEmpty(resultStr)) {
                                    resultCallBack.onResult(resultStr);
                                }
                            }

                            if (isFirstFeedResult) {
                                StatistUtils.nativeFirstResultStatis(reqConfig, resultStr);
                                isFirstFeedResult = false;
                            }

                        }
                        mFeedStatus = ALLOW_FEED_STATUS;
                        // A chunk added while the status was still WAITING has no task of its own.
                        if (list.size() > 0) {
                            executor.execute(this);
                        }
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                        // Re-posts itself with the status still WAITING, so feed() does not post a
                        // second drain task while this one goes on with the remaining chunks.
                        executor.execute(this);
                    }
                }
            });
        }

    }

    /**
     * A second call while a session is initialized only repeats onReady, synchronously on the
     * caller's thread. Otherwise the call stores config, copies the reference texts and creates a
     * new session whose model is loaded on the executor.
     */
    public void initNative(final RequestConfig config, final ModelResRoot modelResRoot) {
        if (isInited && nativeEngine != null) {
            // 已经初始化
            if (resultCallBack != null) {
                resultCallBack.onReady();
            }
            ExtraDotUtils.onStatistic(config, String.format("8_7 (%b, %b, %b)", isInited, nativeEngine != null, resultCallBack != null));
            return;
        }
        ExtraDotUtils.onStatistic(config, String.format("8_8 (%b, %b, %b)", isInited, nativeEngine != null, resultCallBack != null));

        reqConfig = config;

        // A null config.refTextV2 throws NullPointerException here, on the caller's thread, before
        // any task is posted.
        int refTextArrayLength = config.refTextV2.length;
        refTextV2 = new String[refTextArrayLength];
        for (int i = 0; i < refTextArrayLength; ++i) {
            refTextV2[i] = config.refTextV2[i];
        }

        // Assigned before the init task runs, so a start() called right after passes its null
        // check.
        nativeEngine = new OnlineSpeechSession();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("dir", modelResRoot.dirPath + "/");
                    jsonObject.put("model_type", 5);

                    // Values above NATIVE_TIMEOUT are capped: a configured 500 becomes 300 and 120
                    // stays 120. Without a zybRequestConfig, the cap itself is used.
                    int timeout = config.zybRequestConfig != null ? config.zybRequestConfig.nativeTimeout : NATIVE_TIMEOUT;

                    jsonObject.put("record_timeout", timeout <= NATIVE_TIMEOUT ? timeout : NATIVE_TIMEOUT);
                    // Only status 0 counts as success. Any other status, or an exception, nulls
                    // the engine so that later start, feed and stop calls return early, and
                    // reports STATUS_NATIVE_INIT_ERROR.
                    int status = nativeEngine.initModel(jsonObject);
                    if (status == 0) {
                        isInited = true;
                        if (resultCallBack != null) {
                            resultCallBack.onReady();
                        }
                    } else {
                        isInited = false;
                        nativeEngine = null;
                        if (resultCallBack != null) {
                            resultCallBack.onError(Constant.STATUS_NATIVE_INIT_ERROR, LogUtils.stringFormat("NativeError: Init() status is %s", status));
                        }
                    }
                } catch (Exception e) {
                    isInited = false;
                    nativeEngine = null;
                    if (resultCallBack != null) {
                        resultCallBack.onError(Constant.STATUS_NATIVE_INIT_ERROR, ",NativeError: Init() " + e.getMessage());
                    }
                }

                StatistUtils.nativeEngineInitStatis(reqConfig, isInited);
            }
        });


    }

    public void setResultCallBack(ResultCallBack callBack) {
        this.resultCallBack = callBack;
    }


    /**
     * Does not check isInited. If init has failed by the time this task runs, the null engine
     * makes startRecognizer throw, and the catch reports STATUS_NATIVE_START_ERROR.
     */
    public void start() {

        if (nativeEngine == null) {
            ExtraDotUtils.onStatistic(String.format("8_9 (%b)", nativeEngine == null));
            return;
        }

        ExtraDotUtils.onStatistic(String.format("8_10 (%b)", nativeEngine == null));

        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("sample_rate", 16000.0);
                    jsonObject.put("params", UploadUtil.constructNativeParams(reqConfig, refTextV2));
                    jsonObject.put("session_id", reqConfig.sessionUUID);
                    ExtraDotUtils.onStatistic(String.format("8_11 (%b)", nativeEngine == null));
                    int status = nativeEngine.startRecognizer(jsonObject);
                    if (status == 0) {
                        isStarted = true;
                        // Reopens the drain gate for the new session, so the first feed() posts a
                        // fresh drain task.
                        mFeedStatus = ALLOW_FEED_STATUS;
                    } else {
                        isStarted = false;
                        if (resultCallBack != null) {
                            resultCallBack.onError(Constant.STATUS_NATIVE_START_ERROR, LogUtils.stringFormat("NativeError: Start() status is %s", status));
                        }
                    }

                    // Set after a zero or a non-zero start status alike; only an exception skips
                    // them.
                    isFirstFeed = true;
                    isFirstFeedResult = true;

                    ExtraDotUtils.onStatistic(String.format("8_12 (%s)", "before StatistUtils.nativeStartStatis"));
                    StatistUtils.nativeStartStatis(reqConfig);
                } catch (Exception e) {
                    ExtraDotUtils.onStatistic(String.format("8_13 (%s)", e.getMessage()));
                    isStarted = false;
                    if (resultCallBack != null) {
                        resultCallBack.onError(Constant.STATUS_NATIVE_START_ERROR, ",NativeError: Start() " + e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Only a started session is finished, and the finish runs as a task.
     */
    public void stop() {

        if (nativeEngine == null) {
            return;
        }

        if (!isStarted) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Requeues itself behind the pending drain task until the queued chunks are
                    // gone, so the final result covers all fed audio. feed() keeps accepting
                    // chunks until isStarted is cleared below.
                    if (list != null && list.size() > 0) {
                        executor.execute(this);
                        return;
                    }
                    isStarted = false;
                    long finishStartTime = System.currentTimeMillis();
                    // This string goes to onResult unconditionally, unlike drain results, which
                    // need realTimeMode and a non-empty string; the time since finishStartTime
                    // goes to statistics.
                    String resultStr = nativeEngine.finishRecognizer();
                    if (resultCallBack != null) {
                        resultCallBack.onResult(resultStr);
                    }

                    StatistUtils.nativeStopResultStatis(reqConfig, finishStartTime, resultStr);
                } catch (Exception e) {
                    ErrorReporter.report(e);
                }
            }
        });

    }


    /**
     * Callers implement this to receive results, init and start failures carrying Constant status
     * codes, and readiness; onReady comes only from a successful initModel or a repeated
     * initNative.
     */
    public interface ResultCallBack {

        void onResult(String result);

        void onError(int error, String msg);

        void onReady();
    }

}
