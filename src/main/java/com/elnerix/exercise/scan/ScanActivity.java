/*
 * Shows a full-screen camera preview and returns the first decoded barcode text to the caller as
 * the activity result. Camera setup waits for the preview surface. onResume opens the camera at
 * once if a surface already exists; otherwise it registers for surfaceCreated. onPause stops the
 * decode handler and closes the camera. The CaptureHandler built in initCamera drives decoding and
 * calls back into handleDecode and drawViewfinder. The label on the ViewfinderView comes from the
 * launching intent.
 */
package com.elnerix.exercise.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baidu.homework.activity.base.ZybBaseActivity;
import com.google.zxing.Result;
import com.elnerix.exercise.scan.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

import app.stats.EventTracker;

import app.resource.LayoutIds;
import app.resource.ViewIds;

import camera.CameraManager;
import camera.CaptureCallback;

import decode.CaptureHandler;
import decode.InactivityTimer;

/**
 * Camera barcode scanner; returns the decoded text as SCAN_RESULT.
 */
public class ScanActivity extends ZybBaseActivity implements SurfaceHolder.Callback, CaptureCallback {
    public static final String LABEL_TEXT = "LABEL_TEXT";
    protected ViewfinderView viewfinderView;
    /**
     * Set in surfaceCreated and cleared in surfaceDestroyed. onResume reads it to choose between
     * opening the camera now and waiting for the surface callback.
     */
    protected boolean hasSurface;
    /**
     * Passed unchanged, together with characterSet, to the CaptureHandler constructor. onResume
     * resets both to null.
     */
    protected Vector decodeFormats;
    protected String characterSet;
    protected InactivityTimer inactivityTimer;
    protected ImageView backButton;

    private int referSource;
    protected boolean resumed;
    /**
     * Created lazily in initCamera and exposed through getHandler. onPause quits it and sets it to
     * null, so the next initCamera builds a fresh one.
     */
    protected CaptureHandler captureHandler;

    /**
     * The refer value decides how initViews shows the label; 102 shows an interim hint first.
     */
    public static Intent createIntent(Context context, String label, int referSource) {
        Intent intent = new Intent(context, ScanActivity.class);
        intent.putExtra(LABEL_TEXT, label);
        intent.putExtra("refer", referSource);
        return intent;
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            SurfaceView surfaceView = findViewById(ViewIds.scanner_view);
            // If openDriver or getPreviewSize throws an IOException or RuntimeException,
            // showCameraError ends the activity.
            CameraManager.get().openDriver(surfaceHolder);
            Camera.Size size = CameraManager.get().getPreviewSize();
            if (surfaceView.getLayoutParams() instanceof ConstraintLayout.LayoutParams && size != null) {
                ConstraintLayout.LayoutParams layoutParams =
                        (ConstraintLayout.LayoutParams) surfaceView.getLayoutParams();
                int width = size.width;
                int height = size.height;
                // Portrait ratio: the shorter side first
                if (width >= height) {
                    width = size.height;
                    height = size.width;
                }
                // The "H," prefix makes ConstraintLayout compute the height from the width using
                // this ratio.
                layoutParams.dimensionRatio = "H," + width + ":" + height;
                surfaceView.setLayoutParams(layoutParams);
            }
            // The null check keeps a single handler across repeated initCamera calls until onPause
            // discards it.
            if (captureHandler == null) {
                captureHandler = new CaptureHandler(this, this, decodeFormats, characterSet);
            }
        } catch (IOException ioe) {
            showCameraError();
        } catch (RuntimeException e) {
            showCameraError();
        }
    }

    private void showCameraError() {
        Toast.makeText(this, "相机打开失败，请检查相机权限或稍后重试", Toast.LENGTH_LONG).show();
        // Finishing without setResult leaves the caller with Android's default cancelled result.
        finish();
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        String labelText = rawResult.getText();
        // Empty decoded text still reports RESULT_OK but with no data intent, so callers must
        // handle a null intent.
        if (TextUtils.isEmpty(labelText)) {
            EventTracker.trackEventWithParam("scan_success", "scan_item", "");
            setResult(Activity.RESULT_OK, null);
        } else {
            EventTracker.trackEventWithParam("scan_success", "scan_item", labelText);
            Intent intent = new Intent();
            intent.putExtra("SCAN_RESULT", labelText);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean hasCustomTitleBar() {
        return true;
    }

    @Override
    public Handler getHandler() {
        return captureHandler;
    }

    public int getLayoutId() {
        return LayoutIds.activity_scan;
    }

    public void initViews() {
        viewfinderView = findViewById(ViewIds.viewfinder_content);
        // A missing refer extra defaults to 101, which takes the plain label path below.
        referSource = getIntent().getIntExtra("refer", 101);
        // Without a LABEL_TEXT extra, the view keeps the label from its layout attributes.
        if (getIntent().hasExtra(LABEL_TEXT)) {
            // For 102 the fixed hint shows first. After 3000 ms it is replaced by the intent's
            // label, unless the activity is finishing by then.
            if (referSource == 102) {
                viewfinderView.setLabelText("扫码打开URL地址");
                viewfinderView.postDelayed(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    viewfinderView.setLabelText(getIntent().getStringExtra(LABEL_TEXT));
                }, 3000);
            } else
                viewfinderView.setLabelText(getIntent().getStringExtra(LABEL_TEXT));
        }

        backButton = findViewById(ViewIds.scanner_toolbar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is set on the window before super.onCreate and setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        // Must run before CameraManager.get() is first called, which happens in onResume or
        // surfaceCreated after onCreate returns.
        CameraManager.init(getApplication());
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
        EventTracker.trackEvent("scan_show");
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (captureHandler != null) {
            // The handler is stopped and dropped before the camera driver is closed.
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = findViewById(ViewIds.scanner_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // Older Android versions need push buffers for a camera preview surface; newer
            // versions ignore this setting.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        resumed = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The guard ignores a creation callback while the surface is already marked present.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Clearing this makes the next onResume wait for a new surface rather than use the
        // destroyed one.
        hasSurface = false;
    }
}
