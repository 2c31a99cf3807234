/*
 * Supplies one view per shop, showing the shop name and a rounded head image; setShops swaps the
 * list and asks the attached view to redraw. Row views are recycled through a ViewHolder kept in
 * the view's tag, so inflation and icon sizing run only when a new view is created.
 */
package com.weltedor.liulu.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.d_2;
import com.blankj.utilcode.util.e_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.CircleShopsListBean;
import com.weltedor.liulu.utils.ImageLoader;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    private Context context;
    private List<CircleShopsListBean.DataBean> shops;

    public CategoryAdapter(Context context, List<CircleShopsListBean.DataBean> shops) {
        this.context = context;
        this.shops = shops;

    }

    public void setShops(List<CircleShopsListBean.DataBean> shops) {
        this.shops = shops;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested until setShops supplies one.
        return shops!= null ? shops.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return shops == null ? 0 : shops.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_home_category, null);
            holder = new ViewHolder();
            holder.name = view.findViewById(R.id.item_home_name);
            holder.icon = view.findViewById(R.id.item_album);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.icon.getLayoutParams();
            // The icon is made square; for example, if d_2.a() returns 1080 and e_2.a(44) returns
            // 132, the side is (1080 / 4 × 3 − 132) / 3 = 226.
            int sideLength = (int)((d_2.a() / 4D * 3D  - e_2.a(44)) / 3);
            params.height = sideLength;
            params.width = sideLength;
            holder.icon.setLayoutParams(params);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.name.setText(shops.get(i).getShopName() + "");
        ImageLoader.getInstance().displayRounded(context, shops.get(i).getShopHeadImg(), e_2.a(2), holder.icon);
        return view;
    }

    private static class ViewHolder {
        private TextView name;
        private ImageView icon;
    }
}
