/*
 * Collects a six-digit wallet payment password on a custom number keyboard and then sets, enters,
 * recovers or changes it, depending on the "para" extra. initView calls initPasswordInput, which
 * picks the title and prompt and then attaches the keyboard listener. Each key press goes into the
 * GridPasswordView, and once six characters are in, a step machine for the current mode stores the
 * entries in oldPass and pass. When the required entries agree, submitPassword reads those fields
 * along with the code and phone extras, and either hands the password to a callback or sends a
 * request through AppHelper.requestAndFinish.
 */
package com.weltedor.liulu.view.psdset;

import android.inputmethodservice.Keyboard;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.c_2;
import com.blankj.utilcode.util.f_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.utils.ActivityUtils;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.HttpRequestManager;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.IntentHelper.Extra;
import b.n.a.j.b_2;

/**
 * @功能 钱包设置密码或支付密码
 */
public class WalletPayPassActivity extends BaseActivity {
    /**
     * Bound by WalletPayPassActivity_ViewBinding and used here as the prompt line for each step,
     * not for a price.
     */
    TextView showPrice;
    /**
     * Bound by WalletPayPassActivity_ViewBinding and passed to AppHelper.buildDialog together with
     * the title.
     */
    FrameLayout fl;
    private GridPasswordView gridPasswordView;

    /**
     * Only the ReSetPsd flow fills this, with its first six-digit entry, and it is sent as
     * priPass.
     */
    private String oldPass = null;//旧密码
    /**
     * Null means the next full entry is the first new password, and non-null means that entry is
     * the confirmation; Pay mode stores its single entry here before submitting.
     */
    private String pass = null;//上一个密码

    /**
     * Any value other than these four leaves the title and prompt empty, and submitPassword
     * then sends nothing.
     */
    @Extra("para")   //type==SetPsd  设置密码  type==Pay  输入支付密码  type==ReSet  找回密码   type==ReSetPsd 重置密码
    private String type = "";

    /**
     * ReSet mode overwrites this from the "code" intent extra, and it is sent as the code
     * parameter.
     */
    @Extra   //验证码
    private String code = "";

    /**
     * Fully qualified class name that Pay mode resolves with Class.forName to look up its result
     * callback; an empty value skips the callback.
     */
    @Extra   //目标界面
    private String targetClass = "";

