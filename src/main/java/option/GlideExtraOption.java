package option;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;

/**
 * Default request options for small heaps: decode without alpha (RGB_565), which halves the
 * memory of each bitmap. Meant for GlideBuilder.setDefaultRequestOptions.
 */
public class GlideExtraOption extends RequestOptions {

    /** Heaps below this size (bytes) use the lighter format. */
    private static final long SMALL_HEAP = 128L * 1024 * 1024;

    public GlideExtraOption() {
        format(DecodeFormat.PREFER_RGB_565);
    }

    /** True on devices whose app heap is small. */
    public static boolean isEnabled() {
        return Runtime.getRuntime().maxMemory() < SMALL_HEAP;
    }
}
