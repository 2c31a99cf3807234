/*
 * Searches shops by name and lists them 18 to a page, sorted by one of four orders chosen with
 * radio buttons. initView asks for location permissions and starts the location client once none
 * are missing or fine location is granted. initData sets up the list and loads page 1. Every
 * reload goes through loadShops, which records page and orderBy so that refresh, load-more and
 * text edits reuse the current sort. A location fix whose m() is 0 supplies city and coordinates
 * and triggers a fresh page 1.
 */
package com.weltedor.liulu.activity.personal;

import android.Manifest;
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

import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.n.p;
import com.blankj.utilcode.util.f_2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.c.i_2;
import com.weltedor.liulu.R;
import com.weltedor.liulu.activity.ShopDetailActivity;
import com.weltedor.liulu.adapter.CircleShopAdapter;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.CircleShopsListBean;
import com.weltedor.liulu.c.ListCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.DialogUtils;
import com.weltedor.liulu.utils.PrefsStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Shop search list with paging and four sort orders. This activity is itself the location
 * listener, registered in initLocation, and a(...) receives the fixes.
 */
public class SearchShopsListActivity0 extends BaseActivity implements AMapLocationListener {

    ImageView ivFanhui;
    RadioButton radio1;
    RadioButton radio2;
    RadioButton radio3;
    RadioButton radio4;
    ImageView ivListType;
    RecyclerView listViewRV;
    TextView tvEmpty;
    SmartRefreshLayout refreshLayout;
    EditText tvTitleSousuo;

