/*
 * Shows one haggle by id. It loads the haggle's detail from the server, animates the haggled share
 * of the price, runs a per-second countdown to the end, lists the helpers, and drives a bottom
 * button that invites friends, pays, or helps. initView settles haggleId and sets up the helper
 * list. initData posts that id and hands a successful reply to showHaggleInfo through the shared
 * haggleInfo field. The button and countdown texts also serve as state, since onViewClicked
 * compares them to tell the pay and ended cases apart. Helping and loading the rules are further
 * posts whose replies either refresh the page or open a dialog.
 */
package com.weltedor.liulu.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.c_2;
import com.blankj.utilcode.util.e_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.personal.OtherSettleActivity;
import com.weltedor.liulu.adapter.HaggleHelpAdapter;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.GoodsDetailBean;
import com.weltedor.liulu.bean.HaggleDetailBean;
import com.weltedor.liulu.bean.HaggleRolesBean;
import com.weltedor.liulu.bean.OtherOderBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.dialog.KanjiaRuleDialog;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.DialogUtils;
import com.weltedor.liulu.utils.ImageLoader;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.weltedor.liulu.utils.TimeFormatter;
import com.weltedor.liulu.utils.ToastUtils;
import com.weltedor.liulu.utils.IntentHelper.Extra;
import com.weltedor.liulu.utils.IntentHelper.IntentBuilder;

