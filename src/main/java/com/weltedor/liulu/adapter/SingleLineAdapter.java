/*
 * Binds DetailItemBean list entries to single_line_item, writing the name to tv_name and passing
 * the image to ImageLoader.displayRounded for iv_cover.
 */
package com.weltedor.liulu.adapter;

import android.content.Context;
import android.widget.ImageView;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;
import com.blankj.utilcode.util.e_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.DetailItemBean;
import com.weltedor.liulu.utils.ImageLoader;

public final class SingleLineAdapter extends a_2<DetailItemBean.DataBean.ListBean, b_2> {
    public SingleLineAdapter(Context context) {
        super(R.layout.single_line_item);
        // The given context is stored in y before any bind, so displayRounded receives it.
        this.y = context;
    }
    @Override
    protected void a(b_2 helper, DetailItemBean.DataBean.ListBean item) {
        helper.a(R.id.tv_name, item.getName());
        ImageView iv_cover = helper.d(R.id.iv_cover);
        ImageLoader.getInstance().displayRounded(y, item.getImage(), e_2.a(2f), iv_cover);
    }
}
