// Stands in for the app's HTTP backend: the account endpoints (SMS codes, machine captcha, login, register, password reset, avatar upload).
package backend;

import static backend.BackendServer.isEmpty;

import com.google.gson.JsonObject;
import com.weltedor.liulu.utils.ApiUrls;

class AccountApi {
    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    void addRoutes(BackendServer server) {
        server.route(ApiUrls.INSTANCE.getSmsPath(), this::sendSms);
        server.route(ApiUrls.INSTANCE.getCaptchaPath(), this::machCaptcha);
        server.route(ApiUrls.INSTANCE.getCodePath(), this::sendSmsCode);
        server.route(ApiUrls.INSTANCE.mobileLogin(), this::login);
        server.route(ApiUrls.INSTANCE.registerUrl(), this::register);
        server.route(ApiUrls.INSTANCE.resetPassword(), this::resetPassword);
        server.route(ApiUrls.INSTANCE.uploadAvatar(), this::uploadAvatar);
    }

    /** A1: mobile. Media dialect: status 1 and msg, which the app shows. */
    private JsonObject sendSms(Params params) {
        String mobile = params.get("mobile");
        if (isEmpty(mobile)) return BackendServer.fail(BackendServer.FAIL, "手机号不能为空");
        store.sendSms(mobile);
        return BackendServer.ok("验证码已发送");
    }

    /** A2: machCode (the device's UUID). Shop dialect: code 0 and machCaptcha. */
    private JsonObject machCaptcha(Params params) {
        String machCode = params.get("machCode");
        if (isEmpty(machCode)) return BackendServer.fail(BackendServer.FAIL, "缺少机器码");
        JsonObject answer = BackendServer.ok("");
        answer.addProperty("machCaptcha", store.machCaptcha(machCode));
        return answer;
    }

    /** A3: machCode, machCaptcha (from A2), telephone, type. Here code 1 means sent. */
    private JsonObject sendSmsCode(Params params) {
        String telephone = params.get("telephone");
        String issued = store.machCaptchas.get(params.get("machCode"));
        if (isEmpty(telephone)) return BackendServer.fail(BackendServer.FAIL, "手机号不能为空");
        if (issued == null || !issued.equals(params.get("machCaptcha"))) {
            return BackendServer.fail(BackendServer.FAIL, "图形验证码错误");
        }
        store.sendSms(telephone);
        JsonObject answer = BackendServer.ok("验证码已发送");
        answer.addProperty("code", 1);
        return answer;
    }

    /** A4: mobile, password. Media dialect: status 1 and data with the token and the user. */
    private JsonObject login(Params params) {
        Store.User user = store.findUser(params.get("mobile"));
        if (user == null) return BackendServer.fail(BackendServer.FAIL, "该手机号未注册");
        if (!user.password.equals(params.get("password"))) return BackendServer.fail(BackendServer.FAIL, "密码错误");
        return loggedIn(store, user, "登录成功");
    }

    /** A5: mobile, code (from A1), password, repassword, inviteCode (may be empty). Logs the new user in, as A4 answers. */
    private JsonObject register(Params params) {
        String mobile = params.get("mobile");
        String password = params.get("password");
        if (isEmpty(mobile) || isEmpty(password)) return BackendServer.fail(BackendServer.FAIL, "手机号和密码不能为空");
        if (store.findUser(mobile) != null) return BackendServer.fail(BackendServer.FAIL, "该手机号已注册");
        if (!password.equals(params.get("repassword"))) return BackendServer.fail(BackendServer.FAIL, "两次密码不一致");
        if (!store.useSms(mobile, params.get("code"))) return BackendServer.fail(BackendServer.FAIL, "验证码错误");
        Store.User user = store.addUser(mobile, password);
        for (Store.User inviter : store.users) if (String.valueOf(inviter.inviteCode).equals(params.get("inviteCode"))) user.inviterId = inviter.userId;
        return loggedIn(store, user, "注册成功");
    }

    /** A6: mobile, code (from A1), password, repassword. Media dialect: status 1, data a message. */
    private JsonObject resetPassword(Params params) {
        String mobile = params.get("mobile");
        String password = params.get("password");
        Store.User user = store.findUser(mobile);
        if (user == null) return BackendServer.fail(BackendServer.FAIL, "该手机号未注册");
        if (isEmpty(password)) return BackendServer.fail(BackendServer.FAIL, "密码不能为空");
        if (!password.equals(params.get("repassword"))) return BackendServer.fail(BackendServer.FAIL, "两次密码不一致");
        if (!store.useSms(mobile, params.get("code"))) return BackendServer.fail(BackendServer.FAIL, "验证码错误");
        user.password = password;
        JsonObject answer = BackendServer.ok("密码修改成功");
        answer.addProperty("data", "密码修改成功");
        return answer;
    }

    /** U1: token and the file part img. Shop dialect; 10/11 when the token is not live. */
    private JsonObject uploadAvatar(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        Params.Upload img = params.file("img");
        if (img == null) return BackendServer.fail(BackendServer.FAIL, "请选择图片");
        user.profilePhoto = store.keepUpload("avatar-" + user.userId, img);
        return BackendServer.ok("上传成功");
    }

    /** The answer of a login: a new token and the user, as LoginActivity stores them. */
    static JsonObject loggedIn(Store store, Store.User user, String msg) {
        JsonObject data = new JsonObject();
        data.addProperty("token", store.login(user));
        // tokens do not expire here
        data.addProperty("expire", 0);
        data.addProperty("userId", user.userId);
        data.addProperty("userName", user.userName);
        data.addProperty("userMobile", user.userMobile);
        data.addProperty("profilePhoto", user.profilePhoto);
        JsonObject answer = BackendServer.ok(msg);
        answer.add("data", data);
        return answer;
    }
}
