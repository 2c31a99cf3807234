/*
 * ButterKnife binding for AgreementActivity. It binds iv_back, web_view and tv_web1 into the
 * activity's ivBack, webView and tvWeb1 fields and routes back taps to a no-argument
 * onViewClicked. unbind clears the fields and the listener, and it throws on a second call.
 */
package com.weltedor.liulu.activity.personal.set;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

public class AgreementActivity_ViewBinding implements Unbinder {
    private AgreementActivity target;

    private View viewIvBack;

    public AgreementActivity_ViewBinding(final AgreementActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // AgreementActivity must therefore declare onViewClicked with no parameters, or
                // this call will not compile.
                target.onViewClicked();
            }
        });
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.tvWeb1 = Utils.findRequiredViewAsType(source, R.id.tv_web1, "field 'tvWeb1'", TextView.class);
    }

    @Override
    public void unbind() {
        AgreementActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.webView = null;
        target.tvWeb1 = null;

        // Removing the listener ends the anonymous class's hold on the activity.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
