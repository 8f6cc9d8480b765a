// Stand-in for NetEase YiDun's one-click (carrier) login SDK (com.netease.nis:quicklogin), which is
// not served. It plays the carrier from what the device reports: the SIM operator (MCC+MNC from
// TelephonyManager) gives the operator, the SIM's own number (getLine1Number) is the number the
// carrier would confirm. Without a known SIM operator there is no one-click login, as on a phone
// without a SIM or mobile data. Tokens are random and carry the number for the server stand-in:
// accessCode = "<phone>-<random>". Callbacks run on the main thread.
package com.netease.nis.quicklogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.UUID;

public class QuickLogin {
    /** Operator codes as the SDK gives them. */
    public static final int TYPE_TELECOM = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_UNICOM = 3;
    public static final int TYPE_UNKNOWN = 5;

    private static final QuickLogin INSTANCE = new QuickLogin();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private String businessId;
    private String preCheckUrl;
    private int timeout = 4;
    private boolean debug;
    private String prefetchedNumber;

    public static QuickLogin getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String businessId) {
        this.context = context.getApplicationContext();
        this.businessId = businessId;
    }

    public void setDebugMode(boolean debug) {
        this.debug = debug;
    }

    public void setPrefetchNumberTotalTimeout(int seconds) {
        this.timeout = seconds;
    }

    public void setPreCheckUrl(String url) {
        this.preCheckUrl = url;
    }

    public void clearScripCache(Context context) {
        this.context = context.getApplicationContext();
        prefetchedNumber = null;
    }

    /** The SIM's operator, or TYPE_UNKNOWN. */
    public int getOperatorType(Context context) {
        TelephonyManager tm = telephony(context);
        if (tm == null || tm.getSimState() != TelephonyManager.SIM_STATE_READY) {
            return TYPE_UNKNOWN;
        }
        String op = tm.getSimOperator();
        if (TextUtils.isEmpty(op)) {
            return TYPE_UNKNOWN;
        }
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return TYPE_MOBILE;
            case "46001": case "46006": case "46009":
                return TYPE_UNICOM;
            case "46003": case "46005": case "46011":
                return TYPE_TELECOM;
            default:
                return TYPE_UNKNOWN;
        }
    }

    /** Same codes as getOperatorType: one-click works only for a known operator. */
    public int checkNetWork(Context context) {
        return getOperatorType(context);
    }

    public void prefetchMobileNumber(final QuickLoginPreMobileListener listener) {
        final String ydToken = UUID.randomUUID().toString();
        final String number = simNumber();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getOperatorType(context) == TYPE_UNKNOWN || TextUtils.isEmpty(number)) {
                    prefetchedNumber = null;
                    listener.onGetMobileNumberError(ydToken, "no carrier number on this device");
                } else {
                    prefetchedNumber = number;
                    listener.onGetMobileNumberSuccess(ydToken, mask(number));
                }
            }
        });
    }

    public void onePass(final QuickLoginTokenListener listener) {
        token(listener);
    }

    public void getToken(final QuickLoginTokenListener listener) {
        token(listener);
    }

    private void token(final QuickLoginTokenListener listener) {
        final String ydToken = UUID.randomUUID().toString();
        final String number = prefetchedNumber != null ? prefetchedNumber : simNumber();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getOperatorType(context) == TYPE_UNKNOWN || TextUtils.isEmpty(number)) {
                    listener.onGetTokenError(ydToken, -2, "carrier authentication failed");
                } else {
                    listener.onGetTokenSuccess(ydToken, number + "-" + UUID.randomUUID().toString().substring(0, 8));
                }
            }
        });
    }

    private TelephonyManager telephony(Context ctx) {
        Context c = ctx != null ? ctx : context;
        if (c == null) {
            return null;
        }
        return (TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @SuppressWarnings("MissingPermission")
    private String simNumber() {
        TelephonyManager tm = telephony(context);
        if (tm == null) {
            return null;
        }
        try {
            String n = tm.getLine1Number();
            if (n == null) {
                return null;
            }
            n = n.replaceAll("[^0-9]", "");
            if (n.startsWith("86") && n.length() == 13) {
                n = n.substring(2);
            }
            return n.length() == 11 ? n : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    private static String mask(String number) {
        return number.substring(0, 3) + "****" + number.substring(7);
    }
}
