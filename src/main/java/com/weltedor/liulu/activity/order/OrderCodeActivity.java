/*
 * Shows a QR code that encodes "order/check/" followed by the checkCode extra, drawn 260 dp
 * square, and closes on the back icon.
 */
package com.weltedor.liulu.activity.order;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.WriterException;

import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.utils.DensityUtils;
import com.weltedor.liulu.utils.IntentHelper;
import com.weltedor.liulu.utils.QrCodeUtils;

public class OrderCodeActivity extends BaseActivity {

    @IntentHelper.Extra
    private String checkCode = "";
    ImageView ivBack;
    ImageView ivInviteCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_code;
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void initView() {
       applyTransparentStatusBar();
    }

    @Override
    public void initData() {
        try {
            // dp2px converts 260 dp to pixels for the current density; if encoding throws, the
            // trace is printed and the image view is left unchanged.
            Bitmap bitmap = QrCodeUtils.createQrCode("order/check/" + checkCode, DensityUtils.dp2px(this, 260.0F));
            ivInviteCode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }
}