    private CircleShopAdapter shopAdapter;
    /**
     * The last page requested. Load-more pre-increments it, and every other path resets it to 1.
     */
    int page = 1;
    /**
     * Replaced by whatever list the page loader hands back, and read by position in the item click
     * handler, so it has to line up with the adapter's rows.
     */
    private List<CircleShopsListBean.DataBean> shopList = new ArrayList<>();
    /**
     * Sort code sent as orderby: "1" to "4" come from the four radio buttons, and "4" also flips
     * the asc value.
     */
    private String orderBy = "1";
    /**
     * Null until a location fix arrives; while it is null, loadShops sends no lonlat parameter.
     */
    private p latLng;
    /**
     * loadShops overwrites this with PrefsStore's city whenever that is non-empty, so a stored
     * city wins over the located one.
     */
    private String city = ""; //当前定位城市
    /**
     * 声明AMapLocationClient类对象
     */
    public com.amap.api.location.AMapLocationClient locationClient = null;
    /**
     * 声明AMapLocationClientOption对象
     */
    public com.amap.api.location.AMapLocationClientOption locationOption = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_goods_list;
    }

    @Override
    public void initView() {
        applyTransparentStatusBar();
        requestLocationPermissions();
    }

    @Override
    public void initData() {

        // The list-type toggle is hidden and its click case does nothing; with one span the grid
        // acts as a plain vertical list.
        ivListType.setVisibility(View.GONE);
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);

        listViewRV.setLayoutManager(layoutManager);
        shopAdapter = new CircleShopAdapter();
        listViewRV.setAdapter(shopAdapter);

        // Starts at page 1 with the default order "1"; lonlat joins the query only once latLng has
        // been set.
        loadShops(1, orderBy);
        setListeners();
    }


    /**
     * 初始化定位
     *
     *
     */
    private void initLocation() {
        // Creates the client with this activity as its listener, builds a high-accuracy option,
        // applies it and starts the client. It runs from requestLocationPermissions before API 23
        // or when nothing is missing, and from onRequestPermissionsResult once fine location is
        // granted.
        com.blankj.utilcode.util.c_2.a("initLocation");

        //初始化client
        locationClient = new com.amap.api.location.AMapLocationClient(this);
        //设置定位监听
        locationClient.a(this);
        locationOption = new com.amap.api.location.AMapLocationClientOption();
        // 使用高精度定位模式
        locationOption.a(com.amap.api.location.AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //是否返回地址信息
        locationOption.b(true);
        //是否采用GPS定位
        locationOption.c(false);
        //是否允许模拟位置
        locationOption.d(true);
        //是否单次返回
        locationOption.a(false);

        //设置定位间隔,单位毫秒
        locationOption.b(Long.parseLong("20000"));
        locationClient.a(locationOption);
        //启动定位
        locationClient.b();

    }

    /**
     * Before API 23 there is no runtime request, so location starts at once. Otherwise each
     * ungranted permission among fine location, write-settings and coarse location is collected.
     * If any remain they are requested under code 3; if none do, location starts directly.
     */
    private void requestLocationPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();

            if (android.support.v4.content.ContextCompat.checkSelfPermission(SearchShopsListActivity0.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {//请求位置权限验证
                permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);

            }
            if (android.support.v4.content.ContextCompat.checkSelfPermission(SearchShopsListActivity0.this, Manifest.permission.WRITE_SETTINGS)
                    != PackageManager.PERMISSION_GRANTED) {//请求修改设置权限验证
                permissionList.add(Manifest.permission.WRITE_SETTINGS);

            }
            if (android.support.v4.content.ContextCompat.checkSelfPermission(SearchShopsListActivity0.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {//请求位置权限验证
                permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);

            }

            if (!permissionList.isEmpty()) { //申请的集合不为空时，表示有需要申请的权限
                // The answer arrives in onRequestPermissionsResult carrying the same request code
                // 3.
                requestPermissions(permissionList.toArray(new String[permissionList.size()]), 3);

            } else {
                initLocation();
            }
        } else {
            initLocation();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A null or empty result carries no answer, so the method neither starts location nor
        // shows the dialog.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        switch (requestCode) {

            case 3:
                // Only fine location is checked again. If it is granted, location starts even when
                // the other two were refused; if not, a message and the permission dialog are
                // shown.
                if (android.support.v4.content.ContextCompat.checkSelfPermission(SearchShopsListActivity0.this, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
                    initLocation();
                } else {
                    f_2.b("没有开启定位权限，定位失败");
                    DialogUtils.showPermissionDialog(this, "定位");
                }
                break;
        }

    }

    /**
     * @param page
     * @param orderBy
     */
    private void loadShops(int page, String orderBy) {
        // Saves page and orderBy to the fields first so later calls reuse them. The query holds:
        // shopName (empty when the field is blank), page, a fixed limit of 18, orderby, asc "1"
        // for order "4" and "2" otherwise, lonlat joining latLng.b and latLng.a with a comma when
        // a fix exists, and city. For example, page 2 with order "4" sends page=2, limit=18,
        // orderby=4, asc=1.
        this.page = page;
        this.orderBy = orderBy;
        b.n.a.j.b_2 params = new b.n.a.j.b_2();
        if (TextUtils.isEmpty(tvTitleSousuo.getText())) {
            params.a("shopName", "", new boolean[0]);
        } else {
            params.a("shopName", tvTitleSousuo.getText().toString().trim(), new boolean[0]);
        }
        params.a("page", page + "", new boolean[0]);
        params.a("limit", "18", new boolean[0]);
        params.a("orderby", orderBy, new boolean[0]);
        // Descending puts the best first; for distance that is ascending, the nearest first.
        params.a("asc", TextUtils.equals("4", orderBy) ? "1" : "2", new boolean[0]);
        if (latLng != null) {
            params.a("lonlat", latLng.b + "," + latLng.a, new boolean[0]);
        }
        if (!TextUtils.isEmpty(PrefsStore.getCity())) {
            city = PrefsStore.getCity();
        }
        params.a("city", city, new boolean[0]);

        // The loader gets the adapter, the current list and the page. Its callback replaces
        // shopList and shows tvEmpty when the returned list is null or empty.
        AppHelper.loadPage(new CircleShopsListBean(), shopAdapter, shopList, ApiUrls.INSTANCE.getShopListUrl(), params, page, new ListCallback<CircleShopsListBean.DataBean>() {
            @Override
            public void onLoaded(List<CircleShopsListBean.DataBean> data) {
                shopList = data;

                if ((shopList == null) || (shopList.size() == 0)){

                    tvEmpty.setVisibility(View.VISIBLE);
                } else {
                    tvEmpty.setVisibility(View.GONE);
                }
            }
        });
    }

    private void setListeners() {

        // Pull-to-refresh reloads page 1 in the current order.
        refreshLayout.a(new com.scwang.smartrefresh.layout.i.d_2() {
            @Override
            public void b(i_2 refreshLayout) {
                refreshLayout.b(2000);
                loadShops(1, orderBy);
            }
        });


        refreshLayout.a(new com.scwang.smartrefresh.layout.i.b_2() {
            @Override
            public void a(i_2 refreshLayout) {
                refreshLayout.a(2000);
                // ++page raises the field before the call (2 becomes 3, for example), and
                // loadShops stores that same 3 back, so pages advance one per load-more.
                loadShops(++page, orderBy);
            }
        });


        shopAdapter.a(new b.f.a.c.a.a_2.g_2() {
            @Override
            public void a(b.f.a.c.a.a_2 adapter, View view, final int position) {
                // The tapped position indexes shopList to find the shopId that is passed to the
                // detail screen.
                AppHelper.startActivityWithId(SearchShopsListActivity0.this, ShopDetailActivity.class, shopList.get(position).getShopId().intValue());

            }
        });

        tvTitleSousuo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, each keystroke included, starts a new page-1 search in the current
                // order.
                loadShops(1, orderBy);
            }
        });


    }

    @Override
    public void onLocationChanged(com.amap.api.location.AMapLocation aMapLocation) {
        // A null fix is only logged, and a non-null fix with any m() other than 0 is ignored.
        // Otherwise city and latLng are set from the fix, locationClient.c() is called, and page 1
        // reloads so lonlat and city go out.
        if (null != aMapLocation) {
            if (aMapLocation.m() == 0) {
                city = aMapLocation.e();
                com.blankj.utilcode.util.c_2.a("定位信息：", aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.e());
                latLng = new p(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                locationClient.c();
                loadShops(1, orderBy);
            }
        } else {
            com.blankj.utilcode.util.c_2.a("定位失败");
        }
    }


    /**
     * Each sort button reloads from page 1 with its own code; radio 3, for example, sends orderby
     * 3 and asc 2. The back icon calls b_2.a with this activity before going back.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_fanhui:
                com.blankj.utilcode.util.b_2.a(this);
                onBackPressed();
                break;
            case R.id.radio_1:
                loadShops(1, "1");
                break;
            case R.id.radio_2:
                loadShops(1, "2");
                break;
            case R.id.radio_3:
                loadShops(1, "3");
                break;
            case R.id.radio_4:
                loadShops(1, "4");
                break;
            case R.id.iv_list_type:

                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // locationClient stays null when location never started, for example after fine location
        // was refused, so c() is only called on a client that exists.
        if (locationClient != null) {
            locationClient.c();
        }
    }


}
