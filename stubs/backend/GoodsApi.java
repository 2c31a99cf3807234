// Stands in for the app's HTTP backend: goods, shops, comments, goods collects and shop follows, haggles and flash sales.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weltedor.liulu.utils.ApiUrls;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

class GoodsApi {
    private static final ApiUrls URLS = ApiUrls.INSTANCE;
    /** how long a haggle runs */
    private static final long HAGGLE_MILLIS = 24L * 3600 * 1000;

    private final Store store;

    GoodsApi(Store store) {
        this.store = store;
    }

    void addRoutes(BackendServer server) {
        server.route(URLS.getGoodsListUrl(), p -> goodsPage(p, g -> isNormal(g) && matches(g, p)));
        server.route(URLS.getLikeListUrl(), this::likeList);
        server.route(URLS.getPinpaiListUrl(), p -> goodsPage(p, g -> isNormal(g) && shopOf(g).has("brand")));
        server.route(URLS.goodsDetailUrl(), this::goodsDetail);
        server.route(URLS.recoGoodsUrl(), this::recoGoods);
        server.route(URLS.shopInfoByGoodsUrl(), this::shopOfGoods);
        server.route(URLS.goodsCommentsUrl(), p -> BackendServer.shopPage(filter(store.goodsComments,
                c -> c.get("goodsId").getAsInt() == p.getInt("goodsId", -1)), p));
        server.route(URLS.recommendGoodsUrl(), this::recommendAfterOrder);
        server.route(URLS.shopListUrl(), this::shopList);
        server.route(URLS.getCircleShopsListUrl(), this::shopList);
        server.route(URLS.getShopTypeUrl(), p -> with("shopCats", store.shopCats));
        server.route(URLS.getShopInfoUrl(), this::shopInfo);
        server.route(URLS.getShopGoodsUrl(), p -> goodsPage(p, g -> isNormal(g) && g.get("shopId").getAsInt() == p.getInt("shopId", -1)));
        server.route(URLS.getShopPhotosUrl(), p -> BackendServer.shopPage(filter(store.shopPhotos,
                ph -> ph.get("shopId").getAsInt() == p.getInt("shopId", -1)), p));
        server.route(URLS.collectGoodsUrl(), this::collectGoods);
        server.route(URLS.cancelCollectUrl(), this::cancelCollect);
        server.route(URLS.getFollowShopUrl(), this::followShop);
        server.route(URLS.getUnfollowShopUrl(), this::unfollowShop);
        server.route(URLS.flashSalesList(), p -> goodsPage(p, g -> type(g) == 3 && g.get("flashClock").getAsInt() == p.getInt("clock", -1)));
        server.route(URLS.goodsList(), p -> goodsPage(p, g -> type(g) == 4));
        server.route(URLS.haggleStart(), this::startHaggle);
        server.route(URLS.haggleDetail(), this::haggleDetail);
        server.route(URLS.haggleHelp(), this::helpHaggle);
        server.route(URLS.haggleRoles(), p -> with("haggleRole", store.haggleRules));
        server.route(URLS.getMyHaggleUrl(), p -> {
            int userId = store.requireUser(p.get("token")).userId;
            return BackendServer.shopPage(haggleRows(h -> h.get("userId").getAsInt() == userId), p);
        });
        server.route(URLS.getOtherHaggleUrl(), p -> {
            int userId = store.requireUser(p.get("token")).userId;
            return BackendServer.shopPage(haggleRows(h -> helpOf(h, userId) != null), p);
        });
    }

    // ---- goods ----

