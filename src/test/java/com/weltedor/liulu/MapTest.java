package com.weltedor.liulu;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import com.amap.api.maps.n.p;
import com.weltedor.liulu.activity.AttendanceViewMap;
import com.weltedor.liulu.activity.PoiSearchActivity;
import com.weltedor.liulu.activity.SearchGoodsListActivity0;
import com.weltedor.liulu.activity.ShopDetailActivity;
import com.weltedor.liulu.activity.personal.ShangJiaRuZhuActivity;
import com.weltedor.liulu.bean.LocationAddressInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.weltedor.liulu.GoodsTest.click;
import static com.weltedor.liulu.GoodsTest.count;
import static com.weltedor.liulu.GoodsTest.nextStarted;
import static com.weltedor.liulu.GoodsTest.row;
import static com.weltedor.liulu.GoodsTest.start;
import static com.weltedor.liulu.GoodsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J100-J103: place search, the shop's place for the merchant application, locating the user for
 * the goods list, navigation to a shop. Places and the user's fix (central Beijing) come from the
 * AMap stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        TestSupport.resetApp();
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    // J100: a keyword lists the matching places; the tapped one goes back under "bean", result 10
    @Test
    public void placeSearchReturnsThePickedPlace() {
        PoiSearchActivity search = start(PoiSearchActivity.class, new Intent());
        RecyclerView list = search.findViewById(R.id.rv);
        ((EditText) search.findViewById(R.id.searchkey)).setText("步行街");
        TestSupport.waitFor("places", () -> count(list) == 2);
        assertEquals("王府井步行街", rowText(list, 0, R.id.tv_address));
        assertEquals("上海市黄浦区南京东路", rowText(list, 1, R.id.tv_address_detail));

        row(list, 1).performClick();
        ShadowActivity shadow = shadowOf(search);
        assertEquals(10, shadow.getResultCode());
        LocationAddressInfo place = (LocationAddressInfo) shadow.getResultIntent().getSerializableExtra("bean");
        assertEquals("南京路步行街", place.getTitle());
        assertEquals("上海市黄浦区南京东路", place.getText());
        assertTrue(search.isFinishing());
    }

    // J101: from the merchant application, the map screen searches the located city; the picked
    // place comes back with result 10 and the application shows its address
    @Test
    public void shopPlaceIsPickedForTheApplication() {
        TestSupport.logIn("13800000021", "pass21");
        ShangJiaRuZhuActivity apply = start(ShangJiaRuZhuActivity.class, new Intent());
        click(apply, R.id.et_address);
        ShadowActivity.IntentForResult forResult = shadowOf(apply).getNextStartedActivityForResult();
        assertEquals(10, forResult.requestCode);
        AttendanceViewMap map = start(AttendanceViewMap.class, forResult.intent);
        RecyclerView list = map.findViewById(R.id.rv_map_poi);
        TestSupport.waitFor("located", () -> true);
        ((EditText) map.findViewById(R.id.et_map_search)).setText("站");
        TestSupport.waitFor("places", () -> count(list) == 1);
        assertEquals("北京西站", rowText(list, 0, R.id.tv_address));

        row(list, 0).performClick();
        Intent picked = shadowOf(map).getResultIntent();
        assertEquals(10, shadowOf(map).getResultCode());
        assertEquals("北京市", picked.getStringExtra("province"));
        assertEquals("北京市", picked.getStringExtra("city"));
        assertEquals("丰台区", picked.getStringExtra("district"));
        p latLng = picked.getParcelableExtra("latlng");
        assertEquals(39.894910, latLng.a, 1e-6);
        assertEquals(116.321592, latLng.b, 1e-6);

        shadowOf(apply).receiveResult(forResult.intent, 10, picked);
        assertEquals("北京市丰台区莲花池东路118号", text(apply, R.id.et_address));
    }

    // J102: the goods list asks for the location before it locates the user; refused, it points to
    // the app's settings (the granted case, a fix and the distance sort, is in GoodsTest)
    @Test
    public void goodsListAsksForTheLocation() {
        SearchGoodsListActivity0 goods = start(SearchGoodsListActivity0.class, new Intent());
        String[] asked = shadowOf(goods).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);
        int[] refused = new int[asked.length];
        java.util.Arrays.fill(refused, PackageManager.PERMISSION_DENIED);
        goods.onRequestPermissionsResult(3, asked, refused);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", nextStarted(goods).getAction());
    }

    // J103: with no map app installed, navigation asks to install one and opens its store page
    @Test
    public void navigationWithoutAMapAppOffersTheStore() throws Exception {
        ShopDetailActivity shop = start(ShopDetailActivity.class, new Intent().putExtra("id", 1));
        TestSupport.waitFor("shop", () -> shop.findViewById(R.id.stl_shop) != null
                && GoodsTest.withText(shop.findViewById(R.id.stl_shop), "店铺详情") != null);
        ShopTest.tab(shop, "店铺详情");
        TestSupport.waitFor("address", () -> shop.findViewById(R.id.tv_address) != null
                && text(shop, R.id.tv_address).equals("幸福路1号"));
        click(shop, R.id.tv_address);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        Intent market = nextStarted(shop);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.autonavi.minimap", market.getDataString());
    }

    // rules: an empty keyword is refused by the search and changes nothing
    @Test
    public void emptyKeywordListsNothingNew() {
        PoiSearchActivity search = start(PoiSearchActivity.class, new Intent());
        RecyclerView list = search.findViewById(R.id.rv);
        EditText key = search.findViewById(R.id.searchkey);
        key.setText("站");
        TestSupport.waitFor("places", () -> count(list) == 4);
        key.setText("");
        TestSupport.waitFor("answer", () -> true);
        assertEquals(4, count(list));
        assertNull(shadowOf(search).getResultIntent());
    }
}
