package app.picker;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the images chosen in a picker result (app.gallery.ImagePickerBuilder): the single data
 * URI or the clip data of a multiple pick.
 */
public final class PickerHelper {
    private PickerHelper() {
    }

    public static List<Uri> getUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) {
                    uris.add(uri);
                }
            }
        }
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    /**
     * One entry per URI of getUris, same order: the file path for a file: URI, else null (the
     * content is then read through the URI).
     */
    public static List<String> getPaths(Intent data) {
        List<String> paths = new ArrayList<>();
        for (Uri uri : getUris(data)) {
            if ("file".equals(uri.getScheme()) && uri.getPath() != null) {
                paths.add(uri.getPath());
            } else {
                paths.add(null);
            }
        }
        return paths;
    }
}
