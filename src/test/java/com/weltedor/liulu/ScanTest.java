/*
 * Checks that the scan screen turns a QR code into a result intent, whether the code arrives as a
 * camera preview frame or as an image picked from the album. Codes are produced with zxing's
 * QRCodeWriter, drawn either into the luminance plane of a frame or into a bitmap, then fed
 * through Robolectric's camera and activity-result shadows. The tests expect the screen to finish
 * with RESULT_OK in every case, carrying result_type 1 and the decoded text on success, or type 2
 * and empty text on failure.
 */
package com.weltedor.liulu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.weltedor.liulu.activity.MyScanActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J104: a QR code scanned from a camera frame or from an album image, decoded by zxing core; no
 * backend is needed.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    private static BitMatrix qr(String text, int size) throws Exception {
        // The UTF-8 character-set hint lets non-ASCII text survive encoding and decoding, as the
        // album case's text needs.
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size,
                java.util.Collections.singletonMap(com.google.zxing.EncodeHintType.CHARACTER_SET, "UTF-8"));
    }

    private static MyScanActivity open() {
        MyScanActivity scan = Robolectric.buildActivity(MyScanActivity.class).setup().get();
        // Idling the main looper lets the capture fragment attach and build its views before a
        // test looks for them.
        shadowOf(Looper.getMainLooper()).idle();
        return scan;
    }

    /** Picks an image in the album as the system picker would hand it back. */
    private static void pick(MyScanActivity scan, Bitmap image) throws Exception {
        File file = new File(scan.getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The image is written as a PNG file, so the screen has to load and decode it from the
            // returned Uri.
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Takes the intent the album tap started for a result; it must be a pick action, or the
        // screen opened something else.
        ShadowActivity.IntentForResult picker = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        shadowOf(scan).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static void tapAlbum(MyScanActivity scan) {
        // The album control is found by its text, so this depends on the label shown on the
        // screen.
        GoodsTest.withText(scan.getWindow().getDecorView(), "相册").performClick();
    }

    // J104: a camera frame holding a code; then an album image holding one
    @Test
    public void codeFromCameraAndFromAlbum() throws Exception {
        MyScanActivity scan = open();
        CaptureFragment capture = (CaptureFragment) scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        SurfaceView preview = (SurfaceView) ((android.view.ViewGroup) capture.getView()).getChildAt(0);
        // The fake surface never fires its own callbacks; calling surfaceCreated on each one makes
        // the fragment react as it would to a real surface, which the camera read below needs.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // The fragment's camera is private, so it is read by reflection to get both its preview
        // size and its shadow.
        Field field = CaptureFragment.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(capture);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // luminance plane (Y) of an NV21 frame: white with the code in the middle
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 255);
        // The code is as large as the shorter side, centred horizontally and drawn from the top
        // row; a 640 by 480 preview gives side 480 and left (640 - 480) / 2 = 80.
        int side = Math.min(size.width, size.height);
        BitMatrix code = qr("https://shop.example/scan?id=21", side);
        int left = (size.width - side) / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                // Dark modules are written as luma 0 on the white background, row by row across
                // the full frame width.
                if (code.get(x, y)) frame[y * size.width + left + x] = 0;
            }
        }
        // Delivering the frame to the preview callback starts decoding; the assertions that follow
        // expect it to finish before this call returns.
        shadowOf(camera).invokePreviewCallback(frame);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals(1, shadowOf(scan).getResultIntent().getIntExtra("result_type", 0));
        assertEquals("https://shop.example/scan?id=21", shadowOf(scan).getResultIntent().getStringExtra("result_string"));
        assertTrue(scan.isFinishing());

        MyScanActivity album = open();
        tapAlbum(album);
        BitMatrix text = qr("扫码 21", 300);
        // The bitmap matches the 300 by 300 matrix exactly, one pixel per matrix cell, opaque
        // black or white.
        Bitmap image = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) image.setPixel(x, y, text.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        }
        pick(album, image);
        assertEquals(1, shadowOf(album).getResultIntent().getIntExtra("result_type", 0));
        assertEquals("扫码 21", shadowOf(album).getResultIntent().getStringExtra("result_string"));
    }

    // an album image without a code comes back as a failure (type 2, empty text), still RESULT_OK
    @Test
    public void imageWithoutCodeFails() throws Exception {
        MyScanActivity scan = open();
        tapAlbum(scan);
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        // An all-white image holds no code, so decoding it must fail.
        blank.eraseColor(0xFFFFFFFF);
        pick(scan, blank);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals(2, shadowOf(scan).getResultIntent().getIntExtra("result_type", 0));
        assertEquals("", shadowOf(scan).getResultIntent().getStringExtra("result_string"));
    }
}
