/*
 * Lists shop categories and shows a marker view only on the row whose category id equals
 * selectedId. setSelectedId stores the id and rebinds every row. During that rebind, the matching
 * row writes its layout position into selectedPosition, which getSelectedPosition returns.
 */
package com.weltedor.liulu.adapter;

import android.view.View;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.UserShopTypeBean;

public class ShopTypeAdapter2 extends a_2<UserShopTypeBean.ShopCatsBean, b_2> {

    //记录选中的id
    private int selectedId = -1;
    //记录选中的position
    private int selectedPosition = -1;

    public ShopTypeAdapter2() {
        super(R.layout.item_shop_type);
    }

    @Override
    protected void a(b_2 helper, UserShopTypeBean.ShopCatsBean item) {
        helper.a(R.id.tv_item,item.getCatName());
        View view=helper.d(R.id.iv_item);
        if (item.getId() == selectedId){
            view.setVisibility(View.VISIBLE);
            // The position changes only when a matching row is bound. It stays -1 until then and
            // keeps its earlier value if no bound row matches.
            selectedPosition = helper.getLayoutPosition();
        }else {
            view.setVisibility(View.GONE);
        }
    }

    //设置选中的id，同时刷新数据
    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    //获取选中的position
    public int getSelectedPosition() {
        return selectedPosition;
    }
}
