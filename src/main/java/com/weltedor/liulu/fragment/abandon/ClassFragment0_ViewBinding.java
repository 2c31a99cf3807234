/*
 * Binds ClassFragment0's views from a layout root. The constructor finds each required view by id,
 * casts it to its field's type and assigns it. It also gives iv_sousuo and rl_sousuo debounced
 * click listeners that forward to target.onViewClicked. unbind reverses this once, nulling the
 * fields and removing both listeners.
 */
package com.weltedor.liulu.fragment.abandon;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class ClassFragment0_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the binding as cleared.
     */
    private ClassFragment0 target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View ivSousuoView;
    private View rlSousuoView;

    public ClassFragment0_ViewBinding(final ClassFragment0 target, View source) {
        this.target = target;

        View view;
        // The text argument names the field in the exception Butter Knife raises when the id is
        // missing or the view has another type.
        target.lvMenu = Utils.findRequiredViewAsType(source, R.id.lv_menu, "field 'lvMenu'", ListView.class);
        target.lvHome = Utils.findRequiredViewAsType(source, R.id.lv_home, "field 'lvHome'", ListView.class);
        target.lvHome2 = Utils.findRequiredViewAsType(source, R.id.lv_home2, "field 'lvHome2'", RecyclerView.class);
        // Views that are both a field and a click source are found once as a plain View and then
        // cast, so the same object gets the field and the listener.
        view = Utils.findRequiredView(source, R.id.iv_sousuo, "field 'ivSousuo' and method 'onViewClicked'");
        target.ivSousuo = Utils.castView(view, R.id.iv_sousuo, "field 'ivSousuo'", ImageView.class);
        ivSousuoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_sousuo, "field 'rlSousuo' and method 'onViewClicked'");
        target.rlSousuo = Utils.castView(view, R.id.rl_sousuo, "field 'rlSousuo'", RelativeLayout.class);
        rlSousuoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ClassFragment0 target = this.target;
        // A second unbind finds target null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lvMenu = null;
        target.lvHome = null;
        target.lvHome2 = null;
        target.ivSousuo = null;
        target.rlSousuo = null;

        ivSousuoView.setOnClickListener(null);
        ivSousuoView = null;
        rlSousuoView.setOnClickListener(null);
        rlSousuoView = null;
    }
}
