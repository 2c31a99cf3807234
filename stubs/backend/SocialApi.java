// Stands in for the app's HTTP backend: sign-in with QQ and WeChat and binding them (A7-A11); and, at
// wx/ and qq/, for WeChat's and QQ's sign-in services, which give the code or token a user allowed for
// that user's account (Store.wxAuthCode / qqAccessToken play the WeChat and QQ apps' part).
package backend;

import static backend.BackendServer.isEmpty;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weltedor.liulu.utils.ApiUrls;

class SocialApi {
    /** The settings WXEntryActivity and the QQ user-info stand-in read for their services' address. */
    static final String WECHAT_API_PROPERTY = "liulu.wechat.api";
    static final String QQ_API_PROPERTY = "liulu.qq.api";

    private final Store store;

    SocialApi(Store store) {
        this.store = store;
    }

    void addRoutes(BackendServer server) {
        server.route(ApiUrls.urls.qqLoginUrl(), this::qqLogin);
        server.route(ApiUrls.INSTANCE.getWechatLoginUrl(), this::wxLogin);
        server.route(ApiUrls.urls.bindQqUrl(), this::bindQq);
        server.route(ApiUrls.INSTANCE.getBindUrl(), this::bindWx);
        server.route(ApiUrls.api.getBindInfo(), this::bindInfo);
        server.route("wx/sns/oauth2/access_token", this::wxAccessToken);
        server.route("wx/sns/userinfo", this::wxUserInfo);
        server.route("qq/user/get_user_info", this::qqUserInfo);
        String base = server.getHost() + ApiUrls.current.getApiPath();
        System.setProperty(WECHAT_API_PROPERTY, base + "wx");
        System.setProperty(QQ_API_PROPERTY, base + "qq");
    }

    /** A7: openid, nickname, figureurl. Logs in the user bound to that QQ account, made on its first sign-in. */
    private JsonObject qqLogin(Params params) {
        String openid = params.get("openid");
        if (isEmpty(openid)) return BackendServer.fail(BackendServer.FAIL, "QQ授权失败");
        Store.User user = null;
        for (Store.User u : store.users) if (openid.equals(u.qqOpenId)) user = u;
        if (user == null) {
            user = newSocialUser(params.get("nickname"), params.get("figureurl"));
            user.qqOpenId = openid;
        }
        return AccountApi.loggedIn(store, user, "登录成功");
    }

    /** A8: unionid, nickname, headImgUrl. As A7, by the WeChat unionid. */
    private JsonObject wxLogin(Params params) {
        String unionid = params.get("unionid");
        if (isEmpty(unionid)) return BackendServer.fail(BackendServer.FAIL, "微信授权失败");
        Store.User user = null;
        for (Store.User u : store.users) if (unionid.equals(u.wxUnionId)) user = u;
        if (user == null) {
            user = newSocialUser(params.get("nickname"), params.get("headImgUrl"));
            user.wxUnionId = unionid;
        }
        return AccountApi.loggedIn(store, user, "登录成功");
    }

    /** A9: qqid, nickname. Binds the QQ account to the logged-in user. */
    private JsonObject bindQq(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        String qqid = params.get("qqid");
        if (isEmpty(qqid)) return BackendServer.fail(BackendServer.FAIL, "缺少QQ账号");
        for (Store.User u : store.users) {
            if (u != user && qqid.equals(u.qqOpenId)) return BackendServer.fail(BackendServer.FAIL, "该QQ已绑定其他账号");
        }
        user.qqOpenId = qqid;
        return BackendServer.ok("绑定成功");
    }

    /** A10: wxid, nickname. Binds the WeChat account to the logged-in user. */
    private JsonObject bindWx(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        String wxid = params.get("wxid");
        if (isEmpty(wxid)) return BackendServer.fail(BackendServer.FAIL, "缺少微信账号");
        for (Store.User u : store.users) {
            if (u != user && wxid.equals(u.wxOpenId)) return BackendServer.fail(BackendServer.FAIL, "该微信已绑定其他账号");
        }
        user.wxOpenId = wxid;
        return BackendServer.ok("绑定成功");
    }

    /** A11: qqid and wxid of the logged-in user, "" where unbound. */
    private JsonObject bindInfo(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject answer = BackendServer.ok("");
        answer.addProperty("qqid", user.qqOpenId == null ? "" : user.qqOpenId);
        answer.addProperty("wxid", user.wxOpenId == null ? "" : user.wxOpenId);
        return answer;
    }

    // ---- WeChat's and QQ's sign-in services ----

    /** WeChat: appid, secret, code, grant_type. A code is used once and gives an access token. */
    private JsonObject wxAccessToken(Params params) {
        JsonObject account = store.wxCodes.remove(String.valueOf(params.get("code")));
        if (account == null || !"authorization_code".equals(params.get("grant_type"))) return serviceError("errcode", 40029, "invalid code");
        String token = "at" + store.randomHex();
        store.socialTokens.put(token, account);
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", token);
        answer.addProperty("expires_in", 7200);
        answer.addProperty("refresh_token", "rt" + store.randomHex());
        answer.addProperty("openid", account.get("openid").getAsString());
        answer.addProperty("scope", "snsapi_userinfo");
        answer.addProperty("unionid", "u" + account.get("openid").getAsString());
        return answer;
    }

    /** WeChat: access_token, openid. The profile of the account the token is for. */
    private JsonObject wxUserInfo(Params params) {
        JsonObject account = tokenAccount(params);
        if (account == null) return serviceError("errcode", 40001, "invalid credential, access_token is invalid");
        JsonObject answer = new JsonObject();
        answer.addProperty("openid", account.get("openid").getAsString());
        answer.addProperty("nickname", account.get("nickname").getAsString());
        answer.addProperty("sex", 0);
        answer.addProperty("province", "");
        answer.addProperty("city", "");
        answer.addProperty("country", "");
        answer.addProperty("headimgurl", account.get("avatar").getAsString());
        answer.add("privilege", new JsonArray());
        answer.addProperty("unionid", "u" + account.get("openid").getAsString());
        return answer;
    }

    /** QQ: access_token, oauth_consumer_key, openid. The profile of the account the token is for. */
    private JsonObject qqUserInfo(Params params) {
        JsonObject account = tokenAccount(params);
        if (account == null) return serviceError("ret", 100016, "access token check failed");
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", 0);
        answer.addProperty("msg", "");
        answer.addProperty("nickname", account.get("nickname").getAsString());
        for (String key : new String[]{"figureurl", "figureurl_1", "figureurl_2", "figureurl_qq_1", "figureurl_qq_2"}) {
            answer.addProperty(key, account.get("avatar").getAsString());
        }
        answer.addProperty("gender", "");
        return answer;
    }

    private JsonObject tokenAccount(Params params) {
        JsonObject account = store.socialTokens.get(String.valueOf(params.get("access_token")));
        if (account == null || !account.get("openid").getAsString().equals(params.get("openid"))) return null;
        return account;
    }

    private static JsonObject serviceError(String codeKey, int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty(codeKey, code);
        answer.addProperty(codeKey.equals("ret") ? "msg" : "errmsg", msg);
        return answer;
    }

    private Store.User newSocialUser(String nickname, String photo) {
        // no phone and no password of its own: it signs in only through QQ or WeChat
        Store.User user = store.addUser("", store.randomHex());
        user.userName = isEmpty(nickname) ? "用户" + user.userId : nickname;
        user.profilePhoto = photo == null ? "" : photo;
        return user;
    }
}
