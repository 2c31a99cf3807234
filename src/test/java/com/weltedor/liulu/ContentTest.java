/*
 * Checks the browsing screens end to end under Robolectric against a running backend whose Store
 * is edited directly: tests append media, comment and other rows to it, launch activities, tap
 * rows found through laid-out RecyclerViews, and poll with TestSupport.waitFor until asynchronous
 * replies reach the UI or the server rows change. Every read and write of Store rows is wrapped in
 * synchronized (store), because the same lists are also used by the backend while it serves the
 * app. Screens that a tap opens are captured through Robolectric's started-activity record and
 * then rebuilt with the same intent. Private refresh listeners are reached by reflection so pulls
 * can be triggered without gestures.
 */
package com.weltedor.liulu;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import backend.MediaRows;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.weltedor.liulu.app.MyApplication;
import backend.Store;
import com.google.gson.JsonObject;
import com.weltedor.liulu.activity.DetailMovieActivity;
import com.weltedor.liulu.activity.HotspotActivity;
import com.weltedor.liulu.activity.InfoDetailActivity;
import com.weltedor.liulu.activity.SearchActivity;
import com.weltedor.liulu.fragment.DetailListFragment;
import com.weltedor.liulu.fragment.InfoDetailFragment;
import com.weltedor.liulu.fragment.ThreeDGameFragment;
import com.weltedor.liulu.login.LoginActivity;
import com.weltedor.liulu.main.CachedViewFragment;
import com.weltedor.liulu.main.ClassifyFragment;
import com.weltedor.liulu.main.MainActivity;
import com.weltedor.liulu.main.category.CategoryFragment;
import com.weltedor.liulu.main.category.InfoListFragment;
import com.weltedor.liulu.player.ShowImageActivity;
import com.weltedor.liulu.player.VideoActivity;
import com.weltedor.liulu.player.VideoItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weltedor.liulu.utils.PrefsStore;
import com.weltedor.liulu.view.indicator.TrackIndicatorLayout;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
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

