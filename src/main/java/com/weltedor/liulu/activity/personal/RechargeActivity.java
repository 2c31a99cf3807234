/*
 * Takes a recharge amount and a pay method, posts them to the recharge endpoint, and passes the
 * server's reply to the Alipay or WeChat Pay SDK depending on which radio button is checked. The
 * injected value x picks both the dialog title in initView and the rechargeType sent from
 * onViewClicked; 17 and 34 are the two recognised modes. The blocking Alipay call runs on a worker
 * thread and its result is handled back on the UI thread, while WeChat success comes in through
 * the onWxPaySuccess override. Every success path ends in onRechargeSucceeded, which shows a toast
 * and finishes the screen half a second later.
 */
package com.weltedor.liulu.activity.personal;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.f_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.app.MyApplication;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.PayAliCallbackBean;
import com.weltedor.liulu.bean.PayResult;
import com.weltedor.liulu.bean.PayWxCallbackBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.HttpRequestManager;
import com.weltedor.liulu.utils.IntentHelper;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PermissionUtils;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.weltedor.liulu.utils.ToastUtils;
import com.weltedor.liulu.view.SubmitButton0;
import com.weltedor.liulu.wxapi.WXPayEntryActivity;

import java.util.Map;

/**
 * 余额充值
 */
public class RechargeActivity extends BaseActivity {
    TextView text1;
    TextView text2;
    EditText etRecharge;
    RadioButton rbAli;
    RadioButton rbWchat;
    RadioButton rbUnion;
    RadioGroup rgPay;
    SubmitButton0 btnSubmit;
    // 17: 金币充值, 34: 余额充值
    @IntentHelper.Extra
    int x = 34;
    LinearLayout ll;

    @Override
    public int getLayoutId() {
        return R.layout.activity_recharge_balance;
    }

