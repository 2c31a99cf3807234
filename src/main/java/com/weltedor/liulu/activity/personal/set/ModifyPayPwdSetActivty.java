/*
 * Sets a pay password. The user types it twice, and if the trimmed values match, it is sent as
 * payPass to the set-pay-password endpoint through AppHelper.requestAndFinish.
 */
package com.weltedor.liulu.activity.personal.set;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.HttpRequestManager;
import com.weltedor.liulu.view.SubmitButton;

/**
 * @Description: 修改支付密码--设置
 */
public class ModifyPayPwdSetActivty extends BaseActivity{

    EditText etPwd;
    SubmitButton btnSubmit;
    EditText etPwdConfirm;
    LinearLayout ll;

    @Override
    public void initView() {
        //各个EditText的输入监听
        btnSubmit.setRelaViews(etPwd,etPwdConfirm);

        AppHelper.buildDialog(this,"",ll);
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_pwd_set;
    }


    public void onViewClicked() {
        // Stops when checkEmptyField reports etPwd empty; the confirm field is covered only by the
        // equality test below.
        if(AppHelper.checkEmptyField("",etPwd)){
            return;
        }

        // Both sides are trimmed, so "1234 " and "1234" count as equal, and the trimmed value is
        // what gets sent.
        if(!etPwd.getText().toString().trim().equals(etPwdConfirm.getText().toString().trim())){
            showToast("两次密码不一致");
            return;
        }

        // The params come from a shared singleton, so payPass is put on that instance before
        // getParams reads them.
        HttpRequestManager manager = HttpRequestManager.getInstance();
        manager.putStringParam("payPass", etPwd.getText().toString().trim());
        b.n.a.j.b_2 params = manager.getParams();

        AppHelper.requestAndFinish(this, ApiUrls.INSTANCE.getSetPayPassUrl(), params, "");
    }
}
