/*
 * Wires ScanListActivity to its layout. It looks up the back and clear buttons, the search box and
 * the list, stores them in the activity's fields and routes both button clicks to clickAction.
 * unbind reverses all of this and may run only once, because it clears target and a second call
 * then throws.
 */
package com.weltedor.liulu.fragment.square;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class ScanListActivity_ViewBinding implements Unbinder {
  private ScanListActivity target;

  /**
   * Kept so that unbind can detach the click listeners from these views after the activity's
   * fields are cleared.
   */
  private View backView;
  private View clearView;

  public ScanListActivity_ViewBinding(final ScanListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.activity_scanlist_back, "field 'btn_back' and method 'clickAction'");
    target.btn_back = Utils.castView(view, R.id.activity_scanlist_back, "field 'btn_back'", ImageButton.class);
    backView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to clickAction, which
    // tells the two buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickAction(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_scanlist_clear, "field 'btn_clear' and method 'clickAction'");
    target.btn_clear = Utils.castView(view, R.id.activity_scanlist_clear, "field 'btn_clear'", ImageButton.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickAction(clickedView);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.activity_scanlist_search, "field 'editText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_scanlist_recyler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ScanListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_back = null;
    target.btn_clear = null;
    target.editText = null;
    target.recyclerView = null;

    // Removing the listeners drops the references from the views back to the activity.
    backView.setOnClickListener(null);
    backView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
