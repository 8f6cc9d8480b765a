/*
 * Parses payment result strings of the form key={value};key={value} into a map, falling back to a
 * canceled-status map when parsing throws.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.context.CallContext;
import app.log.StatLogger;
import app.pay.PayStatus;

public abstract class PayResultParser {
    /**
     * Returns capture group 2 of the first match; no match, a pattern with fewer than two groups,
     * or any other error gives "?".
     */
    public static String matchGroup(String source, String pattern) {
        try {
            Matcher matcher = Pattern.compile("" + pattern + "").matcher(source);
            if (matcher.find()) {
                return matcher.group(2);
            }
        } catch (Throwable t) {
            Logger.logError(t);
        }
        return "?";
    }

    public static Map canceledResult() {
        PayStatus status = PayStatus.fromCode(PayStatus.CANCELED.getCode());
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("resultStatus", Integer.toString(status.getCode()));
        map.put("memo", status.getMemo());
        map.put("result", "");
        return map;
    }

    public static Map parseResult(CallContext callContext, String resultString) {
        // The canceled map is the default and is kept when parseResultMap throws, for example on
        // null input or a token without "={".
        Map result = PayResultParser.canceledResult();
        try {
            result = PayResultParser.parseResultMap(resultString);
        } catch (Throwable e) {
            StatLogger.reportException(callContext, "", "FormatResultEx", e);
        }
        return result;
    }

    public static Map parseResultMap(String resultString) {
        String[] tokens = resultString.split(";");
        HashMap<String, String> result = new HashMap<String, String>();
        for (String token : tokens) {
            // For example, in "memo={done}" the "={" is at index 4, so the key is "memo"; a later
            // duplicate key overwrites an earlier one.
            String key = token.substring(0, token.indexOf("={"));
            result.put(key, PayResultParser.extractValue(token, key));
        }
        return result;
    }

    public static String extractValue(String token, String key) {
        String keyMarker = key + "={";
        // For "memo={done}" the marker "memo={" ends at 6 and the last "}" is at 10, giving
        // "done"; using lastIndexOf keeps inner braces in the value.
        int start = token.indexOf(keyMarker) + keyMarker.length();
        int end = token.lastIndexOf("}");
        return token.substring(start, end);
    }
}
