/*
 * Shows a vertical list of transaction-record rows through SimpleListAdapter, using the
 * item_trans_record layout. initData builds the data itself from four empty strings, so the list
 * always has exactly four rows and nothing is fetched. The back icon closes the screen.
 */
package com.weltedor.liulu.activity.personal;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.weltedor.liulu.R;
import com.weltedor.liulu.adapter.SimpleListAdapter;
import com.weltedor.liulu.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TransactionRecordActivity extends BaseActivity {
    RecyclerView rvRecordList;
    TextView tvEmpty;
    ImageView ivBack;

    @Override
    public void initView() {
        applyTransparentStatusBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_transaction_record;
    }

    public void onViewClicked() {
        finish();
    }

    @Override
    public void initData() {
        List<String> datas = new ArrayList<>();
        // The row count equals the list size, so changing 4 changes the number of rows drawn.
        for (int i=0;i<4;i++){
            datas.add("");
        }
        // The RecyclerView lays out no rows until a layout manager is set.
        rvRecordList.setLayoutManager(new LinearLayoutManager(this));
        SimpleListAdapter simpleListAdapter = new SimpleListAdapter(R.layout.item_trans_record,datas);
        rvRecordList.setAdapter(simpleListAdapter);
    }
}
