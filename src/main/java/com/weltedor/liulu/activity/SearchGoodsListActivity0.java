/*
 * Goods list screen filtered by the search box text, an optional shop id from the launching intent
 * and one of four sort orders, loaded ten at a time through AppHelper.loadPage. loadGoods is the
 * single entry point: it records page and orderBy in fields, and refresh, load-more, the sort
 * buttons and every text change call it again with those or new values. Location runs beside it:
 * initView requests permissions, initLocation starts the client, and onLocationChanged stores
 * currentLatLng, which loadGoods attaches only for order "4". initData must create goodsAdapter
 * before setListeners registers the item click on it, and goodsList is replaced by each onLoaded
 * result, so taps index the latest data.
 */
package com.weltedor.liulu.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.n.p;
import com.blankj.utilcode.util.f_2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.i_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.adapter.GoodsListAdapter2;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.GoodsListBean;
import com.weltedor.liulu.c.ListCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.DialogUtils;
import com.weltedor.liulu.utils.IntentHelper;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class SearchGoodsListActivity0 extends BaseActivity implements AMapLocationListener {

    /**
     * Created in initData before the first loadGoods and setListeners call, both of which use it.
     */
    private GoodsListAdapter2 goodsAdapter;
    /**
     * Last requested page; load-more pre-increments it and every other path resets it to 1.
     */
    int page = 1;
    /**
     * The annotation ties it to the intent extra "id"; the default -1 means no shopId parameter is
     * sent.
     */
    @IntentHelper.Extra("id") int shopId = -1;
    @BindView(R.id.iv_list_type) ImageView ivListType;
    @BindView(R.id.radio_1) RadioButton radio1;
    @BindView(R.id.radio_2) RadioButton radio2;
    @BindView(R.id.radio_3) RadioButton radio3;
    @BindView(R.id.radio_4) RadioButton radio4;
    @BindView(R.id.listViewRV) RecyclerView listViewRV;
    @BindView(R.id.iv_fanhui) ImageView ivFanhui;
    @BindView(R.id.tv_title_sousuo) EditText tvTitleSousuo;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty) TextView tvEmpty;
    /**
     * Replaced wholesale in onLoaded rather than appended to; item clicks read positions from it.
     */
    private List<GoodsListBean.DataBean> goodsList = new ArrayList<>();
    /**
     * Kept so refresh, load-more and text changes reuse the last chosen order.
     */
    private String orderBy = "1";
    private void loadGoods(int page, String orderBy) {
        this.page=page;
        this.orderBy=orderBy;
        b.n.a.j.b_2 params = new b.n.a.j.b_2();
        com.blankj.utilcode.util.c_2.a("orderby:"+orderBy);
        if (TextUtils.equals("4", orderBy)) {
            com.blankj.utilcode.util.c_2.a("latLng:"+currentLatLng);
            // Coordinates go out only for order "4" and only once a fix has set currentLatLng;
            // before that a distance request carries no lonlat. Field b is written before field a,
            // joined by a comma.
            if (currentLatLng != null) {
                params.a("lonlat", "" + currentLatLng.b + "," + currentLatLng.a, new boolean[0]);
            }
        }
        params.a("page", page + "", new boolean[0]);
        params.a("limit", 10 + "", new boolean[0]);
        // An empty box sends an empty keyword; otherwise surrounding spaces are trimmed, e.g. "
        // shoes " is sent as "shoes".
        if (TextUtils.isEmpty(tvTitleSousuo.getText())) {
            params.a("keyword", "", new boolean[0]);
        }else {
            params.a("keyword", tvTitleSousuo.getText().toString().trim(), new boolean[0]);

        }
        // -1 is the default when no id extra was given, so the shop filter is left out.
        if (shopId != -1) {
            params.a("shopId", shopId, new boolean[0]);
        }

        params.a("orderby", orderBy, new boolean[0]); // 1 综合排序 2 销量 3 好评优先 4 距离最近
        // Descending puts the best first; for distance that is ascending, the nearest first.
        params.a("asc", TextUtils.equals("4", orderBy) ? "1" : "2", new boolean[0]);
        // goodsList goes in as the current list, and the callback then replaces the field with
        // whatever data comes back.
        AppHelper.loadPage(new GoodsListBean(), goodsAdapter, goodsList, ApiUrls.INSTANCE.getGoodsListUrl(), params, page, new ListCallback<GoodsListBean.DataBean>() {
            @Override
            public void onLoaded(List<GoodsListBean.DataBean> data) {
                goodsList = data;
                // A null or empty result shows tv_empty; any rows hide it.
                if (goodsList == null || goodsList.size() == 0) {
                    tvEmpty.setVisibility(View.VISIBLE);
                } else {
                    tvEmpty.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Null until the first fix with an m() of 0; set only in onLocationChanged.
     */
    private p currentLatLng;
    private void setListeners(){
        refreshLayout.a(new com.scwang.smartrefresh.layout.i.d_2() {
            @Override
            public void b( i_2 refreshLayout) {
                refreshLayout.b(2000);
                // Pull-to-refresh restarts at page 1 in the current order.
                loadGoods( 1, orderBy);
            }
        });
        refreshLayout.a(new com.scwang.smartrefresh.layout.i.b_2() {
            @Override
            public void a(i_2 refreshLayout) {
                refreshLayout.a(2000);
                // ++page bumps the field first, so from page 1 the next request asks for page 2,
                // and loadGoods stores that same value back.
                loadGoods( ++page, orderBy);
            }
        });

        goodsAdapter.a(new b.f.a.c.a.a_2.g_2() {
            @Override
            public void a( b.f.a.c.a.a_2 adapter, View view, int position) {
                Class<GoodsDetailActivity> detailClass = GoodsDetailActivity.class;
                // position indexes goodsList, the list last set by onLoaded, and that item's goods
                // id is passed along with GoodsDetailActivity.
                AppHelper.startActivityWithId(SearchGoodsListActivity0.this, detailClass, goodsList.get(position).getGoodsId());
            }
        });

        tvTitleSousuo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reloads page 1 after every edit, so each typed or deleted character sends a new
                // request.
                loadGoods( 1, orderBy);
            }
        });
    }

    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this);
        locationClient.a((AMapLocationListener) this);
        //设置定位参数
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        locationOption.a(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否返回地址信息
        locationOption.b(true);
        // 设置是否强制刷新WIFI
        locationOption.c(false);
        // 设置是否允许模拟位置
        locationOption.d(true);
        // 设置是否开启定位缓存机制
        locationOption.a(false);
        // 设置定位间隔,单位毫秒
        locationOption.b(20000L);
        // 给定位客户端对象设置定位参数
        locationClient.a(locationOption);
        // 启动定位
        locationClient.b();
    }
    private void requestLocationPermissions() {
        //创建时权限赋予
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();//申请权限集合
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);//添加未获取到的权限
            }
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_SETTINGS);//添加未获取到的权限
            }
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);//添加未获取到的权限
            }
            if (!permissions.isEmpty()) {
                String[] permissionStrings = new String[permissions.size()];
                requestPermissions(permissions.toArray(permissionStrings), 3);//申请未获取到的权限集合
            } else {
                //全部获取到直接创建
                initLocation();

            }
        } else {
            initLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Only an m() of 0 stores currentLatLng and calls locationClient.c(); a new fix
            // doesn't reload the list, so distance sorting uses it from the next loadGoods call.
            if (amapLocation.m() == 0) {
                currentLatLng=new p(amapLocation.getLatitude(),amapLocation.getLongitude());
                locationClient.c();
            }
        } else {
            com.blankj.utilcode.util.c_2.a("定位失败");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_goods_list;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when location never started, e.g. permission was refused.
        if (null != locationClient) {
            locationClient.c();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted; nothing is started or shown.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        if (requestCode == 3) {
            // Only ACCESS_FINE_LOCATION is checked again; the coarse location and settings
            // permissions don't affect the outcome.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                initLocation();
            } else {
                //用户拒绝申请
                f_2.b("没有开启定位权限，定位失败");
                DialogUtils.showPermissionDialog((Context) this, "定位");

            }
        }
    }

    @Override
    public void initData(){
        // A span count of 1 gives a single column; the adapter also receives the RecyclerView and
        // this manager.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        listViewRV.setLayoutManager(layoutManager);
        goodsAdapter = new GoodsListAdapter2(this, listViewRV, layoutManager);
        listViewRV.setAdapter(goodsAdapter);
        // The first load uses page 1 and order "1"; setListeners comes after the adapter exists
        // because it registers the item click on goodsAdapter.
        loadGoods( 1, "1");
        setListeners();


    }
    @Override
    public void initView(){
        applyTransparentStatusBar();
        // Permissions and location start here, separate from the first goods load in initData.
        requestLocationPermissions();
    }
    @OnClick({R.id.radio_1,R.id.radio_2,R.id.radio_3,R.id.radio_4,R.id.iv_list_type,R.id.iv_fanhui})
    public void onViewClicked(View view) {
        switch (view.getId()) {
//            订单类型改变
            case R.id.radio_1:
                // Each sort button restarts paging at page 1 with its own order.
                loadGoods( 1, "1");
                break;
            case R.id.radio_2:
                loadGoods( 1, "2");
                break;
            case R.id.radio_3:
                loadGoods( 1, "3");
                break;
            case R.id.radio_4:
                loadGoods( 1, "4");
                break;
//            布局改变
            case R.id.iv_list_type:
                // A toggleLayout return of 0 marks the icon selected; any other value clears it.
                if (goodsAdapter.toggleLayout() == 0) {
                    ivListType.setSelected(true);
                } else {
                    ivListType.setSelected(false);
                }
                break;
            case R.id.iv_fanhui:
                com.blankj.utilcode.util.b_2.a(this);
                onBackPressed();
                break;
            default:
        }
    }


}
