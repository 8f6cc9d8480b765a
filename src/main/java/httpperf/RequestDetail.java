package httpperf;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What was measured for one request: url, method, code, duration (ms), error.
 */
public class RequestDetail {
    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public RequestDetail put(String key, Object value) {
        values.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    public String getValue(String key) {
        String v = values.get(key);
        return v == null ? "" : v;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
