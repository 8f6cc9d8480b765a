/*
 * Static helpers for the voice evaluation flow: validating global and per-request configuration,
 * converting raw PCM between bytes and 16-bit samples, turning samples into a 0–100 volume level,
 * choosing evaluation and recognition endpoints from request flags, and reading network and memory
 * state. The endpoint, error-code and mode helpers branch on the same RequestConfig switches,
 * runZybEvaluator and runZybNativeEvaluator, plus the v2 selection in zybRequestConfig. The only
 * shared state is the cached total memory size.
 */
package com.dradenor.voice.v1.evaluate.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.homework.common.utils.NetworkUtils;
import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.common.work.TaskExecutor;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.GlobalConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import report.ErrorReporter;

public class VoiceUtils {
    public static final int ERROR_CODE_BASE = 10000;
    private static final int UNIT_MB = 1024 * 1024;
    /**
     * Cached device total memory in MB; 0 means not yet read, so the lookup repeats until a
     * positive value is stored.
     */
    private static long totalMemorySize = 0;

    /**
     * Returns true when the configuration is invalid: each check throws on the first problem, the
     * exception goes to ErrorReporter, and only passing every check reaches errorParam = false. A
     * config_url not starting with http:, https:, ws: or wss: also fails.
     */
    public static boolean checkParams(GlobalConfig globalConfig) {
        boolean errorParam = true;
        try {
            if (globalConfig == null) {
                throw new Exception("globalConfig == null");
            } else if (globalConfig.context == null) {
                throw new Exception("GlobalConfig globalConfig.context==null");
            } else if (StringUtils.isEmpty(globalConfig.cuid)) {
                throw new Exception("GlobalConfig TextUtil.isEmpty(cuid)");
            } else if (StringUtils.isEmpty(globalConfig.config_url)) {
                throw new Exception("GlobalConfig TextUtil.isEmpty(config_url)");
            } else if (!isUrlValid(globalConfig.config_url)) {
                throw new Exception("GlobalConfig config_url valid not startWith http/https/ws/wss");
            }
            errorParam = false;
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return errorParam;
    }

    /**
     * Builds a short from at most two bytes; an empty array yields 0. Masking with 0xff stops
     * negative bytes sign-extending over the high bits. Example: {0x12, 0x34} gives 0x1234 with
     * highFirst and 0x3412 without.
     */
    public static short getShort(byte[] bytes, boolean highFirst) {
        if (bytes == null) {
            throw new IllegalArgumentException("byte array is null!");
        }
        if (bytes.length > 2) {
            throw new IllegalArgumentException("byte array size > 2 !");
        }
        short r = 0;
        if (highFirst) {
            for (int i = 0; i < bytes.length; i++) {
                r <<= 8;
                r |= (bytes[i] & 0x00ff);
            }
        } else {
            for (int i = bytes.length - 1; i >= 0; i--) {
                r <<= 8;
                r |= (bytes[i] & 0x00ff);
            }
        }

        return r;
    }

    /**
     * Uses the device's native byte order, so the same bytes decode differently on big- and
     * little-endian hardware.
     */
    public static short getShort(byte[] bytes) {
        return getShort(bytes, ByteOrder.nativeOrder() == ByteOrder.BIG_ENDIAN);
    }

    /**
     * Same inverted result as the GlobalConfig overload: true means a check failed. A null
     * recordConfig or zybRequestConfig throws NullPointerException, which the catch also reports,
     * giving true.
     */
    public static boolean checkParams(RequestConfig requestConfig) {
        boolean result = true;
        try {
            if (requestConfig == null) {
                throw new Exception("requestConfig == null");
            }
            if (requestConfig.recordConfig.channel != 1) {
                throw new Exception("录音 只支持 单声道");
            }
            if (requestConfig.recordConfig.sampleRate != 16000) {
                throw new Exception("录音比特率 只支持 16000");
            }
            if (StringUtils.isEmpty(requestConfig.getFrom())) {
                throw new Exception("from  必须，业务方标识");
            }

            // Only when getOperationType() is 0 are score type, reference text and engine choice
            // checked; any other value only needs runZybEvaluator set.
            if (requestConfig.getOperationType() == 0) {
                if (requestConfig.getScoreType() == 0) {
                    throw new Exception("score-type  必须，评分类型 1 单词；2 句子； 3 段落； 4 问题回答； 5 复述;  6 音标");
                }
                if (requestConfig.zybRequestConfig.isSelectV2()) {
                    String[] vs2 = requestConfig.refTextV2;
                    if (vs2 == null || vs2.length <= 0) {
                        throw new Exception("ref-text 必须，v2评测文本为String[]数组类型其中至少包含一条数据");
                    }
                } else {
                    // In this branch the native engine is only accepted together with the v2
                    // interface, whose reference text is the refTextV2 array rather than
                    // getRefText().
                    if (requestConfig.runZybNativeEvaluator) {
                        throw new Exception(" 开启本地模式必须选V2接口!!!");
                    }
                    if (StringUtils.isEmpty(requestConfig.getRefText())) {
                        throw new Exception("ref-text 必须，对1-3类型为朗读英文文本， 对4类型为所有可能的问题回答（数组）， 对5类型为参考复述文本， 6 类型为音标；如果是句子，可添加升调标识：(t:1)，例如：Are you ok?(t:1) 注意符号加在标点外");
                    }
                }

                if (!requestConfig.runZybEvaluator && !requestConfig.runZybNativeEvaluator) {
                    throw new Exception(" 没有配置引擎 ：!requestConfig.runZybEvaluator && !requestConfig.runZybNativeEvaluator is true");
                }
            } else {
                if (!requestConfig.runZybEvaluator) {
                    throw new Exception(" 没有配置引擎 ：!requestConfig.runZybEvaluator is true");
                }
            }

            result = false;
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return result;
    }

    /**
     * Returns a new array holding byte_1 followed by byte_2; neither input may be null.
     */
    public static byte[] byteMerger(byte[] byte_1, byte[] byte_2) {
        byte[] byte_3 = new byte[byte_1.length + byte_2.length];
        System.arraycopy(byte_1, 0, byte_3, 0, byte_1.length);
        System.arraycopy(byte_2, 0, byte_3, byte_1.length, byte_2.length);
        return byte_3;
    }

    /**
     * Pairs bytes into samples in native order; an odd trailing byte is dropped, so 5 input bytes
     * give 2 samples. On a little-endian device this reverses short2Bytes.
     */
    public static short[] bytes2Shorts(byte[] in) {
        short[] out = new short[in.length / 2];

        for (int i = 0; i < out.length; i++) {
            byte[] bb = new byte[2];
            for (int j = 0; j < 2; j++) {
                bb[j] = in[i * 2 + j];
            }
            out[i] = getShort(bb);
        }
        return out;
    }

    /**
     * Expresses realVolume as a percentage of magnification, clamped to 0–100. Example: 300 of
     * 1000 gives 30, while 1500 of 1000 gives 150 and is cut to 100. A magnification of 0 throws
     * ArithmeticException.
     */
    public static int calVolume(int realVolume, int magnification) {
        int ret = realVolume * 100 / magnification;
        if (ret > 100) {
            ret = 100;
        } else if (ret < 0) {
            ret = 0;
        }
        return ret;
    }

    /**
     * Root mean square of the first readSize samples, truncated to int. Example: {3, -4} sums
     * squares to 25, mean 12.5, root about 3.54, result 3. Each square fits in an int since 32768
     * squared is 2^30. readSize must not exceed buffer.length.
     */
    public static int calculateRealVolume(short[] buffer, int readSize) {
        double sum = 0;
        for (int i = 0; i < readSize; i++) {
            sum += buffer[i] * buffer[i];
        }
        if (readSize > 0) {
            return (int) Math.sqrt(sum / readSize);
        } else {
            return 0;
        }
    }

    /**
     * 确认在主线程执行
     */
    public static void checkRunOnMainThread(Runnable r) {
        if (r == null) {
            return;
        }
        // On the main thread the runnable runs synchronously before returning; otherwise it is
        // posted and runs later, so callers cannot rely on it having run yet.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            r.run();
        } else {
            TaskExecutor.getMainHandler().post(r);
        }
    }

    /**
     * 对外统一
     */
    public static int convertErrorCode(RequestConfig requestConfig, int errorCode) {
        if (requestConfig != null && requestConfig.zybRequestConfig != null) {
            //是否选了v2、混合模式或本地模式
            boolean condition = requestConfig.zybRequestConfig.isSelectV2() || isZybMixMode(requestConfig) || isZybNativeMode(requestConfig);
            // Example: with v2 selected, code 15 becomes 10015, while codes of 10 or below and the
            // cloud download error pass unchanged; without v2, mix or native mode nothing is
            // shifted.
            if (condition && errorCode > 10 && errorCode != Constant.STATUS_CLOUD_DOWNLOAD_ERROR) {
                errorCode = errorCode + ERROR_CODE_BASE;
            }
        }
        return errorCode;
    }

    /**
     * 用户配置到url 评测
     *
     * @param requestConfig 配置
     */
    public static String getEvalHttpUrl(RequestConfig requestConfig) {
        String result = "";
        if (requestConfig != null && requestConfig.zybRequestConfig != null) {
            String recognitionUrl = requestConfig.zybRequestConfig.getEvaluateUrl();
            // A custom evaluate URL is returned as is, without the tips parameter; otherwise one
            // of four endpoints is chosen by isChinese and v2 selection.
            if (!TextUtils.isEmpty(recognitionUrl)) {
                return recognitionUrl;
            }
            String tipsTag = "";
            if (requestConfig.zybRequestConfig.isTipsUrl()) {
                tipsTag = Constant.TIPS_URL_PARAM_2;
            }
            if (requestConfig.isChinese) { // 根据request决定
                if (requestConfig.zybRequestConfig.isSelectV2()) {
                    result = "https://speech.evaluate.example/gop/cn/v2/dynamic/recognize" + tipsTag;
                } else {
                    result = "https://speech.evaluate.example/gop/cn/dynamic/recognize" + tipsTag;
                }
            } else {
                if (requestConfig.zybRequestConfig.isSelectV2()) {
                    result = "https://asr.evaluate.example/gop/v2/dynamic/recognize" + tipsTag;
                } else {
                    result = "https://asr.evaluate.example/gop2/dynamic/recognize" + tipsTag;
                }
            }
        }
        return result;
    }

    /**
     * 用户配置到url 评测
     *
     * @param requestConfig 配置
     */
    public static String getEvalWssUrl(RequestConfig requestConfig) {
        if (requestConfig != null && requestConfig.zybRequestConfig != null) {
            String recognitionUrl = requestConfig.zybRequestConfig.getEvaluateUrl();
            // Unlike getEvalHttpUrl, the built-in socket endpoints never get the tips parameter.
            if (!TextUtils.isEmpty(recognitionUrl)) {
                return recognitionUrl;
            }

            String result = "";
            if (requestConfig.isChinese) { // 根据request决定
                if (requestConfig.zybRequestConfig.isSelectV2()) {
                    result = "wss://speech.evaluate.example/gop/cn/v2/ws/speech";
                } else {
                    result = "wss://speech.evaluate.example/gop/cn/ws/speech";
                }
            } else {
                if (requestConfig.zybRequestConfig.isSelectV2()) {
                    result = "wss://asr.evaluate.example/gop/v2/ws/speech";
                } else {
                    result = "wss://asr.evaluate.example/gop2/ws/speech";
                }
            }
            return result;
        }
        return "";
    }

    public static String getNetWorkStatus() {
        String netWorkStatus = "";
        if (NetworkUtils.isNetworkConnected()) {
            if (NetworkUtils.isWifiConnected()) {
                netWorkStatus = "Wifi";
            } else {
                netWorkStatus = "Mobile";
            }
        } else {
            netWorkStatus = "NoNetWork";
        }
        return netWorkStatus;
    }

    /**
     * 口语搜题识别的url
     *
     * @param requestConfig 配置
     */
    public static String getRecognizeUrl(RequestConfig requestConfig) {
        if (requestConfig != null && requestConfig.zybRequestConfig != null) {
            String recognitionUrl = requestConfig.zybRequestConfig.getRecognitionUrl();
            if (!TextUtils.isEmpty(recognitionUrl)) {
                return recognitionUrl;
            }
            String tipsTag = "";
            if (requestConfig.zybRequestConfig.isTipsUrl()) {
                tipsTag = Constant.TIPS_URL_PARAM_2;
            }
            // Precedence: getRecognitionUrl() returned verbatim, then the mRecognitionUrl field
            // with the tips tag appended, then a default picked by WebSocket use and v2 selection.
            String url = requestConfig.zybRequestConfig.mRecognitionUrl;
            if (StringUtils.isEmpty(url)) {
                if (requestConfig.zybRequestConfig.isUseWebSocket()) {
                    if (requestConfig.zybRequestConfig.isSelectV2()) {
                        url = "wss://speech.evaluate.example/asr/cn/audioSearch/v2/ws/speech" + tipsTag;
                    } else {
                        url = "wss://speech.evaluate.example/asr/cn/audioSearch/ws/speech" + tipsTag;
                    }
                } else {
                    if (requestConfig.zybRequestConfig.isSelectV2()) {
                        url = "https://speech.evaluate.example/asr/cn/audio2words/v2/dynamic/recognize" + tipsTag;
                    } else {
                        url = "https://speech.evaluate.example/asr/cn/audio2words/dynamic/recognize" + tipsTag;
                    }
                }
            } else {
                url = url + tipsTag;
            }
            return url;
        }
        return "";
    }

    /**
     * 手机总内存数
     *
     * @param context 内容上下文
     * @return 内存大小，MB
     */
    public static long getSysteTotalMemorySize(Context context) {
        // Only the first successful read queries the system; later calls return the cached value
        // even with a null context. Example: 4 GiB of totalMem gives 4096.
        if (context != null && totalMemorySize <= 0) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(memoryInfo);
                totalMemorySize = memoryInfo.totalMem / UNIT_MB;
            }
        }
        return totalMemorySize;
    }

    /**
     * 手机当前可用内存
     *
     * @return 内存大小，MB
     */
    public static long getSystemAvaialbeMemorySize(Context context) {
        // Not cached, since available memory changes; returns 0 when the context or the service is
        // missing.
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(memoryInfo);
                return memoryInfo.availMem  /  UNIT_MB;
            }
        }
        return 0;
    }

    public static boolean isSuccessResponse(int errNo) {
        // Both 0 and 20 count as success.
        return errNo == 0 || errNo == 20;
    }

    /**
     * url 校验
     */
    public static boolean isUrlValid(String url) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }
        // The prefix match is case-sensitive, so an upper-case HTTP: prefix is rejected.
        if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("ws:") || url.startsWith("wss:")) {
            return true;
        }
        return false;
    }

    /**
     * The three mode checks are mutually exclusive: mix needs both engines, native only the local
     * one, online only the cloud one; with neither engine all three are false.
     */
    public static boolean isZybMixMode(RequestConfig requestConfig) {
        if (requestConfig == null) {
            return false;
        }
        if (requestConfig.runZybEvaluator) {
            return requestConfig.runZybNativeEvaluator;
        }
        return false;
    }

    public static boolean isZybNativeMode(RequestConfig requestConfig) {
        if (requestConfig == null) {
            return false;
        }
        if (requestConfig.runZybNativeEvaluator) {
            return !requestConfig.runZybEvaluator;
        }
        return false;
    }

    public static boolean isZybOnlineMode(RequestConfig requestConfig) {
        if (requestConfig == null) {
            return false;
        }
        if (requestConfig.runZybEvaluator) {
            return !requestConfig.runZybNativeEvaluator;
        }
        return false;
    }

    public static byte[] short2Bytes(short[] in) {
        if (in == null) {
            return null;
        }
        byte[] out = new byte[in.length * 2];
        // Always writes little-endian regardless of device order; a null input returns null.
        ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(in);
        return out;
    }

}
