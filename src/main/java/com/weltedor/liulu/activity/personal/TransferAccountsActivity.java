/*
 * Screen for sending money or coins to another account. The confirm button checks both inputs,
 * opens a pay-password dialog, then posts the amount, password and recipient to a transfer
 * endpoint chosen by transferType. transferType comes from the launching intent. initData reads it
 * to relabel the amount field, and the submit step reads it again to pick the recipient key and
 * the URL. On errCode 0 the dialog is dismissed, a success toast is shown and the screen finishes
 * half a second later. showMessage builds the same request from a password passed to it and hands
 * it to AppHelper.requestAndFinish instead.
 */
package com.weltedor.liulu.activity.personal;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import b.n.a.j.b_2;
import b.n.a.j.d_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.DialogUtils;
import com.weltedor.liulu.utils.HttpRequestManager;
import com.weltedor.liulu.utils.IntentHelper;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.ToastUtils;
import com.weltedor.liulu.view.SubmitButton0;
import com.weltedor.liulu.view.dialog.CustomDialog;

public class TransferAccountsActivity extends BaseActivity {
    ImageView ivBack;
    EditText etAccount;
    EditText etRecharge;
    SubmitButton0 btnQueren;
    TextView text1;
    TextView text2;
    /**
     * Filled from the launching intent and 0 by default; 0 selects the money transfer URL and 1
     * the coin transfer URL.
     */
    @IntentHelper.Extra
    private int transferType = 0;

    /**
     * Kept as a field so the network callback, which runs later, can dismiss the dialog after a
     * successful transfer.
     */
    private CustomDialog passwordDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer_accounts;
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btn_queren:
                // The account is checked before the amount, so with both fields empty only the
                // account prompt is shown; whitespace-only input passes both checks because trim
                // is applied only when the params are built.
                if (TextUtils.isEmpty(etAccount.getText().toString())) {
                    showToast("请输入对方账户");
                } else if (TextUtils.isEmpty(etRecharge.getText().toString())) {
                    showToast("充值金额不能为空");
                } else {

                    com.blankj.utilcode.util.b_2.a(TransferAccountsActivity.this);
                    passwordDialog = DialogUtils.showPayPasswordDialog(this, new DialogUtils.PayPasswordListener() {
                        @Override
                        public void onSubmit(CustomDialog dialog, View view, String pwd) {

                            // The params come from the shared HttpRequestManager instance: money
                            // and paypass are put first, and the recipient is added afterwards to
                            // the params object it returns.
                            HttpRequestManager httpReqManager = HttpRequestManager.getInstance();
                            httpReqManager.putStringParam("money", etRecharge.getText().toString().trim());
                            httpReqManager.putStringParam("paypass", pwd);
                            b_2 params = httpReqManager.getParams();

                            String urlAddr = "";
                            // The two endpoints take the recipient under different keys, touser
                            // for money and toUser for coins, so the key has to match the URL
                            // chosen in the same branch.
                            if (transferType == 0) {
                                params
                                        .put("touser", etAccount.getText().toString().trim());
                                urlAddr = ApiUrls.INSTANCE.getTransferUrl();
                            } else if (transferType == 1) {
                                params.put("toUser", etAccount.getText().toString().trim());
                                urlAddr = ApiUrls.INSTANCE.getCoinTransferUrl();
                            }

                            NetHelper.postWithDialog(urlAddr, TransferAccountsActivity.this, params, new StringCallback() {
                                @Override
                                public void onResult(d_2<String> response) {

                                }

                                @Override
                                public void onProgress(String resultJson, int errCode) {
                                    // Only errCode 0 is acted on here; for any other code the
                                    // password dialog stays open.
                                    if (errCode == 0) {
                                        if (passwordDialog != null && passwordDialog.isShowing()) {
                                            passwordDialog.dismiss();
                                        }

                                        ToastUtils.show(TransferAccountsActivity.this, "转账成功！");
                                        // finish runs 500 ms after the success toast is shown.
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
                    });
                }
                break;
        }
    }

    @Override
    public void initData() {
        // Any value other than 0 gets the coin labels and hides text2, while the request code
        // posts only for 0 or 1.
        if (transferType == 0) {
            text1.setText("转账金额");
            text2.setVisibility(View.VISIBLE);
            etRecharge.setHint("请输入金额");
        } else {
            text1.setText("转账金币");
            text2.setVisibility(View.GONE);
            etRecharge.setHint("请输入金币");
        }
    }

    @Override
    public void initView() {
        applyTransparentStatusBar();
        // Ties the confirm button to the account and amount fields.
        btnQueren.setRelaViews(etAccount, etRecharge);
    }

    @Override
    public void showMessage(String pwd) {
        super.showMessage(pwd);
        HttpRequestManager httpReqManager = HttpRequestManager.getInstance();
        httpReqManager.putStringParam("money", etRecharge.getText().toString().trim());
        httpReqManager.putStringParam("paypass", pwd);
        b_2 params = httpReqManager.getParams();

        // For a transferType other than 0 or 1 the method returns without sending anything.
        String urlAddr;
        if (transferType == 0) {
            params.put("touser", etAccount.getText().toString().trim());
            urlAddr = ApiUrls.INSTANCE.getTransferUrl();
        } else if (transferType == 1) {
            params.put("toUser", etAccount.getText().toString().trim());
            urlAddr = ApiUrls.INSTANCE.getCoinTransferUrl();
        } else {
            return;
        }

        // requestAndFinish gets the URL and params built above together with the success text to
        // show.
        AppHelper.requestAndFinish(this, urlAddr, params, "转账成功！");

    }
}
