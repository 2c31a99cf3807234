/*
 * Nearby-more screen: a category menu (lvMenu) sits beside a paged grid of shops (lvHome).
 * initView asks for location permissions and wires the adapters and listeners; initData fetches
 * the categories and loads page 1 of the first one. loadShops is the single path for fetching
 * shops. It records catId and page in fields, the refresh and load-more listeners reuse those
 * fields, and the response callback reads them to decide whether to clear or append. When granted,
 * location fixes are stored and trigger a reload of page 1 with coordinates and city.
 */
package com.weltedor.liulu.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.weltedor.liulu.adapter.CategoryAdapter;
import com.weltedor.liulu.adapter.MenuAdapter;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.bean.CircleShopsListBean;
import com.weltedor.liulu.bean.UserShopTypeBean;
import com.weltedor.liulu.c.StringCallback;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.DialogUtils;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PrefsStore;
import com.weltedor.liulu.utils.SharedInstanceHolder;
import com.weltedor.liulu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边更多
 */
public class CricleMoreActivity extends BaseActivity implements AMapLocationListener {
    /**
     * Package-private so CricleMoreActivity_ViewBinding in the same package can assign these views
     * from the layout.
     */
    ImageView ivBack;
    ImageView ivSousuo;
    RelativeLayout rlSousuo;
    ListView lvMenu;
    GridView lvHome;
    TextView tvEmpty;
    SmartRefreshLayout refreshLayout;
    private CategoryAdapter shopAdapter;
    private MenuAdapter menuAdapter;
    /**
     * shopCats and shops stay null until a response arrives; the adapters are created with these
     * nulls and receive real lists through setCats and setShops.
     */
    private List<UserShopTypeBean.ShopCatsBean> shopCats;
    private List<CircleShopsListBean.DataBean> shops;
    /**
     * Holds -1 until loadShops first runs; refresh and load-more resend whatever value it holds.
     */
    private int catId = -1;//分类ID
    private String city = "";
    /**
     * Last requested page, written by loadShops and pre-incremented by load-more: 1, then 2, 3 and
     * so on.
     */
    private int page = 1;
    private p location;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cricle_more;
    }

    @Override
    public void initView() {
        // The permission request comes first, so a later fix can reload page 1 with coordinates.
        requestLocationPermissions();
        ivBack.setVisibility(View.VISIBLE);

        shopAdapter = new CategoryAdapter(this, shops);
        lvHome.setAdapter(shopAdapter);

        menuAdapter = new MenuAdapter(this, shopCats);
        lvMenu.setAdapter(menuAdapter);

        setListeners();
    }

    @Override
    public void initData() {
        // Posted without parameters; onError is empty, so a failed request leaves the menu and the
        // grid empty.
        NetHelper.postRequest(ApiUrls.INSTANCE.getShopTypeUrl(), null, new StringCallback() {
            @Override
            public void onError(b.n.a.j.d_2<String> response) {
            }

            @Override
            public void onProgress(String result, int errorNo) {
                if (errorNo == 0) {
                    UserShopTypeBean bean =
                            SharedInstanceHolder.getInstance().fromJson(result, UserShopTypeBean.class);
                    shopCats = bean.getShopCats();
                    menuAdapter.setCats(shopCats);
                    if (shopCats != null && shopCats.size() > 0) {
                        // On success, page 1 of the first category is loaded; for example,
                        // categories with ids 5 and 8 load catId 5.
                        loadShops(shopCats.get(0).getId(), 1);
                    }
                }
            }
        });
    }

    private void setListeners() {
        lvMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row is marked selected and the list is redrawn before that category's
                // shops are fetched from page 1.
                menuAdapter.setSelectedPosition(position);
                menuAdapter.notifyDataSetInvalidated();
                loadShops(shopCats.get(position).getId(), 1);
            }
        });
        refreshLayout.a(new com.scwang.smartrefresh.layout.i.d_2() {
            @Override
            public void b(i_2 refreshLayout) {
                // Pull-to-refresh calls b(2000) on the layout, then reloads page 1 of the current
                // catId.
                refreshLayout.b(2000);
                loadShops(catId, 1);
            }
        });
        refreshLayout.a(new com.scwang.smartrefresh.layout.i.b_2() {
            @Override
            public void a(i_2 refreshLayout) {
                refreshLayout.a(2000);
                // ++page changes the field before loadShops stores it again; after pages 1 and 2
                // have loaded, the next pull asks for page 3.
                loadShops(catId, ++page);
            }
        });
        lvHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppHelper.startActivityWithId(CricleMoreActivity.this,ShopDetailActivity.class,shops.get(position).getShopId());
            }
        });
    }

    /**
     * Location starts at once below Android M, where permissions are granted at install, and also
     * when nothing is missing. Otherwise the missing permissions are requested with code 3, which
     * onRequestPermissionsResult matches.
     */
    private void requestLocationPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = new ArrayList<>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {// 定位精确位置
                permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_SETTINGS);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
                    PackageManager.PERMISSION_GRANTED) {// 定位模糊位置
                permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            if (!permissionList.isEmpty()) {// 申请的集合不为空时，表示有需要申请的权限
                requestPermissions(permissionList.toArray(new String[permissionList.size()]), 3);
            } else {// 否则已经全部授权
                initLocation();
            }
        } else {
            initLocation();
        }
    }

    /**
     * 根据分类查数据
     */
    private void loadShops(int catId, final int page) {
        // Both fields are written before the request, so refresh, load-more and the callback see
        // this call's values even if the request fails.
        this.catId = catId;
        this.page = page;
        b.n.a.j.b_2 params = new b.n.a.j.b_2();
        params.a( "catId", catId + "");
        params.a( "page", page + "");
        // Fixed paging and sorting: 18 shops per page, orderby 1, asc 2.
        params.a( "limit", "18");
        params.a( "orderby", "1");
        params.a( "asc", "2");
        // lonlat is sent only after a fix has arrived, as field b, a comma, then field a of the
        // stored point.
        if (location != null) params.a( "lonlat", location.b + "," + location.a);
        // A non-empty city saved in PrefsStore overrides the city from the last fix and replaces
        // the field.
        if (!TextUtils.isEmpty(PrefsStore.getCity())) {
            city = PrefsStore.getCity();
        }
        params.a( "city", city);
        NetHelper.postRequest(ApiUrls.INSTANCE.getCircleShopsListUrl(), params, new StringCallback() {
            @Override
            public void onError(b.n.a.j.d_2<String> response) {
            }

            @Override
            public void onProgress(String result, int errorNo) {
                if (errorNo == 0) {
                    CircleShopsListBean listBean =
                            SharedInstanceHolder.getInstance().fromJson(result, CircleShopsListBean.class);
                    if (shops == null) {
                        shops = new ArrayList<>();
                    }
                    // Reads the field, not the page argument, so if a newer loadShops has run in
                    // the meantime, its page decides between clearing and appending.
                    if (CricleMoreActivity.this.page <= 1) {
                        shops.clear();//主要用于下拉刷新 清空原数据集合
                    }
                    // On page 1 the list is already cleared at this point. A response without data
                    // then returns with shops empty, but the adapter and tvEmpty are left
                    // untouched.
                    if (listBean == null || listBean.getData() == null) {
                        return;
                    }

                    // A later page with no items only shows 暂无更多数据. page keeps the requested
                    // number, so the next load-more asks for the page after it.
                    if (CricleMoreActivity.this.page > 1 &&
                            (listBean.getData() == null || listBean.getData().size() == 0)) {
                        ToastUtils.show(CricleMoreActivity.this, "暂无更多数据");
                    } else {
                        shops.addAll(listBean.getData());
                        shopAdapter.setShops(shops);
                    }

                    // tvEmpty shows only when the accumulated list is empty, such as when page 1
                    // returns zero shops.
                    tvEmpty.setVisibility((shops == null || shops.size() == 0) ? View.VISIBLE :
                            View.GONE);
                }
            }
        });
    }


    /**
     * Invoked through the view binding's click listeners; the search icon and the search bar both
     * open SearchShopsListActivity.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_sousuo://搜索
            case R.id.rl_sousuo:
                AppHelper.startActivity(this,SearchShopsListActivity.class);
                break;
        }
    }

    /**
     * Creates a new client each time it runs, overwriting the field that onDestroy checks.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(this);
        //设置定位回调监听
        locationClient.a(this);
        //初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果
        locationOption.b(true);
        //获取最近3s内精度最高的一次定位结果
        locationOption.c(false);
        //设置是否返回地址信息
        locationOption.d(true);
        //设置是否强制刷新WIFI
        locationOption.a(false);
        //设置定位间隔,单位毫秒
        locationOption.b(20000L);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        //开始定位
        locationClient.b();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // An accepted fix stores the point and city and reloads page 1 of the current
            // category; if the categories have not loaded yet, catId -1 is sent.
            if (amapLocation.m() == 0) {
                location = new p(amapLocation.getLatitude(), amapLocation.getLongitude());
                city = amapLocation.e();
                loadShops(catId, 1);
                // c() runs after the reload request has started, and again from onDestroy.
                locationClient.c();
            }
        } else {
            com.blankj.utilcode.util.c_2.a( "定位失败");
        }
    }

    /**
     * Public, and null until initLocation runs after permission is granted.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when location never started, for example when permission was denied.
        if (locationClient != null) locationClient.c();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers an empty array and returns here.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        if (requestCode == 3) {
            // Fine location is rechecked directly. If it is still denied, the 定位 permission dialog
            // is shown and shops keep loading without lonlat.
            int accessFineLocation = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
            if (accessFineLocation == PackageManager.PERMISSION_GRANTED) {
                initLocation();
            } else {
                f_2.b( "没有开启定位权限，定位失败");
                DialogUtils.showPermissionDialog((Context) this, "定位");
            }
        }
    }
}
