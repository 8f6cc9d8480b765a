package app.log2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
 * This installation's device id: a random id made on first use and kept in the app's private
 * preferences, so it stays the same until the app's data is cleared. It is written as 32 hex
 * digits (a UUID without dashes).
 */
public final class DeviceIdCodec {
    public static final DeviceIdCodec instance = new DeviceIdCodec();

    private static final String PREFS = "device_id_codec";
    private static final String KEY = "device_id";

    private volatile String cached;

    private DeviceIdCodec() {
    }

    public String getDeviceId(Context context) {
        String id = cached;
        if (id != null) {
            return id;
        }
        synchronized (this) {
            if (cached != null) {
                return cached;
            }
            if (context == null) {
                return "";
            }
            SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            id = sp.getString(KEY, null);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString(KEY, id).apply();
            }
            cached = id;
            return id;
        }
    }
}
