/*
 * Parser exception that uses the url string as its message and keeps the related Uri in a public
 * field.
 */
package app.media;

import android.net.Uri;

import com.google.android.exoplayer2.ParserException;

public class UriDataSpec extends ParserException {
    public final Uri uri;

    public UriDataSpec(String url, Uri uri) {
        super(url, null, false, 1);
        this.uri = uri;
    }
}
