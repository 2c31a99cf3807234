/*
 * Shows shop photos as square tiles, four across, each image passed to ImageLoader.displayRounded.
 */
package com.weltedor.liulu.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.app.MyApplication;
import com.weltedor.liulu.bean.ShopPhotoBean;
import com.weltedor.liulu.utils.ImageLoader;

public class ShopPhotoAdapter extends a_2<ShopPhotoBean.DataBean, b_2> {
    public ShopPhotoAdapter(Context context) {
        super(R.layout.item_rv_shop_photo);
        y = context;
    }

    @Override
    protected void a(b_2 helper, ShopPhotoBean.DataBean item) {
        ImageView iv_item = (ImageView) helper.d(R.id.iv_item);
        // Tile side is the screen width minus e_2.a(40.0F), divided by 4; with a 1080 screen and
        // 120 subtracted, each tile is 240 square.
        int width = (MyApplication.screenWidth - com.blankj.utilcode.util.e_2.a(40.0F)) / 4;
        // The cast requires iv_item's parent in item_rv_shop_photo to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_item.getLayoutParams();
        layoutParams.width = layoutParams.height = width;
        iv_item.setLayoutParams(layoutParams);
        ImageLoader.getInstance().displayRounded(y, item.getImg(), com.blankj.utilcode.util.e_2.a(2.0F), iv_item);
    }
}
