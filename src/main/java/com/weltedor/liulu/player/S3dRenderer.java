/*
 * Draws either a still bitmap or a stream of frames arriving through a SurfaceTexture into an
 * offscreen framebuffer through S3DDraw, then draws that framebuffer's texture across the screen.
 * The renderMode in force when onSurfaceCreated runs decides whether the SurfaceTexture and the
 * Surface returned by getSurface are built. In bitmap mode, setBitmap or showTestPattern store a
 * pending bitmap and mark it dirty, and onDrawFrame uploads it on the GL thread. In surface mode,
 * onFrameAvailable sets a flag under the renderer's lock and requests a render. onDrawFrame then
 * latches the frame and, while s3dLib reports no faces, reads back pixels at most every 500 ms for
 * a background check whose checkResult feeds s3dLib.setInputType.
 */
package com.weltedor.liulu.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;
import android.view.WindowManager;

import com.galnetra.S3DLib.S3DDraw;
import com.galnetra.S3DLib.S3DLib;
import com.galnetra.S3DLib.b_2;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class S3dRenderer implements GLSurfaceView.Renderer, SurfaceTexture.OnFrameAvailableListener {

    public interface SurfaceReadyListener {
        void onSurfaceReady(int inputType);
    }

    private Context context = null;
    private GLSurfaceView glView = null;
    private S3DLib s3dLib = null;
    public S3DDraw s3dDraw = null;

    private Surface surface = null;
    private SurfaceTexture surfaceTexture = null;
    private MediaPlayerWrapper captureListener = null;
    private SurfaceReadyListener surfaceListener = null;
    /**
     * 4x4 matrix filled by getTransformMatrix each time onDrawFrame latches a new frame.
     */
    private float[] transformMatrix = new float[16];
    /**
     * Set by onFrameAvailable and cleared by onDrawFrame on the GL thread; both sides touch it
     * only inside synchronized(this).
     */
    private boolean frameAvailable = false;

    /**
     * Starts in bitmap mode; setRenderMode switches this and the GLSurfaceView's own render mode
     * together.
     */
    private int renderMode = RENDER_MODE_BITMAP;
    private static final int RENDER_MODE_BITMAP = 0;
    private static final int RENDER_MODE_SURFACE = 1;

    /**
     * Latest bitmap to show in bitmap mode; its size also drives the aspect fit in onDrawFrame.
     */
    private Bitmap pendingBitmap = null;
    /**
     * Tells onDrawFrame that the pending bitmap has not yet been uploaded to bitmapTextures.
     */
    private boolean bitmapDirty = false;

    private Thread checkThread = null;
    /**
     * Result of the latest BitmapCheckTask: 2 when OpenCVUtils.isStereoImage returned true,
     * otherwise 1; it starts at 1.
     */
    private int checkResult = 1;

    /**
     * Runs OpenCVUtils.isStereoImage on a background thread. It locks the bitmap, so setBitmap's
     * queued recycle, which locks the same object, waits for it, and bitmaps already recycled are
     * skipped.
     */
    public class BitmapCheckTask implements Runnable {
        Bitmap bitmap = null;

        public BitmapCheckTask(Bitmap bm) {
            bitmap = bm;
        }

        @Override
        public void run() {
            try {
                synchronized (bitmap) {
                    if (!bitmap.isRecycled()) {
                        if (OpenCVUtils.isStereoImage(bitmap))
                            checkResult = 2;
                        else
                            checkResult = 1;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // In surface mode the bitmap is a one-off readback copy made in onDrawFrame, so the
            // task recycles it once checked. In bitmap mode the bitmap is still pendingBitmap and
            // is left alive.
            if (renderMode == RENDER_MODE_SURFACE)
                bitmap.recycle();
        }
    }

    /**
     * Bitmap mode renders continuously because it gets no frame callbacks; surface mode redraws
     * only when onFrameAvailable calls requestRender. Other values change renderMode but leave the
     * view's mode as it was.
     */
    public void setRenderMode(int mode) {
        renderMode = mode;
        if (renderMode == RENDER_MODE_BITMAP) {
            glView.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
        } else if (renderMode == RENDER_MODE_SURFACE) {
            glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        }
    }

    /**
     * Each call starts a new thread; checkThread keeps only the latest one, and earlier threads
     * run on to completion.
     */
    public void startBitmapCheck(Bitmap bitmap) {
        checkThread = new Thread(new BitmapCheckTask(bitmap));
        checkThread.start();
    }

    public void setCaptureListener(MediaPlayerWrapper listener) {
        captureListener = listener;
    }

    public void setSurfaceListener(SurfaceReadyListener listener) {
        surfaceListener = listener;
    }

    public S3DLib getS3dLib() {
        return s3dLib;
    }

    public Surface getSurface() {
        return surface;
    }

    /**
     * Takes ownership of bm and recycles the previous bitmap on the GL thread once no check is
     * reading it. The texture upload waits for
     * onDrawFrame on the GL thread, where bitmapDirty triggers it.
     */
    public void setBitmap(Bitmap bm) {
        final Bitmap previous = pendingBitmap;

        pendingBitmap = bm;
        bitmapDirty = true;

        if (previous != null)
            glView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    synchronized (previous) {
                        previous.recycle();
                    }
                }
            });

        // A background check of the new bitmap starts only when s3dLib's input mode is 0.
        if (s3dLib.getInputMode() == 0)
            startBitmapCheck(pendingBitmap);
    }

    /**
     * Builds a black bitmap the size of the draw area from the latest onDrawFrame, with four
     * 150-pixel green bars alternating between the halves and centred vertically. For example, a
     * height of 1080 gives a start of (1080-600)/2 = 240, so the bars span y 240 to 840.
     */
    public void showTestPattern() {
        int viewWidth = drawWidth;
        int viewHeight = drawHeight;

        Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        int barHeight = 150;
        int contentHeight = barHeight * 4;
        int offsetY = (viewHeight - contentHeight) / 2;

        Paint blackPaint = new Paint();
        blackPaint.setColor(Color.BLACK);
        blackPaint.setStyle(Paint.Style.FILL);

        Paint greenPaint = new Paint();
        greenPaint.setColor(Color.GREEN);
        greenPaint.setStyle(Paint.Style.FILL);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawRect(new Rect(0, 0, viewWidth, viewHeight), blackPaint);

        int halfViewWidth = (viewWidth / 2);

        // four bars alternating between the left and right half
        int y = offsetY;
        canvas.drawRect(new Rect(0, y, halfViewWidth, y + barHeight), greenPaint);
        y += barHeight;
        canvas.drawRect(new Rect(halfViewWidth, y, viewWidth, y + barHeight), greenPaint);
        y += barHeight;
        canvas.drawRect(new Rect(0, y, halfViewWidth, y + barHeight), greenPaint);
        y += barHeight;
        canvas.drawRect(new Rect(halfViewWidth, y, viewWidth, y + barHeight), greenPaint);

        // Unlike setBitmap, this recycles the previous pending bitmap at once on the calling
        // thread.
        if (pendingBitmap != null) pendingBitmap.recycle();

        pendingBitmap = bitmap;
        bitmapDirty = true;
    }

    private int[] bitmapTextures = new int[1];

    private int[] cameraTextures = new int[1];

    /**
     * Framebuffer and its colour texture, passed to b_2.a with the new size in onSurfaceChanged;
     * onDrawFrame draws into fboIds[0] and then samples fboTextures[0].
     */
    private int[] fboIds = new int[1];
    private int[] fboTextures = new int[1];

    private long lastFrameTime = 0;
    /**
     * Millisecond times of the last latched frame and the last readback, used to keep readbacks
     * more than 500 ms apart.
     */
    private long lastCaptureTime = 0;

    /**
     * Area and offset for content inside the view, recomputed by the aspect fit on every frame.
     */
    private int drawWidth;
    private int drawHeight;
    private int offsetX, offsetY;

    /**
     * Builds the S3DLib and S3DDraw pair that all drawing goes through; s3dDraw is public, so
     * callers reach it directly.
     */
    public S3dRenderer(Context context, GLSurfaceView glView) {
        this.context = context;
        this.glView = glView;

        s3dLib = new S3DLib(context, glView);
        s3dDraw = new S3DDraw(context, s3dLib);

        b_2.a("S3DRenderer");
    }

    /**
     * Runs on the GL thread when a context is created. In surface mode it deletes the old camera
     * texture, wraps cameraTextures[0] in a new SurfaceTexture and Surface, and resets
     * frameAvailable. In bitmap mode it reports inputType 1 while no bitmap texture id exists yet,
     * and 0 otherwise. Programs are created before surfaceListener hears that the surface is
     * ready.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int inputType = 0;

        if (renderMode == RENDER_MODE_SURFACE) {
            GLES20.glDeleteTextures(1, cameraTextures, 0);
            b_2.a(cameraTextures, 1);

            surfaceTexture = new SurfaceTexture(cameraTextures[0]);
            surfaceTexture.setOnFrameAvailableListener(this);

            surface = new Surface(surfaceTexture);

            synchronized (this) {
                frameAvailable = false;
            }
        } else {
            if (bitmapTextures[0] == 0)
                inputType = 1;
        }

        s3dDraw.createPrograms();

        if (surfaceListener != null)
            surfaceListener.onSurfaceReady(inputType);

        b_2.a("onSurfaceCreated");
    }

    /**
     * Passes the new size to S3DDraw and s3dLib along with the display's current rotation, so a
     * rotation that resizes the surface is picked up here.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        b_2.a(width, height, fboIds, fboTextures);

        s3dDraw.setViewSize(width, height);
        s3dLib.setupTemplate(width, height);

        int rotation = ((WindowManager) (context.getSystemService(Context.WINDOW_SERVICE))).
                            getDefaultDisplay().getRotation();
        s3dLib.setOrientation(rotation);

        b_2.a("onSurfaceChanged");
    }

    /**
     * Each frame clears the screen, binds the offscreen framebuffer and clears it to dark grey,
     * and draws the current source into it with an aspect-fitted viewport. It then rebinds the
     * framebuffer that was bound on entry and draws the offscreen texture across the whole view.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        boolean wroteToFBO = true;
        boolean readFromFBO = false;

        // draw into the offscreen framebuffer first, then copy it to the screen
        int currentBuffer[] = new int[1];
        // Saves the binding on entry so the final pass restores it instead of assuming 0.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, currentBuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboIds[0]);
        GLES20.glClearColor(0.1f, 0.1f, 0.1f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        if (renderMode == RENDER_MODE_SURFACE) {
            boolean needCapture = false;
            // updateTexImage runs only when onFrameAvailable has flagged a new frame; a render
            // without one redraws the last latched image.
            synchronized (this) {
                if (frameAvailable) {
                    surfaceTexture.updateTexImage();
                    surfaceTexture.getTransformMatrix(transformMatrix);
                    frameAvailable = false;

                    needCapture = true;
                    lastFrameTime = System.currentTimeMillis();
                }
            }

            offsetX = 0;
            offsetY = 0;
            drawWidth = glView.getWidth();
            drawHeight = glView.getHeight();

            // fit the video's aspect ratio into the view
            if (s3dLib.getTestMod() == 0 && s3dLib.getPreviewMode() != 1) {

                int videoWidth = captureListener.getVideoWidth();
                int videoHeight = captureListener.getVideoHeight();

                // Example: a 1920x1080 video gives 1.78, and a 1080x1920 portrait view gives
                // 0.5625. The height then becomes 1080/1.78 = 607, with offsetY (1920-607)/2 =
                // 656.
                float vsWidth = videoWidth / (float) videoHeight;
                // Preview mode 2 replaces the video's ratio with s3dLib.getLcdDFix().
                if (s3dLib.getPreviewMode() == 2)
                    vsWidth = (float) s3dLib.getLcdDFix();

                float vrWidth = drawWidth / (float) drawHeight;

                // A ratio above 3 is treated as two pictures side by side, so only half the width
                // counts: 3840x1080 gives 3.56, then 1920/1080 = 1.78.
                if (vsWidth > 3) {
                    videoWidth = captureListener.getVideoWidth() / 2;
                    vsWidth = videoWidth / (float) videoHeight;
                }

                if (vsWidth > vrWidth) {
                    drawHeight = (int) (drawWidth / vsWidth);
                    offsetY = (glView.getHeight() - drawHeight) / 2;
                } else {
                    drawWidth = (int) (vsWidth * drawHeight);
                    offsetX = (glView.getWidth() - drawWidth) / 2;
                }
            }

            // grab the current frame now and then to re-check its layout
            if (needCapture && s3dLib.isNoFaces() && lastFrameTime - lastCaptureTime > 500) {
                // The readback draws with input type 2 into the framebuffer, copies the whole
                // view's pixels into a new bitmap and hands it to a check. The framebuffer is then
                // cleared, so the normal draw below starts fresh.
                s3dLib.setInputType(2);
                s3dDraw.setTexture(cameraTextures[0], GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
                s3dDraw.setViewport(offsetX, offsetY, drawWidth, drawHeight);
                s3dDraw.drawFrame(wroteToFBO);

                // Four bytes per RGBA pixel; a 1080x1920 view needs 8,294,400 bytes.
                ByteBuffer buf = ByteBuffer.allocateDirect(glView.getWidth() * glView.getHeight() * 4);
                buf.position(0);
                GLES20.glReadPixels(0, 0, glView.getWidth(), glView.getHeight(),
                        GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buf);

                Bitmap bitmap = Bitmap.createBitmap(glView.getWidth(), glView.getHeight(),
                        Bitmap.Config.ARGB_8888);
                bitmap.copyPixelsFromBuffer(buf);

                startBitmapCheck(bitmap);

                lastCaptureTime = lastFrameTime;

                GLES20.glClearColor(0.1f, 0.1f, 0.1f, 1.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

                // The check thread just started runs asynchronously, so checkResult here still
                // holds an earlier result.
                s3dLib.setInputType(checkResult);
            }

            // While s3dLib reports no faces, every surface-mode frame reapplies the latest check
            // result.
            if (s3dLib.isNoFaces())
                s3dLib.setInputType(checkResult);

            s3dDraw.setTexture(cameraTextures[0], GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
            s3dDraw.setViewport(offsetX, offsetY, drawWidth, drawHeight);
            s3dDraw.drawFrame(wroteToFBO);
        } else {
            // Upload happens only here on the GL thread. With a null pendingBitmap the old texture
            // is kept, and the dirty flag is cleared anyway.
            if (bitmapDirty) {
                if (pendingBitmap != null) {
                    GLES20.glDeleteTextures(1, bitmapTextures, 0);
                    b_2.a(bitmapTextures, pendingBitmap);
                }
                bitmapDirty = false;
            }

            offsetX = 0;
            offsetY = 0;
            drawWidth = glView.getWidth();
            drawHeight = glView.getHeight();

            // fit the bitmap's aspect ratio into the view
            if (pendingBitmap != null &&
                    s3dLib.getTestMod() == 0 && s3dLib.getPreviewMode() == 0) {

                int bmpWidth = pendingBitmap.getWidth();
                int bmpHeight = pendingBitmap.getHeight();

                float sWidth = bmpWidth / (float) bmpHeight;
                float vWidth = drawWidth / (float) drawHeight;

                if (sWidth > 2) {
                    bmpWidth = pendingBitmap.getWidth() / 2;
                    sWidth = bmpWidth / (float) bmpHeight;
                }

                if (sWidth > vWidth) {
                    drawHeight = (int) (drawWidth / sWidth);
                    offsetY = (glView.getHeight() - drawHeight) / 2;
                } else {
                    drawWidth = (int) (sWidth * drawHeight);
                    offsetX = (glView.getWidth() - drawWidth) / 2;
                }
            }

            s3dDraw.setTexture(bitmapTextures[0], GLES20.GL_TEXTURE_2D);
            s3dDraw.setViewport(offsetX, offsetY, drawWidth, drawHeight);
            s3dDraw.drawFrame(wroteToFBO);

            // In bitmap mode a no-faces state calls setNoFacesEnabled(false), then starts one
            // check of the pending bitmap.
            if (s3dLib.isNoFaces()) {
                s3dLib.setNoFacesEnabled(false);
                startBitmapCheck(pendingBitmap);
            }
        }

        // Final pass: restore the saved framebuffer and draw fboTextures[0] over the full view,
        // with drawFrame given false instead of true.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, currentBuffer[0]);
        s3dDraw.setTexture(fboTextures[0], GLES20.GL_TEXTURE_2D);
        s3dDraw.setViewport(0, 0, glView.getWidth(), glView.getHeight());
        s3dDraw.drawFrame(readFromFBO);

        b_2.a("onDrawFrame");
    }

    /**
     * SurfaceTexture calls this when a new frame is queued. The flag is set under the same lock
     * onDrawFrame uses, and requestRender wakes the when-dirty render loop.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (this) {
            glView.requestRender();
            frameAvailable = true;
        }
    }
}
