/*
 * Connects Main2Activity's button field to its layout and routes its clicks, filtered by a
 * debouncing listener, to the activity's no-argument onViewClicked. unbind clears the field and
 * the listener and throws if called a second time.
 */
package com.weltedor.liulu.player;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class Main2Activity_ViewBinding implements Unbinder {
  private Main2Activity target;

  private View buttonView;

  public Main2Activity_ViewBinding(final Main2Activity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'");
    target.button = Utils.castView(view, R.id.button, "field 'button'", Button.class);
    buttonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed, since the handler takes no arguments.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    Main2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;

    // Detaching the listener drops its reference to the activity after unbinding.
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
