/*
 * Drives the order, refund and evaluation screens under Robolectric against an in-memory backend
 * and checks their effect on the stored order rows. Each test first creates orders through the
 * same submit endpoint settlement uses, sometimes patches a row directly to reach a later state,
 * then opens a screen, taps through it and polls until the backend row or a view shows the
 * expected value. setUp must run before every helper, because it fixes the user, the address, the
 * wallet and the login token they all read. tearDown waits out the last request so its answer
 * cannot reach the next test's screens.
 */
package com.weltedor.liulu;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import backend.ShopRows;
import backend.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltedor.liulu.activity.order.AllOrderActivity;
import com.weltedor.liulu.activity.order.ApplyForRefund2Activity;
import com.weltedor.liulu.activity.order.ApplyForRefundActivity;
import com.weltedor.liulu.activity.order.EvaluateSuccessActivity;
import com.weltedor.liulu.activity.order.OrderEvaluateActivity;
import com.weltedor.liulu.activity.order.OrderCodeActivity;
import com.weltedor.liulu.activity.order.OrderFollowActivity;
import com.weltedor.liulu.activity.order.OrderRefundDetailsActivity;
import com.weltedor.liulu.activity.order.OrderRefundListActivity;
import com.weltedor.liulu.activity.order.OrderDetailActivity;
import com.weltedor.liulu.activity.order.OrderPayActivity;
import com.weltedor.liulu.fragment.order.WaitEvaluateFragment;
import com.weltedor.liulu.fragment.order.WaitPayFragment;
import com.weltedor.liulu.fragment.order.WaitShareFragment;
import com.weltedor.liulu.fragment.order.WaitShipmentsFragment;
import com.weltedor.liulu.fragment.order.WaitTakeGoodsFragment;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.PrefsStore;
import java.util.List;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

    /**
     * Backend store shared by setUp and every helper; rows are read back from it to check what the
     * screens did.
     */
    private Store store;
    private Store.User user;
    /**
     * Id of the user's default address, which every submitted order uses as its addrId.
     */
    private int address;

    @Before
    public void setUp() throws Exception {
        // The store must be fetched before resetApp, since every later step reads or writes it.
        store = TestSupport.backend().store();
        TestSupport.resetApp();
        // the orders screen's tabs are singletons that would outlive the test's application
        for (Class<?> tab : new Class<?>[]{WaitShareFragment.class, WaitPayFragment.class, WaitShipmentsFragment.class,
                WaitTakeGoodsFragment.class, WaitEvaluateFragment.class}) {
            // Each tab class keeps a public static instance field; nulling it forces the screen to
            // build fresh fragments bound to this test's activity.
            tab.getField("instance").set(null, null);
        }
        user = store.findUser("13800000014");
        // Clearing the user's orders keeps row counts exact, for example the three rows j44
        // expects and the one row most tabs expect.
        ShopRows.clear(store, "orders", user);
        ShopRows.clear(store, "addresses", user);
        // A wallet of 500 is the base for balance checks: paying one item at 10 plus postage 8
        // leaves 500 - 18 = 482 in j46.
        ShopRows.wallet(store, user, 500, 0);
        address = ShopRows.addAddress(store, user, "吴订单", true);
        // ButterKnife lets taps through again only once the looper of the test that tapped last ran
        java.lang.reflect.Field taps = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // The flag is static and private, so reflection is the only way to reopen taps that a
        // previous test left debounced.
        taps.setAccessible(true);
        taps.set(null, true);
        TestSupport.logIn("13800000014", "pass14");
        // Granting these permissions up front keeps screens that check them from stopping on a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Runs queued work from the login and setup so the tests start with nothing pending.
        CartTest.drain();
    }

    /**
     * An order of num goods (price 10, post 8) as settlement submits it (the stand-in's own endpoint,
     * with the logged-in token): payType 1 leaves it unpaid, 3 pays by wallet. Returns its id.
     */
    private int order(String name, int num, int payType) throws Exception {
        // Delegates with postType 1; j51 passes 2 to get an order with a consumption code instead
        // of a shipped one.
        return order(name, num, payType, 1);
    }

    private int order(String name, int num, int payType, int postType) throws Exception {
        // Each call adds a new goods row at price 10, so every order holds one distinct goods and
        // its total is num * 10 + 8.
        int goods = ShopRows.addGoods(store, name, 10.0, 20, 0, "[]");
        // Keys are left unquoted and values single-quoted, which the lenient Gson parser on the
        // other side accepts; the whole order goes as a single form field.
        String json = "{addrId:'" + address + "',payType:'" + payType + "',paypass:'131314',shops:[{shopId:'2',postType:'" + postType + "',deductionType:'0',"
                + "deduction:'0',userRemark:'',goods:[{goodsId:'" + goods + "',goodsNum:'" + num + "',goodsPropId:''}]}]}";
        // Builds the URL the same way the app does, from the current host, API path and endpoint,
        // so the request reaches the same backend.
        String url = ApiUrls.current.getHost() + ApiUrls.current.getApiPath() + ApiUrls.INSTANCE.submitOrderUrl();
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url)
                .post(new FormBody.Builder().add("order", json).add("token", PrefsStore.getToken()).build()).build()).execute()) {
            // A code other than 0 means the server refused the order, which fails the test here
            // rather than later as a missing row.
            assertEquals(0, new JsonParser().parse(response.body().string()).getAsJsonObject().get("code").getAsInt());
        }
        List<JsonObject> orders = orders();
        // Takes the last row as the new order, which relies on rows being returned in insertion
        // order and on this test being the only writer.
        return orders.get(orders.size() - 1).get("orderId").getAsInt();
    }

    private List<JsonObject> orders() {
        // Every order of the test user, unfiltered; order(String,...) depends on their order.
        return ShopRows.rows(store, "orders", user, o -> true);
    }

    private JsonObject order(int orderId) {
        // Looks the row up across all users by id; it throws on a missing id because first's
        // result is dereferenced by the callers.
        return ShopRows.first(store, "orders", o -> o.get("orderId").getAsInt() == orderId);
    }

    private int status(int orderId) {
        return order(orderId).get("orderStatus").getAsInt();
    }

    /** The list of the orders screen's current tab. */
    private static RecyclerView shownList(AllOrderActivity screen) {
        ViewPager pager = screen.findViewById(R.id.vp_order);
        // instantiateItem on an already populated pager hands back the existing fragment for that
        // position, not a new one, so this reads the list the user sees.
        Fragment tab = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        return tab.getView().findViewById(R.id.rv_wait);
    }

    private static String shopsShown(AllOrderActivity screen) {
        RecyclerView list = shownList(screen);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Joins each row's goods-count text with commas, newest first as the adapter lists
            // them; an empty list yields "", which tab 4 in j44 expects.
            rows.append(i == 0 ? "" : ",").append(((TextView) row(list, i).findViewById(R.id.tv_goods_number)).getText());
        }
        return rows.toString();
    }

    /** The last answer reaches the screens before the next test: it would close the next test's loading dialog, cancelling its request. */
    @After
    public void tearDown() {
        // Polls until CartTest.answered reports no request outstanding.
        TestSupport.waitFor("the last answer", CartTest::answered);
    }

    @Test
    public void j44_ordersByStatusTabs() throws Exception {
        order("待付款商品", 1, 1);
        order("待发货商品", 2, 3);
        // Only this order is pushed on to status 30 by hand, so the three orders end up in three
        // different tabs.
        int shipped = order("待收货商品", 3, 3);
        ShopRows.updateOrder(store, shipped, "{orderStatus:30,sendTime:'2026-01-01 10:00:00',sendNo:'SF1',sendcoNo:'SF'}");
        AllOrderActivity screen = Robolectric.buildActivity(AllOrderActivity.class, new Intent().putExtra("type", 0)).setup().get();
        TestSupport.waitFor("all orders", () -> shownList(screen).getAdapter().getItemCount() == 3);
        // The all tab lists newest first: counts 3, 2 and 1 from the three orders above.
        assertEquals("X3,X2,X1", shopsShown(screen));
        // Tabs 1 to 4 should hold the unpaid, paid, shipped and to-evaluate orders; none is
        // received yet, so tab 4 shows nothing.
        String[] expected = {"X1", "X2", "X3", ""};
        for (int tab = 1; tab <= 4; tab++) {
            ((ViewPager) screen.findViewById(R.id.vp_order)).setCurrentItem(tab);
            // Switching page only takes effect on screen after a layout pass, so the wait below
            // has rows to read.
            layout(screen);
            String want = expected[tab - 1];
            TestSupport.waitFor("tab " + tab, () -> shopsShown(screen).equals(want));
        }
    }

    /** Opens the order's detail as its row in the orders screen does. */
    private OrderDetailActivity detail(int orderId) {
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("id", orderId)).setup().get();
        // The state text is filled only when the detail request answers, so a non-empty value
        // means the screen has loaded.
        TestSupport.waitFor("detail", () -> !text(detail, R.id.tv_order_state).isEmpty());
        return detail;
    }

    /** Confirms the question the screen asks (its confirm dialog). */
    private static void confirm() {
        // Taps the confirm button of the most recent dialog; callers must have just opened that
        // dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit));
    }

    @Test
    public void j45_orderDetailFromItsRow() throws Exception {
        int id = order("详情商品", 2, 3);
        AllOrderActivity screen = Robolectric.buildActivity(AllOrderActivity.class, new Intent().putExtra("type", 2)).setup().get();
        TestSupport.waitFor("paid orders", () -> shownList(screen).getAdapter().getItemCount() == 1);
        click(row(shownList(screen), 0));
        // Robolectric does not start the activity the row asked for; it is built from the captured
        // intent so the id it carries is the one tested.
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, started(OrderDetailActivity.class)).setup().get();
        TestSupport.waitFor("detail", () -> text(detail, R.id.tv_order_state).equals("待发货"));
        // Two goods at 10 plus postage 8: 2 * 10 + 8 = 28.0.
        assertEquals("28.0", text(detail, R.id.tv_order_price));
        assertEquals("¥8.0", text(detail, R.id.tv_order_freight));
        assertEquals("收货人:吴订单", text(detail, R.id.tv_address_name));
        assertEquals("订单编号：" + order(id).get("orderNo").getAsString(), text(detail, R.id.tv_order_number));
    }

    @Test
    public void j46_payAPendingOrderByWallet() throws Exception {
        int id = order("待付商品", 1, 1);
        OrderDetailActivity detail = detail(id);
        click(detail.findViewById(R.id.tv_wyfk));
        OrderPayActivity pay = CartTest.next(detail, OrderPayActivity.class);
        click(pay.findViewById(R.id.rb_wallet));
        click(pay.findViewById(R.id.tv_submit));
        CartTest.payPassword("131314");
        // After a wallet payment the backend moves the order to status 20, which j44's paid tab
        // also relies on.
        TestSupport.waitFor("paid", () -> status(id) == 20);
        assertEquals(482.0, user.balance, 0.001);
        // On success the pay screen hands over to the orders screen opened on tab 2, the paid
        // orders.
        assertEquals(2, started(AllOrderActivity.class).getIntExtra("type", -1));
    }

    @Test
    public void j47_cancelAPendingOrder() throws Exception {
        int id = order("取消商品", 4, 1);
        // Reads the goods' stock before cancelling, so the check below can compare against it.
        int stock = ShopRows.goods(store, order(id).getAsJsonArray("goodslist").get(0).getAsJsonObject().get("goodsId").getAsInt()).get("repertoryNum").getAsInt();
        AllOrderActivity screen = Robolectric.buildActivity(AllOrderActivity.class, new Intent().putExtra("type", 1)).setup().get();
        TestSupport.waitFor("unpaid orders", () -> shownList(screen).getAdapter().getItemCount() == 1);
        click(row(shownList(screen), 0).findViewById(R.id.tv_qxdd));
        // This cancel dialog is found by its button text rather than by the id used in confirm.
        click(GoodsTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        TestSupport.waitFor("cancelled", () -> status(id) == 0);
        TestSupport.waitFor("list", () -> shownList(screen).getAdapter().getItemCount() == 0);
        // Cancelling an order of 4 goods must put those 4 back into stock.
        assertEquals(stock + 4, ShopRows.goods(store, order(id).getAsJsonArray("goodslist").get(0).getAsJsonObject().get("goodsId").getAsInt()).get("repertoryNum").getAsInt());
    }

    @Test
    public void j48_urgeShipmentAndTheShopShips() throws Exception {
        int id = order("催单商品", 1, 3);
        AllOrderActivity screen = Robolectric.buildActivity(AllOrderActivity.class, new Intent().putExtra("type", 2)).setup().get();
        TestSupport.waitFor("paid orders", () -> shownList(screen).getAdapter().getItemCount() == 1);
        click(row(shownList(screen), 0).findViewById(R.id.tv_wycd));
        // Urging an order in this backend ships it at once, setting status 30 and a waybill
        // number.
        TestSupport.waitFor("shipped", () -> status(id) == 30);
        assertTrue(order(id).get("sendNo").getAsString().length() > 5);
    }

    @Test
    public void j49_confirmReceipt() throws Exception {
        int id = order("收货商品", 1, 3);
        ShopRows.updateOrder(store, id, "{orderStatus:30,sendTime:'2026-01-01 10:00:00',sendNo:'SF1',sendcoNo:'SF',sendCo:'顺丰速运'}");
        OrderDetailActivity detail = detail(id);
        assertEquals("待收货", text(detail, R.id.tv_order_state));
        click(detail.findViewById(R.id.tv_qrsh));
        confirm();
        // Confirming receipt moves the order from 30 to 40, and the detail screen reloads to show
        // the evaluation state.
        TestSupport.waitFor("received", () -> status(id) == 40);
        TestSupport.waitFor("shown", () -> text(detail, R.id.tv_order_state).equals("待评价"));
    }

    /** Ships the order as the shop does when urged (the stand-in's own endpoint, with the logged-in token). */
    private void urge(int orderId) throws Exception {
        String url = ApiUrls.current.getHost() + ApiUrls.current.getApiPath() + ApiUrls.INSTANCE.urgeOrderUrl();
        // The response is closed without being read; tests using this only depend on the order
        // having shipped.
        new OkHttpClient().newCall(new Request.Builder().url(url).post(new FormBody.Builder().add("orderId", "" + orderId)
                .add("token", PrefsStore.getToken()).build()).build()).execute().close();
    }

    @Test
    public void j50_trackLogistics() throws Exception {
        int id = order("物流商品", 1, 3);
        urge(id);
        AllOrderActivity screen = Robolectric.buildActivity(AllOrderActivity.class, new Intent().putExtra("type", 3)).setup().get();
        TestSupport.waitFor("shipped orders", () -> shownList(screen).getAdapter().getItemCount() == 1);
        click(row(shownList(screen), 0).findViewById(R.id.tv_ckwl));
        OrderFollowActivity follow = Robolectric.buildActivity(OrderFollowActivity.class, started(OrderFollowActivity.class)).setup().get();
        RecyclerView trace = follow.findViewById(R.id.rv_order_follow);
        // The trace list gets its adapter only when the logistics request answers, hence the null
        // check; two entries are expected for a fresh shipment.
        TestSupport.waitFor("trace", () -> trace.getAdapter() != null && trace.getAdapter().getItemCount() == 2);
        assertEquals("订单号：" + order(id).get("sendNo").getAsString(), text(follow, R.id.tv_order_number));
        assertEquals("承运人：" + order(id).get("sendCo").getAsString(), text(follow, R.id.tv_order_company));
    }

    @Test
    public void j51_consumptionQrCodeOfAnInStoreOrder() throws Exception {
        // postType 2 makes an in-store order; its row offers the consumption-code button instead
        // of tracking.
        int id = order("到店商品", 1, 3, 2);
        urge(id);
        AllOrderActivity screen = Robolectric.buildActivity(AllOrderActivity.class, new Intent().putExtra("type", 3)).setup().get();
        TestSupport.waitFor("orders", () -> shownList(screen).getAdapter().getItemCount() == 1);
        click(row(shownList(screen), 0).findViewById(R.id.tv_xfm));
        Intent intent = started(OrderCodeActivity.class);
        // The code screen receives the order's check code as an extra rather than fetching it, so
        // it must match the stored row.
        assertEquals(order(id).get("checkCode").getAsString(), intent.getStringExtra("checkCode"));
        OrderCodeActivity code = Robolectric.buildActivity(OrderCodeActivity.class, intent).setup().get();
        android.graphics.drawable.Drawable qr = ((ImageView) code.findViewById(R.id.iv_invite_code)).getDrawable();
        // A bitmap drawable with a positive width shows the QR image was actually generated from
        // that code.
        assertTrue(qr instanceof android.graphics.drawable.BitmapDrawable && ((android.graphics.drawable.BitmapDrawable) qr).getBitmap().getWidth() > 0);
    }

    @Test
    public void j52_applyForARefundOfAPaidOrder() throws Exception {
        int id = order("退款商品", 1, 3);
        AllOrderActivity screen = Robolectric.buildActivity(AllOrderActivity.class, new Intent().putExtra("type", 2)).setup().get();
        TestSupport.waitFor("paid orders", () -> shownList(screen).getAdapter().getItemCount() == 1);
        click(row(shownList(screen), 0).findViewById(R.id.tv_sqtk));
        ApplyForRefundActivity apply = CartTest.next(screen, ApplyForRefundActivity.class);
        // One goods at 10 plus postage 8 gives a refundable 18.0.
        assertEquals("18.0", text(apply, R.id.tv_price));
        ((EditText) apply.findViewById(R.id.et_infomation)).setText("不想要了");
        click(apply.findViewById(R.id.stv_submit));
        // Applying for a refund sets the order's status to 1 and stores the reason typed above in
        // its refund object.
        TestSupport.waitFor("refund", () -> status(id) == 1);
        assertEquals("不想要了", order(id).getAsJsonObject("refund").get("refundInfo").getAsString());
        assertEquals(id, started(OrderRefundDetailsActivity.class).getIntExtra("id", -1));
    }

    @Test
    public void j53_refundListAndDetail() throws Exception {
        int id = order("退款列表商品", 2, 3);
        // Patches in a refund record directly so the list and detail screens have something to
        // show without going through the apply flow.
        ShopRows.updateOrder(store, id, "{orderStatus:1,refundState:2,refund:{refundId:90,refundNo:'R9',refundFee:28.0,applyTime:'2026-12-01 10:00:00',"
                + "refundState:2,refundInfo:'坏了',sendNo:'',sendCoNm:'',sendCoCode:'',replyTime:'',errMsg:'',imgs:[]}}");
        OrderRefundListActivity list = Robolectric.buildActivity(OrderRefundListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_order_refund);
        TestSupport.waitFor("refunds", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        click(row(rows, 0).findViewById(R.id.tv_check_details));
        OrderRefundDetailsActivity detail = CartTest.next(list, OrderRefundDetailsActivity.class);
        TestSupport.waitFor("refund detail", () -> text(detail, R.id.tv_tuikuan_number).equals("R9"));
        // The detail shows the patched refundFee, 28.0, the full price of two goods plus postage.
        assertEquals("28.0", text(detail, R.id.tv_price));
        assertEquals(order(id).get("orderNo").getAsString(), text(detail, R.id.tv_order_number));
    }

    @Test
    public void j54_evaluateWithStarsAndTextThenRecommendations() throws Exception {
        int id = order("评价商品", 1, 3);
        ShopRows.updateOrder(store, id, "{orderStatus:40,sendTime:'2026-01-01 10:00:00',receiveTime:'2026-01-02 10:00:00'}");
        int goods = order(id).getAsJsonArray("goodslist").get(0).getAsJsonObject().get("goodsId").getAsInt();
        AllOrderActivity screen = Robolectric.buildActivity(AllOrderActivity.class, new Intent().putExtra("type", 4)).setup().get();
        TestSupport.waitFor("orders to evaluate", () -> shownList(screen).getAdapter().getItemCount() == 1);
        click(row(shownList(screen), 0).findViewById(R.id.tv_qpj));
        OrderEvaluateActivity evaluate = CartTest.next(screen, OrderEvaluateActivity.class);
        // The rating bars are tapped through their children: child 4 is the fifth star, giving a
        // shop score of 5, and child 3 gives a goods score of 4.
        click(((ViewGroup) evaluate.findViewById(R.id.rb_shop)).getChildAt(4));
        View line = row(evaluate.findViewById(R.id.rv_order_evaluate), 0);
        click(((ViewGroup) line.findViewById(R.id.rb_goods)).getChildAt(3));
        ((EditText) line.findViewById(R.id.et_content)).setText("很好用");
        click(evaluate.findViewById(R.id.tv_submit));
        // Submitting moves the order to status 50 and writes one goods comment per line.
        TestSupport.waitFor("evaluated", () -> status(id) == 50);
        assertEquals(5, order(id).get("shopScore").getAsInt());
        JsonObject comment = ShopRows.rows(store, "goodsComments", null, c -> c.get("goodsId").getAsInt() == goods).get(0);
        assertEquals("很好用", comment.get("commentContent").getAsString());
        assertEquals(4, comment.get("score").getAsInt());
        EvaluateSuccessActivity done = CartTest.next(evaluate, EvaluateSuccessActivity.class);
        RecyclerView reco = done.findViewById(R.id.rv_goods);
        // The success screen loads recommended goods by its own request, so only a non-empty list
        // is required.
        TestSupport.waitFor("recommended goods", () -> reco.getAdapter() != null && reco.getAdapter().getItemCount() > 0);
    }

    @Test
    public void j55_shareABoughtGoodsLink() throws Exception {
        int id = order("分享商品", 1, 3);
        int goods = order(id).getAsJsonArray("goodslist").get(0).getAsJsonObject().get("goodsId").getAsInt();
        AllOrderActivity screen = Robolectric.buildActivity(AllOrderActivity.class, new Intent().putExtra("type", 0)).setup().get();
        TestSupport.waitFor("orders", () -> shownList(screen).getAdapter().getItemCount() == 1);
        RecyclerView lines = row(shownList(screen), 0).findViewById(R.id.rv_goods);
        click(row(lines, 0).findViewById(R.id.tv_order_share));
        Intent[] chooser = new Intent[1];
        TestSupport.waitFor("system chooser", () -> {
            // Drains every activity started so far and keeps the chooser, since other intents may
            // have been started before it.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_CHOOSER.equals(i.getAction())) chooser[0] = i;
            }
            return chooser[0] != null;
        });
        // The chooser wraps the actual send intent, whose text is the share URL followed by the
        // goods id.
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(ApiUrls.INSTANCE.goodsShareUrl() + goods, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Lays the popup's content out, as it would be drawn, so its list binds its rows. */
    private static View laidOut(View content) {
        // The first pass binds the rows once the looper idles; the second measures and lays them
        // out again so the bound rows have positions and can be tapped.
        for (int i = 0; i < 2; i++) {
            // 1080 by 1920 gives the content a phone-sized width and caps its height, as a real
            // window would.
            content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            content.layout(0, 0, 1080, content.getMeasuredHeight());
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        return content;
    }

    @Test
    public void returnRulesCourierNeededThenTheReturnIsTracked() throws Exception {
        int id = order("退货商品", 1, 3);
        urge(id);
        AllOrderActivity screen = Robolectric.buildActivity(AllOrderActivity.class, new Intent().putExtra("type", 3)).setup().get();
        TestSupport.waitFor("shipped orders", () -> shownList(screen).getAdapter().getItemCount() == 1);
        click(row(shownList(screen), 0).findViewById(R.id.tv_sqtk2));
        ApplyForRefundActivity apply = CartTest.next(screen, ApplyForRefundActivity.class);
        // a return without its courier is not sent
        click(apply.findViewById(R.id.stv_submit));
        // The submit is refused on the screen itself: no request is pending, and the order stays
        // shipped at status 30.
        assertTrue(CartTest.answered());
        assertEquals(30, status(id));

        click(apply.findViewById(R.id.ll_wuliu));
        android.app.Activity courier = CartTest.next(apply, ApplyForRefund2Activity.class);
        // the carriers come by a request without a loading dialog: wait for the list itself
        TestSupport.waitFor("carriers", () -> org.robolectric.util.ReflectionHelpers.getField(courier, "sendCompanies") != null);
        click(courier.findViewById(R.id.tv_express_company));
        View popup = laidOut(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        RecyclerView carriers = popup.findViewById(R.id.rv);
        // Position 1 of the carrier list is chosen; the assertions below expect its name and its
        // code to come back.
        click(carriers.getLayoutManager().findViewByPosition(1));
        // The tap changes the popup's selection, so it is laid out again before its submit button
        // is pressed.
        laidOut(popup);
        click(popup.findViewById(R.id.tv_submit));
        assertEquals("中通快递", text(courier, R.id.tv_express_company));
        ((EditText) courier.findViewById(R.id.tv_express_number)).setText("ZT123456");
        click(courier.findViewById(R.id.tv_confirm));
        assertTrue(courier.isFinishing());
        // Robolectric does not deliver a finished activity's result to its caller, so the result
        // the courier screen set is handed to the apply screen by hand.
        shadowOf(apply).receiveResult(new Intent(apply, ApplyForRefund2Activity.class), shadowOf(courier).getResultCode(), shadowOf(courier).getResultIntent());
        assertEquals("ZT123456", text(apply, R.id.tv_wuliu));
        click(apply.findViewById(R.id.stv_submit));
        // A return with a courier sets the order's status to 2 and records the carrier code and
        // waybill number in its refund.
        TestSupport.waitFor("returning", () -> status(id) == 2);
        JsonObject refund = order(id).getAsJsonObject("refund");
        assertEquals("ZTO", refund.get("sendCoCode").getAsString());
        assertEquals("ZT123456", refund.get("sendNo").getAsString());

        // After submitting, the apply screen starts the refund detail; it is built from that
        // intent so it shows this order.
        OrderRefundDetailsActivity detail = Robolectric.buildActivity(OrderRefundDetailsActivity.class, started(OrderRefundDetailsActivity.class)).setup().get();
        RecyclerView trace = detail.findViewById(R.id.rv_wuliu);
        TestSupport.waitFor("return trace", () -> trace.getAdapter() != null && trace.getAdapter().getItemCount() == 2);
    }
}
