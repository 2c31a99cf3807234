/*
 * Receives WeChat payment results. The shared SDK handle routes each incoming intent to onResp. It
 * reports a successful payment to the activity held in currentActivity, shows a toast on cancel or
 * error, and closes in every case.
 */
package com.weltedor.liulu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import com.blankj.utilcode.util.c_2;
import com.blankj.utilcode.util.f_2;
import com.weltedor.liulu.app.MyApplication;
import com.weltedor.liulu.base.BaseActivity;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    /**
     * Receives the success callback when not null; while null, a successful payment goes
     * unreported.
     */
    public static BaseActivity currentActivity = null;

    @Override
    public void onResp(BaseResp resp) {
        // Type 5 is the SDK's pay response; any other response type goes straight to finish.
        if (resp.getType() == 5) {
            c_2.i("\n\u5fae\u4fe1transaction\uff1a" + resp.transaction + "" + resp.errStr + ""
                    + resp.openId + "" + resp.errCode);
            switch (resp.errCode) {
                case 0:
                    if (currentActivity != null) {
                        currentActivity.onWxPaySuccess();
                    }
                    break;
                // Cancel (-2) and every other error code only show a toast.
                case -2:
                    f_2.showShort("");
                    break;
                default:
                    f_2.showShort("");
                    break;
            }
        }
        finish();
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c_2.i("WXPayEntryActivity");
        api = MyApplication.wxApi;
        api.handleIntent(getIntent(), this);
    }

    /**
     * Keeps getIntent current and handles a reused instance's new intent the same way onCreate
     * does.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }
}
