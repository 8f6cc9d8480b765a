/*
 * Builds a new shallow merge of two JSON objects, reading both inputs without changing them.
 */
package app.util;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonMerger {
    public static JSONObject mergeJson(JSONObject a, JSONObject b) {
        JSONObject merged = new JSONObject();
        try {
            // Sources are copied in order, so on a shared key b overwrites a: {x:1,y:2} with {y:3}
            // gives {x:1,y:3}. Null sources are skipped, and a JSONException returns whatever was
            // merged so far.
            JSONObject[] sources = new JSONObject[] { a, b };
            int length = sources.length;
            for (int i = 0; i < length; ++i) {
                JSONObject obj = sources[i];
                if (obj != null) {
                    Iterator<String> keys = obj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        merged.put(key, obj.get(key));
                    }
                }
            }
        } catch (JSONException e) {
            Logger.logError(e);
        }
        return merged;
    }
}
