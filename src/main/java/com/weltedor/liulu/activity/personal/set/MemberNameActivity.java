/*
 * Shows the stored user name in an editable field. On save it sends the trimmed, non-empty name as
 * userName through AppHelper.requestAndFinish, and back just finishes.
 * MemberNameActivity_ViewBinding fills its view fields before initView runs.
 */
package com.weltedor.liulu.activity.personal.set;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import b.n.a.j.b_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.PrefsStore;

/**
 * Edits the user's name. Started by PersonalDataActivity with request code 100; that screen
 * reloads the profile when it resumes.
 */
public class MemberNameActivity extends BaseActivity {

    ImageView ivBack;
    EditText etMemberName;
    Button btnSave;

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_name;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        applyTransparentStatusBar();
        // Prefilled from PrefsStore, so the field starts with the name as held there.
        etMemberName.setText(PrefsStore.getUserName());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_save:
                String name = etMemberName.getText().toString().trim();
                // Spaces alone trim to empty and are refused with a toast, and no request is
                // built.
                if (TextUtils.isEmpty(name)) {
                    showToast("请将数据填写完整");
                    return;
                }
                b_2 params = new b_2();
                params.a("userName", name, new boolean[0]);
                AppHelper.requestAndFinish(this, ApiUrls.INSTANCE.updateUserInfo(), params, "设置成功");
                break;
        }
    }
}
