package res;

import android.content.Context;

import app.callback.AppEnv;

/**
 * Reads string resources through the application context, for code that has no context at hand.
 */
public abstract class StringResolver {

    /** The string, or "" before the application is set or when the id is unknown. */
    public static String getString(int resId) {
        Context context = AppEnv.getApplication();
        if (context == null) {
            return "";
        }
        try {
            return context.getString(resId);
        } catch (android.content.res.Resources.NotFoundException e) {
            return "";
        }
    }

    /** The same as getString(resId) (the name RsaKeyUtils calls). */
    public static String resolve(int resId) {
        return getString(resId);
    }
}
