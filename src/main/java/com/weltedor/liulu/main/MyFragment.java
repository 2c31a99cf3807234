/*
 * Shows the signed-in user's profile summary and sends taps on its rows to other screens.
 * ButterKnife binds the view fields in onCreateView, and onDestroyView unbinds them, which sets
 * them back to null. loadUserInfo runs on resume, when the fragment reports ready, and on each
 * pull-to-refresh. Without a stored token it shows placeholder text, the default icon and zero
 * counts. Otherwise it posts the token to the profile URL and fills the name, mobile, photo and
 * follow and fan counts from the reply.
 */
package com.weltedor.liulu.main;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.MyCollectActivity;
import com.weltedor.liulu.activity.MyHistoryActivity;
import com.weltedor.liulu.activity.personal.set.SettingActivity;
import com.weltedor.liulu.base.BaseFragment;
import com.weltedor.liulu.bean.MyInfoBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.ImageLoader;
import com.weltedor.liulu.utils.IntentHelper;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PrefsStore;
import com.weltedor.liulu.utils.SharedInstanceHolder;

import b.n.a.j.b_2;
import b.n.a.j.d_2;

public class MyFragment extends BaseFragment {

    /**
     * These fields are set by ButterKnife from the layout; they are null before binding and again
     * after unbind.
     */
    ImageView ivUserHead;
    LinearLayout llShoucangjia;
    LinearLayout llGuanzhu;
    LinearLayout llZuji;

    RelativeLayout llTitle;

    TextView tvUserName;
    TextView tvUserPhone;
    SwipeRefreshLayout shopCartRefresh;
    RelativeLayout rlRuzhu;
    RelativeLayout rlJiaoyi;
    RelativeLayout rlTuijian;
    RelativeLayout rlLiuyan;

    TextView tvFansNum;
    TextView tvFollowNum;
    TextView tvFootNum;
    RelativeLayout rlHaggle;
    /**
     * Set in onCreateView; onDestroyView calls unbind on it, so a view must have been created
     * first.
     */
    Unbinder unbinder;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding uses the view returned by the superclass, so the fields exist only from this
        // point on.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews(View v) {
        // Each pull starts a reload; the delayed task below only hides the spinner.
        shopCartRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // stop the spinner after two seconds, whether or not the request is done
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The view may have been unbound within the two seconds, and unbind sets
                        // this field to null.
                        if (shopCartRefresh != null) {
                            shopCartRefresh.setRefreshing(false);
                        }
                    }
                }, 2000);
                loadUserInfo();

            }
        });
    }

    private void loadUserInfo() {

        // An empty or null token counts as signed out: no request is sent.
        if (TextUtils.isEmpty(PrefsStore.getToken())) {

            tvUserName.setText("用户昵称");
            tvUserPhone.setText("账号:");
            ImageLoader.getInstance().display(getActivity(), R.mipmap.icon, ivUserHead);
            tvFollowNum.setText("0");
            tvFansNum.setText("0");
            return;
        }
        b_2 params = new b_2();
        params.a("token", PrefsStore.getToken(), new boolean[0]);
        NetHelper.postRequest(ApiUrls.Companion.getMyInfoUrl(), params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {

            }

            @Override
            public void onProgress(String result, int status) {
                // Only a status of 0 is parsed; any other value leaves the views as they were.
                if (status == 0) {

                    try {
                        MyInfoBean myInfoBean = SharedInstanceHolder.getInstance().fromJson(result, MyInfoBean.class);
                        MyInfoBean.DataBean data = myInfoBean.getData();
                        // Views are filled only when the reply's own status field is 1.
                        if (myInfoBean.getStatus() == 1) {
                            // the view may already be destroyed when the response arrives
                            if (tvUserName == null) return;
                            // Appending "" turns each value into text, so a null value shows as
                            // the word null.
                            tvUserName.setText(data.getUsername() + "");
                            tvUserPhone.setText(data.getMobile() + "");
                            ImageLoader.getInstance().display(getActivity(), data.getProfilePhoto(), ivUserHead);
                            tvFollowNum.setText(data.getFollowCounts() + "");
                            tvFansNum.setText(data.getFansCounts() + "");
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                }

            }
        });


    }

    @Override
    public void initData() {

    }

    /**
     * Only three ids lead anywhere: rl_collect and rl_history open their activities through
     * openActivity, and rl_setting starts SettingActivity through IntentBuilder. Taps on any other
     * bound view fall through and do nothing.
     */
    public void onViewClicked(View view) {
        Class className;
        switch (view.getId()) {
            case R.id.rl_collect:
                className = MyCollectActivity.class;
                openActivity(className);
                break;
            case R.id.rl_history:
                className = MyHistoryActivity.class;
                openActivity(className);
                break;
            case R.id.rl_setting: {
                IntentHelper.IntentBuilder builder = IntentHelper.IntentBuilder.create();
                builder.setClass(getContext(), SettingActivity.class);
                builder.start();
                break;
            }
        }
    }

    @Override
    public void onFragmentReady() {
        super.onFragmentReady();
        loadUserInfo();
    }
}
