/*
 * Shows the user's favourite goods page by page and lets them delete several at once. The title
 * bar's right text toggles between 管理 and 完成: entering that mode makes the adapter rows selectable
 * and shows a popup with a select-all box and a delete button, and leaving it hides the popup. Row
 * selection changes come back through the adapter's select listener into items and refresh the
 * select-all box. Delete joins the favIds of the selected rows with commas, posts them, and
 * reloads page 1 on code 0, while the search icon first leaves that mode and then opens
 * FavoritesSearchActivity.
 */
package com.weltedor.liulu.activity.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import b.f.a.c.a.a_2;

import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.GoodsDetailActivity;
import com.weltedor.liulu.adapter.FavoriteAdapter;
import com.weltedor.liulu.app.MyApplication;
import com.weltedor.liulu.base.BaseListActivity;
import com.weltedor.liulu.bean.UserCollectGoodsBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.HttpRequestManager;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PopupHelper;
import com.weltedor.liulu.utils.ToastUtils;
import com.weltedor.liulu.utils.titlebar.StateLayout;
import b.n.a.j.b_2;
import b.n.a.j.d_2;

import java.util.List;

/**
 * 收藏
 */
public class FavoritesActivity extends BaseListActivity<UserCollectGoodsBean,UserCollectGoodsBean.DataBean> {

    @Override
    protected String getPageTitle() {
        return "收藏夹";
    }

    /**
     * Kept as a field because the title-bar listeners and the popup switch its selection mode and
     * refresh its rows.
     */
    private FavoriteAdapter adapter2;
    /**
     * popup is the delete bar; a new one is created each time the 管理 mode is entered, replacing
     * the previous reference.
     */
    private PopupHelper popup,managePopup;
    private EditText etSearch;

    @Override
    protected void onItemClick(a_2 adapter, View view, int position) {
        AppHelper.startActivityWithId(this, GoodsDetailActivity.class,items.get(position).getGoodsId());
    }

    @Override
    protected void setStatusView(StateLayout stateLayout) {

        super.setStatusView(stateLayout);

        stateLayout.setRightText("管理");
        stateLayout.setRightIcon(R.mipmap.search_poi);
        stateLayout.setRightIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When a delete bar exists, the screen is put back to its normal state (bar
                // hidden, label 管理, selection off) before the search screen opens.
                if (popup != null ){
                    popup.hide();
                    stateLayout.setRightText("管理");
                    adapter2.setSelectable(false);
                }
                AppHelper.startActivity(FavoritesActivity.this,FavoritesSearchActivity.class);
            }
        });

        stateLayout.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The label text itself holds the mode: text containing 管理 means the screen is in
                // its normal state, so the tap enters selection; any other text, such as 完成,
                // leaves it.
                if (v instanceof TextView){
                    TextView textView = (TextView)v;
                    String text = textView.getText().toString();
                    if (!TextUtils.isEmpty(text) && text.contains("管理")){
                        textView.setText("完成");
                        adapter2.setSelectable(true);
                        showDeletePopup();
                    }else {
                        textView.setText("管理");
                        adapter2.setSelectable(false);
                        if (popup != null){
                            popup.hide();
                        }
                    }
                }
            }
        });



    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (popup !=null ){
            popup.dismiss();
        }
        if (managePopup != null){
            managePopup.dismiss();
        }
    }

    @Override
    protected UserCollectGoodsBean getModel() {
        return new UserCollectGoodsBean();
    }

    @Override
    protected b_2 getRequestHelper() {
        HttpRequestManager requestManager = HttpRequestManager.getInstance();
        requestManager.putIntParam("page",pageIndex);
        requestManager.putIntParam("limit",10);

        b_2 params = requestManager.getParams();
        // As in the search screens, a keyword goes into the request only when etSearch has
        // non-blank trimmed text.
        if (!AppHelper.isEmptyField(etSearch)){//含有关键字
            params.a("keyword",etSearch.getText().toString().trim(),new boolean[0]);
        }
        return params;

    }


    @Override
    protected String getUrl() {
        return ApiUrls.INSTANCE.getGoodsCollectListUrl();
    }
    @Override
    protected a_2 createAdapter() {
        adapter2 = new FavoriteAdapter();
        // Fires when a row's selection changes; the returned item replaces the one at that
        // position, so items stays the source the delete step reads its flags from.
        adapter2.setSelectListener(new FavoriteAdapter.OnFavoriteSelectListener() {
            @Override
            public void onFavoriteSelected(View view, int position, UserCollectGoodsBean.DataBean item) {
                //更新此条目的item
                updateFavorite(position,item);
            }
        });
        return adapter2;
    }

    /**
     * 删除
     */
    private void bindListeners() {
        //1.从列表中获取选中的数据
        List<UserCollectGoodsBean.DataBean> mList = items;
        // The ids are built up as a string, for example: selected rows with favIds 5 and 9 give
        // "5,9,", then "5,9" once the trailing comma is cut. An empty string means no row was
        // selected.
        String str = "";
        if (mList!=null){
            if (mList!=null&&mList.size()>0){
                for (int i =0;i<items.size();i++){
                    UserCollectGoodsBean.DataBean dataBean = items.get(i);
                    if (dataBean.isSelect()){
                        str+=dataBean.getFavId()+",";
                    }
                }
            }
        }
        // When nothing is selected, the method shows a toast and returns, so no request is sent
        // with an empty id list.
        if (TextUtils.isEmpty(str)){
            ToastUtils.show(this,"您还没有选择商品");
            return;
        }


        // str is known to be non-empty here, so cutting the last character only removes the
        // trailing comma.
        str = str.substring(0,str.length()-1);
        b_2 params = new b_2();
        params.a("favIds",str,new boolean[0]);

        NetHelper.postWithDialog(ApiUrls.INSTANCE.getDeleteGoodsCollectUrl(), FavoritesActivity.this, params, new StringCallback() {
            @Override
            public void onResult(d_2<String> response) {

            }

            @Override
            public void onProgress(String result, int code) {
                // On code 0 the list reloads from page 1 so the deleted favourites disappear; any
                // other code leaves the list and its selection flags as they were.
                if (code==0){
                    loadPage(1);
                }
            }
        });



    }

    /**
     * Bound each time showDeletePopup builds a popup, and replaced by the new popup's box on the
     * next call.
     */
    private CheckBox cbSelectAll;
    /**
     * 更新全选
     */
    private void updateSelectAll(){
        // Both guards make this a no-op until the delete popup has been shown at least once.
        if (popup==null){
            return;
        }

        if (cbSelectAll == null){
            return;
        }

        // The box is ticked only when every row is selected; for example, three rows with one
        // unselected give false. With an empty items list the loop never runs and the box is
        // ticked.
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
        // Each call inflates a fresh layout and popup. The popup is set neither focusable nor
        // closed by outside touches, so it stays up while the user selects rows in the list behind
        // it.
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
            }
        });

        cbSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Select-all copies the box's new checked state onto every row, then passes the
                // updated items list to the adapter.
                boolean checked = cbSelectAll.isChecked();
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setSelect(checked);
                }
               adapter2.a(items);
            }
        });

    }

    /**
     * 更新收藏
     */
    private void updateFavorite(int position, UserCollectGoodsBean.DataBean item) {
        // The changed item is written back first, so that updateSelectAll sees the new flag.
        items.set(position,item);

        updateSelectAll();
    }

}
