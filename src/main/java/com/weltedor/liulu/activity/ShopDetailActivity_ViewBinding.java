/*
 * Connects ShopDetailActivity's view fields to views in the inflated layout by id, and routes
 * clicks on the follow, complaint, search and back views to the activity's onViewClicked. The
 * constructor does every lookup and listener setup at once. unbind reverses this by clearing the
 * activity's fields and the four listeners, and it may run only once.
 */
package com.weltedor.liulu.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltedor.liulu.R;
import com.weltedor.liulu.utils.MyScrollView0;
import com.weltedor.liulu.utils.RatingBar;

public class ShopDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled in unbind; a null value marks the bindings as already
     * cleared.
     */
    private ShopDetailActivity target;

    /**
     * The four clickable views are kept here so that unbind can detach their listeners after the
     * activity's own fields are nulled.
     */
    private View viewSearch;
    private View viewShopComplain;
    private View viewShopCollect;
    private View viewBack;

    public ShopDetailActivity_ViewBinding(final ShopDetailActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: looked up once, cast into the activity field, stored in
        // its own field, then given its listener.
        View view;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has
        // another type, so a layout change fails at binding time instead of later.
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
        target.ivShopIcon = Utils.findRequiredViewAsType(source, R.id.iv_shop_icon, "field 'ivShopIcon'", ImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        target.rbShop = Utils.findRequiredViewAsType(source, R.id.rb_shop, "field 'rbShop'", RatingBar.class);
        view = Utils.findRequiredView(source, R.id.tv_shop_collect, "field 'tvShopCollect' and method 'onViewClicked'");
        target.tvShopCollect = Utils.castView(view, R.id.tv_shop_collect, "field 'tvShopCollect'", TextView.class);
        viewShopCollect = view;
        // DebouncingOnClickListener filters out rapid repeat taps before they reach onViewClicked,
        // so a quick double tap does not send the follow or unfollow request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shop_complain, "field 'tvShopComplain' and method 'onViewClicked'");
        target.tvShopComplain = Utils.castView(view, R.id.tv_shop_complain, "field 'tvShopComplain'", TextView.class);
        viewShopComplain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.stlShop = Utils.findRequiredViewAsType(source, R.id.stl_shop, "field 'stlShop'", CommonTabLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
        target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
        viewSearch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsv_shop_details, "field 'nestedScrollView'", MyScrollView0.class);
        target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_shop, "field 'frameLayout'", FrameLayout.class);
        target.rlCenter = Utils.findRequiredViewAsType(source, R.id.rl_center, "field 'rlCenter'", RelativeLayout.class);
        target.refreshLayout1 = Utils.findRequiredViewAsType(source, R.id.refreshLayout1, "field 'refreshLayout1'",
                SmartRefreshLayout.class);
        target.tvStatusBar = Utils.findRequiredViewAsType(source, R.id.tv_status_bar, "field 'tvStatusBar'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ShopDetailActivity target = this.target;
        // A second unbind throws instead of silently repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the views be collected even while the activity object is
        // still held.
        target.ivTitle = null;
        target.ivShopIcon = null;
        target.tvShopName = null;
        target.rbShop = null;
        target.tvShopCollect = null;
        target.tvShopComplain = null;
        target.stlShop = null;
        target.tvSearch = null;
        target.nestedScrollView = null;
        target.llTitle = null;
        target.frameLayout = null;
        target.rlCenter = null;
        target.refreshLayout1 = null;
        target.tvStatusBar = null;
        target.ivBack = null;

        // Each listener captures target, so removing the listeners breaks the link from the views
        // back to the activity.
        viewShopCollect.setOnClickListener(null);
        viewShopCollect = null;
        viewShopComplain.setOnClickListener(null);
        viewShopComplain = null;
        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
