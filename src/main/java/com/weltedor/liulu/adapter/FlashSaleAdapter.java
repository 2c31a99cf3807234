/*
 * Renders a flash-sale list that mixes divider rows and goods rows in one adapter. The constructor
 * installs a type resolver that maps each item to headerType or itemType. It then registers
 * parting_line for the header type and item_home_qianggou for goods rows. Binding switches on the
 * view type, filling in either the divider text or the goods name and rounded image.
 */
package com.weltedor.liulu.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.e_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.DetailItemBean;

import b.f.a.c.a.b_2;

public final class FlashSaleAdapter extends b.f.a.c.a.a_2<DetailItemBean.DataBean.ListBean, b_2> {

    public final int getHeaderType() {
        return this.headerType;
    }

    public final int getItemType() {
        return this.itemType;
    }

    /**
     * Never assigned, so it keeps the int default of 0, which differs from itemType's 1.
     */
    private int headerType;
    private final int itemType = 1;

    @Override
    protected void a(b_2 helper, DetailItemBean.DataBean.ListBean item) {
        // The view type here is whichever value the resolver chose, so these two branches mirror
        // its two cases. Any other type leaves the row unbound.
        int type = helper.getItemViewType();
        if (type == this.headerType) {
            helper.a(R.id.tv_text, item.getName());
        } else if (type == this.itemType) {
            helper.a(R.id.tv_qianggou_name, item.getName());
            com.weltedor.liulu.utils.ImageLoader imageLoader = com.weltedor.liulu.utils.ImageLoader.getInstance();
            ImageView imageView = (ImageView) helper.d(R.id.iv_qianggou);
            imageLoader.displayRounded(y, item.getImage(), e_2.a(2.0F), imageView);

        }

    }

    public FlashSaleAdapter(Context context) {
        super(R.layout.item_home_qianggou);
        this.y = context;
        // Items with a negative id are rendered as section dividers
        this.a(new b.f.a.c.a.e.a_2<DetailItemBean.DataBean.ListBean>() {
            @Override
            protected int a(DetailItemBean.DataBean.ListBean item) {
                int type;
                if (item.getId() < 0) {
                    type = FlashSaleAdapter.this.getHeaderType();
                } else {
                    type = FlashSaleAdapter.this.getItemType();
                }

                return type;
            }
        });
        // The layouts registered here cover both values the resolver can return. For example, id
        // -3 yields type 0 and inflates parting_line, while id 7 yields type 1 and inflates
        // item_home_qianggou.
        b.f.a.c.a.e.a_2<DetailItemBean.DataBean.ListBean> delegate = this.j();
        delegate.a(this.headerType, R.layout.parting_line);
        delegate.a(this.itemType, R.layout.item_home_qianggou);

    }

}
