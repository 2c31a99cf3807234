package com.weltedor.liulu.activity.personal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.a_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltedor.liulu.R;

/**
 * Fills the search screen's view fields and wires the back icon to onViewClicked. a() reverses
 * this.
 */
public class SearchAttentShopActivity_ViewBinding implements Unbinder {
    private SearchAttentShopActivity target;

    private View ivBackView;

    public SearchAttentShopActivity_ViewBinding(final SearchAttentShopActivity target, View source) {
        this.target = target;

        // iv_back is fetched once as a View for both the field and the click. It is kept so its
        // listener can be removed later.
        ivBackView = butterknife.a.b_2.a(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = butterknife.a.b_2.a(ivBackView, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView.setOnClickListener(new a_2() {
            @Override
            public void a(View p0) {
                target.onViewClicked();
            }
        });
        target.rvRvAttentList = butterknife.a.b_2.b(source, R.id.rv_rv_attent_list, "field 'rvRvAttentList'", RecyclerView.class);
        target.refreshLayout = butterknife.a.b_2.b(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.etContent = butterknife.a.b_2.b(source, R.id.et_content, "field 'etContent'", EditText.class);
    }

    /**
     * Allowed once only. Calling it after the bindings are cleared throws IllegalStateException.
     */
    @Override
    public void a() {
        SearchAttentShopActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.rvRvAttentList = null;
        target.refreshLayout = null;
        target.etContent = null;

        // Clearing the listener breaks the view-to-activity reference held by the anonymous class.
        ivBackView.setOnClickListener(null);
        ivBackView = null;

    }
}
