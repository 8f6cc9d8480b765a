package com.syronix.baseutil;

import android.os.SystemClock;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.login.LoginManager;

/**
 * Request signing and the login facts the network layer asks for. The signature is the MD5 (hex)
 * of the request's "key=value" pairs sorted and joined with '&', followed by the app secret.
 * setServerTime records the server's clock (elapsed-realtime based) so that the time sent with
 * requests follows the server after a time-check failure.
 */
public final class SignUtil {
    static final String APP_SECRET = "qingsonglian";
    private static volatile long serverOffset;

    private SignUtil() {
    }

    public static String getUserId() {
        try {
            Long uid = LoginManager.getInstance().getUid();
            return uid == null ? "0" : String.valueOf(uid);
        } catch (Throwable e) {
            return "0";
        }
    }

    public static boolean isLoggedIn() {
        try {
            return LoginManager.getInstance().isSessionValid();
        } catch (Throwable e) {
            return false;
        }
    }

    public static void setServerTime(long serverElapsed) {
        serverOffset = serverElapsed - SystemClock.elapsedRealtime();
    }

    /** The local elapsed-realtime clock corrected by the last server time. */
    public static long getServerTime() {
        return SystemClock.elapsedRealtime() + serverOffset;
    }

    public static String sign(List args) {
        List<String> pairs = new ArrayList<>();
        if (args != null) {
            for (Object o : args) {
                if (o != null) {
                    pairs.add(o.toString());
                }
            }
        }
        Collections.sort(pairs);
        StringBuilder sb = new StringBuilder();
        for (String p : pairs) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(p);
        }
        sb.append(APP_SECRET);
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : d) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
