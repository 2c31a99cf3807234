/*
 * Shows the store login name and password returned for the current user's shop application, or
 * sends the user back to the application form when they are absent. initData posts to the
 * user-shop-info URL with no parameters. When the callback reports code 0, it parses the body into
 * a UserShopInfoBean. The two text views are filled only when the apply info exists and both the
 * name and the password are non-empty. Any other code-0 reply starts ShangJiaRuZhuActivity and
 * closes this screen.
 */
package com.weltedor.liulu.activity.personal;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.UserShopInfoBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.SharedInstanceHolder;

public class ShangJiaRuZhuSuccessActivity extends BaseActivity {
    TextView tvName;
    TextView tvPsd;
    LinearLayout ll2;
    ImageView ivBack;

    @Override
    public void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_register_success;
    }

    /**
     * Bound to the back icon. It only closes this screen.
     */
    public void onViewClicked() {
        finish();
    }

    @Override
    public void initData() {
        NetHelper.postRequest(ApiUrls.INSTANCE.getUserShopInfoUrl(), null, new StringCallback() {
            @Override
            public void onResult(b.n.a.j.d_2<String> response) {

            }

            @Override
            public void onProgress(String body, int code) {
                // Any non-zero code is ignored, and the text views keep whatever the layout gave
                // them.
                if (code == 0) {
                    UserShopInfoBean userShopInfoBean = SharedInstanceHolder.getInstance().fromJson(body, UserShopInfoBean.class);
                    if (userShopInfoBean != null && userShopInfoBean.getApplyInfo() != null
                            && !TextUtils.isEmpty(userShopInfoBean.getApplyInfo().getLoginName()) && !TextUtils.isEmpty(userShopInfoBean.getApplyInfo().getPassword())) {
                        tvName.setText("您的店铺账号："+userShopInfoBean.getApplyInfo().getLoginName());
                        tvPsd.setText("密码："+userShopInfoBean.getApplyInfo().getPassword());
                    } else {
                        // A null bean, null apply info, or an empty login name or password all end
                        // up here.
                        AppHelper.startActivity(ShangJiaRuZhuSuccessActivity.this, ShangJiaRuZhuActivity.class);
                        finish();
                    }
                }
            }
        });
    }
}
