/*
 * Connects the order detail screen's layout to OrderDetailActivity. The constructor looks up each
 * view by id in the source hierarchy and stores it in the activity's fields. The tappable views
 * also get a debounced click listener, and every one of those listeners calls the activity's
 * single onViewClicked(View). unbind reverses this work: it nulls the activity's fields and
 * detaches the listeners, and it may run only once per binding. The source view must already
 * contain every id used here, or construction stops with an exception.
 */
package com.weltedor.liulu.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

/**
 * One instance belongs to one bound activity and holds only what unbind needs to undo the binding.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, and that is how a second
     * unbind call is detected.
     */
    private OrderDetailActivity target;

    /**
     * Untyped references to the fifteen click-bound views, kept on the binding instead of being
     * read back from the activity. unbind nulls the activity's fields before it removes the
     * listeners, so it still needs these references to reach the views.
     */
    private View shopNameView;
    private View ivBackView;
    private View qxddView;
    private View wyfkView;
    private View wycdView;
    private View lxsjView;
    private View sqtkView;
    private View lxsj2View;
    private View sqtk2View;
    private View ckwlView;
    private View qrshView;
    private View xfmView;
    private View lxsj3View;
    private View sqtk3View;
    private View qpjView;

    /**
     * If any id is missing, or any view has the wrong class, binding stops with an
     * IllegalStateException. Its message includes the quoted description string, such as "field
     * 'tvAddressName'", which identifies the failing entry.
     */
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        // Display-only views are found and cast in one call and get no listener.
        target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
        target.tvAddressMobile = Utils.findRequiredViewAsType(source, R.id.tv_address_mobile, "field 'tvAddressMobile'", TextView.class);
        target.tvAddressContent = Utils.findRequiredViewAsType(source, R.id.tv_address_content, "field 'tvAddressContent'", TextView.class);
        target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
        target.tvOrderDate = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tvOrderDate'", TextView.class);
        // Reused holder for each click-bound view, so the same object goes to castView, to the
        // binding's own field and to setOnClickListener.
        View view;
        // Click-bound views take two steps, findRequiredView and then castView, so the untyped
        // View can also be kept for unbind. The description names both the field and the method,
        // so an error message points at both uses of the view.
        view = Utils.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName' and method 'onViewClicked'");
        // castView throws IllegalStateException if the view found at tv_shop_name is not a
        // TextView.
        target.tvShopName = Utils.castView(view, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        // Kept separately so unbind can still remove the listener after it has nulled
        // target.tvShopName.
        shopNameView = view;
        // After a debounced click is accepted, further debounced clicks on this or any other view
        // are dropped until the main thread runs the re-enable step that the listener posts. A
        // fast double tap therefore runs onViewClicked only once. The anonymous listener captures
        // the final target parameter, which is why unbind must remove it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every tappable view on this screen arrives here with itself as the argument, so
                // onViewClicked has to tell the views apart from that argument.
                target.onViewClicked(p0);
            }
        });
        // rvGoods is only located here. The binding sets no layout manager and no adapter on it.
        target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
        // The freight, price, number and three time labels are plain TextViews with no listener.
        target.tvOrderFreight = Utils.findRequiredViewAsType(source, R.id.tv_order_freight, "field 'tvOrderFreight'", TextView.class);
        target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.tvOrderCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_order_create_time, "field 'tvOrderCreateTime'", TextView.class);
        target.tvOrderPayTime = Utils.findRequiredViewAsType(source, R.id.tv_order_pay_time, "field 'tvOrderPayTime'", TextView.class);
        target.tvOrderShipmentTime = Utils.findRequiredViewAsType(source, R.id.tv_order_shipment_time, "field 'tvOrderShipmentTime'", TextView.class);
        // The rl prefix does not fix the type. rlDfk, rlDsh and rlDpj are cast to RelativeLayout,
        // while rlDfh and rlDshOnline are cast to LinearLayout. If a container's class changes in
        // the layout, the class here and the activity's field type must change with it, or binding
        // throws.
        target.rlDfk = Utils.findRequiredViewAsType(source, R.id.rl_dfk, "field 'rlDfk'", RelativeLayout.class);
        target.rlDfh = Utils.findRequiredViewAsType(source, R.id.rl_dfh, "field 'rlDfh'", LinearLayout.class);
        target.rlDshOnline = Utils.findRequiredViewAsType(source, R.id.rl_dsh_online, "field 'rlDshOnline'", LinearLayout.class);
        target.rlDsh = Utils.findRequiredViewAsType(source, R.id.rl_dsh, "field 'rlDsh'", RelativeLayout.class);
        target.rlDpj = Utils.findRequiredViewAsType(source, R.id.rl_dpj, "field 'rlDpj'", RelativeLayout.class);
        // The back arrow goes through the same onViewClicked as the order action buttons that
        // follow, not through a separate handler.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each block from here down to tv_qpj repeats the same four steps: find the view, cast it
        // to TextView, keep it in its own binding field, and attach the forwarding listener.
        // Adding another button means adding a field, a block here and both cleanup lines in
        // unbind.
        view = Utils.findRequiredView(source, R.id.tv_qxdd, "field 'tvQxdd' and method 'onViewClicked'");
        target.tvQxdd = Utils.castView(view, R.id.tv_qxdd, "field 'tvQxdd'", TextView.class);
        qxddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wyfk, "field 'tvWyfk' and method 'onViewClicked'");
        target.tvWyfk = Utils.castView(view, R.id.tv_wyfk, "field 'tvWyfk'", TextView.class);
        wyfkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_wycd, "field 'tvWycd' and method 'onViewClicked'");
        target.tvWycd = Utils.castView(view, R.id.tv_wycd, "field 'tvWycd'", TextView.class);
        wycdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_lxsj, tv_lxsj2 and tv_lxsj3 are distinct ids with separate fields and listeners, and
        // the same holds for the three tv_sqtk ids.
        view = Utils.findRequiredView(source, R.id.tv_lxsj, "field 'tvLxsj' and method 'onViewClicked'");
        target.tvLxsj = Utils.castView(view, R.id.tv_lxsj, "field 'tvLxsj'", TextView.class);
        lxsjView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sqtk, "field 'tvSqtk' and method 'onViewClicked'");
        target.tvSqtk = Utils.castView(view, R.id.tv_sqtk, "field 'tvSqtk'", TextView.class);
        sqtkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_lxsj2, "field 'tvLxsj2' and method 'onViewClicked'");
        target.tvLxsj2 = Utils.castView(view, R.id.tv_lxsj2, "field 'tvLxsj2'", TextView.class);
        lxsj2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sqtk2, "field 'tvSqtk2' and method 'onViewClicked'");
        target.tvSqtk2 = Utils.castView(view, R.id.tv_sqtk2, "field 'tvSqtk2'", TextView.class);
        sqtk2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_ckwl follows the same pattern and reaches the same onViewClicked as the other
        // buttons.
        view = Utils.findRequiredView(source, R.id.tv_ckwl, "field 'tvCkwl' and method 'onViewClicked'");
        target.tvCkwl = Utils.castView(view, R.id.tv_ckwl, "field 'tvCkwl'", TextView.class);
        ckwlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qrsh, "field 'tvQrsh' and method 'onViewClicked'");
        target.tvQrsh = Utils.castView(view, R.id.tv_qrsh, "field 'tvQrsh'", TextView.class);
        qrshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_xfm, "field 'tvXfm' and method 'onViewClicked'");
        target.tvXfm = Utils.castView(view, R.id.tv_xfm, "field 'tvXfm'", TextView.class);
        xfmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_lxsj3, "field 'tvLxsj3' and method 'onViewClicked'");
        target.tvLxsj3 = Utils.castView(view, R.id.tv_lxsj3, "field 'tvLxsj3'", TextView.class);
        lxsj3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sqtk3, "field 'tvSqtk3' and method 'onViewClicked'");
        target.tvSqtk3 = Utils.castView(view, R.id.tv_sqtk3, "field 'tvSqtk3'", TextView.class);
        sqtk3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_qpj, "field 'tvQpj' and method 'onViewClicked'");
        target.tvQpj = Utils.castView(view, R.id.tv_qpj, "field 'tvQpj'", TextView.class);
        qpjView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tvPhone and rlPhone are display-only here. rlPhone is cast to FrameLayout and gets no
        // click listener from this binding.
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.rlPhone = Utils.findRequiredViewAsType(source, R.id.rl_phone, "field 'rlPhone'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // target is copied into a local before the field is cleared, so the rest of the method can
        // still reach the activity.
        OrderDetailActivity target = this.target;
        // A second call finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the field first means that even if a later step throws, a repeat call is still
        // rejected.
        this.target = null;

        // Nulling every field the constructor set drops the activity's hold on the view tree.
        // After this, any activity code that reads these fields sees null.
        target.tvAddressName = null;
        target.tvAddressMobile = null;
        target.tvAddressContent = null;
        target.tvOrderState = null;
        target.tvOrderDate = null;
        target.tvShopName = null;
        target.rvGoods = null;
        target.tvOrderFreight = null;
        target.tvOrderPrice = null;
        target.tvOrderNumber = null;
        target.tvOrderCreateTime = null;
        target.tvOrderPayTime = null;
        target.tvOrderShipmentTime = null;
        target.rlDfk = null;
        target.rlDfh = null;
        target.rlDshOnline = null;
        target.rlDsh = null;
        target.rlDpj = null;
        target.ivBack = null;
        target.tvQxdd = null;
        target.tvWyfk = null;
        target.tvWycd = null;
        target.tvLxsj = null;
        target.tvSqtk = null;
        target.tvLxsj2 = null;
        target.tvSqtk2 = null;
        target.tvCkwl = null;
        target.tvQrsh = null;
        target.tvXfm = null;
        target.tvLxsj3 = null;
        target.tvSqtk3 = null;
        target.tvQpj = null;
        target.tvPhone = null;
        target.rlPhone = null;

        // Each anonymous listener holds the activity through its captured target, so it is removed
        // from its view before the stored reference is released. Releasing the reference alone
        // would leave the view still pointing at the activity.
        shopNameView.setOnClickListener(null);
        shopNameView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        qxddView.setOnClickListener(null);
        qxddView = null;
        wyfkView.setOnClickListener(null);
        wyfkView = null;
        wycdView.setOnClickListener(null);
        wycdView = null;
        lxsjView.setOnClickListener(null);
        lxsjView = null;
        sqtkView.setOnClickListener(null);
        sqtkView = null;
        lxsj2View.setOnClickListener(null);
        lxsj2View = null;
        sqtk2View.setOnClickListener(null);
        sqtk2View = null;
        ckwlView.setOnClickListener(null);
        ckwlView = null;
        qrshView.setOnClickListener(null);
        qrshView = null;
        xfmView.setOnClickListener(null);
        xfmView = null;
        lxsj3View.setOnClickListener(null);
        lxsj3View = null;
        sqtk3View.setOnClickListener(null);
        sqtk3View = null;
        qpjView.setOnClickListener(null);
        qpjView = null;
    }
}
