/*
 * Builds the JSON parameter objects for evaluation and recognition requests, in a V1 and a V2
 * layout, from a RequestConfig. For evaluation configs the reference text can be cleaned first,
 * either by stripping punctuation or by turning non-ASCII characters into spaces. getAccessKey
 * derives an access key by AES-CBC encrypting the reference text plus the current Unix seconds,
 * then Base64 encoding it. The four param builders report any exception and return the fields
 * filled so far; constructNativeParams returns null instead.
 */
package com.dradenor.voice.v1.evaluate.upload;

import android.net.Uri;
import android.util.Base64;

import com.baidu.homework.common.utils.StringUtils;
import com.baidu.homework.common.utils.TimeUtils;
import com.dradenor.voice.v1.evaluate.Constant;
import com.dradenor.voice.v1.evaluate.news.config.EvaluateRequestConfig;
import com.dradenor.voice.v1.evaluate.news.config.RequestConfig;

import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.json.GsonFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import report.ErrorReporter;

/**
 * 参数拼接、加密
 */
public class UploadUtil {

    private static final String KEY_CUID = "cuid";
    private static final String KEY_UID = "uid";
    private static final String KEY_SESSION_ID = "asr_gop_session_uuid";
    private static final String AES_KEY = "YOUR_AES_KEY_16B";

    /**
     * 转换数组
     */
    public static void checkCastJsonArray(JSONObject object, String key, String
            value) throws JSONException {
        // A null value leaves the key absent. Text starting with "[" is parsed into a real
        // JSONArray, so ["a","b"] is stored as a two-element array, while abc is stored as a plain
        // string. Malformed array text throws JSONException to the caller.
        if (null != value) {
            if (value.startsWith("[")) {
                object.put(key, new JSONArray(value));
            } else {
                object.put(key, value);
            }
        }
    }

