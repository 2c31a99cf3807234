package com.weltedor.liulu.activity.personal.set;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.weltedor.liulu.R;

/**
 * Binds the back button, list and add button into package-visible fields. Clicks on the back and
 * add buttons go to onViewClicked.
 */
public class AddressListActivity_ViewBinding implements Unbinder {
    private AddressListActivity target;

    private View viewIvBack;
    private View viewBtnAdd;

    public AddressListActivity_ViewBinding(final AddressListActivity target, View source) {
        this.target = target;

        View view;
        // Clickable views are kept in fields so unbind can clear their listeners.
        view = b_2.a(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = b_2.a(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvAddressList = b_2.b(source, R.id.rv_address_list, "field 'rvAddressList'", RecyclerView.class);
        view = b_2.a(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
        target.btnAdd = b_2.a(view, R.id.btn_add, "field 'btnAdd'", Button.class);
        viewBtnAdd = view;
        view.setOnClickListener(new a_2() {
            @Override
            public void a(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddressListActivity target = this.target;
        // unbind may run only once. A second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.rvAddressList = null;
        target.btnAdd = null;

        // Clearing the listeners drops their captured reference to target.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtnAdd.setOnClickListener(null);
        viewBtnAdd = null;
    }
}
