/*
 * Exercises the My tab and the personal screens reached from it under Robolectric, with user 8
 * logged in by phone. Most tests first seed rows for that user through MyRows, open a screen and
 * wait for a seeded text to show. They then tap rows, dialogs or popups and check the intents the
 * screen started or the rows left in the Store. The static helpers texts and viewWithText walk a
 * view tree depth-first, so tests can find rows by their text rather than by position. The last
 * test posts straight to the backend's API with OkHttp to check how it answers foreign ids and bad
 * or missing tokens.
 */
package com.weltedor.liulu;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import backend.MyRows;
import backend.Store;
import com.google.gson.JsonObject;
import com.weltedor.liulu.activity.MyCollectActivity;
import com.weltedor.liulu.activity.MyHistoryActivity;
import com.weltedor.liulu.activity.personal.FavoritesActivity;
import com.weltedor.liulu.activity.personal.FavoritesSearchActivity;
import com.weltedor.liulu.activity.MessageActivity;
import com.weltedor.liulu.activity.order.OrderDetailActivity;
import com.weltedor.liulu.activity.personal.AttentionSearchActivity;
import com.weltedor.liulu.activity.personal.AttentionStoreActivity;
import com.weltedor.liulu.activity.personal.HistoryListActivity;
import com.weltedor.liulu.activity.personal.InviteCodeActivity;
import com.weltedor.liulu.activity.personal.LiuYanActivity;
import com.weltedor.liulu.activity.personal.LiuYanReplyActivity;
import com.weltedor.liulu.activity.personal.MyTeamActivity;
import com.weltedor.liulu.activity.personal.set.PersonalDataActivity;
import com.weltedor.liulu.utils.PrefsStore;
import com.weltedor.liulu.main.MainActivity;
import com.weltedor.liulu.main.MyFragment;
import com.weltedor.liulu.player.VideoActivity;
import com.google.gson.JsonParser;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J56-J65: the My tab and the personal lists, messages, feedback, invite code and team. */
@RunWith(RobolectricTestRunner.class)
public class MyTest {
    /**
     * The logged-in account; USER_ID is its id in the store, and every row seeded with userId 8
     * belongs to it.
     */
    static final String PHONE = "13800000015";
    static final int USER_ID = 8;

    private Store store;

    @Before
    public void setUp() throws Exception {
        store = TestSupport.backend().store();
        TestSupport.resetApp();
        TestSupport.logIn(PHONE, "pass15");
    }

