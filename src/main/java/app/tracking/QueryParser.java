package app.tracking;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Reads the query of a url.
 */
public final class QueryParser {

    private QueryParser() {
    }

    /**
     * The names of the url's query parameters, in order; empty for a url without a query or one
     * that cannot be parsed.
     */
    public static Set<String> parseKeys(String url) {
        if (TextUtils.isEmpty(url)) {
            return Collections.emptySet();
        }
        try {
            Uri uri = Uri.parse(url);
            if (uri.isOpaque()) {
                return Collections.emptySet();
            }
            return new LinkedHashSet<>(uri.getQueryParameterNames());
        } catch (Exception e) {
            return Collections.emptySet();
        }
    }
}
