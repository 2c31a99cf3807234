/*
 * Looks up WebSearchActivity's back and delete text views, list container, search box and
 * RecyclerView, and stores them in the activity's fields. No listeners are attached here; the
 * activity sets its own in initViews. unbind nulls the same fields and throws if called a second
 * time.
 */
package com.weltedor.liulu.fragment.square;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class WebSearchActivity_ViewBinding implements Unbinder {
  private WebSearchActivity target;

  public WebSearchActivity_ViewBinding(WebSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class.
    target.btn_back = Utils.findRequiredViewAsType(source, R.id.activity_websearch_back, "field 'btn_back'", TextView.class);
    target.tx_delete = Utils.findRequiredViewAsType(source, R.id.activity_websearch_delete, "field 'tx_delete'", TextView.class);
    target.layout_list = Utils.findRequiredViewAsType(source, R.id.activity_websearch_list, "field 'layout_list'", RelativeLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.activity_websearch_search, "field 'editText'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_websearch_recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WebSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeat unbind hit the exception above.
    this.target = null;

    target.btn_back = null;
    target.tx_delete = null;
    target.layout_list = null;
    target.editText = null;
    target.recyclerView = null;
  }
}
