/*
 * Lists the user's saved addresses. Tapping an address opens it for editing, or, when the screen
 * was started with type 1, returns the tapped address to the caller. The list is fetched from the
 * address list endpoint on every resume, so changes made in EditAddressActivity show up on return.
 * The parsed list is kept in addresses and given to the adapter. Item taps look up addresses by
 * position, while the adapter's edit callback passes the bean directly.
 */
package com.weltedor.liulu.activity.personal.set;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import b.n.a.j.d_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.UserAddrBean;
import com.weltedor.liulu.bean.UserAddrsBean;
import com.weltedor.liulu.adapter.UserAddressAdapter;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.IntentHelper;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.SharedInstanceHolder;

import java.io.Serializable;
import java.util.List;

public class AddressListActivity extends BaseActivity {

    ImageView ivBack;
    RecyclerView rvAddressList;
    Button btnAdd;
    /**
     * Last list received from the server; it stays null until the first successful load, and item
     * taps index into it by position.
     */
    private List<UserAddrBean> addresses;

    @IntentHelper.Extra("type")
    private int selectMode = 0;    //为1时点击条目把地址返回给上一页

    private UserAddressAdapter addressAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_list;
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_add:
                openActivity(EditAddressActivity.class);
                break;
        }
    }

    private void loadAddresses() {
        NetHelper.postWithDialog(ApiUrls.INSTANCE.getAddressListUrl(), this, null, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {

            }

            @Override
            public void onProgress(String resultJson, int errCode) {
                // A non-zero errCode, a null bean or a null list leaves the previous list and
                // adapter contents in place.
                if (errCode == 0) {
                    // The response JSON is parsed into UserAddrsBean through the shared holder's
                    // fromJson.
                    UserAddrsBean userAddrsBean = SharedInstanceHolder.getInstance().fromJson(resultJson, UserAddrsBean.class);
                    if (null != userAddrsBean && userAddrsBean.getUserAddrs() != null) {
                        addresses = userAddrsBean.getUserAddrs();
                        addressAdapter.a(addresses);
                    }
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        applyTransparentStatusBar();

        rvAddressList.setLayoutManager(new LinearLayoutManager(this));
        addressAdapter = new UserAddressAdapter(R.layout.item_address);
        rvAddressList.setAdapter(addressAdapter);


        addressAdapter.setOnEditClickListener(new UserAddressAdapter.OnEditClickListener() {
            @Override
            public void onEditClick(View view, int position, UserAddrBean userAddrBean) {
                // The edit screen receives both the id and the whole bean as extras.
                IntentHelper.IntentBuilder viewBuilder = IntentHelper.IntentBuilder.create();
                viewBuilder.setTarget(AddressListActivity.this, EditAddressActivity.class);
                viewBuilder.put("id", userAddrBean.getId());
                viewBuilder.put("bean", userAddrBean);
                viewBuilder.start();
            }
        });

        addressAdapter.a(new b.f.a.c.a.a_2.g_2() {
            @Override
            public void a(b.f.a.c.a.a_2 adapter, View view, int position) {
                // In select mode the address goes back under "bean" with result code 1, so the
                // caller must check for 1 rather than RESULT_OK, which is -1.
                if (selectMode == 1) {
                    UserAddrBean userAddrBean = addresses.get(position);
                    // The cast throws ClassCastException at runtime unless UserAddrBean implements
                    // Serializable.
                    Intent data = new Intent().putExtra("bean", (Serializable) userAddrBean);
                    setResult(1, data);
                    finish();
                } else {
                    IntentHelper.IntentBuilder viewBuilder = IntentHelper.IntentBuilder.create();
                    viewBuilder.setTarget(AddressListActivity.this, EditAddressActivity.class);
                    viewBuilder.put("id", addresses.get(position).getId());
                    viewBuilder.put("bean", (Serializable) addresses.get(position));
                    viewBuilder.start();
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in initData refreshes the list each time the user comes back
        // from the add or edit screen.
        loadAddresses();
    }
}