    /** G1, G2, G3, S5, H1, H2: the goods that pass, as list rows, sorted by orderby/asc and paged. */
    private JsonObject goodsPage(Params params, Predicate<JsonObject> keep) {
        double[] from = lonLat(params.get("lonlat"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject goods : store.goods) {
            if (goods.get("goodsState").getAsInt() == 1 && keep.test(goods)) rows.add(goodsRow(goods, from));
        }
        sort(rows, params, "goodsSaleNum", "goodsScore");
        return BackendServer.shopPage(rows, params);
    }

    /** keyword in the name (G1), and the shop when one is given. */
    private static boolean matches(JsonObject goods, Params params) {
        String keyword = params.get("keyword");
        int shopId = params.getInt("shopId", -1);
        return (keyword == null || goods.get("goodsName").getAsString().contains(keyword.trim()))
                && (shopId == -1 || goods.get("shopId").getAsInt() == shopId);
    }

    /** G2: goods the viewer has not collected yet, best first. */
    private JsonObject likeList(Params params) {
        Store.User user = viewer(params);
        return goodsPage(params, g -> isNormal(g) && (user == null || collectOf(user.userId, id(g, "goodsId")) == null));
    }

    private JsonObject goodsRow(JsonObject goods, double[] from) {
        JsonObject row = new JsonObject();
        row.addProperty("goodsId", id(goods, "goodsId"));
        row.addProperty("goodsName", goods.get("goodsName").getAsString());
        row.addProperty("goodsMainImg", goods.get("goodsMainImg").getAsString());
        row.addProperty("goodsPrice", goods.get("basePrice").getAsDouble());
        row.addProperty("goodsSaleNum", goods.get("goodsSaleNum").getAsInt());
        double score = goodsScore(id(goods, "goodsId"));
        row.addProperty("goodsScore", score);
        row.addProperty("synthetical", goods.get("goodsSaleNum").getAsInt() + 10 * score);
        JsonObject shop = shopOf(goods);
        if (from != null && shop != null) row.addProperty("juli", metres(from, shop));
        row.add("props", goods.get("props"));
        return row;
    }

    /** The mean score of a goods' comments, 0 without any. */
    private double goodsScore(int goodsId) {
        List<JsonObject> comments = filter(store.goodsComments, c -> c.get("goodsId").getAsInt() == goodsId);
        double sum = 0;
        for (JsonObject c : comments) sum += c.get("score").getAsDouble();
        return comments.isEmpty() ? 0 : Math.round(sum / comments.size() * 10) / 10.0;
    }

    /** G4: goodsId; a logged-in viewer gets collectState and leaves a footprint. */
    private JsonObject goodsDetail(Params params) {
        JsonObject goods = requireGoods(params);
        JsonObject detail = goods.deepCopy();
        JsonObject shop = shopOf(goods);
        int goodsId = id(goods, "goodsId");
        Store.User user = viewer(params);
        detail.addProperty("collectState", user != null && collectOf(user.userId, goodsId) != null ? 1 : 0);
        detail.addProperty("commentNum", filter(store.goodsComments, c -> c.get("goodsId").getAsInt() == goodsId).size());
        detail.addProperty("shopOwnerId", id(shop, "shopOwnerId"));
        detail.addProperty("shopPhone", shop.get("shopPhone").getAsString());
        if (user != null) leaveFootprint(user, goods);
        return with("goods", detail);
    }

    /** One footprint a user, goods and day: a later view moves it to the front. */
    private void leaveFootprint(Store.User user, JsonObject goods) {
        String today = LocalDate.now().toString();
        int goodsId = id(goods, "goodsId");
        int footId = 0;
        for (JsonObject foot : store.footprints) footId = Math.max(footId, id(foot, "footId"));
        store.footprints.removeIf(f -> id(f, "userId") == user.userId && id(f, "goodsId") == goodsId
                && today.equals(f.get("footDate").getAsString()));
        JsonObject foot = new JsonObject();
        foot.addProperty("footId", footId + 1);
        foot.addProperty("userId", user.userId);
        foot.addProperty("goodsId", goodsId);
        foot.addProperty("goodsMainImg", goods.get("goodsMainImg").getAsString());
        foot.addProperty("goodsPrice", goods.get("basePrice").getAsDouble());
        foot.addProperty("footDate", today);
        store.footprints.add(0, foot);
    }

    /** G5: the other goods of the same shop, best selling first. */
    private JsonObject recoGoods(Params params) {
        JsonObject goods = requireGoods(params);
        List<JsonObject> reco = new ArrayList<>();
        for (JsonObject other : store.goods) {
            if (other != goods && isNormal(other) && other.get("shopId").equals(goods.get("shopId"))) {
                reco.add(goodsRow(other, null));
            }
        }
        reco.sort(Comparator.comparingInt((JsonObject r) -> r.get("goodsSaleNum").getAsInt()).reversed());
        return with("recoGoods", reco);
    }

    /** G6: the shop card on goods detail, with its followers, goods and orders counted. */
    private JsonObject shopOfGoods(Params params) {
        JsonObject shop = shopOf(requireGoods(params));
        int shopId = id(shop, "shopId");
        JsonObject card = new JsonObject();
        for (String key : new String[]{"shopId", "shopName", "shopHeadImg", "shopScore", "shopOwnerId", "shopPhone"}) {
            card.add(key, shop.get(key));
        }
        card.addProperty("shopFocusNum", filter(store.shopFollows, f -> id(f, "shopId") == shopId).size());
        card.addProperty("goodsNum", filter(store.goods, g -> isNormal(g) && id(g, "shopId") == shopId).size());
        card.addProperty("orderNum", filter(store.orders, o -> o.has("shopId") && id(o, "shopId") == shopId).size());
        return with("shop", card);
    }

    /** G8: orderId; the other goods of the order's shop, or every goods when the order is unknown. */
    private JsonObject recommendAfterOrder(Params params) {
        int orderId = params.getInt("orderId", -1);
        JsonObject order = null;
        for (JsonObject o : store.orders) if (o.has("orderId") && id(o, "orderId") == orderId) order = o;
        int shopId = order != null && order.has("shopId") ? id(order, "shopId") : -1;
        return goodsPage(params, g -> isNormal(g) && (shopId == -1 || id(g, "shopId") == shopId));
    }

    // ---- shops ----

    /** S1, S2: shopName, catId, circleType, orderby, asc, lonlat, city. */
    private JsonObject shopList(Params params) {
        String name = params.get("shopName");
        int catId = params.getInt("catId", -1);
        int circle = params.getInt("circleType", -1);
        String city = params.get("city");
        double[] from = lonLat(params.get("lonlat"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject shop : store.shops) {
            if (shop.get("shopState").getAsInt() != 1) continue;
            if (name != null && !shop.get("shopName").getAsString().contains(name.trim())) continue;
            if (catId != -1 && id(shop, "catId") != catId) continue;
            if (circle != -1 && (!shop.has("circleType") || id(shop, "circleType") != circle)) continue;
            if (city != null && !city.isEmpty() && shop.has("city") && !city.equals(shop.get("city").getAsString())) continue;
            JsonObject row = new JsonObject();
            for (String key : new String[]{"shopId", "shopName", "shopDesc", "shopHeadImg", "shopScore", "monthSales"}) {
                row.add(key, shop.get(key));
            }
            row.addProperty("synthetical", shop.get("monthSales").getAsInt() + 10 * shop.get("shopScore").getAsDouble());
            if (from != null) row.addProperty("juli", metres(from, shop));
            rows.add(row);
        }
        sort(rows, params, "monthSales", "shopScore");
        JsonObject answer = BackendServer.shopPage(rows, params);
        answer.addProperty("asc", params.getInt("asc", 2));
        return answer;
    }

    /** S4: shopId; collectState says whether the viewer follows it. */
    private JsonObject shopInfo(Params params) {
        JsonObject shop = requireShop(params.getInt("shopId", -1));
        JsonObject info = shop.deepCopy();
        Store.User user = viewer(params);
        info.addProperty("collectState", user != null && followOf(user.userId, id(shop, "shopId")) != null ? 1 : 0);
        return with("shop", info);
    }

    // ---- collects and follows (rows in Store.goodsCollects / Store.shopFollows) ----

    /** F1: goodsId. Row keys as the collected-goods list answers them. */
    private JsonObject collectGoods(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject goods = requireGoods(params);
        if (collectOf(user.userId, id(goods, "goodsId")) != null) return BackendServer.fail(BackendServer.FAIL, "已收藏");
        JsonObject row = new JsonObject();
        row.addProperty("favId", nextId(store.goodsCollects, "favId"));
        row.addProperty("userId", user.userId);
        for (String key : new String[]{"goodsId", "goodsName", "goodsMainImg", "goodsType"}) row.add(key, goods.get(key));
        row.addProperty("goodsPrice", goods.get("basePrice").getAsDouble());
        store.goodsCollects.add(row);
        return BackendServer.ok("收藏成功");
    }

    /** F2: goodsId. */
    private JsonObject cancelCollect(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject row = collectOf(user.userId, params.getInt("goodsId", -1));
        if (row == null) return BackendServer.fail(BackendServer.FAIL, "未收藏该商品");
        store.goodsCollects.remove(row);
        return BackendServer.ok("已取消收藏");
    }

    /** F7: shopId. Row keys as the followed-shops list answers them. */
    private JsonObject followShop(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject shop = requireShop(params.getInt("shopId", -1));
        if (followOf(user.userId, id(shop, "shopId")) != null) return BackendServer.fail(BackendServer.FAIL, "已关注");
        JsonObject row = new JsonObject();
        row.addProperty("favId", nextId(store.shopFollows, "favId"));
        row.addProperty("userId", user.userId);
        for (String key : new String[]{"shopId", "shopName", "shopState"}) row.add(key, shop.get(key));
        row.add("shopImg", shop.get("shopHeadImg"));
        store.shopFollows.add(row);
        return BackendServer.ok("关注成功");
    }

    /** F8: shopId. */
    private JsonObject unfollowShop(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject row = followOf(user.userId, params.getInt("shopId", -1));
        if (row == null) return BackendServer.fail(BackendServer.FAIL, "未关注该店铺");
        store.shopFollows.remove(row);
        return BackendServer.ok("已取消关注");
    }

    // ---- haggles ----

    /** H3: goodsId of a haggle goods, goodsPropId. Code 1 and the running haggle when there is one. */
    private JsonObject startHaggle(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject goods = requireGoods(params);
        if (type(goods) != 4) return BackendServer.fail(BackendServer.FAIL, "该商品不参与砍价");
        for (JsonObject h : store.haggles) {
            if (id(h, "userId") == user.userId && id(h, "goodsId") == id(goods, "goodsId") && secondsLeft(h) > 0
                    && id(h, "blOrder") == 0) {
                JsonObject answer = BackendServer.ok("您已发起过该商品的砍价");
                answer.addProperty("code", 1);
                answer.addProperty("haggleId", id(h, "haggleId"));
                return answer;
            }
        }
        double price = goods.get("basePrice").getAsDouble();
        String propIds = params.get("goodsPropId");
        if (propIds != null && !propIds.isEmpty()) {
            for (String propId : propIds.split(",")) price += addFee(goods, Integer.parseInt(propId.trim()));
        }
        JsonObject haggle = new JsonObject();
        haggle.addProperty("haggleId", nextId(store.haggles, "haggleId"));
        haggle.addProperty("userId", user.userId);
        haggle.addProperty("goodsId", id(goods, "goodsId"));
        haggle.addProperty("goodsPropId", propIds == null ? "" : propIds);
        haggle.addProperty("goodsPrice", price);
        haggle.addProperty("hagglePrice", 0.0);
        haggle.addProperty("endMillis", System.currentTimeMillis() + HAGGLE_MILLIS);
        haggle.addProperty("blOrder", 0);
        haggle.addProperty("orderId", 0);
        haggle.add("haggleHelps", new JsonArray());
        store.haggles.add(haggle);
        JsonObject answer = BackendServer.ok("成功发起砍价");
        answer.addProperty("haggleId", id(haggle, "haggleId"));
        return answer;
    }

    /** H4: haggleId; haggleType 1 when the viewer started it. */
    private JsonObject haggleDetail(Params params) {
        JsonObject haggle = requireHaggle(params);
        JsonObject goods = goodsById(id(haggle, "goodsId"));
        Store.User user = viewer(params);
        JsonObject info = new JsonObject();
        for (String key : new String[]{"haggleId", "userId", "goodsId", "goodsPrice", "hagglePrice", "blOrder", "orderId", "haggleHelps"}) {
            info.add(key, haggle.get(key));
        }
        info.addProperty("goodsName", goods.get("goodsName").getAsString());
        info.addProperty("goodsMainImg", goods.get("goodsMainImg").getAsString());
        info.addProperty("unhagglePrice", unhaggled(haggle));
        info.addProperty("haggleType", user != null && user.userId == id(haggle, "userId") ? 1 : 2);
        info.addProperty("endTime", secondsLeft(haggle));
        info.addProperty("orderPostFee", goods.get("postFee").getAsDouble());
        return with("haggleInfo", info);
    }

    /**
     * H5: haggleId. One cut a helper, not the starter, while the haggle runs: the remaining price
     * shared out over the helps the goods still needs (haggleHelpers), so the last one cuts it to 0.
     */
    private JsonObject helpHaggle(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject haggle = requireHaggle(params);
        if (id(haggle, "userId") == user.userId) return BackendServer.fail(BackendServer.FAIL, "不能给自己砍价");
        if (helpOf(haggle, user.userId) != null) return BackendServer.fail(BackendServer.FAIL, "您已经帮他砍过了");
        if (secondsLeft(haggle) <= 0) return BackendServer.fail(BackendServer.FAIL, "砍价已结束");
        double left = unhaggled(haggle);
        if (left <= 0) return BackendServer.fail(BackendServer.FAIL, "已砍到底价");
        JsonArray helps = haggle.getAsJsonArray("haggleHelps");
        int needed = goodsById(id(haggle, "goodsId")).get("haggleHelpers").getAsInt();
        double cut = helps.size() + 1 >= needed ? left : Math.round(left / (needed - helps.size()) * 100) / 100.0;
        JsonObject help = new JsonObject();
        help.addProperty("helpUserId", user.userId);
        help.addProperty("userName", user.userName);
        help.addProperty("userPhoto", user.profilePhoto);
        help.addProperty("helpHagglePrice", cut);
        help.addProperty("helpTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        helps.add(help);
        haggle.addProperty("hagglePrice", Math.round((haggle.get("hagglePrice").getAsDouble() + cut) * 100) / 100.0);
        JsonObject answer = BackendServer.ok("砍价成功");
        answer.addProperty("hagglePrice", cut);
        return answer;
    }

    /** H7, H8 rows. */
    private List<JsonObject> haggleRows(Predicate<JsonObject> keep) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject haggle : store.haggles) {
            if (!keep.test(haggle)) continue;
            JsonObject goods = goodsById(id(haggle, "goodsId"));
            JsonObject row = new JsonObject();
            row.addProperty("haggleId", id(haggle, "haggleId"));
            row.addProperty("goodsName", goods.get("goodsName").getAsString());
            row.addProperty("goodsMainImg", goods.get("goodsMainImg").getAsString());
            row.addProperty("unhagglePrice", unhaggled(haggle));
            rows.add(0, row);
        }
        return rows;
    }

    private static double unhaggled(JsonObject haggle) {
        return Math.round((haggle.get("goodsPrice").getAsDouble() - haggle.get("hagglePrice").getAsDouble()) * 100) / 100.0;
    }

    private static int secondsLeft(JsonObject haggle) {
        return (int) Math.max(0, (haggle.get("endMillis").getAsLong() - System.currentTimeMillis()) / 1000);
    }

    private static JsonObject helpOf(JsonObject haggle, int userId) {
        for (JsonElement help : haggle.getAsJsonArray("haggleHelps")) {
            if (id(help.getAsJsonObject(), "helpUserId") == userId) return help.getAsJsonObject();
        }
        return null;
    }

    private static double addFee(JsonObject goods, int propId) {
        for (JsonElement group : goods.getAsJsonArray("props")) {
            for (JsonElement prop : group.getAsJsonObject().getAsJsonArray("prop")) {
                if (id(prop.getAsJsonObject(), "goodsPropId") == propId) return prop.getAsJsonObject().get("addFee").getAsDouble();
            }
        }
        throw new BackendServer.ApiError(BackendServer.FAIL, "规格不存在");
    }

    // ---- helpers ----

    /** orderby 1 composite, 2 sales, 3 score, 4 distance (rows without one last); asc "1" ascending, else descending. */
    private static void sort(List<JsonObject> rows, Params params, String salesKey, String scoreKey) {
        String key;
        switch (params.getInt("orderby", 1)) {
            case 2: key = salesKey; break;
            case 3: key = scoreKey; break;
            case 4: key = "juli"; break;
            default: key = "synthetical";
        }
        boolean ascending = "1".equals(params.get("asc"));
        Comparator<JsonObject> order = Comparator.comparingDouble(r -> r.get(key).getAsDouble());
        Comparator<JsonObject> known = ascending ? order : order.reversed();
        rows.sort((a, b) -> {
            if (!a.has(key) || !b.has(key)) return Boolean.compare(!a.has(key), !b.has(key));
            return known.compare(a, b);
        });
    }

    /** "lng,lat" as sent in lonlat, or null. */
    private static double[] lonLat(String lonlat) {
        if (lonlat == null || !lonlat.contains(",")) return null;
        String[] parts = lonlat.split(",");
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres from lng,lat to the shop's lat/lng. */
    private static float metres(double[] from, JsonObject shop) {
        double lat1 = Math.toRadians(from[1]);
        double lat2 = Math.toRadians(shop.get("lat").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(shop.get("lng").getAsDouble() - from[0]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return (float) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    /** The logged-in viewer for endpoints where a token is optional, or null. */
    private Store.User viewer(Params params) {
        String token = params.get("token");
        if (token == null || token.isEmpty()) return null;
        for (Store.User user : store.users) if (token.equals(user.token)) return user;
        return null;
    }

    private JsonObject requireGoods(Params params) {
        JsonObject goods = goodsById(params.getInt("goodsId", -1));
        if (goods == null) throw new BackendServer.ApiError(BackendServer.FAIL, "商品不存在");
        return goods;
    }

    private JsonObject goodsById(int goodsId) {
        for (JsonObject goods : store.goods) if (id(goods, "goodsId") == goodsId) return goods;
        return null;
    }

    private JsonObject shopOf(JsonObject goods) {
        for (JsonObject shop : store.shops) if (id(shop, "shopId") == id(goods, "shopId")) return shop;
        return null;
    }

    private JsonObject requireShop(int shopId) {
        for (JsonObject shop : store.shops) if (id(shop, "shopId") == shopId) return shop;
        throw new BackendServer.ApiError(BackendServer.FAIL, "店铺不存在");
    }

    private JsonObject requireHaggle(Params params) {
        int haggleId = params.getInt("haggleId", -1);
        for (JsonObject haggle : store.haggles) if (id(haggle, "haggleId") == haggleId) return haggle;
        throw new BackendServer.ApiError(BackendServer.FAIL, "砍价不存在");
    }

    private JsonObject collectOf(int userId, int goodsId) {
        for (JsonObject row : store.goodsCollects) if (id(row, "userId") == userId && id(row, "goodsId") == goodsId) return row;
        return null;
    }

    private JsonObject followOf(int userId, int shopId) {
        for (JsonObject row : store.shopFollows) if (id(row, "userId") == userId && id(row, "shopId") == shopId) return row;
        return null;
    }

    /** goodsType 1 and 5 are sold through the cart; 3 is flash sale, 4 haggle. */
    private static boolean isNormal(JsonObject goods) {
        return type(goods) == 1 || type(goods) == 5;
    }

    private static int type(JsonObject goods) {
        return goods.get("goodsType").getAsInt();
    }

    private static int id(JsonObject row, String key) {
        return row.get(key).getAsInt();
    }

    private static int nextId(List<JsonObject> rows, String key) {
        int max = 0;
        for (JsonObject row : rows) max = Math.max(max, id(row, key));
        return max + 1;
    }

    private static List<JsonObject> filter(List<JsonObject> rows, Predicate<JsonObject> keep) {
        List<JsonObject> kept = new ArrayList<>();
        for (JsonObject row : rows) if (keep.test(row)) kept.add(row);
        return kept;
    }

    private static JsonObject with(String key, Object payload) {
        JsonObject answer = BackendServer.ok("");
        answer.add(key, BackendServer.GSON.toJsonTree(payload));
        return answer;
    }
}
