package ticket;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

import app.callback.AppEnv;

/**
 * The "Dp-Ticket" header value: a random ticket made once per install and kept in the
 * "dp_ticket" preferences, so the server can tell requests of one installation apart.
 */
public final class DpTicketProvider {
    private static final String PREFS = "dp_ticket";
    private static final String KEY = "ticket";
    private static volatile String ticket;

    private DpTicketProvider() {
    }

    public static String getTicket() {
        if (!TextUtils.isEmpty(ticket)) {
            return ticket;
        }
        synchronized (DpTicketProvider.class) {
            if (TextUtils.isEmpty(ticket)) {
                if (AppEnv.getApplication() == null) {
                    return "";
                }
                SharedPreferences sp = AppEnv.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                String t = sp.getString(KEY, "");
                if (TextUtils.isEmpty(t)) {
                    t = UUID.randomUUID().toString().replace("-", "");
                    sp.edit().putString(KEY, t).apply();
                }
                ticket = t;
            }
            return ticket;
        }
    }
}
