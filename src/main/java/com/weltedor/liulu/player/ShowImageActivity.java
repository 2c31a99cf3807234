/*
 * Shows one still image, or steps through a list of them, on the stereo renderer inherited from
 * the player screen. start or startList packs the items into the launching Intent. onCreate reads
 * them back, starts a background handler thread, builds the GL view and renderer, then requests
 * the current image. Each request goes to that thread, which either decodes a local file with its
 * EXIF rotation applied or submits a Glide download whose listener delivers the result. Both
 * routes end in showBitmap, which hands the bitmap to the renderer and dismisses the loading
 * indicator, and horizontal swipes move the list index and repeat the request.
 */
package com.weltedor.liulu.player;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestOptions;
import com.weltedor.liulu.R;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ShowImageActivity extends PlayerActivity {
    Bitmap currentBitmap;

    /**
     * Background thread whose looper runs handler2, so file decoding and Glide submission stay off
     * the main thread; readIntent creates it before any loadCurrentImage call.
     */
    HandlerThread handlerThread;
    Handler handler2;
    private RecycleHandler recycleHandler = new RecycleHandler(this);

    /**
     * Hands currentBitmap to the renderer if one is held; RecycleHandler calls this for message
     * code 1.
     */
    private void recycleBitmap() {
        if (currentBitmap != null)
            playerSession.setBitmap(currentBitmap);
    }

    /**
     * URLs whose download has succeeded at least once; loadCurrentImage skips the loading
     * indicator for these. Caching is turned off on each request, so the image is fetched again,
     * just without the indicator. onDestroy clears the set.
     */
    Set<String> loadedUrls = new HashSet<>();

    /**
     * Queues a load of currentVideo on handler2. When both are set, the local path wins over the
     * URL: message 0 means decode a file and message 1 means download. Does nothing while
     * currentVideo is null.
     */
    private void loadCurrentImage() {
        if (currentVideo == null)
            return;

        String path = currentVideo.getPath(), url = currentVideo.getSubtitle();

        // Drops any decode or download request still waiting, so after several quick swipes only
        // the latest image is processed.
        handler2.removeCallbacksAndMessages(null);
        Message message = handler2.obtainMessage();
        // If path and url are both null, the message keeps what 0 and obj null.
        // decodeRotatedBitmap(null) then returns null, and showBitmap only dismisses the loading
        // indicator.
        if (path != null) {
            message.what = 0;
            message.obj = path;
        } else if (url != null) {
            if (!loadedUrls.contains(url))
                showLoading();
            message.what = 1;
            message.obj = url;
        }

        handler2.sendMessage(message);
    }

    /**
     * Handler on the thread that creates the activity. It holds the activity weakly so a queued
     * message does not keep a finished activity alive, and message 1 asks it to send the held
     * bitmap to the renderer again.
     */
    private static class RecycleHandler extends Handler {
        private final WeakReference<ShowImageActivity> activityRef;

        public RecycleHandler(ShowImageActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                ShowImageActivity activity = activityRef.get();
                activity.recycleBitmap();
            }
        }
    }

    /**
     * Runs on every image change: the title is refreshed first, then the image load is queued.
     */
    private void refreshImage() {
        updateTitle();
        loadCurrentImage();
    }

    /**
     * Launches the viewer for a single image. The remote URL is stored in the item's subtitle and
     * the local path in its path, which is where loadCurrentImage looks for them. No
     * "intent_position" extra is added, so readIntent takes the single-item branch.
     */
    public static void start(Activity activity, String url, String path, String title) {
        Intent intent = new Intent(activity, ShowImageActivity.class);

        VideoItem videoItem = new VideoItem();
        videoItem.setTitle(title);

        if (url != null)
            videoItem.setSubtitle(url);
        if (path != null)
            videoItem.setPath(path);
        videoItem.setIndex(0);

        intent.putExtra("intent_obj", videoItem);

        activity.startActivity(intent);
    }

    /**
     * Launches the viewer over a list, starting at position; readIntent reads both the
     * "intent_list" and "intent_position" keys back.
     */
    public static void startList(Activity activity, ArrayList<VideoItem> items, int position) {
        Intent intent = new Intent(activity, ShowImageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_list", items);
        bundle.putInt("intent_position", position);
        intent.putExtras(bundle);

        activity.startActivity(intent);
    }

    /**
     * Called from the handler thread or from the Glide listener. A null bitmap leaves the renderer
     * showing its previous image but still clears the loading indicator.
     */
    private void showBitmap(Bitmap bitmap) {
        if (bitmap != null)
            playerSession.setBitmap(bitmap);
        dismissLoading();
    }

    /**
     * Decodes a file at full size and rotates it upright from its EXIF orientation tag. It returns
     * null when the path is null, the file is missing or decoding fails. Flip and transpose
     * orientations, a missing tag and an unreadable EXIF block all count as no rotation.
     */
    public static Bitmap decodeRotatedBitmap(String path) {
        Bitmap bitmap = null;
        if (path != null && new File(path).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This pass only fills the options' outWidth and outHeight and allocates no pixels;
            // the flag is reset before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            //旋转字段
            ExifInterface exif = null;
            try {
                exif = new ExifInterface(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
            int rotate = 0;
            if (exif != null) {
                // 读取图片中相机方向信息
                int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_UNDEFINED);
                // Example: ORIENTATION_ROTATE_90 gives rotate 90, so a 4000x3000 file comes out as
                // a 3000x4000 bitmap.
                switch (ori) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotate = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotate = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotate = 270;
                        break;
                    default:
                        rotate = 0;
                }
            }

            options.inJustDecodeBounds = false;
            if (rotate != 0) {
                // 如果图片竟然有旋转信息，就真的旋转
                android.graphics.Matrix m = new android.graphics.Matrix();
                m.postRotate(rotate);
                Bitmap source = BitmapFactory.decodeFile(path, options);
                if (source != null) {
                    // Filtering set to true smooths the rotated pixels. The unrotated source is
                    // recycled right after, because only the rotated copy is returned.
                    bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
                    source.recycle();
                }
            } else
                bitmap = BitmapFactory.decodeFile(path, options);
        }
        return bitmap;
    }


    /**
     * Binds the image GL surface and its S3dRenderer, then the overlay views that the base class
     * drives.
     */
    public void initOverlay() {
        glSurfaceView = (GLSurfaceView) findViewById(R.id.glsurface_image);
        playerSession = new S3dRenderer(this, glSurfaceView);


        // GLSurfaceView requires the client version to be set before setRenderer.
        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setRenderer(playerSession);
        playerSession.setRenderMode(0);

        // Both start at level 2, the same values VideoActivity uses.
        setDepthLevel(2);
        setImageOffset(2);

        topPanel = (RelativeLayout) findViewById(R.id.topLayout);
        bottomPanel = (RelativeLayout) findViewById(R.id.buttomLayout);
        titleView = (TextView) findViewById(R.id.toptitle);
        moreButton = (ImageButton) findViewById(R.id.moreset);
        eyeTrackIcon = (ImageView) findViewById(R.id.eyetrackButton);
        eyeTrackButton = (ImageButton) findViewById(R.id.eyetrackButton_fullscreen);
    }

    /**
     * Chooses between single-item and list mode. A missing "intent_position" reads as -1 and means
     * the single "intent_obj" item from start; any other value indexes the list from startList. It
     * also creates the background handler thread, so it must run before refreshImage.
     */
    public void readIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        currentIndex = bundle.getInt("intent_position", -1);
        if (currentIndex == -1)
            currentVideo = (VideoItem) intent.getSerializableExtra("intent_obj");
        else {
            videoList = (ArrayList<VideoItem>) bundle.getSerializable("intent_list");
            // Reached only when the position is negative but not -1; an error is logged and the
            // activity is asked to finish.
            if (currentIndex < 0) {
                Log.e("ShowImageActivity", "参数异常,列表需要传递当前position!");
                finish();
            }

            currentVideo = videoList.get(currentIndex);
        }

        if (currentVideo == null)
            Log.e("ShowImageActivity", "数据为空!");

        handlerThread = new HandlerThread("handlerThread");
        handlerThread.start();
        // Message 0 decodes a local file on this thread. Message 1 builds a Glide bitmap request
        // with memory and disk caching turned off and submits it, leaving ImageLoadListener to
        // deliver the result.
        handler2 = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bitmap bitmap;
                switch (msg.what) {
                    case 0:
                        String path = (String) msg.obj;

                        bitmap = decodeRotatedBitmap(path);

                        showBitmap(bitmap);
                        break;
                    case 1:
                        String url = (String) msg.obj;
                        Log.e("ShowImageActivity", "url:" + url);
                        RequestBuilder<Bitmap> glideRequest = Glide.with(ShowImageActivity.this).asBitmap();
                        glideRequest.load(url);
                        glideRequest.apply(new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE));
                        glideRequest.listener(new ImageLoadListener(url));
                        glideRequest.submit();
                        break;
                }
            }
        };
    }


    /**
     * Order matters: readIntent creates handler2 and picks currentVideo, and initOverlay creates
     * playerSession. Only then does refreshImage queue a load that ends in
     * playerSession.setBitmap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);

        readIntent(getIntent());

        initOverlay();
        initPlayer();

        refreshImage();
    }

    /**
     * Stops both handlers and the background thread; quitSafely lets messages already due finish
     * before the looper exits.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (currentBitmap != null)
            currentBitmap.recycle();

        if (recycleHandler != null)
            recycleHandler.removeCallbacksAndMessages(null);

        if (handlerThread != null)
            handlerThread.quitSafely();

        if (handler2 != null)
            handler2.removeCallbacksAndMessages(null);

        loadedUrls.clear();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A right swipe steps back one item. In single-item mode, where videoList is null, it does
     * nothing, and at index 0 it only shows a toast.
     */
    @Override
    public void onSwipeRight() {
        super.onSwipeRight();
        if (videoList == null)
            return;

        if (currentIndex == 0) {
            showToast("第一张了");
            return;
        }

        currentIndex--;
        currentVideo = videoList.get(currentIndex);
        refreshImage();
    }


    /**
     * A left swipe steps forward one item, and at the last index it only shows a toast. Example:
     * with 5 items at index 4, 4 >= 4 stops the move.
     */
    @Override
    public void onSwipeLeft() {
        super.onSwipeLeft();
        if (videoList == null)
            return;

        if (currentIndex >= videoList.size() - 1) {
            showToast("最后一张了");
            return;
        }

        if (videoList.size() == 0)
            finish();

        currentIndex++;

        currentVideo = videoList.get(currentIndex);
        refreshImage();
    }

    /**
     * Glide callback for one URL; the URL is kept so a late result can be matched against the item
     * now current.
     */
    class ImageLoadListener implements com.bumptech.glide.request.RequestListener<Bitmap> {
        String imageUrl;

        ImageLoadListener(String url) {
            imageUrl = url;
        }

        @Override
        public boolean onResourceReady(final Bitmap resource, final Object model, com.bumptech.glide.request.target.Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
            loadedUrls.add(imageUrl);
            // The image is shown only if the user has not swiped to another item since the request
            // was made; the URL is recorded as loaded either way.
            if (currentVideo != null && imageUrl.equals(currentVideo.getSubtitle()))
                showBitmap(resource);
            // Returning false lets Glide go on to complete its own target as well.
            return false;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Bitmap> target, boolean isFirstResource) {
            // Returning false leaves failure handling to Glide. The loading indicator is
            // dismissed on this path.
            dismissLoading();
            return false;
        }
    }
}
