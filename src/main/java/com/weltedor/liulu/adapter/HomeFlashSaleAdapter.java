/*
 * Shows a flash-sale movie entry with its name and image; the image goes to
 * ImageLoader.displayRounded with e_2.a(2.0F) as the extra argument.
 */
package com.weltedor.liulu.adapter;

import android.content.Context;
import android.widget.ImageView;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.HomeMovieBean;
import com.weltedor.liulu.utils.ImageLoader;

public class HomeFlashSaleAdapter extends a_2<HomeMovieBean.DataBean.ListBean, b_2> {

    public HomeFlashSaleAdapter(Context context) {
        super(R.layout.item_home_qianggou);
        // The context passed in is stored in y, which the bind step hands to ImageLoader.
        this.y = context;
    }

    @Override
    protected void a(b_2 helper, HomeMovieBean.DataBean.ListBean item) {
        helper.a(R.id.tv_qianggou_name, item.getName());
        ImageView iv_qianggou = helper.d(R.id.iv_qianggou);
        ImageLoader.getInstance().displayRounded(y, item.getImage(), com.blankj.utilcode.util.e_2.a(2.0F), iv_qianggou);
    }
}
