/*
 * Turns a file and a provider authority into a shareable content URI.
 */
package fileprovider;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public interface UriProvider {

    Uri getUri(Context context, String authority, File file);
}
