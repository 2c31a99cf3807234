/*
 * Shows the browsing footprint as groups (DataBean), each holding dated child entries
 * (DateFootsBean), requesting 12 per page. In the title bar, the delete icon and the 完成 text swap
 * visibility: the icon puts the adapter into edit mode and pops up a select-all and delete bar,
 * and 完成 takes it out again. Group clicks and child checks come back from HistoryGroupAdapter and
 * replace the whole group in items, then refresh the select-all box. Delete collects the footIds
 * of the selected child entries only, posts them joined by commas, and reloads page 1 on code 0.
 */
package com.weltedor.liulu.activity.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import b.f.a.c.a.a_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.adapter.HistoryGroupAdapter;
import com.weltedor.liulu.app.MyApplication;
import com.weltedor.liulu.base.BaseListActivity;
import com.weltedor.liulu.bean.HistoryGoodsBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.HttpRequestManager;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PopupHelper;
import com.weltedor.liulu.utils.ToastUtils;
import com.weltedor.liulu.utils.titlebar.StateLayout;
import b.n.a.j.b_2;
import b.n.a.j.d_2;

import java.util.List;

/**
 * 历史
 */
public class HistoryListActivity extends BaseListActivity<HistoryGoodsBean,HistoryGoodsBean.DataBean> {

    @Override
    protected String getPageTitle() {
        return "足迹";
    }

    @Override
    protected void onItemClick(a_2 adapter, View view, int position) {
    }

