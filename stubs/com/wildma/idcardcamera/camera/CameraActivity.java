// Stand-in for IDCardCamera 1.0.x (com.wildma.idcardcamera.camera.CameraActivity): camera screen that shoots one side of an ID card and returns the photo's path.
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraActivity extends Activity implements SurfaceHolder.Callback {
    public static final int TYPE_IDCARD_FRONT = 1;
    public static final int TYPE_IDCARD_BACK = 2;
    public static final int REQUEST_CODE = 0x11;
    public static final int RESULT_CODE = 0x12;
    public static final String TAKE_TYPE = "take_type";
    public static final String IMAGE_PATH = "image_path";

    private int type;
    private SurfaceView surfaceView;
    private boolean hasSurface;
    private Camera camera;

    /** toCameraActivity(activity, type): type 1 is the front of the card, 2 the back. */
    public static void a(Activity activity, int type) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(TAKE_TYPE, type);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** getImagePath(data) */
    public static String a(Intent data) {
        if (data != null) {
            return data.getStringExtra(IMAGE_PATH);
        }
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra(TAKE_TYPE, TYPE_IDCARD_FRONT);
        // Only the preview and a shutter button are shown; the library's screen draws a
        // card-shaped frame over the preview and lets the user crop and confirm the shot before it
        // returns.
        FrameLayout root = new FrameLayout(this);
        surfaceView = new SurfaceView(this);
        root.addView(surfaceView, new FrameLayout.LayoutParams(-1, -1));
        ImageButton shutter = new ImageButton(this);
        shutter.setImageResource(android.R.drawable.ic_menu_camera);
        shutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
            }
        });
        root.addView(shutter, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(root);
        surfaceView.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        camera = Camera.open();
        if (hasSurface) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    private void startPreview() {
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
        } catch (IOException e) {
            Log.e("CameraActivity", "preview display", e);
        }
        camera.startPreview();
    }

    private void takePhoto() {
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera shot) {
                // The camera's JPEG is saved uncropped in the cache directory under one fixed name
                // per side, so a new shot of the same side replaces the last; the library crops
                // the photo to the card frame first.
                File file = new File(getCacheDir(), type == TYPE_IDCARD_BACK ? "idCardBack.jpg" : "idCardFront.jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    Log.e("CameraActivity", "photo not saved", e);
                    // When the save fails, the screen stays open and no result is set.
                    return;
                }
                Intent result = new Intent();
                result.putExtra(IMAGE_PATH, file.getAbsolutePath());
                setResult(RESULT_CODE, result);
                finish();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (camera != null) {
            startPreview();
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
