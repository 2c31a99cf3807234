/*
 * Fills a form from the passed address, requires all four text fields to be non-blank, and sends
 * either a save or a delete through AppHelper.requestAndFinish. EditAddressActivity_ViewBinding
 * fills the view fields before initView reads them. addrId decides both whether the delete button
 * shows and whether the save carries an id.
 */
package com.weltedor.liulu.activity.personal.set;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import b.n.a.j.b_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.UserAddrBean;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.IntentHelper;

/**
 * Adds an address, or edits (saves or deletes) the one AddressListActivity passes as "id" and
 * "bean". Started without extras it saves a new address. AddressListActivity reloads its list when it resumes.
 */
public class EditAddressActivity extends BaseActivity {

    /**
     * Filled by EditAddressActivity_ViewBinding and set back to null by its unbind.
     */
    ImageView ivBack;
    EditText etReceiver;
    EditText etTelephone;
    EditText etRegion;
    EditText etAddress;
    CheckBox cbDefault;
    Button btnSave;
    Button btnDelete;

    /**
     * 0 when adding a new address.
     */
    @IntentHelper.Extra("id")
    private int addrId = 0;

    @IntentHelper.Extra("bean")
    private UserAddrBean address;

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_address;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        applyTransparentStatusBar();
        // address is null when the screen is started without extras; the fields are then left as
        // they are.
        if (address != null) {
            etReceiver.setText(address.getReceiver());
            etTelephone.setText(address.getTelephone());
            etRegion.setText(address.getRegion());
            etAddress.setText(address.getAddress());
            // blDefault is an int and only 1 checks the box; the save below sends 1 or 0 back the
            // same way, so a stored 2 would come back as 0.
            cbDefault.setChecked(address.getBlDefault() == 1);
        }
        // Delete is shown only for an existing address (nonzero addrId), so the button reaches the
        // delete branch only with a real id.
        btnDelete.setVisibility(addrId != 0 ? View.VISIBLE : View.GONE);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_save:
                // Each field is trimmed before the check, so input of spaces only counts as empty
                // and stops the save with a toast.
                if (TextUtils.isEmpty(etReceiver.getText().toString().trim()) || TextUtils.isEmpty(etTelephone.getText().toString().trim())
                        || TextUtils.isEmpty(etRegion.getText().toString().trim()) || TextUtils.isEmpty(etAddress.getText().toString().trim())) {
                    showToast("请将数据填写完整");
                    return;
                }
                b_2 params = new b_2();
                // For a new address addrId is 0 and is left out, so the save carries an id only
                // when editing.
                if (addrId != 0) {
                    params.a("addrId", addrId, new boolean[0]);
                }
                params.a("receiver", etReceiver.getText().toString().trim(), new boolean[0]);
                params.a("telephone", etTelephone.getText().toString().trim(), new boolean[0]);
                params.a("region", etRegion.getText().toString().trim(), new boolean[0]);
                params.a("address", etAddress.getText().toString().trim(), new boolean[0]);
                params.a("blDefault", cbDefault.isChecked() ? 1 : 0, new boolean[0]);
                AppHelper.requestAndFinish(this, ApiUrls.INSTANCE.saveAddressUrl(), params, "设置成功");
                break;
            case R.id.btn_delete:
                b_2 deleteParams = new b_2();
                deleteParams.a("addrId", addrId, new boolean[0]);
                AppHelper.requestAndFinish(this, ApiUrls.INSTANCE.deleteAddressUrl(), deleteParams, "删除成功");
                break;
        }
    }
}
