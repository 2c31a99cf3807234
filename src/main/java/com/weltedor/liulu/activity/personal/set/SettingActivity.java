/*
 * Shows the settings rows; clicking one opens the matching settings screen through openActivity,
 * and back finishes. SettingActivity_ViewBinding attaches onViewClicked to the back button and to
 * every row, and fills ivBack. initData has nothing to load.
 */
package com.weltedor.liulu.activity.personal.set;

import android.view.View;
import android.widget.ImageView;

import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;

/**
 * Settings list, opened from the My tab. Each row opens one of the settings screens of this
 * package.
 */
public class SettingActivity extends BaseActivity {

    /**
     * Set by the binding from the same view that also carries the back click.
     */
    ImageView ivBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        applyTransparentStatusBar();
    }

    /**
     * Dispatches on the clicked view's id, and an id not listed here does nothing. A new row
     * therefore needs both a case here and its id in SettingActivity_ViewBinding.CLICK_IDS.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_set_personal_data:
                openActivity(PersonalDataActivity.class);
                break;
            case R.id.tv_set_head:
                openActivity(MineHeadResetActivity.class);
                break;
            case R.id.tv_set_address:
                // Opened without "type", so the list is in edit mode.
                openActivity(AddressListActivity.class);
                break;
            case R.id.tv_set_login_pwd:
                openActivity(ModifyLoginPwdActivty.class);
                break;
            case R.id.tv_set_pay:
                openActivity(PayPwdActivity.class);
                break;
            case R.id.tv_set_pay_pwd:
                openActivity(PayPwdManagerActivity.class);
                break;
            case R.id.tv_set_bank:
                openActivity(MyBankListActivity.class);
                break;
            case R.id.tv_set_bind_account:
                openActivity(BindAccountActivity.class);
                break;
            case R.id.tv_set_about:
                openActivity(AboutAppActivity.class);
                break;
            case R.id.tv_set_copyright:
                // Opens AgreementActivity1 directly. AgreementActivity adds nothing to it, so this
                // is the same screen RegisterActivity opens.
                openActivity(AgreementActivity1.class);
                break;
        }
    }
}