    /**
     * ReSet mode fills this from the "phone" intent extra and sends it as telephone.
     */
    @Extra    // 电话
    private String phone = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_pay_pass;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initPasswordInput();
    }

    /**===========================================  初始化主要内容===================================================*/
    public void initPasswordInput() {
        c_2.a("para:" + type);

        TextView showResult = (TextView) findViewById(com.weltedor.liulu.R.id.showResult);
        // A null type stops setup before the prompt, dialog and keyboard are prepared.
        if (type == null) return;
        String title = "";      //标题
        String  msg="";   //提示信息
        // Pay mode sets only a title and leaves the prompt empty, because it takes a single entry.
        if (TextUtils.equals(type, "Pay")) {
            title = "输入支付密码";
        } else if (TextUtils.equals(type, "SetPsd")) {
            title = "设置支付密码";
            msg="请输入新密码";
        } else if (TextUtils.equals(type, "ReSet")) {
            // Only ReSet reads these straight from the intent, which replaces the values injected
            // into the fields.
            code = getIntent().getStringExtra("code");
            phone = getIntent().getStringExtra("phone");
            title = "找回密码";
            msg="请输入新密码";
        } else if (TextUtils.equals(type, "ReSetPsd")) {
            title = "重置支付密码";
            msg="请输入旧密码";
        }

        showPrice.setText(msg);


        AppHelper.buildDialog(this, title, fl);
        gridPasswordView = (GridPasswordView) findViewById(R.id.gpvPlateNumber);
        gridPasswordView.setPasswordVisibility(true);

        //自定义键盘
        final XKeyboardView keyboard = (XKeyboardView) findViewById(R.id.view_keyboard);
        // The custom keyboard uses the number key layout from R.xml.keyboard_number.
        Keyboard k = new Keyboard(this, R.xml.keyboard_number);
        keyboard.setKeyboard(k);
        keyboard.setVisibility(View.VISIBLE);

        keyboard.setIOnKeyboardListener(new XKeyboardView.IOnKeyboardListener() {
            @Override
            public void onDeleteKeyEvent() {//删除
                gridPasswordView.deleteLastChar();
            }

            @Override
            public void onInsertKeyEvent(String key) {
                gridPasswordView.appendPassword(key);
                //达到6位
                if (gridPasswordView.getPassWord().trim().length() == 6) {
                    keyboard.setEnabled(false);

                    // Example: 123456 is stored in pass and a confirmation is asked for; a second
                    // 123456 matches and submits, while 654321 shows the error, keeps pass as
                    // 123456 and clears the grid for another try.
                    if (TextUtils.equals(type, "SetPsd")) {//设置密码，先输入一次，再确认
                        // The outer class is named here because the local pass declared below
                        // shadows the field.
                        if (WalletPayPassActivity.this.pass == null) {
                            WalletPayPassActivity.this.pass = gridPasswordView.getPassWord();
                            f_2.a("请确认密码");
                            showPrice.setText("请确认密码");
                        } else {
                            String pass = gridPasswordView.getPassWord().trim();
                            if (TextUtils.equals(WalletPayPassActivity.this.pass, pass)) {
                                c_2.a("设置密码中……");
                                f_2.a("正在设置密码……");
                                //请求网络
                                submitPassword();
                                // Returning skips clearPassword, so the six digits stay in the
                                // grid while the request runs.
                                return;
                            } else {
                                f_2.a("密码错误，请重新输入");
                                showPrice.setText("密码错误，请重新输入");
                            }
                        }
                        // Reached after a first entry or a mismatch, and it empties the grid for
                        // the next six digits.
                        gridPasswordView.clearPassword();
                    } else if (TextUtils.equals(type, "Pay")) {//输入支付密码，传给目标界面后返回
                        // Pay takes one entry and submits it right away, with no confirmation.
                        pass = gridPasswordView.getPassWord();
                        submitPassword();

                    } else if (TextUtils.equals(type, "ReSet")) {//重置密码，先输入一次，再确认
                        // The same two-step check as SetPsd; this pass is still the field, because
                        // the shadowing local exists only in the inner else block.
                        if (pass == null) {
                            pass = gridPasswordView.getPassWord();
                            f_2.a("请确认密码");
                            showPrice.setText("请确认密码");
                        } else {
                            String pass = gridPasswordView.getPassWord().trim();
                            if (TextUtils.equals(WalletPayPassActivity.this.pass, pass)) {
                                f_2.a("密码正确");
                                showPrice.setText("");
                                submitPassword();
                                //请求网络
                                return;
                            } else {
                                f_2.a("两次密码不一致，请重新输入");
                                showPrice.setText("请确认密码");
                            }
                        }
                        gridPasswordView.clearPassword();
                    } else if (TextUtils.equals(type, "ReSetPsd")) {//重置支付密码，先输入旧密码，再输入两次新密码
                        // Example: 111111 goes to oldPass and 222222 to pass, and a second 222222
                        // submits with priPass 111111 and newPass 222222; a mismatch keeps both
                        // stored values and waits for another confirmation.
                        if (oldPass == null) {
                            oldPass = gridPasswordView.getPassWord();
                            f_2.a("请输入新密码");
                            showPrice.setText("请输入新密码");
                        } else {
                            if (pass == null) {
                                pass = gridPasswordView.getPassWord();
                                f_2.a("请确认密码");
                                showPrice.setText("请确认密码");
                            } else {
                                String pass = gridPasswordView.getPassWord().trim();
                                if (TextUtils.equals(WalletPayPassActivity.this.pass, pass)) {
                                    f_2.a("密码正确");
                                    showPrice.setText("");
                                    submitPassword();
                                    //请求网络
                                    return;
                                } else {
                                    f_2.a("两次密码不一致，请重新输入");
                                    showPrice.setText("请确认密码");
                                }
                            }
                        }

                        gridPasswordView.clearPassword();
                    }

                } else {
                    keyboard.setEnabled(true);
                }
            }

            // The confirm key does nothing; only the sixth digit triggers a step.
            @Override
            public void onConfirmKeyEvent() {
            }

        });

        gridPasswordView.requestInputFocus();
        // Only onRequestKeyboard acts, by showing the custom keyboard and returning true.
        gridPasswordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psdType) {

            }

            @Override
            public void onInputFinish(String psd) {

            }

            @Override
            public boolean onRequestKeyboard(int type) {
                keyboard.setVisibility(View.VISIBLE);
                return true;
            }
        });

    }


    /**
     * Builds the request for the current mode from the fields filled in onInsertKeyEvent, so pass,
     * and oldPass for ReSetPsd, must already be set.
     */
    private void submitPassword() {//提交密码
        if (type == null) return;
        String url;
        String msg;
        b_2 params;
        if (TextUtils.equals(type, "SetPsd")) {
            c_2.a("原密码: ******");
            url = ApiUrls.INSTANCE.getSetPayPassUrl();
            msg = "设置成功!";
            // SetPsd and ReSetPsd gather their parameters through the HttpRequestManager instance
            // and take them with getParams, while ReSet builds its own b_2 directly.
            HttpRequestManager manager = HttpRequestManager.getInstance();
            manager.putStringParam("payPass", pass);
            params = manager.getParams();
        } else if (TextUtils.equals(type, "Pay")) {
            c_2.a("原密码: ******");
            // A class that cannot be found is only printed, and the activity finishes either way
            // without a network request.
            if (!TextUtils.isEmpty(targetClass)) {
                try {
                    ActivityUtils.getCallback(Class.forName(targetClass)).onResult(pass);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            finish();
            return;
        } else if (TextUtils.equals(type, "ReSet")) {
            c_2.a("原密码: ******");
            // ReSet sends the telephone, the new payPass and the code.
            b_2 parampams = new b_2();
            parampams.a("telephone", phone, new boolean[0]);
            parampams.a("payPass", pass, new boolean[0]);
            parampams.a("code", code, new boolean[0]);
            params = parampams;
            url = ApiUrls.INSTANCE.getResetPayPassUrl();
            msg = "设置密码成功";
        } else if (TextUtils.equals(type, "ReSetPsd")) {
            c_2.a("原密码: ******");
            url = ApiUrls.INSTANCE.getChangePayPassUrl();
            msg = "修改密码成功";
            HttpRequestManager manager = HttpRequestManager.getInstance();
            manager.putStringParam("priPass", oldPass);
            manager.putStringParam("newPass", pass);
            params = manager.getParams();
        } else {
            // Any other type returns without sending anything.
            return;
        }

        // The URL, parameters and success message chosen above all go to
        // AppHelper.requestAndFinish.
        AppHelper.requestAndFinish(this, url, params, msg);
    }
}
