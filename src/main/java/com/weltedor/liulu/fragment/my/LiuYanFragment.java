/*
 * Collects either a free-text message or a shop name with a complaint, and posts it to one of two
 * endpoints; the title given at creation picks the mode. newInstance stores the title and tab
 * index. The binding class fills the view fields and sends both clicks to onViewClicked, and
 * initData shapes the form for the chosen mode. A submit is checked for empty fields and sent
 * through NetHelper.postWithDialog. On status 0 the form is cleared and the reply list screen
 * opens half a second later.
 */
package com.weltedor.liulu.fragment.my;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import b.n.a.j.b_2;
import b.n.a.j.d_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.personal.LiuYanReplyActivity;
import com.weltedor.liulu.base.BaseFragment;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.ToastUtils;

public class LiuYanFragment extends BaseFragment {

    /**
     * Sets the fields directly on the new instance: title chooses message or complaint mode, and
     * tabIndex is passed to every LiuYanReplyActivity launch.
     */
    public static LiuYanFragment newInstance(String title, int tabIndex) {
        LiuYanFragment instance = new LiuYanFragment();
        instance.title = title;
        instance.tabIndex = tabIndex;
        return instance;
    }

    EditText etShopName;
    EditText etContent;
    Button btnCommit;
    TextView tvReply;

    String title;
    /**
     * Passed unchanged as the type when opening LiuYanReplyActivity, both after a successful
     * submit and from the tv_reply click.
     */
    private int tabIndex = 0;

    @Override
    public void initViews(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_liuyan;
    }

    @Override
    public void initData() {
        // TextUtils.equals accepts null, so a null title counts as not matching and leaves the
        // shop name field visible, which is complaint mode.
        if (TextUtils.equals(title, "留言")) {
            etShopName.setVisibility(View.GONE);
        }

        // For example, the title "留言" gives the label "留言记录".
        tvReply.setText(title + "记录");
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                b_2 params = new b_2();
                String url;
                FragmentActivity context;
                StringCallback callback;

                // Uses the same test as initData, so the shop name field is never required while
                // it is hidden.
                if (TextUtils.equals(title, "留言")) {

                    String[] msgs = {"请输入您的意见"};
                    EditText[] ets = new EditText[]{etContent};
                    // Returns before any request when the content is empty; the message array and
                    // the field array are built in the same order.
                    if (AppHelper.hasEmptyFieldWithMessages(msgs, ets)) return;

                    com.blankj.utilcode.util.b_2.a(getActivity());

                    // Message mode sends only "content" and never reads the shop name field.
                    params.a("content", etContent.getText().toString().trim() + "");
                    url = ApiUrls.INSTANCE.leaveMessageUrl();
                    context = getActivity();
                    callback = new StringCallback() {
                        @Override
                        public void onResult(d_2<String> response) {}

                        @Override
                        public void onProgress(String errorMessage, int status) {
                            // Only status 0 leads to the success path; any other status leaves the
                            // typed text in place.
                            if (status == 0) {
                                ToastUtils.show(getActivity(), "留言成功!");
                                etContent.setText("");
                                // The reply screen opens 500 ms after the toast, not at once, and
                                // receives the same tabIndex as the direct tv_reply click.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppHelper.startActivityWithType(getActivity(), LiuYanReplyActivity.class, tabIndex);
                                    }
                                }, 500);
                            }
                        }
                    };

                } else {
                    // Both fields are required here, and the shop name is checked before the
                    // opinion.
                    String[] msgs = {"请输入店铺名称", "请输入您的意见"};
                    EditText[] ets = new EditText[]{etShopName, etContent};
                    if (AppHelper.hasEmptyFieldWithMessages(msgs, ets)) return;

                    // Complaint mode sends the opinion under "repReason" instead of "content",
                    // together with the shop name.
                    params.a("shopName", etShopName.getText().toString().trim() + "");
                    params.a("repReason", etContent.getText().toString().trim() + "");
                    url = ApiUrls.INSTANCE.complaintUrl();
                    context = getActivity();

                    callback = new StringCallback() {
                        @Override
                        public void onResult(d_2<String> response) {}

                        @Override
                        public void onProgress(String errorMessage, int status) {
                            if (status == 0) {
                                ToastUtils.show(getActivity(), "投诉成功!");
                                etContent.setText("");
                                // Both inputs are cleared because both were sent.
                                etShopName.setText("");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AppHelper.startActivityWithType(getActivity(), LiuYanReplyActivity.class, tabIndex);
                                    }
                                }, 500);

                            }
                        }
                    };
                }

                // url, context and callback are assigned in both branches, which is why they can
                // be declared without initial values.
                NetHelper.postWithDialog(url, context, params, callback);

                break;

            // Opens the record list directly, with the same tabIndex used after a successful
            // submit.
            case R.id.tv_reply:
                AppHelper.startActivityWithType(getActivity(), LiuYanReplyActivity.class, tabIndex);
                break;
        }
    }
}
