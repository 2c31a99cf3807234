/*
 * Changes the payment password and links to two other screens: tv_set_psd opens
 * ModifyPayPwdSetActivty and tv_pwd_back opens ModifyPayPwdBackActivty. The confirm button checks
 * only that all three fields are filled and that new and confirm match after trimming, with no
 * length or format rule. It then sends the request and leaves finishing the screen to AppHelper.
 */
package com.weltedor.liulu.activity.personal.set;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import b.n.a.j.b_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.HttpRequestManager;
import com.weltedor.liulu.view.SubmitButton;

/**
 * 修改支付密码
 */
public class ModifyPayPwdActivty extends BaseActivity {

    ImageView ivBack;
    EditText etPwdOld;
    EditText etPwdNew;
    EditText etPwdConfirm;
    SubmitButton btnQuren;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pay_pwd;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        applyTransparentStatusBar();
        btnQuren.setRelaViews(etPwdOld,etPwdNew,etPwdConfirm);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_set_psd:
                AppHelper.startActivity(ModifyPayPwdActivty.this, ModifyPayPwdSetActivty.class);
                break;

            case R.id.tv_pwd_back:
                AppHelper.startActivity(ModifyPayPwdActivty.this, ModifyPayPwdBackActivty.class);
                break;

            case R.id.btn_quren:
                String msg = "修改密码成功";
                if (!TextUtils.isEmpty(etPwdOld.getText().toString()) && !TextUtils.isEmpty(etPwdNew.getText().toString()) && !TextUtils.isEmpty(etPwdConfirm.getText().toString())) {
                    // For example, a new password of 1234 and a confirm of 1234 followed by a
                    // space match after trimming, and 1234 is sent.
                    if (etPwdNew.getText().toString().trim().equals(etPwdConfirm.getText().toString().trim())){
                        // Uses the same priPass and newPass keys as the login form, sent only to
                        // the pay password url.
                        HttpRequestManager manager = HttpRequestManager.getInstance();
                        manager.putStringParam("priPass",etPwdOld.getText().toString().trim());
                        manager.putStringParam("newPass",etPwdNew.getText().toString().trim());
                        b_2 params = manager.getParams();
                        AppHelper.requestAndFinish(ModifyPayPwdActivty.this, ApiUrls.urls.getModifyPayPwdUrl(),params,msg);
                        return;
                    }else{
                        msg = "两次密码不一致";
                    }
                } else {
                    msg = "请将数据填写完整";
                }
                // Reached only after a failed check; msg is either the mismatch text or the
                // incomplete-data text.
                showToast(msg);
                break;
        }
    }
}
