/*
 * Stand-in for the native-library loader SDK (it unpacks a .so from the APK when System.loadLibrary
 * fails). Here it only asks the system once more; no native libraries ship with this build, so a
 * missing library still ends in UnsatisfiedLinkError, as the real loader's failure does.
 */
package nativelib;

import android.content.Context;

public final class NativeLibLoader {
    private NativeLibLoader() {
    }

    public static void loadLibrary(Context context, String library) {
        System.loadLibrary(library);
    }
}
