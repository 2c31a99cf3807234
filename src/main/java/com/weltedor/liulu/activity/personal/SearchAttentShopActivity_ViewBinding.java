/*
 * Binds SearchAttentShopActivity's back icon, list, refresh layout and search field by id, and
 * routes back-icon taps to onViewClicked through a debouncing listener. unbind nulls those four
 * fields and detaches the listener, and it throws if called a second time.
 */
package com.weltedor.liulu.activity.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltedor.liulu.R;

public class SearchAttentShopActivity_ViewBinding implements Unbinder {
    private SearchAttentShopActivity target;

    /**
     * Kept so unbind can detach the back icon's click listener.
     */
    private View ivBackView;

    public SearchAttentShopActivity_ViewBinding(final SearchAttentShopActivity target, View source) {
        this.target = target;

        // Looked up as a View first so the one reference can be cast to ImageView and also given
        // the listener.
        ivBackView = butterknife.internal.Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = butterknife.internal.Utils.castView(ivBackView, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.rvRvAttentList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv_rv_attent_list, "field 'rvRvAttentList'", RecyclerView.class);
        target.refreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.etContent = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    }

    @Override
    public void unbind() {
        // Clearing target before the fields makes a repeat call fail at the null check rather than
        // write into a released activity.
        SearchAttentShopActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.rvRvAttentList = null;
        target.refreshLayout = null;
        target.etContent = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;

    }
}
