/*
 * Tabbed goods search screen with four sort titles that also starts a device location lookup.
 * createFragments shows the list-type icon and calls requestLocationPermissions, which goes
 * straight to initLocation below API 23 or when all three permissions are held, and otherwise
 * requests the missing ones with code 3 and waits for onRequestPermissionsResult. initLocation
 * registers this activity as the listener, so fixes arrive in onLocationChanged, which logs the
 * coordinates and calls locationClient.c(). fragments2 is shared by the three tab callbacks, each
 * of which returns early while it is null or when the current page index falls outside it.
 */
package com.weltedor.liulu.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.n.p;
import com.blankj.utilcode.util.f_2;
import com.weltedor.liulu.base.BaseSearchTabActivity;
import com.weltedor.liulu.fragment.DetailListFragment;
import com.weltedor.liulu.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsListActivity extends BaseSearchTabActivity implements AMapLocationListener {
    /**
     * Assigned only in createFragments; null before that, which every tab callback tests for.
     */
    private List<Fragment> fragments2;
    /**
     * Created in initLocation, so it stays null while permission is pending or after a refusal;
     * onDestroy checks for that.
     */
    public AMapLocationClient locationClient = null;

    public AMapLocationClientOption locationOption = null;

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null location is logged as a failure; a non-null one whose m() is not 0 is ignored
        // without any log.
        if (amapLocation != null) {
            if (amapLocation.m() == 0) {
                com.blankj.utilcode.util.c_2.a("定位信息：", amapLocation.getLatitude(), amapLocation.getLongitude(), amapLocation.e());
                amapLocation.e();
                p currentLatLng = new p(amapLocation.getLatitude(), amapLocation.getLongitude());

                //停止定位
                locationClient.c();

                if (fragments2 != null) {
                    for (int i = 0; i < fragments2.size(); i++) {
                        boolean isDetailList = fragments2.get(i) instanceof DetailListFragment;
                    }
                }

            }
        } else {
            com.blankj.utilcode.util.c_2.a("定位失败");
        }
    }

    /*
     * 初始化定位
     *
     */
    private void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(this);
        // Registering before start lets fixes reach onLocationChanged; the 20000L interval set
        // below is 20 seconds.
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

    @Override
    protected String[] getTitles() {
        // Tab labels in order: overall ranking, sales first, best rated first, nearest first.
        return new String[]{"综合排序", "销量优先", "好评优先", "距离最近"};
    }

    @Override
    protected void toggleListType() {
        if (fragments2 == null) {
            return;
        } else {
            // The current page index is checked against fragments2's size before get, e.g.
            // currentItem 3 with a three-item list returns early instead of throwing.
            int tab = viewPager.getCurrentItem();
            if (tab < 0 || tab >= fragments2.size()) {
                return;
            }
            boolean isDetailList = fragments2.get(tab) instanceof DetailListFragment;
        }
    }

    @Override
    protected void onIndicatorSelected(boolean isShow) {
        if (fragments2 == null) {
            return;
        } else {
            int tab = viewPager.getCurrentItem();
            if (tab < 0 || tab >= fragments2.size()) {
                return;
            }
            boolean isDetailList = fragments2.get(tab) instanceof DetailListFragment;
        }
    }

    @Override
    protected void onSearchTextChanged(String keyword) {
        if (fragments2 == null) {
            return;
        } else {
            int tab = viewPager.getCurrentItem();
            if (tab < 0 || tab >= fragments2.size()) {
                return;
            }
            boolean isDetailList = fragments2.get(tab) instanceof DetailListFragment;
        }
    }

    @Override
    protected List<Fragment> createFragments() {
        ivListType.setVisibility(View.VISIBLE);
        // Location setup is started from here, so it begins whenever the tabs are created.
        requestLocationPermissions();
        fragments2 = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
        }
        return fragments2;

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
            // Any missing permission leads to one request covering all missing ones with code 3;
            // location then waits for onRequestPermissionsResult.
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
    public void onDestroy() {
        super.onDestroy();
        // locationClient is null when location never started, e.g. permission was refused.
        if (null != locationClient) {
            locationClient.c();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted, so nothing starts and no dialog
        // is shown.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        if (requestCode == 3) {
            // Success depends only on ACCESS_FINE_LOCATION being granted now; the other two
            // permissions in the request are not consulted.
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                initLocation();
            } else {
                //用户拒绝申请
                f_2.b("没有开启定位权限，定位失败");
                DialogUtils.showPermissionDialog((Context) this, "定位");
            }
        }
    }
}
