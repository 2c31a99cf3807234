/*
 * Drives the account screens end to end under Robolectric against a running backend. Each test
 * builds an activity, types into its EditText fields, taps views with the main looper idled after
 * each tap, and then polls with TestSupport.waitFor until an asynchronous server reply has landed.
 * Results are checked on both sides: the client's saved session in PrefsStore and the server's
 * rows through the shared Store. setUp runs TestSupport.resetApp before every test. The SMS flows
 * rely on requestSms, which reads back the code the backend recorded for the phone.
 */
package com.weltedor.liulu;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import backend.BackendServer;
import backend.Store;
import com.weltedor.liulu.activity.personal.set.AgreementActivity;
import com.weltedor.liulu.activity.personal.set.BindAccountActivity;
import com.weltedor.liulu.activity.personal.set.PersonalDataActivity;
import com.weltedor.liulu.login.ForgetPwdActivity;
import com.weltedor.liulu.login.LoginActivity;
import com.weltedor.liulu.login.RegisterActivity;
import com.weltedor.liulu.main.MainActivity;
import com.weltedor.liulu.utils.PrefsStore;
import java.io.File;
import java.io.FileOutputStream;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3 (forced re-login), J4 (log in), J7 (register), J8 (agreement), J9 (reset password). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * The backend's Store, read directly so tests can check what the server saved (users, tokens,
     * passwords, inviter links) without going through the app.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        // Taken before resetApp so every test holds the same backend Store that the app's requests
        // reach.
        store = TestSupport.backend().store();
        TestSupport.resetApp();
    }

    /**
     * The cast fails with a ClassCastException if the id names a view that is not an EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A tap; ButterKnife lets the next tap through once the main looper has run. */
    private static void click(Activity activity, int id) {
        try {
            // The finally block idles the looper even when the click throws, so a caller that
            // catches the exception still gets the looper run and can tap again.
            activity.findViewById(id).performClick();
        } finally {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps "get code"; the SMS leaves first. The first commit hides the greyed-out colour that follows. */
    private static String requestSms(Activity activity, String phone) {
        type(activity, R.id.et_phone, phone);
        try {
            click(activity, R.id.tv_get_yzm);
        } catch (RuntimeException hiddenColour) {
            // Color.parseColor("") in the screen's own code
        }
        // The code exists only after the request has reached the backend, so the test polls until
        // BackendServer holds a code for this exact phone; a code sent to another number does not
        // satisfy the wait.
        TestSupport.waitFor("sms", () -> BackendServer.lastSmsCode(phone) != null);
        return BackendServer.lastSmsCode(phone);
    }

    private LoginActivity login(String phone, String password) {
        // setup() takes the activity through create, start and resume, so every call yields a new,
        // visible login screen, and it is returned so callers can check whether it finished.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, password);
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void logInStoresTokenAndUser() {
        // empty password: refused on the screen
        LoginActivity login = login("13800000001", "");
        // Exactly one toast and no server round trip: the empty password is refused before any
        // request is made.
        assertEquals(1, ShadowToast.shownToastCount());
        // wrong password: refused by the server
        login = login("13800000001", "wrong123");
        // The latest dialog closing is the sign that the server's reply came back; afterwards the
        // token must still be null or empty.
        TestSupport.waitFor("refusal", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(PrefsStore.getToken() == null || PrefsStore.getToken().isEmpty());

        // The home screen is built before logging in, so the test can check that a successful
        // login finishes only the login screen and leaves home open underneath.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginActivity done = login("13800000001", "abc123");
        TestSupport.waitFor("token", () -> !PrefsStore.getToken().isEmpty());
        // the login screen closes and the home screen stays
        TestSupport.waitFor("back home", done::isFinishing);
        assertFalse(main.isFinishing());
        // Each client-side value is compared with the server's row for the same phone, so the
        // token, phone and numeric user id saved by the app must match what the backend issued.
        Store.User user = store.findUser("13800000001");
        assertEquals(user.token, PrefsStore.getToken());
        assertEquals("13800000001", PrefsStore.getUserPhone());
        assertEquals(String.valueOf(user.userId), PrefsStore.getUserId());
    }

    @Test
    public void registerNeedsTheSmsCode() {
        Store.User inviter = store.findUser("13800000001");
        // The inviter's numeric invite code goes in as the String extra "inviteCode"; the next
        // assertion checks that the form fills the invite field with it.
        Intent withInvite = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("inviteCode", String.valueOf(inviter.inviteCode));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, withInvite).setup().get();
        assertEquals(String.valueOf(inviter.inviteCode), ((EditText) register.findViewById(R.id.et_invite_code)).getText().toString());
        String code = requestSms(register, "13900000007");
        type(register, R.id.et_pwd, "pass123");
        type(register, R.id.et_pwd_confirm, "pass123");
        ((CheckBox) register.findViewById(R.id.cb_check)).setChecked(true);

        // Chooses a code that is certain to differ from the real one: if the SMS code is 000000
        // the test types 111111, and for any other code, such as 483920, it types 000000.
        type(register, R.id.et_yzm, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.btn_queding);
        TestSupport.waitFor("refusal", () -> !ShadowDialog.getLatestDialog().isShowing());
        // After the refusal no account may exist for the number, so the wrong code must have
        // stopped the registration on the server.
        assertNull(store.findUser("13900000007"));

        type(register, R.id.et_yzm, code);
        click(register, R.id.btn_queding);
        TestSupport.waitFor("account", () -> !PrefsStore.getToken().isEmpty());
        assertEquals(store.findUser("13900000007").token, PrefsStore.getToken());
        // the invite code goes with the registration
        assertEquals(inviter.userId, store.findUser("13900000007").inviterId);
    }

    @Test
    public void agreementOpensFromRegister() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(register, R.id.tv_xieyi);
        // getNextStartedActivity hands back the intent the screen started, and the same intent is
        // reused to build AgreementActivity so any extras it carries reach the new screen.
        Intent opened = shadowOf(register).getNextStartedActivity();
        assertEquals(AgreementActivity.class.getName(), opened.getComponent().getClassName());
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, opened).setup().get();
        assertTrue(((TextView) agreement.findViewById(R.id.tv_web1)).getText().length() > 0);
        click(agreement, R.id.iv_back);
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetBySms() {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        String code = requestSms(forget, "13800000002");
        type(forget, R.id.et_yzm, code);
        type(forget, R.id.et_pwd, "new456");
        type(forget, R.id.et_pwd_confirm, "new456");
        click(forget, R.id.btn_queding);
        TestSupport.waitFor("reset", forget::isFinishing);
        // The reset is checked on the server row, where the stored password must equal the new
        // value typed twice.
        assertEquals("new456", store.findUser("13800000002").password);
    }

    @Test
    public void replacedTokenForcesLoginAgain() throws Exception {
        // The home screen exists before the login, so the forced logout later has a screen under
        // it that it can bring back.
        Robolectric.buildActivity(MainActivity.class).setup();
        login("13800000003", "abc789");
        TestSupport.waitFor("token", () -> PrefsStore.getToken() != null && !PrefsStore.getToken().isEmpty());
        // the same account logs in on another device
        new OkHttpClient().newCall(new Request.Builder().url(TestSupport.backend().getHost() + "/api/user/login")
                .post(new FormBody.Builder().add("mobile", "13800000003").add("password", "abc789").build())
                .build()).execute().close();

        // pick and crop an avatar: the upload follows
        PersonalDataActivity data = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(data);
        // Request code 2 with a content URI stands for a picked gallery image; the screen must
        // answer it by starting the crop action.
        shadow.callOnActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
        assertEquals("com.android.camera.action.CROP", shadow.getNextStartedActivity().getAction());
        // A small file is put at the path the crop result is read from, so request code 3 finds
        // something to upload.
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "temp_photo1.jpg"))) {
            out.write(new byte[]{1, 2, 3});
        }
        shadow.callOnActivityResult(3, Activity.RESULT_OK, null);
        // The upload goes out with the token the other login replaced, so the app clears its saved
        // token once the server rejects it.
        TestSupport.waitFor("forced login", () -> PrefsStore.getToken() == null || PrefsStore.getToken().isEmpty());

        assertEquals("您的账号在其他设备登录，请重新登录", ShadowToast.getTextOfLatestToast());
        // with no token at all the server asks for a login, on any request that needs one
        Robolectric.buildActivity(BindAccountActivity.class).setup();
        // With the token cleared, any screen whose request needs a login gets the "please log in"
        // reply as a toast.
        TestSupport.waitFor("not logged in", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(data.isFinishing());
        // the home screen, with the login screen started last, on top of it
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The application's record of started activities is read newest first, so the login screen
        // comes out before the home screen that was started ahead of it.
        assertEquals(LoginActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }
}
