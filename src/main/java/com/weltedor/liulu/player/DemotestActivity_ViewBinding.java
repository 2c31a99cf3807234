/*
 * Connects DemotestActivity's fields and click handling to its layout: the constructor looks up
 * each required view by id, stores it in the activity's field and sends clicks on the three
 * buttons to onViewClicked through debouncing listeners. unbind clears those fields and listeners
 * and may run only once.
 */
package com.weltedor.liulu.player;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class DemotestActivity_ViewBinding implements Unbinder {
  private DemotestActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View readView;
  private View transformView;
  private View transform1View;

  public DemotestActivity_ViewBinding(final DemotestActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the error thrown when the view is missing or of the
    // wrong type.
    view = Utils.findRequiredView(source, R.id.read, "field 'read' and method 'onViewClicked'");
    target.read = Utils.castView(view, R.id.read, "field 'read'", Button.class);
    readView = view;
    // The debouncing listener drops a rapid repeat click before passing the view on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.transform, "field 'transform' and method 'onViewClicked'");
    target.transform = Utils.castView(view, R.id.transform, "field 'transform'", Button.class);
    transformView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.transform1, "field 'transform1' and method 'onViewClicked'");
    target.transform1 = Utils.castView(view, R.id.transform1, "field 'transform1'", Button.class);
    transform1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", ImageView.class);
  }

  @Override
  public void unbind() {
    DemotestActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.read = null;
    target.transform = null;
    target.image1 = null;
    target.image2 = null;
    target.transform1 = null;
    target.image3 = null;

    readView.setOnClickListener(null);
    readView = null;
    transformView.setOnClickListener(null);
    transformView = null;
    transform1View.setOnClickListener(null);
    transform1View = null;
  }
}
