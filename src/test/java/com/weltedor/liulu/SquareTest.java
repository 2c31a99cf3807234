/*
 * Walks the square's bookmark grid, in-app browser, web search and visit history from the main
 * screen, checking both what the screens show and what SquareStore holds. openSquare launches
 * MainActivity, switches to the info tab and the browser page, and waits until the grid has bound
 * every item. It stores main and mainController, which next, nextController and later pause/resume
 * calls rely on. row forces a fixed measure and layout so the list binds a holder for a position.
 * Screens the app starts are taken from the shadow's started-activity queue and built from that
 * same intent.
 */
package com.weltedor.liulu;

import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import com.weltedor.liulu.camera.DateUtils;
import com.weltedor.liulu.fragment.square.BrowserFragment;
import com.weltedor.liulu.fragment.square.FloatActivity;
import com.weltedor.liulu.fragment.square.ScanListActivity;
import com.weltedor.liulu.fragment.square.SquareSection;
import com.weltedor.liulu.fragment.square.SquareStore;
import com.weltedor.liulu.fragment.square.SquareTopic;
import com.weltedor.liulu.fragment.square.SquareUser;
import com.weltedor.liulu.fragment.square.VideoJsInterface;
import com.weltedor.liulu.fragment.square.WebSearchActivity;
import com.weltedor.liulu.fragment.square.WebViewActivity;
import com.weltedor.liulu.main.ClassifyFragment;
import com.weltedor.liulu.main.MainActivity;
import com.weltedor.liulu.player.VideoActivity;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The square (J83-J88): bookmarks, the in-app browser, web search and the visit history, on the
 * Realm stand-in. Under Robolectric a WebView loads nothing and runs no script: the tests let the
 * page finish through the WebView shadow and call the bridge object the app registers as the
 * injected script would.
 */
@RunWith(RobolectricTestRunner.class)
public class SquareTest {

