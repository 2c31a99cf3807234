package com.weltedor.liulu;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.PopupWindow;
import backend.Rows;
import backend.Store;
import com.google.gson.JsonObject;
import com.weltedor.liulu.activity.GoodsDetailActivity;
import com.weltedor.liulu.activity.HaggleDetailActivity;
import com.weltedor.liulu.activity.HaggleGoodsListActivity;
import com.weltedor.liulu.activity.personal.MineHaggleActivity;
import com.weltedor.liulu.activity.personal.OtherSettleActivity;
import com.weltedor.liulu.bean.HaggleListBean;
import com.weltedor.liulu.dialog.KanjiaRuleDialog;
import com.weltedor.liulu.fragment.HaggleListFragment;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.PrefsStore;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static com.weltedor.liulu.GoodsTest.PASSWORD;
import static com.weltedor.liulu.GoodsTest.PHONE;
import static com.weltedor.liulu.GoodsTest.click;
import static com.weltedor.liulu.GoodsTest.names;
import static com.weltedor.liulu.GoodsTest.nextStarted;
import static com.weltedor.liulu.GoodsTest.row;
import static com.weltedor.liulu.GoodsTest.start;
import static com.weltedor.liulu.GoodsTest.startWithId;
import static com.weltedor.liulu.GoodsTest.text;
import static com.weltedor.liulu.GoodsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J35-J38: start a haggle, follow and help it, my haggles, a haggle or goods opened from a link. */
@RunWith(RobolectricTestRunner.class)
public class HaggleTest {

    /** Users of this test's own: one starts a haggle that the seed user and another help. */
    private static final String OWNER = "13800001201";
    private static final String HELPER = "13800001202";
    private static final String STARTER = "13800001203";

    private Store store;

    @Before
    public void setUp() throws Exception {
        store = TestSupport.backend().store();
        TestSupport.resetApp();
        Rows.user(store, OWNER, "own1201");
        Rows.user(store, HELPER, "help1202");
        Rows.user(store, STARTER, "start1203");
    }

    private static void logInAs(String phone, String password) throws Exception {
        TestSupport.resetApp();
        TestSupport.logIn(phone, password);
    }

