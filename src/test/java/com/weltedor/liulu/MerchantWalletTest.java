package com.weltedor.liulu;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;
import backend.Store;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.weltedor.liulu.activity.personal.RechargeActivity;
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
    private Store.User me;

    @Before
    public void setUp() throws Exception {
        store = TestSupport.backend().store();
        TestSupport.resetApp();
        me = store.findUser("13800000017");
        TestSupport.logIn("13800000017", "pass17");
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the pay password into the dialog the screen opened and confirms it. */
    private static void payPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_psd)).setText(password);
        dialog.findViewById(R.id.dialog_submit).performClick();
    }

    @Test
    public void complaintAboutAShopReachesTheServer() {
        ShopComplainActivity complain = start(ShopComplainActivity.class, new Intent().putExtra("id", 2));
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
        TransferAccountsActivity transfer = start(TransferAccountsActivity.class, new Intent().putExtra("transferType", 1));
        assertEquals("转账金币", text(transfer, R.id.text1));
        // an empty amount opens no password dialog
        Dialog before = ShadowDialog.getLatestDialog();
        type(transfer, R.id.et_account, "13800000022");
        click(transfer, R.id.btn_queren);
        assertTrue(before == ShadowDialog.getLatestDialog());
        // a wrong pay password, more coins than held, an unknown account: refused by the server
        String[][] tries = {{"13800000022", "5", "000000"}, {"13800000022", "99999", "171717"}, {"13899999999", "5", "171717"}};
        for (String[] attempt : tries) {
            transfer = start(TransferAccountsActivity.class, new Intent().putExtra("transferType", 1));
            type(transfer, R.id.et_account, attempt[0]);
            type(transfer, R.id.et_recharge, attempt[1]);
            click(transfer, R.id.btn_queren);
            payPassword(attempt[2]);
            TestSupport.waitFor("answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        }
        assertEquals(coins, me.coins, 0.001);
        assertEquals(theirs, other.coins, 0.001);
        // the right password moves the coins
        transfer = start(TransferAccountsActivity.class, new Intent().putExtra("transferType", 1));
        type(transfer, R.id.et_account, "13800000022");
        type(transfer, R.id.et_recharge, "3");
        click(transfer, R.id.btn_queren);
        payPassword("171717");
        TestSupport.waitFor("coins", () -> other.coins == theirs + 3);
        assertEquals(coins - 3, me.coins, 0.001);
    }

    @Test
    public void unpaidRechargeCreditsNothing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        double balance = me.balance;
        RechargeActivity recharge = start(RechargeActivity.class, new Intent());
        type(recharge, R.id.et_recharge, "30");
        click(recharge, R.id.btn_submit);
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
        click(recharge, R.id.btn_submit);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        PayTask.setPaid(true);
        try {
            type(recharge, R.id.et_recharge, "20");
            click(recharge, R.id.btn_submit);
            TestSupport.waitFor("paid", recharge::isFinishing);
        } finally {
            PayTask.setPaid(false);
        }
        assertEquals(coins + 20, me.coins, 0.001);
        assertEquals(balance, me.balance, 0.001);
    }

    @Test
    public void commissionShowsAmountsRankAndRecords() {
        SmallChargeActivity charge = start(SmallChargeActivity.class, new Intent());
        TestSupport.waitFor("commission", () -> text(charge, R.id.tv_ranking_today).equals("第2名"));
        // seed: 12.5 + 3 + 4.5 earned, 5 withdrawn; 4.5 today, second after 9 of another user
        assertEquals("15.0", text(charge, R.id.tv_money));
        assertEquals("累计佣金:20.0", text(charge, R.id.tv_small_charge));
        assertEquals("4.5", text(charge, R.id.tv_money_today));

        click(charge, R.id.rl_detail);
        YongJinListActivity detail = start(YongJinListActivity.class, shadowOf(charge).getNextStartedActivity());
        RecyclerView rows = detail.findViewById(R.id.recyclerview);
        TestSupport.waitFor("detail", () -> rows.getAdapter().getItemCount() == 3);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertEquals("小刚", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("+4.5", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_jine)).getText().toString());

        click(charge, R.id.ll_ranking);
        assertEquals(YongJinRankingActivity.class.getName(), shadowOf(charge).getNextStartedActivity().getComponent().getClassName());
    }
}
