/*
 * Renders browsing history grouped by date. Each group row shows its date, a group checkbox, and a
 * nested three-column grid backed by a new HistoryFootAdapter over the group's DateFoots list.
 * Selection is kept in step both ways through the beans: a child change recomputes the group flag
 * and checkbox, and a group click pushes its state to every child. setEditMode rebinds all groups,
 * which builds child adapters carrying the new mode. The OnHistoryGroupListener is called after
 * state has been updated.
 */
package com.weltedor.liulu.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.weltedor.liulu.R;
import com.weltedor.liulu.bean.HistoryGoodsBean;

import b.f.a.c.a.a_2;
import b.f.a.c.a.b_2;

public class HistoryGroupAdapter extends a_2<HistoryGoodsBean.DataBean, b_2> {
    /**
     * Defaults to false, which hides group and child checkboxes until setEditMode(true) is called.
     */
    private boolean editMode = false;
    private final Activity activity;
    private OnHistoryGroupListener listener;

    public HistoryGroupAdapter(Activity activity) {
        super(R.layout.item_history_goods);
        this.activity = activity;
    }

    public void setOnHistoryGroupListener(OnHistoryGroupListener listener) {
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    protected void a(b_2 helper, final HistoryGoodsBean.DataBean group) {
        helper.a(R.id.tv_date, group.getFootDate() + "");
        final CheckBox checkBox = helper.d(R.id.iv_select);
        checkBox.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // No listener is cleared first because the group box reacts to clicks, and setChecked does
        // not fire a click listener.
        checkBox.setChecked(group.isSelect());
        RecyclerView rv = helper.d(R.id.rv);
        rv.setLayoutManager(new GridLayoutManager(y, 3));
        // A new child adapter is built on every bind and takes the editMode current at that
        // moment.
        final HistoryFootAdapter footAdapter = new HistoryFootAdapter(activity, group.getDateFoots(), editMode);
        rv.setAdapter(footAdapter);
        footAdapter.setOnFootItemListener(new HistoryFootAdapter.OnFootItemListener() {
            @Override
            public void onItemClick(View v, int position, HistoryGoodsBean.DataBean.DateFootsBean item) {
                if (listener != null)
                    listener.onChildItemClick(v, position, item);
            }

            @Override
            public void onItemSelect(View v, int position, HistoryGoodsBean.DataBean.DateFootsBean item) {
                // The reported item is stored at the reported position before the group is scanned
                // below.
                group.getDateFoots().set(position, item);//更新
                // Example: with three children, checking the last unchecked one finds none
                // unselected and marks the group selected. Unchecking any child of a selected
                // group clears the group flag.
                if (item.isSelect()) {//当前项为选中状态
                    boolean isAllSelected = true;
                    for (int i = 0; i < group.getDateFoots().size(); i++) {//当前分组的子项是不是全部选中了
                        HistoryGoodsBean.DataBean.DateFootsBean bean = group.getDateFoots().get(i);
                        if (!bean.isSelect()) {
                            isAllSelected = false;
                            break;
                        }
                    }
                    group.setSelect(isAllSelected);//子项如果全部选中则应该父项也被选中
                } else {
                    if (group.isSelect()) { //当前项未被选中,且父类是选中状态,则需要更新父项状态
                        // group.isSelect() is true in this branch, so this always sets the flag to
                        // false.
                        group.setSelect(!group.isSelect());
                    }
                }
                // The group box is set from the recomputed flag. Since the box has a click
                // listener rather than a change listener, this does not trigger the group-wide
                // propagation below.
                checkBox.setChecked(group.isSelect());
                if (listener != null)
                    listener.onChildItemCheck(v, helper.getLayoutPosition(), position, group, item);
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the checkbox has already toggled, so isChecked is the
                // new state, which is copied to the group and to each child.
                boolean isChecked = checkBox.isChecked();
                group.setSelect(isChecked);
                for (int i = 0; i < group.getDateFoots().size(); i++) {
                    HistoryGoodsBean.DataBean.DateFootsBean bean = group.getDateFoots().get(i);
                    bean.setSelect(isChecked);
                    footAdapter.a(group.getDateFoots());
                }
                // The listener receives the group after all of its children have been updated.
                if (listener != null)
                    listener.onGroupItemClick(checkBox, helper.getLayoutPosition(), group);
            }
        });
    }

    public interface OnHistoryGroupListener {
        void onGroupItemClick(View v, int position, HistoryGoodsBean.DataBean item);

        void onChildItemClick(View v, int position, HistoryGoodsBean.DataBean.DateFootsBean item);

        void onChildItemCheck(View v, int groupPosition, int position, HistoryGoodsBean.DataBean group, HistoryGoodsBean.DataBean.DateFootsBean item);
    }
}
