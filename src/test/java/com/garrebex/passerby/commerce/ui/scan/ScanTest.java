/*
 * Drives the QR scanner under Robolectric: scan() renders a URL as a QR code into a fake NV21
 * preview frame and feeds it to ScanActivity's camera. An accepted partner coupon URL must finish
 * the scanner and start a screen carrying the URL plus the saved token, which MainActivity then
 * loads; other URLs start nothing.
 */
package com.garrebex.passerby.commerce.ui.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.webkit.WebView;

import com.garrebex.passerby.commerce.R;
import com.garrebex.passerby.commerce.WithServer;
import com.garrebex.passerby.commerce.ui.main.MainActivity;
import com.garrebex.passerby.commerce.util.SharedPreferencesUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class ScanTest extends WithServer {

    private static final String CODE = "http://app.commerce.example/mobile/gongyi/index.php?mod=partner&ctl=coupon&act=use&code=42&from=lrjAppScan";

    @Test
    public void scannedPartnerCodeOpensItsPageInMain() throws Exception {
        SharedPreferencesUtil.saveString("token", "t1");
        ScanActivity scan = scan(CODE);
        assertTrue(scan.isFinishing());
        Intent intent = shadowOf(scan).getNextStartedActivity();
        assertEquals(CODE + "&token=t1", intent.getStringExtra("qrcodeUrl"));
        assertTrue(intent.getBooleanExtra("isFromScan", false));
        // Built from the scanner's own intent, so the web view check also covers the hand-off
        // between the two screens.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(CODE + "&token=t1", shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void otherCodeIsRejected() throws Exception {
        ScanActivity scan = scan("http://example.org/?from=elsewhere");
        assertEquals("该二维码无效", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(scan).getNextStartedActivity());
        // Keeps CODE's code and from values but not its host or path: again nothing is started.
        scan = scan("http://example.org/?code=42&from=lrjAppScan");
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    /** Opens the scanner, lets the device create its preview surface and feeds the camera one frame of the code. */
    private static ScanActivity scan(String text) throws Exception {
        ScanActivity scan = Robolectric.setupActivity(ScanActivity.class);
        SurfaceView preview = scan.findViewById(R.id.preview_view);
        // The fake holder never fires its callbacks by itself, so each one the activity registered
        // is called here.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        // 640x480 NV21: 307200 Y bytes, then 153600 interleaved V/U bytes, 460800 in all.
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        // 128 is neutral chroma; the Y bytes are overwritten below.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < 480; y++) {
            for (int x = 0; x < 640; x++) {
                // Y plane only: QR modules dark, everything else white, with the 400x400 code
                // sitting top-left.
                nv21[y * 640 + x] = (byte) (x < 400 && y < 400 && code.get(x, y) ? 0 : 255);
            }
        }
        // Feeds the frame to the preview callback the activity set on its camera.
        shadowOf(scan.camera).invokePreviewCallback(nv21);
        return scan;
    }
}
