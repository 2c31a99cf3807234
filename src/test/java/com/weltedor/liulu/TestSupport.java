/*
 * Static helpers the Robolectric tests share. backend() starts one server per test JVM.
 * resetApp(), called after it in each setUp, drops answers still posted by the earlier test's OkGo
 * client and clears static fields that would reach an application that is gone. waitFor() drives
 * the main looper in real time until a condition holds, and waitForToast() and logIn() build on
 * it. shownFragment() reads the fragment manager.
 */
package com.weltedor.liulu;

import android.os.Looper;
import android.widget.EditText;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import backend.BackendServer;
import com.weltedor.liulu.login.LoginActivity;
import com.weltedor.liulu.utils.NetHelper;
import com.weltedor.liulu.utils.PrefsStore;
import com.weltedor.liulu.utils.ToastUtils;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the backend stand-in, and waiting for answers posted to the main thread. */
final class TestSupport {

    /**
     * Static, so one server serves every test of the JVM; backend() creates it under its
     * synchronized lock.
     */
    private static BackendServer server;

    private TestSupport() {
    }

    /**
     * Clears what the app keeps in static fields and would outlive a test's application: the
     * stored prefs, ToastUtils' Toast and NetHelper's loading dialog.
     */
    static void resetApp() throws Exception {
        dropEarlierAnswers();
        PrefsStore.clear2();
        for (Class<?> holder : new Class<?>[]{ToastUtils.class, NetHelper.class}) {
            // The field names must match those declared in ToastUtils and NetHelper: a rename
            // makes getDeclaredField throw NoSuchFieldException, and every setUp fails.
            Field field = holder.getDeclaredField(holder == ToastUtils.class ? "toast" : "loadingDialog");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** The OkGo client of the test before: each test's application builds its own. */
    private static okhttp3.OkHttpClient lastClient;

    /**
     * Answers to the test before's requests are posted to the one main-thread handler OkGo keeps;
     * run in this test, they would reach screens of an application that is gone. Once the earlier
     * client has no call left, what it posted is dropped. Within one test this does nothing.
     */
    private static void dropEarlierAnswers() throws InterruptedException {
        b.n.a.a_2 okGo = b.n.a.a_2.i();
        // The same client means the same application, so nothing is dropped. On the first call
        // lastClient is null: the wait is skipped, but the handler is still cleared.
        if (okGo.getOkHttpClient() == lastClient) return;
        // Waits at most 200 × 25 ms = 5 s for the earlier client's running calls, then drops what
        // was posted either way.
        for (int i = 0; lastClient != null && lastClient.dispatcher().runningCallsCount() > 0 && i < 200; i++) {
            Thread.sleep(25);
        }
        // A null token removes every pending callback and message of the delivery handler.
        okGo.getDelivery().removeCallbacksAndMessages(null);
        lastClient = okGo.getOkHttpClient();
    }

    /** Starts the backend stand-in once per test JVM; ApiUrls.current then points at it. */
    static synchronized BackendServer backend() throws Exception {
        if (server == null) {
            server = BackendServer.start();
        }
        return server;
    }

    /**
     * Runs the main looper, its clock going on with the real time, until the condition holds
     * (network callbacks arrive on it), or fails.
     */
    static void waitFor(String what, BooleanSupplier condition) {
        // 200 rounds, each of 25 ms of looper time plus a 25 ms sleep, give about 5 s of real time
        // before the timeout.
        for (int i = 0; i < 200; i++) {
            // idleFor moves the looper clock on by 25 ms and runs what is due by then, so posts
            // delayed up to that time also run. The real sleep below gives network threads time to
            // post.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            // The condition is checked after the looper ran, so a condition that is always true
            // returns after one round.
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Waits until the text was toasted: a refusal shows the server's msg. */
    static void waitForToast(String text) {
        waitFor(text, () -> ShadowToast.showedToast(text));
    }

    /** Logs in through the login screen, as a person would, and waits for the stored token. */
    static void logIn(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        // A stored empty token does not end the wait, the same test StartupTest uses for "no
        // token".
        waitFor("login", () -> PrefsStore.getToken() != null && !PrefsStore.getToken().isEmpty());
    }

    /** The fragment the activity shows in the container: added and not hidden. */
    static Fragment shownFragment(FragmentActivity activity, int containerId) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments hidden in the same container stay added, so isHidden picks the visible
            // one. The first match in the manager's list wins, and null means none is shown.
            if (f.isAdded() && !f.isHidden() && f.getId() == containerId) {
                return f;
            }
        }
        return null;
    }
}
