// Stands in for the app's HTTP backend: profile, login and pay passwords, real-name verification, bank cards and withdrawal of commission.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weltedor.liulu.utils.ApiUrls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class SettingsApi {
    private final Store store;

    SettingsApi(Store store) {
        this.store = store;
    }

    void addRoutes(BackendServer server) {
        server.route(ApiUrls.INSTANCE.userInfo(), this::userInfo);
        server.route(ApiUrls.INSTANCE.updateUserInfo(), this::updateUser);
        server.route(ApiUrls.INSTANCE.getModifyLoginPwdUrl(), this::modifyLoginPassword);
        server.route(ApiUrls.INSTANCE.getSetPayPassUrl(), this::setPayPassword);
        server.route(ApiUrls.INSTANCE.getChangePayPassUrl(), this::modifyPayPassword);
        server.route(ApiUrls.INSTANCE.getResetPayPassUrl(), this::resetPayPassword);
        server.route(ApiUrls.INSTANCE.getPayPwdInfoUrl(), this::payPasswordInfo);
        server.route(ApiUrls.INSTANCE.realNameInfo(), this::realNameInfo);
        server.route(ApiUrls.INSTANCE.realNameAuth(), this::realNameSubmit);
        server.route(ApiUrls.INSTANCE.getUserBanksUrl(), this::bankList);
        server.route(ApiUrls.INSTANCE.getDeleteBankCardUrl(), this::bankDelete);
        server.route(ApiUrls.INSTANCE.checkBankCard(), this::bankCheck);
        server.route(ApiUrls.INSTANCE.addBankCard(), this::bankAdd);
        server.route(ApiUrls.INSTANCE.withdrawUrl(), this::withdraw);
    }

    /** A12: the user's profile, wallet and the counts of what the shared state holds for them. */
    private JsonObject userInfo(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject info = new JsonObject();
        info.addProperty("userId", user.userId);
        info.addProperty("userName", user.userName);
        info.addProperty("userMobile", user.userMobile);
        info.addProperty("userPhoto", user.profilePhoto);
        info.addProperty("userSex", user.userSex);
        info.addProperty("inviteCode", user.inviteCode);
        info.addProperty("score", user.coins);
        info.addProperty("yue", user.balance);
        info.addProperty("lingQian", commissionOf(user));
        info.addProperty("collectGoodsCount", countOf(store.goodsCollects, user));
        info.addProperty("collectShopCount", countOf(store.shopFollows, user));
        info.addProperty("userFootCount", countOf(store.footprints, user));
        String[] orderCounts = {"collectdaiFuCount", "collectdaiFaCount", "collectdaiShouCount", "collectdaiPingCount"};
        for (int i = 0; i < orderCounts.length; i++) {
            info.addProperty(orderCounts[i], ordersIn(user, (i + 1) * 10));
        }
        // refunds: orders in 1 退款中, 2 退货中, 3 换货中
        info.addProperty("collectdaiTuiCount", ordersIn(user, 1) + ordersIn(user, 2) + ordersIn(user, 3));
        JsonObject answer = BackendServer.ok("");
        answer.add("userInfo", info);
        return answer;
    }

    /** A13: any of userName, userSex ("1" 男, "0" 女). */
    private JsonObject updateUser(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        String name = params.get("userName");
        String sex = params.get("userSex");
        if (name == null && sex == null) return BackendServer.fail(BackendServer.FAIL, "没有要修改的资料");
        if (name != null && name.trim().isEmpty()) return BackendServer.fail(BackendServer.FAIL, "昵称不能为空");
        if (sex != null && !sex.equals("0") && !sex.equals("1")) return BackendServer.fail(BackendServer.FAIL, "性别不正确");
        if (name != null) user.userName = name.trim();
        if (sex != null) user.userSex = Integer.parseInt(sex);
        return BackendServer.ok("修改成功");
    }

    /** A14: priPass (the current login password), newPass (6 to 20 characters). */
    private JsonObject modifyLoginPassword(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        String newPass = params.get("newPass");
        if (!user.password.equals(params.get("priPass"))) return BackendServer.fail(BackendServer.FAIL, "原密码错误");
        if (newPass == null || newPass.length() < 6 || newPass.length() > 20) {
            return BackendServer.fail(BackendServer.FAIL, "请将密码限制在6-20位之间");
        }
        user.password = newPass;
        return BackendServer.ok("修改密码成功");
    }

    /** A15: payPass, six digits; only while the user has none (changing it needs the old one). */
    private JsonObject setPayPassword(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        if (user.payPassword != null) return BackendServer.fail(BackendServer.FAIL, "已设置支付密码");
        return storePayPassword(user, params.get("payPass"), "设置成功");
    }

    /** A16: priPass (the current pay password), newPass. */
    private JsonObject modifyPayPassword(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        if (user.payPassword == null) return BackendServer.fail(BackendServer.FAIL, "请先设置支付密码");
        if (!user.payPassword.equals(params.get("priPass"))) return BackendServer.fail(BackendServer.FAIL, "原支付密码错误");
        return storePayPassword(user, params.get("newPass"), "修改密码成功");
    }

    /** A17: telephone (the user's own), code (the SMS code sent to it), payPass. */
    private JsonObject resetPayPassword(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        String telephone = params.get("telephone");
        if (!user.userMobile.equals(telephone)) return BackendServer.fail(BackendServer.FAIL, "手机号与账号不符");
        if (!isPayPassword(params.get("payPass"))) return BackendServer.fail(BackendServer.FAIL, "支付密码为6位数字");
        if (!store.useSms(telephone, params.get("code"))) return BackendServer.fail(BackendServer.FAIL, "验证码错误");
        return storePayPassword(user, params.get("payPass"), "设置密码成功");
    }

    private static JsonObject storePayPassword(Store.User user, String payPass, String msg) {
        if (!isPayPassword(payPass)) return BackendServer.fail(BackendServer.FAIL, "支付密码为6位数字");
        user.payPassword = payPass;
        return BackendServer.ok(msg);
    }

    private static boolean isPayPassword(String s) {
        return s != null && s.matches("\\d{6}");
    }

    /** A18: config.status 1 when the user has a pay password, else 0. */
    private JsonObject payPasswordInfo(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject config = new JsonObject();
        config.addProperty("status", user.payPassword != null ? 1 : 0);
        JsonObject answer = BackendServer.ok("");
        answer.add("config", config);
        return answer;
    }

    /** A19: the user's verification, as config {trueName, idno, status 1 verified}; no config before one. */
    private JsonObject realNameInfo(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject answer = BackendServer.ok("");
        if (user.trueName != null) {
            JsonObject config = new JsonObject();
            config.addProperty("trueName", user.trueName);
            config.addProperty("idno", user.idno);
            config.addProperty("status", 1);
            answer.add("config", config);
        }
        return answer;
    }

    /** A20: trueName, idno (18 characters with a valid check character), idFrontImg, idBackImg. */
    private JsonObject realNameSubmit(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        String trueName = params.get("trueName");
        String idno = params.get("idno");
        Params.Upload front = params.file("idFrontImg");
        Params.Upload back = params.file("idBackImg");
        if (trueName == null || trueName.trim().isEmpty()) return BackendServer.fail(BackendServer.FAIL, "请输入姓名");
        if (!isIdNumber(idno)) return BackendServer.fail(BackendServer.FAIL, "身份证号不正确");
        if (front == null || back == null) return BackendServer.fail(BackendServer.FAIL, "请上传身份证正反面照片");
        user.trueName = trueName.trim();
        user.idno = idno.toUpperCase();
        user.idFrontImg = store.keepUpload("idcard-" + user.userId, front);
        user.idBackImg = store.keepUpload("idcard-" + user.userId, back);
        return BackendServer.ok("提交成功");
    }

    /** The 18-character resident ID: 17 digits and a check character by the ISO 7064 MOD 11-2 rule. */
    static boolean isIdNumber(String idno) {
        if (idno == null || !idno.matches("\\d{17}[\\dXx]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idno.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(idno.charAt(17));
    }

    /** W1: the user's bank cards, newest last. */
    private JsonObject bankList(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonArray cards = new JsonArray();
        for (JsonObject card : store.bankCards) {
            if (card.get("userId").getAsInt() == user.userId) cards.add(card);
        }
        JsonObject answer = BackendServer.ok("");
        answer.add("bankcards", cards);
        return answer;
    }

    /** W2: bankcardId, one of the user's cards. */
    private JsonObject bankDelete(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject card = ownCard(user, params.getInt("bankcardId", -1));
        if (card == null) return BackendServer.fail(BackendServer.FAIL, "银行卡不存在");
        store.bankCards.remove(card);
        return BackendServer.ok("解绑成功");
    }

    /** W3: cardNo. Answers result {bank, cardType} for a card that passes the Luhn check and whose BIN is known. */
    private JsonObject bankCheck(Params params) {
        JsonObject bin = issuer(params.get("cardNo"));
        if (bin == null) return BackendServer.fail(BackendServer.FAIL, "请输入正确的银行卡号");
        JsonObject result = new JsonObject();
        result.addProperty("bank", bin.get("bank").getAsString());
        result.addProperty("cardType", bin.get("cardType").getAsString());
        JsonObject answer = BackendServer.ok("");
        answer.add("result", result);
        return answer;
    }

    /** W4: bankcardHolder, bankName, bankcardNo, bankcardTy, telephone (the user's own) and its SMS code. */
    private JsonObject bankAdd(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        String holder = params.get("bankcardHolder");
        String cardNo = params.get("bankcardNo");
        String telephone = params.get("telephone");
        if (holder == null || holder.trim().isEmpty()) return BackendServer.fail(BackendServer.FAIL, "请输入持卡人");
        JsonObject bin = issuer(cardNo);
        if (bin == null) return BackendServer.fail(BackendServer.FAIL, "请输入正确的银行卡号");
        for (JsonObject card : store.bankCards) {
            if (card.get("userId").getAsInt() == user.userId && card.get("bankcardNo").getAsString().equals(cardNo)) {
                return BackendServer.fail(BackendServer.FAIL, "该银行卡已绑定");
            }
        }
        if (!user.userMobile.equals(telephone)) return BackendServer.fail(BackendServer.FAIL, "手机号与账号不符");
        if (!store.useSms(telephone, params.get("code"))) return BackendServer.fail(BackendServer.FAIL, "验证码错误");
        int id = 0;
        for (JsonObject card : store.bankCards) id = Math.max(id, card.get("id").getAsInt());
        JsonObject card = new JsonObject();
        card.addProperty("id", id + 1);
        card.addProperty("userId", user.userId);
        card.addProperty("bankName", bin.get("bank").getAsString());
        card.addProperty("bankcardNo", cardNo);
        card.addProperty("bankcardHolder", holder.trim());
        card.addProperty("bankcardTy", params.getInt("bankcardTy", 1));
        card.addProperty("addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        store.bankCards.add(card);
        return BackendServer.ok("绑定成功");
    }

    /**
     * W5: money, payType 1 Alipay (trueName, cardNo = the account), 2 WeChat (needs a bound
     * WeChat, else code 100), 6 bank card (trueName, cardNo, bank). Withdraws commission (the
     * screen shows 佣金): a resumeType 30 record of minus the money.
     */
    private JsonObject withdraw(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        double money;
        try {
            money = Double.parseDouble(params.get("money"));
        } catch (RuntimeException e) {
            return BackendServer.fail(BackendServer.FAIL, "请输入正确的提现金额");
        }
        if (!(money > 0)) return BackendServer.fail(BackendServer.FAIL, "请输入正确的提现金额");
        String payType = String.valueOf(params.get("payType"));
        if (payType.equals("2")) {
            if (user.wxOpenId == null) return BackendServer.fail(100, "您还没有绑定微信");
        } else if (payType.equals("1") || payType.equals("6")) {
            String trueName = params.get("trueName");
            String cardNo = params.get("cardNo");
            if (trueName == null || trueName.isEmpty() || cardNo == null || cardNo.isEmpty()) {
                return BackendServer.fail(BackendServer.FAIL, "请填写收款人信息");
            }
            if (payType.equals("6") && issuer(cardNo) == null) return BackendServer.fail(BackendServer.FAIL, "请输入正确的银行卡号");
        } else {
            return BackendServer.fail(BackendServer.FAIL, "不支持的提现方式");
        }
        if (money > commissionOf(user) + 1e-9) return BackendServer.fail(BackendServer.FAIL, "佣金不足");
        JsonObject row = new JsonObject();
        row.addProperty("userId", user.userId);
        row.addProperty("resumeType", 30);
        row.addProperty("money", -money);
        row.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        row.addProperty("userName", user.userName);
        row.addProperty("userPhoto", user.profilePhoto);
        store.walletRecords.add(row);
        return BackendServer.ok("申请成功");
    }

    /** The commission the user holds: the sum of their wallet records 30 to 33. */
    private double commissionOf(Store.User user) {
        double held = 0;
        for (JsonObject row : store.walletRecords) {
            int type = row.get("resumeType").getAsInt();
            if (row.get("userId").getAsInt() == user.userId && type >= 30 && type <= 33) held += row.get("money").getAsDouble();
        }
        return Math.round(held * 100) / 100.0;
    }

    /** The seed's BIN row for a card number of 15 to 19 digits that passes the Luhn check, or null. */
    private JsonObject issuer(String cardNo) {
        if (cardNo == null || !cardNo.matches("\\d{15,19}")) return null;
        int sum = 0;
        for (int i = cardNo.length() - 1, j = 0; i >= 0; i--, j++) {
            int k = cardNo.charAt(i) - '0';
            if (j % 2 == 1) {
                k *= 2;
                if (k > 9) k -= 9;
            }
            sum += k;
        }
        if (sum % 10 != 0) return null;
        for (JsonObject bin : store.bankBins) {
            if (cardNo.startsWith(bin.get("bin").getAsString())) return bin;
        }
        return null;
    }

    private JsonObject ownCard(Store.User user, int id) {
        for (JsonObject card : store.bankCards) {
            if (card.get("id").getAsInt() == id && card.get("userId").getAsInt() == user.userId) return card;
        }
        return null;
    }

    private static int countOf(List<JsonObject> rows, Store.User user) {
        int count = 0;
        for (JsonObject row : rows) {
            if (row.has("userId") && row.get("userId").getAsInt() == user.userId) count++;
        }
        return count;
    }

    private int ordersIn(Store.User user, int status) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : store.orders) {
            if (order.has("orderStatus") && order.get("orderStatus").getAsInt() == status) rows.add(order);
        }
        return countOf(rows, user);
    }
}
