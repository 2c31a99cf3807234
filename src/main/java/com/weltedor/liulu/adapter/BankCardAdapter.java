/*
 * Binds bank-card rows. Each row shows the bank name and, for card numbers longer than four
 * characters, only the last four. A tap on the row's submit view goes to the listener set through
 * setClickListener, along with the row position and the card.
 */
package com.weltedor.liulu.adapter;

import android.text.TextUtils;
import android.view.View;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.UserBanksBean;

import java.util.List;

public class BankCardAdapter extends a_2<UserBanksBean.BankcardsBean, b_2> {
    private OnCardSubmitListener clickListener;

    public BankCardAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void a(final b_2 helper, final UserBanksBean.BankcardsBean item) {
        helper.a(R.id.tv_bank_name, item.getBankName() + "");
        // Card numbers of four characters or fewer, and empty or null ones, all show an empty
        // string; for example "123456789" shows "6789" while "1234" shows nothing.
        if (!TextUtils.isEmpty(item.getBankcardNo())) {
            if (item.getBankcardNo().length() > 4) {
                String lastNo = item.getBankcardNo().substring(item.getBankcardNo().length() - 4);
                helper.a(R.id.tv_cardid, lastNo);
            } else {
                helper.a(R.id.tv_cardid, "");
            }
        } else {
            helper.a(R.id.tv_cardid, "");
        }

        helper.d(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // taps; with none set, the tap is ignored.
                if (clickListener != null) {
                    clickListener.onSubmitClick(v, helper.getLayoutPosition(), item);
                }
            }
        });
    }

    public void setClickListener(OnCardSubmitListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnCardSubmitListener {
        void onSubmitClick(View v, int position, UserBanksBean.BankcardsBean bankcard);
    }
}
