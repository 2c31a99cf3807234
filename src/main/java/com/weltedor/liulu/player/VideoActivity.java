/*
 * Plays one video item on a stereo GL renderer, with a seek bar, a play button and gesture-driven
 * brightness, volume and seeking. onCreate binds views and reads the "obj" item written by start2.
 * initOverlay then wires the seek bar, the MediaPlayerWrapper and the S3dRenderer. When the
 * renderer reports its surface ready, the player gets that surface and playMedia sets the data
 * source. Player callbacks post time and progress to uiHandler so the views change on the main
 * thread, and setEyeTracking is the single play/pause switch used by the button, the seek bar, the
 * lifecycle methods and error handling.
 */
package com.weltedor.liulu.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weltedor.liulu.R;

import java.lang.ref.WeakReference;

public class VideoActivity extends PlayerActivity {
    ImageButton playButton;
    TextView playTime, playTotaltime;
    SeekBar playSeekbar;

    protected ProgressBar brightnessBar, volumeBar;
    private Dialog volumeDialog, brightnessDialog;

    GLSurfaceView mGLSurfaceView;

    private MediaPlayerWrapper videoPlayer;

    /**
     * Set after an error or completion. The next setEyeTracking(true) then reloads the data source
     * through playMedia instead of resuming.
     */
    private boolean playError = false;

    /**
     * Becomes true once the player is prepared, so onResume only restarts playback that had
     * actually been loaded.
     */
    private boolean shouldResume = false;

    /**
     * The play button toggles playback from the player's current state; the more button is bound
     * but does nothing here.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.moreset:
                break;
            case R.id.playbutton_play:
                setEyeTracking(!videoPlayer.isPlaying());
                break;
        }
    }

    /**
     * True while the user drags the seek bar; PlayerEventListener drops progress updates in the
     * meantime.
     */
    private boolean isSeeking = false;

    private void dismissBrightnessDialog() {
        if (brightnessDialog != null) {
            brightnessDialog.dismiss();
            brightnessDialog = null;
        }
    }

    private void dismissVolumeDialog() {
        if (volumeDialog != null) {
            volumeDialog.dismiss();
            volumeDialog = null;
        }
    }

    /**
     * Clears the error flag and shows the loading indicator before loading. Both item fields go to
     * the player, subtitle first; start2 fills the subtitle with the image URL and the path with
     * the video URL.
     */
    private void playMedia() {
        playError = false;
        showLoading();

        videoPlayer.setDataSource(currentVideo.subtitle, currentVideo.path);
    }

    /**
     * Playback can only begin once the renderer has a surface, so this listener is where the first
     * load starts.
     */
    private S3dRenderer.SurfaceReadyListener rendererListener = new S3dRenderer.SurfaceReadyListener() {
        @Override
        public void onSurfaceReady(int i) {
            videoPlayer.setSurface(playerSession.getSurface());
            playMedia();
        }
    };

    /**
     * Unlike ShowImageActivity, this puts the item under the "obj" key and gives it index 1.
     */
    public static void start2(Activity activity, String imageUrl, String videoUrl, String title) {
        Intent intent = new Intent(activity, VideoActivity.class);

        VideoItem videoItem = new VideoItem();
        videoItem.setTitle(title);

        if (imageUrl != null)
            videoItem.setSubtitle(imageUrl);
        if (videoUrl != null)
            videoItem.setPath(videoUrl);
        videoItem.setIndex(1);

        intent.putExtra("obj", videoItem);

        activity.startActivity(intent);
    }

    /**
     * The seek bar runs from 0 to 100, set in initOverlay. Example: progress 25 with a duration of
     * 200000 gives 50000. Only user drags seek; updates from MSG_PROGRESS arrive with fromUser
     * false, so they do not feed back into the player.
     */
    class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int time = (int) (((double) progress / 100) * videoPlayer.getDuration());

