/*
 * Player screen that drives a 3D rendering library taken from playerSession, with camera eye
 * detection, touch gestures and an overlay settings panel. Gestures toggle the controls, seek with
 * horizontal drags, and change brightness or music volume with vertical drags on the left or right
 * half. Overlay choices go straight to S3DLib, and the plus-mode and eye-track switches persist
 * through SpUtils, where initPlayer and initOverlay read them back. initPlayer must run after the
 * views, playerSession and currentVideo are set; onResume then enables eye tracking through the
 * handler and onPause disables it.
 */
package com.weltedor.liulu.player;

import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weltedor.liulu.R;
import com.weltedor.liulu.utils.AnimationUtils2;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.SpUtils;
import com.weltedor.liulu.dialog.LoadingDialog;
import com.weltedor.liulu.view.OverlayView;
import com.galnetra.S3DLib.DetectEyes;
import com.galnetra.S3DLib.S3DLib;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PlayerActivity extends AppCompatActivity {
    /**
     * Holds the activity weakly so a queued message cannot keep a finished activity alive. Message
     * 0 turns eye tracking on, still subject to eyeTrackEnabled.
     */
    private static class PlayerHandler extends Handler {
        private final WeakReference<PlayerActivity> activityRef;

        public PlayerHandler(PlayerActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PlayerActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            if (msg.what == 0) {
                activity.setEyeTracking(true);
            }
        }
    }

    /**
     * The user's eye-tracking switch, loaded from SpUtils in initPlayer and changed from the
     * overlay. Both setEyeTracking and the detection listener check it.
     */
    private boolean eyeTrackEnabled = false;
    public S3dRenderer playerSession;
    /**
     * Maps the detector's found flag to icon mode 1 when found or 2 when not found. Results are
     * dropped while tracking is switched off.
     */
    private DetectEyes.f_2 eyeTrackListener = new DetectEyes.f_2() {
        @Override
        public void a(Boolean isFound) {
            if (!eyeTrackEnabled) {
                return;
            }
            int i;
            if (isFound.booleanValue()) {
                i = 1;
            } else {
                i = 2;
            }
            updateEyeTrackIcon(i);
        }
    };
    private S3DLib s3dLib;
    private DetectEyes eyeDetector;
    private PlayerHandler handler = new PlayerHandler(this);
    public VideoItem currentVideo;
    public int currentIndex;
    public ArrayList<VideoItem> videoList;

    public GLSurfaceView glSurfaceView;
    ImageButton eyeTrackButton;
    RelativeLayout topPanel, bottomPanel;
    TextView titleView;
    public OverlayView overlayView;
    ImageView eyeTrackIcon;
    ImageButton moreButton;
    public GestureDetector gestureDetector;
    public boolean controlsVisible = true;
    public boolean touching = false; // if user is touching
    public boolean scrolling = false; // if user is scrolling
    /**
     * Stream 3 volume captured at finger-down. Vertical drags on the right half set the volume
     * relative to this value.
     */
    int startVolume = 0;
    public GestureDetector.OnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            touching = true;
            AudioManager audioManager = (AudioManager) PlayerActivity.this.getSystemService("audio");
            startVolume = audioManager.getStreamVolume(3);
            return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float dw = e2.getX() - e1.getX();
            // A fling counts as a swipe only if the finger moved more than 180 px horizontally
            // between down and up.
            if (dw > 180.0f) {
                PlayerActivity.this.onSwipeRight();
            } else if (dw < -180.0f) {
                PlayerActivity.this.onSwipeLeft();
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            touching = true;
            if (controlsVisible) {
                hideControls();
            } else {
                showControls();
            }
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // e1 is the down event and e2 the current one, so dh is the total vertical travel.
            // distanceX and distanceY are the steps since the previous scroll event.
            float dh = Math.abs(e1.getY() - e2.getY());
            int w = AppHelper.getScreenWidth(PlayerActivity.this);
            int h = AppHelper.getScreenHeight(PlayerActivity.this);
            // A mostly horizontal step seeks, unless the gesture has already drifted more than 300
            // px vertically.
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                if (dh > 300.0f) {
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
                // The drag as a fraction of screen width: 270 px rightward on a 1080 px screen
                // gives 0.25, and leftward drags are negative.
                float distance = (e2.getX() - e1.getX()) / ((float) w);
                if (!PlayerActivity.this.controlsVisible) {
                    scrolling = true;
                    showBottomPanel();
                }
                seekByFraction(distance);
            } else if (dh < 30.0f) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            } else {
                int half_width = w / 2;
                float val = e1.getY() - e2.getY();
                // The start and current points must both lie on the same half; a drag that crosses
                // the middle changes nothing.
                if (e1.getX() < half_width && e2.getX() < ((float) half_width)) {
                    // Positive distanceY means the finger moved up since the last event. Above 0.5
                    // raises brightness by 10, and below −0.5 lowers it by 10.
                    if (((double) distanceY) > 0.5d && Math.abs(distanceY) > 0.5f) {
                        adjustBrightness(10.0f);
                    }
                    if (((double) distanceY) < 0.5d && Math.abs(distanceY) > 0.5f) {
                        adjustBrightness(-10.0f);
                    }
                } else if (e1.getX() > ((float) half_width) && e2.getX() > ((float) half_width)) {
                    // val is the upward travel from the start. With h at 1920 and a 640 px upward
                    // drag, tmp becomes 640 × 30 / 1920 = 10, so the volume is startVolume + 10,
                    // clamped to 0..max.
                    float tmp = val * 15.0f * 2.0f;
                    if (Math.abs(distanceY) < 0.5f) {
                        return false;
                    }
                    AudioManager audioManager = (AudioManager) PlayerActivity.this.getSystemService("audio");
                    int maxVolume = audioManager.getStreamMaxVolume(3);
                    tmp /= (float) h;
                    int delta = (int) tmp;
                    int index = PlayerActivity.this.startVolume + delta;
                    if (index <= 0) {
                        index = 0;
                    } else if (index > maxVolume) {
                        index = maxVolume;
                    }
                    // Flag 0 sets the volume without showing the system volume UI. onVolumeChanged
                    // gets startVolume + tmp, which is not clamped.
                    audioManager.setStreamVolume(3, index, 0);
                    PlayerActivity.this.onVolumeChanged((int) (tmp + PlayerActivity.this.startVolume));
                }
            }

            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    };

    /**
     * Forwards overlay changes. Depth and position go to S3DLib; plus mode and eye tracking go to
     * S3DLib or the detector and are also saved through SpUtils.
     */
    class ControlListener implements OverlayView.OverlayListener {
        ControlListener() {
        }

        @Override
        public void onDepthChanged(int depth) {
            setDepthLevel(depth);
        }

        @Override
        public void onPositionChanged(int position) {
            setImageOffset(position);
        }

        @Override
        public void onPlusModeChanged(boolean enabled) {
            s3dLib.setPlassEnabled(enabled);
            SpUtils.putBoolean(PlayerActivity.this, "plusmode_status", enabled);
        }

        @Override
        public void onEyeTrackChanged(boolean enabled) {
            // The flag must be updated before setEyeTracking, which refuses to start while it is
            // false.
            eyeTrackEnabled = enabled;
            setEyeTracking(enabled);
            if (!enabled) {
                eyeDetector.stop();
                updateEyeTrackIcon(0);
            }
            SpUtils.putBoolean(PlayerActivity.this, "eyetrack_status", enabled);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // eyeDetector exists only after initPlayer has run, hence the null check.
        if (eyeDetector != null) {
            eyeDetector.stop();
        }
        dismissLoading();
    }

    public void hideBottomPanel() {
        if (bottomPanel.isShown()) {
            bottomPanel.setVisibility(View.GONE);
        }
    }

    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.closeLoading();
            }
        });
    }

    public void hideControls() {
        this.controlsVisible = false;
        // The floating eye-track button is shown while the panels are hidden, and showControls
        // hides it again.
        this.eyeTrackButton.startAnimation(AnimationUtils2.buttonShowAnimation());
        this.eyeTrackButton.setVisibility(View.VISIBLE);
        this.topPanel.setAnimation(AnimationUtils2.topHideAnimation());
        this.bottomPanel.setAnimation(AnimationUtils2.bottomHideAnimation());
        this.topPanel.setVisibility(View.GONE);
        this.bottomPanel.setVisibility(View.GONE);
    }

    public void initPlayer() {
        this.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayerActivity.this.finish();
            }
        });
        this.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlayerActivity.this.initOverlay();
            }
        });
        updateTitle();
        gestureDetector = new GestureDetector(this, gestureListener);
        s3dLib = playerSession.getS3dLib();
        // Built with the same S3DLib instance and reporting through eyeTrackListener. It is
        // started later through setEyeTracking, not here.
        eyeDetector = new DetectEyes(null, getWindowManager().getDefaultDisplay(), this, null, s3dLib);
        eyeDetector.setOnEyesViewListener(eyeTrackListener);

        // 视觉跟踪开关 从本地读取
        eyeTrackEnabled = SpUtils.getBoolean(this, "eyetrack_status", true);
        // A disabled switch shows the off icon at once, while an enabled one waits for the
        // detector to report.
        if (!eyeTrackEnabled) {
            updateEyeTrackIcon(0);
        }
        // plus 模式开关
        boolean plusModeEnabled = SpUtils.getBoolean(this, "plusmode_status", true);
        s3dLib.setPlassEnabled(plusModeEnabled);
        s3dLib.setPreviewMode(1);
    }

    private void initOverlay() {
        // Built once and reused. Its controls start from the saved switches and from the current
        // S3DLib input mode and output type, the same values that setDepthLevel and setImageOffset
        // write.
        if (this.overlayView == null) {
            this.overlayView = new OverlayView(this);
            // 17 is Gravity.CENTER.
            this.overlayView.setContentGravity(17);
            this.overlayView.setPanelBackground(getResources().getColor(R.color.color_trans));
            this.overlayView.setEyeTrackChecked(SpUtils.getBoolean(this, "eyetrack_status", true));
            this.overlayView.setPlusModeChecked(SpUtils.getBoolean(this, "plusmode_status", true));
            this.overlayView.setOverlayListener(new ControlListener());
            this.overlayView.setDepthLevel(playerSession.getS3dLib().getInputMode());
            this.overlayView.setImageOffset(playerSession.getS3dLib().getOutputType());
        }
        this.overlayView.showAt(glSurfaceView);
    }

    // 视觉追踪
    private void setEyeTracking(boolean enable) {
        // Turning off always stops the detector. Turning on starts it only when the user switch is
        // on, and a start failure such as the camera not opening is only logged.
        if (!enable) {
            eyeDetector.stop();
        } else if (!eyeTrackEnabled) {
        } else {
            try {
                eyeDetector.start();
            } catch (Exception exception) {
                Log.e("exception", "camera open faliled...............................");
            }
        }
    }

    /**
     * Mode 0 or any unknown value shows the off icon, 1 the on icon and 2 the unusual icon. Both
     * the icon and the floating button are updated.
     */
    private void updateEyeTrackIcon(int mode) {
        int resource = R.mipmap.play_eyetrack_off;
        if (mode != 0) {
            if (mode == 1) {
                resource = R.mipmap.play_eyetrack_on;
            } else if (mode == 2) {
                resource = R.mipmap.play_eyetrack_unusual;
            }
        }
        eyeTrackIcon.setImageResource(resource);
        eyeTrackButton.setImageResource(resource);
    }

    @Override
    public void onPause() {
        super.onPause();
        setEyeTracking(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.handler.sendEmptyMessage(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Action 1 is ACTION_UP. Returning true keeps the activity receiving the rest of each
        // gesture.
        boolean isup = event.getAction() == 1;
        if (!this.gestureDetector.onTouchEvent(event) && isup) {
            scheduleHidePanel();
        }
        return true;
    }

    // 延时隐藏底部栏
    public void scheduleHidePanel() {
        // Runs only after a seek drag that revealed the bottom panel. The flag is cleared, and 500
        // ms later the panel hides unless another such drag has set it again.
        if (scrolling) {
            scrolling = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!PlayerActivity.this.scrolling) {
                        PlayerActivity.this.hideBottomPanel();
                    }
                }
            }, 500);
        }
    }

    /**
     * Receives +10 or −10 from vertical drags on the left half.
     */
    public void adjustBrightness(float vd) {
    }

    public void showBottomPanel() {
        if (!this.bottomPanel.isShown()) {
            this.bottomPanel.setVisibility(View.VISIBLE);
        }
    }

    public void onVolumeChanged(int volume) {
    }

    /**
     * p is a signed fraction of the screen width, passed from onScroll.
     */
    public void seekByFraction(float p) {
    }

    public void onSwipeRight() {
    }

    public void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LoadingDialog.showLoading(PlayerActivity.this, "");
            }
        });
    }

    public void onSwipeLeft() {
    }

    public void showControls() {
        this.controlsVisible = true;
        this.eyeTrackButton.clearAnimation();
        this.eyeTrackButton.setVisibility(View.GONE);
        this.topPanel.setAnimation(AnimationUtils2.topShowAnimation());
        this.bottomPanel.setAnimation(AnimationUtils2.bottomShowAnimation());
        this.topPanel.setVisibility(View.VISIBLE);
        this.bottomPanel.setVisibility(View.VISIBLE);
    }

    public void showToast(String str) {
        // One Toast is reused so a new message replaces the text of the visible one instead of
        // queueing another.
        if (this.toast == null) {
            this.toast = Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT);
        } else {
            this.toast.setText(str);
        }
        this.toast.show();
    }

    private Toast toast = null;

    public void setDepthLevel(int level) {
        this.playerSession.getS3dLib().setInputMode(level);
    }

    public void setImageOffset(int type) {
        this.playerSession.getS3dLib().setOutputType(type);
    }

    public void onPlayerReady() {
    }

    public void updateTitle() {
        // Does nothing when no video is set.
        if (this.currentVideo != null) {
            this.titleView.setText(this.currentVideo.title);
        }
    }
}
