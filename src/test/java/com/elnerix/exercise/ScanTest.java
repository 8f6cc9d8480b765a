package com.elnerix.exercise;

import static com.elnerix.exercise.ProgramStart.idle;
import static com.elnerix.exercise.ProgramStart.server;
import static com.elnerix.exercise.ProgramStart.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.homework.debug.DebugNewActivity;
import com.elnerix.exercise.activity.web.ZybWebActivity;
import com.elnerix.exercise.scan.ScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.syronix.page.activity.BaseCacheHybridActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The debug page's "scan": without camera permission it asks first; with it the scanner reads a QR code and opens its link. */
public class ScanTest extends WithServer {

    @Test
    public void scanAsksForTheCameraThenOpensTheScannedLink() throws Exception {
        Activity engine = ProgramStart.startToEngine("13800007001");
        BaseCacheHybridActivity page = (BaseCacheHybridActivity) start(ZybWebActivity.createIntent(engine, server.baseUrl() + "/h5/s.html"));
        page.getWebView().handleAction("qsxl_openDebug", "{}", "cb1");
        idle();
        DebugNewActivity debug = (DebugNewActivity) start(shadowOf(page).getNextStartedActivity());

        // No camera permission: the app explains first; "cancel" starts nothing.
        row(debug.getWindow().getDecorView(), "扫一扫").performClick();
        idle();
        View ask = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        row(ask, "开启相机权限");
        row(ask, "取消").performClick();
        idle();
        assertNull(shadowOf(debug).getNextStartedActivity());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        row(debug.getWindow().getDecorView(), "扫一扫").performClick();
        Intent scanIntent = shadowOf(debug).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scanIntent.getComponent().getClassName());
        ScanActivity scan = (ScanActivity) start(scanIntent);
        // The system creates the preview surface; the camera's next frame shows a QR code.
        SurfaceHolder holder = scan.<SurfaceView>findViewById(app.resource.ViewIds.scanner_view).getHolder();
        scan.surfaceCreated(holder);
        java.lang.reflect.Field field = camera.CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera cam = (Camera) field.get(camera.CameraManager.get());
        Camera.Size size = cam.getParameters().getPreviewSize();
        String link = server.baseUrl() + "/h5/scanned.html";
        shadowOf(cam).invokePreviewCallback(frame(link, size.width, size.height));
        ProgramStart.until(scan::isFinishing);
        assertEquals(link, shadowOf(scan).getResultIntent().getStringExtra("SCAN_RESULT"));
        shadowOf(debug).receiveResult(scanIntent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        Intent web = shadowOf(debug).getNextStartedActivity();
        assertEquals(ZybWebActivity.class.getName(), web.getComponent().getClassName());
    }

    /** A camera frame's luminance: white, with the QR code of text in its middle. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        int side = Math.min(width, height) / 2;
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] data = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(data, (byte) 255);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (qr.get(x, y)) {
                    data[(top + y) * width + left + x] = 0;
                }
            }
        }
        return data;
    }

    /** The view showing text; inside a list, its row. */
    private static View row(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = row(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return root instanceof RecyclerView ? ((ViewGroup) root).getChildAt(i) : found;
            }
        }
        return null;
    }
}
