/*
 * Shows a recommended-goods grid cell with image, name, price and monthly sales, and sizes each
 * cell so two fit across the screen.
 */
package com.weltedor.liulu.adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.app.MyApplication;
import com.weltedor.liulu.bean.ShopRecoGoodsBean;
import com.weltedor.liulu.utils.ImageLoader;

public class RecoGoodsAdapter extends a_2<ShopRecoGoodsBean.RecoGoodsBean, b_2> {

    public RecoGoodsAdapter() {
        super(R.layout.item_goodslist_grid0);
    }

    @Override
    protected void a(b_2 helper, ShopRecoGoodsBean.RecoGoodsBean item) {
        LinearLayout ll = helper.d(R.id.ll);
        ViewGroup.LayoutParams layoutParams = ll.getLayoutParams();
        // Width is the screen width minus e_2.a(20.0F), halved; if the screen is 1080 wide and
        // e_2.a returns 60, each cell is 510 wide.
        layoutParams.width = (MyApplication.screenWidth - com.blankj.utilcode.util.e_2.a(20.0F)) / 2;
        ll.setLayoutParams(layoutParams);
        ll.setGravity(Gravity.CENTER);

        ImageView iv_icon = helper.d(R.id.iv_icon);
        ImageLoader.getInstance().displayRounded(y, item.getGoodsMainImg(), com.blankj.utilcode.util.e_2.a(2.0F), iv_icon);
        helper.a(R.id.tv_name, item.getGoodsName());
        // Price is prefixed with ¥ and sales with 月销, so 12 sales show 月销12.
        helper.a(R.id.tv_price, "¥" + item.getGoodsPrice());
        helper.a(R.id.tv_yue_xiao, "月销" + item.getGoodsSaleNum());

    }
}
