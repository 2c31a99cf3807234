/*
 * Assigns BrowserFragment's historyButton, searchView and recyclerView from the inflated view by
 * id, and releases them in unbind. Each lookup is required, so a layout missing one of these ids
 * fails at binding time with the quoted field name in the message. Because unbind nulls target
 * before clearing the fields, a repeated call throws IllegalStateException.
 */
package com.weltedor.liulu.fragment.square;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class BrowserFragment_ViewBinding implements Unbinder{
    private BrowserFragment target;

    public BrowserFragment_ViewBinding(BrowserFragment target,View source){
        this.target = target;
        target.historyButton = Utils.findRequiredViewAsType(source,R.id.fragment_browser_button_history,"field 'historyButton'",ImageButton.class);
        target.searchView = Utils.findRequiredViewAsType(source,R.id.fragment_browser_view_search,"field 'searchView'",RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source,R.id.fragment_browser_recyclerView,"field 'recyclerView'",RecyclerView.class);
    }
    @Override
    public void unbind(){
        BrowserFragment browserFragment = target;
        if(browserFragment == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;
        browserFragment.historyButton = null;
        browserFragment.searchView = null;
        browserFragment.recyclerView = null;

    }
}
