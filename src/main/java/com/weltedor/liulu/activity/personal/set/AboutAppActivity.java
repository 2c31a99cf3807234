/*
 * Static about screen that only asks for a light status bar and closes itself when the back image
 * is tapped.
 */
package com.weltedor.liulu.activity.personal.set;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;

public class AboutAppActivity extends BaseActivity {

    ImageView ivBack;


    @Override
    public int getLayoutId() {
        // lightStatusBar is a base class field, set here as a side effect of supplying the layout
        // id.
        lightStatusBar=true;
        return R.layout.activity_about_app;
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
