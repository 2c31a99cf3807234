package com.weltedor.liulu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.ShopRows;
import backend.Store;
import com.google.gson.JsonObject;
import com.weltedor.liulu.activity.SettleActivity;
import com.weltedor.liulu.activity.ShoppingCartActivity;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J39-J43 (cart, settlement, payment) and J69 (delivery addresses), user 13800000013. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    private Store store;
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        store = TestSupport.backend().store();
        TestSupport.resetApp();
        user = store.findUser("13800000013");
        ShopRows.clear(store, "cart", user);
        TestSupport.logIn("13800000013", "pass13");
    }

    /** Lays the window out, as a screen would be drawn, so lists bind their rows. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 2; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row view of the list at position (after layout). */
    static View row(RecyclerView list, int position) {
        layout((Activity) list.getContext());
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void j40_manageCartByShopAndSettleSelection() {
        int a = ShopRows.addGoods(store, "购物车商品甲", 10.0, 10, 0, "[]");
        int b = ShopRows.addGoods(store, "购物车商品乙", 5.5, 10, 0, "[]");
        int rowA = ShopRows.addCartRow(store, user, a, "", 2);
        ShopRows.addCartRow(store, user, b, "", 1);
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        RecyclerView shops = cart.findViewById(R.id.rv_cart);
        TestSupport.waitFor("cart", () -> shops.getAdapter().getItemCount() == 1);
        layout(cart);
        click(cart.findViewById(R.id.ivSelectAll));
        assertEquals("¥25.5", text(cart, R.id.tvCountMoney));
        assertEquals("结算(2)", text(cart, R.id.btnSettle));

        RecyclerView goods = row(shops, 0).findViewById(R.id.rv_goods);
        click(row(goods, 0).findViewById(R.id.btnIncrease));
        TestSupport.waitFor("quantity", () -> text(cart, R.id.tvCountMoney).equals("¥35.5"));
        assertEquals(3, ShopRows.first(store, "cart", r -> r.get("shopCarId").getAsInt() == rowA).get("goodsNum").getAsInt());

        // untick the second goods, delete it in manage mode
        layout(cart);
        goods = row(shops, 0).findViewById(R.id.rv_goods);
        click(row(goods, 1).findViewById(R.id.iv_select));
        click(cart.findViewById(R.id.tv_manage));
        click(row(goods, 0).findViewById(R.id.iv_select));
        click(row(goods, 1).findViewById(R.id.iv_select));
        click(cart.findViewById(R.id.btnSettle));
        TestSupport.waitFor("delete", () -> ShopRows.rows(store, "cart", user, r -> true).size() == 1);
        assertEquals(a, ShopRows.rows(store, "cart", user, r -> true).get(0).get("goodsId").getAsInt());

        // back to settling: select all, settle
        click(cart.findViewById(R.id.tv_manage));
        TestSupport.waitFor("reload", () -> { layout(cart); return shops.getAdapter().getItemCount() == 1; });
        click(cart.findViewById(R.id.ivSelectAll));
        click(cart.findViewById(R.id.btnSettle));
        TestSupport.waitFor("settle", () -> shadowOf(cart).peekNextStartedActivity() != null);
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(SettleActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("jsonStr").contains("\"totalFee\":30.0"));
    }
}
