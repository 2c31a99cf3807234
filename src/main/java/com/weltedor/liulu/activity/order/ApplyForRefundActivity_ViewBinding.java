/*
 * Binds the views of ApplyForRefundActivity's layout to its fields and sends clicks on four views
 * to its onViewClicked(View), then undoes all of that in unbind. The constructor needs an inflated
 * source view that holds every listed id, because each lookup is required. Clicked views are kept
 * in private fields so unbind can detach their listeners. Once unbind has run, the binding is
 * spent and a second call throws.
 */
package com.weltedor.liulu.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.weltedor.liulu.R;

public class ApplyForRefundActivity_ViewBinding implements Unbinder {
    private ApplyForRefundActivity target;

    /**
     * These are held only so unbind can clear the listeners; ivBackView has no matching field on
     * the activity, only a click handler.
     */
    private View ivUploadView;
    private View stvSubmitView;
    private View llWuliuView;
    private View ivBackView;

    public ApplyForRefundActivity_ViewBinding(final ApplyForRefundActivity target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws with the quoted field name if the id is missing or
        // the view has another type, so a layout change shows up at bind time rather than as a
        // null later.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
        target.tvWuliu = Utils.findRequiredViewAsType(source, R.id.tv_wuliu, "field 'tvWuliu'", TextView.class);
        target.etInfomation = Utils.findRequiredViewAsType(source, R.id.et_infomation, "field 'etInfomation'", EditText.class);
        target.rvUploadImage = Utils.findRequiredViewAsType(source, R.id.rv_upload_image, "field 'rvUploadImage'", RecyclerView.class);
        // A view bound to both a field and the click method is looked up once as a plain View,
        // cast for the field, and then reused for the listener.
        view = Utils.findRequiredView(source, R.id.iv_upload, "field 'ivUpload' and method 'onViewClicked'");
        target.ivUpload = Utils.castView(view, R.id.iv_upload, "field 'ivUpload'", ImageView.class);
        ivUploadView = view;
        // The debouncing listener drops repeat clicks that arrive before the first is handled, so
        // a fast double tap reaches onViewClicked once; the activity tells the four views apart by
        // the View passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llUploadImage = Utils.findRequiredViewAsType(source, R.id.ll_upload_image, "field 'llUploadImage'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.stv_submit, "field 'stvSubmit' and method 'onViewClicked'");
        target.stvSubmit = Utils.castView(view, R.id.stv_submit, "field 'stvSubmit'", SuperTextView.class);
        stvSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wuliu, "field 'llWuliu' and method 'onViewClicked'");
        target.llWuliu = Utils.castView(view, R.id.ll_wuliu, "field 'llWuliu'", LinearLayout.class);
        llWuliuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ApplyForRefundActivity target = this.target;
        // Because target is cleared right after this check, any later unbind finds null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.rvGoods = null;
        target.tvPrice = null;
        target.tvWuliu = null;
        target.etInfomation = null;
        target.rvUploadImage = null;
        target.ivUpload = null;
        target.llUploadImage = null;
        target.stvSubmit = null;
        target.llWuliu = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // anonymous classes that capture the activity.
        ivUploadView.setOnClickListener(null);
        ivUploadView = null;
        stvSubmitView.setOnClickListener(null);
        stvSubmitView = null;
        llWuliuView.setOnClickListener(null);
        llWuliuView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
