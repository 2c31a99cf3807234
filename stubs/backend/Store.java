// Stands in for the app's HTTP backend: the state it keeps in memory, seeded from seed.json beside it.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.security.SecureRandom;

/**
 * BackendServer answers every request while holding this object's lock, so the endpoints need no
 * locking of their own; code on other threads (tests) reads it under the same lock.
 */
public class Store {
    /** The folder the /files route serves, beside the seed file. */
    final Path filesDir;
    /** The address of the /files route, without a trailing slash. */
    final String filesUrl;

    final List<User> users = new ArrayList<>();
    final List<JsonObject> shopCats = new ArrayList<>();
    final List<JsonObject> shops = new ArrayList<>();
    final List<JsonObject> goods = new ArrayList<>();
    final List<JsonObject> mediaClasses = new ArrayList<>();
    final List<JsonObject> media = new ArrayList<>();

    // State that one job area writes and another reads. Each row is a JsonObject with the keys of the
    // app's bean it is answered as, plus "userId" for the user it belongs to.
    /** delivery addresses: written by the address screens, read by settlement */
    final List<JsonObject> addresses = new ArrayList<>();
    /** cart rows: written by goods detail and the cart, read by settlement */
    final List<JsonObject> cart = new ArrayList<>();
    /** orders: created by settlement, moved through their states by the order screens */
    final List<JsonObject> orders = new ArrayList<>();
    /** collected goods: written from goods detail, listed by the favourites screens */
    final List<JsonObject> goodsCollects = new ArrayList<>();
    /** followed shops: written from the shop screen, listed by the followed-shops screens */
    final List<JsonObject> shopFollows = new ArrayList<>();
    /** goods footprints: written when goods detail is viewed, listed by the footprints screen */
    final List<JsonObject> footprints = new ArrayList<>();
    /** collected 3D content: written from the content screens, listed by My collected videos (rows: the item as answered, userId) */
    final List<JsonObject> mediaCollects = new ArrayList<>();
    /** 3D content viewed: written when an item is opened, listed by My watch history (rows: the item as answered, userId, viewTime; newest first) */
    final List<JsonObject> mediaViews = new ArrayList<>();
    /** followed posters: written from the feed, counted in the My header (rows: userId follows followUserId) */
    final List<JsonObject> userFollows = new ArrayList<>();

    // Merchant settle-in, complaints, recharge, transfer, commission, QQ/WeChat sign-in (issues 17 and 22).
    /**
     * wallet records, {userId, resumeType (RecordTypes), money (signed), createTime, userName, userPhoto}:
     * recharges and transfers write them; a withdrawal of commission is a resumeType 30 record. The
     * commission a user holds is the sum of that user's 30-33 records.
     */
    final List<JsonObject> walletRecords = new ArrayList<>();
    /** recharges waiting for the pay service's notice: outTradeNo → {userId, money, rechargeType, payType, paid} */
    final Map<String, JsonObject> recharges = new LinkedHashMap<>();
    /** merchant applications, one per user: the keys of UserShopInfoBean.ApplyInfoBean, all strings */
    final List<JsonObject> shopApplies = new ArrayList<>();
    /** complaints {complaintId, userId, shopId, shopName, repReason, createTime}: B3 writes them */
    final List<JsonObject> complaints = new ArrayList<>();
    /** the WeChat and QQ sign-in services' stand-in: codes and access tokens → {openid, nickname, headimgurl} */
    final Map<String, JsonObject> wxCodes = new HashMap<>();
    final Map<String, JsonObject> socialTokens = new HashMap<>();
    // Goods and shop area only (GoodsApi): comments, shop photos, haggle rules from the seed; the
    // haggles users start (rows: haggleId, userId, goodsId, goodsPropId, goodsPrice, hagglePrice,
    // endMillis, blOrder, orderId, haggleHelps).
    final List<JsonObject> goodsComments = new ArrayList<>();
    final List<JsonObject> shopPhotos = new ArrayList<>();
    final List<JsonObject> haggleRules = new ArrayList<>();
    final List<JsonObject> haggles = new ArrayList<>();
    // 3D content state only MediaApi uses.
    /** home banners: {id, resourceId, image, sort, createTime} */
    final List<JsonObject> mediaBanners = new ArrayList<>();
    /** comments on items: {id, resourceId, commentUserId, content, commentTime, likeCounts} */
    final List<JsonObject> mediaComments = new ArrayList<>();
    /** likes of items {userId, resourceId} and of comments {userId, commentId} */
    final List<JsonObject> mediaLikes = new ArrayList<>();
    final List<JsonObject> commentLikes = new ArrayList<>();
    // Settings area (profile, real name, bank cards, withdrawal): state only these screens use.
    /** bank cards bound by the users, as UserBanksBean.BankcardsBean rows plus "userId" */
    final List<JsonObject> bankCards = new ArrayList<>();
    /** card number prefixes the bank-card check knows: bin, bank, cardType (seed) */
    final List<JsonObject> bankBins = new ArrayList<>();

