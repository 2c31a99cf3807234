/*
 * Shows the user's invite code both as text and as a QR code, and lets them copy the code. The
 * view fields are filled by InviteCodeActivity_ViewBinding, which sends the back and copy taps to
 * onViewClicked. initData builds the QR from the inviteUrl extra; when that is empty, it falls
 * back to a path made from the stored invite code.
 */
package com.weltedor.liulu.activity.personal;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;

import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.utils.ClipboardUtils;
import com.weltedor.liulu.utils.DensityUtils;
import com.weltedor.liulu.utils.PrefsStore;
import com.weltedor.liulu.utils.QrCodeUtils;
import com.weltedor.liulu.utils.ToastUtils;
import com.weltedor.liulu.utils.IntentHelper.Extra;

/**
 * 邀请码
 */
public class InviteCodeActivity extends BaseActivity {


    ImageView ivBack;
    ImageView ivInviteCode;
    TextView tvInviteCode;
    TextView tvCopy;

    @Extra
    private String inviteUrl = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_code;
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
                case R.id.iv_back:
                    onBackPressed();

                break;

                case R.id.tv_copy:
                    // The clipboard gets the code that is currently stored, and the toast shows
                    // the same value.
                    ClipboardUtils.copy(this,""+PrefsStore.getUserInviteCode());
                    ToastUtils.show(this,"复制成功 "+PrefsStore.getUserInviteCode());
                break;

                default:
                break;
                }
    }


    @Override
    public void initData() {

        // Fallback example: a stored code ABC gives "user/invite/ABC".
        if (TextUtils.isEmpty(inviteUrl)){
            inviteUrl = "user/invite/"+ PrefsStore.getUserInviteCode();
        }

        try {
            // The QR side is 260dp converted to pixels for this screen. If encoding throws
            // WriterException, the stack trace is printed and the image view is left as it was.
            Bitmap bitmap =  QrCodeUtils.create(inviteUrl,DensityUtils.dp2px(this,260.0F));
            ivInviteCode.setImageBitmap(bitmap);
        } catch (WriterException e) { e.printStackTrace(); }

    }

    @Override
    public void initView() {
        applyTransparentStatusBar();

        // The label is replaced only when a code is stored; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(PrefsStore.getUserInviteCode())){
            tvInviteCode.setText("推荐邀请码: "+PrefsStore.getUserInviteCode());
        }


    }
}
