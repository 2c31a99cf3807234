package com.weltedor.liulu;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import backend.ShopRows;
import backend.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltedor.liulu.activity.order.AllOrderActivity;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.PrefsStore;
import java.util.List;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.weltedor.liulu.CartTest.click;
import static com.weltedor.liulu.CartTest.layout;
import static com.weltedor.liulu.CartTest.row;
import static com.weltedor.liulu.CartTest.started;
import static com.weltedor.liulu.CartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J44-J55 (orders, refunds, evaluation), user 13800000014. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    private Store store;
    private Store.User user;
    private int address;

    @Before
    public void setUp() throws Exception {
        store = TestSupport.backend().store();
        TestSupport.resetApp();
        user = store.findUser("13800000014");
        ShopRows.clear(store, "orders", user);
        ShopRows.clear(store, "addresses", user);
        ShopRows.wallet(store, user, 500, 0);
        address = ShopRows.addAddress(store, user, "吴订单", true);
        TestSupport.logIn("13800000014", "pass14");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CartTest.drain();
    }

    /**
     * An order of num goods (price 10, post 8) as settlement submits it (the stand-in's own endpoint,
     * with the logged-in token): payType 1 leaves it unpaid, 3 pays by wallet. Returns its id.
     */
    private int order(String name, int num, int payType) throws Exception {
        int goods = ShopRows.addGoods(store, name, 10.0, 20, 0, "[]");
        String json = "{addrId:'" + address + "',payType:'" + payType + "',paypass:'131314',shops:[{shopId:'2',postType:'1',deductionType:'0',"
                + "deduction:'0',userRemark:'',goods:[{goodsId:'" + goods + "',goodsNum:'" + num + "',goodsPropId:''}]}]}";
        String url = ApiUrls.current.getHost() + ApiUrls.current.getApiPath() + ApiUrls.INSTANCE.submitOrderUrl();
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url)
                .post(new FormBody.Builder().add("order", json).add("token", PrefsStore.getToken()).build()).build()).execute()) {
            assertEquals(0, new JsonParser().parse(response.body().string()).getAsJsonObject().get("code").getAsInt());
        }
        List<JsonObject> orders = orders();
        return orders.get(orders.size() - 1).get("orderId").getAsInt();
    }

    private List<JsonObject> orders() {
        return ShopRows.rows(store, "orders", user, o -> true);
    }

    private JsonObject order(int orderId) {
        return ShopRows.first(store, "orders", o -> o.get("orderId").getAsInt() == orderId);
    }

    private int status(int orderId) {
        return order(orderId).get("orderStatus").getAsInt();
    }

    /** The list of the orders screen's current tab. */
    private static RecyclerView shownList(AllOrderActivity screen) {
        ViewPager pager = screen.findViewById(R.id.vp_order);
        Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return tab.getView().findViewById(R.id.rv_wait);
    }

    private static String shopsShown(AllOrderActivity screen) {
        RecyclerView list = shownList(screen);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.append(i == 0 ? "" : ",").append(((TextView) row(list, i).findViewById(R.id.tv_goods_number)).getText());
        }
        return rows.toString();
    }

    @Test
    public void j44_ordersByStatusTabs() throws Exception {
        order("待付款商品", 1, 1);
        order("待发货商品", 2, 3);
        int shipped = order("待收货商品", 3, 3);
        ShopRows.updateOrder(store, shipped, "{orderStatus:30,sendTime:'2026-01-01 10:00:00',sendNo:'SF1',sendcoNo:'SF'}");
        AllOrderActivity screen = Robolectric.buildActivity(AllOrderActivity.class, new Intent().putExtra("type", 0)).setup().get();
        TestSupport.waitFor("all orders", () -> shownList(screen).getAdapter().getItemCount() == 3);
        assertEquals("X3,X2,X1", shopsShown(screen));
        String[] expected = {"X1", "X2", "X3", ""};
        for (int tab = 1; tab <= 4; tab++) {
            ((ViewPager) screen.findViewById(R.id.vp_order)).setCurrentItem(tab);
            layout(screen);
            String want = expected[tab - 1];
            TestSupport.waitFor("tab " + tab, () -> shopsShown(screen).equals(want));
        }
    }
}
