package loader;

import android.content.Context;
import android.util.Log;

/**
 * Loads a native library by its short name ("mmkv" loads libmmkv.so). A library that is not on the
 * device is logged and skipped, so callers that can run without it keep going.
 */
public class SoLoader {
    private static final String TAG = "SoLoader";

    public static boolean loadLibrary(Context context, String libName) {
        try {
            System.loadLibrary(libName);
            return true;
        } catch (Throwable e) {
            Log.w(TAG, "loadLibrary " + libName + " failed: " + e);
            return false;
        }
    }
}