import b.n.a.j.b_2;
import b.n.a.j.d_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HaggleDetailActivity extends BaseActivity {
    ImageView ivIcon;
    TextView tvName;
    TextView tvPrice;
    ProgressBar pbProcess;
    TextView tvYikan;
    TextView tvShengyu;
    RecyclerView rvJilu;
    TextView tvOverTime;
    TextView tvBack;
    TextView tvGuize;
    TextView tvShare;
    /**
     * Defaults to -1, which the pay branch treats as having no id; initView may replace it with a
     * deep-link value.
     */
    @Extra("id")
    private int haggleId = -1;

    /**
     * Counts from 0 up to endValue over 3000 ms, setting the bar's progress on each frame, so the
     * bar fills gradually on every detail load instead of jumping.
     */
    private void animateProgress(final ProgressBar pb, int endValue) {
        ValueAnimator animator = ValueAnimator.ofInt(0, endValue).setDuration(3000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                pb.setProgress((Integer) valueAnimator.getAnimatedValue());
            }
        });
        animator.start();
    }

    /**
     * Each message runs one countdown tick. tickCountdown queues the next one, so a single
     * pending message drives the whole countdown.
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tickCountdown();
        }
    };
    /**
     * Seconds left until the haggle ends, seeded from endTime and lowered by one on each tick.
     */
    private int remainingSeconds;

    /**
     * Shows the remaining time, decrements, and queues the next tick in 1000 ms; at zero or below
     * it shows the ended text and queues nothing, which ends the chain. For example, starting at 2
     * it shows 2, then 1, then the ended text, across three ticks.
     */
    private void tickCountdown() {
        if (remainingSeconds <= 0)
            tvOverTime.setText("已结束");
        else {
            tvOverTime.setText("还剩 " + TimeFormatter.formatDuration(remainingSeconds) + " 结束");
            --remainingSeconds;
            countdownHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * Posts haggleId as a help request. On code 0 it reads hagglePrice, toasts the amount and
     * calls initData to redraw the page. If hagglePrice is missing, getString throws, so the error
     * is only logged and no reload happens.
     */
    private void helpHaggle() {
        b_2 params = new b_2();
        params.a("haggleId", haggleId, new boolean[0]);
        NetHelper.postWithDialog(ApiUrls.urls.haggleHelp(), this, params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {

            }

            @Override
            public void onProgress(String json, int code) {
                if (code == 0) {
                    try {
                        JSONObject obj = new JSONObject(json);
                        String price = obj.getString("hagglePrice");
                        // An empty price skips the toast but still reloads.
                        if (!TextUtils.isEmpty(price))
                            ToastUtils.show(HaggleDetailActivity.this, "帮他砍了" + price + "元");
                        initData();
                    } catch (Exception e) {
                        c_2.a("异常:" + e.toString());
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    private HaggleHelpAdapter helpAdapter;

    @Override
    public void initView() {
        // A deep link overrides the extra: an "id" query parameter that parses as an int replaces
        // haggleId, and a non-numeric value leaves the previous id in place.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String value = uri.getQueryParameter("id");
                if (!TextUtils.isEmpty(value)) {
                    try {
                        int i = Integer.parseInt(value);
                        haggleId = i;
                    } catch (NumberFormatException nfe) {
                        nfe.printStackTrace();
                    }
                }
            }
        }
        c_2.a("id:"+haggleId);
        rvJilu.setLayoutManager(new LinearLayoutManager(this));
        helpAdapter = new HaggleHelpAdapter();
        rvJilu.setAdapter(helpAdapter);
    }

    /**
     * Null until the first detail reply with code 0; share clicks are ignored while it is null.
     */
    private HaggleDetailBean.HaggleInfoBean haggleInfo;

    private void showHaggleInfo() {
        if (haggleInfo != null) {
            // Percent haggled, truncated to an int; hagglePrice 30 with goodsPrice 120 gives
            // 30*100.0/120 = 25.
            animateProgress(pbProcess, (int) (haggleInfo.getHagglePrice() * 100.0d / haggleInfo.getGoodsPrice()));
            tvName.setText(haggleInfo.getGoodsName() + "");
            tvPrice.setText("价值" + haggleInfo.getGoodsPrice() + "元");
            tvYikan.setText("已砍" + haggleInfo.getHagglePrice() + "元");
            tvShengyu.setText("剩余" + haggleInfo.getUnhagglePrice() + "元");

            // Type 1 gets the invite text, switched to the pay text once the unhaggled price
            // reaches 0; any other type gets the help text. onViewClicked matches these exact
            // strings, so changing them here breaks the click branches.
            if (haggleInfo.getHaggleType() == 1) {
                tvShare.setText("喊好友砍一刀");

                if (haggleInfo.getUnhagglePrice() == 0)
                    tvShare.setText("去支付");
            } else
                tvShare.setText("帮他砍一刀");
            // endTime is used directly as a count of seconds.
            remainingSeconds = haggleInfo.getEndTime();
            // Stop a countdown that is already running before starting a new one
            countdownHandler.removeMessages(0);
            // Ticking once right away puts the time on screen without waiting a second; each later
            // tick comes from the handler.
            tickCountdown();
            ImageLoader.getInstance().displayRounded(this, haggleInfo.getGoodsMainImg(), e_2.a(2.0F), ivIcon);
            helpAdapter.a(haggleInfo.getHaggleHelps());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_kanjia;
    }

    @Override
    protected void onDestroy() {
        // Dropping every pending message stops the tick chain, so no tick touches the views after
        // destroy.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initData() {
        try {
            b_2 params = new b_2();
            params.a("haggleId", haggleId, new boolean[0]);
            NetHelper.postWithDialog(ApiUrls.urls.haggleDetail(), this, params, new StringCallback() {
                @Override
                public void onResult(d_2<String> response) {

                }

                @Override
                public void onProgress(String json, int code) {
                    // A reply whose code is not 0 leaves haggleInfo and the screen unchanged.
                    HaggleDetailBean kanjiaDetailBean = SharedInstanceHolder.getInstance().fromJson(json, HaggleDetailBean.class);
                    if (kanjiaDetailBean.getCode() == 0) {
                        haggleInfo = kanjiaDetailBean.getHaggleInfo();
                        showHaggleInfo();
                    }
                }
            });
        } catch (Exception e) {
            c_2.a("异常:" + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Receives clicks on back, rules and share through the view binding.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_guize:
                loadRoles();
                break;
            case R.id.tv_share:
                if (haggleInfo != null) {
                    if (haggleInfo.getHaggleType() == 1) {
                        // The pay case is detected by the button text that showHaggleInfo set when
                        // nothing remained to haggle.
                        if (TextUtils.equals("去支付", tvShare.getText().toString().trim())) {
                            if (haggleId != -1) {
                                b_2 httpParams = new b_2();
                                httpParams.a("goodsId", haggleInfo.getGoodsId(), new boolean[0]);
                                // Wraps the haggle's goods into an order bean and sends it as
                                // JSON, together with the haggle id, to the settle screen.
                                GoodsDetailBean.GoodsBean myBean = new GoodsDetailBean.GoodsBean(haggleInfo);
                                OtherOderBean otherBean = new OtherOderBean("1", "0.0", myBean, new ArrayList<>());
                                IntentBuilder intent = IntentBuilder.create();
                                intent.setClass(this, OtherSettleActivity.class);
                                intent.putExtra("id", haggleId);
                                intent.putExtra("jsonStr", SharedInstanceHolder.getInstance().toJson(otherBean));
                                intent.start();
                            }
                        } else if (TextUtils.equals("已结束", tvOverTime.getText().toString().trim())) {
                            ToastUtils.show(this, "活动已结束");
                        } else {
                            // The share link is the haggle share URL with the haggle id appended.
                            DialogUtils.share(this, "您已砍价" + haggleInfo.getHagglePrice() + "元"
                                    , ApiUrls.urls.haggleShare() + haggleId
                                    , "我要砍价");
                        }
                    } else {
                        // Any type other than 1 helps with the haggle; the reply triggers a
                        // reload.
                        helpHaggle();
                    }
                }
                break;
        }
    }

    /**
     * Cached rules text, null until fetched; once set, later clicks open the dialog without a
     * request.
     */
    private String roleText = null;

    /**
     * Fetches the rules once and joins them as numbered lines, so roles with sortNum 1 and 2 give
     * "1.<content>\n2.<content>\n". A failed reply leaves roleText null, so the next click
     * retries.
     */
    private void loadRoles() {
        if (roleText == null)
            NetHelper.postWithDialog(ApiUrls.urls.haggleRoles(), this, null, new StringCallback() {
                @Override
                public void onResult(d_2<String> response) {

                }

                @Override
                public void onProgress(String json, int code) {
                    HaggleRolesBean bean = SharedInstanceHolder.getInstance().fromJson(json, HaggleRolesBean.class);
                    if (bean.getCode() == 0) {
                        // Starts from an empty string so a null role list still opens the dialog,
                        // with no text in it.
                        roleText = "";
                        List<HaggleRolesBean.HaggleRoleBean> roles = bean.getHaggleRole();
                        if (roles != null)
                            for (int i = 0; i < roles.size(); i++) {
                                roleText += ((HaggleRolesBean.HaggleRoleBean) roles.get(i)).getSortNum() + "." + ((HaggleRolesBean.HaggleRoleBean) roles.get(i)).getContent() + "\n";
                            }
                        showRoleDialog();
                    }
                }
            });
        else
            showRoleDialog();
    }

    private void showRoleDialog() {
        KanjiaRuleDialog kanjiaRuleDialog = new KanjiaRuleDialog(this, roleText);
        kanjiaRuleDialog.show();
    }
}
