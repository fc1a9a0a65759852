/*
 * Shows a camera preview on a surface and tries to read a QR code from every preview frame,
 * handing the first decoded text to ScanResultParser and then closing. The camera opens only when
 * both the surface exists and the activity is resumed. surfaceCreated stores the holder and opens
 * the camera, onResume reopens it only while a holder is still held, and onPause stops and
 * releases it. Frames keep arriving through onPreviewFrame until one of them decodes.
 */
package com.garrebex.passerby.commerce.ui.scan;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.garrebex.passerby.commerce.R;
import com.garrebex.passerby.commerce.ui.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.socks.library.KLog;

import java.io.IOException;

/**
 * 扫码界面：相机预览帧按二维码解码，结果交给 ScanResultParser
 */
public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Non-null only between openCamera and onPause; onPause checks for null, so pausing before the
     * surface exists does nothing.
     */
    Camera camera;
    private SurfaceHolder surfaceHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While the holder is null, opening is left to surfaceCreated, so the camera is never
        // opened without a surface to draw on.
        if (surfaceHolder != null) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (camera != null) {
            // The callback is removed first so no further frames reach onPreviewFrame while the
            // camera is stopped and released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            // Nulling the field lets the next onPause skip the release and the next openCamera
            // start fresh.
            camera = null;
        }
    }

    private void openCamera() {
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(surfaceHolder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (IOException e) {
            // A failure to attach the preview is only logged; the opened camera stays in the
            // field, so onPause still releases it.
            KLog.e(e.toString());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Reads the frame's first width×height bytes as luminance, cropped to the whole frame from
        // (0,0) and not mirrored. A 640×480 preview uses 307200 bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            // Clearing the callback before parsing stops later frames from decoding and parsing
            // the same code again while the activity finishes.
            camera.setPreviewCallback(null);
            new ScanResultParser(this).parser(text);
            finish();
        } catch (ReaderException e) {
            // 本帧无二维码，等待下一帧
        }
    }
}