    @Override
    public void initView() {
        btnSubmit.setRelaViews(etRecharge);

        applyTransparentStatusBar();

        // Any x other than 17 or 34 gets the generic title, and the same value later makes
        // onViewClicked send an empty rechargeType.
        switch (x) {
            case 17:
                AppHelper.buildDialog(RechargeActivity.this, "金币充值", ll);

                break;
            case 34:
                AppHelper.buildDialog(RechargeActivity.this, "余额充值", ll);

                break;
            default:
                AppHelper.buildDialog(RechargeActivity.this, "充值", ll);

                break;
        }

        // Preselecting Alipay makes payType default to "1" and routes the server reply to aliPay
        // unless the user picks another button.
        rgPay.check(R.id.rb_ali);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onWxPaySuccess() {
        super.onWxPaySuccess();
        onRechargeSucceeded();
    }

    /**
     * Bound to the submit button by the view binding. It returns early when checkEmptyField
     * reports the amount missing. Otherwise it maps x to rechargeType (17 gives "20", 34 gives
     * "10", anything else an empty string) and the checked button to payType ("1" for Alipay, "2"
     * for any other button, the union button included).
     */
    public void onViewClicked() {
        if (AppHelper.checkEmptyField("请输入充值金额", etRecharge)) {
            return;
        }

        String rechargeType = "";
        switch (x) {
            case 17:
                rechargeType = "20";
                break;
            case 34:
                rechargeType = "10";
                break;
            default:
                break;
        }

        HttpRequestManager httpRequestManager = HttpRequestManager.getInstance();
        httpRequestManager.putStringParam("money", etRecharge.getText().toString().trim());
        httpRequestManager.putStringParam("rechargeType", rechargeType);
        httpRequestManager.putStringParam("payType", rgPay.getCheckedRadioButtonId() == R.id.rb_ali ? "1" : "2");
        b.n.a.j.b_2 params = httpRequestManager.getParams();
        NetHelper.postWithDialog(ApiUrls.INSTANCE.getRechargeUrl(), this, params, new StringCallback() {
            @Override
            public void onResult(b.n.a.j.d_2<String> callback) {

            }

            @Override
            public void onProgress(String data, int statusCode) {
                // Only status 0 goes on, and data is the reply body that aliPay or wxPay parse. A
                // checked button that is neither Alipay nor WeChat skips external payment and goes
                // straight to the success path.
                if (statusCode == 0) {
                    if (rgPay.getCheckedRadioButtonId() == R.id.rb_ali) {
                        aliPay(data);
                    } else if (rgPay.getCheckedRadioButtonId() == R.id.rb_wchat) {
                        wxPay(data);
                    } else {
                        onRechargeSucceeded();

                    }
                }
            }
        });
    }

    private void aliPay(String result) {

        // Nothing happens until checkAliPay calls onConfirm. The reply is parsed into
        // PayAliCallbackBean and its sign string is passed to PayTask.payV2, which blocks. That is
        // why it runs on a new thread, and why the result map is handled on the UI thread, which
        // shows messages and finishes the activity.
        PermissionUtils.checkAliPay(RechargeActivity.this, new PermissionUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                String signStr = SharedInstanceHolder.getInstance().fromJson(result, PayAliCallbackBean.class).getSign();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(RechargeActivity.this);
                        final Map<String, String> map = alipay.payV2(signStr, true);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                //解析结果
                                PayResult payResult = new PayResult(map);
                                String resultInfo = payResult.getResultStatus();
                                String resultMsg = "";

                                // 9000 counts as success and 6001 as a user cancel. Any other
                                // status string becomes the message itself; for example "4000"
                                // would be passed on as the text.
                                if (TextUtils.equals(resultInfo, "9000")) {
                                    com.blankj.utilcode.util.c_2.a("handleMessage: 已经支付成功，支付成功");
                                    resultMsg = "支付成功";
                                    f_2.b(resultMsg);
                                    onRechargeSucceeded();
                                } else {
                                    if (TextUtils.equals(resultInfo, "6001")) {
                                        com.blankj.utilcode.util.c_2.a("handleMessage: 已经取消支付");
                                        resultMsg = "支付取消";
                                    } else {
                                        com.blankj.utilcode.util.c_2.a("handleMessage: 未知状态");
                                        resultMsg = resultInfo;
                                    }
                                    f_2.b(resultMsg);

                                }
                            }
                        });
                    }
                }).start();
            }
        });

    }

    private void wxPay(String data) {
        // After confirmation, every field of the reply's sign object is copied into a PayReq and
        // sent through the application-wide WeChat API.
        PermissionUtils.checkWxPay(RechargeActivity.this, new PermissionUtils.ConfirmListener() {
            @Override
            public void onConfirm() {
                PayWxCallbackBean.SignBean wxAppPayBean = SharedInstanceHolder.getInstance().fromJson(data, PayWxCallbackBean.class).getSign();
                com.tencent.mm.opensdk.modelpay.PayReq request = new com.tencent.mm.opensdk.modelpay.PayReq();
                request.appId = wxAppPayBean.getAppId();
                request.partnerId = wxAppPayBean.getPartnerId();
                request.prepayId = wxAppPayBean.getPrepayId();
                request.packageValue = wxAppPayBean.getPackageValue();
                request.nonceStr = wxAppPayBean.getNonceStr();
                request.timeStamp = wxAppPayBean.getTimeStamp();
                request.sign = wxAppPayBean.getSign();

                // Set before sendReq, so WXPayEntryActivity already holds this screen by the time
                // any payment result comes back.
                WXPayEntryActivity.currentActivity = RechargeActivity.this;
                MyApplication.wxApi.sendReq(request);
            }
        });
        //微信支付
    }


    /**
     * new Handler() binds to the calling thread's looper, so this must be called from a thread
     * that has one, such as the UI thread. The toast shows at once; after 500 ms b_2.a is called
     * with this activity and the screen finishes.
     */
    private void onRechargeSucceeded() {
        ToastUtils.show(this, "充值成功！");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                com.blankj.utilcode.util.b_2.a(RechargeActivity.this);
                finish();
            }
        }, 500);
    }

}
