/*
 * Supplies a category menu list in which the row at selectedPosition (the first row by default)
 * has a white background, select-colour text and a visible line view, while the other rows are
 * transparent with black text. setCats replaces the list and redraws, and views are recycled
 * through a ViewHolder kept in the view's tag.
 */
package com.weltedor.liulu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.UserShopTypeBean;

import java.util.List;

public class MenuAdapter extends BaseAdapter {
    private Context context;
    private List<UserShopTypeBean.ShopCatsBean> cats;
    private int selectedPosition = 0;

    public MenuAdapter(Context context, List<UserShopTypeBean.ShopCatsBean> cats) {
        this.cats = cats;
        this.context = context;
    }

    /**
     * Only the index is stored; the new highlight appears when the caller next triggers a redraw,
     * for example with notifyDataSetChanged or setCats.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void setCats(List<UserShopTypeBean.ShopCatsBean> cats) {
        this.cats = cats;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cats == null ? 0 : cats.size();
    }

    @Override
    public Object getItem(int i) {
        return cats.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_menu, null);
            holder.name = view.findViewById(R.id.item_name);
            holder.line = view.findViewById(R.id.view_ce);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Both branches set the background, text colour and line visibility, because a recycled
        // view may still carry the other state from an earlier row.
        if (i == selectedPosition) {
            holder.name.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
            holder.name.setTextColor(context.getResources().getColor(R.color.colorTextSelect));
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.name.setBackgroundColor(context.getResources().getColor(R.color.colorTransparent));
            holder.name.setTextColor(Color.BLACK);
            holder.line.setVisibility(View.INVISIBLE);
        }
        holder.name.setText(cats.get(i).getCatName() + "");
        return view;
    }

    static class ViewHolder {
        private TextView name;
        private View line;
    }
}
