/*
 * Lets the user file a complaint about a shop item. The trimmed text from etContent is posted
 * together with itemId, and the screen closes shortly after a success reply. itemId is annotated
 * to come from the launching intent's "id" extra. Taps on the back icon and on the submit button
 * both arrive at onViewClicked, which dispatches on the view id.
 */
package com.weltedor.liulu.activity.personal;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.base.BaseListBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.IntentHelper;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.weltedor.liulu.utils.ToastUtils;

/*
 * 店铺投诉
 * */
public class ShopComplainActivity extends BaseActivity {


    EditText etContent;
    Button btnCommit;

    /**
     * Sent as the itemId parameter with every complaint.
     */
    @IntentHelper.Extra("id")
    private int itemId;

    @Override
    public void initView() {
        applyTransparentStatusBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_complain;
    }

    @Override
    public void initData() {
    }

    public void onViewClicked(View view) {
        // Any id not listed here falls through with no action.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_commit:
                submitComplaint();
                break;
        }
    }

    private void submitComplaint() {
        // Whitespace-only input counts as empty, so "   " shows the prompt and sends nothing.
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            ToastUtils.show(this, "请输入您的意见");
            return;
        }
        b.n.a.j.b_2 params = new b.n.a.j.b_2();
        params.a("itemId", itemId);
        // The trimmed text is sent, so leading and trailing spaces never reach the server.
        params.a("repReason", etContent.getText().toString().trim());
        NetHelper.postWithDialog(ApiUrls.INSTANCE.getShopComplainUrl(), this, params, new StringCallback() {
            @Override
            public void onResult(b.n.a.j.d_2<String> response) {

            }

            @Override
            public void onProgress(String body, int code) {
                // Success is judged by the code inside the parsed body, not by the callback's code
                // argument.
                BaseListBean baseListBean = SharedInstanceHolder.getInstance().fromJson(body, BaseListBean.class);
                if (baseListBean.getCode() == 0) {
                    ToastUtils.show(ShopComplainActivity.this, "投诉成功");
                    // The screen finishes 500 ms after the success toast is shown, rather than at
                    // once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);
                }
            }
        });
    }
}
