/*
 * Opens the first back-facing camera in onResume and closes it in onPause. Preview frames go one
 * at a time from the camera to a background decode thread. Each frame is requested with a one-shot
 * callback. The decode result returns to the UI thread. A failed decode requests the next frame,
 * and a success finishes the activity with the text. The camera opens only after it is open and
 * the preview surface exists. The surface callbacks and onResume each check the other's state
 * through hasSurface and camera.
 */
package com.zalsafen.pda.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.zalsafen.pda.phone.R;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 摄像头扫码: started for a result; the camera's preview frames are decoded with zxing until a
 * code is read. The code goes back as the String extra "result" with RESULT_OK. Cancel or back
 * returns RESULT_CANCELED without data.
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private static final String TAG = "MipcaActivityCapture";

    private SurfaceView preview_view;
    private TextView capture_hint;
    private Button capture_cancel;
    private Camera camera;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed. onResume starts the preview only when
     * the surface already exists.
     */
    private boolean hasSurface = false;
    /**
     * Guards against a second startPreview and tells closeCamera whether stopPreview is needed.
     */
    private boolean previewing = false;
    private boolean askedPermission = false;
    private int previewWidth, previewHeight;
    /**
     * Shared by every decode. It is used only on the decode thread and is reset after each
     * attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private HandlerThread decodeThread;
    private Handler decodeHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_capture);
        preview_view = (SurfaceView) findViewById(R.id.preview_view);
        capture_hint = (TextView) findViewById(R.id.capture_hint);
        capture_cancel = (Button) findViewById(R.id.capture_cancel);
        capture_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        preview_view.getHolder().addCallback(this);

        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // Limiting the formats to this set means the reader tries only these symbologies on each
        // frame.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.CODE_39, BarcodeFormat.CODE_93,
                BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.CODABAR, BarcodeFormat.QR_CODE,
                BarcodeFormat.DATA_MATRIX, BarcodeFormat.PDF_417));
        reader.setHints(hints);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new thread each time, because onPause quits the previous one.
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
        capture_hint.setText("将条码放入框内, 即可自动扫描");
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 询问一次; 允许后 onResume 再次执行并打开摄像头
            if (!askedPermission) {
                askedPermission = true;
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            }
            capture_hint.setText("无法打开摄像头");
            return;
        }
        try {
            // Stays -1 if no back camera is found, which leads to the throw below.
            int cameraId = -1;
            Camera.CameraInfo info = new Camera.CameraInfo();
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                // The break leaves info holding this camera's data, which setCameraOrientation
                // needs.
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    cameraId = i;
                    break;
                }
            }
            if (cameraId < 0) {
                throw new RuntimeException("no back camera");
            }
            camera = Camera.open(cameraId);
            setCameraOrientation(info);
            Camera.Parameters parameters = camera.getParameters();
            // Continuous focus is set only when the camera lists it. Otherwise the default focus
            // mode is kept.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
        } catch (Exception e) {
            // 没有摄像头或无权限: 只显示提示
            Log.w(TAG, "camera open failed", e);
            // Releases a camera that opened but then failed during setup.
            closeCamera();
            capture_hint.setText("无法打开摄像头");
            return;
        }
        // If the surface is not ready yet, surfaceCreated starts the preview later.
        if (hasSurface) {
            startPreview(preview_view.getHolder());
        }
    }

    @Override
    protected void onPause() {
        // The camera is closed before the decode thread stops, so no new frames are posted to it.
        closeCamera();
        decodeThread.quit();
        super.onPause();
    }

    private void setCameraOrientation(Camera.CameraInfo info) {
        int degrees = 0;
        switch (getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        // Adding 360 keeps the value non-negative. For example, sensor 90 on a display turned 90
        // gives (90-90+360)%360 = 0, and on an unturned display it gives 90.
        camera.setDisplayOrientation((info.orientation - degrees + 360) % 360);
    }

    private void startPreview(SurfaceHolder holder) {
        // Returns when the camera failed to open or the preview is already running. The other path
        // starts it later.
        if (camera == null || previewing) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            previewing = true;
            // The preview size is read here and used by every frame decode.
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            // Asks for exactly one frame. onPreviewFrame asks for the next one only after the
            // decode fails.
            camera.setOneShotPreviewCallback(this);
        } catch (Exception e) {
            Log.w(TAG, "camera preview failed", e);
            capture_hint.setText("无法打开摄像头");
        }
    }

    private void closeCamera() {
        if (camera != null) {
            try {
                // Clearing the callback first stops a frame from arriving while the camera is
                // released.
                camera.setOneShotPreviewCallback(null);
                if (previewing) {
                    camera.stopPreview();
                }
                camera.release();
            } catch (Exception e) {
            }
            // Cleared even if release threw, so later checks see the camera as closed.
            camera = null;
        }
        previewing = false;
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        // A frame may arrive after closeCamera. A null camera means the activity is pausing, so
        // the frame is dropped.
        if (data == null || camera == null) {
            return;
        }
        // The size is copied now so the background task decodes with the size this frame was taken
        // at.
        final int width = previewWidth;
        final int height = previewHeight;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, width, height);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (text != null) {
                            handleResult(text);
                        } else if (camera != null && previewing) {
                            camera.setOneShotPreviewCallback(MipcaActivityCapture.this);
                        }
                    }
                });
            }
        });
    }

    /**
     * Decodes the luminance (Y) plane of an NV21 preview frame. The frame is tried as it comes and
     * turned a quarter, since a bar code held level on a portrait screen lies upright in the
     * camera's landscape frame.
     */
    private String decode(byte[] data, int width, int height) {
        // Only the first width*height bytes, the Y plane, are read.
        String text = decodeLuminance(data, width, height);
        if (text == null) {
            byte[] rotated = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Moves pixel (x, y) to row x, column height-1-y, which turns the frame
                    // clockwise. For example, with width 4 and height 2, pixel (0, 0) goes to
                    // index 1.
                    rotated[x * height + height - 1 - y] = data[y * width + x];
                }
            }
            // Width and height swap for the turned frame.
            text = decodeLuminance(rotated, height, width);
        }
        return text;
    }

    private String decodeLuminance(byte[] data, int width, int height) {
        // Uses the whole frame, with no crop and no mirroring.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        try {
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Clears the reader's state from this attempt before the next frame uses it.
            reader.reset();
        }
    }

    private void handleResult(String text) {
        // Skips the result if the activity is already finishing, for example after Cancel was
        // pressed.
        if (isFinishing()) {
            return;
        }
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("result", text);
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A surface is counted only once. startPreview does nothing if the camera is not open yet.
        if (!hasSurface) {
            hasSurface = true;
            startPreview(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }
}
