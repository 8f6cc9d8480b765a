package com.baidu.homework.common.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import app.json.GsonFactory;

/**
 * JSON helpers on the app's shared Gson.
 */
public abstract class JsonUtils {

    /** The elements of a JSON array as cls; an empty list for null or malformed input. */
    public static <T> List<T> parseList(String json, Class<T> cls) {
        List<T> out = new ArrayList<>();
        if (json == null || json.isEmpty()) {
            return out;
        }
        try {
            JsonElement root = JsonParser.parseString(json);
            if (!root.isJsonArray()) {
                return out;
            }
            JsonArray array = root.getAsJsonArray();
            for (JsonElement e : array) {
                out.add(GsonFactory.getGson().fromJson(e, cls));
            }
        } catch (RuntimeException e) {
            out.clear();
        }
        return out;
    }
}
