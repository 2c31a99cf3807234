/*
 * Changes the login password. The confirm button checks the three fields in a fixed order and
 * shows the first failing message as a toast. Only when every check passes does it send the old
 * and new passwords and let AppHelper finish the screen with the success text.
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
import com.weltedor.liulu.utils.PasswordValidator;
import com.weltedor.liulu.view.SubmitButton;

/**
 * 更改登录密码
 */
public class ModifyLoginPwdActivty extends BaseActivity {

    ImageView ivBack;
    EditText etPwdOld;
    EditText etPwdNew;
    EditText etPwdConfirm;
    SubmitButton btnQuren;

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_login_pwd;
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

            case R.id.btn_quren:
                String msg = "修改密码成功";
                // Emptiness is tested on untrimmed text while the later checks trim, so a new
                // password of only spaces passes here but trims to length 0 and gets the 6-20
                // message.
                if (!TextUtils.isEmpty(etPwdOld.getText().toString()) && !TextUtils.isEmpty(etPwdNew.getText().toString()) && !TextUtils.isEmpty(etPwdConfirm.getText().toString())) {
                    // Length bounds are inclusive: 6 and 20 characters pass, while 5 or 21 fail.
                    if (etPwdNew.getText().toString().trim().length()<6||  etPwdNew.getText().toString().trim().length()>20){
                        msg = "请将密码限制在6-20位之间";
                    }else  if (!PasswordValidator.isValidPassword(etPwdNew.getText().toString().trim())){
                        msg = "密码格式不正确";
                    }else if (etPwdNew.getText().toString().trim().equals(etPwdConfirm.getText().toString().trim())){
                        // priPass and newPass are put on the shared HttpRequestManager instance
                        // and then collected with getParams.
                        HttpRequestManager manager = HttpRequestManager.getInstance();
                        manager.putStringParam("priPass",etPwdOld.getText().toString().trim());
                        manager.putStringParam("newPass",etPwdNew.getText().toString().trim());
                        b_2 params = manager.getParams();
                        AppHelper.requestAndFinish(ModifyLoginPwdActivty.this, ApiUrls.urls.getModifyLoginPwdUrl(),params,msg);
                        // Returning skips the toast below, because the success message is passed
                        // to requestAndFinish instead.
                        return;
                    }else{
                        msg = "两次密码不一致";
                    }
                } else {
                    msg = "请将数据填写完整";
                }
                // Reached only after a failed check, so msg holds the range, format, mismatch or
                // incomplete-data text.
                showToast(msg);
                break;
        }
    }
}
