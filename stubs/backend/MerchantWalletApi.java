// Stands in for the app's HTTP backend: merchant settle-in and complaints (B1-B3), recharge, transfer, wallet records and commission (W6-W12).
package backend;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.weltedor.liulu.utils.ApiUrls;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MerchantWalletApi {
    /** Where the pay services tell this server that a payment went through (not an app path). */
    static final String PAY_NOTIFY_PATH = "pay/notify";

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Store store;
    private String notifyUrl;

    MerchantWalletApi(Store store) {
        this.store = store;
    }

    void addRoutes(BackendServer server) {
        notifyUrl = server.getHost() + ApiUrls.current.getApiPath() + PAY_NOTIFY_PATH;
        server.route(ApiUrls.INSTANCE.userShopInfoUrl(), this::applyInfo);
        server.route(ApiUrls.INSTANCE.shopApplyUrl(), this::apply);
        server.route(ApiUrls.INSTANCE.getShopComplainUrl(), this::complain);
        server.route(ApiUrls.INSTANCE.getRechargeUrl(), this::recharge);
        server.route(PAY_NOTIFY_PATH, this::payNotify);
        server.route(ApiUrls.INSTANCE.getTransferUrl(), p -> transfer(p, p.get("touser"), false));
        server.route(ApiUrls.INSTANCE.getCoinTransferUrl(), p -> transfer(p, p.get("toUser"), true));
        server.route(ApiUrls.INSTANCE.getTransactionRecordUrl(), this::records);
        server.route(ApiUrls.INSTANCE.getSmallChargeUrl(), this::commissionSummary);
        server.route(ApiUrls.INSTANCE.getYongJinRankingUrl(), this::commissionToday);
        server.route(ApiUrls.INSTANCE.getCommissionDetailUrl(), this::commissionRecords);
    }

    // ---- B: merchant settle-in and complaints ----

    /** B1: the user's application, all values strings, or applyInfo null. */
    private JsonObject applyInfo(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject apply = applyOf(user);
        JsonObject answer = BackendServer.ok("");
        answer.add("applyInfo", apply == null ? JsonNull.INSTANCE : apply.deepCopy());
        return answer;
    }

    /** B2: a new application, or an edit of the user's refused one (shopId); it then waits for review (state "2"). */
    private JsonObject apply(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject apply = applyOf(user);
        if (apply != null) {
            String state = apply.get("shopState").getAsString();
            if ("1".equals(state)) return BackendServer.fail(BackendServer.FAIL, "您的店铺已入驻");
            if ("2".equals(state)) return BackendServer.fail(BackendServer.FAIL, "您的申请正在审核中");
            if (!apply.get("shopId").getAsString().equals(params.get("shopId"))) {
                return BackendServer.fail(BackendServer.FAIL, "申请不存在");
            }
        }
        String[] required = {"shopName", "shopDesc", "ownerName", "shopPhone", "businessAddress", "shopAddr", "shopRegNo", "shopRegNm"};
        for (String key : required) {
            if (isEmpty(params.get(key))) return BackendServer.fail(BackendServer.FAIL, "请将数据填写完整");
        }
        String catId = params.get("catId");
        boolean knownCat = false;
        for (JsonObject cat : store.shopCats) knownCat |= cat.get("id").getAsString().equals(catId);
        if (!knownCat) return BackendServer.fail(BackendServer.FAIL, "请选择店铺类别");
        String[] lonLat = String.valueOf(params.get("shopLonLat")).split(",");
        if (lonLat.length != 2 || !isNumber(lonLat[0]) || !isNumber(lonLat[1])) {
            return BackendServer.fail(BackendServer.FAIL, "请在地图上选择店铺位置");
        }
        Params.Upload img = params.file("shopRegImg");
        if (img == null && apply == null) return BackendServer.fail(BackendServer.FAIL, "请上传照片");
        if (apply == null) {
            int shopId = 0;
            for (JsonObject shop : store.shops) shopId = Math.max(shopId, shop.get("shopId").getAsInt());
            for (JsonObject row : store.shopApplies) shopId = Math.max(shopId, row.get("shopId").getAsInt());
            apply = new JsonObject();
            apply.addProperty("shopId", String.valueOf(shopId + 1));
            apply.addProperty("userId", String.valueOf(user.userId));
            store.shopApplies.add(apply);
        }
        for (String key : required) apply.addProperty(key, params.get(key));
        for (String key : new String[]{"shopLonLat", "catId", "shopRegion", "provCd", "cityCd", "distCd"}) {
            apply.addProperty(key, params.get(key) == null ? "" : params.get(key));
        }
        if (img != null) apply.addProperty("shopRegImg", store.keepUpload("licence-" + user.userId, img));
        apply.addProperty("shopState", "2");
        apply.addProperty("errMsg", "");
        return BackendServer.ok("提交成功");
    }

    private JsonObject applyOf(Store.User user) {
        for (JsonObject apply : store.shopApplies) {
            if (apply.get("userId").getAsString().equals(String.valueOf(user.userId))) return apply;
        }
        return null;
    }

    /** B3: repReason and the shop, by itemId (its shopId) or by the shopName typed in. */
    private JsonObject complain(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        String reason = params.get("repReason");
        if (isEmpty(reason)) return BackendServer.fail(BackendServer.FAIL, "请输入您的意见");
        JsonObject complaint = new JsonObject();
        String itemId = params.get("itemId");
        if (itemId != null) {
            JsonObject shop = null;
            for (JsonObject row : store.shops) {
                if (row.get("shopId").getAsString().equals(itemId)) shop = row;
            }
            if (shop == null) return BackendServer.fail(BackendServer.FAIL, "店铺不存在");
            complaint.addProperty("shopId", shop.get("shopId").getAsInt());
            complaint.addProperty("shopName", shop.get("shopName").getAsString());
        } else {
            if (isEmpty(params.get("shopName"))) return BackendServer.fail(BackendServer.FAIL, "请输入店铺名称");
            complaint.addProperty("shopId", 0);
            complaint.addProperty("shopName", params.get("shopName"));
        }
        complaint.addProperty("complaintId", store.complaints.size() + 1);
        complaint.addProperty("userId", user.userId);
        complaint.addProperty("repReason", reason);
        complaint.addProperty("createTime", LocalDateTime.now().format(TIME));
        store.complaints.add(complaint);
        return BackendServer.ok("投诉成功");
    }

    // ---- W: recharge, transfer, records, commission ----

    /**
     * W6: money, rechargeType "10" balance / "20" coins, payType "1" Alipay / "2" WeChat. Nothing is
     * credited here: the answer's sign is the order the pay service is to pay, and the money is
     * credited when that service tells pay/notify it was paid.
     */
    private JsonObject recharge(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        double money = amount(params.get("money"));
        if (money <= 0) return BackendServer.fail(BackendServer.FAIL, "请输入正确的充值金额");
        String rechargeType = params.get("rechargeType");
        if (!"10".equals(rechargeType) && !"20".equals(rechargeType)) return BackendServer.fail(BackendServer.FAIL, "充值类型不正确");
        String payType = params.get("payType");
        if (!"1".equals(payType) && !"2".equals(payType)) return BackendServer.fail(BackendServer.FAIL, "支付方式不正确");
        String outTradeNo = "R" + System.currentTimeMillis() + store.recharges.size();
        JsonObject row = new JsonObject();
        row.addProperty("userId", user.userId);
        row.addProperty("money", money);
        row.addProperty("rechargeType", rechargeType);
        row.addProperty("payType", payType);
        row.addProperty("paid", false);
        store.recharges.put(outTradeNo, row);
        JsonObject answer = BackendServer.ok("");
        if ("1".equals(payType)) {
            // This Alipay order string has no sign or sign_type field, which Alipay's app payment
            // order string must carry, and it puts out_trade_no, total_amount and subject at the
            // top level, where Alipay expects them inside biz_content.
            answer.addProperty("sign", "app_id=YOUR_ALIPAY_APP_ID&out_trade_no=" + outTradeNo + "&total_amount=" + money
                    + "&subject=" + ("10".equals(rechargeType) ? "余额充值" : "金币充值") + "&notify_url=" + notifyUrl);
        } else {
            JsonObject sign = new JsonObject();
            sign.addProperty("appId", "YOUR_WECHAT_APP_ID");
            sign.addProperty("partnerId", "YOUR_WECHAT_PARTNER_ID");
            sign.addProperty("prepayId", outTradeNo);
            sign.addProperty("packageValue", "Sign=WXPay");
            sign.addProperty("nonceStr", store.randomHex());
            sign.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The WeChat sign here is random hex; WeChat Pay requires a signature computed over
            // the other fields with the merchant key, so this value does not pass WeChat Pay's
            // check.
            sign.addProperty("sign", store.randomHex());
            answer.add("sign", sign);
        }
        return answer;
    }

    /** The pay service's notice: out_trade_no was paid (trade_status TRADE_SUCCESS). Credits it once. */
    private JsonObject payNotify(Params params) {
        JsonObject row = store.recharges.get(params.get("out_trade_no"));
        if (row == null) return BackendServer.fail(BackendServer.FAIL, "订单不存在");
        // The notice is accepted without checking any signature; Alipay's asynchronous notices
        // carry a sign that the receiver is expected to verify before crediting anything.
        if (!"TRADE_SUCCESS".equals(params.get("trade_status")) || row.get("paid").getAsBoolean()) return BackendServer.ok("");
        row.addProperty("paid", true);
        Store.User user = userById(row.get("userId").getAsInt());
        double money = row.get("money").getAsDouble();
        boolean coins = "20".equals(row.get("rechargeType").getAsString());
        if (coins) user.coins += money;
        else user.balance += money;
        addRecord(user, coins ? 20 : 10, money, user);
        return BackendServer.ok("");
    }

    /** W7/W8: money, paypass and the recipient's phone; moves balance (W7) or coins (W8). */
    private JsonObject transfer(Params params, String toMobile, boolean coins) {
        Store.User user = store.requireUser(params.get("token"));
        if (user.payPassword == null) return BackendServer.fail(BackendServer.FAIL, "请先设置支付密码");
        if (!user.payPassword.equals(params.get("paypass"))) return BackendServer.fail(BackendServer.FAIL, "支付密码错误");
        double money = amount(params.get("money"));
        if (money <= 0) return BackendServer.fail(BackendServer.FAIL, "请输入正确的金额");
        Store.User to = isEmpty(toMobile) ? null : store.findUser(toMobile.trim());
        if (to == null) return BackendServer.fail(BackendServer.FAIL, "对方账户不存在");
        if (to == user) return BackendServer.fail(BackendServer.FAIL, "不能转给自己");
        if ((coins ? user.coins : user.balance) < money) return BackendServer.fail(BackendServer.FAIL, coins ? "金币不足" : "余额不足");
        if (coins) {
            user.coins -= money;
            to.coins += money;
        } else {
            user.balance -= money;
            to.balance += money;
            addRecord(user, 12, -money, to);
            addRecord(to, 12, money, user);
        }
        return BackendServer.ok("转账成功");
    }

    /** W9: the user's wallet records, newest first, paged. */
    private JsonObject records(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        return BackendServer.shopPage(recordsOf(user, 0, 99), params);
    }

    /** W12: the commission the user earned (31-33), newest first, paged. */
    private JsonObject commissionRecords(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        return BackendServer.shopPage(recordsOf(user, 31, 33), params);
    }

    /** W10: lingqian = the commission held (records 30-33), leiji = all commission earned. */
    private JsonObject commissionSummary(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        double held = 0;
        double earned = 0;
        for (JsonObject row : recordsOf(user, 30, 33)) {
            double money = row.get("money").getAsDouble();
            held += money;
            if (row.get("resumeType").getAsInt() != 30) earned += money;
        }
        JsonObject lingqian = new JsonObject();
        lingqian.addProperty("lingqian", held);
        lingqian.addProperty("leiji", earned);
        JsonObject answer = BackendServer.ok("");
        answer.add("lingqian", lingqian);
        return answer;
    }

    /** W11: today's commission and its rank among the users who earned some today (0: none). */
    private JsonObject commissionToday(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        String today = LocalDate.now().toString();
        Map<Integer, Double> byUser = new HashMap<>();
        for (JsonObject row : store.walletRecords) {
            int type = row.get("resumeType").getAsInt();
            if (type >= 31 && type <= 33 && row.get("createTime").getAsString().startsWith(today)) {
                byUser.merge(row.get("userId").getAsInt(), row.get("money").getAsDouble(), Double::sum);
            }
        }
        double mine = byUser.getOrDefault(user.userId, 0.0);
        int rank = 0;
        if (mine > 0) {
            rank = 1;
            for (double other : byUser.values()) if (other > mine) rank++;
        }
        JsonObject vo = new JsonObject();
        vo.addProperty("money", mine);
        vo.addProperty("runm", rank);
        JsonObject answer = BackendServer.ok("");
        answer.add("recordResumeVo", vo);
        return answer;
    }

    private List<JsonObject> recordsOf(Store.User user, int fromType, int toType) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : store.walletRecords) {
            int type = row.get("resumeType").getAsInt();
            if (row.get("userId").getAsInt() == user.userId && type >= fromType && type <= toType) rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject row) -> row.get("createTime").getAsString()).reversed());
        return rows;
    }

    /** A record of the user's; other is the user on the other side (the user itself for a recharge). */
    private void addRecord(Store.User user, int resumeType, double money, Store.User other) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", user.userId);
        row.addProperty("resumeType", resumeType);
        row.addProperty("money", money);
        row.addProperty("createTime", LocalDateTime.now().format(TIME));
        row.addProperty("userName", other.userName);
        row.addProperty("userPhoto", other.profilePhoto);
        store.walletRecords.add(row);
    }

    private Store.User userById(int userId) {
        for (Store.User user : store.users) {
            if (user.userId == userId) return user;
        }
        throw new BackendServer.ApiError(BackendServer.FAIL, "用户不存在");
    }

    /** A positive amount with at most two decimals, or -1. */
    private static double amount(String text) {
        if (text == null || !text.trim().matches("\\d+(\\.\\d{1,2})?")) return -1;
        return Double.parseDouble(text.trim());
    }

    private static boolean isNumber(String text) {
        try {
            Double.parseDouble(text.trim());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }
}
