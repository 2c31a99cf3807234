/*
 * Looks up the address form's views in the inflated layout, writes them into EditAddressActivity's
 * package-visible fields and routes clicks on back, save and delete to its onViewClicked. The
 * three clickable views are also kept here so unbind can detach their listeners. The constructor
 * must run before the activity's initView reads the fields, and unbind may run only once.
 */
package com.weltedor.liulu.activity.personal.set;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weltedor.liulu.R;

/**
 * Binds the address form. Back, save and delete go to onViewClicked.
 */
public class EditAddressActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null target is how a second unbind is detected.
     */
    private EditAddressActivity target;

    private View viewIvBack;
    private View viewBtnSave;
    private View viewBtnDelete;

    /**
     * findRequiredView and findRequiredViewAsType throw if an id is missing from source, so a
     * layout lacking any of these views fails here instead of later with a null field.
     */
    public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // DebouncingOnClickListener ignores a click that arrives right after another, so a quick
        // double tap on save does not send the request twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etReceiver = Utils.findRequiredViewAsType(source, R.id.et_receiver, "field 'etReceiver'", EditText.class);
        target.etTelephone = Utils.findRequiredViewAsType(source, R.id.et_telephone, "field 'etTelephone'", EditText.class);
        target.etRegion = Utils.findRequiredViewAsType(source, R.id.et_region, "field 'etRegion'", EditText.class);
        // The street field's id is et_address_street, so the field name and the id differ.
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address_street, "field 'etAddress'", EditText.class);
        target.cbDefault = Utils.findRequiredViewAsType(source, R.id.cb_default, "field 'cbDefault'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
        viewBtnSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
        target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", Button.class);
        viewBtnDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        EditAddressActivity target = this.target;
        // A second unbind throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.etReceiver = null;
        target.etTelephone = null;
        target.etRegion = null;
        target.etAddress = null;
        target.cbDefault = null;
        target.btnSave = null;
        target.btnDelete = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views no
        // longer keep the activity reachable.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewBtnSave.setOnClickListener(null);
        viewBtnSave = null;
        viewBtnDelete.setOnClickListener(null);
        viewBtnDelete = null;
    }
}
