/*
 * Renders one row per property group, made of a name label and a set of value chips built as
 * TextViews inside a MultipleTextViewGroup. Chips whose isSelect is 1 start highlighted. Tapping a
 * chip reports the group position and value index to the ItemViewCallback, then resets every chip
 * in that row and highlights the tapped one, giving single selection per row. The adapter never
 * changes isSelect itself, so a highlight survives rebinding only if the callback updates the
 * beans.
 */
package com.weltedor.liulu.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.GoodsDetailBean;
import com.weltedor.liulu.c.ItemViewCallback;
import com.weltedor.liulu.view.MultipleTextViewGroup;

import java.util.List;

public class ShopsCartPwAdapter extends RecyclerView.Adapter<ShopsCartPwAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference; getItemCount follows its current size.
     */
    private List<GoodsDetailBean.GoodsBean.PropsBean> props;
    private Context context;
    /**
     * Must be set through setOnPropClickListener before any chip is tapped, because onClick calls
     * it without a null check.
     */
    ItemViewCallback listener;

    public ShopsCartPwAdapter(Context context, List<GoodsDetailBean.GoodsBean.PropsBean> beans) {
        this.context = context;
        this.props = beans;
    }

    @Override
    public int getItemCount() {
        return props.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Holders are recycled, so chips from the previously bound group are cleared before new
        // ones are added.
        holder.flex_layout.removeAllViews();
        GoodsDetailBean.GoodsBean.PropsBean propsBean = props.get(position);

        // One chip per value in list order, so chip index i maps back to the same PropBean in the
        // callback.
        TextView[] rightContents = new TextView[propsBean.getProp().size()];
        for (int i = 0; i < propsBean.getProp().size(); i++) {
            final GoodsDetailBean.GoodsBean.PropsBean.PropBean propBean = propsBean.getProp().get(i);
            final TextView txtContent = new TextView(context);
            txtContent.setText(propBean.getGoodsPropVal());
            txtContent.setTextSize(14);
            int bgResId = R.drawable.shape_bg_eeeeee_yuan;
            // Only a value of exactly 1 counts as selected; any other value gets the plain colour
            // and the grey background.
            if (propBean.isSelect()==1) {
                txtContent.setTextColor(context.getResources().getColor(R.color.colorTextSelect));
                bgResId = R.drawable.shape_bg_ffeff1_red_yuan;
            } else {
                txtContent.setTextColor(context.getResources().getColor(R.color.colorText));
            }
            txtContent.setBackgroundResource(bgResId);
            txtContent.setPadding(20, 10, 20, 10);
            final int index = i;
            txtContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The callback runs before the visual reset and receives the position captured
                    // when the row was bound.
                    listener.onItemClick(view,position,index);

                    // Every TextView child is reset to plain, and the tapped view ends up
                    // highlighted, so afterwards only the tapped chip looks selected.
                    for (int j = 0; j < holder.flex_layout.getChildCount(); j++) {
                        View item = holder.flex_layout.getChildAt(j);
                        if (item instanceof TextView) {
                            ((TextView) item).setTextColor(context.getResources().getColor(R.color.colorText));
                            item.setBackgroundResource(R.drawable.shape_bg_eeeeee_yuan);
                        }
                        if (view instanceof TextView) {
                            ((TextView) view).setTextColor(context.getResources().getColor(R.color.colorTextSelect));
                            view.setBackgroundResource(R.drawable.shape_bg_ffeff1_red_yuan);
                        }
                    }

                }
            });
            rightContents[i] = txtContent;
        }
        //添加子VIew
        holder.flex_layout.setTextViews(rightContents);
        // Both measure specs are 0, which is MeasureSpec.UNSPECIFIED with size 0, so the group
        // measures itself with no size limit.
        holder.flex_layout.measure(0, 0);

        holder.tvTypeName.setText(props.get(position).getPropName());
    }

    public void setOnPropClickListener(ItemViewCallback listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goodspw1, parent, false));
        return viewHolder;
    }

    /**
     * The fields are filled by ButterKnife.bind through the generated
     * ShopsCartPwAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTypeName;
        RecyclerView rvType;
        MultipleTextViewGroup flex_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
