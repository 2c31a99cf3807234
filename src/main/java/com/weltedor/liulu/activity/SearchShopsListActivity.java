/*
 * Shows four ShopListFragment pages behind a search bar and tabs, and feeds them the device
 * location. Building the pages in createFragments first starts the location permission check. Once
 * permission is present or granted, initLocation sets up an AMap location client, and its
 * callback, onLocationChanged, hands each fix to every page. Keyword edits and tab indicator
 * changes go only to the page currently shown in the view pager. The last keyword is kept so that
 * a later sort change reuses it.
 */
package com.weltedor.liulu.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.n.p;
import com.blankj.utilcode.util.c_2;
import com.blankj.utilcode.util.f_2;
import com.weltedor.liulu.base.BaseSearchTabActivity;
import com.weltedor.liulu.fragment.ShopListFragment;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchShopsListActivity extends BaseSearchTabActivity implements AMapLocationListener {

    /**
     * The four pages built by createFragments, in tab order; getTitles also returns four entries.
     */
    private List<Fragment> fragments3;

    /**
     * The last text from onSearchTextChanged. It stays empty until the user types, and that empty
     * value is also what each page is created with.
     */
    private String keyword = "";
    /**
     * Text from the latest successful location fix, passed to every page together with latLng.
     */
    private String address = "";
    //声明AMapLocationClient对象
    public AMapLocationClient locationClient = null;
    //声明AMapLocationClientOption对象
    public AMapLocationClientOption locationOption = null;
    private p latLng;


    /**
     * Creates a new client and option on each call, so it runs again whenever a permission result
     * grants fine location. This activity receives the results through AMapLocationListener, and
     * the option is applied to the client before the client's last call here.
     */
    private void initLocation() {
        c_2.a("initLocation");

        locationClient = new AMapLocationClient(this);

        //设置定位回调监听
        locationClient.a(this);

        //创建AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        //初始化定位参数
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.b(true);
        locationOption.c(false);
        locationOption.d(true);
        locationOption.a(false);
        locationOption.b(20000L);
        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        locationClient.b();
    }

    /**
     * On API 23 and later this collects every listed permission not yet granted and requests them
     * together with request code 3, which onRequestPermissionsResult matches. If none are missing,
     * or on older versions where permissions are granted at install time, location starts at once.
     */
    private void checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            //检查权限
            List<String> needPermissions = new ArrayList<String>();
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //申请当前策略所需要的权限
                needPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);

            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS) != PackageManager.PERMISSION_GRANTED) {
                //申请当前策略所需要的权限
                needPermissions.add(Manifest.permission.WRITE_SETTINGS);

            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //申请当前策略所需要的权限
                needPermissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            if (!needPermissions.isEmpty()) {
                //动态申请需要的权限
                requestPermissions(needPermissions.toArray(new String[needPermissions.size()]), 3);
            } else {
                //权限都开好了，直接进行定位
                initLocation();
            }
        } else {
            initLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null result takes the else branch. A non-null result with a non-zero code is ignored
        // and triggers no further call.
        if (aMapLocation != null) {
            //结果码为0时使用该位置
            if (aMapLocation.m() == 0) {
                address = aMapLocation.e();
                c_2.a("", aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.e());
                latLng = new p(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                locationClient.c();
                // fragments3 is used here without a null check, so this relies on createFragments
                // having assigned the list before the first fix arrives. Every ShopListFragment
                // page gets the same address and coordinates, with 1 as the third argument.
                for (int i = 0; i < fragments3.size(); i++) {
                    if (fragments3.get(i) instanceof ShopListFragment) {
                        ((ShopListFragment) fragments3.get(i)).searchByLocation(address, latLng,1);
                    }
                }
            }
        } else {
            c_2.a("");
        }
    }


    @Override
    protected void onIndicatorSelected(boolean flag) {
        if ( fragments3 != null) {
            // Only the visible page gets the new sort flag, together with the stored keyword; an
            // index outside the list is skipped.
            int index = viewPager.getCurrentItem();
            if (index >= 0 && index < fragments3.size()) {
                if (fragments3.get(index) instanceof ShopListFragment) {
                    ((ShopListFragment) fragments3.get(index)).applySortAndSearch(flag, keyword,1);
                }
            }
        }
    }

    @Override
    protected void onSearchTextChanged(String searchText) {
        // Stored before the null check, so the keyword survives even if the pages do not exist yet
        // and onIndicatorSelected can reuse it.
        keyword = searchText;
        if (fragments3 != null) {
            int index = viewPager.getCurrentItem();
            if (index >= 0 && index < fragments3.size()) {
                if (fragments3.get(index) instanceof ShopListFragment) {
                    ((ShopListFragment) fragments3.get(index)).searchByKeyword(searchText,1);
                }
            }
        }
    }

    @Override
    protected String[] getTitles() {
        // Four entries, one for each page created in createFragments.
        return new String[]{"","","",""};
    }

    @Override
    protected void toggleListType() {

    }


    @Override
    protected List<Fragment> createFragments() {
        /*
         * 开启定位
         */
        checkLocationPermission();

        // Pages get the numbers 1 to 4 from i + 1, along with the current keyword, the constant 51
        // and the shop list URL.
        fragments3 = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            fragments3.add(
                    ShopListFragment.newInstance(i + 1, keyword,
                            51,
                            ApiUrls.INSTANCE.shopListUrl()));
        }

        return fragments3;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // locationClient is null when location never started, for example when permission was
        // refused.
        if (locationClient != null) {
            locationClient.c();
        }

    }

    /**
     * 对定位权限的判断
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 3 from checkLocationPermission is handled. An empty result array,
        // which Android delivers when the request is interrupted, is ignored.
        if (grantResults != null && grantResults.length != 0 && requestCode == 3) {
            // Fine location alone decides the outcome, even if the other requested permissions
            // were denied. When it is missing, a dialog is shown through DialogUtils and no
            // location request is made.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                //开启了定位权限
                initLocation();
            } else {
                f_2.b("没有开启定位权限，定位失败");
                DialogUtils.showPermissionDialog(this,"");
            }
        }
    }
}
