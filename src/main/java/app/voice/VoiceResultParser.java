/*
 * Stores the voice environment setting in preferences and turns a streaming recognition JSON
 * string into a VoiceResultData. getEnvironment and setEnvironment read and write the same
 * preference key. parseStreamResult returns null for empty input or for any exception during
 * parsing. Otherwise it marks the data final when is_final equals 1 and copies result.text only
 * for that final message.
 */
package app.voice;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.homework.common.utils.PreferenceUtils;
import com.google.gson.JsonObject;
import com.dradenor.voice_tools.VoiceToolsPreference;
import com.dradenor.voice_tools.test.bean.VoiceResultData;

import json.JsonParser2;

public abstract class VoiceResultParser {

    public static String getEnvironment() {
        return PreferenceUtils.getString(VoiceToolsPreference.KEY_VOICE_ENVIRONMENT_ZYB);
    }

    public static void setEnvironment(String environment) {
        PreferenceUtils.putString(VoiceToolsPreference.KEY_VOICE_ENVIRONMENT_ZYB, environment);
    }

    public static VoiceResultData parseStreamResult(String result, long costTime, String vadCostTime) {
        Log.d("VoiceAndTextParse", "getStreamResultV2: result=" + result);
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        try {
            String text = "";
            JsonObject json = (JsonObject) JsonParser2.fromJson(result, JsonObject.class);
            // If is_final is absent, Gson's get returns null and getAsInt throws, so the catch
            // below returns null.
            boolean isLast = json != null && json.get("is_final").getAsInt() == 1;
            if (json != null && json.has("result")) {
                JsonObject resultJson = json.getAsJsonObject("result");
                // Non-final messages get empty recognized text even when result.text is present.
                if (isLast && resultJson.has("text")) {
                    text = resultJson.get("text").getAsString();
                }
            }
            String audioPath = "";
            if (json != null && json.has("online_audio_url")) {
                audioPath = json.get("online_audio_url").getAsString();
            }
            VoiceResultData data = new VoiceResultData();
            data.setFinal(isLast);
            data.setRecognizeText(text);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
