/*
 * Shows the user's commission figures. One request fills the current balance and the running
 * total, and a second fills today's amount and ranking. Both requests are reissued each time the
 * screen resumes, so the figures are reloaded after returning from another screen. The balance
 * from the first reply is kept in wallet and passed to WalletCashActivity when the withdraw text
 * is tapped. The two requests are independent, so either group of views may update first, or alone
 * if the other fails. Other taps open the commission detail list or the ranking screen.
 */
package com.weltedor.liulu.activity.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.personal.set.WalletCashActivity;
import com.weltedor.liulu.activity.personal.set.YongJinRankingActivity;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.YongJinRankingBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.IntentHelper;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.SharedInstanceHolder;

import org.json.JSONObject;

/**
 * 佣金界面
 */
public class SmallChargeActivity extends BaseActivity {
    ImageView ivBack;
    TextView tvSmallCharge;
    TextView tvMoney;
    TextView tvMoneyToday;
    TextView tvRankingToday;
    TextView tvTixian;
    RelativeLayout rlDetail;

    /**
     * Starts at 0.0, so tapping withdraw before the balance reply arrives passes 0.0.
     */
    private Double wallet = 0.00;


    @Override
    public void initView() {
        applyTransparentStatusBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_small_charge;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called from onResume rather than initData so the figures reload on every return to this
        // screen, not only on creation.
        loadBalanceAndRanking();
    }

    private void loadBalanceAndRanking() {
        NetHelper.postRequest(ApiUrls.INSTANCE.getSmallChargeUrl(), null, new StringCallback() {
            @Override
            public void onResult(b.n.a.j.d_2<String> response) {

            }

            @Override
            public void onProgress(String body, int code) {
                if (code == 0) {
                    try {
                        if (code == 0) {
                            // Reads lingqian and leiji from the body's nested "lingqian" object. A
                            // missing key throws a JSONException, which is caught below and leaves
                            // the earlier values on screen.
                            JSONObject jsonObject = new JSONObject(body).getJSONObject("lingqian");
                            wallet = jsonObject.getDouble("lingqian");
                            // The text is built from the Double's string form, so 12.5 shows as
                            // "12.5" and 12 shows as "12.0".
                            tvMoney.setText( wallet + "");
                            String leiji = jsonObject.getString("leiji");
                            tvSmallCharge.setText("累计佣金:"+leiji);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        NetHelper.postRequest(ApiUrls.INSTANCE.getYongJinRankingUrl(), null, new StringCallback() {
            @Override
            public void onResult(b.n.a.j.d_2<String> response) {

            }

            @Override
            public void onProgress(String body, int code) {
                if (code == 0) {
                    try {
                        if (code == 0) {
                            // getString returns the nested value's JSON text, which the shared
                            // JSON instance then parses into the bean.
                            String recordResumeVoStr = new JSONObject(body).getString("recordResumeVo");
                            YongJinRankingBean.MapBean.RecordResumeVoBean recordResumeVo = SharedInstanceHolder.getInstance().fromJson(recordResumeVoStr, YongJinRankingBean.MapBean.RecordResumeVoBean.class);
                            if (recordResumeVo != null) {
                                tvMoneyToday.setText(recordResumeVo.getMoney() + "");
                                // A rank of 0 means there is no ranking: 0 shows "暂无排名" and 3
                                // shows "第3名".
                                tvRankingToday.setText(recordResumeVo.getRunm() == 0 ? "暂无排名" : "第" + recordResumeVo.getRunm() + "名");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void onViewClicked(View view) {
        IntentHelper.IntentBuilder builder;
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_tixian:
                builder = IntentHelper.IntentBuilder.create();
                builder.setClass(this, WalletCashActivity.class);
                // wallet starts at 0.0 and is only ever assigned getDouble results, so unboxing it
                // here cannot fail.
                builder.putExtra("wallet", wallet.doubleValue());
                builder.start();
                break;
            case R.id.rl_detail:
                builder = IntentHelper.IntentBuilder.create();
                builder.setClass(this, YongJinListActivity.class);
                // Passes 34 as the "type" extra to the detail list.
                builder.putExtra("type", 34);
                builder.start();
                break;
            case R.id.ll_ranking:
                builder = IntentHelper.IntentBuilder.create();
                builder.setClass(this, YongJinRankingActivity.class);
                builder.start();
                break;
        }
    }
}
