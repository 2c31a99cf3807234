/*
 * Shows a home-page category with its name from the bean. Its icon does not come from the bean but
 * from a fixed five-entry array indexed by layout position.
 */
package com.weltedor.liulu.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.HomeClassBean;
import com.weltedor.liulu.utils.ImageLoader;

public class HomeClassAdapter extends a_2<HomeClassBean.DataBean, b_2> {

    public HomeClassAdapter() {
        super(R.layout.item_home_class);
    }

    @Override
    protected void a(b_2 helper, HomeClassBean.DataBean item) {
        ImageView iv_class = helper.d(R.id.iv_class);
        TextView tv_class_name = helper.d(R.id.tv_class_name);
        // Only positions 0 to 4 have an icon; position 2, for example, gets home_ic_zongyi_nor
        // whatever the category name is.
        int[] imagIds = new int[]{R.mipmap.home_ic_dianying_nor, R.mipmap.home_ic_donghua_nor, R.mipmap.home_ic_zongyi_nor, R.mipmap.home_ic_duanpian_nor, R.mipmap.home_ic_3d_nor};
        ImageLoader.getInstance().display(y, imagIds[helper.getLayoutPosition()], iv_class);
        tv_class_name.setText(item.getName());
    }
}
