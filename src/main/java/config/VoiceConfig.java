package config;

import com.dradenor.voice_tools.router.VoiceToolsService;

import app.service.ServiceLocator2;

/**
 * Identity and endpoints the app's speech sessions are opened with, as the host app's voice-tools
 * service (ARouter /voice_tools/service) gives them.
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

    private static VoiceToolsService service() {
        return ServiceLocator2.getService(VoiceToolsService.class);
    }

    /** The logged-in user's id, "-1" without a valid session. */
    public static String getUid() {
        return service().getUId();
    }

    public static String getCuid() {
        return service().getCuid();
    }

    public static String getRecognitionUrl() {
        return onSpeechHost(service().getSpeechOnlineAsrServiceAddress());
    }

    public static String getEvaluateUrl() {
        return onSpeechHost(service().getSpeechOnlineGopServiceAddress());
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
