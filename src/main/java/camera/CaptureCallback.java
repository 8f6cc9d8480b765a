package camera;

import android.graphics.Bitmap;
import android.os.Handler;

import com.elnerix.exercise.scan.view.ViewfinderView;
import com.google.zxing.Result;

/**
 * The scanning screen, as the capture loop sees it.
 */
public interface CaptureCallback {
    /** The handler that receives decode results (the capture handler). */
    Handler getHandler();

    ViewfinderView getViewfinderView();

    void drawViewfinder();

    /** A code was read; barcode is a picture of it, or null. */
    void handleDecode(Result rawResult, Bitmap barcode);
}
