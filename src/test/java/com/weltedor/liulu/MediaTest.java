/*
 * Robolectric tests for the local 3D media flows: the album lists, the video and image players,
 * the demo crop screen, manual and automatic calibration, and the two-shot stereo camera. Each
 * test launches the real main screen, walks the circle tab's pager to a page, clicks, and then
 * catches the next activity the app started to build that screen itself. Helpers feed in what the
 * host would supply: PNG and JPEG files under the external 3DMedia folder, GL surface callbacks,
 * touch sequences, gyroscope events and queued camera shots. Screen internals are read through
 * private fields, so a renamed field fails the test with an AssertionError rather than a compile
 * error.
 */
package com.weltedor.liulu;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import com.galnetra.S3DLib.S3DLib;
import com.weltedor.liulu.camera.CameraActivity;
import com.weltedor.liulu.fragment.CameraDemoFragment;
import com.weltedor.liulu.main.DebugTabFragment;
import com.weltedor.liulu.main.MainActivity;
import com.weltedor.liulu.player.ADJustActivity;
import com.weltedor.liulu.player.AtADJustActivity;
import com.weltedor.liulu.player.DemotestActivity;
import com.weltedor.liulu.player.PlayerActivity;
import com.weltedor.liulu.player.ShowImageActivity;
import com.weltedor.liulu.player.VideoActivity;
import com.weltedor.liulu.player.VideoItem;
import com.weltedor.liulu.utils.SpUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.StreamConfigurationMapBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Local 3D media, the players, calibration and the stereo camera (J89-J96). The GL thread and the
 * decoder are the host's: a test plays the GL thread's calls and gives the media shadow the file's
 * length. These jobs call no endpoint.
 */
@RunWith(RobolectricTestRunner.class)
public class MediaTest {

    /**
     * The test application, fetched again before each test.
     */
    private Application app;
    /**
     * Root of the external 3DMedia folder that the album, the viewers and the camera read from and
     * write to.
     */
    private File media;

    @Before
    public void setUp() throws Exception {
        // Runs before every test; the application is fetched first so the reset and the file paths
        // below work on the current test's environment.
        app = RuntimeEnvironment.getApplication();
        TestSupport.resetApp();
        media = new File(Environment.getExternalStorageDirectory(), "3DMedia");
        // butterknife takes one click until the looper runs again; a test that ended first left it off
        Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
    }

    /** A click, then the main looper runs (butterknife's click listeners take the next one then). */
    private static void click(android.view.View view) {
        assertTrue(view.performClick());
        // The condition is already true, so the wait only lets the main looper run once.
        TestSupport.waitFor("click", () -> true);
    }

    private MainActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher intent that the package manager reports is used, so the main screen starts
        // as it would from the home screen; setup() carries it through create, start and resume.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** The circle tab's page (0 "测试版", 1 "本地功能"). */
    private Fragment circlePage(MainActivity main, int page) {
        ((RadioButton) main.findViewById(R.id.main_home_circle_radioButton)).performClick();
        // Running the looper once lets the tab switch commit its fragment before the container is
        // read.
        TestSupport.waitFor("circle tab", () -> true);
        DebugTabFragment circle = (DebugTabFragment) TestSupport.shownFragment(main, R.id.first_tab_container);
        return pageOf(circle, page);
    }

