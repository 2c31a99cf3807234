/*
 * ButterKnife binding that finds the back image in the source view, stores it in
 * AboutAppActivity's ivBack and routes its clicks to onViewClicked. unbind clears the field and
 * the listener, and it throws if run a second time.
 */
package com.weltedor.liulu.activity.personal.set;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class AboutAppActivity_ViewBinding implements Unbinder {
    private AboutAppActivity target;

    private View viewIvBack;

    public AboutAppActivity_ViewBinding(final AboutAppActivity target, View source) {
        this.target = target;

        View view;
        // The lookup fails with an error naming ivBack when the layout lacks iv_back.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AboutAppActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;

        // Detaching the listener means the view no longer holds the activity after unbind.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
