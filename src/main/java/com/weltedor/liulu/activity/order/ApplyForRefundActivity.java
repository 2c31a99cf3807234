/*
 * Form that submits a refund request for the order passed in the "bean" extra. The "type" extra
 * decides which parts of the form are shown and which fields are sent. Logistics data arrives from
 * ApplyForRefund2Activity as result code 10, and photos come from the picture selector under
 * request code 188. On a server code of 0, submitRefund opens OrderRefundDetailsActivity for the
 * order and then calls ActivityUtils.finishActivities with MainActivity and
 * OrderRefundDetailsActivity.
 */
package com.weltedor.liulu.activity.order;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.luck.picture.lib.c_2;
import com.luck.picture.lib.s.b_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.adapter.OrderGoodsAdapter2;
import com.weltedor.liulu.adapter.UploadImageAdapter;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.OrderBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.main.MainActivity;
import com.weltedor.liulu.utils.ActivityUtils;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.IntentHelper;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PictureSelectorHelper;
import com.weltedor.liulu.utils.ToastUtils;

import b.n.a.j.d_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * refundType:退款类型   1：退款
 * 2：退货退款（需要物流信息）
 */
public class ApplyForRefundActivity extends BaseActivity {
    TextView tvTitle;
    LinearLayout llWuliu;
    RecyclerView rvGoods;
    TextView tvPrice;
    LinearLayout llUploadImage;
    EditText etInfomation;
    SuperTextView stvSubmit;
    private OrderGoodsAdapter2 goodsAdapter;
    RecyclerView rvUploadImage;
    ImageView ivUpload;
    private UploadImageAdapter imageAdapter;
    @IntentHelper.Extra("type")
    private int refundType = -1;
    @IntentHelper.Extra("bean")
    private OrderBean.DataBean orderData;
    private String company;
    TextView tvWuliu;
    private String sendNumber;
    private String companyCode;
    /**
     * The adapter is built on this list in initView, and it is also passed to the picture
     * selector. A picker result replaces the list.
     */
    private List<b_2> selectedMedia = new ArrayList<>();

    private void submitRefund() {
        b.n.a.j.b_2 params = new b.n.a.j.b_2();
        // For any refundType other than 2, only orderId and refundInfo are sent, with no logistics
        // fields and no images.
        if (refundType == 2) {

            if (TextUtils.isEmpty(sendNumber) || TextUtils.isEmpty(company) || TextUtils.isEmpty(companyCode)) {
                ToastUtils.show(this, "请填写物流信息");
                return;
            }
            params.a("sendCoNm", company, new boolean[0]);
            params.a("sendCoNo", companyCode, new boolean[0]);
            params.a("sendNo", sendNumber, new boolean[0]);

            List<File> files = new ArrayList<>();
            // Each selected item is turned into a File from its f() value; an empty selection
            // sends an empty list under imgs.
            for (int i = 0; i < selectedMedia.size(); i++) {
                File file = new File(selectedMedia.get(i).f());
                files.add(file);
            }
            params.a("imgs", files);
        }
        // Both refund types send these two fields. The description may be empty, because it is not
        // checked.
        params.a("orderId", orderData.getOrderId(), new boolean[0]);
        params.a("refundInfo", etInfomation.getText().toString(), new boolean[0]);
        NetHelper.postWithDialog(ApiUrls.INSTANCE.getRefundUrl(), this, params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {

            }

            @Override
            public void onProgress(String bodyString, int code) {
                // Any code other than 0 only leaves the form as it is.
                if (code == 0) {
                    ToastUtils.show(ApplyForRefundActivity.this, "提交成功");
                    AppHelper.startActivityWithId(ApplyForRefundActivity.this, OrderRefundDetailsActivity.class, orderData.getOrderId());
                    ActivityUtils.finishActivities(MainActivity.class,OrderRefundDetailsActivity.class);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_for_refund;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        com.blankj.utilcode.util.c_2.a("咋回事");
        // Code 10 is what ApplyForRefund2Activity returns. All three values are stored even when
        // some are empty, but the tracking number is shown only when all three are present.
        // submitRefund checks them again.
        if (resultCode == 10) {
            com.blankj.utilcode.util.c_2.a("咋回事");
            if (data != null) {
                company = data.getStringExtra("company");
                sendNumber = data.getStringExtra("number");
                companyCode = data.getStringExtra("comNo");
                com.blankj.utilcode.util.c_2.a("咋回事  " + company + "  " + sendNumber + "   " + companyCode);
                if (!TextUtils.isEmpty(company) && !TextUtils.isEmpty(sendNumber) && !TextUtils.isEmpty(companyCode)) {
                    tvWuliu.setText("" + sendNumber);
                }

            }
        } else if (resultCode == RESULT_OK) {
            // 188 is the request code passed to openPictureSelector in onViewClicked.
            if (requestCode == 188) {
                // 图片选择结果回调
                selectedMedia = c_2.a(data);
                // The whole list is replaced rather than added to, and the new list is then passed
                // to the image adapter.
                imageAdapter.a(selectedMedia);
            }
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_wuliu:
                // the carrier and number come back as the result (code 10)
                startActivityForResult(new Intent(this, ApplyForRefund2Activity.class), 10);
                break;
            case R.id.stv_submit:
                // With any other refundType the submit button does nothing.
                if (refundType == 1 || refundType == 2) {
                    submitRefund();
                }
                break;
            case R.id.iv_upload:
                // The current selection is passed in, and the result comes back to
                // onActivityResult under request code 188.
                PictureSelectorHelper.openPictureSelector(this, selectedMedia, 6, false, 0, 0, 188);
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        applyTransparentStatusBar();
        // Types other than 1 and 2 leave the title and the visibility as set in the layout.
        switch (refundType) {

            case 1:
                llUploadImage.setVisibility(View.GONE);
                tvTitle.setText("退款");
                llWuliu.setVisibility(View.GONE);
                break;
            case 2:
                llUploadImage.setVisibility(View.VISIBLE);
                llWuliu.setVisibility(View.VISIBLE);
                tvTitle.setText("退货退款");
                break;

        }
        goodsAdapter = new OrderGoodsAdapter2(this, orderData.getGoodslist());
        rvGoods.setLayoutManager(new LinearLayoutManager(this));
        rvGoods.setAdapter(goodsAdapter);
        imageAdapter = new UploadImageAdapter(this, selectedMedia);
        // Uploaded images are shown in a grid three columns wide.
        rvUploadImage.setLayoutManager(new GridLayoutManager(this, 3));
        rvUploadImage.setAdapter(imageAdapter) ;
        // The empty-string prefix turns the fee into text for setText.
        tvPrice.setText("" + orderData.getOrderFee());

    }
}