    // My-tab state only MyApi uses.
    /** notices besides the ones about orders: {userId, msgTitle, msgContent, msgMode 0} */
    final List<JsonObject> messages = new ArrayList<>();
    /** feedback left by users, newest first: {userId, content, createTime, feedStatus (0 = no reply), reply, replyTime} */
    final List<JsonObject> feedbacks = new ArrayList<>();

    /** phone → the last SMS code sent to it and not used yet */
    final Map<String, String> smsCodes = new HashMap<>();
    /** machCode → the machine captcha issued for that device */
    final Map<String, String> machCaptchas = new HashMap<>();
    /** tokens that a newer login of the same user replaced */
    final Map<String, User> replacedTokens = new HashMap<>();
    /** name under /files → a file the app uploaded */
    final Map<String, Params.Upload> uploads = new LinkedHashMap<>();

    private final SecureRandom random = new SecureRandom();

    Store(Path seedFile, String filesUrl) throws IOException {
        this.filesDir = seedFile.toAbsolutePath().getParent().resolve("files");
        this.filesUrl = filesUrl;
        String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8).replace("${files}", filesUrl)
                .replace("${today}", java.time.LocalDate.now().toString());
        JsonObject seed = new JsonParser().parse(text).getAsJsonObject();
        Gson gson = new Gson();
        for (JsonElement user : seed.getAsJsonArray("users")) users.add(gson.fromJson(user, User.class));
        readObjects(seed.getAsJsonArray("shopCats"), shopCats);
        readObjects(seed.getAsJsonArray("shops"), shops);
        readObjects(seed.getAsJsonArray("goods"), goods);
        readObjects(seed.getAsJsonArray("mediaClasses"), mediaClasses);
        readObjects(seed.getAsJsonArray("media"), media);
        readObjects(seed.getAsJsonArray("walletRecords"), walletRecords);
        readObjects(seed.getAsJsonArray("goodsComments"), goodsComments);
        readObjects(seed.getAsJsonArray("shopPhotos"), shopPhotos);
        readObjects(seed.getAsJsonArray("haggleRules"), haggleRules);
        readObjects(seed.getAsJsonArray("mediaBanners"), mediaBanners);
        readObjects(seed.getAsJsonArray("mediaComments"), mediaComments);
        readObjects(seed.getAsJsonArray("messages"), messages);
        for (User user : users) user.inviteCode = inviteCode(user.userId);
        readObjects(seed.getAsJsonArray("bankBins"), bankBins);
    }

    private static void readObjects(JsonArray array, List<JsonObject> into) {
        for (JsonElement element : array) into.add(element.getAsJsonObject());
    }

    public synchronized User findUser(String mobile) {
        for (User user : users) {
            if (user.userMobile.equals(mobile)) return user;
        }
        return null;
    }

    User addUser(String mobile, String password) {
        int userId = 0;
        for (User user : users) userId = Math.max(userId, user.userId);
        User user = new User();
        user.userId = userId + 1;
        user.userName = mobile;
        user.userMobile = mobile;
        user.password = password;
        user.profilePhoto = "";
        user.inviteCode = inviteCode(user.userId);
        users.add(user);
        return user;
    }

    /** A user's invite code: a number of its own, derived from the user id. */
    static int inviteCode(int userId) {
        return 100000 + userId;
    }

    /** A new random token for the user; the one it had before now counts as replaced. */
    String login(User user) {
        if (user.token != null) replacedTokens.put(user.token, user);
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) token.append(String.format("%02x", b));
        user.token = token.toString();
        return user.token;
    }

    /** The user whose live token this is; otherwise code 11 for a replaced token, 10 for any other. */
    User requireUser(String token) {
        if (token != null && !token.isEmpty()) {
            for (User user : users) {
                if (token.equals(user.token)) return user;
            }
            if (replacedTokens.containsKey(token)) {
                throw new BackendServer.ApiError(BackendServer.LOGGED_IN_ELSEWHERE, "您的账号在其他设备登录");
            }
        }
        throw new BackendServer.ApiError(BackendServer.NOT_LOGGED_IN, "请先登录");
    }

    /** Issues a new 6-digit SMS code for the phone; it reaches the user only through stdout. */
    String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("SMS to " + phone + ": " + code);
        return code;
    }

    /** True when code is the phone's unused SMS code; a matching code is used up. */
    boolean useSms(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) return false;
        smsCodes.remove(phone);
        return true;
    }

    String machCaptcha(String machCode) {
        return machCaptchas.computeIfAbsent(machCode, k -> String.format("%04d", random.nextInt(10000)));
    }

    /** Keeps an uploaded file and returns its address under /files. */
    String keepUpload(String prefix, Params.Upload upload) {
        String extension = "";
        int dot = upload.fileName.lastIndexOf('.');
        if (dot >= 0) extension = upload.fileName.substring(dot);
        String name = prefix + "-" + (uploads.size() + 1) + extension;
        uploads.put(name, upload);
        return filesUrl + "/" + name;
    }

    /**
     * The WeChat app's part in a sign-in: the user allows it, and WeChat hands the app this code,
     * which the sign-in service exchanges for an access token to that account.
     */
    public synchronized String wxAuthCode(String openid, String nickname, String headImgUrl) {
        String code = "wx" + randomHex();
        wxCodes.put(code, socialAccount(openid, nickname, headImgUrl));
        return code;
    }

    /** The QQ app's part in a sign-in: an access token to that QQ account, handed to the app. */
    public synchronized String qqAccessToken(String openid, String nickname, String figureUrl) {
        String token = "qq" + randomHex();
        socialTokens.put(token, socialAccount(openid, nickname, figureUrl));
        return token;
    }

    public synchronized User findQqUser(String openid) {
        for (User user : users) {
            if (openid.equals(user.qqOpenId)) return user;
        }
        return null;
    }

    /** Sets a merchant application's review state, as the platform's reviewer does. */
    public synchronized void reviewShopApply(int userId, String shopState, String errMsg) {
        for (JsonObject apply : shopApplies) {
            if (apply.get("userId").getAsString().equals(String.valueOf(userId))) {
                apply.addProperty("shopState", shopState);
                apply.addProperty("errMsg", errMsg);
                if ("1".equals(shopState)) {
                    apply.addProperty("loginName", "shop" + apply.get("shopId").getAsString());
                    apply.addProperty("password", randomHex().substring(0, 8));
                }
            }
        }
    }

    public synchronized List<JsonObject> complaintsOf(int userId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : complaints) {
            if (row.get("userId").getAsInt() == userId) rows.add(row.deepCopy());
        }
        return rows;
    }

    private static JsonObject socialAccount(String openid, String nickname, String avatar) {
        JsonObject account = new JsonObject();
        account.addProperty("openid", openid);
        account.addProperty("nickname", nickname);
        account.addProperty("avatar", avatar);
        return account;
    }

    String randomHex() {
        byte[] bytes = new byte[8];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    public static class User {
        public int userId;
        public String userName;
        public String userMobile;
        public String password;
        public String profilePhoto;
        /** the live token, null before the first login */
        public String token;
        /** the wallet: balance and coins, moved by payment, recharge, transfer and withdrawal */
        public double balance;
        public double coins;
        /** the 6-digit pay password, null until it is set */
        public String payPassword;
        /** the QQ and WeChat accounts bound to this one, null while unbound */
        public String qqOpenId;
        public String wxOpenId;
        /** the WeChat unionid this user signs in with, null until the first WeChat sign-in */
        public String wxUnionId;
        /** the code this user invites others with (shown on the invite screen), and the user who invited this one (0: none) */
        public int inviteCode;
        public int inviterId;

        // Settings area: sex (1 男, 0 女) and the real-name verification, null until submitted.
        public int userSex;
        public String trueName;
        public String idno;
        public String idFrontImg;
        public String idBackImg;
    }
}
