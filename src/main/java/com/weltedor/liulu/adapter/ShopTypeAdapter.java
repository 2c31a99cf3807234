/*
 * Lists shipping companies in item_shop_type rows and shows the iv_item view only on the row whose
 * id equals selectedId. setSelectedId rebinds all rows. Binding records the layout position of the
 * matching row, which getSelectedPosition then returns.
 */
package com.weltedor.liulu.adapter;

import android.view.View;

import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.SendCompanyBean;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

public class ShopTypeAdapter extends a_2<SendCompanyBean.SendCosBean, b_2> {
    /**
     * Both start at -1, so getSelectedPosition returns -1 until a row matching the selected id is
     * bound.
     */
    private int selectedId = -1;
    private int selectedPosition = -1;

    public ShopTypeAdapter() {
        super(R.layout.item_shop_type);
    }

    @Override
    protected void a(b_2 helper, SendCompanyBean.SendCosBean item) {
        helper.a(R.id.tv_item, item.getCompanyName());
        View view = helper.d(R.id.iv_item);
        if(item.getId() == selectedId){
            view.setVisibility(View.VISIBLE);
            // The position is recorded only while the matching row is being bound, so it is set
            // once that row has been bound.
            selectedPosition = helper.getLayoutPosition();
        }else{
            view.setVisibility(View.GONE);
        }
    }

    public void setSelectedId(int id){
        this.selectedId = id;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
