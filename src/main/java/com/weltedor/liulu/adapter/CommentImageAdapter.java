/*
 * Binds each review image into a square cell and loads it with rounded corners; the cell side is
 * recomputed on every bind as a third of d_2.a() less e_2.a(40).
 */
package com.weltedor.liulu.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.blankj.utilcode.util.d_2;
import com.blankj.utilcode.util.e_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.app.MyApplication;
import com.weltedor.liulu.bean.GoodCommentsBean;
import com.weltedor.liulu.utils.ImageLoader;

public class CommentImageAdapter extends a_2<GoodCommentsBean.DataBean.ImgsBean, b_2> {
    public CommentImageAdapter() {
        super(R.layout.item_comment_list_image);
    }

    @Override
    protected void a(b_2 helper, GoodCommentsBean.DataBean.ImgsBean item) {
        ImageView iv_img = helper.d(R.id.iv_image);

        ViewGroup.LayoutParams params = iv_img.getLayoutParams();
        // For example, values of 1080 and 120 give (1080 − 120) / 3.0 = 320, truncated to an int.
        int width = (int) ((d_2.a() - e_2.a(40)) / 3.0);
        params.height = width;
        params.width = width;
        iv_img.setLayoutParams(params);

        ImageLoader.getInstance().displayRounded(MyApplication.appContext, item.getImg(), 7, iv_img);


    }
}
