/*
 * Exercises the wallet and merchant screens of one seeded user: a shop complaint, transfers of
 * balance and coins behind the pay-password dialog, recharge through PayTask, the commission
 * summary and record lists, and the settle-in application through its review states. setUp logs
 * that user in and keeps the Store's User object, whose balance and coins fields are read before
 * and after a screen acts to see what the server changed. Each test starts screens with its own
 * private helpers, types into fields and waits with TestSupport for the asynchronous answers
 * before asserting.
 */
package com.weltedor.liulu;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import backend.Store;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import android.os.Environment;
import android.widget.PopupWindow;
import com.weltedor.liulu.activity.AttendanceViewMap;
import com.weltedor.liulu.activity.personal.RechargeActivity;
import com.weltedor.liulu.activity.personal.ShangJiaRuZhuActivity;
import com.weltedor.liulu.activity.personal.ShangJiaRuZhuSuccessActivity;
import java.io.File;
import java.io.FileOutputStream;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import com.weltedor.liulu.activity.personal.ShopComplainActivity;
import com.weltedor.liulu.activity.personal.SmallChargeActivity;
import com.weltedor.liulu.activity.personal.TransferAccountsActivity;
import com.weltedor.liulu.activity.personal.YongJinListActivity;
import com.weltedor.liulu.activity.personal.set.YongJinRankingActivity;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J78 (merchant settle-in), J79 (complaint), J80 (recharge), J81 (transfer), J82 (commission). */
@RunWith(RobolectricTestRunner.class)
public class MerchantWalletTest {

    private Store store;
    /**
     * The Store's record of the logged-in user; its fields are read again after each action, so
     * server-side changes are seen without any refetch.
     */
    private Store.User me;

