/*
 * Screen for searching the user's followed shops. initView puts a ShopCollectAdapter on a vertical
 * list, and initData handles the keyboard's search action on the text field. A blank search shows
 * a toast; otherwise the keyboard is hidden, and no query is sent from this class. The back icon
 * reaches onViewClicked through the view binding.
 */
package com.weltedor.liulu.activity.personal;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltedor.liulu.R;
import com.weltedor.liulu.adapter.ShopCollectAdapter;
import com.weltedor.liulu.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchAttentShopActivity extends BaseActivity {

    /**
     *
     * 搜索收藏的商家
     *
     */

    ImageView ivBack;
    SmartRefreshLayout refreshLayout;
    RecyclerView rvRvAttentList;
    EditText etContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_shop;
    }

    @Override
    public void initView() {
        applyTransparentStatusBar();
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            strings.add("");
        }

        rvRvAttentList.setLayoutManager(new LinearLayoutManager(this));
        ShopCollectAdapter mAdapter=new ShopCollectAdapter();
        rvRvAttentList.setAdapter(mAdapter);


    }

    @Override
    public void initData() {
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
                // Returning true marks the search action as handled, even for blank input, so the
                // editor does not run its default action; every other action returns false and
                // falls through.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    String content = etContent.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        showToast("搜索内容不能为空");
                        return true;
                    }

                    /* 隐藏软键盘 */
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The window token is taken from whichever view currently has focus, which is
                    // the search field when the action came from its keyboard.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    return true;
                }

                return false;
            }
        });

    }


    /**
     * Bound to the back icon and behaves the same as the system back key.
     */
    public void onViewClicked() {
        onBackPressed();
    }
}
