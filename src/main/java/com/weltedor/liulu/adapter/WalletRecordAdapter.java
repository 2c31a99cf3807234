/*
 * Lists wallet records with a type label looked up from RecordTypes by resume type, a signed
 * amount, the user name, the creation time and the user photo, which is loaded through the context
 * field y.
 */
package com.weltedor.liulu.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.WalletRecoedBean;
import com.weltedor.liulu.utils.ImageLoader;
import com.weltedor.liulu.utils.RecordTypes;

public class WalletRecordAdapter extends a_2<WalletRecoedBean.DataBean,b_2> {
    public WalletRecordAdapter() {
        super(R.layout.item_yoingjin);
    }

    @Override
    protected void a(b_2 helper, WalletRecoedBean.DataBean item) {
        String typeName = RecordTypes.getTypeLabels().get(item.getResumeType());
        // A missing or empty label shows as an empty string rather than "null".
        if (!TextUtils.isEmpty(typeName)) {
            helper.a(R.id.tv_type, ""+typeName);
        } else {
            helper.a(R.id.tv_type, "");
        }
        // Non-negative amounts get an explicit plus, so 5 shows as "+5" and 0 as "+0"; negative
        // amounts already carry their minus, so -3 shows as "-3".
        helper.a(R.id.tv_jine, (item.getMoney()>=0)?"+"+item.getMoney():""+item.getMoney());
        helper.a(R.id.tv_title, ""+item.getUserName());
        helper.a(R.id.tv_date, ""+item.getCreateTime());
        ImageView imgIcon = helper.d(R.id.iv_icon);
        ImageLoader.getInstance().display(y,item.getUserPhoto(),imgIcon);
    }
}
