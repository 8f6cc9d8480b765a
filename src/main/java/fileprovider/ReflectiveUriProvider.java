/*
 * Gets a file's content URI by invoking a method the caller supplies, returning null when none is
 * set or the call fails.
 */
package fileprovider;

import android.content.Context;
import android.net.Uri;

import com.xingin.xhssharesdk.core.XhsShareSdk;

import java.io.File;
import java.lang.reflect.Method;

public final class ReflectiveUriProvider implements UriProvider {

    /**
     * Must be a static method taking Context, String and File and returning a Uri, because invoke
     * passes a null receiver.
     */
    public Method uriMethod;

    @Override
    public final Uri getUri(Context context, String authority, File file) {
        if (uriMethod == null) {
            return null;
        }

        try {
            return (Uri) uriMethod.invoke(null, context, authority, file);
        } catch (Throwable e) {
            XhsShareSdk.d("XhsShare_AndroidSupportFileProvider", "getUriForFile error.", e);
            return null;
        }
    }
}
