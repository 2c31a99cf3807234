package com.weltedor.liulu;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import backend.Rows;
import backend.Store;
import com.weltedor.liulu.activity.ShopDetailActivity;
import com.weltedor.liulu.activity.ShopPhotoActivity;
import com.weltedor.liulu.fragment.GoodsListFragment;
import com.weltedor.liulu.fragment.business_area.ShopDetailsFragment;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.weltedor.liulu.GoodsTest.PASSWORD;
import static com.weltedor.liulu.GoodsTest.PHONE;
import static com.weltedor.liulu.GoodsTest.click;
import static com.weltedor.liulu.GoodsTest.count;
import static com.weltedor.liulu.GoodsTest.nextStarted;
import static com.weltedor.liulu.GoodsTest.start;
import static com.weltedor.liulu.GoodsTest.startWithId;
import static com.weltedor.liulu.GoodsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25-J27, J29-J31: a shop, following it, its info tab; shop lists. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    private Store store;

    @Before
    public void setUp() throws Exception {
        store = TestSupport.backend().store();
        TestSupport.resetApp();
    }

    private static ShopDetailActivity openShop(int shopId) {
        ShopDetailActivity shop = startWithId(ShopDetailActivity.class, shopId);
        TestSupport.waitFor("shop " + shopId, () -> !text(shop, R.id.tv_shop_name).isEmpty());
        return shop;
    }

    @Test
    public void shopShowsItsGoods() {
        ShopDetailActivity shop = openShop(2);
        assertEquals("小红数码", text(shop, R.id.tv_shop_name));
        GoodsListFragment goods = (GoodsListFragment) TestSupport.shownFragment(shop, R.id.fl_shop);
        RecyclerView list = goods.getView().findViewById(R.id.recyclerview);
        TestSupport.waitFor("shop goods", () -> count(list) == 2);
    }

    @Test
    public void followAndUnfollowAShop() {
        TestSupport.logIn(PHONE, PASSWORD);
        ShopDetailActivity shop = openShop(1);
        assertEquals("关注", text(shop, R.id.tv_shop_collect));
        click(shop, R.id.tv_shop_collect);
        TestSupport.waitFor("followed", () -> text(shop, R.id.tv_shop_collect).equals("已关注"));
        assertEquals(1, Rows.of(store, "shopFollows", PHONE).stream().filter(r -> r.get("shopId").getAsInt() == 1).count());
        click(shop, R.id.tv_shop_collect);
        TestSupport.waitFor("unfollowed", () -> text(shop, R.id.tv_shop_collect).equals("关注"));
        assertTrue(Rows.of(store, "shopFollows", PHONE).isEmpty());
    }

    @Test
    public void shopInfoNavigatesCallsShowsItsQrCardAndPhotos() {
        PackageInfo map = new PackageInfo();
        map.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(map);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ShopDetailActivity shop = openShop(1);
        tab(shop, "店铺详情");
        ShopDetailsFragment info = (ShopDetailsFragment) TestSupport.shownFragment(shop, R.id.fl_shop);
        assertEquals("幸福路1号", text(shop, R.id.tv_address));
        click(shop, R.id.tv_address);
        Intent navigation = nextStarted(shop);
        assertEquals("com.autonavi.minimap", navigation.getPackage());
        assertTrue(navigation.getDataString().contains("lat=39.90&lon=116.40"));

        click(shop, R.id.rl_phone);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        Intent call = nextStarted(shop);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());

        click(shop, R.id.rl_dpmp);
        Dialog card = ShadowDialog.getLatestDialog();
        ImageView qr = card.findViewById(R.id.iv_qrcode);
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);

        click(shop, R.id.rl_ckxc);
        ShopPhotoActivity photos = start(ShopPhotoActivity.class, nextStarted(shop));
        RecyclerView grid = photos.findViewById(R.id.recyclerview);
        TestSupport.waitFor("photos", () -> count(grid) == 2);
    }

    /** Taps the shop screen's tab with this title. */
    static void tab(ShopDetailActivity shop, String title) {
        ((android.view.View) GoodsTest.withText(shop.findViewById(R.id.stl_shop), title).getParent()).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
