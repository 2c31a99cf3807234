/*
 * Robolectric tests of the app's start and its bottom tab bar. Before each test the backend is
 * started once per JVM and TestSupport.resetApp clears static state left by the test before, and
 * launch() then builds MainActivity from the package's launcher intent. The first test checks what
 * the application's onCreate seeds (six SquareTopic rows and the isAddBrowser flag) and that a
 * second onCreate adds no more. It then checks the permission request, the copied demo files and
 * the Home tab. The second test clicks each tab, then checks that the My tab needs a stored token.
 */
package com.weltedor.liulu;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.widget.RadioButton;
import com.weltedor.liulu.app.MyApplication;
import com.weltedor.liulu.fragment.square.SquareStore;
import com.weltedor.liulu.fragment.square.SquareTopic;
import com.weltedor.liulu.login.LoginActivity;
import com.weltedor.liulu.main.CachedViewFragment;
import com.weltedor.liulu.main.ClassifyFragment;
import com.weltedor.liulu.main.DebugTabFragment;
import com.weltedor.liulu.main.HomeFragment;
import com.weltedor.liulu.main.MainActivity;
import com.weltedor.liulu.main.MyFragment;
import com.weltedor.liulu.utils.PrefsStore;
import com.weltedor.liulu.utils.SpUtils;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1 (launch) and J2 (bottom tabs). */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        // The application Robolectric created for this test. resetApp runs after it, so that
        // TestSupport can compare this application's OkGo client with the previous test's.
        app = RuntimeEnvironment.getApplication();
        TestSupport.resetApp();
    }

    private MainActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() takes the activity through create, start, resume and visible, so what
        // MainActivity does in those callbacks has run when it returns.
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @Test
    public void launchInitialisesTheAppAndShowsHome() {
        assertTrue(app instanceof MyApplication);
        assertEquals(6, SquareStore.queryAll(SquareTopic.class).size());
        assertEquals(1, SpUtils.getInt(app, "isAddBrowser", 0));
        // the defaults are saved once: a second start adds none
        ((MyApplication) app).onCreate();
        assertEquals(6, SquareStore.queryAll(SquareTopic.class).size());

        MainActivity main = launch();
        // getLastRequestedPermission gives only the latest request, so this checks the code of the
        // last one MainActivity made during setup.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        File demos = new File(Environment.getExternalStorageDirectory(), "3DMedia/DemoRes");
        assertTrue(new File(demos, "demo_3d_image.png").isFile());
        assertTrue(new File(demos, "demo_3d_video.mp4").isFile());
        assertTrue(SpUtils.getBoolean(main, "iscopydemores", false));
        assertTrue(TestSupport.shownFragment(main, R.id.first_tab_container) instanceof HomeFragment);
    }

    @Test
    public void tabsSwitchAndMyTabAsksForLogin() {
        MainActivity main = launch();
        int[] tabs = {R.id.main_home_class_radioButton, R.id.main_home_circle_radioButton,
                R.id.main_home_shopcar_radioButton, R.id.main_home_home_radioButton};
        Class<?>[] shown = {CachedViewFragment.class, DebugTabFragment.class, ClassifyFragment.class, HomeFragment.class};
        // Home is clicked last so that the checks below start from a checked Home tab. For
        // example, at i = 0 the class button must show CachedViewFragment.
        for (int i = 0; i < tabs.length; i++) {
            ((RadioButton) main.findViewById(tabs[i])).performClick();
            // The condition is always true, so this only runs the main looper once for 25 ms. That
            // lets the transaction posted by the click commit before the shown fragment is read.
            TestSupport.waitFor("tab " + i, () -> true);
            assertEquals(shown[i], TestSupport.shownFragment(main, R.id.first_tab_container).getClass());
        }

        // without a token the My tab opens the login screen and home stays
        assertTrue(PrefsStore.getToken() == null || PrefsStore.getToken().isEmpty());
        ((RadioButton) main.findViewById(R.id.main_home_my_radioButton)).performClick();
        // getNextStartedActivity takes the intent started by the click. Without a token
        // MainActivity opens LoginActivity instead of switching the fragment.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(((RadioButton) main.findViewById(R.id.main_home_home_radioButton)).isChecked());
        assertFalse(((RadioButton) main.findViewById(R.id.main_home_my_radioButton)).isChecked());
        assertTrue(TestSupport.shownFragment(main, R.id.first_tab_container) instanceof HomeFragment);

        // with one it shows My
        PrefsStore.setToken("token");
        ((RadioButton) main.findViewById(R.id.main_home_my_radioButton)).performClick();
        // As above, one looper round lets the switch to My commit.
        TestSupport.waitFor("my tab", () -> true);
        assertTrue(TestSupport.shownFragment(main, R.id.first_tab_container) instanceof MyFragment);
    }
}
