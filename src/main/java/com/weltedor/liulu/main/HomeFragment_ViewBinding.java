/*
 * Connects HomeFragment's view fields to the fragment_home tree. The constructor looks up each
 * required view in source and assigns it to the fragment. It also gives the search row a debounced
 * click listener that forwards to HomeFragment.onViewClicked. unbind undoes all of this and may
 * run only once per binding.
 */
package com.weltedor.liulu.main;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.weltedor.liulu.R;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private HomeFragment target;

    /**
     * Kept so that unbind can remove the click listener from the search row.
     */
    private View viewSousuo;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        target.nestedScrollview = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.nested_scrollview, "field 'nestedScrollview'", NestedScrollView.class);
        target.llTitle = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.bannerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", Banner.class);
        View view;
        // The lookup is split from the cast so the raw view can also be stored in viewSousuo and
        // given a listener.
        view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_sousuo, "field 'rlSousuo' and method 'onViewClicked'");
        target.rlSousuo = butterknife.internal.Utils.castView(view, R.id.rl_sousuo, "field 'rlSousuo'", RelativeLayout.class);
        viewSousuo = view;
        // Butter Knife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap
        // starts SearchActivity once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.rvFenlei = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_fenlei, "field 'rvFenlei'", RecyclerView.class);
        target.rvQianggou = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_qianggou, "field 'rvQianggou'", RecyclerView.class);
        target.ivBanner = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
        target.shopCartRefresh = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.shop_cart_refresh, "field 'shopCartRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // A second call throws because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nestedScrollview = null;
        target.llTitle = null;
        target.bannerView = null;
        target.rlSousuo = null;
        target.rvFenlei = null;
        target.rvQianggou = null;
        target.ivBanner = null;
        target.shopCartRefresh = null;

        // Detaches the listener so the row no longer reaches the fragment through the anonymous
        // class.
        viewSousuo.setOnClickListener(null);
        viewSousuo = null;
    }
}
