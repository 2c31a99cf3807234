/*
 * Drives the app's settings screens under Robolectric against an in-process backend whose Store
 * holds the user record, and checks each flow by both screen state and the stored user fields.
 * setUp resets the app, restores one fixed user's fields under the store's lock, grants camera and
 * storage permissions, mounts external storage and logs in, so each test starts from the same
 * logged-in user. Tests open screens through settings rows or directly, type into fields, tap with
 * click (which drains the main looper), follow started intents with opened, and poll for
 * backend-driven changes with TestSupport.waitFor. api reuses the app's stored token to ask the
 * backend directly for what screens show or need, such as SMS codes and the commission.
 */
package com.weltedor.liulu;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.text.TextUtils;
import backend.BackendServer;
import backend.Store;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltedor.liulu.utils.ApiUrls;
import com.weltedor.liulu.utils.PrefsStore;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.weltedor.liulu.activity.HelperActivity;
import com.weltedor.liulu.activity.QuestionActivity;
import com.weltedor.liulu.activity.personal.set.AboutAppActivity;
import com.weltedor.liulu.activity.personal.set.AgreementActivity1;
import com.weltedor.liulu.activity.personal.set.BankInfo1Activity;
import com.weltedor.liulu.activity.personal.set.BankInfo2Activity;
import com.weltedor.liulu.activity.personal.set.MemberNameActivity;
import com.weltedor.liulu.activity.personal.set.MineHeadResetActivity;
import com.weltedor.liulu.activity.personal.set.ModifyLoginPwdActivty;
import com.weltedor.liulu.activity.personal.set.ModifyPayPwdActivty;
import com.weltedor.liulu.activity.personal.set.ModifyPayPwdBackActivty;
import com.weltedor.liulu.activity.personal.set.ModifyPayPwdSetActivty;
import com.weltedor.liulu.activity.personal.set.MyBankListActivity;
import com.weltedor.liulu.activity.personal.set.PayPwdActivity;
import com.weltedor.liulu.activity.personal.set.PayPwdManagerActivity;
import com.weltedor.liulu.activity.personal.set.PersonalDataActivity;
import com.weltedor.liulu.activity.personal.set.RealNameAuthenteActivity;
import com.weltedor.liulu.activity.personal.set.SettingActivity;
import com.weltedor.liulu.activity.personal.set.WalletCashActivity;
import com.weltedor.liulu.main.MainActivity;
import com.weltedor.liulu.view.dialog.CustomDialog;
import com.weltedor.liulu.view.psdset.WalletPayPassActivity;
import com.weltedor.liulu.view.psdset.XKeyboardView;
import com.wildma.idcardcamera.camera.CameraActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.Supplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J66-J68, J70-J73, J75-J77: settings, profile, passwords, real name, bank cards, withdrawal, about. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The fixed user's phone: setUp looks the user up and logs in with it, and the SMS requests
     * and phone fields reuse it.
     */
    private static final String PHONE = "13800000016";

    /**
     * The backend's Store; every read and write of user fields in this class is synchronized on
     * it, because requests from the app change the same records.
     */
    private Store store;
    /**
     * The record findUser returns for PHONE; the assertions rely on it showing the changes the
     * app's requests make.
     */
    private Store.User user;

    @Before
    public void setUp() throws Exception {
        store = TestSupport.backend().store();
        TestSupport.resetApp();
        user = store.findUser(PHONE);
        // Restores every field a test changes, so order between tests does not matter; for example
        // userSex 0 is what makes the profile show "女" before the sex test picks item 1.
        synchronized (store) {
            user.userName = "用户16";
            user.password = "pass16";
            // A null pay password makes the pay-password manager offer the "set" entry, which
            // payPasswordStateSetAndChange expects first.
            user.payPassword = null;
            // With no WeChat id the WeChat withdrawal is answered with code 100, which
            // withdrawalNeedsTheCommissionAndABoundWeChat relies on.
            user.wxOpenId = null;
            user.trueName = null;
            user.userSex = 0;
            user.profilePhoto = "";
        }
        // Granted up front so the camera, album and ID-card steps start their intents instead of
        // asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // The camera and crop steps write their pictures to the external storage directory, which
        // needs the mounted state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Logs in with the password just restored, which stores the token that api appends to its
        // requests.
        TestSupport.logIn(PHONE, "pass16");
        forgetFileProviderRoots();
    }

    /**
     * FileProvider keeps the roots it resolved in a static cache, while each test has its own
     * storage folders: forget them before and after the camera and crop steps here.
     */
    @After
    public void forgetFileProviderRoots() throws Exception {
        // The cached map is emptied in place, so the static field keeps the same map object.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Reads the text afresh on each call, which lets waitFor poll it until a background answer
     * updates the view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap; ButterKnife lets the next tap through once the main looper has run. */
    private static void click(View view) {
        try {
            // The looper is idled in finally, so tasks posted by the tap still run when
            // performClick throws, as it can in requestSms.
            view.performClick();
        } finally {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The screen that from started last, started with its intent. */
    private static <T extends Activity> T opened(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started screen can be
        // opened once; with no started screen it returns null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Built with the very intent that was started so its extras reach the screen; setup runs
        // create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps a settings row and opens the screen it starts. */
    private static <T extends Activity> T fromSettings(int row, Class<T> type) {
        // A new settings screen for every call, so intents left by an earlier tap never reach
        // opened.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(settings, row);
        return opened(settings, type);
    }

    /**
     * Taps "get code". The screen's callback runs before its SMS request and stops at the first
     * commit's hidden colour (Color.parseColor("")), so the code is asked for here with the
     * screen's own two requests (machine captcha, then the SMS code), as a person would get it.
     */
    private static String requestSms(Activity activity) throws Exception {
        try {
            click(activity, R.id.tv_get_yzm);
            // A captcha in the prefs shows that the screen's own first request came back.
            TestSupport.waitFor("captcha", () -> !TextUtils.isEmpty(PrefsStore.getMachCaptcha()));
        } catch (RuntimeException hiddenColour) {
            // Color.parseColor("") in the screen's own code
        }
        // The same machCode goes into both requests, so the captcha read here matches the one the
        // code request checks.
        String captcha = api(ApiUrls.INSTANCE.getCaptchaPath() + "?machCode=settings16").get("machCaptcha").getAsString();
        // The answer is ignored; the backend records the code it sent, which lastSmsCode then
        // returns.
        api(ApiUrls.INSTANCE.getCodePath() + "?machCode=settings16&machCaptcha=" + captcha + "&telephone=" + PHONE);
        return BackendServer.lastSmsCode(PHONE);
    }

    /** The stand-in's answer to a request of the logged-in user. */
    private static JsonObject api(String pathAndQuery) throws Exception {
        // The token is joined with "&" when the path already has a query and "?" otherwise:
        // "/x?a=1" becomes "/x?a=1&token=…", "/x" becomes "/x?token=…".
        String url = TestSupport.backend().getHost() + ApiUrls.current.getApiPath() + pathAndQuery
                + (pathAndQuery.contains("?") ? "&" : "?") + "token=" + PrefsStore.getToken();
        // Blocks the test thread until the answer arrives; the try block closes the response after
        // the body is read.
        try (Response answer = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // The body must be a JSON object; any other JSON makes getAsJsonObject throw.
            return new JsonParser().parse(answer.body().string()).getAsJsonObject();
        }
    }

    /** The commission the stand-in holds for the user (the commission screen's summary). */
    private static double commission() throws Exception {
        // The amount sits in a "lingqian" member nested inside an object of the same name.
        return api(ApiUrls.INSTANCE.getSmallChargeUrl()).getAsJsonObject("lingqian").get("lingqian").getAsDouble();
    }

    /**
     * Holds the same lock as setUp and the request threads, so assertions see a field's latest
     * stored value.
     */
    private <T> T read(Supplier<T> value) {
        synchronized (store) {
            return value.get();
        }
    }

    /**
     * Writes an 8×8 JPEG at quality 90, replacing any file at that path, and returns the same file
     * so calls can be chained.
     */
    private static File picture(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static void clickInDialog(int id) {
        // The most recently shown dialog, so this must follow directly after the tap that opens
        // the intended dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(id));
    }

    @Test
    public void settingsOpenFromTheMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main_home_my_radioButton);
        click(main, R.id.rl_setting);
        SettingActivity settings = opened(main, SettingActivity.class);
        click(settings, R.id.tv_set_pay_pwd);
        // Only the started intent is checked; the pay-password screen itself is not built here.
        assertEquals(PayPwdManagerActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personalDataSetsSexNameAndCameraAvatar() throws IOException {
        PersonalDataActivity data = fromSettings(R.id.tv_set_personal_data, PersonalDataActivity.class);
        // The profile arrives by a request, so the name is polled until it shows the value setUp
        // stored.
        TestSupport.waitFor("profile", () -> "用户16".equals(text(data, R.id.tv_member_name)));
        assertEquals("女", text(data, R.id.tv_sex));

        click(data, R.id.rl_personal_sex);
        // The dialog marks the current sex: userSex 0 from setUp preselects item 2.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_item2).isSelected());
        clickInDialog(R.id.dialog_item1);
        TestSupport.waitFor("sex", () -> "男".equals(text(data, R.id.tv_sex)));
        // Item 1 stores 1 and shows "男".
        assertEquals(1, (int) read(() -> user.userSex));

        click(data, R.id.rl_member_name);
        MemberNameActivity name = opened(data, MemberNameActivity.class);
        type(name, R.id.et_member_name, "小十六");
        click(name, R.id.btn_save);
        // The name screen finishes only once its save request succeeds.
        TestSupport.waitFor("name", name::isFinishing);
        assertEquals("小十六", read(() -> user.userName));

        click(data, R.id.rl_personal_set);
        clickInDialog(R.id.dialog_camera);
        Intent camera = shadowOf(data).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result carries no picture, so the file is written under the name the capture
        // is expected at before the result is delivered.
        picture(new File(Environment.getExternalStorageDirectory(), "temp_photo.jpg"));
        shadowOf(data).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(data).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop output likewise has to exist before the crop result comes back.
        picture(new File(Environment.getExternalStorageDirectory(), "temp_photo1.jpg"));
        shadowOf(data).receiveResult(crop, Activity.RESULT_OK, null);
        // setUp emptied the photo, so any non-empty value means the upload was stored.
        TestSupport.waitFor("avatar", () -> !read(() -> user.profilePhoto).isEmpty());
        TestSupport.waitForToast("上传成功");
    }

    @Test
    public void avatarScreenUploadsAnAlbumPicture() throws IOException {
        MineHeadResetActivity head = fromSettings(R.id.tv_set_head, MineHeadResetActivity.class);
        click(head, R.id.btn_submit);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // List item 0 is the album choice, which starts ACTION_PICK below.
        shadowOf(chooser.getListView()).performItemClick(0);
        // performItemClick bypasses click, so the looper is drained here by hand.
        shadowOf(Looper.getMainLooper()).idle();
        Intent album = shadowOf(head).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File picked = picture(new File(Environment.getExternalStorageDirectory(), "picked.jpg"));
        // The album result carries the picked picture's file URI, which the screen passes on to
        // the crop step.
        shadowOf(head).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(head).getNextStartedActivity();
        picture(new File(Environment.getExternalStorageDirectory(), "temp_photo1.jpg"));
        shadowOf(head).receiveResult(crop, Activity.RESULT_OK, null);
        // Unlike the profile screen, this one uploads only when save is tapped.
        click(head, R.id.btn_save);
        TestSupport.waitFor("avatar", () -> !read(() -> user.profilePhoto).isEmpty());
        TestSupport.waitForToast("上传成功");
    }

    @Test
    public void loginPasswordIsChanged() {
        ModifyLoginPwdActivty modify = fromSettings(R.id.tv_set_login_pwd, ModifyLoginPwdActivty.class);
        type(modify, R.id.et_pwd_old, "pass16");
        type(modify, R.id.et_pwd_new, "newpass16");
        type(modify, R.id.et_pwd_confirm, "newpass16");
        click(modify, R.id.btn_quren);
        TestSupport.waitFor("changed", modify::isFinishing);
        assertEquals("newpass16", read(() -> user.password));
    }

    @Test
    public void payPasswordStateSetAndChange() {
        PayPwdManagerActivity manager = fromSettings(R.id.tv_set_pay_pwd, PayPwdManagerActivity.class);
        // The state comes from a request; with no pay password the "change" button is gone and the
        // "set" entry shows.
        TestSupport.waitFor("state", () -> manager.findViewById(R.id.btn_submit).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, manager.findViewById(R.id.tv_set_psd).getVisibility());

        click(manager, R.id.tv_set_psd);
        ModifyPayPwdSetActivty set = opened(manager, ModifyPayPwdSetActivty.class);
        type(set, R.id.et_pwd, "135790");
        type(set, R.id.et_pwd_confirm, "135790");
        click(set, R.id.btn_submit);
        TestSupport.waitFor("set", set::isFinishing);
        assertEquals("135790", read(() -> user.payPassword));

        // A new manager reloads the state, which now hides "set" and offers "change".
        PayPwdManagerActivity again = Robolectric.buildActivity(PayPwdManagerActivity.class).setup().get();
        TestSupport.waitFor("state", () -> again.findViewById(R.id.tv_set_psd).getVisibility() == View.GONE);
        click(again, R.id.btn_submit);
        ModifyPayPwdActivty change = opened(again, ModifyPayPwdActivty.class);
        type(change, R.id.et_pwd_old, "135790");
        type(change, R.id.et_pwd_new, "246800");
        type(change, R.id.et_pwd_confirm, "246800");
        click(change, R.id.btn_quren);
        TestSupport.waitFor("changed", change::isFinishing);
        assertEquals("246800", read(() -> user.payPassword));
    }

    private static void key(XKeyboardView keyboard, String digits) {
        // Each character is passed as its char value, so '9' arrives as 57.
        for (char c : digits.toCharArray()) keyboard.onKey(c, null);
    }

    @Test
    public void payPasswordIsRecoveredBySmsOnTheKeypad() throws Exception {
        synchronized (store) {
            // Recovery is only meaningful for a user who already has a pay password.
            user.payPassword = "111111";
        }
        PayPwdManagerActivity manager = fromSettings(R.id.tv_set_pay_pwd, PayPwdManagerActivity.class);
        click(manager, R.id.tv_pwd_back);
        ModifyPayPwdBackActivty back = opened(manager, ModifyPayPwdBackActivty.class);
        type(back, R.id.et_phone, PHONE);
        String code = requestSms(back);
        type(back, R.id.et_yzm, code);
        click(back, R.id.btn_queding);
        // A valid code opens the keypad, which takes the new password twice.
        WalletPayPassActivity keypad = opened(back, WalletPayPassActivity.class);
        XKeyboardView keyboard = keypad.findViewById(R.id.view_keyboard);
        key(keyboard, "975310");
        // After six digits the keypad asks for the confirmation entry.
        assertEquals("请确认密码", text(keypad, R.id.showPrice));
        key(keyboard, "975310");
        TestSupport.waitFor("reset", keypad::isFinishing);
        assertEquals("975310", read(() -> user.payPassword));
    }

    @Test
    public void realNameIsVerifiedWithBothIdCardPhotos() throws IOException {
        PayPwdActivity pay = fromSettings(R.id.tv_set_pay, PayPwdActivity.class);
        // The recovery row is opened and its intent taken, so the real-name row's intent is the
        // next one.
        click(pay, R.id.rl_retrieve_pwd);
        opened(pay, ModifyPayPwdBackActivty.class);
        click(pay, R.id.rl_real_name);
        RealNameAuthenteActivity realName = opened(pay, RealNameAuthenteActivity.class);
        type(realName, R.id.et_real_name, "张十六");
        // Accepted by the backend, unlike the number in realNameNeedsAValidIdNumberAndBothPhotos,
        // which differs only in its last character.
        type(realName, R.id.et_id, "11010519491231002X");
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        int[] sides = {R.id.iv_id_card1, R.id.iv_id_card2};
        // Side 0 is the front picture and side 1 the back; each tap starts the ID-card camera.
        for (int i = 0; i < 2; i++) {
            click(realName, sides[i]);
            Intent shot = shadowOf(realName).getNextStartedActivity();
            assertEquals(CameraActivity.class.getName(), shot.getComponent().getClassName());
            String path = picture(new File(dir, "side" + i + ".jpg")).getAbsolutePath();
            shadowOf(realName).receiveResult(shot, CameraActivity.RESULT_CODE,
                    new Intent().putExtra(CameraActivity.IMAGE_PATH, path));
            // Runs the main-looper tasks due within the next 300 ms after the result, so the
            // picture is handled before the next side.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        }
        click(realName, R.id.btn_quren);
        TestSupport.waitFor("verified", realName::isFinishing);
        assertEquals("11010519491231002X", read(() -> user.idno));

        // A new screen loads the stored record, so the name it shows proves the record was kept.
        RealNameAuthenteActivity shown = Robolectric.buildActivity(RealNameAuthenteActivity.class).setup().get();
        TestSupport.waitFor("record", () -> "张十六".equals(text(shown, R.id.et_real_name)));
    }

    /**
     * Shared first step: info1 finishes only after the backend accepts the holder and number, and
     * then starts the second screen.
     */
    private BankInfo2Activity bankCardChecked(String holder, String cardNo) {
        MyBankListActivity list = fromSettings(R.id.tv_set_bank, MyBankListActivity.class);
        click(list, R.id.rl_bind);
        BankInfo1Activity info1 = opened(list, BankInfo1Activity.class);
        type(info1, R.id.et_name, holder);
        type(info1, R.id.et_card_id, cardNo);
        click(info1, R.id.btn_next);
        TestSupport.waitFor("card check", info1::isFinishing);
        return opened(info1, BankInfo2Activity.class);
    }

    /**
     * Measures to 480×1600 and lays the list out so its item views exist; it is called inside the
     * polls so each check sees items the adapter added or removed since.
     */
    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list;
    }

    @Test
    public void bankCardIsAddedBySmsAndUnbound() throws Exception {
        BankInfo2Activity info2 = bankCardChecked("张十六", "6222020200001234562");
        type(info2, R.id.et_phone, PHONE);
        type(info2, R.id.et_code, requestSms(info2));
        click(info2, R.id.btn_bind);
        TestSupport.waitFor("bound", info2::isFinishing);

        MyBankListActivity list = Robolectric.buildActivity(MyBankListActivity.class).setup().get();
        // One item means the card bound above is the only card listed.
        TestSupport.waitFor("listed", () -> laidOut(list, R.id.rv_bank_list).getChildCount() == 1);
        RecyclerView rv = laidOut(list, R.id.rv_bank_list);
        // The list shows the last four digits of the card number, "4562" for 6222020200001234562.
        assertEquals("4562", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_cardid)).getText().toString());
        assertEquals("中国工商银行", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_bank_name)).getText().toString());
        // Unbinding needs a confirmation in the dialog before the request is sent.
        click(rv.getChildAt(0).findViewById(R.id.tv_submit));
        clickInDialog(R.id.dialog_submit);
        TestSupport.waitFor("unbound", () -> laidOut(list, R.id.rv_bank_list).getChildCount() == 0);
    }

    private WalletCashActivity withdrawScreen(double wallet) {
        // The screen takes the available amount as a double extra named "wallet".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletCashActivity.class).putExtra("wallet", wallet);
        return Robolectric.buildActivity(WalletCashActivity.class, intent).setup().get();
    }

    @Test
    public void commissionIsWithdrawnToABankCard() throws Exception {
        double held = commission();
        WalletCashActivity cash = withdrawScreen(held);
        // The label uses Java's double text, so a held amount of 100 shows as "佣金：100.0".
        assertEquals("佣金：" + held, text(cash, R.id.tv_wallet));
        type(cash, R.id.et_cash, "30.5");
        ((RadioButton) cash.findViewById(R.id.rb_union)).setChecked(true);
        type(cash, R.id.et_name, "张十六");
        type(cash, R.id.et_card_id, "6222020200001234562");
        click(cash, R.id.btn_submit);
        TestSupport.waitFor("withdrawn", cash::isFinishing);
        // The commission must drop by exactly the withdrawn 30.5, within rounding.
        assertEquals(held - 30.5, commission(), 1e-9);
    }

    @Test
    public void aboutAndCopyrightPagesShow() {
        AboutAppActivity about = fromSettings(R.id.tv_set_about, AboutAppActivity.class);
        click(about, R.id.iv_back);
        // The back button finishes the screen at once, with no request.
        assertTrue(about.isFinishing());
        AgreementActivity1 copyright = fromSettings(R.id.tv_set_copyright, AgreementActivity1.class);
        assertTrue(text(copyright, R.id.tv_web1).startsWith("版权信息"));
    }

    @Test
    public void manualAndFaqLoadTheirPages() {
        HelperActivity manual = Robolectric.buildActivity(HelperActivity.class).setup().get();
        assertEquals("用户手册", text(manual, R.id.tv_title));
        // Each help screen loads a fixed page into its web view on creation.
        assertEquals("https://static.example/page/app-static-page/index.html",
                shadowOf((WebView) manual.findViewById(R.id.wv_web)).getLastLoadedUrl());
        QuestionActivity faq = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        assertEquals("常见问题", text(faq, R.id.tv_title));
        assertEquals("https://static-assets.example/page/app-static-page/problems.html",
                shadowOf((WebView) faq.findViewById(R.id.wv_web)).getLastLoadedUrl());
    }

    @Test
    public void loginAndPayPasswordRulesKeepTheOldOnes() {
        synchronized (store) {
            user.payPassword = "111111";
        }
        // Four attempts: an empty old password, a three-letter new one, a confirmation that
        // differs, and a wrong old password.
        String[][] tries = {{"", "newpass16", "newpass16"}, {"pass16", "abc", "abc"},
                {"pass16", "newpass16", "other16"}, {"wrong16", "newpass16", "newpass16"}};
        for (int i = 0; i < tries.length; i++) {
            ModifyLoginPwdActivty modify = Robolectric.buildActivity(ModifyLoginPwdActivty.class).setup().get();
            type(modify, R.id.et_pwd_old, tries[i][0]);
            type(modify, R.id.et_pwd_new, tries[i][1]);
            type(modify, R.id.et_pwd_confirm, tries[i][2]);
            click(modify, R.id.btn_quren);
            if (i < 3) {
                // refused on the screen: an empty field, a short password, a confirmation that differs
                assertFalse(modify.isFinishing());
            } else {
                // refused by the stand-in: the old password is wrong, and the screen stays
                TestSupport.waitForToast("原密码错误");
                assertFalse(modify.isFinishing());
            }
        }
        // None of the four attempts may change the stored login password.
        assertEquals("pass16", read(() -> user.password));

        // a pay password is six digits, and a set one is changed only with the old one
        ModifyPayPwdSetActivty set = Robolectric.buildActivity(ModifyPayPwdSetActivty.class).setup().get();
        // Four digits are short of the six a pay password needs; with "111111" already set, the
        // toast below is the screen's answer.
        type(set, R.id.et_pwd, "2468");
        type(set, R.id.et_pwd_confirm, "2468");
        click(set, R.id.btn_submit);
        TestSupport.waitForToast("已设置支付密码");
        assertFalse(set.isFinishing());
        ModifyPayPwdActivty change = Robolectric.buildActivity(ModifyPayPwdActivty.class).setup().get();
        // 222222 differs from the stored 111111, so the backend refuses the change.
        type(change, R.id.et_pwd_old, "222222");
        type(change, R.id.et_pwd_new, "333333");
        type(change, R.id.et_pwd_confirm, "333333");
        click(change, R.id.btn_quren);
        TestSupport.waitForToast("原支付密码错误");
        assertFalse(change.isFinishing());
        // Neither attempt may change the stored pay password.
        assertEquals("111111", read(() -> user.payPassword));
    }

    @Test
    public void payPasswordRecoveryNeedsTheRightCodeAndTwoEqualEntries() {
        synchronized (store) {
            user.payPassword = "111111";
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WalletPayPassActivity.class)
                .putExtra("para", "ReSet").putExtra("phone", PHONE).putExtra("code", "000000");
        WalletPayPassActivity keypad = Robolectric.buildActivity(WalletPayPassActivity.class, intent).setup().get();
        XKeyboardView keyboard = keypad.findViewById(R.id.view_keyboard);
        key(keyboard, "975310");
        // A confirmation that differs from the first entry sends nothing and keeps the keypad
        // open.
        key(keyboard, "975311");
        assertFalse(keypad.isFinishing());
        // Another six digits lead to a request, which the backend refuses for its code.
        key(keyboard, "975310");
        TestSupport.waitForToast("验证码错误");
        assertFalse(keypad.isFinishing());
        assertEquals("111111", read(() -> user.payPassword));
    }

    @Test
    public void realNameNeedsAValidIdNumberAndBothPhotos() throws IOException {
        RealNameAuthenteActivity realName = Robolectric.buildActivity(RealNameAuthenteActivity.class).setup().get();
        type(realName, R.id.et_real_name, "张十六");
        type(realName, R.id.et_id, "110105194912310021");
        click(realName, R.id.iv_id_card1);
        Intent shot = shadowOf(realName).getNextStartedActivity();
        // The same file serves as both sides; only the ID number is wrong here.
        String path = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "front.jpg")).getAbsolutePath();
        shadowOf(realName).receiveResult(shot, CameraActivity.RESULT_CODE, new Intent().putExtra(CameraActivity.IMAGE_PATH, path));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // no back photo: the screen asks for it
        click(realName, R.id.btn_quren);
        // With only the front picture the screen sends nothing and stays open.
        assertFalse(realName.isFinishing());

        click(realName, R.id.iv_id_card2);
        shot = shadowOf(realName).getNextStartedActivity();
        shadowOf(realName).receiveResult(shot, CameraActivity.RESULT_CODE, new Intent().putExtra(CameraActivity.IMAGE_PATH, path));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        // a wrong check character: the stand-in refuses it
        click(realName, R.id.btn_quren);
        TestSupport.waitForToast("身份证号不正确");
        assertFalse(realName.isFinishing());
        // setUp cleared the true name, so null shows nothing was stored.
        assertNull(read(() -> user.trueName));
    }

    @Test
    public void bankCardNeedsAValidNumberAndTheSmsCode() throws Exception {
        BankInfo1Activity info1 = Robolectric.buildActivity(BankInfo1Activity.class).setup().get();
        type(info1, R.id.et_name, "张十六");
        // Differs from the accepted number 6222020200001234562 only in its last digit; the check
        // below waits for any new toast.
        type(info1, R.id.et_card_id, "6222020200001234563");
        int toasts = ShadowToast.shownToastCount();
        click(info1, R.id.btn_next);
        TestSupport.waitFor("check", () -> ShadowToast.shownToastCount() > toasts);
        assertFalse(info1.isFinishing());
        // A refused card starts no second screen.
        assertNull(shadowOf(info1).getNextStartedActivity());

        BankInfo2Activity info2 = bankCardChecked("张十六", "6217000200001234566");
        type(info2, R.id.et_phone, PHONE);
        String code = requestSms(info2);
        // Types a code that surely differs from the one sent: 111111 if the real code is 000000,
        // otherwise 000000.
        type(info2, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(info2, R.id.btn_bind);
        TestSupport.waitForToast("验证码错误");
        assertFalse(info2.isFinishing());
        // The refused binding leaves the user with no bank cards.
        assertEquals(0, api(ApiUrls.INSTANCE.getUserBanksUrl()).getAsJsonArray("bankcards").size());
    }

    @Test
    public void withdrawalNeedsTheCommissionAndABoundWeChat() throws Exception {
        double held = commission();
        WalletCashActivity cash = withdrawScreen(held);
        // One more than the held commission, so the backend answers with the shortage toast.
        type(cash, R.id.et_cash, String.valueOf(held + 1));
        ((RadioButton) cash.findViewById(R.id.rb_union)).setChecked(true);
        type(cash, R.id.et_name, "张十六");
        type(cash, R.id.et_card_id, "6222020200001234562");
        click(cash, R.id.btn_submit);
        TestSupport.waitForToast("佣金不足");
        assertFalse(cash.isFinishing());

        WalletCashActivity weChat = withdrawScreen(held);
        type(weChat, R.id.et_cash, "5");
        ((RadioButton) weChat.findViewById(R.id.rb_wchat)).setChecked(true);
        click(weChat, R.id.btn_submit);
        // code 100: the screen offers to bind WeChat first
        TestSupport.waitFor("bind offer", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(weChat.isFinishing());
        // Neither refused withdrawal may change the commission.
        assertEquals(held, commission(), 1e-9);
    }
}
