package com.weltedor.liulu.activity.personal.set;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;

public class AgreementActivity1 extends BaseActivity {

    ImageView ivBack;
    WebView webView;
    TextView tvWeb1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    /**
     * Takes no view, which matches the no-argument call that the binding makes from the back
     * image's listener.
     */
    public void onViewClicked() {
        finish();
    }

    @Override
    public void initData() {
        // Fixed multi-line text joined with newline characters; nothing shown here comes from the
        // server.
        tvWeb1.setText("版权信息\n" +
                "王者商城客户端软件【简称王者商城】V1.0版权属于示例科技集团\n" +
                "证书号：软著登字第3905308号\n" +
                "开发完成日期：2019年5月8日\n" +
                "首次发表日期：2019年5月8日\n" +
                "权利取得方式：原始取得\n" +
                "权利范围：全部权利\n" +
                "登记号：2019AR0484551\n");
    }

    @Override
    public void initView() {
        applyTransparentStatusBar();
    }
}
