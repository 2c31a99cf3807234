/*
 * Binds MyBankListActivity's back icon, card list and bind row from the layout. The back icon and
 * the bind row each get a debouncing listener that passes the tapped view to target.onViewClicked.
 * There the id decides between closing the screen and opening the bind screen. unbind clears the
 * three fields and both listeners, and may run only once.
 */
package com.weltedor.liulu.activity.personal.set;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class MyBankListActivity_ViewBinding implements Unbinder {
    private MyBankListActivity target;

    /**
     * Held so unbind can detach the two listeners.
     */
    private View viewIvBack;
    private View viewRlBind;

    public MyBankListActivity_ViewBinding(final MyBankListActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The RecyclerView gets no listener here; card taps go through the adapter that the
        // activity sets up.
        target.rvBankList = Utils.findRequiredViewAsType(source, R.id.rv_bank_list, "field 'rvBankList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_bind, "field 'rlBind' and method 'onViewClicked'");
        target.rlBind = Utils.castView(view, R.id.rl_bind, "field 'rlBind'", RelativeLayout.class);
        viewRlBind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        MyBankListActivity target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.rvBankList = null;
        target.rlBind = null;

        // Removing the listeners keeps the views from calling into the finished activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewRlBind.setOnClickListener(null);
        viewRlBind = null;
    }
}
