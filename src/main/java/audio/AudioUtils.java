package audio;

import android.media.MediaMetadataRetriever;

import java.io.File;

/**
 * Audio file helpers.
 */
public final class AudioUtils {

    private AudioUtils() {
    }

    /**
     * Length of an audio file in whole seconds (rounded up), 0 when the file is missing or
     * unreadable.
     */
    public static int getDuration(File file) {
        if (file == null || !file.exists() || file.length() == 0) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (ms == null) {
                return 0;
            }
            long millis = Long.parseLong(ms);
            return (int) ((millis + 999) / 1000);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
