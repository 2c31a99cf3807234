/*
 * Binds shipment trace rows, each showing a time, a station text and one of four marker layouts.
 * The marker depends on the row's position, with the last position taken from d().size(). All four
 * markers are hidden first so that a recycled row never keeps the marker of the row it showed
 * before.
 */
package com.weltedor.liulu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.FollowInfoBean;

public class FollowInfoAdapter extends a_2<FollowInfoBean.SendInfoBean.TracesBean, b_2> {
    private final String status;

    public FollowInfoAdapter(Context context, String status) {
        super(R.layout.item_rv_order_follow);
        this.status = status;
    }

    @Override
    protected void a(b_2 helper, FollowInfoBean.SendInfoBean.TracesBean item) {
        LinearLayout ll_wuliu_shou = helper.d(R.id.ll_wuliu_shou);
        LinearLayout ll_wuliu_ing = helper.d(R.id.ll_wuliu_ing);
        LinearLayout ll_wuliu_ok = helper.d(R.id.ll_wuliu_ok);
        LinearLayout ll_wuliu_fa = helper.d(R.id.ll_wuliu_fa);

        ll_wuliu_shou.setVisibility(View.GONE);
        ll_wuliu_ing.setVisibility(View.GONE);
        ll_wuliu_ok.setVisibility(View.GONE);
        ll_wuliu_fa.setVisibility(View.GONE);

        if (helper.getLayoutPosition() == 0) {
            if (TextUtils.equals("2", status)) {
                ll_wuliu_ing.setVisibility(View.VISIBLE);
            } else if (TextUtils.equals("3", status)) {
                ll_wuliu_shou.setVisibility(View.VISIBLE);
            } else {
                if (d().size() == 0 || d().size() == 1) {
                    ll_wuliu_fa.setVisibility(View.VISIBLE);
                } else {
                    ll_wuliu_ok.setVisibility(View.VISIBLE);
                }
            }

        } else if (helper.getLayoutPosition() != d().size() - 1) {
            ll_wuliu_ok.setVisibility(View.VISIBLE);
        } else {
            ll_wuliu_fa.setVisibility(View.VISIBLE);
        }
        // These checks set all four markers for every adapter position, so they decide what is
        // finally shown: position 0 gets ll_wuliu_shou, position 1 gets ll_wuliu_ing, the last
        // position gets ll_wuliu_fa and every other position gets ll_wuliu_ok.
        if (helper.getAdapterPosition() == 0) {
            ll_wuliu_shou.setVisibility(View.VISIBLE);
            ll_wuliu_ing.setVisibility(View.GONE);
            ll_wuliu_ok.setVisibility(View.GONE);
            ll_wuliu_fa.setVisibility(View.GONE);
        } else if (helper.getAdapterPosition() == 1) {
            ll_wuliu_shou.setVisibility(View.GONE);
            ll_wuliu_ing.setVisibility(View.VISIBLE);
            ll_wuliu_ok.setVisibility(View.GONE);
            ll_wuliu_fa.setVisibility(View.GONE);
        } else {
            ll_wuliu_shou.setVisibility(View.GONE);
            ll_wuliu_ing.setVisibility(View.GONE);
            // With d().size() of 5, position 4 shows ll_wuliu_fa and positions 2 and 3 show
            // ll_wuliu_ok; a list of two has no position past 1, so ll_wuliu_fa never appears in
            // it.
            if (helper.getAdapterPosition() == d().size() - 1) {
                ll_wuliu_ok.setVisibility(View.GONE);
                ll_wuliu_fa.setVisibility(View.VISIBLE);
            } else {
                ll_wuliu_ok.setVisibility(View.VISIBLE);
                ll_wuliu_fa.setVisibility(View.GONE);
            }

        }


        helper.a(R.id.tv_date, item.getAcceptTime());
        helper.a(R.id.tv_content, item.getAcceptStation());
    }
}
