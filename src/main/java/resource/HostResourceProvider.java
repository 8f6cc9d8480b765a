package resource;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.syronix.common.web.WebResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import app.callback.AppEnv;

/**
 * Files the app itself serves to its web pages: zybhost://dir/file comes from the app's assets
 * (zybhost/dir/file), and font files a page asks for by path from the app's files dir (fonts/).
 */
public final class HostResourceProvider {

    public static final FileLocator fileLocator = new FileLocator();

    private HostResourceProvider() {
    }

    /** Finds a downloaded font by the file name a request path ends in. */
    public static class FileLocator {
        public File locate(String path) {
            if (TextUtils.isEmpty(path) || AppEnv.getApplication() == null) {
                return null;
            }
            String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase(java.util.Locale.ROOT);
            if (!(name.endsWith(".ttf") || name.endsWith(".otf") || name.endsWith(".woff") || name.endsWith(".woff2"))) {
                return null;
            }
            File file = new File(new File(AppEnv.getApplication().getFilesDir(), "fonts"), name);
            return file.isFile() ? file : null;
        }
    }

    /** The asset behind a zybhost:// url, or null when the app ships none. */
    public static WebResponse getResponse(String url) {
        if (TextUtils.isEmpty(url) || AppEnv.getApplication() == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        String path = (uri.getHost() == null ? "" : uri.getHost()) + (uri.getPath() == null ? "" : uri.getPath());
        try {
            InputStream in = AppEnv.getApplication().getAssets().open("zybhost/" + path);
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path));
            WebResponse response = new WebResponse(mime == null ? "application/octet-stream" : mime, "UTF-8", in);
            Map<String, String> headers = new HashMap<>();
            headers.put("Access-Control-Allow-Origin", "*");
            response.setResponseHeaders(headers);
            return response;
        } catch (IOException e) {
            return null;
        }
    }
}