    @Override
    protected void setStatusView(StateLayout stateLayout) {
        super.setStatusView(stateLayout);
        // The right text starts hidden; the two click handlers below swap it with the right icon,
        // so only one of them shows at a time.
        stateLayout.setRightText("完成");
        stateLayout.getRightTextView().setVisibility(View.GONE);
        stateLayout.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.getRightIconView().setVisibility(View.VISIBLE);
                v.setVisibility(View.GONE);
                // Leaving edit mode hides the delete bar but keeps the same popup object, so the
                // next entry through the icon builds a new one.
                adapter3.setEditMode(false);
                if (popup != null){
                    popup.hide();
                }
            }
        });

        stateLayout.setRightIcon(R.mipmap.ic_delete);
        stateLayout.setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateLayout.getRightTextView().setVisibility(View.VISIBLE);
                v.setVisibility(View.GONE);
                adapter3.setEditMode(true);
                showDeletePopup();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popup !=null ){
            popup.dismiss();
        }
    }

    /**
     * adapter3 is assigned in createAdapter and used by the title-bar listeners to switch edit
     * mode.
     */
    private HistoryGroupAdapter adapter3;
    private PopupHelper popup;

    @Override
    protected HistoryGoodsBean getModel() {
        return new HistoryGoodsBean();
    }

    @Override
    protected b_2 getRequestHelper() {

        // The select-all box is re-evaluated before each page request; the call does nothing until
        // the delete popup has been shown.
        updateSelectAll();

        HttpRequestManager requestManager = HttpRequestManager.getInstance();
        requestManager.putIntParam("page",pageIndex);
        // Footprints are requested 12 per page, whereas the other lists in this package use 10.
        requestManager.putIntParam("limit",12);
        return requestManager.getParams();
    }

    @Override
    protected String getUrl() {
        return ApiUrls.INSTANCE.getFootprintListUrl();
    }
    @Override
    protected a_2 createAdapter() {
        adapter3 = new HistoryGroupAdapter(this);
        bindAdapterListener(adapter3);
        return adapter3;
    }

    /**
     * 绑定adapter的监听
     */
    private void bindAdapterListener(HistoryGroupAdapter adapter) {
        // A group click and a child check both write back the whole group at groupPosition,
        // because a child's selection flag lives inside its group's list. A plain child click does
        // nothing here.
        adapter.setOnHistoryGroupListener(new HistoryGroupAdapter.OnHistoryGroupListener() {
            @Override
            public void onGroupItemClick(View view, int groupPosition, HistoryGoodsBean.DataBean item) {
                updateFootItem(groupPosition,item);
            }

            @Override
            public void onChildItemCheck(View view, int groupPosition, int childPosition, HistoryGoodsBean.DataBean group, HistoryGoodsBean.DataBean.DateFootsBean child) {

                updateFootItem(groupPosition,group);
            }

            @Override
            public void onChildItemClick(View view, int position, HistoryGoodsBean.DataBean.DateFootsBean item) {

            }
        });
    }

    private CheckBox cbSelectAll;
    /**
     * 更新全选
     */
    private void updateSelectAll(){
        if (popup==null){
            return;
        }

        if (cbSelectAll == null){
            return;
        }

        // Only the group-level flags are checked, not the children's. As in the favourites screen,
        // an empty items list leaves the box ticked.
        boolean bAllSelected = true;
        for (int i = 0; i < items.size(); i++) {
            if (!items.get(i).isSelect()) {
                bAllSelected = false;
                break;
            }
        }

        cbSelectAll.setChecked(bAllSelected);
    }

    /**
     * 删除
     */
    private void showDeletePopup() {
        // Built the same way as the favourites delete bar: a fresh layout and popup on every entry
        // into edit mode, neither focusable nor closed by outside touches.
        final View view = View.inflate(this, R.layout.popup_history_delete, null);
        popup = PopupHelper.create( MyApplication.appContext,view);
        popup.setOutsideTouchable(false);
        popup.setFocusable(false);
        popup.show();
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popup !=null ){
                    popup.dismiss();
                }
            }
        });

        cbSelectAll = view.findViewById(R.id.ivSelectAll);
        TextView tvDelete = view.findViewById(R.id.tv_delete);
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindListeners();

                // The box is unticked after each delete tap, whether or not any ids were sent.
                if (cbSelectAll != null){
                    cbSelectAll.setChecked(false);
                }
            }
        });

        cbSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Select-all cascades: each group and, when it has a dateFoots list, every child
                // in that list get the box's state, so group and child flags agree. A group with a
                // null list is only flagged itself.
                boolean checked = cbSelectAll.isChecked();
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setSelect(checked);
                    if (items.get(i).getDateFoots() == null) continue;

                    for (int j = 0; j < items.get(i).getDateFoots().size(); j++) {
                        items.get(i).getDateFoots().get(j).setSelect(checked);
                    }

                }
               adapter3.a(items);


            }
        });

    }

    /**
     * 删除
     */
    private void bindListeners() {
        //1.从列表中获取选中的数据
        List<HistoryGoodsBean.DataBean> mList = items;
        // Only child flags count here. A group marked selected whose children are unselected adds
        // nothing. For example, selected children with footIds 3 and 7 give "3,7," and then "3,7".
        String str = "";
        if (mList!=null){
            if (mList!=null&&mList.size()>0){
                for (int i =0;i<items.size();i++){
                    HistoryGoodsBean.DataBean dataBean = items.get(i);

                    //遍历日期
                    if (dataBean.getDateFoots()!=null&&dataBean.getDateFoots().size()>0){

                        for (int j = 0; j < dataBean.getDateFoots().size(); j++) {
                            HistoryGoodsBean.DataBean.DateFootsBean dateFootsBean = dataBean.getDateFoots().get(j);
                            if (dateFootsBean.isSelect()){
                                str+=dateFootsBean.getFootId()+",";
                            }
                        }
                    }


                }
            }
        }
        // When no child is selected, the method shows a toast and returns before any request is
        // built.
        if (TextUtils.isEmpty(str)){
            ToastUtils.show(this,"您还没有选择商品");
            return;
        }
        // str is non-empty here, so this only drops the trailing comma.
        str = str.substring(0,str.length()-1);



        b_2 params = new b_2();
        params.a("footIds",str,new boolean[0]);

        NetHelper.postWithDialog(ApiUrls.INSTANCE.getDeleteFootprintUrl(), HistoryListActivity.this, params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {

            }

            @Override
            public void onProgress(String result, int code) {
                if (code==0){
                    // Reloading from page 1 on code 0 removes the deleted footprints; any other
                    // code leaves the list as it was.
                    loadPage(1);
                }
            }
        });


    }

    /**
     * 更新足迹
     * @param groupPosition
     * @param item
     */
    private void updateFootItem(int groupPosition, HistoryGoodsBean.DataBean item) {
        // The group is written back first, so the select-all check sees its updated flag.
        items.set(groupPosition,item);
        updateSelectAll();
    }
}
