/*
 * Decodes base64 image data on a background executor and writes the bytes to the given path. It
 * then either tags and inserts the file through AiTagUtil when a software name is given, or saves
 * it through GalleryUtil. The file or the error message reaches the caller through a wrapper that
 * posts it via UiExecutor.
 */
package app.util2;

import android.text.TextUtils;
import android.util.Base64;

import com.baidu.homework.common.utils.GalleryUtil;
import com.baidu.homework.common.utils.IoUtil;
import com.syronix.action.utils.AiTagUtil;

import java.io.File;
import java.io.FileOutputStream;

import app.init.AppContextHolder;
import task.executor.TaskExecutors;

public abstract class ImageSaver {
    public static void saveBase64Image(final String base64Data, final String savePath, final String softwareName, final SaveCallback callback) {
        TaskExecutors.getExecutor().execute(() -> {
            writeImage(base64Data, savePath, softwareName, new MainThreadCallback(callback));
        });
    }

    private static void writeImage(String base64Data, String savePath, String softwareName, SaveCallback callback) {
        FileOutputStream fos = null;
        File file = new File(savePath);
        try {
            // A data URI such as "data:image/png;base64,AAAA" is cut at the first comma, leaving
            // "AAAA". Any string containing "base64" is split this way, and one with no comma
            // throws an exception that ends up in onError.
            String pureBase64Encode = base64Data.contains("base64") ? base64Data.split(",")[1] : base64Data;
            byte[] bytes = android.util.Base64.decode(pureBase64Encode, android.util.Base64.DEFAULT);
            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.flush();
            fos.close();
            if (!TextUtils.isEmpty(softwareName)) {
                AiTagUtil.write(file, softwareName);
                AiTagUtil.insertImageWithExif(AppContextHolder.getContext(), file.getPath(), file.getName(), "image/jpeg", file.getName());
            } else {
                GalleryUtil.save(file);
            }
            // This is reached only after the write and the gallery step both succeed. Any
            // exception from them goes to onError instead, with its message, which may be null.
            callback.onResponse(file);
        } catch (Exception e) {
            callback.onError(e.getMessage());
            e.printStackTrace();
        } finally {
            // Covers an exception thrown before the close above, so the stream is not left open.
            IoUtil.closeQuietly(fos);
        }
    }

    public interface SaveCallback {
        void onError(String msg);

        void onResponse(File localFile);
    }
}
