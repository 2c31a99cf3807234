/*
 * Searches for places by keyword as the user types and returns the chosen one to the caller. Each
 * text change in searchkey starts a new e_2 query for page 0 with up to 10 results. The reply
 * arrives in a(d_2, int), which keeps it only if it belongs to the latest query, converts each
 * item into a LocationAddressInfo and gives the list to the adapter. Tapping a row sets result
 * code 10 with that LocationAddressInfo under "bean" and then finishes.
 */
package com.weltedor.liulu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import b.b.a.b.d.b_2;
import b.b.a.b.j.d_2;
import b.b.a.b.j.e_2;
import b.f.a.c.a.a_2;

import com.blankj.utilcode.util.c_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.adapter.PoiSearchAdapter;
import com.weltedor.liulu.bean.LocationAddressInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PoiSearchActivity extends Activity implements e_2.a_2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.popup_rv);
        // These flags let the activity draw the status bar background itself; with
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR the status bar uses dark icons.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //设置状态栏字体颜色模式
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PoiSearchAdapter();
        rv.setAdapter(adapter);
        // initListeners must follow the adapter's creation above, since it registers the row tap
        // handler on it.
        initListeners();
        initSearchWatcher();
    }

    private void initListeners() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter.a(new a_2.g_2() {
            @Override
            public void a(a_2 adapter, View view, int position) {
                // poiList and the shown rows come from the same accepted reply, so the tapped
                // position indexes poiList directly.
                Intent intent = new Intent().putExtra("bean", (Serializable) poiList.get(position));
                // The caller receives the chosen place with result code 10.
                setResult(10, intent);
                finish();
            }
        });
    }

    private void initSearchWatcher() {
        EditText searchkey = (EditText) findViewById(R.id.searchkey);
        searchkey.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                c_2.a("s:" + s.toString());
                // Every edit, deletions included, fires a new search with the full current text.
                searchKeyword(s.toString());
            }
        });
    }

    private PoiSearchAdapter adapter;
    /**
     * The most recently accepted search reply.
     */
    private d_2 poiResult; // poi返回的结果
    private ArrayList<LocationAddressInfo> poiList;
    private int pageIndex = 0;
    /**
     * Query of the most recent search; replies for any other query are dropped.
     */
    private e_2.b_2 poiQuery;// Poi查询条件类
    private e_2 poiSearch;// POI搜索

    /**
     * The other e_2.a_2 callback, which takes a single b.b.a.b.d.c_2 item, is left empty.
     */
    @Override
    public void a(b.b.a.b.d.c_2 p0, int rCode) {

    }

    @Override
    public void a(d_2 result, int rCode) {
        c_2.a("onPoiSearched");
        c_2.a("rCode:" + rCode);
        // 1000 is treated as success; any other code is shown in a toast.
        if (rCode == 1000) {
            c_2.a("result:" + result);
            if (result != null && result.b() != null) {
                c_2.a("query:" + poiQuery);
                // A reply for an earlier keyword can arrive after a newer search has started;
                // comparing it with poiQuery keeps stale results from replacing current ones.
                if (result.b().equals(poiQuery)) {// 是否是同一条
                    c_2.a("result:" + result);
                    poiResult = result;
                    if (poiList == null)
                        poiList = new ArrayList<>();
                    // Cleared so that each accepted reply replaces the list instead of adding to
                    // it.
                    poiList.clear();
                    List<b.b.a.b.d.c_2> poiItems = poiResult.a(); // 取得第一页的poiitem数据
                    poiResult.c();
                    poiResult.d();

                    c_2.a("poiItems:" + poiItems.size());

                    Iterator<b.b.a.b.d.c_2> iter = poiItems.iterator();
                    while (iter.hasNext()) {
                        b.b.a.b.d.c_2 item = iter.next();
                        // point.b() and point.a() are passed in that order as the first two
                        // LocationAddressInfo arguments, followed by item.c() and item.b().
                        b_2 point = item.a();
                        double wei = point.b();
                        double jing = point.a();
                        String address = item.c();
                        String name = item.b();
                        poiList.add(new LocationAddressInfo(wei, jing, address, name));

                        c_2.a("poi返回数据：", String.valueOf(wei), String.valueOf(jing), address, name);
                    }

                    c_2.a("dataList.size():" + poiList.size());
                    adapter.a(poiList);

                }

            } else {
                // Reached when the result or its query is null.
                Toast.makeText(this, "无搜索结果", Toast.LENGTH_SHORT)
                        .show();
            }
        } else {
            Toast.makeText(this, "错误码" + rCode, Toast.LENGTH_SHORT)
                    .show();
        }
    }


    /**
     * 开始进行poi搜索
     */
    protected void searchKeyword(String key) {
        c_2.a("key");
        // Each new keyword restarts at page 0.
        pageIndex = 0;
        poiQuery = new e_2.b_2(key, "", "");
        poiQuery.b(10);//设置每页最多返回多少条poiitem
        poiQuery.a(pageIndex);//设置查第一页

        // Creates a fresh search object for each keyword with this activity as the listener. a()
        // starts the search, and its reply comes back through a(d_2, int).
        poiSearch = new e_2(this, poiQuery);
        poiSearch.a(this);
        poiSearch.a();
    }

}
