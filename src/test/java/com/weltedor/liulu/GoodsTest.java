/*
 * Drives the goods screens under Robolectric against the backend that TestSupport provides. Each
 * test logs in or stays a guest, starts an activity from an Intent, waits for its asynchronous
 * data to show, then taps views and checks texts, started Intents and the Store's rows. The static
 * helpers (start, text, click, row, names, count, withText, nextStarted) are also imported by
 * other test classes, so changing one changes those tests too. setUp runs before every test,
 * resetting the app and keeping the Store so tests can read back what the screens wrote.
 */
package com.weltedor.liulu;

import android.app.Activity;
import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import backend.Rows;
import backend.Store;
import com.google.gson.JsonObject;
import com.weltedor.liulu.activity.GoodsAllCommentsListActivity;
import com.weltedor.liulu.activity.PinpaiListActivity;
import com.weltedor.liulu.activity.XianShiGouListActivity;
import com.weltedor.liulu.activity.YourLikeListActivity;
import com.weltedor.liulu.activity.personal.OtherSettleActivity;
import com.weltedor.liulu.login.LoginActivity;
import com.weltedor.liulu.activity.GoodsDetailActivity;
import com.weltedor.liulu.activity.SearchGoodsListActivity0;
import com.weltedor.liulu.activity.ShopDetailActivity;
import com.weltedor.liulu.view.photocheck.PhotoBrowserActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21-J24, J28, J32-J34: goods detail, its spec popup, collect, comments; goods lists. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

    /**
     * The account the logged-in tests use; footprint and collect rows are read back from the Store
     * under this same phone.
     */
    static final String PHONE = "13800000012";
    static final String PASSWORD = "pass12";

    /**
     * Reassigned in every setUp; read directly to check the footprints and collects written by the
     * screens.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = TestSupport.backend().store();
        TestSupport.resetApp();
    }

    /**
     * Sets the component on the caller's own Intent, so an Intent captured with nextStarted can be
     * replayed with extras added; setup() runs the activity through create, start and resume, so
     * its views exist and its first requests have been sent.
     */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The screens used here read their record id as an int under "id"; for example,
     * startWithId(GoodsDetailActivity.class, 2) opens goods 2.
     */
    static <T extends Activity> T startWithId(Class<T> screen, int id) {
        return start(screen, new Intent().putExtra("id", id));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idling the main looper runs work the click posted; answers from the backend can still arrive
     * later, which is why tests follow with TestSupport.waitFor.
     */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row view at position, after laying the list out as the screen would. */
    static View row(RecyclerView list, int position) {
        // A RecyclerView binds view holders only during layout, so the list is scrolled, measured
        // at an exact 1080x1920 and laid out first; without this, findViewHolderForAdapterPosition
        // finds nothing and the final dereference throws.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The names the list's rows show (tv_name), top to bottom. */
    static String names(RecyclerView list) {
        return names(list, R.id.tv_name);
    }

    /**
     * Joins each row's text with commas and no trailing comma; two rows "3D眼镜" and "眼镜布" give
     * "3D眼镜,眼镜布". With no adapter yet, count is -1, the loop does not run and the result is "", so
     * a waitFor comparing names simply keeps waiting.
     */
    static String names(RecyclerView list, int textId) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < count(list); i++) {
            if (i > 0) names.append(',');
            names.append(((TextView) row(list, i).findViewById(textId)).getText());
        }
        return names.toString();
    }

    /**
     * -1 means no adapter has been set yet, which keeps "not loaded" apart from a loaded empty
     * list (0).
     */
    static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The view below root that shows text. */
    static View withText(View root, String text) {
        // Depth-first search in child order that returns the first view whose whole text equals
        // the argument; it returns null when nothing matches, so a caller that clicks the result
        // fails with a NullPointerException.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Takes the next Intent from Robolectric's record of started activities, so a second call
     * returns the one after it, and null when none is left.
     */
    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private GoodsDetailActivity openGoods(int goodsId) {
        GoodsDetailActivity detail = startWithId(GoodsDetailActivity.class, goodsId);
        // A non-empty tv_content is the sign that the goods answer has arrived and been shown.
        TestSupport.waitFor("goods " + goodsId, () -> !text(detail, R.id.tv_content).isEmpty());
        return detail;
    }

    @Test
    public void goodsDetailShowsTheGoodsItsShopAndRelatedGoodsAndLeavesAFootprint() {
        TestSupport.logIn(PHONE, PASSWORD);
        GoodsDetailActivity detail = startWithId(GoodsDetailActivity.class, 2);
        TestSupport.waitFor("goods", () -> text(detail, R.id.tv_content).equals("3D眼镜"));
        assertEquals("99.0", text(detail, R.id.tv_price));
        assertEquals("2", text(detail, R.id.tv_pingjia_num));
        TestSupport.waitFor("shop card", () -> text(detail, R.id.tv_shop_name).equals("小红数码"));
        RecyclerView reco = detail.findViewById(R.id.rv_commend);
        TestSupport.waitFor("related goods", () -> reco.getAdapter() != null && reco.getAdapter().getItemCount() == 1);
        // Only the first footprint row is read, so this holds only while the viewed goods is the
        // first footprint stored for this phone.
        assertEquals(2, Rows.of(store, "footprints", PHONE).get(0).get("goodsId").getAsInt());
    }

    @Test
    public void specPopupPricesTheChosenSpecsAndShowsThemOnTheDetail() {
        TestSupport.logIn(PHONE, PASSWORD);
        GoodsDetailActivity detail = openGoods(2);
        click(detail, R.id.tv_guige);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View sheet = popup.getContentView();
        // Laying out the spec-group list binds the option views; before that, withText cannot find
        // "白色" or "夹片款" in the sheet.
        row((RecyclerView) sheet.findViewById(R.id.shop_cart_popu_rv), 0);
        withText(sheet, "白色").performClick();
        withText(sheet, "夹片款").performClick();
        assertEquals("¥109.0", ((TextView) sheet.findViewById(R.id.pw_cart_price)).getText().toString());
        sheet.findViewById(R.id.pw_cart_btn).performClick();
        // After confirming, the detail shows the chosen option names, each followed by a space,
        // and the popup has closed.
        assertEquals("白色 夹片款 ", text(detail, R.id.tv_guige));
        assertFalse(popup.isShowing());
    }

    @Test
    public void collectAndUncollectGoods() {
        TestSupport.logIn(PHONE, PASSWORD);
        GoodsDetailActivity detail = openGoods(1);
        // The same button toggles; each tap is followed by a wait on its selected state before the
        // Store is checked, because the write is asynchronous.
        click(detail, R.id.tv_shoucang);
        TestSupport.waitFor("collected", () -> detail.findViewById(R.id.tv_shoucang).isSelected());
        assertTrue(collected(1));
        click(detail, R.id.tv_shoucang);
        TestSupport.waitFor("uncollected", () -> !detail.findViewById(R.id.tv_shoucang).isSelected());
        assertFalse(collected(1));
    }

    private boolean collected(int goodsId) {
        // True when any goodsCollects row stored under PHONE has this goodsId.
        return Rows.of(store, "goodsCollects", PHONE).stream().anyMatch(r -> r.get("goodsId").getAsInt() == goodsId);
    }

    /**
     * The detail hands the comment count on under "num"; the goods id goes under a key the first
     * commit hides, so the list is opened here with the key its own field reads.
     */
    @Test
    public void allCommentsOfAGoodsAndAnEnlargedPhoto() {
        synchronized (store) { // the detail's answer waits, so the button is tapped before it
            GoodsDetailActivity loading = startWithId(GoodsDetailActivity.class, 2);
            click(loading, R.id.tv_all_pingjia);
            // Tapping before the goods has loaded starts no comments screen; the lock is released
            // at the end of the block, so the pending answer can then complete.
            assertNull(nextStarted(loading));
        }
        GoodsDetailActivity detail = openGoods(2);
        click(detail, R.id.tv_all_pingjia);
        Intent started = nextStarted(detail);
        assertEquals(GoodsAllCommentsListActivity.class.getName(), started.getComponent().getClassName());
        // Reuses the captured Intent, so the comment count the detail put in it is kept; the title
        // shows it as 2.
        GoodsAllCommentsListActivity comments = start(GoodsAllCommentsListActivity.class, started.putExtra("goodsId", 2));
        assertEquals("评价（2）", text(comments, R.id.tv_title));
        RecyclerView list = comments.findViewById(R.id.rv_comment_list);
        TestSupport.waitFor("comments", () -> count(list) == 2);
        View first = row(list, 0);
        assertEquals("清晰，不晕", ((TextView) first.findViewById(R.id.tv_content)).getText().toString());
        // Tapping a comment's image starts the photo browser, which pages through that comment's
        // single photo.
        first.findViewById(R.id.iv_image).performClick();
        Intent photo = nextStarted(comments);
        assertEquals(PhotoBrowserActivity.class.getName(), photo.getComponent().getClassName());
        PhotoBrowserActivity browser = start(PhotoBrowserActivity.class, photo);
        assertEquals(1, ((ViewPager) browser.findViewById(R.id.pager)).getAdapter().getCount());
    }

    /** From a shop's search button: that shop's goods; then all goods in each of the four sorts. */
    @Test
    public void searchGoodsSortedByCompositeSalesRatingAndDistance() {
        // Granting location up front lets the list locate the user instead of stopping at the
        // permission prompt; the refused case is tested in MapTest.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_SETTINGS);
        ShopDetailActivity shop = startWithId(ShopDetailActivity.class, 2);
        click(shop, R.id.tv_search);
        SearchGoodsListActivity0 inShop = start(SearchGoodsListActivity0.class, nextStarted(shop));
        RecyclerView shopList = inShop.findViewById(R.id.listViewRV);
        TestSupport.waitFor("shop goods", () -> names(shopList).equals("3D眼镜,眼镜布"));
        ((EditText) inShop.findViewById(R.id.et_title_sousuo)).setText("布");
        TestSupport.waitFor("keyword", () -> names(shopList).equals("眼镜布"));

        SearchGoodsListActivity0 search = start(SearchGoodsListActivity0.class, new Intent());
        RecyclerView list = search.findViewById(R.id.listViewRV);
        TestSupport.waitFor("composite", () -> names(list).equals("偏光3D眼镜,3D眼镜,牛肉拉面,眼镜布"));
        click(search, R.id.radio_2);
        TestSupport.waitFor("sales", () -> names(list).equals("偏光3D眼镜,牛肉拉面,3D眼镜,眼镜布"));
        click(search, R.id.radio_3);
        // Only the first two names are fixed for the rating sort, leaving the order of the other
        // rows open.
        TestSupport.waitFor("rating", () -> names(list).startsWith("偏光3D眼镜,3D眼镜,"));
        click(search, R.id.radio_4);
        TestSupport.waitFor("distance", () -> names(list).equals("牛肉拉面,3D眼镜,眼镜布,偏光3D眼镜"));
    }

    @Test
    public void brandGoodsOpenTheirDetail() {
        PinpaiListActivity brands = start(PinpaiListActivity.class, new Intent());
        RecyclerView list = brands.findViewById(R.id.recyclerview);
        TestSupport.waitFor("brand goods", () -> names(list).equals("偏光3D眼镜"));
        row(list, 0).performClick();
        // The brand row starts the detail with the goods id under "id", here 6.
        assertEquals(6, nextStarted(brands).getIntExtra("id", -1));
    }

    @Test
    public void guessYouLikeLeavesOutCollectedGoods() {
        TestSupport.logIn(PHONE, PASSWORD);
        GoodsDetailActivity detail = openGoods(3);
        click(detail, R.id.tv_shoucang);
        TestSupport.waitFor("collected", () -> detail.findViewById(R.id.tv_shoucang).isSelected());
        YourLikeListActivity like = start(YourLikeListActivity.class, new Intent());
        RecyclerView list = like.findViewById(R.id.recyclerview);
        // Goods 3, collected just above, is missing from the list; the row at position 1 is goods
        // 2, as the started Intent's id shows.
        TestSupport.waitFor("liked goods", () -> names(list).equals("偏光3D眼镜,3D眼镜,牛肉拉面"));
        row(list, 1).performClick();
        assertEquals(2, nextStarted(like).getIntExtra("id", -1));
        // Undoes the collect, leaving goods 3 uncollected for this user when the test ends.
        click(detail, R.id.tv_shoucang);
        TestSupport.waitFor("uncollected", () -> !detail.findViewById(R.id.tv_shoucang).isSelected());
    }

    /** The 10 o'clock slot's goods; its detail buys without the cart, at once to settlement. */
    @Test
    public void flashSaleByHourSlot() {
        TestSupport.logIn(PHONE, PASSWORD);
        XianShiGouListActivity flash = start(XianShiGouListActivity.class, new Intent());
        RecyclerView list = flash.findViewById(R.id.rv_xianshigou_list);
        // Waits until the current hour's first load has finished, whether empty or not, before
        // another tab is chosen.
        TestSupport.waitFor("this hour", () -> flash.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE || count(list) > 0);
        // rl_item is the view in a tab row that takes the click; adapter position 10 is the 10
        // o'clock tab.
        row(flash.findViewById(R.id.rv_tab), 10).findViewById(R.id.rl_item).performClick();
        TestSupport.waitFor("10 o'clock", () -> names(list).equals("3D眼镜限时抢"));
        row(list, 0).performClick();
        Intent started = nextStarted(flash);
        // The list marks a flash-sale detail with type 51; that detail hides add-to-cart and sends
        // the confirmed popup to settlement with goods 4 in jsonStr.
        assertEquals(51, started.getIntExtra("type", -1));
        GoodsDetailActivity detail = start(GoodsDetailActivity.class, started);
        TestSupport.waitFor("flash goods", () -> text(detail, R.id.tv_content).equals("3D眼镜限时抢"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_jiaru_gouwuche).getVisibility());
        click(detail, R.id.tv_lijigoumai);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pw_cart_btn).performClick();
        Intent settle = nextStarted(detail);
        assertEquals(OtherSettleActivity.class.getName(), settle.getComponent().getClassName());
        assertTrue(settle.getStringExtra("jsonStr").contains("\"goodsId\":4"));
    }

    /**
     * Rules under J22 and J23: every spec group must be chosen, the count keeps to the per-person
     * limit, goods out of stock open no popup, and collecting asks a guest to log in first.
     */
    @Test
    public void specPopupAndCollectRules() {
        GoodsDetailActivity guest = openGoods(1);
        click(guest, R.id.tv_shoucang);
        // A guest's tap starts the login screen and leaves the collect button unselected.
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertFalse(guest.findViewById(R.id.tv_shoucang).isSelected());

        TestSupport.logIn(PHONE, PASSWORD);
        GoodsDetailActivity detail = openGoods(2);
        click(detail, R.id.tv_guige);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View sheet = popup.getContentView();
        // Three taps on add still show 2: the count stops at the per-person limit.
        for (int i = 0; i < 3; i++) sheet.findViewById(R.id.btn_add).performClick();
        assertEquals("2", ((TextView) sheet.findViewById(R.id.tv_count)).getText().toString());
        row((RecyclerView) sheet.findViewById(R.id.shop_cart_popu_rv), 0);
        withText(sheet, "白色").performClick();
        // Only one spec group is chosen, so confirming keeps the popup open and the detail keeps
        // its placeholder text.
        sheet.findViewById(R.id.pw_cart_btn).performClick();
        assertTrue(popup.isShowing());
        assertEquals("选择规格", text(detail, R.id.tv_guige));

        GoodsDetailActivity soldOut = openGoods(3);
        click(soldOut, R.id.tv_guige);
        // Goods 3 is out of stock: the latest popup is still the earlier one, so no new popup
        // opened.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == popup);
    }
}