    /**
     * Filtering writes into the caller's ref array in place. A null config, or any exception
     * during the build, makes the method return null.
     */
    public static JSONObject constructNativeParams(RequestConfig config, String[]
            ref) {
        if (config == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("score_type", config.getScoreType());
            jsonObject.put("api_version", 2);
            jsonObject.put("token_id", config.sessionUUID);
            if (config instanceof EvaluateRequestConfig) {
                EvaluateRequestConfig evalConfig = (EvaluateRequestConfig) config;
                for (int i = 0; i < ref.length; i++) {
                    if (evalConfig.evaluateConfig.getRefTextFilterType() == Constant.FilterTypeEnum.FILTER_SPECIAL) {
                        ref[i] = filterSpecialString(ref[i]);
                    } else if (evalConfig.evaluateConfig.getRefTextFilterType() ==
                            Constant.FilterTypeEnum.FILTER_NO_DISPLAY) {
                        ref[i] = filterNoDisplayString(ref[i]);
                    }
                }
            }
            // Gson turns the array into JSON text, and checkCastJsonArray parses it back, so
            // ref_text is stored as a JSON array.
            String refJson = GsonFactory.getGson().toJson(ref);
            checkCastJsonArray(jsonObject, "ref_text", refJson);
        } catch (Exception ex) {
            ErrorReporter.report(ex);
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * With NoPadding, the input length must be a multiple of 16 bytes, or doFinal throws. Key and
     * IV come from the strings' bytes in the platform default charset; AES needs a 16-, 24- or
     * 32-byte key and a 16-byte IV, otherwise init throws.
     */
    public static byte[] encrypt(String ivps, String sKey, byte[] bytes) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(sKey.getBytes(), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        IvParameterSpec iv = new IvParameterSpec(ivps.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] bs = cipher.doFinal(bytes);
        return bs;
    }

    /**
     * 过滤不显示字符
     */
    public static String filterNoDisplayString(String str) {
        // Input that StringUtils.isEmpty treats as empty becomes "", so callers never get null
        // back.
        if (StringUtils.isEmpty(str)) {
            return "";
        }
        char[] chars = str.toCharArray();
        boolean hasRep = false;
        for (int i = 0, len = chars.length; i < len; i++) {
            // Every char above 127 becomes a space, so the length is kept: "héllo" becomes "h
            // llo", and Chinese text becomes all spaces.
            if (chars[i] > 127) {
                chars[i] = ' ';
                hasRep = true;
            }
        }
        // When nothing was replaced, the original instance is returned and no new String is built.
        return hasRep ? new String(chars) : str;
    }

    /**
     * 过滤特殊字符
     */
    public static String filterSpecialString(String str) throws PatternSyntaxException {
        if (StringUtils.isEmpty(str)) {
            return "";
        }
        // The class lists both ASCII and full-width punctuation. Matches are removed and the
        // result is trimmed, so "Hello, world!" becomes "Hello world".
        String regEx = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * @return 生成ak AccessKey
     */
    public static final String getAccessKey(String refText) {
        String ak = "";
        // For JSON-array text the key is built from the first element only; if parsing fails, the
        // error is reported and the whole raw text is used.
        if (refText.startsWith("[")) {
            try {
                JSONArray jsonArray = new JSONArray(refText);
                if (jsonArray.length() > 0) {
                    refText = jsonArray.get(0).toString();
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        // The plaintext is the text, "@" and the current time in whole seconds, for example
        // "apple@123", which is 9 bytes.
        String content = refText + "@" + TimeUtils.getCurrentTimeMillis() / 1000L;
        try {
            byte[] bytes = content.getBytes("utf-8");
            int len = bytes.length;
            // Pads with spaces (byte 32) up to the next multiple of 16, as NoPadding needs: 9
            // bytes get 7 spaces to make 16, and an exact multiple is left as it is.
            int yu = len % 16;
            if (yu != 0) {
                byte[] newBytes = new byte[len + (16 - yu)];
                System.arraycopy(bytes, 0, newBytes, 0, bytes.length);
                Arrays.fill(newBytes, bytes.length, newBytes.length, (byte) 32);
                bytes = newBytes;
            }
            // The same constant string is used as both key and IV. Flag 2 is Base64.NO_WRAP, so
            // the key has no line breaks; any failure leaves ak as "".
            ak = Base64.encodeToString(encrypt("YOUR_AES_KEY_16B", "YOUR_AES_KEY_16B",
                    bytes), 2);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return ak;
    }

    /**
     * Evaluation parameters in the V1 layout. The ref text is filtered only for
     * EvaluateRequestConfig, and extra params are written last, so they override any built-in key
     * with the same name.
     */
    public static JSONObject getEvalParamV1(RequestConfig requestConfig) {
        JSONObject evalParam = new JSONObject();
        if (requestConfig != null) {
            try {
                String ref = requestConfig.getRefText();
                if (requestConfig instanceof EvaluateRequestConfig) {
                    EvaluateRequestConfig evaluateRequestConfig = (EvaluateRequestConfig)
                            requestConfig;
                    if (evaluateRequestConfig.evaluateConfig.getRefTextFilterType() ==
                            Constant.FilterTypeEnum.FILTER_SPECIAL) {
                        ref = filterSpecialString(evaluateRequestConfig.getRefText());
                    } else if (evaluateRequestConfig.evaluateConfig.getRefTextFilterType() ==
                            Constant.FilterTypeEnum.FILTER_NO_DISPLAY) {
                        ref = filterNoDisplayString(evaluateRequestConfig.getRefText());
                    }
                    evalParam.put("syllable", evaluateRequestConfig.evaluateConfig.getSyllable
                            ());
                    evalParam.put("phdet", evaluateRequestConfig.evaluateConfig.getPhdet());
                }
                // A configured ak wins. Otherwise the key is built from the filtered ref, before
                // the Uri encoding further down.
                String ak = requestConfig.zybRequestConfig.getAkString();
                ak = StringUtils.isEmpty(ak) ? getAccessKey(ref) : ak;
                evalParam.put("ak", ak);
                evalParam.put("fm", requestConfig.getAudioFormat());
                evalParam.put("cuid", requestConfig.zybRequestConfig.getCuid());
                evalParam.put("uid", requestConfig.zybRequestConfig.getUid());
                evalParam.put("fr", requestConfig.getFrom());
                evalParam.put("bb", requestConfig.zybRequestConfig.getBosBucket());
                evalParam.put("st", requestConfig.getScoreType());
                evalParam.put("asr_gop_engine_uuid", requestConfig.engineUUID);
                evalParam.put("asr_gop_session_uuid", requestConfig.sessionUUID);
                evalParam.put("age_detect", requestConfig.zybRequestConfig.isAgeDetect());
                String kp = requestConfig.getKeyPoint();
                checkCastJsonArray(evalParam, "kp", kp);
                // real_score is sent only for Chinese requests over WebSocket.
                if (requestConfig.zybRequestConfig.isUseWebSocket() &&
                        requestConfig.isChinese) {
                    evalParam.put("real_score", requestConfig.zybRequestConfig.getRealScore());
                }
                evalParam.put("rtEncode", requestConfig.isChinese);
                // Chinese text is percent-encoded and flagged by rtEncode. Uri.encode also encodes
                // "[", so an encoded ref is always stored as a plain string rather than an array.
                ref = requestConfig.isChinese ? Uri.encode(ref) : ref;
                // 用encode方法保存汉字
                checkCastJsonArray(evalParam, "rt", ref);
                // Entries go in after the built-in fields, so a matching key replaces that field.
                Map<String, Object> extraParams = requestConfig.zybRequestConfig
                        .getExtraParams();
                if (extraParams != null) {
                    for (String key : extraParams.keySet()) {
                        evalParam.put(key, extraParams.get(key));
                    }
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        return evalParam;
    }

    /**
     * V2 evaluation layout. refTextV2 is copied first, so filtering and encoding leave the
     * config's array unchanged; a null array throws before any field is written, which leaves the
     * object empty.
     */
    public static JSONObject getEvalParamV2(RequestConfig requestConfig) {
        JSONObject evalParam = new JSONObject();
        if (requestConfig != null) {
            try {
                int i;
                String[] refs = new String[requestConfig.refTextV2.length];
                for (i = 0; i < refs.length; ++i) {
                    refs[i] = requestConfig.refTextV2[i];
                }
                if (requestConfig instanceof EvaluateRequestConfig) {
                    EvaluateRequestConfig evalConfig = (EvaluateRequestConfig)
                            requestConfig;
                    for (i = 0; i < evalConfig.refTextV2.length; i++) {
                        if (evalConfig.evaluateConfig.getRefTextFilterType() ==
                                Constant.FilterTypeEnum.FILTER_SPECIAL) {
                            refs[i] = filterSpecialString(evalConfig.refTextV2[i]);
                        } else if (evalConfig.evaluateConfig.getRefTextFilterType() ==
                                Constant.FilterTypeEnum.FILTER_NO_DISPLAY) {
                            refs[i] = filterNoDisplayString(evalConfig.refTextV2[i]);
                        }
                    }
                }
                evalParam.put("fr", requestConfig.getFrom());
                evalParam.put("uid", requestConfig.zybRequestConfig.getUid());
                evalParam.put("cuid", requestConfig.zybRequestConfig.getCuid());
                evalParam.put("asr_gop_session_uuid", requestConfig.sessionUUID);
                evalParam.put("debug", requestConfig.zybRequestConfig.debugV2);
                // In the V2 layout the access key is always built from getFrom(), not from the ref
                // text, and no configured ak is used.
                evalParam.put("ak", getAccessKey(requestConfig.getFrom()));
                evalParam.put("st", requestConfig.getScoreType());
                evalParam.put("rt_encode", requestConfig.isChinese ? 1 : 0);
                // Each element is encoded before Gson serialization, so rt always becomes a JSON
                // array of encoded strings.
                for (i = 0; i < refs.length; ++i) {
                    refs[i] = requestConfig.isChinese ? Uri.encode(refs[i]) : refs[i];
                }
                String rt = GsonFactory.getGson().toJson(refs);
                checkCastJsonArray(evalParam, "rt", rt);
                // Key points are sent only for non-Chinese requests that have mKeyPointV2 set.
                if (!requestConfig.isChinese && requestConfig.mKeyPointV2 != null) {
                    String kp = GsonFactory.getGson().toJson(requestConfig
                            .mKeyPointV2);
                    checkCastJsonArray(evalParam, "kp", kp);
                }
                evalParam.put("result_granularity", requestConfig.mRresultGranularityV2);
                if (requestConfig.mAdditionalFlagsMapV2 != null) {
                    JSONObject json = new JSONObject(requestConfig.mAdditionalFlagsMapV2);
                    evalParam.put("additional_flags", json);
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        return evalParam;
    }

    /**
     * Recognition parameters in the V1 layout. ak is added only over WebSocket; the HTTP request
     * carries no ak field.
     */
    public static JSONObject getRecogParamV1(RequestConfig requestConfig) {
        JSONObject evalParam = new JSONObject();
        if (requestConfig != null) {
            try {
                if (requestConfig.zybRequestConfig.isUseWebSocket()) {
                    // For recognition the ref text is always cleaned of non-ASCII characters,
                    // whatever filter type is set.
                    String ref = filterNoDisplayString(requestConfig.getRefText());
                    String ak = requestConfig.zybRequestConfig.getAkString();
                    ak = StringUtils.isEmpty(ak) ? getAccessKey(ref) : ak;
                    evalParam.put("ak", ak);
                }
                evalParam.put("fm", requestConfig.getAudioFormat());
                evalParam.put("cuid", requestConfig.zybRequestConfig.getCuid());
                evalParam.put("uid", requestConfig.zybRequestConfig.getUid());
                evalParam.put("fr", requestConfig.getFrom());
                evalParam.put("asr_gop_engine_uuid", requestConfig.engineUUID);
                evalParam.put("asr_gop_session_uuid", requestConfig.sessionUUID);
                Map<String, Object> extraParams = requestConfig.zybRequestConfig
                        .getExtraParams();
                if (extraParams != null) {
                    for (String key : extraParams.keySet()) {
                        evalParam.put(key, extraParams.get(key));
                    }
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        return evalParam;
    }

    /**
     * Recognition parameters in the V2 layout, with the access key built from getFrom().
     */
    public static JSONObject getRecogParamV2(RequestConfig requestConfig) {
        JSONObject evalParam = new JSONObject();
        if (requestConfig != null) {
            try {
                evalParam.put("fr", requestConfig.getFrom());
                evalParam.put("uid", requestConfig.zybRequestConfig.getUid());
                evalParam.put("cuid", requestConfig.zybRequestConfig.getCuid());
                evalParam.put("asr_gop_session_uuid", requestConfig.sessionUUID);
                evalParam.put("debug", requestConfig.zybRequestConfig.debugV2);
                evalParam.put("ak", getAccessKey(requestConfig.getFrom()));
                if (requestConfig.mAdditionalFlagsMapV2 != null) {
                    JSONObject json = new JSONObject(requestConfig.mAdditionalFlagsMapV2);
                    // Stored as JSON text here, while getEvalParamV2 nests the same map as an
                    // object.
                    evalParam.put("additional_flags", json.toString());
                }

                // Extra params are added last and can override any field set above.
                Map<String, Object> extraParams = requestConfig.zybRequestConfig
                        .getExtraParams();
                if (extraParams != null) {
                    for (String key : extraParams.keySet()) {
                        evalParam.put(key, extraParams.get(key));
                    }
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
        return evalParam;
    }
}
