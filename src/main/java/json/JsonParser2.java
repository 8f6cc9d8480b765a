package json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import app.json.GsonFactory;

/**
 * JSON to and from objects with the app's shared Gson (app.json.GsonFactory). Parsing returns
 * null for null, empty or malformed input instead of throwing.
 */
public final class JsonParser2 {
    private JsonParser2() {
    }

    private static Gson gson() {
        return GsonFactory.getGson();
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        if (json == null || json.isEmpty() || cls == null) {
            return null;
        }
        try {
            return gson().fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.isEmpty() || type == null) {
            return null;
        }
        try {
            return gson().fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Parses json into cls; unlike fromJson, malformed input throws (JsonSyntaxException). */
    public static <T> T convertBean(String json, Class<T> cls) {
        return gson().fromJson(json, cls);
    }

    public static String toJson(Object obj) {
        return gson().toJson(obj);
    }
}
