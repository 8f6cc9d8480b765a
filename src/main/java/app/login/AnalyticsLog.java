package app.login;

public abstract class AnalyticsLog {
    public static String bindingSource = "";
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
}