    /** Chooses the spec and confirms it in the popup the screen just opened. */
    private static void chooseInPopup(String spec) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View sheet = popup.getContentView();
        row((RecyclerView) sheet.findViewById(R.id.shop_cart_popu_rv), 0);
        withText(sheet, spec).performClick();
        sheet.findViewById(R.id.pw_cart_btn).performClick();
    }

    /** From the haggle goods list: the haggle button, a spec, then the haggle's own screen. */
    private HaggleDetailActivity startHaggleFromList(String spec) {
        HaggleGoodsListActivity list = start(HaggleGoodsListActivity.class, new Intent());
        RecyclerView goods = list.findViewById(R.id.recyclerview);
        TestSupport.waitFor("haggle goods", () -> names(goods).equals("拉面礼盒"));
        row(goods, 0).findViewById(R.id.tv_kanjia).performClick();
        chooseInPopup(spec);
        TestSupport.waitFor("haggle started", () -> shadowOf(list).peekNextStartedActivity() != null);
        HaggleDetailActivity detail = start(HaggleDetailActivity.class, nextStarted(list));
        TestSupport.waitFor("haggle detail", () -> text(detail, R.id.tv_name).equals("拉面礼盒"));
        return detail;
    }

    @Test
    public void startAHaggleOnAChosenSpec() throws Exception {
        TestSupport.logIn(STARTER, "start1203");
        HaggleDetailActivity detail = startHaggleFromList("麻辣");
        assertEquals("价值32.0元", text(detail, R.id.tv_price));
        assertEquals("剩余32.0元", text(detail, R.id.tv_shengyu));
        assertEquals("喊好友砍一刀", text(detail, R.id.tv_share));
        assertTrue(text(detail, R.id.tv_over_time).startsWith("还剩 "));
        JsonObject haggle = Rows.of(store, "haggles", STARTER).get(0);
        assertEquals("8", haggle.get("goodsPropId").getAsString());
    }

    /** Started from goods detail (haggle goods), cut to nothing by two friends, then paid. */
    @Test
    public void followAHaggleUntilItIsPaid() throws Exception {
        logInAs(OWNER, "own1201");
        GoodsDetailActivity goods = startWithId(GoodsDetailActivity.class, 5);
        TestSupport.waitFor("haggle goods", () -> text(goods, R.id.tv_content).equals("拉面礼盒"));
        click(goods, R.id.tv_lijigoumai);
        chooseInPopup("原味");
        TestSupport.waitFor("haggle started", () -> shadowOf(goods).peekNextStartedActivity() != null);
        Intent opened = nextStarted(goods);
        int haggleId = opened.getIntExtra("id", -1);
        HaggleDetailActivity detail = start(HaggleDetailActivity.class, opened);
        TestSupport.waitFor("haggle detail", () -> text(detail, R.id.tv_shengyu).equals("剩余30.0元"));

        click(detail, R.id.tv_guize);
        TestSupport.waitFor("rules", () -> ShadowDialog.getLatestDialog() instanceof KanjiaRuleDialog);
        assertTrue(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "1.每位好友只能帮砍一次\n2.砍价24小时内有效，砍到0元即可去支付\n") != null);
        click(detail, R.id.tv_share);
        Intent invite = nextStarted(detail).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(ApiUrls.urls.haggleShare() + haggleId, invite.getStringExtra(Intent.EXTRA_TEXT));

        for (String[] friend : new String[][]{{PHONE, PASSWORD}, {HELPER, "help1202"}}) {
            logInAs(friend[0], friend[1]);
            HaggleDetailActivity helping = startWithId(HaggleDetailActivity.class, haggleId);
            TestSupport.waitFor("helper view", () -> text(helping, R.id.tv_share).equals("帮他砍一刀"));
            click(helping, R.id.tv_share);
            TestSupport.waitFor("cut", () -> text(helping, R.id.tv_shengyu).equals(friend[0].equals(PHONE) ? "剩余15.0元" : "剩余0.0元"));
        }

        logInAs(OWNER, "own1201");
        HaggleDetailActivity cut = startWithId(HaggleDetailActivity.class, haggleId);
        TestSupport.waitFor("to pay", () -> text(cut, R.id.tv_share).equals("去支付"));
        RecyclerView helpers = cut.findViewById(R.id.rv_jilu);
        assertEquals(2, helpers.getAdapter().getItemCount());
        click(cut, R.id.tv_share);
        Intent pay = nextStarted(cut);
        assertEquals(OtherSettleActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(haggleId, pay.getIntExtra("id", -1));
    }

    /** Mine: the haggle the user started; helped: the one of another user the user cut. */
    @Test
    public void myHaggles() throws Exception {
        Rows.user(store, "13800001205", "other1205");
        logInAs("13800001205", "other1205");
        int othersId = startHaggleFromList("麻辣").getIntent().getIntExtra("id", -1);
        logInAs(PHONE, PASSWORD);
        HaggleDetailActivity helping = startWithId(HaggleDetailActivity.class, othersId);
        TestSupport.waitFor("helper view", () -> text(helping, R.id.tv_share).equals("帮他砍一刀"));
        click(helping, R.id.tv_share);
        TestSupport.waitFor("reply", () -> !ShadowDialog.getLatestDialog().isShowing());
        startHaggleFromList("原味");

        MineHaggleActivity mine = start(MineHaggleActivity.class, new Intent());
        FragmentPagerAdapter tabs = (FragmentPagerAdapter) ((ViewPager) mine.findViewById(R.id.viewPager)).getAdapter();
        RecyclerView started = tabs.getItem(0).getView().findViewById(R.id.recyclerview);
        RecyclerView helped = tabs.getItem(1).getView().findViewById(R.id.recyclerview);
        TestSupport.waitFor("my haggles", () -> started.getAdapter().getItemCount() == Rows.of(store, "haggles", PHONE).size());
        assertEquals("拉面礼盒", ((TextView) row(started, 0).findViewById(R.id.tv_goods_name)).getText().toString());
        TestSupport.waitFor("helped haggles", () -> ((b.f.a.c.a.a_2<?, ?>) helped.getAdapter()).d().stream()
                .anyMatch(h -> ((HaggleListBean.DataBean) h).getHaggleId() == othersId));
    }

    /** Links as others open them: a haggle's, and a goods' whose id the first commit reads under a hidden key. */
    @Test
    public void openAHaggleOrAGoodsFromALink() throws Exception {
        TestSupport.logIn(PHONE, PASSWORD);
        int haggleId = Rows.of(store, "haggles", PHONE).isEmpty()
                ? startHaggleFromList("原味").getIntent().getIntExtra("id", -1)
                : Rows.of(store, "haggles", PHONE).get(0).get("haggleId").getAsInt();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiUrls.urls.haggleShare() + haggleId));
        assertEquals(HaggleDetailActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        HaggleDetailActivity haggle = start(HaggleDetailActivity.class, link);
        TestSupport.waitFor("linked haggle", () -> text(haggle, R.id.tv_name).equals("拉面礼盒"));

        Intent goodsLink = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiUrls.INSTANCE.goodsShareUrl() + 4 + "&type=51"));
        assertEquals(GoodsDetailActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(goodsLink, 0).activityInfo.name);
        GoodsDetailActivity goods = start(GoodsDetailActivity.class, goodsLink);
        assertEquals(View.GONE, goods.findViewById(R.id.tv_jiaru_gouwuche).getVisibility());
    }

    private static final String LATE_OWNER = "13800001204";

    private int helps(int haggleId) {
        for (JsonObject haggle : Rows.of(store, "haggles", LATE_OWNER)) {
            if (haggle.get("haggleId").getAsInt() == haggleId) return haggle.getAsJsonArray("haggleHelps").size();
        }
        return -1;
    }

    /** Rules under J36: one cut a friend; once the time is up, no cut and no invitation. */
    @Test
    public void aFriendCutsOnceAndNobodyAfterTheEnd() throws Exception {
        Rows.user(store, LATE_OWNER, "late1204");
        logInAs(LATE_OWNER, "late1204");
        int haggleId = startHaggleFromList("原味").getIntent().getIntExtra("id", -1);

        logInAs(PHONE, PASSWORD);
        HaggleDetailActivity helping = startWithId(HaggleDetailActivity.class, haggleId);
        TestSupport.waitFor("helper view", () -> text(helping, R.id.tv_share).equals("帮他砍一刀"));
        click(helping, R.id.tv_share);
        TestSupport.waitFor("cut", () -> text(helping, R.id.tv_shengyu).equals("剩余15.0元"));
        click(helping, R.id.tv_share);
        TestSupport.waitFor("refused", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, helps(haggleId));

        Rows.endHaggle(store, haggleId);
        logInAs(HELPER, "help1202");
        HaggleDetailActivity late = startWithId(HaggleDetailActivity.class, haggleId);
        TestSupport.waitFor("ended", () -> text(late, R.id.tv_over_time).equals("已结束"));
        click(late, R.id.tv_share);
        TestSupport.waitFor("refused", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, helps(haggleId));

        logInAs(LATE_OWNER, "late1204");
        HaggleDetailActivity own = startWithId(HaggleDetailActivity.class, haggleId);
        TestSupport.waitFor("owner view", () -> text(own, R.id.tv_over_time).equals("已结束"));
        click(own, R.id.tv_share);
        assertEquals(null, nextStarted(own));
    }
}
