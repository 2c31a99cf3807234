/*
 * Robolectric tests for the customer-service button on goods and order details, checking whether
 * it opens the chat screen or dials the shop. Each test starts from a reset app with the same user
 * logged in, and the main looper is drained afterwards. The goodsDetail and orderDetail helpers
 * open those screens with an id extra; orderDetail also waits until the order has loaded. The
 * follow helper checks that the manifest routes an intent to the expected screen, then starts that
 * screen with the same intent. The addOrder helper writes order rows into the backend store before
 * a test opens them.
 */
package com.weltedor.liulu;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.weltedor.liulu.activity.GoodsDetailActivity;
import backend.MyRows;
import com.weltedor.liulu.activity.MessageActivity;
import com.weltedor.liulu.activity.order.OrderDetailActivity;
import com.weltedor.liulu.activity.chat.ConversationListActivity;
import com.weltedor.liulu.activity.chat.KeFuActivityR;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J97 (chat with customer service) and J98 (phone the shop). */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /**
     * The running Robolectric application, used to resolve intents, grant permissions and build
     * explicit intents.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        TestSupport.resetApp();
        app = RuntimeEnvironment.getApplication();
        TestSupport.logIn("13800000020", "pass20");
    }

    /** ButterKnife lets the next tap through once the main looper has run: run it before the next test. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Goods detail as the flash-sale list opens it, or as the other lists do (type 17). */
    private static GoodsDetailActivity goodsDetail(int goodsId, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("id", goodsId).putExtra("type", type);
        return MyTest.start(GoodsDetailActivity.class, intent);
    }

    /** The screen of the app that the implicit intent resolves to, started with it. */
    private <T extends Activity> T follow(Intent intent, Class<T> expected) {
        // resolveActivity returns null when no screen matches, so an unrouted intent fails here
        // with a NullPointerException rather than at the assertion.
        ResolveInfo screen = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(expected.getName(), screen.activityInfo.name);
        // The resolved screen is started with the same intent, so it receives the data and extras
        // the caller put there.
        return MyTest.start(expected, intent);
    }

    @Test
    public void chatFromGoodsDetailIsSentShownAndListed() {
        // With type 51 the kefu tap opens the chat, while type 17 in the next tests shows a call
        // dialog instead.
        GoodsDetailActivity detail = goodsDetail(4, 51);
        detail.findViewById(R.id.tv_kefu).performClick();
        KeFuActivityR chat = follow(shadowOf(detail).getNextStartedActivity(), KeFuActivityR.class);
        ((EditText) chat.findViewById(android.R.id.edit)).setText("限时抢什么时候发货？");
        chat.findViewById(android.R.id.button1).performClick();
        // Sending must both show the message in the chat window and clear the input, which the
        // next line checks.
        assertTrue(MyTest.texts(chat.getWindow().getDecorView()).contains("限时抢什么时候发货？"));
        assertEquals("", ((EditText) chat.findViewById(android.R.id.edit)).getText().toString());

        // The conversation list is reached through its rong scheme URI built from the package
        // name, which proves the manifest routes that URI.
        Intent list = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + app.getPackageName() + "/conversationlist"));
        ConversationListActivity conversations = follow(list, ConversationListActivity.class);
        MyTest.waitForText(conversations, "限时抢什么时候发货？");
        // the message centre's customer-service tab holds it too
        MessageActivity centre = MyTest.start(MessageActivity.class, new Intent(app, MessageActivity.class));
        MyTest.waitForText(centre, "限时抢什么时候发货？");
        // and a tap on it opens the customer-service chat
        ListView rows = (ListView) ((ViewGroup) MyTest.viewWithText(centre.getWindow().getDecorView(), "限时抢什么时候发货？").getParent()).getParent();
        // The sent message is the only conversation, so it is row 0.
        rows.getChildAt(0).performClick();
        follow(shadowOf(centre).getNextStartedActivity(), KeFuActivityR.class);
    }

    @Test
    public void callTheShopFromGoodsDetail() {
        // Granting CALL_PHONE first lets the confirm tap start the call; the next test leaves it
        // ungranted.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        GoodsDetailActivity detail = goodsDetail(1, 17);
        MyTest.waitForText(detail, "牛肉拉面");
        detail.findViewById(R.id.tv_kefu).performClick();
        Dialog dialog = MyTest.confirmDialog();
        // The dialog must show the shop phone held by the backend for goods 1, which the call URI
        // below reuses.
        assertTrue(MyTest.texts(dialog.getWindow().getDecorView()).toString().contains("13800000001"));
        dialog.findViewById(R.id.dialog_submit).performClick();
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800000001", call.getDataString());
    }

    @Test
    public void withoutThePhonePermissionTheCallIsAskedForNotMade() {
        GoodsDetailActivity detail = goodsDetail(1, 17);
        MyTest.waitForText(detail, "牛肉拉面");
        detail.findViewById(R.id.tv_kefu).performClick();
        MyTest.confirmDialog().findViewById(R.id.dialog_submit).performClick();
        // Without the permission, the confirm tap requests CALL_PHONE with request code 100
        // instead of dialling.
        assertEquals(100, shadowOf(detail).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        // the system's permission screen opens, no call
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(detail).getNextStartedActivity().getAction());
        // Nothing follows the permission screen, which proves no ACTION_CALL intent was started.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    /** The order as settlement keeps it, of the 小红数码 shop, with the shop's phone or none. */
    private static void addOrder(int orderId, String shopPhone) throws Exception {
        // The row is built as a JSON-like string; orderNo appends the id, so orderId 2001 gives
        // orderNo 20200501002001, and the single goods line reuses the id as orderGoodsId.
        MyRows.add(TestSupport.backend().store(), "orders", "{orderId: " + orderId + ", orderNo: '2020050100" + orderId + "', userId: 13,"
                + " userName: '用户20', shopId: 2, shopName: '小红数码', shopPhone: '" + shopPhone + "', shopOwnerId: 2,"
                + " orderStatus: 20, orderState: 20, refundState: 0, postType: 1, postFee: 8.0, goodsAllFee: 99.0, deductType: 0,"
                + " deductFee: 0.0, orderFee: 107.0, payType: 3, orderTime: '2020-05-01 10:00:00', checkCode: '12345678',"
                + " userRemark: '', shopRemark: '', autoReceiveDay: 0, orderGoodsNum: 1, receiverName: '王收货',"
                + " receiverTel: '13800000020', receiverAddr: '光明路3号', goodslist: [{orderGoodsId: " + orderId + ", goodsId: 2,"
                + " goodsName: '3D眼镜', goodsMainImg: '', goodsImg: '', goodsPrice: 99.0, goodsNum: 1, goodsPropVal: ''}]}");
    }

    private static OrderDetailActivity orderDetail(int orderId) {
        OrderDetailActivity detail = MyTest.start(OrderDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("id", orderId));
        // Tapping before the order loads could act on an empty screen, so the helper waits until
        // the state text is non-empty.
        TestSupport.waitFor("order", () -> ((TextView) detail.findViewById(R.id.tv_order_state)).length() > 0);
        return detail;
    }

    @Test
    public void orderDetailCallsTheShopOrChatsWhenItHasNoPhone() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        addOrder(2001, "13800000002");
        // An empty shopPhone is the case where the contact button must fall back to chat.
        addOrder(2002, "");
        OrderDetailActivity withPhone = orderDetail(2001);
        withPhone.findViewById(R.id.tv_lxsj).performClick();
        // With a phone and the permission granted, confirming dials the order's own shop number
        // rather than the goods-detail one.
        MyTest.confirmDialog().findViewById(R.id.dialog_submit).performClick();
        assertEquals("tel:13800000002", shadowOf(withPhone).getNextStartedActivity().getDataString());

        OrderDetailActivity without = orderDetail(2002);
        without.findViewById(R.id.tv_lxsj).performClick();
        // With no phone, the tap skips the dialog and goes straight to the customer-service chat.
        follow(shadowOf(without).getNextStartedActivity(), KeFuActivityR.class);
    }
}
