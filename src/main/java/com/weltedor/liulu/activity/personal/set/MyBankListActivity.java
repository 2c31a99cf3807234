/*
 * Lists the user's bank cards and lets one be unbound. initData sets up the RecyclerView with a
 * BankCardAdapter over bankList and routes each card's submit tap to showUnbindDialog. On confirm,
 * the card id is posted to the delete endpoint, and on success loadBankCards fetches the list
 * again. loadBankCards also runs on every onResume, so the list is fresh after returning from the
 * bind flow opened from rl_bind. Each fetch is parsed from JSON into UserBanksBean and handed to
 * the adapter.
 */
package com.weltedor.liulu.activity.personal.set;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.weltedor.liulu.R;
import com.weltedor.liulu.adapter.BankCardAdapter;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.UserBanksBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.weltedor.liulu.utils.ToastUtils;
import com.weltedor.liulu.view.dialog.CustomDialog;
import com.weltedor.liulu.view.dialog.ViewClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我的银行卡列表
 */
public class MyBankListActivity extends BaseActivity {

    ImageView ivBack;
    RecyclerView rvBankList;
    RelativeLayout rlBind;
    /**
     * Raw, initially empty list given to the adapter when it is built.
     */
    List bankList = new ArrayList();
    private BankCardAdapter adapter;
    @Override
    public void initView() {
        applyTransparentStatusBar();

    }

    @Override
    public void initData() {
        // A vertical LinearLayoutManager must be set before the adapter, or the RecyclerView lays
        // out nothing.
        rvBankList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BankCardAdapter(R.layout.item_bank, bankList);
        rvBankList.setAdapter(adapter);
        // Of the callback's arguments, only the tapped card's bean is used, to pick which card to
        // delete.
        adapter.setClickListener(new BankCardAdapter.OnCardSubmitListener() {
            @Override
            public void onSubmitClick(View view, int posion, UserBanksBean.BankcardsBean i) {
                showUnbindDialog(i);
            }
        });
    }

    /**
     * Builds a confirm/cancel dialog from dialog_alter; only the submit button sends a request.
     */
    private void showUnbindDialog(UserBanksBean.BankcardsBean bankcard) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setContentView(R.layout.dialog_alter);
        builder.setText(R.id.dialog_message, "");
        builder.setViewClickListener(R.id.dialog_submit, new ViewClickListener() {
            @Override
            public void onClick(CustomDialog dialog, View widget) {
                // Only the card id is sent.
                b.n.a.j.b_2 params = new b.n.a.j.b_2();
                params.a("bankcardId", bankcard.getId(), new boolean[0]);
                NetHelper.postWithDialog(ApiUrls.INSTANCE.getDeleteBankCardUrl(), MyBankListActivity.this, params,
                        new StringCallback() {
                            @Override
                            public void onResult(b.n.a.j.d_2<String> response) {

                            }

                            @Override
                            public void onProgress(String data, int erroCode) {
                                // Only error code 0 shows the toast and reloads; any other code
                                // leaves the list as it was.
                                if (erroCode == 0) {
                                    ToastUtils.show(MyBankListActivity.this, "");
                                    loadBankCards();
                                }
                            }
                        });
                // The dialog closes right after the request is issued, before any response
                // arrives.
                dialog.dismiss();
            }
        });
        builder.setViewClickListener(R.id.dialog_cancel, new ViewClickListener() {
            @Override
            public void onClick(CustomDialog dialog, View widget) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here covers both the first display and the return from BankInfo1Activity.
        loadBankCards();
    }

    /**
     * Posts with null params. The callback uses adapter, so initData must have created it before
     * any response arrives.
     */
    private void loadBankCards() {
        NetHelper.postRequest(ApiUrls.INSTANCE.getUserBanksUrl(), null, new StringCallback() {
            @Override
            public void onResult(b.n.a.j.d_2<String> response) {

            }

            @Override
            public void onProgress(String data, int erroCode) {
                if (erroCode == 0) {
                    // Parses the raw JSON body with the shared JSON instance.
                    UserBanksBean bean =
                            SharedInstanceHolder.getInstance().fromJson(data, UserBanksBean.class);
                    // A null bean or null card list leaves the adapter untouched, so the last
                    // shown list stays.
                    if (bean != null && bean.getBankcards() != null) {
                        adapter.a(bean.getBankcards());
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_bank_list;
    }

    /**
     * Any other id is ignored; these cases must match the two ids the binding wires.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_bind:
                openActivity(BankInfo1Activity.class);
                break;
        }
    }
}