    /**
     * Set by openSquare. next and nextController read started activities from this screen, and
     * tests pause and resume the controller to see the grid reload.
     */
    private MainActivity main;
    private ActivityController<MainActivity> mainController;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        TestSupport.resetApp();
    }

    /** From the app's start: the info tab, then its page of class 22, the bookmark grid. */
    private RecyclerView openSquare() {
        // Uses the real launcher intent, so MainActivity starts as it would from the home screen.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        mainController = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        main = mainController.get();
        ((RadioButton) main.findViewById(R.id.main_home_shopcar_radioButton)).performClick();
        ClassifyFragment classify = (ClassifyFragment) TestSupport.shownFragment(main, R.id.first_tab_container);
        ViewPager pager = classify.getView().findViewById(R.id.view_pager);
        // The class tabs' adapter is set later, so the test polls for it.
        TestSupport.waitFor("class tabs", () -> pager.getAdapter() != null);
        FragmentStatePagerAdapter pages = (FragmentStatePagerAdapter) pager.getAdapter();
        // The browser page is found by the type of fragment the adapter returns, not by a fixed
        // position.
        for (int i = 0; i < pages.getCount(); i++) {
            if (pages.getItem(i) instanceof BrowserFragment) pager.setCurrentItem(i);
        }
        TestSupport.waitFor("bookmark grid", () -> main.findViewById(R.id.fragment_browser_recyclerView) != null);
        RecyclerView grid = main.findViewById(R.id.fragment_browser_recyclerView);
        // Waits until every adapter item has a child view, so the grid has bound all bookmarks.
        TestSupport.waitFor("bookmarks", () -> grid.getChildCount() == grid.getAdapter().getItemCount());
        // Drains every activity started so far, so later reads of the queue return only what the
        // test's own clicks start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the start-up permission request is not this job's
        }
        return grid;
    }

    private static View row(RecyclerView list, int position) {
        // An exact 480 by 4000 size gives the list room to lay out its rows without scrolling. A
        // position that still has no holder makes the return line throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> labels(RecyclerView list, int textId) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView text = row(list, i).findViewById(textId);
            // Rows without the text view add null, so a test can check that a row has no label of
            // that kind.
            shown.add(text == null ? null : text.getText().toString());
        }
        return shown;
    }

    private static List<String> topicUrls() {
        List<String> urls = new ArrayList<>();
        // bookmark stores the URL as a topic's name, so this lists bookmark URLs in the store's
        // query order.
        for (Object topic : SquareStore.queryAll(SquareTopic.class)) urls.add(((SquareTopic) topic).getName());
        return urls;
    }

    private <T extends android.app.Activity> T next(Class<T> screen) {
        return nextController(screen).get();
    }

    private <T extends android.app.Activity> ActivityController<T> nextController(Class<T> screen) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails unless the next started activity targets the expected class. The screen is then
        // built from that very intent, so its extras reach it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** What the WebView does when the page has loaded. */
    private static void pageFinished(WebView web) {
        // Calls the client the app installed on the WebView directly, with the current URL,
        // because the shadow never finishes a load by itself.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
    }

    private static WebView webView(WebViewActivity browser) {
        FrameLayout layout = browser.findViewById(R.id.activity_webview_layout_web);
        // The WebView is the first child of the first child of activity_webview_layout_web. A
        // change to that nesting breaks this lookup.
        return (WebView) ((FrameLayout) layout.getChildAt(0)).getChildAt(0);
    }

    private static SquareTopic bookmark(String url, String label) {
        SquareTopic topic = new SquareTopic();
        topic.setName(url);
        topic.setLabel(label);
        // Saved before openSquare, so the grid already includes it when it loads.
        SquareStore.saveTopic(topic);
        return topic;
    }

    // J83: the six default bookmarks and the add tile; a long press enters edit mode, a tap deletes
    @Test
    public void bookmarkGridDeletesInEditMode() {
        RecyclerView grid = openSquare();
        // Six default bookmarks plus the add tile make seven items.
        assertEquals(7, grid.getAdapter().getItemCount());
        assertEquals("Bilibili", labels(grid, R.id.item_browser_savetag_text).get(0));
        assertEquals(View.INVISIBLE, row(grid, 0).findViewById(R.id.item_browser_savetag_delete).getVisibility());

        // The long press hides the add tile, dropping the count to six, and shows the delete
        // marks.
        row(grid, 1).performLongClick();
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(grid, 0).findViewById(R.id.item_browser_savetag_delete).getVisibility());
        // Assumes grid position 1 shows the store's second topic. The URL is noted before the tap
        // so the test can check that exactly this one left the store.
        String second = topicUrls().get(1);
        row(grid, 1).performClick();
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals(5, topicUrls().size());
        assertFalse(topicUrls().contains(second));
        // In edit mode a tap deletes the bookmark and must not open the browser.
        assertNull(shadowOf(main).getNextStartedActivity());

        // a tap on the empty area leaves edit mode: the add tile is back
        ((View) grid.getParent()).performClick();
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals(View.INVISIBLE, row(grid, 0).findViewById(R.id.item_browser_savetag_delete).getVisibility());
    }

    // J84: a bookmark opens in the browser; the finished page gets the video finder and goes into
    // the history; the bridge hands a found video to the 3D player
    @Test
    public void browserFindsVideosAndKeepsHistory() throws Exception {
        String page = TestSupport.backend().getHost() + "/files/square-video.html";
        bookmark(page, "片段");
        RecyclerView grid = openSquare();
        // Position 6 is the saved bookmark, which follows the six defaults.
        row(grid, 6).performClick();
        WebViewActivity browser = next(WebViewActivity.class);
        WebView web = webView(browser);
        ShadowWebView shadowWeb = shadowOf(web);
        assertEquals(page, shadowWeb.getLastLoadedUrl());

        pageFinished(web);
        // The finished page receives script that calls android.playVideo, the bridge name used
        // below.
        assertTrue(shadowWeb.getLastEvaluatedJavascript().contains("android.playVideo"));
        assertEquals(page, ((TextView) browser.findViewById(R.id.activity_webview_url)).getText().toString());
        // Visits are grouped into one section per day. With a fresh store there is exactly one
        // section, dated today, and its first video's id is the page URL.
        List<?> days = SquareStore.queryAll(SquareSection.class);
        assertEquals(1, days.size());
        SquareSection today = (SquareSection) days.get(0);
        assertEquals(DateUtils.formatNow("yyyy-MM-dd"), today.getSectionTime());
        assertEquals(page, today.getVideos().get(0).getId());

        String video = TestSupport.backend().getHost() + "/files/square-video.mp4";
        ((VideoJsInterface) shadowWeb.getJavascriptInterface("android")).playVideo("3D左右 片段", video);
        Intent player = shadowOf(browser).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), player.getComponent().getClassName());
        // The player receives the item as a serializable extra. Its getters are reached by
        // reflection, and the test expects the video URL as the subtitle and the title unchanged.
        Object item = player.getSerializableExtra("obj");
        Method subtitle = item.getClass().getDeclaredMethod("getSubtitle");
        Method title = item.getClass().getDeclaredMethod("getTitle");
        subtitle.setAccessible(true);
        title.setAccessible(true);
        assertEquals(video, subtitle.invoke(item));
        assertEquals("3D左右 片段", title.invoke(item));
    }

    // J86 and J85: a keyword goes to the search page and into the search history; the page found is
    // bookmarked and shows in the grid
    @Test
    public void webSearchKeepsHistoryAndPageIsBookmarked() {
        RecyclerView grid = openSquare();
        main.findViewById(R.id.fragment_browser_view_search).performClick();
        ActivityController<WebSearchActivity> searchController = nextController(WebSearchActivity.class);
        WebSearchActivity search = searchController.get();
        EditText box = search.findViewById(R.id.activity_websearch_search);
        box.setText("3D 左右");
        // The search action opens the browser with the built search URL as the initurl extra.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent opened = shadowOf(search).getNextStartedActivity();
        // the words stay apart: "3D 左右", encoded for the address
        String url = "https://m.baidu.com/s?word=3D%20%E5%B7%A6%E5%8F%B3&ie=utf-8";
        assertEquals(url, opened.getStringExtra("initurl"));
        // The search screen is paused while the browser is in front; resuming it later must show
        // the new history row.
        searchController.pause();
        WebViewActivity browser = Robolectric.buildActivity(WebViewActivity.class, opened).setup().get();
        pageFinished(webView(browser));
        // The save button bookmarks the page the browser has loaded, here the search URL.
        browser.findViewById(R.id.activity_webview_save).performClick();
        assertTrue(topicUrls().contains(url));
        browser.finish();

        searchController.resume();
        RecyclerView history = search.findViewById(R.id.activity_websearch_recyclerview);
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("3D 左右", ((TextView) row(history, 0).findViewById(R.id.item_websearch_title)).getText().toString());

        // the history row opens the search again; its delete mark removes it
        row(history, 0).performClick();
        // Tapping the history row rebuilds the same search URL from the stored keyword.
        assertEquals(url, shadowOf(search).getNextStartedActivity().getStringExtra("initurl"));
        row(history, 0).findViewById(R.id.item_websearch_delete).performClick();
        assertEquals(0, history.getAdapter().getItemCount());
        // Deleting the row also empties the SquareUser records, which is where the search history
        // is kept.
        assertTrue(SquareStore.queryAll(SquareUser.class).isEmpty());

        mainController.pause().resume();
        // Six defaults, the saved search page and the add tile make eight. The new bookmark's
        // label must equal the WebView's title.
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals(webView(browser).getTitle(), labels(grid, R.id.item_browser_savetag_text).get(6));
    }

    // J87: the add tile takes an address or a keyword; a visited page is toggled as a bookmark
    @Test
    public void addTileSavesBookmarksAndTogglesVisitedPages() {
        String visited = "https://www.example.org/3d/sbs";
        // A visit recorded for today before the square opens, so it appears in the add screen's
        // history.
        SquareStore.saveVideo(visited, "SBS 片段", false, 2, DateUtils.getCurrentTime(), DateUtils.getCurrentTime());
        RecyclerView grid = openSquare();
        // With only the six defaults, position 6 is the add tile.
        row(grid, 6).performClick();
        FloatActivity add = next(FloatActivity.class);
        ((EditText) add.findViewById(R.id.activity_float_edittext)).setText("https://www.example.org/3d");
        add.findViewById(R.id.activity_float_btn_add).performClick();
        // A valid address is saved and the add screen closes.
        assertTrue(add.isFinishing());
        assertTrue(topicUrls().contains("https://www.example.org/3d"));

        add = Robolectric.buildActivity(FloatActivity.class).setup().get();
        RecyclerView days = add.findViewById(R.id.activity_float_recyclerview);
        // Row 0 is today's day header. Tapping it expands the day, so row 1 becomes the visited
        // page.
        assertEquals(DateUtils.formatNow("yyyy-MM-dd"), labels(days, R.id.item_floatgroup_title).get(0));
        row(days, 0).performClick();
        assertEquals("SBS 片段", ((TextView) row(days, 1).findViewById(R.id.item_floatitem_title)).getText().toString());
        // The add mark toggles: the first tap bookmarks the visited page and the second removes it
        // again.
        row(days, 1).findViewById(R.id.item_floatitem_add).performClick();
        assertTrue(topicUrls().contains(visited));
        row(days, 1).findViewById(R.id.item_floatitem_add).performClick();
        assertFalse(topicUrls().contains(visited));

        mainController.pause().resume();
        // Eight items: six defaults, the typed address and the add tile. The toggled page is no
        // longer counted.
        assertEquals(8, grid.getAdapter().getItemCount());
    }

    // J88: the visit history by day, searched by title, then cleared
    @Test
    public void visitHistoryIsSearchedAndCleared() {
        String now = DateUtils.getCurrentTime();
        SquareStore.saveVideo("https://www.example.org/a", "3D 海底", false, 2, now, now);
        SquareStore.saveVideo("https://www.example.org/b", "风景 SBS", false, 2, now, now);
        // A visit on an earlier date adds a second day section, so the list opens with two day
        // headers.
        SquareStore.saveVideo("https://www.example.org/c", "旧的 SBS", false, 2, "2020-01-02 10:00:00", "2020-01-02 10:00:00");
        openSquare();
        main.findViewById(R.id.fragment_browser_button_history).performClick();
        ScanListActivity history = next(ScanListActivity.class);
        RecyclerView days = history.findViewById(R.id.activity_scanlist_recyler);
        assertEquals(2, days.getAdapter().getItemCount());

        EditText box = history.findViewById(R.id.activity_scanlist_search);
        box.setText("SBS");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both SBS matches survive the filter, one per day, so two collapsed headers remain.
        assertEquals(2, days.getAdapter().getItemCount());
        row(days, 0).performClick();
        // Expanding the first day adds its single match, giving three rows. The newer day comes
        // first, so row 1 is today's match.
        assertEquals(3, days.getAdapter().getItemCount());
        assertEquals("风景 SBS", ((TextView) row(days, 1).findViewById(R.id.item_floatitem_title)).getText().toString());

        history.findViewById(R.id.activity_scanlist_clear).performClick();
        // the bound click debounces: let it enable clicks again
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(SquareStore.queryAll(SquareSection.class).isEmpty());
        // After clearing, one row remains with no day title view, which the test takes as the
        // empty state.
        assertEquals(1, days.getAdapter().getItemCount());
        assertNull(row(days, 0).findViewById(R.id.item_floatgroup_title));
    }

    // rules: an empty entry saves nothing; a second visit on one day replaces the first; deleting
    // the last bookmark ends edit mode; a typed address is kept, text goes into the search
    @Test
    public void emptyEntriesRevisitsAndAddresses() {
        FloatActivity add = Robolectric.buildActivity(FloatActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.activity_float_edittext)).setText("   ");
        add.findViewById(R.id.activity_float_btn_add).performClick();
        assertFalse(add.isFinishing());
        assertEquals(6, topicUrls().size());

        WebSearchActivity search = Robolectric.buildActivity(WebSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.activity_websearch_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(search).getNextStartedActivity());
        assertTrue(SquareStore.queryAll(SquareUser.class).isEmpty());

        String now = DateUtils.getCurrentTime();
        SquareStore.saveVideo("https://www.example.org/a", "A", false, 2, now, now);
        // A second visit to the same URL on the same day replaces the first, leaving one entry
        // with the new title.
        SquareStore.saveVideo("https://www.example.org/a", "A2", false, 2, now, now);
        SquareSection today = (SquareSection) SquareStore.queryAll(SquareSection.class).get(0);
        assertEquals(1, today.getVideos().size());
        assertEquals("A2", today.getVideos().get(0).getTitle());

        // Text that is already an address comes back unchanged even when a template is given.
        assertEquals("https://www.example.org/x_y", WebSearchActivity.buildSearchUrl("https://www.example.org/x_y", "s=%s"));
        // Text that is not an address goes into the template. The expected result drops the space
        // between the words, whereas the browser search encodes it.
        assertEquals("s=3D电影", FloatActivity.normalizeUrl("3D 电影", "s=%s"));

        RecyclerView grid = openSquare();
        row(grid, 0).performLongClick();
        // Each tap on position 0 deletes the bookmark there and the rest move up, so six taps
        // remove all six defaults.
        for (int i = 0; i < 6; i++) row(grid, 0).performClick();
        assertTrue(topicUrls().isEmpty());
        assertEquals(1, grid.getAdapter().getItemCount());
        // Only one item is left, and its label is invisible, which the test reads as edit mode
        // having ended with the add tile back.
        assertEquals(View.INVISIBLE, row(grid, 0).findViewById(R.id.item_browser_savetag_text).getVisibility());
    }
}
