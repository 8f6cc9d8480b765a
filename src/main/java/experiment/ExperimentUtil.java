package experiment;

import app.state.RemoteConfig;

/**
 * A/B experiment switches. isNewStyle tells whether this user is in the new login-page style
 * group, as set by the remote experiment "login_new_style" ("1" = new style).
 */
public final class ExperimentUtil {
    private static final String KEY_NEW_STYLE = "login_new_style";

    private ExperimentUtil() {
    }

    public static boolean isNewStyle() {
        try {
            return "1".equals(RemoteConfig.getString(KEY_NEW_STYLE, "0"));
        } catch (Throwable e) {
            return false;
        }
    }
}