    @Before
    public void setUp() throws Exception {
        store = TestSupport.backend().store();
        TestSupport.resetApp();
        // Looked up with the same phone that is logged in on the next line, so me is the user the
        // screens act for.
        me = store.findUser("13800000017");
        TestSupport.logIn("13800000017", "pass17");
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Sets the component on the passed Intent, so Intents captured from another screen can be
        // replayed; setup() runs the activity to resumed.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /**
     * setText also fires any TextWatcher on the field, so screens that react to typing see the
     * change at once.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        // Idles the main looper so work the click posted runs before the caller checks the screen.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the pay password into the dialog the screen opened and confirms it. */
    private static void payPassword(String password) {
        // Assumes the newest dialog is the one the screen just opened for the pay password.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_psd)).setText(password);
        dialog.findViewById(R.id.dialog_submit).performClick();
    }

    @Test
    public void complaintAboutAShopReachesTheServer() {
        ShopComplainActivity complain = start(ShopComplainActivity.class, new Intent().putExtra("id", 2));
        // A content of spaces only is committed first; because the Store ends with exactly one
        // complaint, that try sent nothing, otherwise there would be two.
        type(complain, R.id.et_content, "   ");
        click(complain, R.id.btn_commit);
        type(complain, R.id.et_content, "发货太慢，客服不回复");
        click(complain, R.id.btn_commit);
        TestSupport.waitFor("complaint", complain::isFinishing);
        List<JsonObject> mine = store.complaintsOf(me.userId);
        assertEquals(1, mine.size());
        assertEquals("小红数码", mine.get(0).get("shopName").getAsString());
        assertEquals("发货太慢，客服不回复", mine.get(0).get("repReason").getAsString());
    }

    @Test
    public void transferMovesBalanceWithThePayPassword() {
        Store.User other = store.findUser("13800000022");
        // Both balances are captured before the screen starts, so the asserts below check the 12.5
        // difference, compared with 0.001 tolerance because the values are doubles.
        double mine = me.balance;
        double theirs = other.balance;
        TransferAccountsActivity transfer = start(TransferAccountsActivity.class, new Intent());
        type(transfer, R.id.et_account, "13800000022");
        type(transfer, R.id.et_recharge, "12.5");
        click(transfer, R.id.btn_queren);
        payPassword("171717");
        TestSupport.waitFor("transfer", transfer::isFinishing);
        assertEquals(mine - 12.5, me.balance, 0.001);
        assertEquals(theirs + 12.5, other.balance, 0.001);
    }

    @Test
    public void transferRulesLeaveTheWalletsAlone() {
        Store.User other = store.findUser("13800000022");
        double coins = me.coins;
        double theirs = other.coins;
        // transferType 1 switches the screen to coins, which its title shows.
        TransferAccountsActivity transfer = start(TransferAccountsActivity.class, new Intent().putExtra("transferType", 1));
        assertEquals("转账金币", text(transfer, R.id.text1));
        // an empty amount opens no password dialog
        Dialog before = ShadowDialog.getLatestDialog();
        type(transfer, R.id.et_account, "13800000022");
        click(transfer, R.id.btn_queren);
        // Compared by identity: the latest dialog is still the one from before, so no password
        // dialog opened.
        assertTrue(before == ShadowDialog.getLatestDialog());
        // a wrong pay password, more coins than held, an unknown account: refused by the server,
        // whose msg the screen shows, and the screen stays
        String[][] tries = {{"13800000022", "5", "000000", "支付密码错误"}, {"13800000022", "99999", "171717", "金币不足"},
                {"13899999999", "5", "171717", "对方账户不存在"}};
        // Each attempt uses a fresh screen, waits for the server's message as a toast and checks
        // that the screen did not close.
        for (String[] attempt : tries) {
            transfer = start(TransferAccountsActivity.class, new Intent().putExtra("transferType", 1));
            type(transfer, R.id.et_account, attempt[0]);
            type(transfer, R.id.et_recharge, attempt[1]);
            click(transfer, R.id.btn_queren);
            payPassword(attempt[2]);
            TestSupport.waitForToast(attempt[3]);
            assertFalse(transfer.isFinishing());
        }
        // After three refused tries, neither side's coins have moved.
        assertEquals(coins, me.coins, 0.001);
        assertEquals(theirs, other.coins, 0.001);
        // the right password moves the coins
        transfer = start(TransferAccountsActivity.class, new Intent().putExtra("transferType", 1));
        type(transfer, R.id.et_account, "13800000022");
        type(transfer, R.id.et_recharge, "3");
        click(transfer, R.id.btn_queren);
        payPassword("171717");
        // Waits until the receiver's coins have grown by exactly 3, then checks that the sender
        // lost the same 3.
        TestSupport.waitFor("coins", () -> other.coins == theirs + 3);
        assertEquals(coins - 3, me.coins, 0.001);
    }

    @Test
    public void unpaidRechargeCreditsNothing() {
        // Granting these first keeps the recharge screen from stopping at a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        double balance = me.balance;
        RechargeActivity recharge = start(RechargeActivity.class, new Intent());
        // no union payment step exists, so that choice is not offered
        assertEquals(View.GONE, recharge.findViewById(R.id.rb_union).getVisibility());
        type(recharge, R.id.et_recharge, "30");
        click(recharge, R.id.btn_submit);
        // Without setPaid the payment answer is a cancel toast; the screen stays and the balance
        // is unchanged.
        TestSupport.waitFor("Alipay's answer", () -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(recharge.isFinishing());
        assertEquals(balance, me.balance, 0.001);
    }

    @Test
    public void paidRechargeCreditsCoinsOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        double coins = me.coins;
        double balance = me.balance;
        // no amount: nothing is sent
        RechargeActivity recharge = start(RechargeActivity.class, new Intent().putExtra("x", 17));
        // With no amount, the toast is checked at once without waiting, because the refusal
        // happens before any request.
        click(recharge, R.id.btn_submit);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        // The paid flag is static, so finally switches it back even if the wait fails, keeping
        // later tests on the unpaid path.
        PayTask.setPaid(true);
        try {
            type(recharge, R.id.et_recharge, "20");
            click(recharge, R.id.btn_submit);
            TestSupport.waitFor("paid", recharge::isFinishing);
        } finally {
            PayTask.setPaid(false);
        }
        // Recharge credits coins by the amount paid, 20, and leaves the cash balance as it was.
        assertEquals(coins + 20, me.coins, 0.001);
        assertEquals(balance, me.balance, 0.001);
    }

    @Test
    public void commissionShowsAmountsRankAndRecords() {
        SmallChargeActivity charge = start(SmallChargeActivity.class, new Intent());
        // Waits for both the rank and the amount, so the asserts below do not run against a
        // half-filled screen.
        TestSupport.waitFor("commission", () -> text(charge, R.id.tv_ranking_today).equals("第2名") && !text(charge, R.id.tv_money).isEmpty());
        // seed: 12.5 + 3 + 4.5 earned, 5 withdrawn; 4.5 today, second after 9 of another user
        assertEquals("15.0", text(charge, R.id.tv_money));
        // Seed totals: 12.5 + 3 + 4.5 = 20.0 earned in all; minus the 5 withdrawn gives the 15.0
        // above.
        assertEquals("累计佣金:20.0", text(charge, R.id.tv_small_charge));
        assertEquals("4.5", text(charge, R.id.tv_money_today));

        click(charge, R.id.rl_detail);
        YongJinListActivity detail = start(YongJinListActivity.class, shadowOf(charge).getNextStartedActivity());
        RecyclerView rows = detail.findViewById(R.id.recyclerview);
        TestSupport.waitFor("detail", () -> rows.getAdapter().getItemCount() == 3);
        // measure(0, 0) passes unspecified specs; the layout that follows binds the rows as
        // children, so getChildAt can read them.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals("小刚", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("+4.5", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_jine)).getText().toString());

        click(charge, R.id.ll_ranking);
        // Only checks that the ranking screen starts from the Intent the summary sent.
        start(YongJinRankingActivity.class, shadowOf(charge).getNextStartedActivity());

        // the wallet's transaction records: the same list screen without the commission type
        YongJinListActivity records = start(YongJinListActivity.class, new Intent());
        RecyclerView recordRows = records.findViewById(R.id.recyclerview);
        TestSupport.waitFor("records", () -> recordRows.getAdapter().getItemCount() >= 4);
        recordRows.measure(0, 0);
        recordRows.layout(0, 0, 1000, 4000);
        boolean withdrawal = false;
        for (int i = 0; i < recordRows.getChildCount(); i++) {
            // Any row with the commission-withdrawal text sets the flag; the test does not depend
            // on row order.
            withdrawal |= ((TextView) recordRows.getChildAt(i).findViewById(R.id.tv_details)).getText().toString().equals("佣金提现 支出 ¥5.0");
        }
        assertTrue(withdrawal);
    }

    @Test
    public void settleInFormChecksBeforeSending() {
        // a user with no application
        TestSupport.logIn("13800000022", "pass22");
        ShangJiaRuZhuActivity form = start(ShangJiaRuZhuActivity.class, new Intent());
        // An empty form is refused with a "fill everything in" toast.
        click(form, R.id.btn_commit);
        assertEquals("请将数据填写完整", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.et_shop_name, R.id.et_shop_des, R.id.et_username, R.id.et_codee, R.id.et_register_name, R.id.et_address_shop}) {
            type(form, id, "填写");
        }
        ((TextView) form.findViewById(R.id.et_shop_sort)).setText("美食");
        ((TextView) form.findViewById(R.id.et_address)).setText("北京市东城区王府井大街");
        // A 7-digit phone is refused; the 11-digit one passes, and the form then stops at the
        // missing photo.
        type(form, R.id.et_phone, "1381234");
        click(form, R.id.btn_commit);
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_phone, "13812345678");
        click(form, R.id.btn_commit);
        assertEquals("请上传照片", ShadowToast.getTextOfLatestToast());
        // After local refusals the button stays enabled and the form open, so the user can correct
        // and retry.
        assertTrue(form.findViewById(R.id.btn_commit).isEnabled());
        assertFalse(form.isFinishing());
    }

    /** Fills the settle-in form as a person would: fields, category popup, map place, licence photo. */
    private static void fillApplication(ShangJiaRuZhuActivity form, String shopName) throws Exception {
        type(form, R.id.et_shop_name, shopName);
        type(form, R.id.et_shop_des, "现做手工面点");
        type(form, R.id.et_username, "张三");
        type(form, R.id.et_phone, "13812345678");
        type(form, R.id.et_codee, "91440101MA5XXXX");
        type(form, R.id.et_register_name, "张三面点店");
        type(form, R.id.et_address_shop, "阅江西路222号一层");
        // the category, from the popup, once the categories have loaded
        TestSupport.waitFor("categories", () -> {
            click(form, R.id.et_shop_sort);
            PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            return shown != null && shown.isShowing();
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView cats = popup.getContentView().findViewById(R.id.rv);
        cats.measure(0, 0);
        cats.layout(0, 0, 1000, 1000);
        // The second category is chosen; the form later shows it as "数码".
        cats.getChildAt(1).performClick();
        // the next frame draws the row as selected
        cats.measure(0, 0);
        cats.layout(0, 0, 1000, 1000);
        popup.getContentView().findViewById(R.id.tv_submit).performClick();
        // the place, picked on the map screen
        click(form, R.id.et_address);
        ShadowActivity shadow = shadowOf(form);
        Intent mapIntent = shadow.getNextStartedActivityForResult().intent;
        // The captured Intent already names the map screen, so it is built directly.
        AttendanceViewMap map = Robolectric.buildActivity(AttendanceViewMap.class, mapIntent).setup().get();
        type(map, R.id.et_map_search, "王府井");
        RecyclerView places = map.findViewById(R.id.rv_map_poi);
        TestSupport.waitFor("places", () -> places.getAdapter().getItemCount() > 0);
        places.measure(0, 0);
        places.layout(0, 0, 1000, 1000);
        places.getChildAt(0).performClick();
        // Hands the map screen's own result code and Intent back to the form, just as a finished
        // activity would.
        shadow.receiveResult(mapIntent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        // the licence photo, taken with the camera
        click(form, R.id.iv_icon);
        // Item 1 in the photo-source dialog is the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        // Writes a small file where the form looks for the camera's picture before reporting
        // RESULT_OK with no data Intent, so the photo can only come from that file.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg"))) {
            out.write(new byte[]{7, 8, 9});
        }
        shadow.receiveResult(camera, Activity.RESULT_OK, null);
    }

    @Test
    public void settleInAsMerchantThroughReview() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShangJiaRuZhuActivity form = start(ShangJiaRuZhuActivity.class, new Intent());
        fillApplication(form, "张三面点");
        click(form, R.id.btn_commit);
        // A complete application closes the form once the server accepts it.
        TestSupport.waitFor("submitted", form::isFinishing);

        // under review: the form shows it and cannot be sent
        ShangJiaRuZhuActivity again = start(ShangJiaRuZhuActivity.class, new Intent());
        // Reopened while under review, the form loads the stored application, shows "审核中" on a
        // disabled button and fills the earlier values.
        TestSupport.waitFor("review", () -> text(again, R.id.btn_commit).equals("审核中") && !text(again, R.id.et_shop_sort).isEmpty());
        assertEquals("张三面点", text(again, R.id.et_shop_name));
        assertEquals("数码", text(again, R.id.et_shop_sort));
        assertEquals("北京市东城区王府井大街", text(again, R.id.et_address));
        assertFalse(again.findViewById(R.id.btn_commit).isEnabled());

        // refused: the form opens with the old values, and the edited application goes back to review
        store.reviewShopApply(me.userId, "3", "营业执照不清晰");
        ShangJiaRuZhuActivity refused = start(ShangJiaRuZhuActivity.class, new Intent());
        TestSupport.waitFor("refused", () -> text(refused, R.id.btn_commit).equals("提交") && text(refused, R.id.et_shop_sort).equals("数码"));
        type(refused, R.id.et_shop_name, "张三面点馆");
        click(refused, R.id.btn_commit);
        TestSupport.waitFor("sent again", refused::isFinishing);
        ShangJiaRuZhuActivity resent = start(ShangJiaRuZhuActivity.class, new Intent());
        TestSupport.waitFor("review again", () -> text(resent, R.id.btn_commit).equals("审核中"));
        assertEquals("张三面点馆", text(resent, R.id.et_shop_name));

        // approved: the success screen shows the shop's login
        store.reviewShopApply(me.userId, "1", "");
        ShangJiaRuZhuActivity approved = start(ShangJiaRuZhuActivity.class, new Intent());
        TestSupport.waitFor("approved", approved::isFinishing);
        Intent success = shadowOf(approved).getNextStartedActivity();
        assertEquals(ShangJiaRuZhuSuccessActivity.class.getName(), success.getComponent().getClassName());
        ShangJiaRuZhuSuccessActivity done = start(ShangJiaRuZhuSuccessActivity.class, success);
        TestSupport.waitFor("login", () -> text(done, R.id.tv_name).startsWith("您的店铺账号：shop"));
        // The password shown is exactly 8 lowercase hexadecimal characters.
        assertTrue(text(done, R.id.tv_psd).matches("密码：[0-9a-f]{8}"));
    }
}
