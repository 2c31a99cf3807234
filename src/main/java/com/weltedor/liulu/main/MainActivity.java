/*
 * Hosts the bottom tab bar. FragmentTabManager shows one fragment at a time in
 * first_tab_container, starting with HomeFragment, and onCheckedChanged swaps fragments when a
 * radio button is checked. Every tab case makes the same statusBarManager calls before switching.
 * The profile tab needs a stored token; without one it opens LoginActivity and falls back to home.
 * At startup missing runtime permissions are requested and demo assets are copied, and after
 * layout HomeFragment and MyFragment are notified through onFragmentReady.
 */
package com.weltedor.liulu.main;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.weltedor.liulu.R;
import com.weltedor.liulu.base.BaseActivity;
import com.weltedor.liulu.fragment.abandon.ShopCarFragment;
import com.weltedor.liulu.login.LoginActivity;
import com.weltedor.liulu.camera.FileUtils;
import com.weltedor.liulu.utils.AppHelper;
import com.weltedor.liulu.utils.FragmentTabManager;
import com.weltedor.liulu.utils.PrefsStore;
import com.weltedor.liulu.utils.SpUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    FrameLayout firstTabContainer;
    RadioButton mainHomeHomeRadioButton;
    RadioButton mainHomeClassRadioButton;
    RadioButton mainHomeCircleRadioButton;
    RadioButton mainHomeShopcarRadioButton;
    RadioButton mainHomeMyRadioButton;
    RadioGroup mainHomeBottomLayout;

    private FragmentTabManager switcher;

    /**
     * Checked in order by requestMissingPermissions; request code 100 links the request to
     * onRequestPermissionsResult.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.INTERNET,
    };

    /**
     * Rebuilt on each requestMissingPermissions call; only its size decides whether to ask.
     */
    List<String> deniedPermissions = new ArrayList<>();

    /**
     * Copies the bundled "demos" asset folder to "/3DMedia/DemoRes" and stores the result under "iscopydemores":
     * nothing is copied once that is true.
     */
    private void copyDemoRes() {
        if (SpUtils.getBoolean(this, "iscopydemores", false)) {
            return;
        }
        // A failed copy stores false, so the copy is tried again on the next call.
        boolean isSuccess = FileUtils.copyAssetDir(this, "demos", "/3DMedia/DemoRes");
        SpUtils.putBoolean(this, "iscopydemores", isSuccess);
        Log.d("copyRes", "copy :" + isSuccess);
    }

    private void requestMissingPermissions() {
        deniedPermissions.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (android.support.v4.content.ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }

        if (deniedPermissions.size() > 0) {
            // If even one permission is missing, the whole permissions array is requested, not
            // only the denied entries.
            ActivityCompat.requestPermissions(this, permissions, 100);
        }
    }

    @Override
    public int getLayoutId() {
        // Sets lightStatusBar as a side effect of supplying the layout id.
        lightStatusBar = true;
        return R.layout.activity_main;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Mapping by button: shopcar shows ClassifyFragment, class shows CachedViewFragment,
        // circle shows DebugTabFragment, my shows MyFragment and home shows HomeFragment.
        switch (checkedId) {
            case R.id.main_home_shopcar_radioButton:
                statusBarManager.a(false);
                statusBarManager.c(R.color.colorTransparent);
                statusBarManager.a(true, 0.2f);
                statusBarManager.a(R.color.black);
                statusBarManager.b(false);
                statusBarManager.b();
                switcher.switchTo(ClassifyFragment.class);
                break;
            case R.id.main_home_my_radioButton:
                // Without a token the tab does not switch. Checking the home button fires this
                // listener again with the home id, which shows HomeFragment.
                if (TextUtils.isEmpty(PrefsStore.getToken())) {
                    AppHelper.startActivity(this, LoginActivity.class);
                    //把视图显示为home
                    mainHomeHomeRadioButton.setChecked(true);
                    return;
                }
                statusBarManager.a(false);
                statusBarManager.c(R.color.colorTransparent);
                statusBarManager.a(true, 0.2f);
                statusBarManager.a(R.color.black);
                statusBarManager.b(false);
                statusBarManager.b();
                switcher.switchTo(MyFragment.class);
                break;
            case R.id.main_home_class_radioButton:
                statusBarManager.a(false);
                statusBarManager.c(R.color.colorTransparent);
                statusBarManager.a(true, 0.2f);
                statusBarManager.a(R.color.black);
                statusBarManager.b(false);
                statusBarManager.b();
                switcher.switchTo(CachedViewFragment.class);
                break;
            case R.id.main_home_circle_radioButton:
                statusBarManager.a(false);
                statusBarManager.c(R.color.colorTransparent);
                statusBarManager.a(true, 0.2f);
                statusBarManager.a(R.color.black);
                statusBarManager.b(false);
                statusBarManager.b();
                switcher.switchTo(DebugTabFragment.class);
                break;
            case R.id.main_home_home_radioButton:
                statusBarManager.a(false);
                statusBarManager.c(R.color.colorTransparent);
                statusBarManager.a(true, 0.2f);
                statusBarManager.a(R.color.black);
                statusBarManager.b(false);
                statusBarManager.b();
                switcher.switchTo(HomeFragment.class);
                break;
            default:
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 from requestMissingPermissions is handled.
        if (100 == requestCode) {
            // copyDemoRes runs once for each granted result before the first denial. For
            // example, [granted, granted, denied, granted] gives two calls.
            for (int i = 0; i < grantResults.length; i++) {
                if (PackageManager.PERMISSION_DENIED == grantResults[i]) {
                    break;
                } else {
                    copyDemoRes();
                }
            }
        }

    }

    @Override
    public void initData() {
        // The switcher is built here; onCheckedChanged, onAfterLayout and reloadCart all
        // dereference it.
        switcher = new FragmentTabManager(this);
        switcher.setCurrentIndex(R.id.first_tab_container);
        switcher.switchTo(HomeFragment.class);   //传入主界面
        AppHelper.doNothing();
    }

    @Override
    public void initView() {
        // copyDemoRes runs here and again from onRequestPermissionsResult. Its stored flag turns
        // later calls into early returns once a copy has succeeded.
        mainHomeBottomLayout.setOnCheckedChangeListener(this);
        //申请权限
        requestMissingPermissions();
        copyDemoRes();
    }

    @Override
    public void onAfterLayout() {
        // Every fragment the switcher's manager holds is visited and null slots are skipped. Only
        // HomeFragment and MyFragment receive onFragmentReady; if the manager is null, nothing is
        // notified.
        super.onAfterLayout();
        FragmentManager fragmentManager = switcher.getFragmentManager();
        if (fragmentManager == null) {
            return;
        }
        List<Fragment> fragments = fragmentManager.getFragments();
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) == null) {
                continue;
            }
            Fragment f = fragments.get(i);
            if (f instanceof HomeFragment) {
                HomeFragment shopCart = (HomeFragment) f;
                shopCart.onFragmentReady();
            } else if (f instanceof MyFragment) {
                MyFragment myFragment = (MyFragment) f;
                myFragment.onFragmentReady();
            }
        }

    }


    /**
     * Calls loadCart only when the switcher's current fragment is a ShopCarFragment; otherwise
     * does nothing.
     */
    public void reloadCart() {
        if (switcher.getCurrentFragment() != null) {
            if (switcher.getCurrentFragment() instanceof ShopCarFragment) {
                ShopCarFragment shopCarFragment = (ShopCarFragment) switcher.getCurrentFragment();
                shopCarFragment.loadCart();
            }
        }
    }


}
