/*
 * Binds a shop entry to the item_circle row: name, description, an optional distance label, a star
 * rating and the shop head image through ImageLoader.displayRounded. The mode set at construction
 * only changes how the score reaches the RatingBar.
 */
package com.weltedor.liulu.adapter;

import android.widget.ImageView;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;
import com.blankj.utilcode.util.e_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.CircleShopsListBean;
import com.weltedor.liulu.utils.ImageLoader;
import com.weltedor.liulu.utils.RatingBar;

public class CircleShopAdapter extends a_2<CircleShopsListBean.DataBean, b_2> {
    /**
     * 1 selects whole-star display; every other value, including the default 0, passes the raw
     * score to setStar.
     */
    private int mode = 0;

    public CircleShopAdapter() {
        super(R.layout.item_circle);
    }

    public CircleShopAdapter(int mode) {
        super(R.layout.item_circle);
        this.mode = mode;
    }

    @Override
    protected void a(b_2 helper, CircleShopsListBean.DataBean item) {
        helper.a(R.id.tv_shop_name, "" + item.getShopName());
        helper.a(R.id.tv_desc, "" + item.getShopDesc());
        if (item.getJuli() != null) {
            // Values above 100 are divided by 1000 and shown with a km suffix (250 gives 0.25km);
            // 100 and below keep the raw value with an m suffix. A null distance leaves tv_right
            // untouched.
            helper.a(R.id.tv_right, item.getJuli() > 100f ? (item.getJuli() / 1000f) + "km" : ("" + item.getJuli() + ("m")));
        }
        RatingBar rb_shop = helper.d(R.id.rb_shop);
        if (mode == 1) {
            // The cast truncates, so a score of 3.7 shows as 3 stars.
            int score = (int) item.getShopScore();
            rb_shop.setStarCount(score, score);
        } else {
            rb_shop.setStar(item.getShopScore());
        }

        ImageView iv_shop = helper.d(R.id.iv_shop);
        ImageLoader.getInstance().displayRounded(y, item.getShopHeadImg(), e_2.a(4f), iv_shop);
    }
}
