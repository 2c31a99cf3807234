/*
 * Pay settings menu. Taps routed in by the binding class close the screen or open
 * RealNameAuthenteActivity, ModifyPayPwdActivty or ModifyPayPwdBackActivty.
 */
package com.weltedor.liulu.activity.personal.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;

public class PayPwdActivity extends BaseActivity {

    ImageView ivBack;
    TextView tvStatus;
    RelativeLayout rlRealName;
    RelativeLayout rlModifyPwd;
    RelativeLayout rlRetrievePwd;

    @Override
    public void initView() {
        applyTransparentStatusBar();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_set;
    }


    /**
     * Any other id falls through with no action; the cases must match the four ids the binding
     * wires.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_real_name:
                openActivity(RealNameAuthenteActivity.class);
                break;
            case R.id.rl_modify_pwd:
                openActivity(ModifyPayPwdActivty.class);
                break;
            case R.id.rl_retrieve_pwd:
                openActivity(ModifyPayPwdBackActivty.class);
                break;
        }
    }
}
