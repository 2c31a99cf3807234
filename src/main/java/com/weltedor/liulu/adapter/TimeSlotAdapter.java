/*
 * Renders an hourly flash-sale tab strip in which each row's label and status come from its layout
 * position, not from its item. One checked row is tracked in a position-to-Boolean map. Replacing
 * the list through the a(List) override rebuilds that map with row 0 checked, so that call has to
 * run before any row is bound. A row tap goes through selectAndScroll, which rewrites the map,
 * rebinds all rows and scrolls the strip, and then forwards the tap to the registered callback.
 */
package com.weltedor.liulu.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.c.ChildClickCallback;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * function: 时间段适配器(秒杀)
 */
public class TimeSlotAdapter extends a_2<Object, b_2> {
    private Map<Integer, Boolean> checkedStates;//定义集合用于存放状态
    private ChildClickCallback itemClickListener;
    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;

    public TimeSlotAdapter(RecyclerView recyclerView, LinearLayoutManager layoutManager) {
        super(R.layout.item_xianshigou_tab);
        this.recyclerView = recyclerView;
        this.layoutManager = layoutManager;
    }

    @Override
    protected void a(b_2 helper, Object item) {
        final int position = helper.getLayoutPosition();
        helper.a(R.id.tv_time,position+":00");
        //获取当前时间
        Date date = new Date();
        int nowTime = date.getHours();
        // The device's current hour is compared with the position. At 14:xx, row 15 shows 即将开场,
        // row 14 shows 抢购进行中, and rows 0–13 show 已开抢.
        helper.a(R.id.tv_zhuangtai,nowTime<position?"即将开场":nowTime>=position && nowTime<position+1?"抢购进行中":"已开抢");
        ImageView ivUnChecked=helper.d(R.id.iv_unchecked);
        ImageView ivChecked=helper.d(R.id.iv_checked);
        TextView tvZhuangTai=helper.d(R.id.tv_zhuangtai);
        // This requires a(List) to have run first, because that call creates the map and puts one
        // entry for each list position. Without an entry, unboxing the Boolean fails.
        if (checkedStates.get(helper.getLayoutPosition())) {
            ivChecked.setVisibility(View.VISIBLE);
            ivUnChecked.setVisibility(View.GONE);
            tvZhuangTai.setTextColor(y.getResources().getColor(R.color.colorWhite));
        } else {
            ivChecked.setVisibility(View.GONE);
            ivUnChecked.setVisibility(View.VISIBLE);
            tvZhuangTai.setTextColor(y.getResources().getColor(R.color.color_tab));
        }
        helper.d(R.id.rl_item)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Select current item and scroll
                        selectAndScroll(position);
                        // Notify the item click callback
                        if (itemClickListener != null) {
                            // position was captured when the row was bound, so the callback
                            // receives the row's position as of its last bind.
                            itemClickListener.onChildClick(TimeSlotAdapter.this, v, position);
                        }
                    }
                });
    }

    public void setOnItemClickListener(ChildClickCallback listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void a(List<Object> list) {
        // The map is rebuilt whenever a new list arrives, so any earlier selection is dropped and
        // row 0 is checked again.
        checkedStates = new HashMap<>();//定义集合用于存放状态，默认选中第一项
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                checkedStates.put(i, true);
            } else {
                checkedStates.put(i, false);
            }
        }
        super.a(list);
    }

    @Override
    public void b(View view, int position) {
        super.b(view, position);
    }

    public void selectAndScroll(int position) {
        // 更新选中状态
        for (Map.Entry<Integer, Boolean> entry : checkedStates.entrySet()) {
            // Each existing key is rewritten. An in-range position leaves exactly one true entry,
            // and an out-of-range position leaves all entries false.
            if (entry.getKey() == position) {
                checkedStates.put(entry.getKey(), true);
            } else {
                checkedStates.put(entry.getKey(), false);
            }
        }

        // 刷新所有项视图
        notifyDataSetChanged();

        // 滚动到选中项
        if (position >= 0 && position < getItemCount()) {
            recyclerView.stopScroll();

            int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
            int lastVisiblePos = layoutManager.findLastVisibleItemPosition();

            // 目标项不在可视区域内
            if (position <= firstVisiblePos || position > lastVisiblePos) {
                recyclerView.scrollToPosition(position);
            } else {
                // 目标项在可视区域内，按其顶部偏移滚动
                View target = recyclerView.getChildAt(position - firstVisiblePos);
                int offsetY = target.getTop();
                recyclerView.smoothScrollBy(0, offsetY);
            }
        }
    }
}
