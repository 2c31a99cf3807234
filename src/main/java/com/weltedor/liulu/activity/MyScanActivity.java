/*
 * Runs a QR code scan, returns its outcome to the caller through setResult, then finishes. A
 * CaptureFragment placed in fl_my_container decodes codes from the camera. The title bar's right
 * button opens the gallery, so a picked image can be decoded instead. Both paths put result_type
 * into the result extras: 1 with the decoded text in result_string, or 2 with an empty string.
 * Both report RESULT_OK, so a caller must read result_type to tell success from failure.
 */
package com.weltedor.liulu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.f_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.utils.UriUtils;
import com.weltedor.liulu.utils.titlebar.StateLayout;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class MyScanActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_my_scan;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        // Builds a title bar whose right-side action starts the gallery pick.
        StateLayout.Builder builder = new StateLayout.Builder(this);
        builder.setTitle("扫描二维码");
        builder.setRightText("相册");
        builder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开手机中的相册
                Intent innerIntent = new Intent();
                innerIntent.setAction(Intent.ACTION_PICK);
                innerIntent.setType("image/*");
                // The pick result comes back to onActivityResult under the REQUEST_IMAGE code.
                MyScanActivity.this.startActivityForResult(innerIntent, REQUEST_IMAGE);
            }
        });

        CaptureFragment fragment = new CaptureFragment();
        // Gives the fragment the my_camera layout for its scanning view.
        CodeUtils.setFragmentArgs(fragment, R.layout.my_camera);
        //设置扫描二维码
        fragment.setAnalyzeCallback(analyzeCallback);
        //显示扫描控件
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_my_container, fragment);
        // replace swaps out any fragment already in fl_my_container instead of adding a second
        // one.
        transaction.commit();
    }

    //二维码解析回调函数
    private final CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap bitmap, String result) {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            // Type 1 marks success, and the decoded text goes into result_string.
            bundle.putInt("result_type", 1);
            bundle.putString("result_string", result);
            resultIntent.putExtras(bundle);
            MyScanActivity.this.setResult(RESULT_OK, resultIntent);

            MyScanActivity.this.finish();
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            // Type 2 marks failure, and result_string is set to an empty string so the key is
            // still present.
            bundle.putInt("result_type", 2);
            bundle.putString("result_string", "");
            resultIntent.putExtras(bundle);
            MyScanActivity.this.setResult(RESULT_OK, resultIntent);

            MyScanActivity.this.finish();
        }
    };

    //选择系统图片并解析
    private static final int REQUEST_IMAGE = 112;
    /**
     * Request code checked in onActivityResult for a camera scan result; this class starts only
     * the REQUEST_IMAGE request.
     */
    private static final int REQUEST_CAMERA = 111;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A camera result uses the same result_type convention: type 1 reads the text and type 2
        // shows a short failure message. A missing intent or missing extras is ignored.
        if (requestCode == REQUEST_CAMERA) {
            String result;
            if (data != null) {

                Bundle extras = data.getExtras();
                if (extras == null) {
                    return;
                }
                if (extras.getInt("result_type") == 1) {
                    result = extras.getString("result_string");
                } else if (extras.getInt("result_type") == 2) {
                    f_2.b("解析二维码失败");
                }
            }
        } else if (requestCode == REQUEST_IMAGE) {
            // A cancelled pick delivers no data, so nothing is done.
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            try {
                // UriUtils.getPath turns the picked Uri into a path for CodeUtils.analyzeBitmap.
                // Its callback sets the same result_type 1 or 2 extras as the camera path and then
                // finishes the activity.
                CodeUtils.analyzeBitmap(UriUtils.getPath(this, uri), new CodeUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap bitmap, String result) {
                        Intent resultIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("result_type", 1);
                        bundle.putString("result_string", result);
                        resultIntent.putExtras(bundle);
                        MyScanActivity.this.setResult(RESULT_OK, resultIntent);
                        finish();
                    }

                    @Override
                    public void onAnalyzeFailed() {
                        Intent resultIntent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putInt("result_type", 2);
                        bundle.putString("result_string", "");
                        resultIntent.putExtras(bundle);
                        MyScanActivity.this.setResult(RESULT_OK, resultIntent);
                        finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
