// The S3D library's own missing DetectEyes: follows the viewer's eyes with the front camera's face detector and passes them to S3DLib.
package com.galnetra.S3DLib;

import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Display;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * start() opens the front camera and previews it into cameraView (or, without one, into a
 * texture of its own), and the platform face detector reports faces on the thread that called
 * start(). For the best face, the eye positions (in display pixels) go to S3DLib, and to
 * detectView in its own pixels; with no face S3DLib is told there is none. The listener hears
 * whether eyes are found each time that changes. With no front camera, nothing opens and the
 * listener hears false. stop() closes the camera.
 */
public class DetectEyes implements Camera.FaceDetectionListener, TextureView.SurfaceTextureListener {

    /**
     * a(true) when eyes are found, a(false) when they are lost.
     */
    public interface f_2 {
        void a(Boolean found);
    }

    private final TextureView cameraView;
    private final Display display;
    private final DetectView detectView;
    private final S3DLib s3dLib;
    private f_2 listener;

    private Camera camera;
    private SurfaceTexture ownTexture;
    private boolean previewing = false;
    private boolean detecting = false;
    private int displayOrientation;
    private Boolean lastFound;

    /**
     * cameraView and detectView may be null. The activity is the screen that owns the camera
     * while detection runs; it is not kept.
     */
    public DetectEyes(TextureView cameraView, Display display, Activity activity, DetectView detectView, S3DLib s3dLib) {
        this.cameraView = cameraView;
        this.display = display;
        this.detectView = detectView;
        this.s3dLib = s3dLib;
        if (cameraView != null) {
            cameraView.setSurfaceTextureListener(this);
        }
    }

    public void setOnEyesViewListener(f_2 listener) {
        this.listener = listener;
    }

    /**
     * Does nothing while the camera is already open. A camera that cannot be opened throws
     * RuntimeException, as Camera.open does.
     */
    public void start() {
        if (camera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        int frontId = -1;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                frontId = i;
                break;
            }
        }
        if (frontId < 0) {
            report(false);
            return;
        }
        camera = Camera.open(frontId);
        // The front camera is mirrored, so the rotation is turned back the other way.
        int degrees = rotationDegrees(display.getRotation());
        displayOrientation = (360 - (info.orientation + degrees) % 360) % 360;
        camera.setDisplayOrientation(displayOrientation);
        camera.setFaceDetectionListener(this);
        if (cameraView == null) {
            ownTexture = new SurfaceTexture(0);
            startPreview(ownTexture);
        } else if (cameraView.isAvailable()) {
            startPreview(cameraView.getSurfaceTexture());
        }
        // Otherwise the preview starts in onSurfaceTextureAvailable.
    }

    public void stop() {
        if (camera == null) {
            return;
        }
        if (detecting) {
            camera.stopFaceDetection();
            detecting = false;
        }
        if (previewing) {
            camera.stopPreview();
            previewing = false;
        }
        camera.setFaceDetectionListener(null);
        camera.release();
        camera = null;
        if (ownTexture != null) {
            ownTexture.release();
            ownTexture = null;
        }
        lastFound = null;
        if (detectView != null) {
            detectView.setEyes(null, null);
        }
    }

    private void startPreview(SurfaceTexture texture) {
        try {
            camera.setPreviewTexture(texture);
        } catch (IOException e) {
            stop();
            throw new RuntimeException("camera preview failed", e);
        }
        camera.startPreview();
        previewing = true;
        // Devices without a face detector report a maximum of 0 faces; detection then never runs.
        if (camera.getParameters().getMaxNumDetectedFaces() > 0) {
            camera.startFaceDetection();
            detecting = true;
        }
    }

    @Override
    public void onFaceDetection(Camera.Face[] faces, Camera camera) {
        Camera.Face best = null;
        if (faces != null) {
            for (Camera.Face face : faces) {
                if (face.leftEye != null && face.rightEye != null && (best == null || face.score > best.score)) {
                    best = face;
                }
            }
        }
        if (best == null) {
            s3dLib.setNoFaces();
            if (detectView != null) {
                detectView.setEyes(null, null);
            }
            report(false);
            return;
        }
        Point size = new Point();
        display.getSize(size);
        PointF left = toView(best.leftEye, size.x, size.y);
        PointF right = toView(best.rightEye, size.x, size.y);
        s3dLib.setEyeValue((int) left.x, (int) left.y, (int) right.x, (int) right.y);
        int distance = (int) Math.hypot(right.x - left.x, right.y - left.y);
        s3dLib.setEyeDAndCenter(distance, (int) ((left.x + right.x) / 2), (int) ((left.y + right.y) / 2));
        if (detectView != null) {
            detectView.setEyes(toView(best.leftEye, detectView.getWidth(), detectView.getHeight()),
                    toView(best.rightEye, detectView.getWidth(), detectView.getHeight()));
        }
        report(true);
    }

    /**
     * Maps a point of the camera's -1000..1000 face space to a width x height area the way the
     * preview shows it: mirrored, rotated by the display orientation, then scaled.
     */
    private PointF toView(Point point, int width, int height) {
        Matrix matrix = new Matrix();
        matrix.setScale(-1, 1);
        matrix.postRotate(displayOrientation);
        matrix.postScale(width / 2000f, height / 2000f);
        matrix.postTranslate(width / 2f, height / 2f);
        float[] xy = {point.x, point.y};
        matrix.mapPoints(xy);
        return new PointF(xy[0], xy[1]);
    }

    private void report(boolean found) {
        if (lastFound != null && lastFound == found) {
            return;
        }
        lastFound = found;
        if (listener != null) {
            listener.a(found);
        }
    }

    private static int rotationDegrees(int rotation) {
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (camera != null && !previewing) {
            startPreview(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        stop();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
