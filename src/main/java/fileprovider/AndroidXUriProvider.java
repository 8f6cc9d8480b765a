/*
 * Builds a content URI for a file through AndroidX FileProvider under the given authority, logging
 * any failure and returning null instead of throwing.
 */
package fileprovider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.xingin.xhssharesdk.core.XhsShareSdk;

import java.io.File;

public final class AndroidXUriProvider implements UriProvider {

    @Override
    public final Uri getUri(Context context, String authority, File file) {
        try {
            return FileProvider.getUriForFile(context, authority, file);
        } catch (Throwable e) {
            XhsShareSdk.d("XhsShare_AndroidXFileProvider", "getUriForFile error.", e);
            return null;
        }
    }
}
