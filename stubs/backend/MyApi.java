// Stands in for the app's HTTP backend: the My-tab endpoints (my media profile, collected and watched items, favourite goods, followed shops, footprints, messages, feedback, complaints, team).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weltedor.liulu.utils.ApiUrls;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

class MyApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Store store;

    MyApi(Store store) {
        this.store = store;
    }

    void addRoutes(BackendServer server) {
        server.route(ApiUrls.Companion.getMyInfoUrl(), this::myInfo);
        server.route(ApiUrls.Companion.getMyCollectUrl(), p -> myMedia(p, store.mediaCollects));
        server.route(ApiUrls.Companion.getMyHistoryUrl(), p -> myMedia(p, store.mediaViews));
        server.route(ApiUrls.INSTANCE.getGoodsCollectListUrl(), this::goodsCollects);
        server.route(ApiUrls.INSTANCE.getDeleteGoodsCollectUrl(), p -> deleteRows(p, store.goodsCollects, "favIds", "favId"));
        server.route(ApiUrls.INSTANCE.getShopCollectListUrl(), this::shopFollows);
        server.route(ApiUrls.INSTANCE.getFootprintListUrl(), this::footprints);
        server.route(ApiUrls.INSTANCE.getDeleteFootprintUrl(), p -> deleteRows(p, store.footprints, "footIds", "footId"));
        server.route(ApiUrls.INSTANCE.getMessageListUrl(), this::messages);
        server.route(ApiUrls.INSTANCE.leaveMessageUrl(), this::leaveFeedback);
        server.route(ApiUrls.INSTANCE.getMyLiuYanReplyUrl(), p -> BackendServer.shopPage(mine(p, store.feedbacks), p));
        server.route(ApiUrls.INSTANCE.getOtherLiuYanReplyUrl(), this::complaints);
        server.route(ApiUrls.INSTANCE.getMyTeamUrl(), this::team);
    }

    /** M11: token. Media dialect: the user and the counts of whom they follow and who follows them. */
    private JsonObject myInfo(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject data = new JsonObject();
        data.addProperty("id", user.userId);
        data.addProperty("username", user.userName);
        data.addProperty("mobile", user.userMobile);
        data.addProperty("profilePhoto", user.profilePhoto);
        data.addProperty("followCounts", count(store.userFollows, f -> id(f, "userId") == user.userId));
        data.addProperty("fansCounts", count(store.userFollows, f -> id(f, "followUserId") == user.userId));
        JsonObject answer = BackendServer.ok("");
        answer.addProperty("success", true);
        answer.add("data", data);
        return answer;
    }

    /** M12, M13: token, pageNum, pageSize. The user's collected or viewed items, newest first, each once. */
    private JsonObject myMedia(Params params, List<JsonObject> rows) {
        Set<Integer> seen = new HashSet<>();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject row : mine(params, rows)) {
            if (seen.add(id(row, "id"))) items.add(row);
        }
        return BackendServer.mediaPage(items, params);
    }

    /** F3: page, limit, keyword (part of the goods name). Each row with how many users collect that goods. */
    private JsonObject goodsCollects(Params params) {
        String keyword = params.get("keyword");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : mine(params, store.goodsCollects)) {
            if (keyword != null && !row.get("goodsName").getAsString().contains(keyword)) continue;
            JsonObject answered = row.deepCopy();
            answered.addProperty("collectCount", count(store.goodsCollects, c -> id(c, "goodsId") == id(row, "goodsId")));
            rows.add(answered);
        }
        return BackendServer.shopPage(rows, params);
    }

    /** F9: page, limit, keyword (part of the shop name). Each row with how many users follow that shop. */
    private JsonObject shopFollows(Params params) {
        String keyword = params.get("keyword");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : mine(params, store.shopFollows)) {
            if (keyword != null && !row.get("shopName").getAsString().contains(keyword)) continue;
            JsonObject answered = row.deepCopy();
            answered.addProperty("collectCount", count(store.shopFollows, c -> id(c, "shopId") == id(row, "shopId")));
            rows.add(answered);
        }
        return BackendServer.shopPage(rows, params);
    }

    /** F5: page, limit. The footprints grouped by day, in the order they are kept (newest first); a page holds days. */
    private JsonObject footprints(Params params) {
        Map<String, JsonArray> days = new LinkedHashMap<>();
        for (JsonObject row : mine(params, store.footprints)) {
            days.computeIfAbsent(row.get("footDate").getAsString(), k -> new JsonArray()).add(row);
        }
        List<JsonObject> groups = new ArrayList<>();
        for (Map.Entry<String, JsonArray> day : days.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("footDate", day.getKey());
            group.add("dateFoots", day.getValue());
            groups.add(group);
        }
        return BackendServer.shopPage(groups, params);
    }

    /** F4, F6: the ids, comma separated, of the user's own rows to delete. */
    private JsonObject deleteRows(Params params, List<JsonObject> rows, String param, String key) {
        Store.User user = store.requireUser(params.get("token"));
        Set<Integer> ids = new HashSet<>();
        for (String id : String.valueOf(params.get(param)).split(",")) {
            if (id.trim().matches("\\d+")) ids.add(Integer.parseInt(id.trim()));
        }
        if (ids.isEmpty()) return BackendServer.fail(BackendServer.FAIL, "请选择要删除的记录");
        boolean removed = rows.removeIf(r -> id(r, "userId") == user.userId && ids.contains(id(r, key)));
        return removed ? BackendServer.ok("删除成功") : BackendServer.fail(BackendServer.FAIL, "记录不存在");
    }

    /**
     * L1: page, limit. One notice for each of the user's orders, newest first, saying the state
     * it is in (msgMode 1: a tap opens the order whose id is the tag), then the user's other notices.
     */
    private JsonObject messages(Params params) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : mine(params, store.orders)) {
            JsonObject row = new JsonObject();
            row.addProperty("msgTitle", "订单" + order.get("orderNo").getAsString() + orderState(id(order, "orderStatus")));
            row.addProperty("msgContent", "");
            row.addProperty("msgMode", 1);
            row.addProperty("tag", String.valueOf(id(order, "orderId")));
            JsonArray goods = new JsonArray();
            for (com.google.gson.JsonElement line : order.getAsJsonArray("goodslist")) {
                JsonObject item = new JsonObject();
                item.add("goodsImg", line.getAsJsonObject().get("goodsImg"));
                item.add("goodsName", line.getAsJsonObject().get("goodsName"));
                goods.add(item);
            }
            row.add("orderGoods", goods);
            rows.add(0, row);
        }
        rows.addAll(mine(params, store.messages));
        return BackendServer.shopPage(rows, params);
    }

    /** The order states as the order screens name them. */
    private static String orderState(int status) {
        switch (status) {
            case 0: return "已取消";
            case 1: return "退款中";
            case 2: return "退货中";
            case 3: return "换货中";
            case 10: return "待付款";
            case 20: return "已付款，待发货";
            case 30: return "已发货";
            case 40: return "已收货，待评价";
            default: return "已完成";
        }
    }

    /** L2: content. Kept without a reply (feedStatus 0) until one is written. */
    private JsonObject leaveFeedback(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        String content = params.get("content");
        if (content == null || content.trim().isEmpty()) return BackendServer.fail(BackendServer.FAIL, "请输入您的意见");
        JsonObject row = new JsonObject();
        row.addProperty("userId", user.userId);
        row.addProperty("content", content.trim());
        row.addProperty("createTime", LocalDateTime.now().format(TIME));
        row.addProperty("feedStatus", 0);
        row.addProperty("reply", "");
        row.addProperty("replyTime", "");
        store.feedbacks.add(0, row);
        return BackendServer.ok("留言成功");
    }

    /** L4: page, limit. The user's complaints, newest first, as the reply list reads them; no reply is written yet. */
    private JsonObject complaints(Params params) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject complaint : mine(params, store.complaints)) {
            JsonObject row = new JsonObject();
            row.add("repContent", complaint.get("repReason"));
            row.add("itemName", complaint.get("shopName"));
            row.add("createTime", complaint.get("createTime"));
            row.addProperty("repStatus", complaint.has("reply") ? 1 : 0);
            row.add("reply", complaint.get("reply"));
            row.add("replyTime", complaint.get("replyTime"));
            rows.add(0, row);
        }
        return BackendServer.shopPage(rows, params);
    }

    /**
     * W13: userId (the app sends no token here). map.userGroupererji counts the users who
     * registered with the code of someone this user invited; map.userGroupyiji those this user
     * invited.
     */
    private JsonObject team(Params params) {
        int userId = params.getInt("userId", -1);
        Set<Integer> first = new HashSet<>();
        for (Store.User u : store.users) if (u.inviterId == userId) first.add(u.userId);
        int second = 0;
        for (Store.User u : store.users) if (first.contains(u.inviterId)) second++;
        JsonObject map = new JsonObject();
        map.addProperty("userGroupyiji", first.size());
        map.addProperty("userGroupererji", second);
        JsonObject answer = BackendServer.ok("");
        answer.add("map", map);
        return answer;
    }

    /** The rows of the user whose token the request carries; codes 10/11 otherwise. */
    private List<JsonObject> mine(Params params, List<JsonObject> rows) {
        Store.User user = store.requireUser(params.get("token"));
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject row : rows) if (id(row, "userId") == user.userId) own.add(row);
        return own;
    }

    private static int count(List<JsonObject> rows, Predicate<JsonObject> which) {
        int n = 0;
        for (JsonObject row : rows) if (which.test(row)) n++;
        return n;
    }

    private static int id(JsonObject row, String key) {
        return row.has(key) ? row.get(key).getAsInt() : -1;
    }
}
