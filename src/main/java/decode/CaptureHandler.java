package decode;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

import camera.CameraManager;
import camera.CaptureCallback;

/**
 * Runs the scan loop of a scanning screen: preview frames go to a decoding thread (ZXing); a frame
 * that holds no code asks for the next one, a decoded code goes to the screen.
 */
public final class CaptureHandler extends Handler {

    public static final int MSG_AUTO_FOCUS = 1;
    public static final int MSG_DECODE = 2;
    public static final int MSG_DECODE_SUCCEEDED = 3;
    public static final int MSG_DECODE_FAILED = 4;
    public static final int MSG_RESTART_PREVIEW = 5;
    public static final int MSG_QUIT = 6;

    private enum State { PREVIEW, SUCCESS, DONE }

    private final Activity activity;
    private final CaptureCallback callback;
    private final DecodeThread decodeThread;
    private State state;

    public CaptureHandler(Activity activity, CaptureCallback callback, Vector decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.callback = callback;
        decodeThread = new DecodeThread(this, decodeFormats, characterSet, point -> {
            if (callback.getViewfinderView() != null) {
                callback.getViewfinderView().addPossibleResultPoint(point);
            }
        });
        decodeThread.start();
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_AUTO_FOCUS:
                if (state == State.PREVIEW) {
                    CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
                }
                break;
            case MSG_RESTART_PREVIEW:
                restartPreviewAndDecode();
                break;
            case MSG_DECODE_SUCCEEDED:
                state = State.SUCCESS;
                callback.handleDecode((Result) message.obj, null);
                break;
            case MSG_DECODE_FAILED:
                state = State.PREVIEW;
                CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
                break;
            default:
                break;
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        Handler decoder = decodeThread.getHandler();
        if (decoder != null) {
            Message.obtain(decoder, MSG_QUIT).sendToTarget();
        }
        try {
            decodeThread.join(500L);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
            CameraManager.get().requestAutoFocus(this, MSG_AUTO_FOCUS);
            callback.drawViewfinder();
        }
    }

    Activity getActivity() {
        return activity;
    }

    /** The decoding thread with its own looper. */
    private static final class DecodeThread extends Thread {
        private final CaptureHandler captureHandler;
        private final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        private volatile Handler handler;
        private final Object lock = new Object();

        @SuppressWarnings("unchecked")
        DecodeThread(CaptureHandler captureHandler, Vector formats, String characterSet, ResultPointCallback pointCallback) {
            this.captureHandler = captureHandler;
            Collection<BarcodeFormat> decodeFormats;
            if (formats == null || formats.isEmpty()) {
                decodeFormats = EnumSet.of(BarcodeFormat.QR_CODE, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
                        BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39,
                        BarcodeFormat.DATA_MATRIX);
            } else {
                decodeFormats = (Collection<BarcodeFormat>) formats;
            }
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
            if (characterSet != null) {
                hints.put(DecodeHintType.CHARACTER_SET, characterSet);
            }
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, pointCallback);
        }

        Handler getHandler() {
            synchronized (lock) {
                while (handler == null) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        return null;
                    }
                }
            }
            return handler;
        }

        @Override
        public void run() {
            Looper.prepare();
            final MultiFormatReader reader = new MultiFormatReader();
            reader.setHints(hints);
            Handler h = new Handler(Looper.myLooper()) {
                @Override
                public void handleMessage(Message message) {
                    if (message.what == MSG_DECODE) {
                        decode(reader, (byte[]) message.obj, message.arg1, message.arg2);
                    } else if (message.what == MSG_QUIT) {
                        Looper myLooper = Looper.myLooper();
                        if (myLooper != null) {
                            myLooper.quit();
                        }
                    }
                }
            };
            synchronized (lock) {
                handler = h;
                lock.notifyAll();
            }
            Looper.loop();
        }

        private void decode(MultiFormatReader reader, byte[] data, int width, int height) {
            Result result = null;
            if (data != null) {
                PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
                try {
                    result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
                } catch (ReaderException ignored) {
                    // no code in this frame
                } finally {
                    reader.reset();
                }
            }
            if (result != null) {
                Message.obtain(captureHandler, MSG_DECODE_SUCCEEDED, result).sendToTarget();
            } else {
                Message.obtain(captureHandler, MSG_DECODE_FAILED).sendToTarget();
            }
        }
    }
}
