/*
 * Lets the user search places by keyword and returns the one tapped. initData starts the location
 * client, and onLocationChanged keeps the city from the first accepted fix. Each edit of the
 * search field calls searchKeyword, which replaces poiQuery with a new query for that city and
 * sends it. The reply callback accepts only the reply to the current poiQuery and stores its items
 * in poiItems, and the adapter gets rows built from poiItems in the same order. The click handler
 * therefore reads poiItems at the tapped position to fill the result intent.
 */
package com.weltedor.liulu.activity;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import b.b.a.b.d.c_2;
import b.b.a.b.j.d_2;
import b.b.a.b.j.e_2;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.n.p;
import com.weltedor.liulu.R;
import com.weltedor.liulu.adapter.PoiSearchAdapter;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.LocationAddressInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the shop's place: locates the user once for the city, searches places in that city by
 * the typed keyword, and returns the tapped one with result code 10 and the extras
 * ShangJiaRuZhuActivity reads: "latlng", "address", "province", "city", "district".
 */
public class AttendanceViewMap extends BaseActivity implements AMapLocationListener, e_2.a_2 {

    ImageView ivBack;
    EditText etSearch;
    RecyclerView rvPoi;

    private PoiSearchAdapter adapter;
    private AMapLocationClient locationClient;
    /**
     * The located city; "" until the fix arrives.
     */
    private String city = "";
    private e_2.b_2 poiQuery;
    /**
     * Replaced as a whole by each accepted reply; its order matches the adapter rows, so a row
     * position indexes it directly.
     */
    private List<c_2> poiItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_attendance_view_map;
    }

    @Override
    public void initView() {
        applyTransparentStatusBar();
        rvPoi.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PoiSearchAdapter();
        rvPoi.setAdapter(adapter);
        adapter.a(new b.f.a.c.a.a_2.g_2() {
            @Override
            public void a(b.f.a.c.a.a_2 adapter, View view, int position) {
                // The position is a row of the current list, which was built from this same
                // poiItems in order.
                c_2 item = poiItems.get(position);
                p latLng = new p(item.a().b(), item.a().a());
                Intent data = new Intent();
                // com.amap.api.maps.model.LatLng is Parcelable.
                data.putExtra("latlng", (Parcelable) latLng);
                data.putExtra("address", item.c());
                data.putExtra("province", item.d());
                data.putExtra("city", item.e());
                data.putExtra("district", item.f());
                setResult(10, data);
                finish();
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, so typing a word sends one search per character, each with
                // the trimmed text.
                searchKeyword(s.toString().trim());
            }
        });
    }

    @Override
    public void initData() {
        locationClient = new AMapLocationClient(this);
        // The activity registers itself before the options are set and before b() is called, so
        // the first fix already reaches onLocationChanged.
        locationClient.a(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.a(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.b(true);
        locationClient.a(option);
        locationClient.b();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only after initData, so the null test covers an activity destroyed
        // before that ran.
        if (locationClient != null) {
            locationClient.c();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Only a location whose m() is 0 sets the city; any other result leaves city as it was.
        if (location != null && location.m() == 0) {
            city = location.e();
            locationClient.c();
        }
    }

    private void searchKeyword(String key) {
        // The query takes the city as it stands when the key is typed, so a search sent before the
        // first fix does not use the located city.
        poiQuery = new e_2.b_2(key, "", city);
        poiQuery.b(20);
        poiQuery.a(0);
        e_2 poiSearch = new e_2(this, poiQuery);
        poiSearch.a(this);
        poiSearch.a();
    }

    @Override
    public void a(d_2 result, int rCode) {
        // Only the answer to the latest keyword is shown.
        if (rCode == 1000 && result != null && result.b() == poiQuery) {
            poiItems = result.a();
            List<LocationAddressInfo> rows = new ArrayList<>();
            // Rows are added in poiItems order, one per item, keeping positions aligned for the
            // click handler.
            for (c_2 item : poiItems) {
                rows.add(new LocationAddressInfo(item.a().b(), item.a().a(), item.c(), item.b()));
            }
            adapter.a(rows);
        }
    }

    @Override
    public void a(c_2 item, int rCode) {
    }

    public void onViewClicked(View view) {
        // Only the back button is handled; other ids do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
