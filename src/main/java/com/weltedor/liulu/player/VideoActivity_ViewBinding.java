/*
 * Binds VideoActivity's views: the constructor looks up each required view by id, casts it into
 * the activity field, and sends clicks on the play and more buttons to onViewClicked, and unbind
 * reverses all of this.
 */
package com.weltedor.liulu.player;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class VideoActivity_ViewBinding implements Unbinder {
  private VideoActivity target;

  private View viewPlaybuttonPlay;

  private View viewMoreset;

  /**
   * Each lookup throws an exception quoting its description string if the id is missing or the
   * view has the wrong type, so the layout must contain every id used here.
   */
  public VideoActivity_ViewBinding(final VideoActivity target, View source) {
    this.target = target;

    View view;
    target.mGLSurfaceView = Utils.findRequiredViewAsType(source, R.id.glsurface_videoplay, "field 'mGLSurfaceView'", GLSurfaceView.class);
    target.playSeekbar = Utils.findRequiredViewAsType(source, R.id.play_seekbar, "field 'playSeekbar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.playbutton_play, "field 'playButton' and method 'onViewClicked'");
    target.playButton = Utils.castView(view, R.id.playbutton_play, "field 'playButton'", ImageButton.class);
    viewPlaybuttonPlay = view;
    // The debouncing listener ignores repeat clicks in quick succession, so a fast double tap does
    // not toggle playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.playTime = Utils.findRequiredViewAsType(source, R.id.play_time, "field 'playTime'", TextView.class);
    target.playTotaltime = Utils.findRequiredViewAsType(source, R.id.play_totaltime, "field 'playTotaltime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.moreset, "method 'onViewClicked'");
    viewMoreset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * A second call throws because target is already null. The fields are cleared and both click
   * listeners detached, so the views no longer reference the activity.
   */
  @Override
  public void unbind() {
    VideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGLSurfaceView = null;
    target.playSeekbar = null;
    target.playButton = null;
    target.playTime = null;
    target.playTotaltime = null;

    viewPlaybuttonPlay.setOnClickListener(null);
    viewPlaybuttonPlay = null;
    viewMoreset.setOnClickListener(null);
    viewMoreset = null;
  }
}
