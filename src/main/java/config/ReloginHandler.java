package config;

import android.app.Activity;

import org.json.JSONObject;

/** The app's login hooks for the hybrid layer: log in, renew an expired session, login state. */
public interface ReloginHandler {
    void login(Activity activity, String from, int requestCode);

    void relogin(Activity activity, ReloginCallback reloginCallback);

    boolean isLoggedIn();

    boolean handleJsonResult(Activity activity, boolean webviewReloaded, JSONObject json);
}
