/*
 * Parses and serializes through the shared Gson from GsonFactory. Both fromJson overloads return
 * null for a null target type and for any exception while parsing, so malformed input looks the
 * same as JSON null. toJson lets exceptions through.
 */
package app.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public abstract class JsonUtils {
    public static Object fromJson(String str, Class cls) {
        if (cls == null) {
            return null;
        }
        try {
            return gson().fromJson(str, cls);
        } catch (Exception unused) {
            return null;
        }
    }

    public static Object fromJson(String str, Type type) {
        if (type == null) {
            return null;
        }
        try {
            return gson().fromJson(str, type);
        } catch (Exception unused) {
            return null;
        }
    }

    private static Gson gson() {
        return GsonFactory.getGson();
    }

    public static String toJson(Object obj) {
        return gson().toJson(obj);
    }
}
