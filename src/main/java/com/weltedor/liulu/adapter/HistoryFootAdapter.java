/*
 * Shows one day's browsing-history goods as grid cells, each with an image, a ¥ price and a
 * selection checkbox. Tapping a cell opens GoodsDetailActivity with the goods id and then notifies
 * OnFootItemListener. Toggling the checkbox writes the item's select flag and then notifies the
 * listener. editMode is fixed at construction, so HistoryGroupAdapter builds a new instance each
 * time it binds a group.
 */
package com.weltedor.liulu.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.d_2;
import com.blankj.utilcode.util.e_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.GoodsDetailActivity;
import com.weltedor.liulu.bean.HistoryGoodsBean;
import com.weltedor.liulu.utils.IntentHelper;

import java.util.List;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

public class HistoryFootAdapter extends a_2<HistoryGoodsBean.DataBean.DateFootsBean, b_2> {
    private final Activity activity;
    /**
     * Final, so a change of edit mode requires building a new adapter instance.
     */
    private final boolean editMode;
    private OnFootItemListener listener;

    public HistoryFootAdapter(Activity activity, List<HistoryGoodsBean.DataBean.DateFootsBean> data, boolean editMode) {
        super(R.layout.item_item_history_goods, data);
        this.activity = activity;
        this.editMode = editMode;
    }

    @Override
    protected void a(b_2 helper, HistoryGoodsBean.DataBean.DateFootsBean item) {
        ImageView iv_image = helper.d(R.id.iv_image);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_image.getLayoutParams();
        // The image height is d_2.a() minus e_2.a(32.0F), divided by three. This matches the
        // three-column grid that HistoryGroupAdapter sets up for these cells.
        params.height = (d_2.a() - e_2.a(32.0F)) / 3;
        iv_image.setLayoutParams(params);
        com.weltedor.liulu.utils.ImageLoader.getInstance().displayRounded(y, item.getGoodsMainImg(), e_2.a(2.0F), iv_image);
        helper.a(R.id.tv_price, "¥" + item.getGoodsPrice());
        helper.d(R.id.ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentHelper.IntentBuilder builder = IntentHelper.IntentBuilder.create();
                builder.a(activity, GoodsDetailActivity.class);
                builder.a("id",item.getGoodsId());
                builder.a();
                // The listener is called only after the builder calls, with the cell's current
                // layout position.
                if (listener != null)
                    listener.onItemClick(v, helper.getLayoutPosition(), item);
            }
        });
        final CheckBox box = helper.d(R.id.iv_select);
        // The listener is cleared before setChecked, so restoring a recycled box's state does not
        // report a change for the previously bound item.
        box.setOnCheckedChangeListener(null);
        box.setChecked(item.isSelect());
        // In edit mode the checkbox takes the place of the tv1 view. Otherwise tv1 shows and the
        // box is hidden, though its checked state is still restored above.
        if(editMode){
            box.setVisibility(View.VISIBLE);
            helper.d(R.id.tv1).setVisibility(View.GONE);
        }else{
            box.setVisibility(View.GONE);
            helper.d(R.id.tv1).setVisibility(View.VISIBLE);
        }
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The select flag is written to the bean before the listener runs, so
                // HistoryGroupAdapter's callback sees the new state when it scans the group.
                item.setSelect(isChecked);
                if(listener!=null)
                    listener.onItemSelect(box,helper.getLayoutPosition(),item);
            }
        });

    }

    public void setOnFootItemListener(OnFootItemListener listener) {
        this.listener = listener;
    }

    /**
     * Package-private, so only types in this package, such as HistoryGroupAdapter, can implement
     * it.
     */
    interface OnFootItemListener {
        void onItemClick(View v, int position, HistoryGoodsBean.DataBean.DateFootsBean item);

        void onItemSelect(View v, int position, HistoryGoodsBean.DataBean.DateFootsBean item);
    }
}
