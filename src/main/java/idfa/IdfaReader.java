package idfa;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads the advertising id that Huawei's ad-attribution provider hands to the app installed from
 * an ad ("huaweifb"). Empty when the provider is missing or has no row for this package.
 */
public final class IdfaReader {
    private static final Uri PROVIDER = Uri.parse("content://com.huawei.appmarket.commondata/item/5");

    private IdfaReader() {
    }

    public static String getIdfa(Context context) {
        if (context == null) {
            return "";
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(PROVIDER, null, null,
                    new String[]{context.getPackageName()}, null);
            if (cursor != null && cursor.moveToFirst()) {
                String value = cursor.getString(0);
                return value == null ? "" : value;
            }
        } catch (Throwable ignored) {
            // no provider on this device
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }
}