    /**
     * Shows the given pager page and returns the first child fragment whose user-visible hint is
     * set, which is taken to be the page now shown. If no child reports itself visible, it throws
     * rather than return null, so a changed pager fails at this point.
     */
    private static Fragment pageOf(Fragment tabs, int page) {
        ((ViewPager) tabs.getView().findViewById(R.id.view_pager)).setCurrentItem(page);
        // The looper has to run so that the pager can attach the page and update the visibility
        // hints.
        TestSupport.waitFor("page " + page, () -> true);
        for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
            if (f.getUserVisibleHint()) {
                return f;
            }
        }
        throw new AssertionError("no page " + page);
    }

    /**
     * The next screen the app starts of that class. Others started before it (the
     * launch's permission request) are passed over.
     */
    private static Intent started(Class<?> screen) {
        // A one-slot array so that the lambda can hand its match back.
        Intent[] found = new Intent[1];
        TestSupport.waitFor(screen.getSimpleName(), () -> {
            // Each poll takes one intent off the started queue, so intents of other classes are
            // dropped for good and a later call cannot find them. Once a match is stored, the
            // condition is true and polling stops, so the matching intent is the only one kept.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                found[0] = next;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A side-by-side image: left half one colour, right half another. */
    private static File writeImage(File dir, String name, int left, int right) throws Exception {
        // 120 by 60 pixels: columns 0 to 59 keep the left colour and columns 60 to 119 take the
        // right one. For example, with red and blue, pixel (59, 30) is red and pixel (60, 30) is
        // blue.
        Bitmap bitmap = Bitmap.createBitmap(120, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(left);
        for (int y = 0; y < 60; y++) {
            for (int x = 60; x < 120; x++) {
                bitmap.setPixel(x, y, right);
            }
        }
        // Creates nested folders such as 3DImage or a/b, so callers can name a folder that does
        // not exist yet.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the tests can compare exact colours read back from the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A private field: what the screen hands the renderer, the library or the camera. */
    private static Object field(Object owner, String name) {
        try {
            // Looks only at the runtime class's own declared fields and not at its superclasses; a
            // missing field or refused access becomes an AssertionError.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sends the points as one gesture whose events are 10 ms apart. The first point is DOWN, the
     * last is UP and each one between is MOVE; with four points that gives DOWN, MOVE, MOVE, UP.
     * The callers repeat the last point, so a move has already reached the end position before the
     * finger lifts.
     */
    private static void touch(Activity activity, float[][] points) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            activity.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, action, points[i][0], points[i][1], 0));
        }
        TestSupport.waitFor("touch", () -> true);
    }

    @Test
    public void localAlbumListsTheFilesUnder3DMediaAndOpensThem() throws Exception {
        // A side-by-side photo in the 3DImage folder, written before launch so that the album scan
        // sees it.
        File photo = writeImage(new File(media, "3DImage"), "3DIMG_1.png", Color.RED, Color.BLUE);
        MainActivity main = launch();
        Fragment local = circlePage(main, 1);
        // Item counts for pages 0 to 2 of the local-features tab: the one photo, two images, and
        // the demo video.
        int[] counts = {1, 2, 1};
        for (int page = 0; page < 3; page++) {
            RecyclerView list = pageOf(local, page).getView().findViewById(R.id.recyclerview);
            assertEquals(counts[page], list.getAdapter().getItemCount());
        }
        // the video page: the demo video copied at launch opens in the player
        RecyclerView videos = pageOf(local, 2).getView().findViewById(R.id.recyclerview);
        videos.getChildAt(0).performClick();
        // started() drops the permission request and any other screens that launch queued before
        // this intent.
        VideoItem video = (VideoItem) started(VideoActivity.class).getSerializableExtra("obj");
        assertEquals(new File(media, "DemoRes/demo_3d_video.mp4").getPath(), video.getPath());
        // the album page: the photo opens in the image viewer
        RecyclerView album = pageOf(local, 0).getView().findViewById(R.id.recyclerview);
        album.getChildAt(0).performClick();
        // The image viewer reads its item under a different extra key from the video player.
        VideoItem image = (VideoItem) started(ShowImageActivity.class).getSerializableExtra("intent_obj");
        assertEquals(photo.getPath(), image.getPath());
    }

    @Test
    public void videoPlaysPausesSeeksAndTakesTheSettings() throws Exception {
        String path = new File(media, "DemoRes/demo_3d_video.mp4").getPath();
        // Tells the media player shadow that this path is a 10000 ms file that prepares with no
        // delay, so playback can go ahead without a decoder.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(10000, 0));
        MainActivity main = launch();
        VideoActivity.start2(main, null, path, "demo");
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, started(VideoActivity.class)).setup().get();
        assertEquals("demo", ((TextView) video.findViewById(R.id.toptitle)).getText().toString());
        // the GL thread makes the surface; the player then loads the file and plays it
        video.playerSession.onSurfaceCreated(null, null);
        SeekBar progress = video.findViewById(R.id.play_seekbar);
        TestSupport.waitFor("playing", () -> progress.getProgress() > 0);
        ImageView play = video.findViewById(R.id.playbutton_play);
        // The first click pauses, which swaps the button to the suspended icon.
        click(play);
        assertEquals(R.mipmap.video_pic_suspended_nor, shadowOf(play.getDrawable()).getCreatedFromResId());

        int w = video.getResources().getDisplayMetrics().widthPixels;
        int h = video.getResources().getDisplayMetrics().heightPixels;
        // a swipe across half the screen seeks half the length on
        int before = progress.getProgress();
        // Moves from 10% to 60% of the width, which is half the screen, so playback should move on
        // by half the 10000 ms length; this is what the final wait checks.
        touch(video, new float[][]{{w * 0.1f, h * 0.5f}, {w * 0.35f, h * 0.5f}, {w * 0.6f, h * 0.5f}, {w * 0.6f, h * 0.5f}});
        // up on the right half: louder; down on the left half: darker
        AudioManager audio = (AudioManager) video.getSystemService(android.content.Context.AUDIO_SERVICE);
        // The volume starts at zero so that any rise from the upward swipe shows up.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        // An upward swipe on the right half, from 80% to 30% of the height.
        touch(video, new float[][]{{w * 0.8f, h * 0.8f}, {w * 0.8f, h * 0.6f}, {w * 0.8f, h * 0.3f}, {w * 0.8f, h * 0.3f}});
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
        // A downward swipe on the left half, from 20% to 70% of the height.
        touch(video, new float[][]{{w * 0.2f, h * 0.2f}, {w * 0.2f, h * 0.4f}, {w * 0.2f, h * 0.7f}, {w * 0.2f, h * 0.7f}});
        assertTrue(video.getWindow().getAttributes().screenBrightness < 1f);

        // the settings overlay: depth, image position, plus mode, eye tracking
        click(video.findViewById(R.id.moreset));
        // The panel's children are reached by position: index 1 is the depth bar, index 3 the
        // position bar, and 4 and 5 the two check boxes.
        ViewGroup panel = (ViewGroup) video.overlayView.getChildAt(0);
        SeekBar depth = (SeekBar) panel.getChildAt(1);
        SeekBar position = (SeekBar) panel.getChildAt(3);
        assertEquals(2, depth.getProgress());
        // Calls the listeners straight away with fromUser set, as a drag would, with depth 1 and
        // position 0.
        shadowOf(depth).getOnSeekBarChangeListener().onProgressChanged(depth, 1, true);
        shadowOf(position).getOnSeekBarChangeListener().onProgressChanged(position, 0, true);
        assertEquals(1, video.playerSession.getS3dLib().getInputMode());
        assertEquals(0, video.playerSession.getS3dLib().getOutputType());
        ((CheckBox) panel.getChildAt(4)).performClick();
        ((CheckBox) panel.getChildAt(5)).performClick();
        // A default of true is passed, so false can only come from a value the check boxes saved.
        assertFalse(SpUtils.getBoolean(video, "plusmode_status", true));
        assertFalse(SpUtils.getBoolean(video, "eyetrack_status", true));
        assertEquals(-1f, video.playerSession.getS3dLib().getPlassOrDefault(), 0f);

        // play again: it goes on from where the swipe left it
        click(play);
        assertEquals(R.mipmap.video_pic_pay_nor, shadowOf(play.getDrawable()).getCreatedFromResId());
        // Resuming swaps the icon back to play, and the bar must reach at least 50 past its value
        // from before the swipe, so playback goes on from the seek point and not from zero.
        TestSupport.waitFor("past the seek", () -> progress.getProgress() >= before + 50);
    }

    @Test
    public void imageViewerShowsEachImageAndSwipesThroughTheList() throws Exception {
        // Each image is one solid colour, so any sampled pixel identifies which image is shown.
        File first = writeImage(new File(media, "3DImage"), "a.png", Color.RED, Color.RED);
        File second = writeImage(new File(media, "3DImage"), "b.png", Color.GREEN, Color.GREEN);
        ArrayList<VideoItem> items = new ArrayList<>();
        for (File f : new File[]{first, second}) {
            VideoItem item = new VideoItem();
            item.setPath(f.getPath());
            item.setTitle(f.getName());
            items.add(item);
        }
        MainActivity main = launch();
        // Starts the viewer on the list at position 0.
        ShowImageActivity.startList(main, items, 0);
        ShowImageActivity viewer = Robolectric.buildActivity(ShowImageActivity.class, started(ShowImageActivity.class)).setup().get();
        TextView title = viewer.findViewById(R.id.toptitle);
        // Waits until both the current item and the rendered bitmap match the first image; the
        // title is checked only afterwards.
        TestSupport.waitFor("first image", () -> viewer.currentVideo == items.get(0) && pixel(viewer) == Color.RED);
        assertEquals("a.png", title.getText().toString());

        int w = viewer.getResources().getDisplayMetrics().widthPixels;
        // A leftward swipe, from 90% to 10% of the width, moves on to the next image, and the
        // rightward one goes back.
        float[][] left = {{w * 0.9f, 100}, {w * 0.5f, 100}, {w * 0.1f, 100}};
        float[][] right = {{w * 0.1f, 100}, {w * 0.5f, 100}, {w * 0.9f, 100}};
        touch(viewer, left);
        TestSupport.waitFor("second image", () -> pixel(viewer) == Color.GREEN);
        assertEquals("b.png", title.getText().toString());
        touch(viewer, left);   // the last one: stays
        assertEquals("b.png", title.getText().toString());
        touch(viewer, right);
        TestSupport.waitFor("first image again", () -> pixel(viewer) == Color.RED);
        assertEquals("a.png", title.getText().toString());

        // an image at an address comes through Glide
        ShowImageActivity.start(main, android.net.Uri.fromFile(second).toString(), null, "网上的");
        ShowImageActivity remote = Robolectric.buildActivity(ShowImageActivity.class, started(ShowImageActivity.class)).setup().get();
        TestSupport.waitFor("image from the address", () -> pixel(remote) == Color.GREEN);
    }

    /**
     * Samples the bitmap that the player session holds for the renderer. It returns 0 when the
     * bitmap is missing or recycled; none of the colours the tests wait for is 0, so waitFor keeps
     * polling until the image arrives. Pixel (10, 10) lies in the left half.
     */
    private static int pixel(PlayerActivity player) {
        Bitmap shown = (Bitmap) field(player.playerSession, "pendingBitmap");
        return shown == null || shown.isRecycled() ? 0 : shown.getPixel(10, 10);
    }

    @Test
    public void demoScreenReadsTheFirst3DImageAndCropsIt() throws Exception {
        // The demo screen reads files from the 3DImage folder, so this red-left, blue-right image
        // is the one it reads.
        writeImage(new File(media, "3DImage"), "3DIMG_2.png", Color.RED, Color.BLUE);
        MainActivity main = launch();
        CameraDemoFragment demo = (CameraDemoFragment) circlePage(main, 0);
        demo.getView().findViewById(R.id.btn_demo).performClick();
        Intent intent = started(DemotestActivity.class);
        DemotestActivity screen = Robolectric.buildActivity(DemotestActivity.class, intent).setup().get();
        click(screen.findViewById(R.id.read));
        assertEquals(1, screen.items.size());
        Bitmap read = ((android.graphics.drawable.BitmapDrawable) ((ImageView) screen.findViewById(R.id.image1)).getDrawable()).getBitmap();
        // The full 120-pixel side-by-side width.
        assertEquals(120, read.getWidth());
        click(screen.findViewById(R.id.transform1));
        Bitmap half = ((android.graphics.drawable.BitmapDrawable) ((ImageView) screen.findViewById(R.id.image3)).getDrawable()).getBitmap();
        // The crop keeps half, 60 pixels, and its last column (59) is red, which shows that the
        // left half was kept.
        assertEquals(60, half.getWidth());
        assertEquals(Color.RED, half.getPixel(59, 30));
        click(screen.findViewById(R.id.transform));
    }

    @Test
    public void cameraThumbnailOpensTheTakenPhotosNewestFirst() throws Exception {
        // Two photos with the same right half that differ in the left colour, so the pixel sample
        // tells them apart.
        File older = writeImage(new File(media, "3DImage"), "3DIMG_old.png", Color.RED, Color.BLUE);
        File newer = writeImage(new File(media, "3DImage"), "3DIMG_new.png", Color.GREEN, Color.BLUE);
        // Puts the older photo a minute before the newer one, so that sorting by modification time
        // has a clear order.
        older.setLastModified(newer.lastModified() - 60000);
        MainActivity main = launch();
        CameraDemoFragment demo = (CameraDemoFragment) circlePage(main, 0);
        demo.getView().findViewById(R.id.btn_add).performClick();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started(CameraActivity.class)).setup().get();
        camera.findViewById(R.id.activity_camera_thumb).performClick();
        // Reads the list the thumbnail hands to the viewer: two photos, the newest first, opening
        // at position 0.
        Intent[] shown = {started(ShowImageActivity.class)};
        ArrayList<VideoItem> list = (ArrayList<VideoItem>) shown[0].getSerializableExtra("intent_list");
        assertEquals(2, list.size());
        assertEquals(newer.getPath(), list.get(0).getPath());
        assertEquals(0, shown[0].getIntExtra("intent_position", -1));
        ShowImageActivity viewer = Robolectric.buildActivity(ShowImageActivity.class, shown[0]).setup().get();
        TestSupport.waitFor("newest photo", () -> pixel(viewer) == Color.GREEN);
    }

    @Test
    public void manualCalibrationStepsSavesAndResets() {
        ADJustActivity adjust = Robolectric.buildActivity(ADJustActivity.class).setup().get();
        // The calibration library instance that the screen changes; its step sizes give the
        // expected values below.
        S3DLib lib = (S3DLib) field(adjust, "s3dLib");
        click(adjust.findViewById(R.id.btn_cot));
        click(adjust.findViewById(R.id.btn_cot));
        click(adjust.findViewById(R.id.btn_mvr));
        // Two clicks of btn_cot add two fine steps to the rotation, and one click of btn_mvr moves
        // by one negative tilt step.
        assertEquals(2 * lib.getFineStep(), lib.getLcdRotate(), 1e-9);
        assertEquals(-lib.getTiltStep(), lib.getLcdMove(), 1e-9);
        String shown = ((TextView) adjust.findViewById(R.id.top_text)).getText().toString();
        // The header text shows the move value; the assert message carries the whole text if it
        // does not match.
        assertTrue(shown, shown.endsWith("Move:-0.01"));
        click(adjust.findViewById(R.id.btn_save));
        // a new screen starts from the saved values
        ADJustActivity again = Robolectric.buildActivity(ADJustActivity.class).setup().get();
        assertEquals(2 * lib.getFineStep(), ((S3DLib) field(again, "s3dLib")).getLcdRotate(), 1e-6);
        // Reset sets both values back to exactly zero.
        click(again.findViewById(R.id.btn_reset));
        assertEquals(0, ((S3DLib) field(again, "s3dLib")).getLcdRotate(), 0);
        assertEquals(0, ((S3DLib) field(again, "s3dLib")).getLcdMove(), 0);
    }

    /** The front camera's lens angles, which a device reports and the camera shadow leaves out. */
    @Implements(android.hardware.Camera.Parameters.class)
    public static class LensAngles extends ShadowCamera.ShadowParameters {
        @Implementation
        protected float getHorizontalViewAngle() {
            return 60f;
        }

        @Implementation
        protected float getVerticalViewAngle() {
            return 45f;
        }
    }

    @Test
    @Config(shadows = LensAngles.class)
    public void autoCalibrationLooksForTheTargetWithTheFrontCamera() {
        // Registers camera 0 as front-facing, so the screen's search for a front camera finds it.
        android.hardware.Camera.CameraInfo front = new android.hardware.Camera.CameraInfo();
        front.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        AtADJustActivity auto = Robolectric.buildActivity(AtADJustActivity.class).setup().get();
        // Reaches the legacy camera through the screen's engine field, so that frames can be
        // pushed into its preview callback.
        android.hardware.Camera camera = (android.hardware.Camera) field(field(auto, "engine"), "camera");
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // an empty view: no target in 21 examined frames (one in six), and the search gives up
        byte[] frame = new byte[1920 * 1080];
        for (int i = 0; i < 6 * 21; i++) {
            // Each call runs the preview callback with the same blank frame.
            shadowOf(camera).invokePreviewCallback(frame);
        }
        TestSupport.waitFor("result", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        android.app.AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(auto.getString(R.string.activity_autoadjust_message1), shadowOf(result).getMessage().toString());
        // Once it gives up, the screen has already released the camera by the time the result
        // dialog shows.
        assertTrue(shadowOf(camera).isReleased());
        result.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog finishes the screen.
        TestSupport.waitFor("closed", auto::isFinishing);
    }

    /**
     * The camera's JPEG shots, which the image reader shadows make none of: the reader hands on
     * the next shot queued here.
     */
    @Implements(android.media.ImageReader.class)
    public static class CameraShots {
        /**
         * Shared by every test that uses this class. shoot() queues a shot before the listener
         * runs, and remove() throws if the queue is empty.
         */
        static final java.util.ArrayDeque<byte[]> QUEUE = new java.util.ArrayDeque<>();

        @Implementation
        protected android.media.Image acquireNextImage() {
            java.nio.ByteBuffer bytes = java.nio.ByteBuffer.wrap(QUEUE.remove());
            android.media.Image.Plane plane = new android.media.Image.Plane() {
                public int getRowStride() { return 0; }
                public int getPixelStride() { return 0; }
                public java.nio.ByteBuffer getBuffer() { return bytes; }
            };
            return new android.media.Image() {
                public int getFormat() { return android.graphics.ImageFormat.JPEG; }
                public int getWidth() { return 160; }
                public int getHeight() { return 120; }
                public long getTimestamp() { return 0; }
                public int getTransform() { return 0; }
                public int getScalingMode() { return 0; }
                public Plane[] getPlanes() { return new Plane[]{plane}; }
                public void close() { }
            };
        }
    }

    private static byte[] jpeg(int color) {
        // The same 160 by 120 size that the shadowed image reports, and the JPEG output size set
        // up in openStereoCamera.
        Bitmap shot = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        shot.eraseColor(color);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        shot.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * Set by openStereoCamera, then used by turn() as the source of its events.
     */
    private android.hardware.Sensor gyroscope;

    /** The stereo camera from the circle tab, with a lens and a gyroscope, its preview running. */
    private CameraActivity openStereoCamera() {
        // Grants permissions in advance, so the camera screen can open without a permission
        // dialog.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        gyroscope = ShadowSensor.newInstance(android.hardware.Sensor.TYPE_GYROSCOPE);
        shadowOf(sensors()).addSensor(gyroscope);
        android.hardware.camera2.CameraCharacteristics lens = ShadowCameraCharacteristics.newCameraCharacteristics();
        // The lens offers 160 by 120 JPEG shots and a 640 by 480 preview size; the sensor
        // orientation is 90 degrees.
        shadowOf(lens).set(android.hardware.camera2.CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder()
                .addOutputSize(0x21 /* JPEG, as the HAL names it */, new android.util.Size(160, 120))
                .addOutputSize(android.graphics.ImageFormat.PRIVATE, new android.util.Size(640, 480)).build());
        shadowOf(lens).set(android.hardware.camera2.CameraCharacteristics.SENSOR_ORIENTATION, 90);
        shadowOf((android.hardware.camera2.CameraManager) app.getSystemService(android.content.Context.CAMERA_SERVICE)).addCamera("0", lens);

        MainActivity main = launch();
        CameraDemoFragment demo = (CameraDemoFragment) circlePage(main, 0);
        demo.getView().findViewById(R.id.btn_add).performClick();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started(CameraActivity.class)).setup().get();
        // the window gives both previews their textures, and the camera opens
        for (int id : new int[]{R.id.activity_camera_surfaceView, R.id.activity_camera_surfaceViewThumb}) {
            android.view.TextureView view = camera.findViewById(id);
            view.setSurfaceTexture(new android.graphics.SurfaceTexture(0));
            // The texture views have no real window, so each gets a surface texture here and its
            // listener is called as the system would.
            view.getSurfaceTextureListener().onSurfaceTextureAvailable(view.getSurfaceTexture(), view.getWidth(), view.getHeight());
        }
        TextView tips = camera.findViewById(R.id.activity_camera_tips);
        // Both the tips text and a capture session are needed before the preview counts as
        // running.
        TestSupport.waitFor("preview running", () -> tips.getText().length() > 0 && field(camera, "captureSession") != null);
        return camera;
    }

    private android.hardware.SensorManager sensors() {
        return (android.hardware.SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE);
    }

    /** The shutter, then the camera's shot arrives on its thread as the image reader hands it on. */
    private static void shoot(CameraActivity camera, int color) {
        // The shot is queued before the shutter, so that it is ready when the listener pulls it.
        CameraShots.QUEUE.add(jpeg(color));
        click(camera.findViewById(R.id.activity_camera_photo));
        android.media.ImageReader reader = (android.media.ImageReader) field(camera, "imageReader");
        android.media.ImageReader.OnImageAvailableListener shots = (android.media.ImageReader.OnImageAvailableListener) field(camera, "imageListener");
        ((android.os.Handler) field(camera, "backgroundHandler")).post(() -> shots.onImageAvailable(reader));
    }

    /** The device turns about its y axis at this rate (rad/s) for 0.1 s, once the gyroscope is followed. */
    private void turn(CameraActivity camera, float rate) {
        // Gyroscope events are only useful once the screen has registered its listener, which
        // happens after a first shot.
        TestSupport.waitFor("gyroscope on", () -> shadowOf(sensors()).hasListener((android.hardware.SensorEventListener) field(camera, "sensorListener")));
        // Two events 0.1 s apart, at 100 ms and 200 ms, give one 0.1 s interval. At 0.5 rad/s that
        // is 0.05 rad, about 2.9 degrees.
        for (long t = 1; t <= 2; t++) {
            shadowOf(sensors()).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                    .setSensor(gyroscope).setTimestamp(t * 100_000_000L).setValues(new float[]{0f, rate, 0f}).build());
        }
        // Lets the main looper apply the pointer move.
        TestSupport.waitFor("turned", () -> true);
    }

    @Test
    @Config(shadows = CameraShots.class)
    public void stereoCameraTakesTwoShotsAndSavesThemSideBySide() throws Exception {
        CameraActivity camera = openStereoCamera();
        // first shot (left), a small turn moves the pointer, second shot (right)
        shoot(camera, Color.RED);
        turn(camera, 0.5f);
        ImageView pointer = camera.findViewById(R.id.activity_camera_direction);
        // A turn at a positive rate moves the direction pointer to the left.
        assertTrue(pointer.getTranslationX() < 0);
        shoot(camera, Color.BLUE);
        File[] saved = new File[1];
        TestSupport.waitFor("saved", () -> {
            // Exactly one matching PNG must exist, and it must be the path the camera stored as
            // the last image; that pairing shows the save has finished.
            File[] files = new File(media, "3DImage").listFiles((d, n) -> n.startsWith("3DIMG_") && n.endsWith(".png"));
            saved[0] = files != null && files.length == 1 ? files[0] : null;
            return saved[0] != null && saved[0].getPath().equals(SpUtils.get(camera, "lastimagepath"));
        });
        Bitmap merged = android.graphics.BitmapFactory.decodeFile(saved[0].getPath());
        // Both shots are merged side by side into the same 160 by 120 size as a single shot.
        assertEquals(160, merged.getWidth());
        assertEquals(120, merged.getHeight());
        // (what the halves hold is drawn by a canvas, which only NATIVE graphics fills; that mode
        // has no Linux Arm build, so the tests run in the default one)
        assertEquals(0f, pointer.getTranslationX(), 0f);
    }

    /** Too far a turn between the shots drops the first; an album with no photos opens nothing. */
    @Test
    @Config(shadows = CameraShots.class)
    public void stereoCameraDropsTheFirstShotWhenTurnedTooFar() {
        CameraActivity camera = openStereoCamera();
        // No photos exist yet, so the thumbnail click must start no image viewer.
        camera.findViewById(R.id.activity_camera_thumb).performClick();
        TestSupport.waitFor("album looked at", () -> true);
        // Takes every started intent off the queue, including the launch's own, and fails on any
        // image viewer among them.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertTrue(next.getComponent() == null || !next.getComponent().getClassName().equals(ShowImageActivity.class.getName()));
        }

        shoot(camera, Color.RED);
        turn(camera, 1.5f);   // about 8.6 degrees: beyond the 7 allowed
        TextView tips = camera.findViewById(R.id.activity_camera_tips);
        // Red tips text marks the turn that was rejected.
        assertEquals(Color.RED, tips.getCurrentTextColor());
        // The rejected turn removes the gyroscope listener and puts the pointer back at zero.
        assertFalse(shadowOf(sensors()).hasListener((android.hardware.SensorEventListener) field(camera, "sensorListener")));
        assertEquals(0f, ((ImageView) camera.findViewById(R.id.activity_camera_direction)).getTranslationX(), 0f);
        // the next shot is a first shot again: nothing is merged or saved
        shoot(camera, Color.BLUE);
        // This second turn, 0.01 rad, is well within range, but because the previous shot was
        // dropped, the blue shot is a first shot.
        turn(camera, 0.1f);
        assertEquals(0, new File(media, "3DImage").list((d, n) -> n.startsWith("3DIMG_")).length);
    }

    /** The album lists images and videos one folder deep; other files and deeper ones stay out. */
    @Test
    public void albumLeavesOutOtherFilesAndDeeperFolders() throws Exception {
        // An image directly in the 3DMedia root, and one two folders down.
        writeImage(media, "top.png", Color.RED, Color.RED);
        writeImage(new File(media, "a/b"), "deep.png", Color.RED, Color.RED);
        new File(media, "notes.txt").createNewFile();
        MainActivity main = launch();
        Fragment images = pageOf(circlePage(main, 1), 1);
        RecyclerView list = images.getView().findViewById(R.id.recyclerview);
        // deep.png and notes.txt are not counted.
        assertEquals(2, list.getAdapter().getItemCount());   // top.png and the demo image
    }

    /** Side-by-side images are told from flat ones (depth level 0 lets the viewer ask). */
    @Test
    public void stereoCheckTellsSideBySideImagesFromFlatOnes() {
        // A fixed seed makes the pixels the same on every run.
        java.util.Random random = new java.util.Random(19);
        Bitmap stereo = Bitmap.createBitmap(240, 120, Bitmap.Config.ARGB_8888);
        Bitmap flat = Bitmap.createBitmap(240, 120, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 120; y++) {
            for (int x = 0; x < 120; x++) {
                int c = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
                // The stereo image copies each left pixel 120 columns to the right, so its halves
                // are identical; the flat image gets fresh random pixels on its right half.
                stereo.setPixel(x, y, c);
                stereo.setPixel(x + 120, y, c);
                flat.setPixel(x, y, c);
                flat.setPixel(x + 120, y, Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            }
        }
        assertTrue(com.weltedor.liulu.player.OpenCVUtils.isStereoImage(stereo));
        assertFalse(com.weltedor.liulu.player.OpenCVUtils.isStereoImage(flat));
    }

    /** A video at an address (as the home and search screens pass it) plays; none closes the player. */
    @Test
    public void playerTakesAnAddressAndClosesWithoutOne() {
        // A loopback address registered with the media shadow below, so playback runs without any
        // network.
        String url = "http://127.0.0.1/media/demo.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(10000, 0));
        MainActivity main = launch();
        VideoActivity.start2(main, url, null, "网上的");
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, started(VideoActivity.class)).setup().get();
        // As in the local-file test, playback waits for the GL surface callback.
        video.playerSession.onSurfaceCreated(null, null);
        SeekBar progress = video.findViewById(R.id.play_seekbar);
        TestSupport.waitFor("playing", () -> progress.getProgress() > 0);

        // a screen that finishes in onCreate is destroyed next, as the system does
        org.robolectric.android.controller.ActivityController<VideoActivity> player = Robolectric.buildActivity(VideoActivity.class).create();
        assertTrue(player.get().isFinishing());
        player.destroy();
    }
}
