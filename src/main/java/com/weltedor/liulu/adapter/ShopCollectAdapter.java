/*
 * Binds followed-shop rows with the shop image and name. Tapping tv_attent first shows a dialog
 * asking whether to unfollow, and only on confirm are the tapped view, the row position and the
 * shop passed to the listener set through setClickListener.
 */
package com.weltedor.liulu.adapter;

import android.view.View;
import android.widget.ImageView;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.UserShopCollectBean;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.ImageLoader;
import com.weltedor.liulu.view.dialog.CustomDialog;

// 关注的店铺
public class ShopCollectAdapter extends a_2<UserShopCollectBean.DataBean, b_2> {
    public ShopCollectAdapter() {
        super(R.layout.item_attent_store);
    }

    private ShopCollectAdapter.ItemClickListener clickListener;

    @Override
    protected void a(final b_2 helper, final UserShopCollectBean.DataBean item) {
        ImageView img = helper.d(R.id.iv_shop_icon);
        ImageLoader.getInstance().display(y, item.getShopImg(), img);

        helper.a(R.id.tv_shop_name, item.getShopName() + "");

        helper.d(R.id.tv_attent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                AppHelper.showConfirmDialog(y, "取消关注？", new AppHelper.ConfirmListener() {
                    @Override
                    public void onConfirm(CustomDialog customDialog, View view) {
                        // The listener and the layout position are both read when the dialog is
                        // confirmed, so they reflect the adapter's state at that moment rather
                        // than at bind time; with no listener set, confirming does nothing.
                        if (clickListener != null) {
                            clickListener.onItemClick(v, helper.getLayoutPosition(), item);
                        }
                    }
                });
            }
        });

    }

    public void setClickListener(ShopCollectAdapter.ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View v, int position, UserShopCollectBean.DataBean dataBean);
    }
}
