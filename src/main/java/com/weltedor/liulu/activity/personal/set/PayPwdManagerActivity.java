/*
 * Hub screen for the pay password. On every onResume it fetches the pay password info, parses it
 * into ConfigHolder and, based on the status, shows either the set-password entry or the modify
 * entry. The real-name row and the recovery row are not changed by the fetch. Taps routed in by
 * the binding class open the real-name, set, modify or recovery screen.
 */
package com.weltedor.liulu.activity.personal.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.base.ConfigHolder;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.SharedInstanceHolder;

/**
 * 描述：支付密码管理
 */
public class PayPwdManagerActivity extends BaseActivity {

    LinearLayout ll;
    TextView tvCertify;
    RelativeLayout rlCertify;
    RelativeLayout tvSetPsd;
    RelativeLayout btnSubmit;
    RelativeLayout tvPwdBack;
    @Override
    public void initView() {
        applyTransparentStatusBar();
        AppHelper.buildDialog(this,"",ll);

    }

    @Override
    public void initData() {


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on resume rather than once in initData means returning from
        // ModifyPayPwdSetActivty updates which entry is shown.
        NetHelper.postRequest(ApiUrls.INSTANCE.getPayPwdInfoUrl(), null, new StringCallback() {
            @Override
            public void onResult(b.n.a.j.d_2<String> response) {

            }

            @Override
            public void onProgress(String data, int erroCode) {
                // A nonzero code or a null config leaves both entries as they were.
                if (erroCode == 0) {
                    ConfigHolder config =
                            SharedInstanceHolder.getInstance().fromJson(data, ConfigHolder.class);
                    if (config != null && config.getConfig() != null) {
                        // status 1: a pay password is set, so it can be changed rather than set
                        boolean set = config.getConfig().getStatus() == 1;
                        // Exactly one of the two entries is visible: status 1 hides tvSetPsd and
                        // shows btnSubmit; any other status, e.g. 0, does the reverse.
                        tvSetPsd.setVisibility(set ? View.GONE : View.VISIBLE);
                        btnSubmit.setVisibility(set ? View.VISIBLE : View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_pwd;
    }


    /**
     * rl_certify goes through openActivity; the other three go through AppHelper.startActivity.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_certify:

                openActivity(RealNameAuthenteActivity.class);
                break;
            case R.id.tv_set_psd:
                AppHelper.startActivity(this, ModifyPayPwdSetActivty.class);
                break;
            case R.id.btn_submit:
                AppHelper.startActivity(this, ModifyPayPwdActivty.class);
                break;
            case R.id.tv_pwd_back:
                AppHelper.startActivity(this, ModifyPayPwdBackActivty.class);
                break;
        }
    }
}
