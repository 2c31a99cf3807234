/*
 * Shows a user's collected goods in item_favorite rows with name, a "人收藏" collect count, a ¥ price
 * and a rounded image, plus a selection checkbox. setSelectable shows or hides the checkboxes on
 * every row by rebinding. Each checkbox writes its state back into the item's select flag and then
 * notifies the OnFavoriteSelectListener. Because the selection lives in the data beans, it
 * survives view recycling.
 */
package com.weltedor.liulu.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.blankj.utilcode.util.e_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.UserCollectGoodsBean;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

public class FavoriteAdapter extends a_2<UserCollectGoodsBean.DataBean, b_2> {
    /**
     * Starts false, so checkboxes stay hidden until setSelectable(true) is called.
     */
    private boolean selectable = false;
    private OnFavoriteSelectListener listener;

    public FavoriteAdapter() {
        super(R.layout.item_favorite);
    }

    @Override
    protected void a(b_2 helper, UserCollectGoodsBean.DataBean item) {
        helper.a(R.id.tv_title, item.getGoodsName() + "");
        helper.a(R.id.tv_collect_num, item.getCollectCount() + "人收藏");
        helper.a(R.id.tv_price, "¥" + item.getGoodsPrice());

        ImageView iv_icon = helper.d(R.id.iv_icon);
        com.weltedor.liulu.utils.ImageLoader.getInstance().displayRounded(y, item.getGoodsMainImg(), e_2.a(2.0F), iv_icon);
        CheckBox checkBox = helper.d(R.id.iv_select);
        // The old listener is removed before setChecked. Otherwise, restoring a recycled view's
        // state would fire the previous item's callback and overwrite that item's select flag.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(item.isSelect());
        checkBox.setVisibility(selectable ? View.VISIBLE : View.GONE);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setSelect(isChecked);
                if (listener != null)
                    listener.onFavoriteSelected(checkBox, helper.getLayoutPosition(), item);
            }
        });
    }

    public void setSelectListener(OnFavoriteSelectListener listener) {
        this.listener = listener;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        // Rebinds every row so that rows already on screen pick up the new visibility.
        notifyDataSetChanged();
    }

    public interface OnFavoriteSelectListener {
        void onFavoriteSelected(View v, int position, UserCollectGoodsBean.DataBean item);
    }
}
