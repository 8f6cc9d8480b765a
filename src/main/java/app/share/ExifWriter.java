/*
 * Writes a text comment into an image file's EXIF UserComment tag, either on the calling thread or
 * as a background task with a result callback. Both entry points check that the file exists and is
 * non-empty, and that the comment is non-empty, before opening the file.
 */
package app.share;

import androidx.exifinterface.media.ExifInterface;

import app.callback.Callback2;
import com.baidu.homework.common.work.PriorityWork;
import com.baidu.homework.common.work.TaskExecutor;

import java.io.File;
import java.io.IOException;

public final class ExifWriter {

    public static final ExifWriter instance = new ExifWriter();

    private ExifWriter() {
    }

    public static final void writeWith(ExifWriter writer, File file, String data) throws IOException {
        writer.writeExifComment(file, data);
    }

    /**
     * The callback gets FALSE at once when a precondition fails. It gets TRUE after the background
     * write has run, even if that write threw, because errors are swallowed there.
     */
    public static final void saveUserCommentAsync(final File file, final String comment, final Callback2 callback) {
        if (file != null && comment != null && comment.length() != 0 && file.exists() && file.length() > 0) {
            TaskExecutor.executeThenPost(new PriorityWork() {
                @Override
                public void work() {
                    try {
                        writeWith(instance, file, comment);
                    } catch (Throwable ignore) {
                    }
                }

            }, new PriorityWork() {
                @Override
                public void work() {
                    if (callback != null) {
                        callback.callback(Boolean.TRUE);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.callback(Boolean.FALSE);
            }
        }
    }

    /**
     * Same checks, but with no callback; errors are printed and not rethrown.
     */
    public static final void saveUserComment(File file, String comment) {
        try {
            if (file != null && comment != null && comment.length() != 0 && file.exists() && file.length() > 0L) {
                instance.writeExifComment(file, comment);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    private final void writeExifComment(File file, String data) throws IOException {
        ExifInterface exif = new ExifInterface(file.getPath());
        StringBuilder sb = new StringBuilder();
        sb.append("");
        sb.append(data);
        exif.setAttribute(ExifInterface.TAG_USER_COMMENT, sb.toString());
        // saveAttributes rewrites the image file with the new tag; an unsupported format or an I/O
        // failure surfaces to the caller as IOException.
        exif.saveAttributes();
    }
}
