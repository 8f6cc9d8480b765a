/*
 * Sends login and binding events to EventTracker, building their parameter lists from name and
 * value pairs. The binding helpers take the source from AnalyticsLog.bindingSource or from an
 * argument and fall back to "9" when it is empty. The register helpers fall back to "11".
 */
package app.login;

import android.text.TextUtils;

import app.stats.EventTracker;
import com.baidu.homework.activity.user.newpassport.ChoiceLoginModeNewActivity;

public abstract class LoginTrack {

    private static void trackEvent(String event, String... params) {

    }

    public static void trackLogin(String event) {
        trackEvent(event);
        EventTracker.logEvent(event);
    }

    public static void trackWithParam(String event, String param) {
        trackEvent(event, param);
        EventTracker.logEventWithValue(event, param);
    }

    public static void trackEventArgs(String event, String... params) {
        trackEvent(event, params);
        EventTracker.logEventWithParams(event, params);
    }

    public static void trackBindingSource(String event) {
        // Example: with bindingSource empty and thirdPartyType set to T, the params are
        // Binding_source, 9, thirdPartyType, T.
        trackEventArgs(event, "Binding_source", TextUtils.isEmpty(AnalyticsLog.bindingSource) ? "9" : AnalyticsLog.bindingSource, "thirdPartyType", AnalyticsLog.thirdPartyType);
    }

    public static void trackBindingStatus(String event, String source, String status) {
        trackEventArgs(event, "Binding_source", TextUtils.isEmpty(source) ? "9" : source, "select_status", status, "thirdPartyType", AnalyticsLog.thirdPartyType);
    }

    public static void trackChoiceLoginMode(String event) {
        // Uses the pending-from value held by ChoiceLoginModeNewActivity as the register source.
        trackRegisterSource(event, ChoiceLoginModeNewActivity.sPendingFrom);
    }

    public static void trackRegisterSource(String event, String source) {
        trackEventArgs(event, "", TextUtils.isEmpty(source) ? "11" : source);
    }

    public static void trackRegisterStatus(String event, String source, String status) {
        trackEventArgs(event, "", TextUtils.isEmpty(source) ? "11" : source, "select_status", status);
    }
}
