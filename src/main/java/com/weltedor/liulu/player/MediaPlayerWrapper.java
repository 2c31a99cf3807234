/*
 * Wraps one Android MediaPlayer, turning its prepared, completion, error and info events into
 * PlayerCallback calls and keeping a prepared flag that gates duration, position and play. A Timer
 * started in the constructor polls position and duration every 500 ms and reports formatted time
 * and a percentage through the same callback. setCallback must be called before setDataSource,
 * because the listeners and the timer task call the callback without a null check. The timer stays
 * silent until a source is prepared, because both getters return 0 before then.
 */
package com.weltedor.liulu.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class MediaPlayerWrapper {
    private static String logTag = "Player";
    private Context context;
    private MediaPlayer mediaPlayer;
    private PlayerCallback callback;
    /**
     * Set true in onPrepared and false in onCompletion. While it is false, getDuration and
     * getCurrentPosition return 0 and play does nothing.
     */
    boolean prepared = false;

    /**
     * One instance serves all four listener interfaces. These callbacks arrive on MediaPlayer's
     * event looper, not on the Timer thread.
     */
    private class PlayerListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener {
        PlayerListener() {
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            Log.d(MediaPlayerWrapper.logTag, "onPrepared");
            MediaPlayerWrapper.this.prepared = true;
            MediaPlayerWrapper.this.callback.onPrepared2();
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            Log.d(MediaPlayerWrapper.logTag, "onCompletion");
            MediaPlayerWrapper.this.prepared = false;
            MediaPlayerWrapper.this.callback.onCompletion2();
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            Log.d(MediaPlayerWrapper.logTag, "onError:" + what);
            MediaPlayerWrapper.this.callback.onError2();
            // Returning false makes MediaPlayer follow the error with onCompletion, which clears
            // prepared and fires onCompletion2.
            return false;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            Log.d(MediaPlayerWrapper.logTag, "onInfo:" + what + ",extra:" + extra);
            // 701 and 702 are MediaPlayer's buffering start and buffering end info codes, mapped
            // to onBufferingChanged(true) and onBufferingChanged(false).
            if (what == 701) {
                MediaPlayerWrapper.this.callback.onBufferingChanged(true);
            } else if (what == 702) {
                MediaPlayerWrapper.this.callback.onBufferingChanged(false);
            }
            // 804 is the audio-not-playing info code. It seeks 10 ms past the current position; if
            // the player is not prepared, the position reads 0 and the seek targets 10 ms.
            if (what == 804) {
                Log.e(MediaPlayerWrapper.logTag, "onInfo: MEDIA_INFO_AUDIO_NOT_PLAYING ！" + "ff 10ms ...");
                MediaPlayerWrapper.this.seekTo(MediaPlayerWrapper.this.getCurrentPosition() + 10);
            }
            return false;
        }
    }

    public void setCallback(PlayerCallback callback) {
        this.callback = callback;
    }

    public MediaPlayerWrapper(Context context) {
        this.context = context;
        try {
            this.mediaPlayer = new MediaPlayer();
            PlayerListener listener = new PlayerListener();
            mediaPlayer.setOnPreparedListener(listener);
            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.setOnErrorListener(listener);
            mediaPlayer.setOnInfoListener(listener);
            startProgressTimer();
        } catch (Exception e) {
            Log.e(logTag, "MediaPlayer throws Exception :" + e.toString());
        }
    }

    public void setSurface(Surface surface) {
        this.mediaPlayer.setSurface(surface);
    }

    public void setDataSource(String path, String pathUri) {
        try {
            // reset returns the player to the idle state, the only state in which setDataSource is
            // accepted, so a new source can replace the previous one.
            mediaPlayer.reset();
            // 3 is AudioManager.STREAM_MUSIC, the same stream that the activity's volume gesture
            // adjusts.
            mediaPlayer.setAudioStreamType(3);
            // A non-empty path wins and is resolved as a Uri through the context. pathUri is used
            // as a plain string only when path is null or empty.
            if (path != null && !path.isEmpty()) {
                mediaPlayer.setDataSource(context, Uri.parse(path));
            } else if (pathUri == null || pathUri.isEmpty()) {
                mediaPlayer.setDataSource(this.context, Uri.parse(""));
            } else {
                mediaPlayer.setDataSource(pathUri);
            }
            // Exceptions from the calls above are caught and logged, not rethrown. Preparation
            // finishes asynchronously: success arrives through onPrepared and later failures
            // through onError.
            mediaPlayer.prepareAsync();

        } catch (IllegalArgumentException e) {
            Log.e(logTag, "MediaPlayer throws IllegalArgumentException, path=" + pathUri);
        } catch (IllegalStateException e2) {
            Log.e(logTag, "MediaPlayer throws IllegalStateException, e=" + e2);
        } catch (IOException e3) {
            Log.e(logTag, "MediaPlayer throws IOException, path=" + pathUri);
        } catch (SecurityException e4) {
            Log.e(logTag, "MediaPlayer throws SecurityException, path=" + pathUri);
        }
    }

    public int getVideoHeight() {
        try {
            return this.mediaPlayer.getVideoHeight();
        } catch (Exception e) {
            Log.e(logTag, "MediaPlayer throws Exception getHeight!");
            return 0;
        }
    }

    public int getVideoWidth() {
        try {
            return this.mediaPlayer.getVideoWidth();
        } catch (Exception e) {
            Log.e(logTag, "MediaPlayer throws Exception getWidth!");
            return 0;
        }
    }

    public int getDuration() {
        try {
            // Returns 0 before preparation, after completion or on any exception, and the timer
            // task treats 0 as having no duration.
            if (this.prepared && this.mediaPlayer != null) {
                return this.mediaPlayer.getDuration();
            }
        } catch (Exception e) {
            Log.e(logTag, "MediaPlayer throws Exception getDuration:" + e.toString());
        }
        return 0;
    }

    public int getCurrentPosition() {
        try {
            if (this.prepared && this.mediaPlayer != null) {
                return this.mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            Log.e(logTag, "MediaPlayer throws Exception getCurrentPosition:" + e.toString());
        }
        return 0;
    }

    public boolean isPlaying() {
        try {
            return this.mediaPlayer.isPlaying();
        } catch (Exception e) {
            Log.e(logTag, "MediaPlayer throws Exception isPlaying:" + e.toString());
            return false;
        }
    }

    public void seekTo(int progress) {
        try {
            this.mediaPlayer.seekTo(progress);
        } catch (Exception e) {
            Log.e(logTag, "MediaPlayer throws Exception seekTo!");
        }
    }

    public void pause() {
        try {
            if (this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.pause();
            }
        } catch (Exception e) {
            Log.e(logTag, "MediaPlayer throws Exception pause:" + e.toString());
        }
    }

    public boolean play() {
        try {
            // Starts only when prepared and not already playing. The return value tells whether
            // start was called.
            if (!this.mediaPlayer.isPlaying() && this.prepared) {
                this.mediaPlayer.start();
                return true;
            }
        } catch (Exception e) {
            Log.e(logTag, "MediaPlayer throws Exception play:" + e.toString());
        }
        return false;
    }

    public void release() {
        if (this.mediaPlayer != null) {
            // stop and release run on a new thread so the caller is not blocked, and the field is
            // nulled there after release. The timer is cancelled at once on the calling thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }).start();
        }
        stopProgressTimer();
    }

    private Timer progressTimer = null;
    private TimerTask progressTask = null;
    private boolean paused = false;

    /**
     * Reuses an existing timer and task if present. It must not run again while the same task is
     * scheduled, because Timer.schedule rejects an already scheduled task; stopProgressTimer
     * clears both first.
     */
    public void startProgressTimer() {
        if (this.progressTimer == null) {
            this.progressTimer = new Timer();
        }
        if (this.progressTask == null) {
            this.progressTask = new TimerTask() {
                @Override
                public void run() {
                    int progress = MediaPlayerWrapper.this.getCurrentPosition();
                    int duration = MediaPlayerWrapper.this.getDuration();
                    String time = MediaPlayerWrapper.formatTime((long) progress) + "/" + MediaPlayerWrapper.formatTime((long) duration);
                    // Time is sent only when duration is neither 0 nor −1, and the percentage only
                    // when duration is positive. For example, 30000 ms of 120000 ms sends
                    // onProgress(25).
                    if (!(duration == -1 || duration == 0)) {
                        MediaPlayerWrapper.this.callback.onTimeChanged(time);
                    }
                    if (duration > 0) {
                        MediaPlayerWrapper.this.callback.onProgress((int) (((float) progress) / ((float) duration) * 100.0f));
                    }
                    // While paused, the task waits in 300 ms sleeps on the Timer thread. This
                    // holds back every later run until setPaused(false) or stopProgressTimer
                    // clears the flag.
                    while (MediaPlayerWrapper.this.paused) {
                        try {
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                        }
                    }
                }
            };
        }
        if (!(this.progressTimer == null || this.progressTask == null)) {
            this.progressTimer.schedule(this.progressTask, 0, 500);
        }
    }

    public void stopProgressTimer() {
        // Clearing paused lets a task caught in its sleep loop finish.
        this.paused = false;
        if (this.progressTimer != null) {
            this.progressTimer.cancel();
            this.progressTimer = null;
        }
        if (this.progressTask != null) {
            this.progressTask.cancel();
            this.progressTask = null;
        }
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Splits milliseconds into hours, minutes and seconds: 3725000 ms gives 3725 s, so hours is 1,
     * minutes 2 and seconds 5. Hours above 0 select the three-value format; otherwise only minutes
     * and seconds are passed.
     */
    public static String formatTime(long time) {
        int secnonds = (int) (time / 1000);
        int seconds = secnonds % 60;
        int minutes = (secnonds / 60) % 60;
        int hours = secnonds / 3600;
        return hours > 0 ? String.format("", new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)}) : String.format("", new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)});
    }

    /**
     * onProgress and onTimeChanged run on the Timer thread, so implementations that touch views
     * must hand that work to the UI thread. onProgress receives a percentage.
     */
    public interface PlayerCallback {

        void onError2();

        void onBufferingChanged(boolean buffering);

        void onCompletion2();

        void onPrepared2();

        void onProgress(int progress);

        void onTimeChanged(String time);

    }
}