/** J10-J20: home, categories, the info feed and its detail, search, the games tab. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

    /**
     * Credentials passed to TestSupport.logIn by the tests that need a logged-in session.
     */
    private static final String PHONE = "13800000011";
    private static final String PASSWORD = "pass11";
    /**
     * Static, so it is never reset by setUp and keeps climbing across every test of the class;
     * each row added by this class takes the next value, always under the store's monitor.
     */
    private static int nextId = 1100;

    private Store store;

    @Before
    public void setUp() throws Exception {
        store = TestSupport.backend().store();
        TestSupport.resetApp();
    }

    // ---- helpers ----

    private static MainActivity launch() {
        // Starting MainActivity with the package's launch intent gives it the same intent the home
        // screen gets when the app is launched normally.
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private static <T extends FragmentActivity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next screen the activity started, checked to be of the given class. */
    private static Intent started(android.app.Activity from, Class<?> type) {
        // Takes the newest started intent out of the activity's record, so a second call looks at
        // the screen started before it, and the class check fails the test when the tap opened
        // something else.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Adds an item of the class to the stand-in, newer than every seeded one. */
    private JsonObject addItem(int categoryId, String name, int createId) {
        JsonObject item = new JsonObject();
        // The media rows are shared with the backend serving the app, so the id counter and the
        // list are changed only while holding the store's monitor.
        synchronized (store) {
            // nextId is read and then raised here, so the video address and time below use the
            // raised value: an item given id 1100 gets v1101.mp4.
            item.addProperty("id", nextId++);
            item.addProperty("categoryId", categoryId);
            item.addProperty("name", name);
            item.addProperty("description", name + "的介绍");
            item.addProperty("image", "");
            // Every item gets its own video address, so tests can match the player's subtitle
            // against this exact row.
            item.addProperty("videoAddress", "http://127.0.0.1/v" + nextId + ".mp4");
            item.addProperty("createId", createId);
            // The clock part comes from the raised nextId: 1101 gives hours 1101/3600 = 0, minutes
            // 1101/60 % 60 = 18 and seconds 1101 % 60 = 21, so 00:18:21, and each later item
            // carries a later time.
            item.addProperty("createTime", String.format("2031-01-01 %02d:%02d:%02d", nextId / 3600, nextId / 60 % 60, nextId % 60));
            item.addProperty("likeCounts", 0);
            item.addProperty("commentCounts", 0);
            item.addProperty("playCounts", 0);
            item.addProperty("ifHot", 1);
            item.addProperty("score", 9);
            // MediaRows.of returns the store's list for that name, so appending makes the item
            // visible to the next request the app sends.
            rows("media").add(item);
        }
        return item;
    }

    private List<JsonObject> rows(String name) {
        return MediaRows.of(store, name);
    }

    /**
     * Counts matching rows under the store's monitor; a row counts only if it has the key, the
     * value matches and its userId is 4.
     */
    private int stored(List<JsonObject> rows, String key, int value) {
        synchronized (store) {
            int n = 0;
            for (JsonObject row : rows) {
                if (row.has(key) && row.get(key).getAsInt() == value && row.get("userId").getAsInt() == 4) n++;
            }
            return n;
        }
    }

    /**
     * Counters such as likeCounts and playCounts are changed by the backend, so they are read
     * under the same monitor.
     */
    private int intOf(JsonObject item, String key) {
        synchronized (store) {
            return item.get(key).getAsInt();
        }
    }

    /** Lays the list out on a tall screen and returns the row view of the adapter position. */
    private static View row(RecyclerView list, int position) {
        // Exact 1080 by 20000 specs make the list lay out far more rows than a phone screen would,
        // so findViewHolderForAdapterPosition finds a holder for positions well down the list; an
        // unlaid position would come back null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the visible text views under the view, top to bottom. */
    private static List<String> texts(View view) {
        // Walks the tree depth first in child order, so texts come out in layout order, and any
        // view not VISIBLE is skipped together with everything under it.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            // A RecyclerView has no child rows until it is laid out, so it is laid out first
            // through row(), but only when its adapter has items, since position 0 would otherwise
            // have no holder.
            if (view instanceof RecyclerView && count((RecyclerView) view) > 0) row((RecyclerView) view, 0);
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    private static int count(RecyclerView list) {
        // Treats a list with no adapter yet as empty, so waits can poll before the screen has set
        // one.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The child fragment of the given type (and "id" argument when id is not null). */
    private static <T extends Fragment> T child(FragmentManager manager, Class<T> type, Integer id) {
        // Returns the first fragment of the type, or the first whose "id" argument equals id when
        // one is given, and null when none matches, which lets a caller pick one category page out
        // of several of the same class.
        for (Fragment f : manager.getFragments()) {
            if (type.isInstance(f) && (id == null || f.getArguments().getInt("id") == id)) return type.cast(f);
        }
        return null;
    }

    /** The tab titles the indicator shows. */
    private static List<String> pageTitles(Fragment tabs) {
        // Titles are read from the indicator's visible TextViews in order, so hidden tabs do not
        // appear.
        return texts(tabs.getView().findViewById(R.id.track_indicator));
    }

    private static void waitForTabs(Fragment tabs, int n) {
        // The tabs arrive with a server reply, so the test waits until the pager's adapter exists
        // and reports exactly n pages.
        TestSupport.waitFor("tabs", () -> {
            ViewPager pager = tabs.getView().findViewById(R.id.view_pager);
            return pager.getAdapter() != null && pager.getAdapter().getCount() == n;
        });
    }

    private static VideoItem played(android.app.Activity from) {
        // The player gets its item as the Serializable extra "obj"; tests compare its title and
        // subtitle with the row that was tapped.
        return (VideoItem) started(from, VideoActivity.class).getSerializableExtra("obj");
    }

    // ---- one test a job ----

    /** J10: banner, five classes and the movies of class 1; a pull refresh shows a new movie. */
    @Test
    public void homeShowsBannersClassesAndMoviesAndRefreshes() throws Exception {
        // The home screen fills its class grid, movie list and banner from separate replies, so
        // all three are awaited before any check.
        MainActivity main = launch();
        RecyclerView classes = main.findViewById(R.id.rv_fenlei);
        RecyclerView movies = main.findViewById(R.id.rv_qianggou);
        // The banner view keeps its pager as its first child.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_view)).getChildAt(0);
        TestSupport.waitFor("home", () -> count(classes) == 5 && count(movies) > 0 && banner.getAdapter() != null);
        assertEquals(List.of("3D电影", "3D视频", "3D图片", "热点", "3D动画"), texts(classes));
        assertTrue(texts(movies).containsAll(List.of("极速追击", "星河彼岸", "星际旅行")));
        // Two banner pages are shown, and the fallback banner image stays GONE because banners
        // arrived.
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals(View.GONE, main.findViewById(R.id.iv_banner).getVisibility());

        // The new movie is added only after the first load, so the list can show it only if the
        // refresh asks the server again.
        addItem(9, "新上映的科幻片", 2);
        SwipeRefreshLayout refresh = main.findViewById(R.id.shop_cart_refresh);
        // The refresh listener sits in SwipeRefreshLayout's private mListener field; calling
        // onRefresh on it runs the screen's refresh without a swipe gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The newly added movie is the newest row, so after the refresh it has to head the list.
        TestSupport.waitFor("refreshed movies", () -> texts(movies).get(0).equals("新上映的科幻片"));
    }

    /** J11: a home movie and a banner open the player with their video; each play is counted. */
    @Test
    public void homeMovieAndBannerOpenThePlayer() {
        // Added before launch and newest of all, so it is the first movie on the home screen.
        JsonObject movie = addItem(8, "首页播放的电影", 1);
        MainActivity main = launch();
        RecyclerView movies = main.findViewById(R.id.rv_qianggou);
        TestSupport.waitFor("movies", () -> count(movies) > 0 && texts(movies).get(0).equals("首页播放的电影"));
        row(movies, 0).performClick();
        VideoItem video = played(main);
        assertEquals("首页播放的电影", video.getTitle());
        // The player carries the video address in its subtitle, so it must be this item's address.
        assertEquals(movie.get("videoAddress").getAsString(), video.getSubtitle());
        // Opening the player also reports the play, raising the row's playCounts from 0 to 1.
        TestSupport.waitFor("play counted", () -> intOf(movie, "playCounts") == 1);

        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner_view)).getChildAt(0);
        // The banner pages are views built by the pager, so the test waits until at least one
        // exists before tapping.
        TestSupport.waitFor("banner", () -> banner.getAdapter() != null && banner.getChildCount() > 0);
        banner.setCurrentItem(0);
        banner.getChildAt(0).performClick();
        VideoItem bannerVideo = played(main);
        assertEquals("星际旅行", bannerVideo.getTitle());
        synchronized (store) {
            // The first banner is expected to play the first media row's video, read under the
            // store's monitor.
            assertEquals(rows("media").get(0).get("videoAddress").getAsString(), bannerVideo.getSubtitle());
        }
    }

    /** J12: a class of the home grid opens its sub-classes in tabs, a refresh shows them afresh; the class tab shows class 6's. */
    @Test
    public void classOpensItsSubClassesInTabs() throws Exception {
        MainActivity main = launch();
        RecyclerView classes = main.findViewById(R.id.rv_fenlei);
        TestSupport.waitFor("classes", () -> count(classes) == 5);
        // Row 0 of the class grid opens DetailMovieActivity for class id 1.
        row(classes, 0).performClick();
        Intent intent = started(main, DetailMovieActivity.class);
        assertEquals(1, intent.getIntExtra("id", 0));
        DetailMovieActivity detail = start(DetailMovieActivity.class, intent);
        CategoryFragment tabs = child(detail.getSupportFragmentManager(), CategoryFragment.class, null);
        // Class 1 has two sub-classes, so the tab pager must end up with two pages.
        waitForTabs(tabs, 2);
        assertEquals(List.of("动作", "科幻"), pageTitles(tabs));
        // The page for sub-class 8 is picked among the tab fragments by its "id" argument.
        DetailListFragment action = child(tabs.getChildFragmentManager(), DetailListFragment.class, 8);
        RecyclerView list = action.getView().findViewById(R.id.recyclerview);
        // The text of the second section header only appears once the page's data has loaded, so
        // it marks a complete list.
        TestSupport.waitFor("action movies", () -> texts(list).contains("全部电影"));
        List<String> shown = texts(list);
        assertEquals("热门推荐", shown.get(0));
        // The same movie appears before the "all" section and again after it, so it shows both in
        // the hot block and in the full list, while a movie of another sub-class is absent.
        assertTrue(shown.indexOf("极速追击") < shown.indexOf("全部电影"));
        assertTrue(shown.lastIndexOf("极速追击") > shown.indexOf("全部电影"));
        assertFalse(shown.contains("星河彼岸"));
        // A refresh reloads the page; the list must then come back equal, text for text, to the
        // one captured before.
        pull(action.getView().findViewById(R.id.refreshLayout), false);
        TestSupport.waitFor("the same rows again", () -> texts(list).equals(shown));

        ((RadioButton) main.findViewById(R.id.main_home_class_radioButton)).performClick();
        // Switching the bottom radio button to the class tab swaps the fragment shown in the first
        // tab container.
        CachedViewFragment classTab = (CachedViewFragment) TestSupport.shownFragment(main, R.id.first_tab_container);
        waitForTabs(classTab, 3);
        assertEquals(List.of("电影", "视频", "手游"), pageTitles(classTab));
    }

    /** J13: an item of a class plays (or shows, in class 5) and goes to the user's history. */
    @Test
    public void categoryItemOpensAndCountsTheView() {
        // The session matters here: the view is written to the history of the logged-in user.
        TestSupport.logIn(PHONE, PASSWORD);
        JsonObject picture = addItem(5, "测试用3D图片", 2);
        // Class 5 is the picture class, so its items open the image viewer instead of the player.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailMovieActivity.class)
                .putExtra("id", 5).putExtra("title", "3D图片");
        DetailMovieActivity detail = start(DetailMovieActivity.class, intent);
        CategoryFragment tabs = child(detail.getSupportFragmentManager(), CategoryFragment.class, null);
        waitForTabs(tabs, 1);
        RecyclerView list = child(tabs.getChildFragmentManager(), DetailListFragment.class, 5).getView().findViewById(R.id.recyclerview);
        // Position 0 is a section header, so more than one row is needed before the item is there.
        TestSupport.waitFor("pictures", () -> count(list) > 1);
        assertEquals("全部图集", texts(list).get(0));
        assertEquals("测试用3D图片", texts(list).get(1));
        // Tapping the header must leave the started-activity record empty.
        row(list, 0).performClick(); // the header opens nothing
        assertNull(shadowOf(detail).getNextStartedActivity());
        row(list, 1).performClick();
        started(detail, ShowImageActivity.class);
        // The history row is stored in mediaViews with the picture's id, and the same open also
        // raises playCounts to 1.
        TestSupport.waitFor("history", () -> stored(rows("mediaViews"), "id", picture.get("id").getAsInt()) == 1);
        assertEquals(1, intOf(picture, "playCounts"));
    }

    /** J14: class 3 opens the hot-spot feed in tabs; the feed tab holds class 7's. */
    @Test
    public void hotSpotFeedShowsItsClassesAndItems() {
        MainActivity main = launch();
        RecyclerView classes = main.findViewById(R.id.rv_fenlei);
        TestSupport.waitFor("classes", () -> count(classes) == 5);
        // The fourth class of the grid, position 3, opens the hot-spot screen instead of a
        // category screen.
        row(classes, 3).performClick();
        HotspotActivity hot = start(HotspotActivity.class, started(main, HotspotActivity.class));
        ClassifyFragment tabs = child(hot.getSupportFragmentManager(), ClassifyFragment.class, null);
        waitForTabs(tabs, 2);
        assertEquals(List.of("今日热点", "3D科技"), pageTitles(tabs));
        // The back arrow is shown when the feed is opened as its own screen.
        assertEquals(View.VISIBLE, tabs.getView().findViewById(R.id.iv_left).getVisibility());
        // Tab page 10 is picked by its "id" argument, and at least two items are awaited before
        // their order is checked.
        RecyclerView feed = child(tabs.getChildFragmentManager(), InfoListFragment.class, 10).getView().findViewById(R.id.rv_info);
        TestSupport.waitFor("feed", () -> count(feed) >= 2);
        List<String> shown = texts(feed);
        assertTrue(shown.indexOf("光栅和柱镜是怎样做出3D效果的") < shown.indexOf("今天发布了一款裸眼3D手机"));

        ((RadioButton) main.findViewById(R.id.main_home_shopcar_radioButton)).performClick();
        // The feed tab at the bottom reuses ClassifyFragment, showing three tabs instead of the
        // two seen on the hot-spot screen.
        ClassifyFragment feedTab = (ClassifyFragment) TestSupport.shownFragment(main, R.id.first_tab_container);
        waitForTabs(feedTab, 3);
        assertEquals(List.of("推荐", "生活", "网页"), pageTitles(feedTab));
    }

    /** The hot-spot feed (class 3, as home opens it) and its first tab's list (class 10). */
    private RecyclerView hotFeed() {
        // Built with no extras, and the activity is not returned; callers reach it through the
        // list's context.
        HotspotActivity hot = start(HotspotActivity.class, new Intent(RuntimeEnvironment.getApplication(), HotspotActivity.class));
        ClassifyFragment tabs = child(hot.getSupportFragmentManager(), ClassifyFragment.class, null);
        waitForTabs(tabs, 2);
        RecyclerView feed = child(tabs.getChildFragmentManager(), InfoListFragment.class, 10).getView().findViewById(R.id.rv_info);
        // Returns only after the first tab's list has items, so callers can tap rows straight
        // away.
        TestSupport.waitFor("feed", () -> count(feed) > 0);
        return feed;
    }

    /** J15: like an item and follow its poster from the feed; a second tap takes each back. */
    @Test
    public void feedLikesAnItemAndFollowsItsPoster() {
        // Like and follow need a session, so the test logs in before opening the feed.
        TestSupport.logIn(PHONE, PASSWORD);
        // The poster of this item is user 3, whose id is later checked as followUserId.
        JsonObject item = addItem(10, "可以点赞的资讯", 3);
        // The second item is newer, so it takes row 0 and the item under test sits in row 1, as
        // the next assertion on the row's content confirms.
        addItem(10, "更新的一条资讯", 2);
        RecyclerView feed = hotFeed();
        assertEquals("可以点赞的资讯的介绍", ((TextView) row(feed, 1).findViewById(R.id.tv_content)).getText().toString());

        // The like goes to the server; its count on the row, the stored like row and the shown
        // number are each awaited separately.
        row(feed, 1).findViewById(R.id.rl_like).performClick();
        TestSupport.waitFor("like", () -> intOf(item, "likeCounts") == 1);
        assertEquals(1, stored(rows("mediaLikes"), "resourceId", item.get("id").getAsInt()));
        TestSupport.waitFor("like shown", () -> likes(feed, 1).equals("1"));
        // The other row's count must stay 0, so the like reached only the tapped item.
        assertEquals("0", likes(feed, 0));

        // Following swaps the row's views: the done marker becomes visible and the follow button
        // is GONE.
        row(feed, 1).findViewById(R.id.ll_subscript_group).performClick();
        TestSupport.waitFor("follow", () -> stored(rows("userFollows"), "followUserId", 3) == 1);
        TestSupport.waitFor("follow shown", () -> row(feed, 1).findViewById(R.id.ll_subscript_done).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(feed, 1).findViewById(R.id.ll_subscript).getVisibility());

        // A second tap on each control undoes it: likeCounts goes back to 0, the like row is
        // removed, and the follow row for user 3 is removed.
        row(feed, 1).findViewById(R.id.rl_like).performClick();
        TestSupport.waitFor("unlike", () -> intOf(item, "likeCounts") == 0);
        assertEquals(0, stored(rows("mediaLikes"), "resourceId", item.get("id").getAsInt()));
        row(feed, 1).findViewById(R.id.ll_subscript_group).performClick();
        TestSupport.waitFor("unfollow", () -> stored(rows("userFollows"), "followUserId", 3) == 0);
    }

    private static String likes(RecyclerView list, int position) {
        // Lays out the list and reads the like count shown on the row at that position.
        return ((TextView) row(list, position).findViewById(R.id.tv_like_count)).getText().toString();
    }

    /** J16: a feed video opens the player and counts the play. */
    @Test
    public void feedVideoOpensThePlayer() {
        JsonObject item = addItem(10, "可以播放的资讯", 2);
        RecyclerView feed = hotFeed();
        // The row's video area, not the whole row, opens the player.
        row(feed, 0).findViewById(R.id.rl_video).performClick();
        // The list's context is the hot-spot activity, which is where the player intent was
        // recorded.
        VideoItem video = played((android.app.Activity) feed.getContext());
        assertEquals("可以播放的资讯", video.getTitle());
        assertEquals(item.get("videoAddress").getAsString(), video.getSubtitle());
        // Playing from the feed counts the play on the item's row as well.
        TestSupport.waitFor("play counted", () -> intOf(item, "playCounts") == 1);
    }

    /** J17: a feed row opens the item with its comments; post and like a comment, like and collect the item. */
    @Test
    public void infoDetailShowsCommentsAndTakesNewOnes() {
        TestSupport.logIn(PHONE, PASSWORD);
        JsonObject item = addItem(10, "可以评论的资讯", 2);
        int id = item.get("id").getAsInt();
        // A comment by user 1 is stored before the screen opens, so the first load already shows
        // it.
        JsonObject earlier = new JsonObject();
        synchronized (store) {
            // Comment ids are offset by 1100 from the counter, so with nextId at 1102 this comment
            // gets id 2202.
            earlier.addProperty("id", 1100 + nextId++);
            earlier.addProperty("resourceId", id);
            earlier.addProperty("commentUserId", 1);
            earlier.addProperty("content", "先来的评论");
            earlier.addProperty("commentTime", "2031-01-01 00:00:00");
            earlier.addProperty("likeCounts", 0);
            rows("mediaComments").add(earlier);
        }
        RecyclerView feed = hotFeed();
        row(feed, 0).performClick();
        Intent intent = started((android.app.Activity) feed.getContext(), InfoDetailActivity.class);
        assertEquals(id, intent.getIntExtra("id", 0));
        InfoDetailActivity detail = start(InfoDetailActivity.class, intent);
        RecyclerView comments = detail.findViewById(R.id.rv_detail);
        // The list holds the item body as its first row and the comments after it, so one comment
        // gives a count of 2.
        TestSupport.waitFor("detail", () -> count(comments) == 2);
        assertTrue(texts(comments).containsAll(List.of("可以评论的资讯的介绍", "小红", "先来的评论", "小明")));

        EditText input = detail.findViewById(R.id.et_search);
        input.setText("说得好");
        // 4 is EditorInfo.IME_ACTION_SEND; sending the text posts the comment and adds a third
        // row.
        input.onEditorAction(4);
        TestSupport.waitFor("comment", () -> count(comments) == 3);
        assertTrue(texts(comments).containsAll(List.of("说得好", "用户11")));
        // The new comment is the last row, position 2, and its like is checked in commentLikes
        // against the id of the newest stored comment.
        row(comments, 2).findViewById(R.id.rl_like).performClick();
        TestSupport.waitFor("comment like", () -> stored(rows("commentLikes"), "commentId", lastCommentId()) == 1);
        TestSupport.waitFor("comment like shown", () -> likes(comments, 2).equals("1"));
        // The earlier comment at position 1 keeps its count of 0.
        assertEquals("0", likes(comments, 1));
        row(comments, 2).findViewById(R.id.rl_like).performClick();
        TestSupport.waitFor("comment like taken back", () -> stored(rows("commentLikes"), "commentId", lastCommentId()) == 0);
        TestSupport.waitFor("comment like count", () -> likes(comments, 2).equals("0"));

        // The item's own like and collect buttons write rows keyed by resourceId and id
        // respectively.
        detail.findViewById(R.id.iv_like2).performClick();
        TestSupport.waitFor("like", () -> stored(rows("mediaLikes"), "resourceId", id) == 1);
        detail.findViewById(R.id.iv_collect).performClick();
        TestSupport.waitFor("collect", () -> stored(rows("mediaCollects"), "id", id) == 1);
    }

    private int lastCommentId() {
        synchronized (store) {
            // The newest comment is the last row appended to mediaComments, which is the one the
            // app just posted.
            return rows("mediaComments").get(rows("mediaComments").size() - 1).get("id").getAsInt();
        }
    }

    /** J18: the share layer hands a web page of the item to the WeChat SDK, which ends it with no WeChat app. */
    @Test
    public void shareToWeChatGoesThroughTheSdk() {
        // The real API object is kept so calls can be forwarded to it and it can be put back
        // afterwards.
        IWXAPI sdk = MyApplication.wxApi;
        List<SendMessageToWX.Req> sent = new ArrayList<>();
        List<Object> answers = new ArrayList<>();
        // A dynamic proxy forwards every call to the real API and, for sendReq only, records the
        // request and the value it returned.
        MyApplication.wxApi = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            Object answer = method.invoke(sdk, args);
            if (method.getName().equals("sendReq")) {
                sent.add((SendMessageToWX.Req) args[0]);
                answers.add(answer);
            }
            return answer;
        });
        try {
            InfoDetailActivity detail = start(InfoDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), InfoDetailActivity.class).putExtra("id", 8));
            View layer = detail.findViewById(R.id.rl_share);
            detail.findViewById(R.id.iv_share).performClick();
            // Tapping share shows the share layer; the two icons then each send one request.
            assertEquals(View.VISIBLE, layer.getVisibility());
            detail.findViewById(R.id.iv_share_friend).performClick();
            detail.findViewById(R.id.iv_share_circle).performClick();
            assertEquals(2, sent.size());
            // The first request goes to a chat session, the second to the timeline, in the order
            // of the taps.
            assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(0).scene);
            assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(1).scene);
            // The shared page's address ends with the id the detail was opened with.
            assertTrue(((WXWebpageObject) sent.get(0).message.mediaObject).webpageUrl.endsWith("?id=8"));
            // Both sends return false; they also start no activity, as the next assertion checks.
            assertEquals(List.of(false, false), answers);
            assertNull(shadowOf(detail).getNextStartedActivity());
            // Tapping the layer itself hides it again.
            layer.performClick();
            assertEquals(View.GONE, layer.getVisibility());
        } finally {
            // Restored in finally, so a failed assertion does not leave the proxy in place for
            // later tests.
            MyApplication.wxApi = sdk;
        }
    }

    /** J19: a search from home shows the matches, keeps the keyword as a tag, and a result plays. */
    @Test
    public void searchShowsMatchesAndKeepsHistory() {
        // A name no seeded item shares, so the keyword matches exactly one result.
        JsonObject item = addItem(12, "独一无二的搜索目标", 2);
        MainActivity main = launch();
        main.findViewById(R.id.rl_sousuo).performClick();
        Intent intent = started(main, SearchActivity.class);
        SearchActivity search = start(SearchActivity.class, intent);
        EditText input = search.findViewById(R.id.et_search);
        input.setText("独一无二");
        // 3 is EditorInfo.IME_ACTION_SEARCH; the search runs from the keyboard action.
        input.onEditorAction(3);
        RecyclerView results = search.findViewById(R.id.rv_result);
        TestSupport.waitFor("results", () -> count(results) == 1);
        // Once results arrive, the tag area is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.ll_alltag).getVisibility());
        assertTrue(texts(results).contains("独一无二的搜索目标"));
        row(results, 0).performClick();
        assertEquals("独一无二的搜索目标", played(search).getTitle());
        // A search result plays like any other item and its play is counted.
        TestSupport.waitFor("play counted", () -> intOf(item, "playCounts") == 1);

        // A second search screen, built from the same intent, must show the saved keyword as a
        // history tag.
        SearchActivity again = start(SearchActivity.class, intent);
        assertTrue(texts(again.findViewById(R.id.fl_history)).contains("独一无二"));
        ((ViewGroup) again.findViewById(R.id.fl_history)).getChildAt(0).performClick();
        RecyclerView results2 = again.findViewById(R.id.rv_result);
        TestSupport.waitFor("tag search", () -> count(results2) == 1);
    }

    /** J20: the games class (19) of the class tab shows the games page. */
    @Test
    public void gamesTabShowsTheGamesPage() {
        MainActivity main = launch();
        ((RadioButton) main.findViewById(R.id.main_home_class_radioButton)).performClick();
        CachedViewFragment classTab = (CachedViewFragment) TestSupport.shownFragment(main, R.id.first_tab_container);
        waitForTabs(classTab, 3);
        ((ViewPager) classTab.getView().findViewById(R.id.view_pager)).setCurrentItem(2);
        TestSupport.waitFor("games page", () -> {
            // Passes only once a ThreeDGameFragment among the tab's fragments has a view that is
            // actually shown, not just created.
            for (Fragment f : classTab.getChildFragmentManager().getFragments()) {
                if (f instanceof ThreeDGameFragment && f.getView() != null && f.getView().isShown()) return true;
            }
            return false;
        });
    }

    // ---- rules and error paths ----

    private void addComment(int resourceId, String content) {
        JsonObject comment = new JsonObject();
        synchronized (store) {
            // Comment ids are offset by 5000 from the counter; all these comments are by user 2
            // with the same time.
            comment.addProperty("id", 5000 + nextId++);
            comment.addProperty("resourceId", resourceId);
            comment.addProperty("commentUserId", 2);
            comment.addProperty("content", content);
            comment.addProperty("commentTime", "2031-01-01 00:00:00");
            comment.addProperty("likeCounts", 0);
            rows("mediaComments").add(comment);
        }
    }

    /**
     * Reads the layout's private listener field, mLoadMoreListener when loadMore is set and
     * mRefreshListener otherwise, and calls it with the layout, so no gesture is needed.
     */
    private static void pull(SmartRefreshLayout layout, boolean loadMore) throws Exception {
        Field field = SmartRefreshLayout.class.getDeclaredField(loadMore ? "mLoadMoreListener" : "mRefreshListener");
        field.setAccessible(true);
        if (loadMore) {
            ((com.scwang.smartrefresh.layout.i.b_2) field.get(layout)).a(layout);
        } else {
            ((com.scwang.smartrefresh.layout.i.d_2) field.get(layout)).b(layout);
        }
    }

    private static int icon(android.app.Activity activity, int id) {
        // Gives the resource id the ImageView's drawable was made from, so a test can tell which
        // icon is shown.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The feed pages by ten; a refresh goes back to page one; like and follow ask for a login first. */
    @Test
    public void feedPagesAndAsksForALoginBeforeLikeOrFollow() throws Exception {
        // Eleven items go into class 11, which already has at least one seeded item, so the class
        // holds more than one page of ten.
        for (int i = 0; i < 11; i++) addItem(11, "科技资讯" + i, 2);
        HotspotActivity hot = start(HotspotActivity.class, new Intent(RuntimeEnvironment.getApplication(), HotspotActivity.class));
        ClassifyFragment tabs = child(hot.getSupportFragmentManager(), ClassifyFragment.class, null);
        waitForTabs(tabs, 2);
        View page = child(tabs.getChildFragmentManager(), InfoListFragment.class, 11).getView();
        RecyclerView feed = page.findViewById(R.id.rv_info);
        // The first load shows exactly ten rows.
        TestSupport.waitFor("first page", () -> count(feed) == 10);
        pull(page.findViewById(R.id.refresh_layout), true);
        // Loading more adds the rest: with twelve rows in the class, page two adds two, for twelve
        // in all, and the last row is the oldest seeded item.
        TestSupport.waitFor("second page", () -> count(feed) == 12);
        assertEquals("桌面3D打印机的新用法", ((TextView) row(feed, 11).findViewById(R.id.tv_content)).getText().toString());
        pull(page.findViewById(R.id.refresh_layout), false);
        // A refresh drops back to the first page of ten.
        TestSupport.waitFor("refreshed", () -> count(feed) == 10);

        // The counts are taken before the taps; with no session both taps only start the login
        // screen, and no rows may be added.
        int likes = rows("mediaLikes").size();
        int follows = rows("userFollows").size();
        row(feed, 0).findViewById(R.id.rl_like).performClick();
        started(hot, LoginActivity.class);
        row(feed, 0).findViewById(R.id.ll_subscript_group).performClick();
        started(hot, LoginActivity.class);
        TestSupport.waitFor("nothing sent", () -> true);
        assertEquals(likes, rows("mediaLikes").size());
        assertEquals(follows, rows("userFollows").size());
    }

    /** Comments page by ten; a comment without a login is refused; like, collect and comment like ask for one. */
    @Test
    public void detailPagesCommentsAndAsksForALogin() throws Exception {
        JsonObject item = addItem(10, "评论很多的资讯", 2);
        int id = item.get("id").getAsInt();
        for (int i = 0; i < 12; i++) addComment(id, "第" + i + "条评论");
        InfoDetailActivity detail = start(InfoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InfoDetailActivity.class).putExtra("id", id));
        RecyclerView comments = detail.findViewById(R.id.rv_detail);
        // Twelve comments give one body row plus ten comments on the first page.
        TestSupport.waitFor("first page", () -> count(comments) == 11);
        pull(detail.findViewById(R.id.refresh_layout), true);
        // Loading more brings in the other two comments, and the last row holds the last comment
        // added.
        TestSupport.waitFor("second page", () -> count(comments) == 13);
        assertTrue(texts(row(comments, 12)).contains("第11条评论"));
        pull(detail.findViewById(R.id.refresh_layout), false);
        TestSupport.waitFor("refreshed", () -> count(comments) == 11);
        pull(detail.findViewById(R.id.refresh_layout), true);
        // After a refresh, loading more reaches thirteen rows again, so paging starts over from
        // page one.
        TestSupport.waitFor("second page again", () -> count(comments) == 13);

        // With no session the posted comment must not be stored, and the list keeps its thirteen
        // rows.
        int stored = rows("mediaComments").size();
        EditText input = detail.findViewById(R.id.et_search);
        input.setText("没登录也想评论");
        input.onEditorAction(4);
        TestSupport.waitFor("refused", () -> true);
        assertEquals(stored, rows("mediaComments").size());
        assertEquals(13, count(comments));

        // Each of the three likes or collects opens the login screen first, and no collect row is
        // written.
        detail.findViewById(R.id.iv_like2).performClick();
        started(detail, LoginActivity.class);
        detail.findViewById(R.id.iv_collect).performClick();
        started(detail, LoginActivity.class);
        row(comments, 1).findViewById(R.id.rl_like).performClick();
        started(detail, LoginActivity.class);
        assertEquals(0, stored(rows("mediaCollects"), "id", id));
    }

    /** The detail shows the user's own like and collect, and a tap takes each back; an empty comment is refused. */
    @Test
    public void detailShowsTheUsersLikeAndCollectAndRefusesAnEmptyComment() {
        TestSupport.logIn(PHONE, PASSWORD);
        JsonObject item = addItem(10, "已经收藏的资讯", 2);
        int id = item.get("id").getAsInt();
        InfoDetailActivity first = start(InfoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InfoDetailActivity.class).putExtra("id", id));
        // A count of 1 means only the body row: this item has no comments.
        TestSupport.waitFor("detail", () -> count(first.findViewById(R.id.rv_detail)) == 1);
        // The like icon starts in its normal state before the user has liked the item.
        assertEquals(R.mipmap.details_bot_ic_praise_nor, icon(first, R.id.iv_like2));
        first.findViewById(R.id.iv_like2).performClick();
        first.findViewById(R.id.iv_collect).performClick();
        TestSupport.waitFor("liked and collected", () -> intOf(item, "likeCounts") == 1 && stored(rows("mediaCollects"), "id", id) == 1);

        // A second detail screen for the same item must load the stored like and collect and show
        // the selected icons.
        InfoDetailActivity again = start(InfoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InfoDetailActivity.class).putExtra("id", id));
        TestSupport.waitFor("detail", () -> icon(again, R.id.iv_like2) == R.mipmap.details_bot_ic_praise_sel);
        assertEquals(R.mipmap.details_bot_ic_collection_sel, icon(again, R.id.iv_collect));
        // Tapping again takes both back: likeCounts returns to 0, and the collect row and the like
        // row are removed.
        again.findViewById(R.id.iv_like2).performClick();
        again.findViewById(R.id.iv_collect).performClick();
        TestSupport.waitFor("taken back", () -> intOf(item, "likeCounts") == 0 && stored(rows("mediaCollects"), "id", id) == 0
                && icon(again, R.id.iv_collect) == R.mipmap.details_bot_ic_collection_nor);
        assertEquals(0, stored(rows("mediaLikes"), "resourceId", id));
        assertEquals(R.mipmap.details_bot_ic_collection_nor, icon(again, R.id.iv_collect));

        // A blank comment must be refused, so neither the stored comments nor the list grow.
        int stored = rows("mediaComments").size();
        ((EditText) again.findViewById(R.id.et_search)).setText(" ");
        ((EditText) again.findViewById(R.id.et_search)).onEditorAction(4);
        TestSupport.waitFor("refused", () -> true);
        assertEquals(stored, rows("mediaComments").size());
        assertEquals(1, count(again.findViewById(R.id.rv_detail)));
    }

    /** A blank search shows the tags again and keeps nothing; a search without matches says so. */
    @Test
    public void searchIgnoresBlankInputAndShowsWhenNothingMatches() {
        SearchActivity search = start(SearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));
        EditText input = search.findViewById(R.id.et_search);
        // Spaces alone count as blank: the tags stay visible, the result list stays hidden, and
        // nothing goes into the history.
        input.setText("   ");
        input.onEditorAction(3);
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_alltag).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.rv_result).getVisibility());
        assertTrue(PrefsStore.getSearchHistory() == null || PrefsStore.getSearchHistory().isEmpty());

        input.setText("没有这样的内容");
        input.onEditorAction(3);
        // A keyword with no matches shows the empty view and leaves the result list empty.
        TestSupport.waitFor("no results", () -> search.findViewById(R.id.fl_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, count(search.findViewById(R.id.rv_result)));
        // The history is stored as one string: the keyword followed by two hash signs.
        assertEquals("没有这样的内容##", PrefsStore.getSearchHistory());
    }

    /** A tab row's track: a fixed width while one is set, the current tab's width by default again. */
    @Test
    public void tabTrackTakesTheTabWidthUnlessAWidthIsSet() {
        TrackIndicatorLayout tabs = new TrackIndicatorLayout(RuntimeEnvironment.getApplication());
        View track = new View(RuntimeEnvironment.getApplication());
        // While a width of 40 is set, binding the track uses it, whatever the tab widths, here 100
        // and 120.
        tabs.setBottomTrackViewWidth(40);
        tabs.bindTrack(track, 1, List.of(100, 120));
        assertEquals(40, track.getLayoutParams().width);
        // After the width is set to -1, moving to tab 1 gives the track that tab's width from the
        // list, 120.
        tabs.setBottomTrackViewWidth(-1);
        tabs.moveTrack(1, 0f);
        assertEquals(120, track.getLayoutParams().width);
    }
}
