/*
 * Formats each wallet record as a time string and a details string. The record's resume type is
 * looked up in the RecordTypes label map, and the sign of the money decides between income and
 * expense wording.
 */
package com.weltedor.liulu.adapter;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.WalletRecoedBean;
import com.weltedor.liulu.utils.RecordTypes;

/**
 * function: 钱包明细的适配器
 */
public class WalletRecordAdapter2 extends a_2<WalletRecoedBean.DataBean, b_2> {

    public WalletRecordAdapter2() {
        super(R.layout.item_trans_record);
    }

    @Override
    protected void a(b_2 helper, WalletRecoedBean.DataBean item) {
        String label = RecordTypes.getTypeLabels().get(item.getResumeType());
        String createTime = item.getCreateTime();
        helper.a(R.id.tv_time, createTime+"");
        String details = "";
        // Zero counts as income. A negative amount such as -12 is shown under 支出 with its absolute
        // value, 12. The label and a space come first only when the lookup found one.
        if (item.getMoney() >=0){
            details = (label != null ? label + " " : "")+"收入 ¥"+item.getMoney();
        }else {
            details = (label != null ? label + " " : "")+"支出 ¥"+Math.abs(item.getMoney());
        }
        helper.a(R.id.tv_details,details);
    }
}
