/*
 * Robolectric tests that drive the shop screens (a shop's goods and details tabs, following a
 * shop, category and search lists) and check them against the test backend's store. Each test
 * starts its activity through the helpers imported from GoodsTest, then polls with
 * TestSupport.waitFor until loaded data appears. openShop, tab and rowTexts are the local helpers,
 * and the search test combines typing a name with the four sort buttons.
 */
package com.weltedor.liulu;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ImageView;
import backend.Rows;
import backend.Store;
import com.weltedor.liulu.activity.CricleMoreActivity;
import com.weltedor.liulu.activity.SearchShopsListActivity;
import com.weltedor.liulu.activity.ShopDetailActivity;
import com.weltedor.liulu.activity.personal.SearchShopsListActivity0;
import com.weltedor.liulu.fragment.ShopListFragment;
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
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25-J27, J29-J31: a shop, following it, its info tab; shop lists. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * The backend's store. Tests read it after acting in the app to check the rows the app caused.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        // The store is fetched before resetApp runs, and this happens before each test.
        store = TestSupport.backend().store();
        TestSupport.resetApp();
    }

    /**
     * Starts a shop screen for this id and returns only once the name view is non-empty. This
     * means the shop's data has arrived, so callers can read its views at once.
     */
    private static ShopDetailActivity openShop(int shopId) {
        ShopDetailActivity shop = startWithId(ShopDetailActivity.class, shopId);
        TestSupport.waitFor("shop " + shopId, () -> !text(shop, R.id.tv_shop_name).isEmpty());
        return shop;
    }

    @Test
    public void shopShowsItsGoods() {
        ShopDetailActivity shop = openShop(2);
        assertEquals("小红数码", text(shop, R.id.tv_shop_name));
        // The goods fragment is the one shown in fl_shop before any tab is tapped.
        GoodsListFragment goods = (GoodsListFragment) TestSupport.shownFragment(shop, R.id.fl_shop);
        RecyclerView list = goods.getView().findViewById(R.id.recyclerview);
        // The list fills asynchronously, so the test polls until shop 2's two goods are shown.
        TestSupport.waitFor("shop goods", () -> count(list) == 2);
    }

    @Test
    public void eachShopScreenHasItsOwnGoodsAndDetailsTabs() {
        ShopDetailActivity first = openShop(1);
        tab(first, "全部商品");
        Fragment firstGoods = TestSupport.shownFragment(first, R.id.fl_shop);
        tab(first, "店铺详情");
        ShopDetailActivity second = openShop(2);
        tab(second, "全部商品");
        // The second screen's goods fragment is a separate instance from the first's.
        assertNotSame(firstGoods, TestSupport.shownFragment(second, R.id.fl_shop));
        // The first fragment still carries id 1 after the second shop opened, so it stays bound to
        // its own shop.
        assertEquals(1, firstGoods.getArguments().getInt("id"));
        tab(second, "店铺详情");
        // With both screens on the details tab, each shows its own fragment, and the first still
        // shows shop 1's address.
        assertNotSame(TestSupport.shownFragment(first, R.id.fl_shop), TestSupport.shownFragment(second, R.id.fl_shop));
        assertEquals("幸福路1号", text(first, R.id.tv_address));
    }

    @Test
    public void followAndUnfollowAShop() {
        TestSupport.logIn(PHONE, PASSWORD);
        ShopDetailActivity shop = openShop(1);
        assertEquals("关注", text(shop, R.id.tv_shop_collect));
        click(shop, R.id.tv_shop_collect);
        TestSupport.waitFor("followed", () -> text(shop, R.id.tv_shop_collect).equals("已关注"));
        // Following writes exactly one shopFollows row for shop 1 under this phone.
        assertEquals(1, Rows.of(store, "shopFollows", PHONE).stream().filter(r -> r.get("shopId").getAsInt() == 1).count());
        click(shop, R.id.tv_shop_collect);
        TestSupport.waitFor("unfollowed", () -> text(shop, R.id.tv_shop_collect).equals("关注"));
        // Unfollowing removes that row, and the list is empty only if PHONE had no other follows.
        assertTrue(Rows.of(store, "shopFollows", PHONE).isEmpty());
    }

    @Test
    public void shopInfoNavigatesCallsShowsItsQrCardAndPhotos() {
        // Installing this package and granting CALL_PHONE lets the address and phone taps start
        // their intents instead of stopping early.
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
        // The shop's coordinates go into the navigation intent's data.
        assertTrue(navigation.getDataString().contains("lat=39.90&lon=116.40"));

        click(shop, R.id.rl_phone);
        // The phone row opens a confirm dialog, and the call intent starts only after its submit
        // button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        Intent call = nextStarted(shop);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());

        click(shop, R.id.rl_dpmp);
        Dialog card = ShadowDialog.getLatestDialog();
        ImageView qr = card.findViewById(R.id.iv_qrcode);
        // The card's QR code is set as a bitmap drawable.
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);

        click(shop, R.id.rl_ckxc);
        // Robolectric does not launch started intents itself, so the photo screen is started from
        // the intent the shop screen issued.
        ShopPhotoActivity photos = start(ShopPhotoActivity.class, nextStarted(shop));
        RecyclerView grid = photos.findViewById(R.id.recyclerview);
        TestSupport.waitFor("photos", () -> count(grid) == 2);
    }

    /** Taps the shop screen's tab with this title. */
    static void tab(ShopDetailActivity shop, String title) {
        ((android.view.View) GoodsTest.withText(shop.findViewById(R.id.stl_shop), title).getParent()).performClick();
        // Runs the queued main-thread work so the tab's fragment switch is applied before the
        // caller reads shownFragment.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Used before onRequestPermissionsResult is called by hand, so the screen finds the
     * permissions really granted.
     */
    static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_SETTINGS);
    }

    /** The texts (textId) of the rows an AdapterView's adapter makes. */
    static String rowTexts(AdapterView<?> list, int textId) {
        StringBuilder texts = new StringBuilder();
        // getView is called with a null convertView, so each row is built fresh. An empty adapter
        // yields "", and rows "a" and "b" yield "a,b".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (i > 0) texts.append(',');
            texts.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText());
        }
        return texts.toString();
    }

    @Test
    public void nearbyShopsByCategory() {
        CricleMoreActivity more = start(CricleMoreActivity.class, new Intent());
        ListView menu = more.findViewById(R.id.lv_menu);
        GridView shops = more.findViewById(R.id.lv_home);
        TestSupport.waitFor("categories", () -> rowTexts(menu, R.id.item_name).equals("美食,数码"));
        TestSupport.waitFor("first category", () -> rowTexts(shops, R.id.item_home_name).equals("小明的面馆"));
        // Position 1 is the second category, which swaps the grid's shops.
        menu.performItemClick(null, 1, 1);
        TestSupport.waitFor("second category", () -> rowTexts(shops, R.id.item_home_name).equals("小红数码,大牌眼镜旗舰店"));
        // Position 1 of the second category is its second shop, the one whose id the intent must
        // carry as 3.
        shops.performItemClick(null, 1, 1);
        Intent shop = nextStarted(more);
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals(3, shop.getIntExtra("id", -1));
    }

    /** From the nearby screen's search; and the variant with four sort buttons, by its own intent. */
    @Test
    public void searchShopsByNameInFourSorts() {
        CricleMoreActivity more = start(CricleMoreActivity.class, new Intent());
        click(more, R.id.iv_sousuo);
        SearchShopsListActivity search = start(SearchShopsListActivity.class, nextStarted(more));
        // The first pager page is reached through the pager's adapter.
        ShopListFragment first = (ShopListFragment) ((FragmentStatePagerAdapter) ((ViewPager) search.findViewById(R.id.viewPager)).getAdapter()).getItem(0);
        RecyclerView found = first.getView().findViewById(R.id.recyclerview);
        // Before any text is entered, all three shops are listed.
        TestSupport.waitFor("all shops", () -> GoodsTest.count(found) == 3);
        ((EditText) search.findViewById(R.id.et_title_sousuo)).setText("小");
        // Typing alone triggers the search, which keeps the two names containing the text.
        TestSupport.waitFor("by name", () -> GoodsTest.names(found, R.id.tv_shop_name).equals("小红数码,小明的面馆"));

        // This variant is started directly with an empty intent rather than from the nearby
        // screen.
        SearchShopsListActivity0 sorted = start(SearchShopsListActivity0.class, new Intent());
        RecyclerView list = sorted.findViewById(R.id.listViewRV);
        // This is the default (composite) order before location or a sort is chosen.
        TestSupport.waitFor("composite", () -> GoodsTest.names(list, R.id.tv_shop_name).equals("小红数码,大牌眼镜旗舰店,小明的面馆"));
        // the person allows location when the screen asks; the fix reloads the list with distances
        grantLocation();
        // Request code 3 with result 0, the granted value, stands for the person allowing
        // location.
        sorted.onRequestPermissionsResult(3, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});
        // Once located, the right-hand column shows distances in km.
        TestSupport.waitFor("located", () -> GoodsTest.names(list, R.id.tv_right).endsWith("km"));
        click(sorted, R.id.radio_2);
        // Each radio button reorders the same list: here by sales, then rating, then distance.
        TestSupport.waitFor("sales", () -> GoodsTest.names(list, R.id.tv_shop_name).equals("大牌眼镜旗舰店,小红数码,小明的面馆"));
        click(sorted, R.id.radio_3);
        TestSupport.waitFor("rating", () -> GoodsTest.names(list, R.id.tv_shop_name).equals("小红数码,小明的面馆,大牌眼镜旗舰店"));
        click(sorted, R.id.radio_4);
        TestSupport.waitFor("distance", () -> GoodsTest.names(list, R.id.tv_shop_name).equals("小明的面馆,小红数码,大牌眼镜旗舰店"));
        ((EditText) sorted.findViewById(R.id.et_title_sousuo)).setText("数码");
        // A name typed while sorted by distance still filters the list, down to the one matching
        // shop.
        TestSupport.waitFor("by name", () -> GoodsTest.names(list, R.id.tv_shop_name).equals("小红数码"));
    }
}
