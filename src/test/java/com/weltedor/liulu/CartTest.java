/*
 * Drives the cart, settle and pay screens, the address list and the goods-detail popup under
 * Robolectric as user 13800000013 against the shared backend Store. setUp empties that user's cart
 * and addresses, sets the wallet to 500 balance and 20 coins, lets taps through again, logs in and
 * clears the queue of started screens. Tests seed goods and rows through ShopRows, drive the
 * screens with the static helpers and read back deep copies of Store rows to check totals,
 * statuses, stock and wallet. Expected totals include the 8.0 post fee ShopRows.addGoods gives
 * every goods.
 */
package com.weltedor.liulu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import backend.ShopRows;
import backend.Store;
import com.google.gson.JsonObject;
import com.weltedor.liulu.activity.GoodsDetailActivity;
import com.weltedor.liulu.activity.HaggleDetailActivity;
import com.weltedor.liulu.activity.SettleActivity;
import com.weltedor.liulu.activity.order.AllOrderActivity;
import com.weltedor.liulu.activity.personal.OtherSettleActivity;
import com.weltedor.liulu.activity.personal.set.AddressListActivity;
import com.weltedor.liulu.activity.personal.set.EditAddressActivity;
import com.weltedor.liulu.activity.ShoppingCartActivity;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J39-J43 (cart, settlement, payment) and J69 (delivery addresses), user 13800000013. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    private Store store;
    /**
     * The Store's own User object, so wallet changes the backend makes show up directly in balance
     * and coins.
     */
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        store = TestSupport.backend().store();
        TestSupport.resetApp();
        user = store.findUser("13800000013");
        // Cart and addresses start empty so totals and the default address come only from what
        // each test adds.
        ShopRows.clear(store, "cart", user);
        ShopRows.clear(store, "addresses", user);
        // The figures the wallet asserts subtract from: in j42 the balance goes 500 − 28 = 472 and
        // the coins 20 − 20 = 0.
        ShopRows.wallet(store, user, 500, 20);
        // ButterKnife lets taps through again only once the looper of the test that tapped last ran
        java.lang.reflect.Field taps = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        taps.setAccessible(true);
        // The field is static, hence null as the target; true lets the next tap through.
        taps.set(null, true);
        // Logs in after the reset, so the screens send this user's token.
        TestSupport.logIn("13800000013", "pass13");
        // granted earlier, as Alipay's SDK asks before its first payment
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Drops screens started during login so started() only sees the ones the test itself
        // causes.
        drain();
    }

    /** Lays the window out, as a screen would be drawn, so lists bind their rows. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Two passes at 1080 by 1920, each followed by an idle, so rows bound during the first
        // pass are measured and placed by the second.
        for (int i = 0; i < 2; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void click(View view) {
        view.performClick();
        // Running the main looper after the tap lets posted work finish before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Forgets the screens started so far (Robolectric keeps one queue for the whole app). */
    static void drain() {
        // Pops and drops queued intents until the queue is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** Waits for the app to start the screen, passing over any other it started. */
    static Intent started(Class<?> cls) {
        // A one-element array because a lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        TestSupport.waitFor(cls.getSimpleName(), () -> {
            // Each poll empties the whole queue and keeps the last intent for cls; intents for
            // other screens are dropped along the way.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** True once the request the screen waits for has its answer (its loading dialog is gone). */
    static boolean answered() {
        try {
            java.lang.reflect.Field field = com.weltedor.liulu.utils.NetHelper.class.getDeclaredField("loadingDialog");
            field.setAccessible(true);
            // NetHelper's loadingDialog is static; null means no dialog was ever shown, hidden
            // means the last request was answered.
            android.app.Dialog loading = (android.app.Dialog) field.get(null);
            return loading == null || !loading.isShowing();
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field fails the test instead of reading as answered.
            throw new AssertionError(e);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row view of the list at position, once a layout has bound it. */
    static View row(RecyclerView list, int position) {
        View[] found = new View[1];
        TestSupport.waitFor("row " + position, () -> {
            // Each poll lays the whole screen out again; the list's context must be the Activity
            // that holds it.
            layout((Activity) list.getContext());
            // findViewByPosition stays null until a layout has bound that position.
            return (found[0] = list.getLayoutManager().findViewByPosition(position)) != null;
        });
        return found[0];
    }

    /** The last answer reaches the screens before the next test: it would close the next test's loading dialog, cancelling its request. */
    @After
    public void tearDown() {
        TestSupport.waitFor("the last answer", CartTest::answered);
    }

    @Test
    public void j40_manageCartByShopAndSettleSelection() {
        // Two goods at 10.0 and 5.5 with 2 and 1 in the cart: selecting all should total 2 × 10.0
        // + 5.5 = 25.5.
        int a = ShopRows.addGoods(store, "购物车商品甲", 10.0, 10, 0, "[]");
        int b = ShopRows.addGoods(store, "购物车商品乙", 5.5, 10, 0, "[]");
        int rowA = ShopRows.addCartRow(store, user, a, "", 2);
        ShopRows.addCartRow(store, user, b, "", 1);
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        RecyclerView shops = cart.findViewById(R.id.rv_cart);
        // One shop row, since every goods from addGoods belongs to shop 2.
        TestSupport.waitFor("cart", () -> shops.getAdapter().getItemCount() == 1);
        layout(cart);
        click(cart.findViewById(R.id.ivSelectAll));
        // Cart totals carry no post fee.
        assertEquals("¥25.5", text(cart, R.id.tvCountMoney));
        assertEquals("结算(2)", text(cart, R.id.btnSettle));

        RecyclerView goods = row(shops, 0).findViewById(R.id.rv_goods);
        click(row(goods, 0).findViewById(R.id.btnIncrease));
        // One more of goods a: 3 × 10.0 + 5.5 = 35.5, and the stored row's goodsNum becomes 3.
        TestSupport.waitFor("quantity", () -> text(cart, R.id.tvCountMoney).equals("¥35.5"));
        assertEquals(3, ShopRows.first(store, "cart", r -> r.get("shopCarId").getAsInt() == rowA).get("goodsNum").getAsInt());

        // untick the second goods, delete it in manage mode
        layout(cart);
        // Rows are looked up again after the new layout, as the earlier views may have been
        // rebound.
        goods = row(shops, 0).findViewById(R.id.rv_goods);
        click(row(goods, 1).findViewById(R.id.iv_select));
        click(cart.findViewById(R.id.tv_manage));
        click(row(goods, 0).findViewById(R.id.iv_select));
        click(row(goods, 1).findViewById(R.id.iv_select));
        // In manage mode the settle button deletes the selection from the backend cart.
        click(cart.findViewById(R.id.btnSettle));
        TestSupport.waitFor("delete", () -> ShopRows.rows(store, "cart", user, r -> true).size() == 1);
        // Only goods a is left in the cart.
        assertEquals(a, ShopRows.rows(store, "cart", user, r -> true).get(0).get("goodsId").getAsInt());

        // back to settling: tick the goods left, settle
        click(cart.findViewById(R.id.tv_manage));
        // Leaving manage mode reloads the cart; the wait holds until the inner list has just the
        // one goods.
        TestSupport.waitFor("reload", () -> ((RecyclerView) row(shops, 0).findViewById(R.id.rv_goods)).getAdapter().getItemCount() == 1);
        click(row((RecyclerView) row(shops, 0).findViewById(R.id.rv_goods), 0).findViewById(R.id.iv_select));
        // The tick on the goods left selects one goods.
        assertEquals("结算(1)", text(cart, R.id.btnSettle));
        click(cart.findViewById(R.id.btnSettle));
        Intent next = started(SettleActivity.class);
        assertEquals(SettleActivity.class.getName(), next.getComponent().getClassName());
        // The order goes to the settle screen as a JSON extra: 3 × 10.0 = 30.0 for goods a, with
        // no post fee yet.
        assertTrue(next.getStringExtra("jsonStr").contains("\"totalFee\":30.0"));
    }

    /** Settles the whole cart from the cart screen and opens the settle screen with its intent. */
    static SettleActivity settleWholeCart() {
        // Drains first so started() below picks up this settle intent, not an older one.
        drain();
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        RecyclerView shops = cart.findViewById(R.id.rv_cart);
        TestSupport.waitFor("cart", () -> shops.getAdapter().getItemCount() > 0);
        layout(cart);
        click(cart.findViewById(R.id.ivSelectAll));
        click(cart.findViewById(R.id.btnSettle));
        // The settle screen is built from the intent the cart screen started, then laid out so its
        // goods rows exist.
        SettleActivity settle = Robolectric.buildActivity(SettleActivity.class, started(SettleActivity.class)).setup().get();
        layout(settle);
        return settle;
    }

    /** Types the pay password into the dialog the screen shows and confirms. */
    static android.app.Dialog payPassword(String password) {
        // Uses whatever dialog was shown last, so call it right after the tap that opens the
        // password dialog.
        return payPassword(ShadowDialog.getLatestDialog(), password);
    }

    static android.app.Dialog payPassword(android.app.Dialog dialog, String password) {
        ((EditText) dialog.findViewById(R.id.et_psd)).setText(password);
        // The same dialog is returned so a test can type again into it after a refusal.
        click(dialog.findViewById(R.id.dialog_submit));
        return dialog;
    }

    private List<JsonObject> orders() {
        // All of this user's orders in Store order; tests index the new ones from the count taken
        // beforehand.
        return ShopRows.rows(store, "orders", user, o -> true);
    }

    @Test
    public void j42_settleWithAddressCoinsRemarkAndPayByWallet() {
        // 2 × 20.0 + 8.0 post fee = 48.0 shown before any deduction.
        int goods = ShopRows.addGoods(store, "结算商品", 20.0, 10, 0, "[]");
        ShopRows.addCartRow(store, user, goods, "", 2);
        ShopRows.addAddress(store, user, "王收货", true);
        int before = orders().size();
        SettleActivity settle = settleWholeCart();
        TestSupport.waitFor("default address", () -> text(settle, R.id.tv_name).equals("王收货"));
        View shop = ((ViewGroup) settle.findViewById(R.id.rv_goods)).getChildAt(0);
        assertEquals("48.0", text(settle, R.id.tv_money));
        // Ticking coins deducts all 20 of them: 48.0 − 20.0 = 28.0.
        click(shop.findViewById(R.id.cb_integral));
        ((EditText) shop.findViewById(R.id.et_remark)).setText("请尽快发货");
        assertEquals("28.0", text(settle, R.id.tv_money));
        // requestLayout marks the list dirty so the layout that follows binds the row again.
        settle.findViewById(R.id.rv_goods).requestLayout();
        layout(settle); // the row is bound again and keeps the coins ticked
        View rebound = ((ViewGroup) settle.findViewById(R.id.rv_goods)).getChildAt(0);
        assertTrue(((CheckBox) rebound.findViewById(R.id.cb_integral)).isChecked());
        assertEquals("28.0", text(settle, R.id.tv_money));
        click(settle.findViewById(R.id.rb_wallet));
        click(settle.findViewById(R.id.tv_submit));
        // The right pay password; the wallet pays the 28.0.
        payPassword("131313");
        TestSupport.waitFor("order", () -> orders().size() == before + 1);
        // The new order sits at index before, after the orders that already existed.
        JsonObject order = orders().get(before);
        // Across these tests 20 follows a finished payment and 10 marks an order left unpaid.
        assertEquals(20, order.get("orderStatus").getAsInt());
        assertEquals(28.0, order.get("orderFee").getAsDouble(), 0.001);
        assertEquals(20.0, order.get("deductFee").getAsDouble(), 0.001);
        assertEquals("请尽快发货", order.get("userRemark").getAsString());
        assertEquals("王收货", order.get("receiverName").getAsString());
        // 500 − 28 = 472 on the balance; coins go from 20 to 0, matching deductFee 20.0.
        assertEquals(472.0, user.balance, 0.001);
        assertEquals(0.0, user.coins, 0.001);
        // Settled rows are removed from the cart.
        assertTrue(ShopRows.rows(store, "cart", user, r -> true).isEmpty());
        // Paying ends by starting the orders screen.
        started(AllOrderActivity.class);
    }

    /** Starts the screen the activity started last, with its intent. */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = started(cls);
        // Built from the queued intent and laid out so its lists bind their rows.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        layout(activity);
        return activity;
    }

    private static void fill(EditAddressActivity edit, String receiver, String phone, boolean isDefault) {
        ((EditText) edit.findViewById(R.id.et_receiver)).setText(receiver);
        ((EditText) edit.findViewById(R.id.et_telephone)).setText(phone);
        ((EditText) edit.findViewById(R.id.et_region)).setText("上海市浦东新区");
        ((EditText) edit.findViewById(R.id.et_address_street)).setText("世纪大道8号");
        ((CheckBox) edit.findViewById(R.id.cb_default)).setChecked(isDefault);
        // The screen finishing marks the save as answered, so the address is in the Store when
        // fill returns.
        click(edit.findViewById(R.id.btn_save));
        TestSupport.waitFor("saved", edit::isFinishing);
    }

    private JsonObject address(String receiver) {
        // Found by receiver among this user's addresses; null when there is none.
        List<JsonObject> rows = ShopRows.rows(store, "addresses", user, a -> a.get("receiver").getAsString().equals(receiver));
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Test
    public void j69_manageAddressesAndPickOneForTheOrder() {
        int goods = ShopRows.addGoods(store, "地址商品", 9.0, 10, 0, "[]");
        ShopRows.addCartRow(store, user, goods, "", 1);
        SettleActivity settle = settleWholeCart();
        // Opening the address list from settle lets the picked address come back later as its
        // result.
        click(settle.findViewById(R.id.rl_address));
        ActivityController<AddressListActivity> listScreen = Robolectric.buildActivity(AddressListActivity.class,
                started(AddressListActivity.class)).setup();
        AddressListActivity list = listScreen.get();
        RecyclerView rows = list.findViewById(R.id.rv_address_list);

        click(list.findViewById(R.id.btn_add));
        fill(next(list, EditAddressActivity.class), "李家", "13911112222", false);
        click(list.findViewById(R.id.btn_add));
        fill(next(list, EditAddressActivity.class), "张公司", "13933334444", true);
        // Saving the second address as default has turned the first one's blDefault to 0.
        assertEquals(0, address("李家").get("blDefault").getAsInt());
        assertEquals(1, address("张公司").get("blDefault").getAsInt());

        // edit the first: it becomes the default
        listScreen.pause().resume();
        // The list must show both saved addresses before an edit is tapped.
        TestSupport.waitFor("list", () -> rows.getAdapter().getItemCount() == 2);
        // Position 1 holds the first saved address, as the receiver assert below checks.
        click(row(rows, 1).findViewById(R.id.tv_edit));
        EditAddressActivity edit = next(list, EditAddressActivity.class);
        assertEquals("李家", text(edit, R.id.et_receiver));
        fill(edit, "李家新", "13911112222", true);
        // Saving the edit as default moves the default from the other address to this one.
        assertEquals(1, address("李家新").get("blDefault").getAsInt());
        assertEquals(0, address("张公司").get("blDefault").getAsInt());

        // delete the other
        listScreen.pause().resume();
        // Waits until the edited default is listed first, so position 1 is the other address, the
        // one to delete.
        TestSupport.waitFor("list", () -> rows.getAdapter().getItemCount() == 2 && row(rows, 0) != null
                && ((TextView) row(rows, 0).findViewById(R.id.tv_name)).getText().toString().equals("李家新"));
        click(row(rows, 1).findViewById(R.id.tv_edit));
        edit = next(list, EditAddressActivity.class);
        // Deleting from the edit screen removes the row from the Store.
        click(edit.findViewById(R.id.btn_delete));
        TestSupport.waitFor("deleted", () -> address("张公司") == null);

        // pick the one left for the order
        listScreen.pause().resume();
        TestSupport.waitFor("list", () -> rows.getAdapter().getItemCount() == 1);
        // Tapping a row picks it: the list screen sets a result and finishes.
        click(row(rows, 0));
        assertTrue(list.isFinishing());
        // The list's result code and intent are delivered to settle as the result of its request.
        shadowOf(settle).receiveResult(new Intent(settle, AddressListActivity.class), shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("李家新", text(settle, R.id.tv_name));
        // The address line joins region and street with nothing between them.
        assertEquals("上海市浦东新区世纪大道8号", text(settle, R.id.tv_address));
    }

    /**
     * Two spec groups of two values each; only id 904 adds 5.0 to the price.
     */
    static final String SPECS = "[{propName:'颜色',prop:[{goodsPropId:901,goodsPropVal:'红色',addFee:0.0},{goodsPropId:902,goodsPropVal:'蓝色',addFee:0.0}]},"
            + "{propName:'尺寸',prop:[{goodsPropId:903,goodsPropVal:'小号',addFee:0.0},{goodsPropId:904,goodsPropVal:'大号',addFee:5.0}]}]";

    /** Opens goods detail as the app does (extra "id"), taps the button, picks the specs and quantity in the popup and confirms. */
    static GoodsDetailActivity chooseInPopup(int goodsId, int button, int count, String... specs) {
        drain();
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("id", goodsId)).setup().get();
        // The goods detail counts as loaded once its content text is non-empty.
        TestSupport.waitFor("goods", () -> !text(detail, R.id.tv_content).isEmpty());
        click(detail.findViewById(button));
        // The popup's view is measured and laid out by hand so its spec and quantity buttons can
        // be found and clicked.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        sheet.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        sheet.layout(0, 0, 1080, 1920);
        // Specs are picked by their visible text, in the order given.
        for (String spec : specs) click(GoodsTest.withText(sheet, spec));
        // Quantity starts at 1, so count − 1 taps on add: count 2 taps once.
        for (int i = 1; i < count; i++) click(sheet.findViewById(R.id.btn_add));
        click(sheet.findViewById(R.id.pw_cart_btn));
        // Waits for the add or buy request to be answered before the caller looks at the Store.
        TestSupport.waitFor("answer", CartTest::answered);
        return detail;
    }

    @Test
    public void j39_addGoodsWithSpecsToTheCart() {
        int goods = ShopRows.addGoods(store, "加购商品", 30.0, 10, 0, SPECS);
        chooseInPopup(goods, R.id.tv_jiaru_gouwuche, 2, "蓝色", "大号");
        TestSupport.waitFor("cart row", () -> ShopRows.rows(store, "cart", user, r -> true).size() == 1);
        JsonObject row = ShopRows.rows(store, "cart", user, r -> true).get(0);
        assertEquals(goods, row.get("goodsId").getAsInt());
        // The chosen spec ids joined by a comma in pick order: 902 then 904.
        assertEquals("902,904", row.get("goodsPropId").getAsString());
        assertEquals(2, row.get("goodsNum").getAsInt());
    }

    @Test
    public void j41_buyNowSettlesOneGoodsAndAlipayLeavesTheOrderUnpaid() {
        int goods = ShopRows.addGoods(store, "立即购买商品", 30.0, 10, 0, SPECS);
        ShopRows.addAddress(store, user, "赵买家", true);
        int before = orders().size();
        GoodsDetailActivity detail = chooseInPopup(goods, R.id.tv_lijigoumai, 3, "红色", "大号");
        SettleActivity settle = next(detail, SettleActivity.class);
        TestSupport.waitFor("default address", () -> text(settle, R.id.tv_name).equals("赵买家"));
        // 3 × (30.0 + 5.0 for id 904) + 8.0 post fee = 113.0.
        assertEquals("113.0", text(settle, R.id.tv_money));
        // Alipay is the preselected payment.
        assertTrue(((android.widget.RadioButton) settle.findViewById(R.id.rb_ali)).isChecked());
        int toasts = ShadowToast.shownToastCount();
        click(settle.findViewById(R.id.tv_submit));
        TestSupport.waitFor("order", () -> orders().size() == before + 1);
        JsonObject order = orders().get(before);
        assertEquals(10, order.get("orderStatus").getAsInt());
        assertEquals(113.0, order.get("orderFee").getAsDouble(), 0.001);
        assertEquals("红色 大号", order.getAsJsonArray("goodslist").get(0).getAsJsonObject().get("goodsSpec").getAsString());
        // Stock 10 − 3 = 7 is taken when the order is made, though it is unpaid; the balance stays
        // at 500.
        assertEquals(7, ShopRows.goods(store, goods).get("repertoryNum").getAsInt());
        assertEquals(500.0, user.balance, 0.001);
        // Alipay's stand-in answers "cancelled": the screen says so, the order stays unpaid and the screen stays
        TestSupport.waitFor("not paid notice", () -> ShadowToast.shownToastCount() > toasts);
        // Still 10 after the notice, and the settle screen started nothing.
        assertEquals(10, orders().get(before).get("orderStatus").getAsInt());
        assertTrue(shadowOf(settle).peekNextStartedActivity() == null);
    }

    @Test
    public void j43_settleAFlashSaleGoodsAndPayByWallet() {
        // Stock 5 with a per-person limit of 1, turned into goodsType 3 on the next line.
        int goods = ShopRows.addGoods(store, "限时抢商品", 49.0, 5, 1, "[]");
        ShopRows.updateGoods(store, goods, "{goodsType:3}");
        ShopRows.addAddress(store, user, "钱抢购", true);
        int before = orders().size();
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("id", goods).putExtra("type", 51)).setup().get();
        TestSupport.waitFor("goods", () -> !text(detail, R.id.tv_content).isEmpty());
        click(detail.findViewById(R.id.tv_lijigoumai));
        // The popup is confirmed at the default quantity with no specs.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pw_cart_btn));
        OtherSettleActivity settle = next(detail, OtherSettleActivity.class);
        TestSupport.waitFor("default address", () -> text(settle, R.id.tv_name).equals("钱抢购"));
        // 49.0 + 8.0 post fee = 57.0; the wallet then goes 500 − 57 = 443.
        assertEquals("57.0", text(settle, R.id.tv_money));
        ((EditText) settle.findViewById(R.id.et_remark)).setText("抢到了");
        click(settle.findViewById(R.id.rb_wallet));
        click(settle.findViewById(R.id.tv_submit));
        payPassword("131313");
        TestSupport.waitFor("order", () -> orders().size() == before + 1);
        JsonObject order = orders().get(before);
        assertEquals(20, order.get("orderStatus").getAsInt());
        assertEquals(57.0, order.get("orderFee").getAsDouble(), 0.001);
        assertEquals("抢到了", order.get("userRemark").getAsString());
        assertEquals(443.0, user.balance, 0.001);
        Intent orders = started(AllOrderActivity.class);
        assertEquals(2, orders.getIntExtra("type", -1));
    }

    @Test
    public void cartRulesSpecsMustBeChosenSameSpecAddsUpNothingSelectedSettlesNothing() {
        int goods = ShopRows.addGoods(store, "规则商品", 12.0, 10, 0, SPECS);
        // Only one of the two spec groups is chosen: the popup stays open and nothing is added.
        GoodsDetailActivity detail = chooseInPopup(goods, R.id.tv_jiaru_gouwuche, 1, "红色");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        chooseInPopup(goods, R.id.tv_jiaru_gouwuche, 2, "红色", "小号");
        TestSupport.waitFor("first add", () -> ShopRows.rows(store, "cart", user, r -> true).size() == 1);
        // Same specs again: 2 + 3 adds up to 5 on the one row rather than a second row.
        chooseInPopup(goods, R.id.tv_jiaru_gouwuche, 3, "红色", "小号");
        TestSupport.waitFor("added up", () -> ShopRows.rows(store, "cart", user, r -> true).get(0).get("goodsNum").getAsInt() == 5);
        // A different colour makes a second row.
        chooseInPopup(goods, R.id.tv_jiaru_gouwuche, 1, "蓝色", "小号");
        TestSupport.waitFor("other spec", () -> ShopRows.rows(store, "cart", user, r -> true).size() == 2);

        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        RecyclerView shops = cart.findViewById(R.id.rv_cart);
        TestSupport.waitFor("cart", () -> shops.getAdapter().getItemCount() == 1);
        // Nothing is selected, so settling starts no screen and the total stays ¥0.0.
        click(cart.findViewById(R.id.btnSettle));
        assertEquals(null, shadowOf(cart).peekNextStartedActivity());
        assertEquals("¥0.0", text(cart, R.id.tvCountMoney));
    }

    @Test
    public void payRulesAddressNeededWrongPayPasswordPaysNothingPaidOnlyWhenThePayServiceSaysSo() {
        int goods = ShopRows.addGoods(store, "支付规则商品", 10.0, 10, 0, "[]");
        int before = orders().size();
        ShopRows.addCartRow(store, user, goods, "", 1);
        SettleActivity settle = settleWholeCart();
        // sent by express without an address: nothing is ordered
        click(settle.findViewById(R.id.tv_submit));
        for (int i = 0; i < 5; i++) TestSupport.waitFor("no order", () -> true);
        // Without an address no order was created.
        assertEquals(before, orders().size());

        // a wrong pay password orders nothing; the right one in the same dialog pays
        ShopRows.addAddress(store, user, "孙规则", true);
        settle = settleWholeCart();
        // A final copy for the lambda, since settle is reassigned.
        SettleActivity screen = settle;
        TestSupport.waitFor("default address", () -> text(screen, R.id.tv_name).equals("孙规则"));
        click(settle.findViewById(R.id.rb_wallet));
        click(settle.findViewById(R.id.tv_submit));
        // A wrong password is refused; the wait for the answer comes before counting orders.
        android.app.Dialog dialog = payPassword("000000");
        TestSupport.waitFor("refused", CartTest::answered);
        assertEquals(before, orders().size());
        // Retrying in the same dialog pays 10.0 + 8.0 = 18.0, so the balance becomes 500 − 18 =
        // 482.
        payPassword(dialog, "131313");
        TestSupport.waitFor("paid", () -> orders().size() == before + 1);
        assertEquals(482.0, user.balance, 0.001);

        // Alipay: unpaid until the pay service (a test's call here) says it is paid, then the orders screen opens
        ShopRows.addCartRow(store, user, goods, "", 2);
        SettleActivity alipay = settleWholeCart();
        TestSupport.waitFor("default address", () -> text(alipay, R.id.tv_name).equals("孙规则"));
        // Set before the tap; the finally puts it back to false for later steps and tests even
        // when the tap or wait fails.
        com.alipay.sdk.app.PayTask.setPaid(true);
        // Drains so started() below sees the orders screen this payment opens.
        drain();
        try {
            click(alipay.findViewById(R.id.tv_submit));
            started(AllOrderActivity.class);
        } finally {
            com.alipay.sdk.app.PayTask.setPaid(false);
        }
        // The Alipay order is at before + 1 and reaches 20; its fee is 2 × 10.0 + 8.0 = 28.0.
        TestSupport.waitFor("notice", () -> orders().get(before + 1).get("orderStatus").getAsInt() == 20);
        assertEquals(28.0, orders().get(before + 1).get("orderFee").getAsDouble(), 0.001);

        // WeChat: without the WeChat app the screen offers to install it; the order stays unpaid
        ShopRows.addCartRow(store, user, goods, "", 1);
        SettleActivity wechat = settleWholeCart();
        TestSupport.waitFor("default address", () -> text(wechat, R.id.tv_name).equals("孙规则"));
        click(wechat.findViewById(R.id.rb_wchat));
        click(wechat.findViewById(R.id.tv_submit));
        // The WeChat order is still made, at before + 2, and stays at 10.
        TestSupport.waitFor("order", () -> orders().size() == before + 3);
        assertEquals(10, orders().get(before + 2).get("orderStatus").getAsInt());
        // The install offer is told apart from the pay password dialog by having no et_psd.
        TestSupport.waitFor("install offer", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_psd) == null);
    }

    @Test
    public void haggleOrderPaysThePriceLeftAndClosesTheHaggle() {
        int goods = ShopRows.addGoods(store, "砍价商品", 40.0, 5, 1, "[]");
        // Haggle goods needing two helpers; the haggle seeded next has 0.0 of the 40.0 left.
        ShopRows.updateGoods(store, goods, "{goodsType:4,haggleHelpers:2}");
        int haggle = ShopRows.addHaggle(store, user, goods, 40.0, 0.0);
        ShopRows.addAddress(store, user, "周砍价", true);
        int before = orders().size();
        HaggleDetailActivity detail = Robolectric.buildActivity(HaggleDetailActivity.class, new Intent().putExtra("id", haggle)).setup().get();
        // The button reads as pay once the haggle has nothing left to cut.
        TestSupport.waitFor("haggle", () -> text(detail, R.id.tv_share).equals("去支付"));
        click(detail.findViewById(R.id.tv_share));
        OtherSettleActivity settle = next(detail, OtherSettleActivity.class);
        TestSupport.waitFor("default address", () -> text(settle, R.id.tv_name).equals("周砍价"));
        click(settle.findViewById(R.id.rb_wallet));
        click(settle.findViewById(R.id.tv_submit));
        payPassword("131313");
        TestSupport.waitFor("order", () -> orders().size() == before + 1);
        // 0.0 left plus the 8.0 post fee gives 8.0.
        assertEquals(8.0, orders().get(before).get("orderFee").getAsDouble(), 0.001);
        assertEquals(20, orders().get(before).get("orderStatus").getAsInt());
        JsonObject closed = ShopRows.first(store, "haggles", h -> h.get("haggleId").getAsInt() == haggle);
        // The haggle is marked ordered and points at the new order's id.
        assertEquals(1, closed.get("blOrder").getAsInt());
        assertEquals(orders().get(before).get("orderId").getAsInt(), closed.get("orderId").getAsInt());
    }

    @Test
    public void inStoreOrderNeedsNoAddressAndBalanceDeductionCanPayItAll() {
        int goods = ShopRows.addGoods(store, "到店商品", 20.0, 10, 0, "[]");
        ShopRows.addCartRow(store, user, goods, "", 1);
        int before = orders().size();
        SettleActivity settle = settleWholeCart();
        View shop = ((ViewGroup) settle.findViewById(R.id.rv_goods)).getChildAt(0);
        // 20.0 + 8.0 post fee = 28.0.
        assertEquals("28.0", text(settle, R.id.tv_money));
        click(shop.findViewById(R.id.tv_postFee));
        // Choosing in-store pickup in the popup drops the post fee: 20.0.
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_shop));
        assertEquals("20.0", text(settle, R.id.tv_money));
        click(shop.findViewById(R.id.cb_balance));
        // Deducting from the balance covers all 20.0, leaving 0.0 to pay.
        assertEquals("0.0", text(settle, R.id.tv_money));
        click(settle.findViewById(R.id.tv_submit));
        TestSupport.waitFor("order", () -> orders().size() == before + 1);
        JsonObject order = orders().get(before);
        // postType 2 and deductType 1 follow the pickup and balance choices; the order is at 20
        // and the balance is 500 − 20 = 480.
        assertEquals(2, order.get("postType").getAsInt());
        assertEquals(1, order.get("deductType").getAsInt());
        assertEquals(0.0, order.get("orderFee").getAsDouble(), 0.001);
        assertEquals(20, order.get("orderStatus").getAsInt());
        assertEquals(480.0, user.balance, 0.001);
        assertEquals(3, started(AllOrderActivity.class).getIntExtra("type", -1));
    }
}