            if (fromUser)
                videoPlayer.seekTo(time);
        }

        /**
         * Playback pauses while the user drags and resumes on release, which also closes any open
         * brightness or volume dialog.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isSeeking = true;
            setEyeTracking(false);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isSeeking = false;
            setEyeTracking(true);
            dismissVolumeDialog();
            dismissBrightnessDialog();
        }
    }

    /**
     * Receives player events and turns time and progress into uiHandler messages, so the views are
     * only touched on the main thread.
     */
    class PlayerEventListener implements MediaPlayerWrapper.PlayerCallback {

        @Override
        public void onProgress(int progress) {
            // Any progress message still queued is removed as well, so a stale position cannot
            // overwrite the thumb the user is dragging.
            if (isSeeking) { //防UI抖动
                uiHandler.removeMessages(MSG_PROGRESS);
                return;
            }

            Message message = uiHandler.obtainMessage();
            message.what = MSG_PROGRESS;
            message.arg1 = progress;
            uiHandler.sendMessage(message);
        }

        @Override
        public void onTimeChanged(String s) {
            Message message = uiHandler.obtainMessage();
            message.what = MSG_TIME;
            message.obj = s;
            uiHandler.sendMessage(message);
        }

        @Override
        public void onBufferingChanged(boolean isBuffering) {
            if (isBuffering)
                showLoading();
            else
                dismissLoading();
        }

        @Override
        public void onError2() {
            playError = true;
            setEyeTracking(false);
            showToast("播放出错");
        }

        /**
         * Completion is treated like an error, so pressing play afterwards starts the video again
         * from its data source.
         */
        @Override
        public void onCompletion2() {
            playError = true;
            setEyeTracking(false);
        }

        @Override
        public void onPrepared2() {
            shouldResume = true;
            dismissLoading();
            setEyeTracking(true);
        }
    }

    /**
     * Plays when start is true and pauses otherwise, updating the button icon. After an error or
     * completion, play reloads through playMedia. It returns early once onDestroy's release thread
     * has cleared videoPlayer.
     */
    private void setEyeTracking(boolean start) {
        if (videoPlayer == null)
            return;

        videoPlayer.setPaused(!start);

        if (start) {
            if (playError)
                playMedia();
            else
                videoPlayer.play();
            playButton.setImageResource(R.mipmap.video_pic_pay_nor);
        } else {
            videoPlayer.pause();
            playButton.setImageResource(R.mipmap.video_pic_suspended_nor);
        }
    }

    /**
     * ButterKnife binding must come first, because playSeekbar and mGLSurfaceView are set there.
     * The renderer must exist before its surface listener can start playback, and the player is
     * also made the renderer's capture listener.
     */
    public void initOverlay() {
        topPanel = (RelativeLayout) findViewById(R.id.topLayout);
        titleView = (TextView) findViewById(R.id.toptitle);
        moreButton = (ImageButton) findViewById(R.id.moreset);
        eyeTrackIcon = (ImageView) findViewById(R.id.eyetrackButton);
        eyeTrackButton = (ImageButton) findViewById(R.id.eyetrackButton_fullscreen);

        bottomPanel = (RelativeLayout) findViewById(R.id.buttomLayout);

        playSeekbar.setOnSeekBarChangeListener(new SeekBarListener());
        playSeekbar.setMax(100);

        videoPlayer = new MediaPlayerWrapper(this);
        videoPlayer.setCallback(new PlayerEventListener());

        playerSession = new S3dRenderer(this, mGLSurfaceView);
        // the settings overlay is shown over the base class's surface
        glSurfaceView = mGLSurfaceView;

        mGLSurfaceView.setEGLContextClientVersion(2);
        mGLSurfaceView.setRenderer(playerSession);
        playerSession.setRenderMode(1);

        playerSession.setSurfaceListener(rendererListener);
        playerSession.setCaptureListener(videoPlayer);

        setDepthLevel(2);
        setImageOffset(2);
    }

    /**
     * Applies a swipe delta to the window brightness. Example: at 0.5, a delta of 51 adds 0.2 to
     * give 0.7, and the dialog shows 70. The result is clamped to 0.1..1, so a negative starting
     * value also ends at 0.1 after a small delta.
     */
    @Override
    public void adjustBrightness(float brightness) {
        super.adjustBrightness(brightness);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.screenBrightness += brightness / 255f;
        if (params.screenBrightness > 1)
            params.screenBrightness = 1;
        else if (params.screenBrightness < 0.1f)
            params.screenBrightness = 0.1f;
        getWindow().setAttributes(params);

        int lightness = (int) (params.screenBrightness * 100);
        updateEyeTrackIcon(lightness);
    }

    /**
     * Player position when the current swipe began. A value of 0 means no swipe is in progress,
     * and scheduleHidePanel resets it.
     */
    private int swipeStartPosition = 0;

    /**
     * Seeks relative to where the swipe started instead of adding up deltas. Example: start 30000,
     * duration 120000 and fraction -0.1 give -12000, so the seek goes to 18000 and the bar to 15.
     * Results below 0 clamp to 0, and nothing happens until the duration is known.
     */
    @Override
    public void seekByFraction(float fraction) {
        super.seekByFraction(fraction);

        if (swipeStartPosition == 0)
            swipeStartPosition = videoPlayer.getCurrentPosition();

        int duration = videoPlayer.getDuration();
        if (duration <= 0)
            return;//duration还没初始化

        int tt = (int) (fraction * duration);
        tt = swipeStartPosition + tt;
        if (tt < 0)
            tt = 0;

        videoPlayer.seekTo(tt);
        playSeekbar.setProgress((int) (((float) tt / duration) * 100));
    }

    @Override
    public void onVolumeChanged(int volume) {
        super.onVolumeChanged(volume);

        showVolumeDialog(volume);
    }

    /**
     * Shows the brightness dialog. It is inflated once from the volume dialog layout, with a
     * brightness icon and a 0 to 100 bar, and reused until dismissed.
     */
    protected void updateEyeTrackIcon(int volume) {
        if (brightnessDialog == null) {
            View localView = LayoutInflater.from(this).inflate(R.layout.video_volume_dialog, null);
            brightnessBar = ((ProgressBar) localView.findViewById(R.id.volume_progressbar));
            ImageView iconView = (ImageView) localView.findViewById(R.id.icon);
            iconView.setImageResource(R.mipmap.video_brightness_icon);
            brightnessBar.setMax(100);
            brightnessDialog = new Dialog(this, R.style.video_style_dialog_progress);
            brightnessDialog.setContentView(localView);
        }

        if (!brightnessDialog.isShowing())
            brightnessDialog.show();

        if (brightnessBar != null)
            brightnessBar.setProgress(volume);
    }

    /**
     * Uses the same create-once-and-reuse pattern for the volume dialog; the value goes directly
     * onto a bar whose maximum is 15.
     */
    protected void showVolumeDialog(int volume) {
        if (volumeDialog == null) {
            View localView = LayoutInflater.from(this).inflate(R.layout.video_volume_dialog, null);
            volumeBar = ((ProgressBar) localView.findViewById(R.id.volume_progressbar));
            volumeBar.setMax(15);
            volumeDialog = new Dialog(this, R.style.video_style_dialog_progress);
            volumeDialog.setContentView(localView);
        }
        if (!volumeDialog.isShowing()) {
            volumeDialog.show();
        }

        if (volumeBar != null)
            volumeBar.setProgress(volume);
    }

    /**
     * When the panel hide is scheduled, open dialogs are closed and the swipe start is cleared, so
     * the next seek swipe captures a fresh position.
     */
    @Override
    public void scheduleHidePanel() {
        super.scheduleHidePanel();
        onPlayerReady();
        swipeStartPosition = 0;
    }

    @Override
    public void onPlayerReady() {
        super.onPlayerReady();
        dismissBrightnessDialog();
        dismissVolumeDialog();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video);
        // Must run before initOverlay, which uses the bound seek bar and GL surface.
        ButterKnife.bind(this);
        // Hide the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        DisplayUtils.setFullBrightness(this);

        currentVideo = (VideoItem) getIntent().getSerializableExtra("obj");
        if (currentVideo == null) {
            showToast("播放地址不能为空.");
            finish();
        }

        initOverlay();
        initPlayer();

    }

    /**
     * Queued UI messages are removed so none reach the views after destruction. The player is
     * released on a separate thread and then set to null, which setEyeTracking's null check guards
     * against.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        uiHandler.removeCallbacksAndMessages(null);

        new Thread(new Runnable() {
            @Override
            public void run() {
                videoPlayer.release();
                videoPlayer = null;
            }
        }).start();
    }

    /**
     * Always pauses here; onResume restarts only when shouldResume is set and the player is not
     * already playing.
     */
    @Override
    public void onPause() {
        super.onPause();
        setEyeTracking(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (shouldResume && !videoPlayer.isPlaying()) {
            setEyeTracking(true);
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so the no-argument Handler
     * constructor binds it to the main looper.
     */
    private VideoUiHandler uiHandler = new VideoUiHandler(this);

    private static final int MSG_TIME = 0;
    private static final int MSG_PROGRESS = 1;
    private static final int MSG_PAUSE = 2;

    /**
     * Holds the activity weakly and ignores messages once the activity has been collected.
     */
    private static class VideoUiHandler extends Handler {
        private final WeakReference<VideoActivity> activityRef;

        public VideoUiHandler(VideoActivity main) {
            this.activityRef = new WeakReference<>(main);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            VideoActivity activity = activityRef.get();
            if (activity == null)
                return;

            switch (msg.what) {
                case MSG_PAUSE:
                    activity.setEyeTracking(false);
                    break;
                case MSG_TIME:
                    String t = (String) msg.obj;
                    // Example: "01:05/03:20" sets the current time to "01:05" and the total to
                    // "03:20".
                    String[] ts = t.split("/");
                    if (ts.length < 1)
                        return;

                    activity.playTime.setText(ts[0]);
                    activity.playTotaltime.setText(ts[1]);
                    break;
                case MSG_PROGRESS:
                    int progress = msg.arg1;
                    activity.playSeekbar.setProgress(progress);
                    break;
                // Message code 3 hides the controls unless a touch is in progress.
                case 0x3:
                    if (!activity.touching)
                        activity.hideControls();
                    break;
            }
        }
    }
}
