package cutout;

import android.os.Build;
import android.view.WindowManager;

/**
 * Display-cutout (notch) handling of window attributes.
 */
public abstract class CutoutUtil {

    /**
     * Sets layoutInDisplayCutoutMode (API 28+; ignored on older systems, which have no cutout
     * support). Returns whether it was applied.
     */
    public static boolean setCutoutMode(WindowManager.LayoutParams attributes, int mode) {
        if (attributes == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        attributes.layoutInDisplayCutoutMode = mode;
        return true;
    }
}
