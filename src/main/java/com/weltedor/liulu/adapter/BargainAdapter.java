/*
 * Binds each goods entry to an item_kanjiagou row: the name and ¥-prefixed price views, a rounded
 * main image through ImageLoader, and a click handler on the tv_kanjia view that forwards to the
 * registered OnBargainClickListener. The listener field is read only when a click happens, so it
 * can be set before or after rows are bound.
 */
package com.weltedor.liulu.adapter;

import android.view.View;
import android.widget.ImageView;

import com.blankj.utilcode.util.e_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.GoodsListBean;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

public class BargainAdapter extends a_2<GoodsListBean.DataBean, b_2> {
    private OnBargainClickListener listener;

    public BargainAdapter() {
        super(R.layout.item_kanjiagou);
    }

    @Override
    protected void a(b_2 helper, GoodsListBean.DataBean item) {
        // Appending "" turns a null name into the text "null" instead of passing null on.
        helper.a(R.id.tv_name, item.getGoodsName() + "");
        helper.a(R.id.tv_price, "¥" + item.getGoodsPrice());
        ImageView iv_icon = helper.d(R.id.iv_icon);
        com.weltedor.liulu.utils.ImageLoader.getInstance().displayRounded(y, item.getGoodsMainImg(), e_2.a(2.0F), iv_icon);
        helper.a(R.id.tv_kanjia, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from getLayoutPosition at click time, so it reflects where
                // the row is now rather than where it was when bound.
                if (listener != null)
                    listener.onBargainClick(v, helper.getLayoutPosition(), item);
            }
        });
    }

    public void setOnBargainClickListener(OnBargainClickListener listener) {
        this.listener = listener;
    }

    public interface OnBargainClickListener {
        void onBargainClick(View v, int position, GoodsListBean.DataBean item);
    }
}
