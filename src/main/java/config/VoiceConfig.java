package config;

import com.dradenor.voice.v1.evaluate.Constant;
import com.elnerix.exercise.base.BaseApplication;

import app.login.LoginManager;

/**
 * Identity and endpoints the app's speech sessions are opened with.
 */
public final class VoiceConfig {

    /** The business name sessions are reported under. */
    public static final String FROM = "qsxl";

    private VoiceConfig() {
    }

    public static String getFrom() {
        return FROM;
    }

    /** Where uploaded recordings are filed on the service. */
    public static String getSource() {
        return FROM;
    }

    /** The logged-in user's id, "0" for a guest. */
    public static String getUid() {
        Long uid = LoginManager.getInstance().getUid();
        return uid == null ? "0" : String.valueOf(uid);
    }

    public static String getCuid() {
        return BaseApplication.getCuid();
    }

    public static String getRecognitionUrl() {
        return onSpeechHost(Constant.RECOGNIZE_CHINESE_WS_URL_V2);
    }

    public static String getEvaluateUrl() {
        return onSpeechHost(Constant.EVALUATE_ENGLISH_WS_URL_V2);
    }

    /**
     * The system property "exercise.speech.host" (e.g. ws://127.0.0.1:port of the speech service
     * stand-in) replaces the scheme and host of a speech URL; the path stays.
     */
    static String onSpeechHost(String url) {
        String host = System.getProperty("exercise.speech.host");
        if (host == null || host.isEmpty()) {
            return url;
        }
        int slash = url.indexOf('/', url.indexOf("://") + 3);
        return host.replaceAll("/+$", "") + (slash < 0 ? "" : url.substring(slash));
    }
}
