/*
 * Drives the app's QQ and WeChat sign-in, account binding and WeChat Pay screens under
 * Robolectric, and checks the outcome in PrefsStore and in the backend Store. Before each test,
 * setUp resets shared app state, clears the static WXEntryActivity.bindOnly flag and registers
 * both client packages. A QQ reply reaches the screen as an activity result through qqAnswers. A
 * WeChat reply is sent with the WeChat SDK's own sender, and the entry activity is then built from
 * the intent it started (weChatAnswers). codeUnused asks the sign-in service directly whether an
 * auth code is still accepted.
 */
package com.weltedor.liulu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;
import backend.Store;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.tauth.c_2;
import com.weltedor.liulu.activity.personal.RechargeActivity;
import com.weltedor.liulu.activity.personal.set.BindAccountActivity;
import com.weltedor.liulu.login.LoginActivity;
import com.weltedor.liulu.utils.PrefsStore;
import com.weltedor.liulu.wxapi.WXEntryActivity;
import com.weltedor.liulu.wxapi.WXPayEntryActivity;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J5/J106 (QQ sign-in and its callback), J6/J105 (WeChat sign-in and its callback), J74 (binding
 * QQ and WeChat), J107 (the WeChat Pay result reaching the paying screen). The test plays the QQ
 * and WeChat apps: it hands their answer to the screen or entry activity as they would.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {

    /**
     * Backend record of users, QQ tokens and WeChat codes. Tests mint credentials from it and read
     * back what the app changed.
     */
    private Store store;

    @Before
    public void setUp() throws Exception {
        store = TestSupport.backend().store();
        TestSupport.resetApp();
        // bindOnly is static, so a value set by the binding test would otherwise carry into later
        // tests.
        WXEntryActivity.bindOnly = 0;
        // Registers both packages with the shadow package manager, so lookups for them by the code
        // under test find an installed package.
        for (String app : new String[]{"com.tencent.mobileqq", "com.tencent.mm"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            // not the real app's signature: the WeChat SDK sends it nothing
            info.signatures = new Signature[]{new Signature("00")};
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted. Background threads are not waited
        // for, which is why tests also poll with TestSupport.waitFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The QQ app's answer to the sign-in the screen started: the account's access token. */
    private static void qqAnswers(Activity screen, String openid, String accessToken) throws Exception {
        ShadowActivity shadow = shadowOf(screen);
        // Takes the sign-in the click started. If the click launched nothing, this is null and the
        // next line throws.
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertEquals("com.tencent.mobileqq", signIn.intent.getPackage());
        // The reply carries ret 0 for success with the openid and token. The failing-sign-in test
        // reuses this path with a forged token or a mismatched openid.
        JSONObject response = new JSONObject().put("ret", 0).put("openid", openid)
                .put("access_token", accessToken).put("expires_in", "7776000");
        // The JSON travels as a string under the SDK's response key. receiveResult hands it to the
        // screen's result handling together with the original request intent.
        shadow.receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra(c_2.RESPONSE, response.toString()));
    }

    /** The WeChat app's answer, sent to the entry activity the way the WeChat SDK delivers it. */
    private static <T extends Activity> T weChatAnswers(Class<T> entry, BaseResp resp) {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        // The response writes itself into the bundle, which is the form sent to the entry
        // activity.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.bundle = bundle;
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        // Overriding only getPackageName makes the send appear to come from the WeChat package.
        // Every other call still goes to the real application.
        Context weChat = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // The shadow records the started activity instead of launching it, so the intent is taken
        // back from the application's shadow on the next line.
        assertTrue(MMessageActV2.send(weChat, args));
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The entry activity is created from this intent, so the token extra must be on it before
        // buildActivity.
        intent.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // setup runs creation through resume, so the reply has been handled by the time the
        // activity is returned. Callers check isFinishing at once or wait for it.
        return Robolectric.buildActivity(entry, intent).setup().get();
    }

    /**
     * The code is set even for cancel or denial replies, which lets the cancel test check that the
     * code stays unspent.
     */
    private static SendAuth.Resp authResp(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        return resp;
    }

    /** Whether WeChat's sign-in service still takes the code, i.e. nobody exchanged it yet. */
    private static boolean codeUnused(String code) throws Exception {
        // The service base comes from the liulu.wechat.api system property, and the code is
        // appended as the last query parameter.
        String url = System.getProperty("liulu.wechat.api") + "/sns/oauth2/access_token?appid=x&secret=y&grant_type=authorization_code&code=" + code;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // A reply holding access_token counts as the code still being accepted. Any other JSON
            // reply gives false, and a body that is not JSON throws.
            return new JSONObject(response.body().string()).has("access_token");
        }
    }

    @Test
    public void logInWithQq() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.iv_qq);
        // The backend mints a token tied to this openid and profile. The assertions below expect
        // that name and picture to end up in PrefsStore.
        qqAnswers(login, "QQ-OPEN-5", store.qqAccessToken("QQ-OPEN-5", "QQ小王", "http://q.example/5.png"));
        // Sign-in finishes off the main thread, so the test polls until a non-empty token is
        // stored.
        TestSupport.waitFor("QQ login", () -> PrefsStore.getToken() != null && !PrefsStore.getToken().isEmpty());
        assertEquals("QQ小王", PrefsStore.getUserName());
        assertEquals("http://q.example/5.png", PrefsStore.getUserImg());
        // The backend must now hold a user for this openid, and its token must be the one stored
        // locally.
        Store.User user = store.findQqUser("QQ-OPEN-5");
        assertEquals(user.token, PrefsStore.getToken());

        // the same QQ account signs in to the same user again
        TestSupport.resetApp();
        // After resetApp clears local state, a second sign-in with the same openid must give the
        // same user id rather than a new user.
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.iv_qq);
        qqAnswers(login, "QQ-OPEN-5", store.qqAccessToken("QQ-OPEN-5", "QQ小王", "http://q.example/5.png"));
        TestSupport.waitFor("QQ login again", () -> PrefsStore.getToken() != null && !PrefsStore.getToken().isEmpty());
        assertEquals(String.valueOf(user.userId), PrefsStore.getUserId());
    }

    @Test
    public void qqSignInThatFailsLogsNobodyIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // cancelled in the QQ app
        click(login, R.id.iv_qq);
        ShadowActivity shadow = shadowOf(login);
        // A cancelled result carries no data, so null is passed as the reply intent.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // a token QQ's service does not know
        click(login, R.id.iv_qq);
        qqAnswers(login, "QQ-OPEN-6", "forged-token");
        // a token for another account than the openid claimed
        click(login, R.id.iv_qq);
        qqAnswers(login, "QQ-OPEN-7", store.qqAccessToken("QQ-OPEN-8", "别人", ""));
        // The failed attempts give no signal to wait on. The test sleeps briefly, then drains the
        // main looper before checking that nothing was stored.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefsStore.getToken() == null || PrefsStore.getToken().isEmpty());
        // Neither the forged token's openid nor the mismatched one may have produced a backend
        // user.
        assertNull(store.findQqUser("QQ-OPEN-6"));
        assertNull(store.findQqUser("QQ-OPEN-7"));
    }

    @Test
    public void logInWithWeChat() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The click starts the WeChat request. The reply comes through the entry activity, not
        // through the login screen.
        click(login, R.id.iv_wx);
        String code = store.wxAuthCode("WX-OPEN-6", "微信小李", "http://w.example/6.png");
        WXEntryActivity entry = weChatAnswers(WXEntryActivity.class, authResp(BaseResp.ErrCode.ERR_OK, code));
        // the entry exchanges the code for a token at WeChat's sign-in service, then asks for the
        // profile; reading it stops at a key the first commit hides, so no login follows
        TestSupport.waitFor("token exchange", entry::isFinishing);
        // The entry's exchange must have spent the code, so the service no longer accepts it.
        assertFalse(codeUnused(code));
    }

    @Test
    public void cancelledWeChatSignInSendsNothing() throws Exception {
        // A valid code is minted but sent with cancel and then denial codes. For each, the entry
        // must finish at once and never exchange the code.
        String code = store.wxAuthCode("WX-OPEN-9", "微信小赵", "");
        WXEntryActivity entry = weChatAnswers(WXEntryActivity.class, authResp(BaseResp.ErrCode.ERR_USER_CANCEL, code));
        assertTrue(entry.isFinishing());
        entry = weChatAnswers(WXEntryActivity.class, authResp(BaseResp.ErrCode.ERR_AUTH_DENIED, code));
        assertTrue(entry.isFinishing());
        // Waits briefly in case an exchange ran in the background, then checks that the code is
        // still accepted.
        Thread.sleep(200);
        assertTrue(codeUnused(code));
    }

    @Test
    public void bindQqAndWeChatOnTheBindScreen() throws Exception {
        // Binding needs a signed-in user, so a phone account logs in first.
        TestSupport.logIn("13800000022", "pass22");
        BindAccountActivity bind = Robolectric.buildActivity(BindAccountActivity.class).setup().get();
        // The test reads tv_qq_status's selected state as the QQ row showing bound.
        assertFalse(bind.findViewById(R.id.tv_qq_status).isSelected());
        click(bind, R.id.rl_qq);
        qqAnswers(bind, "QQ-OPEN-22", store.qqAccessToken("QQ-OPEN-22", "二十二", ""));
        // the bind request's keys are hidden in the first commit: the server, given no account,
        // binds none, and the screen shows its refusal and keeps QQ unbound
        TestSupport.waitForToast("缺少QQ账号");
        assertFalse(bind.findViewById(R.id.tv_qq_status).isSelected());
        // The backend user must still lack a QQ openid.
        assertNull(store.findUser("13800000022").qqOpenId);

        click(bind, R.id.rl_wx);
        // The test expects the click on the WeChat row to have set the static bindOnly flag to 1
        // before WeChat replies.
        assertEquals(1, WXEntryActivity.bindOnly);
        String code = store.wxAuthCode("WX-OPEN-22", "二十二", "");
        WXEntryActivity entry = weChatAnswers(WXEntryActivity.class, authResp(BaseResp.ErrCode.ERR_OK, code));
        TestSupport.waitFor("token exchange", entry::isFinishing);
        // The entry spends the code in this binding case as well.
        assertFalse(codeUnused(code));
    }

    @Test
    public void weChatPayResultReachesThePayingScreen() {
        TestSupport.logIn("13800000022", "pass22");
        Store.User me = store.findUser("13800000022");
        // The balance is taken before paying, and it must be unchanged at the end.
        double balance = me.balance;
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        ((EditText) recharge.findViewById(R.id.et_recharge)).setText("15");
        // Fifteen is entered, WeChat is chosen as the method, then the form is submitted.
        click(recharge, R.id.rb_wchat);
        click(recharge, R.id.btn_submit);
        // The pay request counts as sent once WXPayEntryActivity.currentActivity refers to this
        // recharge screen.
        TestSupport.waitFor("pay request", () -> WXPayEntryActivity.currentActivity == recharge);

        // WeChat: the payment was cancelled; the paying screen stays
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // The pay entry finishes at once even when the payment is cancelled.
        assertTrue(weChatAnswers(WXPayEntryActivity.class, cancelled).isFinishing());
        // A second of looper time passes, so any delayed close would have run before the check
        // that the screen is still open.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(recharge.isFinishing());

        // WeChat: paid; the paying screen hears it and closes
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        weChatAnswers(WXPayEntryActivity.class, paid);
        // After a successful payment the recharge screen must close, so the test waits for it to
        // finish.
        TestSupport.waitFor("paying screen done", recharge::isFinishing);
        // only WeChat Pay's server, absent here, credits a recharge
        assertEquals(balance, me.balance, 0.001);
    }
}