    /** ButterKnife lets the next tap through once the main looper has run: run it before the next test. */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the views under root, top to bottom. */
    static List<String> texts(View root) {
        // Collects in depth-first order, parent before children, so the list follows the layout's
        // order within each branch.
        List<String> texts = new ArrayList<>();
        // Only a visible TextView (buttons and edit fields included) adds its own text; an
        // invisible group's children are still walked.
        if (root instanceof TextView && root.getVisibility() == View.VISIBLE) texts.add(((TextView) root).getText().toString());
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
        }
        return texts;
    }

    /** The first text view under root showing exactly text. */
    static TextView viewWithText(View root, String text) {
        // Visibility is not checked here, so a hidden view can be found, which the footprints test
        // needs.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The confirm dialog (dialog_alter) once it is the latest shown, not a loading dialog. */
    static Dialog confirmDialog() {
        // A loading dialog may be the latest one for a while, so the wait holds until the latest
        // dialog has a submit button.
        TestSupport.waitFor("confirm dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit) != null);
        return ShadowDialog.getLatestDialog();
    }

    static void waitForText(Activity activity, String text) {
        // Searches the whole window, so the text may be in any view the screen shows.
        TestSupport.waitFor(text, () -> texts(activity.getWindow().getDecorView()).contains(text));
    }

    /** Starts the screen the intent names, as Android would. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Unlike the wallet tests' helper, this sets no class: the intent must already name the
        // screen, as intents caught from startActivity do.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static MyFragment myTab() {
        // The package's launch intent starts MainActivity as a home-screen launch would.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        ((RadioButton) main.findViewById(R.id.main_home_my_radioButton)).performClick();
        // Switching tabs does not take effect at once, so it waits until MyFragment is the
        // fragment shown in the tab container.
        TestSupport.waitFor("my tab", () -> TestSupport.shownFragment(main, R.id.first_tab_container) instanceof MyFragment);
        return (MyFragment) TestSupport.shownFragment(main, R.id.first_tab_container);
    }

    private static void clickRow(RecyclerView list, int position) {
        // The view holder exists only for a row that has been laid out, so callers first wait for
        // the row's text.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String subtitleOf(Intent video) throws Exception {
        // The player gets the chosen item as the serializable obj extra.
        Object item = video.getSerializableExtra("obj");
        // Looked up reflectively so the test need not name the item's class; setAccessible lets
        // the call go through even if that class is not public.
        Method subtitle = item.getClass().getMethod("getSubtitle");
        subtitle.setAccessible(true);
        return (String) subtitle.invoke(item);
    }

    @Test
    public void myHeaderShowsTheUserAndFollowCounts() {
        // User 8 follows users 1 and 2 and is followed by user 3, so the header must show 2
        // follows and 1 fan.
        MyRows.add(store, "userFollows", "{userId: 8, followUserId: 1}");
        MyRows.add(store, "userFollows", "{userId: 8, followUserId: 2}");
        MyRows.add(store, "userFollows", "{userId: 3, followUserId: 8}");
        View tab = myTab().getView();
        // The header fills after a load, so the name is awaited before the other fields are read.
        TestSupport.waitFor("header", () -> ((TextView) tab.findViewById(R.id.tv_user_name)).getText().toString().equals("用户15"));
        assertEquals(PHONE, ((TextView) tab.findViewById(R.id.tv_user_phone)).getText().toString());
        assertEquals("2", ((TextView) tab.findViewById(R.id.tv_follow_num)).getText().toString());
        assertEquals("1", ((TextView) tab.findViewById(R.id.tv_fans_num)).getText().toString());
    }

    @Test
    public void collectedVideosOpenInThePlayer() throws Exception {
        MyRows.add(store, "mediaCollects", "{userId: 8, id: 1, name: '收藏的星际旅行', videoAddress: 'http://v/1.mp4'}");
        MyFragment tab = myTab();
        tab.getView().findViewById(R.id.rl_collect).performClick();
        // The tap on the collect row starts the list screen; its intent is consumed and replayed.
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        MyCollectActivity screen = start(MyCollectActivity.class, next);
        waitForText(screen, "收藏的星际旅行");
        clickRow(screen.findViewById(R.id.rv_result), 0);
        Intent video = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), video.getComponent().getClassName());
        // The player gets the video address through the item's subtitle.
        assertEquals("http://v/1.mp4", subtitleOf(video));
    }

    @Test
    public void watchHistoryListsViewedItemsNewestFirstOnce() throws Exception {
        MyRows.add(store, "mediaViews", "{userId: 8, id: 2, name: '看过的海底世界', videoAddress: 'http://v/2.mp4'}");
        MyRows.add(store, "mediaViews", "{userId: 8, id: 3, name: '看过的日出', videoAddress: 'http://v/3.mp4'}");
        MyRows.add(store, "mediaViews", "{userId: 8, id: 2, name: '看过的海底世界', videoAddress: 'http://v/2.mp4'}");
        MyFragment tab = myTab();
        tab.getView().findViewById(R.id.rl_history).performClick();
        MyHistoryActivity screen = start(MyHistoryActivity.class, shadowOf(tab.getActivity()).getNextStartedActivity());
        waitForText(screen, "看过的日出");
        RecyclerView list = screen.findViewById(R.id.rv_result);
        assertEquals(2, list.getAdapter().getItemCount());
        clickRow(list, 0);
        assertEquals("http://v/2.mp4", subtitleOf(shadowOf(screen).getNextStartedActivity()));
    }

    @Test
    public void favouriteGoodsListSearchAndBatchDelete() {
        MyRows.add(store, "goodsCollects", "{favId: 1501, userId: 8, goodsId: 1, goodsName: '收藏拉面', goodsMainImg: '', goodsType: 1, goodsPrice: 18.0}");
        MyRows.add(store, "goodsCollects", "{favId: 1502, userId: 8, goodsId: 2, goodsName: '收藏眼镜', goodsMainImg: '', goodsType: 1, goodsPrice: 99.0}");
        // The screen's own intent names it, as required by start.
        FavoritesActivity screen = start(FavoritesActivity.class, new Intent(RuntimeEnvironment.getApplication(), FavoritesActivity.class));
        waitForText(screen, "收藏眼镜");
        assertTrue(texts(screen.getWindow().getDecorView()).contains("收藏拉面"));

        // The search screen lists all favourites before anything is typed.
        FavoritesSearchActivity search = start(FavoritesSearchActivity.class, new Intent(screen, FavoritesSearchActivity.class));
        waitForText(search, "收藏拉面");
        EditText content = search.findViewById(R.id.et_content);
        content.setText("收");
        content.setText("眼镜"); // typed on while the search for "收" still runs
        // Only once the noodle row is gone is the newer search the one shown; if the older result
        // landed last, the wait would time out.
        TestSupport.waitFor("search", () -> !texts(search.getWindow().getDecorView()).contains("收藏拉面"));
        assertTrue(texts(search.getWindow().getDecorView()).contains("收藏眼镜"));

        // manage: tick the glasses, delete
        viewWithText(screen.getWindow().getDecorView(), "管理").performClick();
        // Lets the tap on the manage button switch the rows into select mode.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Row order is not fixed by the seed, so the row holding the glasses is found by its text.
        int glasses = texts(list.getChildAt(0)).contains("收藏眼镜") ? 0 : 1;
        ((CheckBox) list.findViewHolderForAdapterPosition(glasses).itemView.findViewById(R.id.iv_select)).performClick();
        // Ticking a row shows a popup with the delete action.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.tv_delete).performClick();
        TestSupport.waitFor("deleted", () -> !texts(screen.getWindow().getDecorView()).contains("收藏眼镜"));
        // Only the ticked favourite 1502 is gone; 1501 stays.
        List<JsonObject> left = MyRows.of(store, "goodsCollects", USER_ID);
        assertTrue(left.stream().noneMatch(r -> r.get("favId").getAsInt() == 1502));
        assertTrue(left.stream().anyMatch(r -> r.get("favId").getAsInt() == 1501));
    }

    @Test
    public void footprintsGroupByDayAndDelete() {
        MyRows.add(store, "footprints", "{footId: 1501, userId: 8, goodsId: 1, goodsMainImg: '', goodsPrice: 18.0, footDate: '2020-05-01'}");
        MyRows.add(store, "footprints", "{footId: 1502, userId: 8, goodsId: 2, goodsMainImg: '', goodsPrice: 99.0, footDate: '2020-05-02'}");
        MyRows.add(store, "footprints", "{footId: 1503, userId: 8, goodsId: 3, goodsMainImg: '', goodsPrice: 5.0, footDate: '2020-05-02'}");
        HistoryListActivity screen = start(HistoryListActivity.class, new Intent(RuntimeEnvironment.getApplication(), HistoryListActivity.class));
        waitForText(screen, "2020-05-01");
        List<String> shown = texts(screen.findViewById(R.id.recyclerview));
        // The later day is listed above the earlier one.
        assertTrue(shown.indexOf("2020-05-02") < shown.indexOf("2020-05-01"));

        // edit mode: tick the day of 2020-05-02 (both its goods), delete
        // the title bar's delete icon sits beside its hidden "完成"
        ((ViewGroup) viewWithText(screen.getWindow().getDecorView(), "完成").getParent()).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView days = screen.findViewById(R.id.recyclerview);
        // Row 0 is the later day's group; ticking it selects both goods of that day.
        days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_select).performClick();
        // The delete action is in the popup shown once a row is ticked.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_delete).performClick();
        TestSupport.waitFor("deleted", () -> !texts(screen.findViewById(R.id.recyclerview)).contains("2020-05-02"));
        List<JsonObject> left = MyRows.of(store, "footprints", USER_ID);
        assertTrue(left.stream().anyMatch(r -> r.get("footId").getAsInt() == 1501));
        // Footprints 1502 and 1503, both of the later day, are removed; 1501 of the earlier day
        // stays.
        assertFalse(left.stream().anyMatch(r -> r.get("footId").getAsInt() >= 1502 && r.get("footId").getAsInt() <= 1503));
    }

    @Test
    public void followedShopsListSearchAndUnfollow() {
        MyRows.add(store, "shopFollows", "{favId: 1501, userId: 8, shopId: 1, shopName: '关注的面馆', shopState: 1, shopImg: ''}");
        MyRows.add(store, "shopFollows", "{favId: 1502, userId: 8, shopId: 2, shopName: '关注的数码店', shopState: 1, shopImg: ''}");
        AttentionStoreActivity screen = start(AttentionStoreActivity.class, new Intent(RuntimeEnvironment.getApplication(), AttentionStoreActivity.class));
        waitForText(screen, "关注的数码店");
        assertTrue(texts(screen.getWindow().getDecorView()).contains("关注的面馆"));

        AttentionSearchActivity search = start(AttentionSearchActivity.class, new Intent(screen, AttentionSearchActivity.class));
        waitForText(search, "关注的面馆");
        ((EditText) search.findViewById(R.id.et_content)).setText("数码");
        TestSupport.waitFor("search", () -> !texts(search.getWindow().getDecorView()).contains("关注的面馆"));
        assertTrue(texts(search.getWindow().getDecorView()).contains("关注的数码店"));

        // unfollow the noodle shop and confirm
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // The row for the noodle shop is found by its text, since the order is not fixed.
        int noodles = texts(list.getChildAt(0)).contains("关注的面馆") ? 0 : 1;
        list.findViewHolderForAdapterPosition(noodles).itemView.findViewById(R.id.tv_attent).performClick();
        // Unfollowing asks for confirmation; the wait in confirmDialog skips any loading dialog.
        confirmDialog().findViewById(R.id.dialog_submit).performClick();
        TestSupport.waitFor("unfollowed", () -> !texts(screen.getWindow().getDecorView()).contains("关注的面馆"));
        assertTrue(MyRows.of(store, "shopFollows", USER_ID).stream().noneMatch(r -> r.get("shopId").getAsInt() == 1));
    }

    @Test
    public void orderNotificationOpensTheOrder() {
        MyRows.add(store, "orders", "{orderId: 1507, orderNo: '20200501001507', userId: 8, shopId: 1, orderStatus: 30,"
                + " goodslist: [{orderGoodsId: 1507, goodsId: 1, goodsNum: 1, goodsImg: '', goodsName: '通知里的拉面'}]}");
        // Tab index 1 opens the message screen on the order notifications.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class).putExtra("startTabIndex", 1);
        MessageActivity screen = start(MessageActivity.class, intent);
        // The seeded order, with orderStatus 30, shows up as a notification naming its order
        // number.
        waitForText(screen, "订单20200501001507已发货");
        RecyclerView list = screen.findViewById(R.id.rv_message);
        assertTrue(texts(list.getChildAt(0)).contains("通知里的拉面"));
        clickRow(list, 0);
        Intent order = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        // The detail screen gets the numeric orderId, not the orderNo text.
        assertEquals(1507, order.getIntExtra("id", 0));
    }

    @Test
    public void feedbackAndComplaintAreSentAndListedWithoutReply() {
        LiuYanActivity screen = start(LiuYanActivity.class, new Intent(RuntimeEnvironment.getApplication(), LiuYanActivity.class));
        // Fragment 0 is the feedback form, whose shop-name field is hidden; fragment 1 is the
        // complaint form.
        View form = screen.getSupportFragmentManager().getFragments().get(0).getView();
        assertEquals(View.GONE, form.findViewById(R.id.et_shop_name).getVisibility());
        ((EditText) form.findViewById(R.id.et_content)).setText("希望多上3D电影");
        form.findViewById(R.id.btn_commit).performClick();
        // peek leaves the intent queued; it is consumed by getNextStartedActivity below.
        TestSupport.waitFor("reply list", () -> shadowOf(screen).peekNextStartedActivity() != null);
        // The store already holds the feedback by the time the reply list opens.
        assertEquals("希望多上3D电影", MyRows.of(store, "feedbacks", USER_ID).get(0).get("content").getAsString());
        Intent next = shadowOf(screen).getNextStartedActivity();
        // type 0 opens the list of feedback; the complaint below opens it with type 1.
        assertEquals(0, next.getIntExtra("type", -1));
        LiuYanReplyActivity replies = start(LiuYanReplyActivity.class, next);
        waitForText(replies, "希望多上3D电影");
        // Nothing has replied yet, so the list shows the no-reply text.
        assertTrue(texts(replies.getWindow().getDecorView()).contains("暂无回复"));

        View complaint = screen.getSupportFragmentManager().getFragments().get(1).getView();
        ((EditText) complaint.findViewById(R.id.et_shop_name)).setText("小明的面馆");
        ((EditText) complaint.findViewById(R.id.et_content)).setText("面是凉的");
        complaint.findViewById(R.id.btn_commit).performClick();
        TestSupport.waitFor("complaint list", () -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(1, list.getIntExtra("type", -1));
        LiuYanReplyActivity complaints = start(LiuYanReplyActivity.class, list);
        waitForText(complaints, "面是凉的");
        // The complaint's row shows both the shop name and the no-reply text.
        List<String> shown = texts(((RecyclerView) complaints.findViewById(R.id.recyclerview)).getChildAt(0));
        assertTrue(shown.contains("小明的面馆"));
        assertTrue(shown.contains("暂无回复"));
    }

    @Test
    public void inviteCodeShowsItsQrAndCopies() {
        // the personal-data screen (from settings) stores the code the user info holds
        start(PersonalDataActivity.class, new Intent(RuntimeEnvironment.getApplication(), PersonalDataActivity.class));
        // The code only reaches prefs once the personal-data screen has loaded the user info, so
        // the invite screen is started after that.
        TestSupport.waitFor("invite code", () -> "100008".equals(PrefsStore.getUserInviteCode()));
        InviteCodeActivity screen = start(InviteCodeActivity.class, new Intent(RuntimeEnvironment.getApplication(), InviteCodeActivity.class));
        assertEquals("推荐邀请码: 100008", ((TextView) screen.findViewById(R.id.tv_invite_code)).getText().toString());
        // The QR image is set as a BitmapDrawable on the image view.
        assertTrue(((ImageView) screen.findViewById(R.id.iv_invite_code)).getDrawable() instanceof BitmapDrawable);
        screen.findViewById(R.id.tv_copy).performClick();
        // The copy happens on the tap; idling lets any posted part finish before the clipboard is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100008", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void myTeamCountsTheInvitedUsersOfMyInvitees() throws Exception {
        MyTeamActivity screen = start(MyTeamActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyTeamActivity.class));
        // groupId is read reflectively because the screen shows the count only through that
        // private field.
        Field groupId = MyTeamActivity.class.getDeclaredField("groupId");
        groupId.setAccessible(true);
        // 13800000020 registered with this user's code, 13800000003 with theirs
        TestSupport.waitFor("team", () -> {
            try {
                return groupId.getInt(screen) == 1;
            } catch (IllegalAccessException e) {
                // A reflection failure is rethrown so it fails the test instead of reading as a
                // false condition.
                throw new AssertionError(e);
            }
        });
    }

    @Test
    public void emptyFieldsSendNoFeedbackOrComplaint() {
        LiuYanActivity screen = start(LiuYanActivity.class, new Intent(RuntimeEnvironment.getApplication(), LiuYanActivity.class));
        View feedback = screen.getSupportFragmentManager().getFragments().get(0).getView();
        View complaint = screen.getSupportFragmentManager().getFragments().get(1).getView();
        int feedbacks = MyRows.of(store, "feedbacks", USER_ID).size();
        int complaints = MyRows.of(store, "complaints", USER_ID).size();
        // The feedback form is submitted with no content.
        feedback.findViewById(R.id.btn_commit).performClick();
        // a complaint needs the shop's name as well
        ((EditText) complaint.findViewById(R.id.et_content)).setText("态度不好");
        complaint.findViewById(R.id.btn_commit).performClick();
        try {
            // Nothing should open a record screen, so this wait is expected to give up with an
            // AssertionError, which the catch absorbs.
            TestSupport.waitFor("a request", () -> shadowOf(screen).peekNextStartedActivity() != null);
        } catch (AssertionError expected) {
            // nothing was sent, so no record screen opens
        }
        // The row counts taken before the taps are unchanged for both kinds.
        assertEquals(feedbacks, MyRows.of(store, "feedbacks", USER_ID).size());
        assertEquals(complaints, MyRows.of(store, "complaints", USER_ID).size());
    }

    /** Posts to the stand-in as the app does; the answer's code. */
    private static int post(String path, String... keysAndValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        // keysAndValues must come in pairs; an odd count reads past the end of the array.
        for (int i = 0; i < keysAndValues.length; i += 2) form.add(keysAndValues[i], keysAndValues[i + 1]);
        try (Response answer = new OkHttpClient().newCall(new Request.Builder()
                .url(TestSupport.backend().getHost() + "/api/" + path).post(form.build()).build()).execute()) {
            // Only the code field of the JSON answer is returned; the response is closed by the
            // try block.
            return new JsonParser().parse(answer.body().string()).getAsJsonObject().get("code").getAsInt();
        }
    }

    @Test
    public void listsAndDeletesReachOnlyTheUsersOwnRowsAndNeedALogin() throws Exception {
        // Favourite 1551 belongs to user 13 and must never show for user 8 nor be deletable by
        // them.
        MyRows.add(store, "goodsCollects", "{favId: 1551, userId: 13, goodsId: 3, goodsName: '别人的收藏', goodsMainImg: '', goodsType: 1, goodsPrice: 5.0}");
        MyRows.add(store, "goodsCollects", "{favId: 1552, userId: 8, goodsId: 3, goodsName: '我的眼镜布', goodsMainImg: '', goodsType: 1, goodsPrice: 5.0}");
        FavoritesActivity screen = start(FavoritesActivity.class, new Intent(RuntimeEnvironment.getApplication(), FavoritesActivity.class));
        waitForText(screen, "我的眼镜布");
        assertFalse(texts(screen.getWindow().getDecorView()).contains("别人的收藏"));
        // both collect the same goods
        assertTrue(texts(screen.getWindow().getDecorView()).contains("2人收藏"));

        String token = PrefsStore.getToken();
        // The logged-in user's token with another user's favId is refused with -1, and the row
        // still exists.
        assertEquals(-1, post("collect/goods/delete", "token", token, "favIds", "1551"));
        assertEquals(1, MyRows.of(store, "goodsCollects", 13).stream().filter(r -> r.get("favId").getAsInt() == 1551).count());
        // An empty id list is refused with -1 as well.
        assertEquals(-1, post("foot/delete", "token", token, "footIds", ""));
        // Listing with no token, and a token the server does not know, both answer 10.
        assertEquals(10, post("collect/goods/list", "page", "1"));
        assertEquals(10, post("media/user/me", "token", "no-such-token"));
    }
}
