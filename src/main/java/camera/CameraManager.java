package camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * The back camera for code scanning: opens it on a preview surface (portrait), hands preview frames
 * to a decoder and keeps it focusing.
 */
public final class CameraManager {

    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;
    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private Camera.Size previewSize;
    private boolean previewing;
    private Handler previewHandler;
    private int previewMessage;
    private Handler autoFocusHandler;
    private int autoFocusMessage;

    private final Camera.PreviewCallback previewCallback = (data, cam) -> {
        Handler handler = previewHandler;
        if (handler != null && previewSize != null) {
            handler.obtainMessage(previewMessage, previewSize.width, previewSize.height, data).sendToTarget();
            previewHandler = null;
        }
    };

    private final Camera.AutoFocusCallback autoFocusCallback = (success, cam) -> {
        Handler handler = autoFocusHandler;
        if (handler != null) {
            handler.sendMessageDelayed(handler.obtainMessage(autoFocusMessage, success), AUTO_FOCUS_INTERVAL_MS);
            autoFocusHandler = null;
        }
    };

    private CameraManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context);
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            previewSize = pickPreviewSize(parameters.getSupportedPreviewSizes());
            if (previewSize != null) {
                parameters.setPreviewSize(previewSize.width, previewSize.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(parameters);
            previewSize = camera.getParameters().getPreviewSize();
        }
    }

    /** The supported size closest to the screen's shape, not larger than it. */
    private Camera.Size pickPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenLong = Math.max(dm.widthPixels, dm.heightPixels);
        int screenShort = Math.min(dm.widthPixels, dm.heightPixels);
        float ratio = screenLong / (float) Math.max(1, screenShort);
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size s : sizes) {
            int l = Math.max(s.width, s.height);
            int sh = Math.min(s.width, s.height);
            if (l > screenLong * 2) {
                continue;
            }
            float diff = Math.abs(l / (float) Math.max(1, sh) - ratio) * 1000 + Math.abs(l - screenLong) / 1000f;
            if (diff < bestDiff) {
                bestDiff = diff;
                best = s;
            }
        }
        return best != null ? best : sizes.get(0);
    }

    public Camera.Size getPreviewSize() {
        return previewSize;
    }

    public void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
            previewSize = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            autoFocusHandler = null;
            previewing = false;
        }
    }

    /** The next preview frame goes to handler as message (arg1 width, arg2 height, obj bytes). */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusHandler = handler;
            autoFocusMessage = message;
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (RuntimeException e) {
                // focusing is not supported; frames are decoded anyway
                autoFocusHandler = null;
            }
        }
    }

    /**
     * The frame's luminance, turned upright (the camera delivers landscape frames), cropped to the
     * framing square's share of the frame.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        byte[] rotated = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                rotated[x * height + height - y - 1] = data[x + y * width];
            }
        }
        int w = height;
        int h = width;
        int side = Math.min(w, h) * 5 / 8;
        int left = (w - side) / 2;
        int top = (h - side) / 2;
        return new PlanarYUVLuminanceSource(rotated, w, h, left, top, side, side, false);
    }

    Point getScreenSize() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return new Point(dm.widthPixels, dm.heightPixels);
    }
}
