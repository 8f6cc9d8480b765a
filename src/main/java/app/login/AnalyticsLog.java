/*
 * Static helpers that turn login, bind and register steps into tracking events sent through
 * LoginTrack. The shared static fields hold the current binding source and third-party type, which
 * LoginTrack reads when it builds event parameters. They must therefore be set before the events
 * that should carry them.
 */
package app.login;

public abstract class AnalyticsLog {
    /**
     * Read by logBindResult, logRegisterStart(int, String) and logAgreementChecked, and through
     * LoginTrack.trackBindingSource by every binding-source event; an empty value is reported as
     * "9".
     */
    public static String bindingSource = "";
    /**
     * Added to every event as thirdPartyType by both of LoginTrack's binding helpers.
     */
    public static String thirdPartyType = "";
    public static String pageSource = "";

    public static void logLoginStart(int loginType) {
        LoginTrack.trackBindingSource(loginType == 1
                ? "" : "");
    }

    public static void logLoginSuccess(int loginType) {
        LoginTrack.trackBindingSource(loginType == 1
                ? "" : "");
    }

    public static void logLoginFail(int loginType) {
        LoginTrack.trackBindingSource(loginType == 1
                ? "" : "");
    }

    public static void logLoginCancel(int loginType) {
        LoginTrack.trackBindingSource("");
    }

    public static void logPageShow(int loginType) {
        LoginTrack.trackBindingSource(loginType == 1
                ? "" : "");
    }

    /**
     * Sends the bind result status together with the stored bindingSource; LoginTrack turns an
     * empty source into "9".
     */
    public static void logBindResult(int loginType, String resultStatus) {
        LoginTrack.trackBindingStatus(loginType == 1
                        ? "" : "",
                bindingSource, resultStatus);
    }

    public static void logRegisterStart(int loginType) {
        LoginTrack.trackBindingSource(loginType == 1
                ? "" : "");
    }

    public static void logRegisterSuccess(int loginType) {
        LoginTrack.trackBindingSource(loginType == 1
                ? "" : "");
    }

    public static void logRegisterFail(int loginType) {
        LoginTrack.trackBindingSource(loginType == 1
                ? "" : "");
    }

    public static void logRegisterCancel(int loginType) {
        LoginTrack.trackBindingSource(loginType == 1
                ? "" : "");
    }

    /**
     * loginType 1 picks the one-key event name and any other value picks the normal one. Unlike
     * the single-argument logRegisterStart, this overload also reports the agreement status.
     */
    public static void logRegisterStart(int loginType, String agreementStatus) {
        LoginTrack.trackBindingStatus(loginType == 1
                ? "REGISTER_ONEKEY_START" : "REGISTER_START", bindingSource, agreementStatus);
    }

    public static void logAgreementChecked(int loginType, String agreementStatus) {
        LoginTrack.trackBindingStatus(loginType == 1
                ? "BIND_ONEKEY_AGREEMENT" : "BIND_AGREEMENT", bindingSource, agreementStatus);
    }

    public static void logBindClick(int loginType) {
        LoginTrack.trackBindingSource(loginType == 1
                ? "BIND_ONEKEY_CLICK" : "BIND_CLICK");
    }

    public static void logSendCodeClick(int loginType) {
        LoginTrack.trackBindingSource(loginType == 1
                ? "BIND_ONEKEY_SEND_CODE" : "BIND_SEND_CODE");
    }

    /**
     * From here down, each method ignores loginType and always sends the same fixed event name.
     */
    public static void logOneKeyBindShow(int loginType) {
        LoginTrack.trackBindingSource("BIND_ONEKEY_SHOW");
    }

    public static void logOneKeyBindSuccess(int loginType) {
        LoginTrack.trackBindingSource("BIND_ONEKEY_SUCCESS");
    }

    public static void logOneKeyBindBack(int loginType) {
        LoginTrack.trackBindingSource("BIND_ONEKEY_BACK");
    }

    public static void logNormalBindShow(int loginType) {
        LoginTrack.trackBindingSource("BIND_NORMAL_SHOW");
    }

    public static void logNormalBindBack(int loginType) {
        LoginTrack.trackBindingSource("BIND_NORMAL_BACK");
    }

    public static void logModifySuccess(int loginType) {
        LoginTrack.trackBindingSource("BIND_MODIFY_SUCCESS");
    }

    public static void logSwitchAccount(int loginType) {
        LoginTrack.trackBindingSource("BIND_SWITCH_ACCOUNT");
    }
}
