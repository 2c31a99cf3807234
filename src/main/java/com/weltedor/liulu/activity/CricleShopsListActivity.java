/*
 * Business-district tab screen that locates the device and passes the result to its shop list
 * fragments. Location only starts from onRequestPermissionsResult for request code 3, once fine
 * location is granted. initLocation then creates and starts a client with this activity as
 * listener. Each accepted fix is saved in city and location, the client's c() is called, and every
 * ShopListFragment in fragments searches at page 1.
 */
package com.weltedor.liulu.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.n.p;
import com.blankj.utilcode.util.f_2;
import com.weltedor.liulu.base.BaseTabActivity;
import com.weltedor.liulu.fragment.ShopListFragment;
import com.weltedor.liulu.utils.DialogUtils;

import java.util.List;

/**
 * 商圈页面
 */
public class CricleShopsListActivity extends BaseTabActivity implements AMapLocationListener {
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;
    private p location;
    private String city;
    private List<Fragment> fragments;

    /**
     * Creates a new client on every call and overwrites the field, so onDestroy reaches only the
     * latest client.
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
            // Only fixes whose m() returns 0 are used; other fixes are dropped without any
            // message, while a null fix is logged.
            if (amapLocation.m() == 0) {
                com.blankj.utilcode.util.c_2.a("定位信息：", amapLocation.getLatitude(), amapLocation.getLongitude(), amapLocation.e());
                city = amapLocation.e();
                location = new p(amapLocation.getLatitude(), amapLocation.getLongitude());
                locationClient.c();
                if (fragments != null) {
                    // Entries that are not ShopListFragment are skipped, and nothing is forwarded
                    // while fragments is null.
                    for (int i = 0; i < fragments.size(); i++) {
                        if (fragments.get(i) instanceof ShopListFragment) {
                            ((ShopListFragment) fragments.get(i)).searchByLocation(city,location,1);
                        }
                    }
                }
            }
        } else {
            com.blankj.utilcode.util.c_2.a( "定位失败");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where permission was never granted and initLocation never
        // ran.
        if (locationClient != null) locationClient.c();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as delivered when the request is interrupted, returns before any
        // check.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        if (requestCode == 3) {
            // Fine location is rechecked directly instead of reading grantResults. When it is
            // still denied, the 定位 permission dialog is shown and no location is attempted.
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
