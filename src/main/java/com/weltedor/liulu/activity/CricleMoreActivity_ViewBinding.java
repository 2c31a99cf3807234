/*
 * Connects CricleMoreActivity to its inflated layout. Seven required views are stored in the
 * activity's package-private fields. The back icon, the search icon and the search bar also get
 * click listeners that all call onViewClicked. unbind clears the fields and listeners and may run
 * only once, because the cleared target marks the binding as done.
 */
package com.weltedor.liulu.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltedor.liulu.R;

public class CricleMoreActivity_ViewBinding implements Unbinder {
    private CricleMoreActivity target;
    private View ivBackView;
    private View ivSousuoView;
    private View rlSousuoView;

    public CricleMoreActivity_ViewBinding(CricleMoreActivity target, View source) {
        this.target = target;

        // A missing id fails here with the quoted description, so layout changes surface when the
        // binding is created rather than as a null field later.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack =
                Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        // Kept separately so unbind can detach the listener after the activity field has been
        // nulled.
        ivBackView = view;
        // The debouncing listener drops a tap that follows another in quick succession, so one
        // double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sousuo, "field 'ivSousuo' and method 'onViewClicked'");
        target.ivSousuo =
                Utils.castView(view, R.id.iv_sousuo, "field 'ivSousuo'", ImageView.class);
        ivSousuoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sousuo, "field 'rlSousuo' and method 'onViewClicked'");
        target.rlSousuo =
                Utils.castView(view, R.id.rl_sousuo, "field 'rlSousuo'", RelativeLayout.class);
        rlSousuoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // These four views get no listener here; the activity attaches its item and refresh
        // listeners in setListeners.
        target.lvMenu =
                Utils.findRequiredViewAsType(source, R.id.lv_menu, "field 'lvMenu'", ListView.class);
        target.lvHome =
                Utils.findRequiredViewAsType(source, R.id.lv_home, "field 'lvHome'", GridView.class);
        target.tvEmpty =
                Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.refreshLayout =
                Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'",
                        SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CricleMoreActivity target = this.target;
        // target doubles as the bound flag, so a second unbind finds null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivBack = null;
        target.ivSousuo = null;
        target.rlSousuo = null;
        target.lvMenu = null;
        target.lvHome = null;
        target.tvEmpty = null;
        target.refreshLayout = null;

        // Removing the listeners releases the anonymous listener objects, which hold the activity
        // through the captured target.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        ivSousuoView.setOnClickListener(null);
        ivSousuoView = null;
        rlSousuoView.setOnClickListener(null);
        rlSousuoView = null;
    }
}
