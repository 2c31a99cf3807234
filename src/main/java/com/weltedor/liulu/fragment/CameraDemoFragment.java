/*
 * Shows the test_fragment layout, whose two buttons start CameraActivity and DemotestActivity.
 * Views are fetched through findCachedView, which keeps each looked-up view in viewCache keyed by
 * its id. onDestroyView empties that cache, so a rebuilt layout is searched afresh instead of
 * returning views from the destroyed one.
 */
package com.weltedor.liulu.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.weltedor.liulu.R;
import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseFragment;
import com.weltedor.liulu.camera.CameraActivity;
import com.weltedor.liulu.player.DemotestActivity;

import java.util.HashMap;

public final class CameraDemoFragment extends BaseFragment {


    /**
     * Raw map from boxed view id to the View found for it, created on the first lookup.
     */
    private HashMap viewCache;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void  initViews(View view) {

        ((Button) this.findCachedView(R.id.btn_add)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                startActivity(new Intent(getActivity(), CameraActivity.class));
            }
        }));
        ((Button) this.findCachedView(R.id.btn_demo)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                startActivity(new Intent(getActivity(), DemotestActivity.class));
            }
        }));

    }


    @Override
    public void initData() {

    }

    // Looks up a view of the fragment's layout once and caches it by id.
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View root = this.getView();
            // Before the layout exists getView returns null, so the lookup returns null and caches
            // nothing, and a later call tries again.
            if (root == null) {
                return null;
            } else {
                view = root.findViewById(id);
                // A null result from findViewById is stored too, but get then yields null again,
                // so that id is searched again on each call.
                this.viewCache.put(id, view);
                return view;
            }
        } else {
            return view;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.test_fragment;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }
}
