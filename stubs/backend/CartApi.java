// Stands in for the app's HTTP backend: the cart, settlement, order submission and payment, and the delivery addresses.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltedor.liulu.utils.ApiUrls;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cart rows keep {shopCarId, userId, goodsId, goodsPropId, goodsNum}; names, prices and stock are read
 * from the goods when answering. An order is one shop's part of a submission; its orderStatus is 10
 * until paid, then 20. Payment by wallet balance checks the pay password and moves the money;
 * Alipay and WeChat answer a sign for their SDKs and leave the order unpaid (markPaid is a test's call).
 */
class CartApi {
    static final int UNPAID = 10;
    static final int PAID = 20;

    /** Where Alipay tells this server that orders were paid (not an app path). */
    static final String PAY_NOTIFY_PATH = "order/pay/notify";

    private final Store store;
    private String notifyUrl;

    CartApi(Store store) {
        this.store = store;
    }

    void addRoutes(BackendServer server) {
        ApiUrls urls = ApiUrls.INSTANCE;
        server.route(urls.shopCartList(), this::cartList);
        server.route(urls.addCartUrl(), this::cartAdd);
        server.route(urls.changeCartGoodsNum(), this::cartNum);
        server.route(urls.getUpdateCartPropUrl(), this::cartProps);
        server.route(urls.deleteShopCart(), this::cartDelete);
        server.route(urls.submitShopCart(), this::settleCart);
        server.route(urls.goPayGoodsUrl(), this::buyNow);
        server.route(urls.submitOrderUrl(), this::submitOrder);
        server.route(urls.getSubmitOrderUrl(), this::submitGoodsOrder);
        server.route(urls.getSubmitHaggleOrderUrl(), this::submitHaggleOrder);
        server.route(urls.payUrl(), this::payOrder);
        server.route(PAY_NOTIFY_PATH, this::payNotify);
        notifyUrl = server.getHost() + ApiUrls.current.getApiPath() + PAY_NOTIFY_PATH;
        server.route(urls.getAddressListUrl(), this::addressList);
        server.route(urls.defaultAddressUrl(), this::defaultAddress);
        server.route(urls.saveAddressUrl(), this::saveAddress);
        server.route(urls.deleteAddressUrl(), this::deleteAddress);
    }

    // ---- K: cart ----

    /** K1: the user's cart rows, grouped by shop in the order they were added. */
    private JsonObject cartList(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        Map<Integer, JsonObject> shops = new LinkedHashMap<>();
        for (JsonObject row : rowsOf(store.cart, user)) {
            JsonObject goods = goods(row.get("goodsId").getAsInt());
            int shopId = goods.get("shopId").getAsInt();
            JsonObject shop = shops.get(shopId);
            if (shop == null) {
                shop = new JsonObject();
                shop.addProperty("shopId", shopId);
                shop.addProperty("shopName", shopName(shopId));
                shop.add("goods", new JsonArray());
                shops.put(shopId, shop);
            }
            JsonObject line = goodsLine(goods, str(row, "goodsPropId"), row.get("goodsNum").getAsInt());
            line.addProperty("shopCarId", row.get("shopCarId").getAsInt());
            line.addProperty("repertoryNum", goods.get("repertoryNum").getAsInt());
            line.addProperty("repertoryTim", goods.get("repertoryTim").getAsInt());
            shop.getAsJsonArray("goods").add(line);
        }
        JsonObject answer = BackendServer.ok("");
        answer.add("shopCar", BackendServer.GSON.toJsonTree(new ArrayList<>(shops.values())));
        return answer;
    }

    /** K2: goodsId, goodsPropIds (one value of each spec group), goodsNum. The same goods and spec adds up. */
    private JsonObject cartAdd(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject goods = goods(params.getInt("goodsId", -1));
        String propIds = propIds(goods, params.get("goodsPropIds"));
        int num = params.getInt("goodsNum", 0);
        if (num < 1) throw new BackendServer.ApiError(BackendServer.FAIL, "请选择数量");
        JsonObject row = null;
        for (JsonObject r : rowsOf(store.cart, user)) {
            if (r.get("goodsId").getAsInt() == goods.get("goodsId").getAsInt() && str(r, "goodsPropId").equals(propIds)) row = r;
        }
        int total = num + (row == null ? 0 : row.get("goodsNum").getAsInt());
        checkStock(goods, total);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("shopCarId", nextId(store.cart, "shopCarId"));
            row.addProperty("userId", user.userId);
            row.addProperty("goodsId", goods.get("goodsId").getAsInt());
            row.addProperty("goodsPropId", propIds);
            store.cart.add(row);
        }
        row.addProperty("goodsNum", total);
        return BackendServer.ok("成功加入购物车");
    }

    /** K3: shopCarId, type 1 adds one, 0 takes one away; never below 1, nor above the stock or the per-person limit. */
    private JsonObject cartNum(Params params) {
        JsonObject row = cartRow(store.requireUser(params.get("token")), params.getInt("shopCarId", -1));
        int num = row.get("goodsNum").getAsInt() + (params.getInt("type", 0) == 1 ? 1 : -1);
        if (num < 1) throw new BackendServer.ApiError(BackendServer.FAIL, "数量不能少于1件");
        checkStock(goods(row.get("goodsId").getAsInt()), num);
        row.addProperty("goodsNum", num);
        return BackendServer.ok("");
    }

    /** K4: carId, goodsPropIds: another spec for a cart row; a row of the same goods and spec takes its quantity. */
    private JsonObject cartProps(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject row = cartRow(user, params.getInt("carId", -1));
        JsonObject goods = goods(row.get("goodsId").getAsInt());
        String propIds = propIds(goods, params.get("goodsPropIds"));
        for (JsonObject other : rowsOf(store.cart, user)) {
            if (other != row && other.get("goodsId").equals(row.get("goodsId")) && str(other, "goodsPropId").equals(propIds)) {
                int total = other.get("goodsNum").getAsInt() + row.get("goodsNum").getAsInt();
                checkStock(goods, total);
                other.addProperty("goodsNum", total);
                store.cart.remove(row);
                return BackendServer.ok("");
            }
        }
        row.addProperty("goodsPropId", propIds);
        return BackendServer.ok("");
    }

    /** K5: shopCarIds "12,15". */
    private JsonObject cartDelete(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        List<JsonObject> rows = cartRows(user, params.get("shopCarIds"));
        store.cart.removeAll(rows);
        return BackendServer.ok("删除成功");
    }

    // ---- O: settlement and order submission ----

    /** O1: shopCarIds; the selected rows by shop with their fees and the deductions the user can make. */
    private JsonObject settleCart(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        Map<Integer, JsonObject> shops = new LinkedHashMap<>();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject row : cartRows(user, params.get("shopCarIds"))) {
            JsonObject goods = goods(row.get("goodsId").getAsInt());
            JsonObject line = goodsLine(goods, str(row, "goodsPropId"), row.get("goodsNum").getAsInt());
            line.addProperty("shopCarId", row.get("shopCarId").getAsInt());
            int shopId = goods.get("shopId").getAsInt();
            JsonObject shop = shops.computeIfAbsent(shopId, id -> settleShop(id));
            shop.getAsJsonArray("goods").add(line);
            BigDecimal fee = lineFee(line);
            shop.addProperty("sumGoodsFee", money(BigDecimal.valueOf(shop.get("sumGoodsFee").getAsDouble()).add(fee)));
            shop.addProperty("postFee", Math.max(shop.get("postFee").getAsDouble(), postFee(goods)));
            total = total.add(fee);
        }
        for (JsonObject shop : shops.values()) deductions(user, shop);
        JsonObject answer = BackendServer.ok("");
        answer.addProperty("totalFee", money(total));
        answer.add("shopGoods", BackendServer.GSON.toJsonTree(new ArrayList<>(shops.values())));
        return answer;
    }

    /** O2: goodsId, goodsNum, goodsPropId: one goods settled at once, under result with goodsInfo. */
    private JsonObject buyNow(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject goods = goods(params.getInt("goodsId", -1));
        int num = params.getInt("goodsNum", 0);
        if (num < 1) throw new BackendServer.ApiError(BackendServer.FAIL, "请选择数量");
        checkStock(goods, num);
        JsonObject line = goodsLine(goods, propIds(goods, params.get("goodsPropId")), num);
        JsonObject shop = settleShop(goods.get("shopId").getAsInt());
        shop.add("goodsInfo", line);
        shop.addProperty("sumGoodsFee", money(lineFee(line)));
        shop.addProperty("postFee", postFee(goods));
        deductions(user, shop);
        JsonObject answer = BackendServer.ok("");
        answer.add("result", shop);
        return answer;
    }

    /**
     * O3: order, the JSON of the app's SubmitOrderBean. One order per shop, its fees computed here from
     * the goods; the cart rows named leave the cart; then payment as payType says.
     */
    private JsonObject submitOrder(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject order;
        try {
            order = new JsonParser().parse(params.get("order")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new BackendServer.ApiError(BackendServer.FAIL, "订单数据有误");
        }
        JsonArray shops = order.getAsJsonArray("shops");
        if (shops == null || shops.size() == 0) throw new BackendServer.ApiError(BackendServer.FAIL, "请选择商品");
        List<JsonObject> removed = cartRows(user, str(order, "shopCarIds"));
        List<Draft> drafts = new ArrayList<>();
        for (JsonElement element : shops) {
            JsonObject shop = element.getAsJsonObject();
            Draft draft = new Draft(num(shop, "shopId"), "1".equals(str(shop, "postType")) ? 1 : 2, str(shop, "userRemark"));
            for (JsonElement g : shop.getAsJsonArray("goods")) {
                JsonObject goods = goods(num(g.getAsJsonObject(), "goodsId"));
                if (goods.get("shopId").getAsInt() != draft.shopId) throw new BackendServer.ApiError(BackendServer.FAIL, "商品不属于该店铺");
                draft.add(goods, propIds(goods, str(g.getAsJsonObject(), "goodsPropId")), num(g.getAsJsonObject(), "goodsNum"));
            }
            draft.deductType = num(shop, "deductionType");
            draft.deductAsked = new BigDecimal(str(shop, "deduction").isEmpty() ? "0" : str(shop, "deduction"));
            drafts.add(draft);
        }
        JsonObject address = address(user, str(order, "addrId"), drafts);
        List<JsonObject> orders = place(user, drafts, address, num(order, "payType"), str(order, "paypass"));
        store.cart.removeAll(removed);
        return payAnswer(user, orders, num(order, "payType"));
    }

    /** O4: addrId, payType, paypass, remark, goodsId, goodsPropId, goodsNum: one special (flash-sale) goods, sent by express. */
    private JsonObject submitGoodsOrder(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject goods = goods(params.getInt("goodsId", -1));
        if (num(goods, "goodsType") != 3) throw new BackendServer.ApiError(BackendServer.FAIL, "该商品不是限时抢购商品");
        Draft draft = new Draft(goods.get("shopId").getAsInt(), 1, params.get("remark"));
        draft.add(goods, propIds(goods, params.get("goodsPropId")), params.getInt("goodsNum", 0));
        List<Draft> drafts = new ArrayList<>();
        drafts.add(draft);
        JsonObject address = address(user, params.get("addrId"), drafts);
        int payType = params.getInt("payType", 0);
        return payAnswer(user, place(user, drafts, address, payType, params.get("paypass")), payType);
    }

    /** O5: addrId, payType, paypass, remark, haggleId: the user's haggle, at the price left after the cuts, sent by express. */
    private JsonObject submitHaggleOrder(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject haggle = null;
        for (JsonObject h : rowsOf(store.haggles, user)) {
            if (h.get("haggleId").getAsInt() == params.getInt("haggleId", -1)) haggle = h;
        }
        if (haggle == null) throw new BackendServer.ApiError(BackendServer.FAIL, "砍价不存在");
        if (haggle.get("blOrder").getAsInt() == 1) throw new BackendServer.ApiError(BackendServer.FAIL, "该砍价已下单");
        JsonObject goods = goods(haggle.get("goodsId").getAsInt());
        Draft draft = new Draft(goods.get("shopId").getAsInt(), 1, params.get("remark"));
        draft.add(goods, propIds(goods, str(haggle, "goodsPropId")), 1);
        BigDecimal price = BigDecimal.valueOf(haggle.get("goodsPrice").getAsDouble() - haggle.get("hagglePrice").getAsDouble()).max(BigDecimal.ZERO);
        draft.lines.get(0).getAsJsonObject().addProperty("goodsPerFee", money(price));
        draft.goodsFee = price;
        List<Draft> drafts = new ArrayList<>();
        drafts.add(draft);
        JsonObject address = address(user, params.get("addrId"), drafts);
        int payType = params.getInt("payType", 0);
        List<JsonObject> orders = place(user, drafts, address, payType, params.get("paypass"));
        haggle.addProperty("blOrder", 1);
        haggle.addProperty("orderId", orders.get(0).get("orderId").getAsInt());
        return payAnswer(user, orders, payType);
    }

    /** Alipay's notice: out_trade_no (the order numbers, comma-separated), trade_status; the unpaid ones become paid. */
    private JsonObject payNotify(Params params) {
        // Real Alipay notices are signed, and Alipay expects the plain text success in reply. This
        // handler checks no signature and answers the JSON envelope, so a request carrying
        // TRADE_SUCCESS and order numbers is enough to mark those unpaid orders paid.
        if (!"TRADE_SUCCESS".equals(params.get("trade_status"))) return BackendServer.ok("");
        List<String> numbers = java.util.Arrays.asList(String.valueOf(params.get("out_trade_no")).split(","));
        for (JsonObject order : store.orders) {
            if (numbers.contains(str(order, "orderNo")) && order.get("orderStatus").getAsInt() == UNPAID) {
                markPaid(order);
                for (Store.User user : store.users) {
                    if (user.userId == order.get("userId").getAsInt()) record(user, 40, BigDecimal.valueOf(-order.get("orderFee").getAsDouble()));
                }
            }
        }
        return BackendServer.ok("");
    }

    /** P1: orderId, payType, paypass: pays an unpaid order of the user. */
    private JsonObject payOrder(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject order = order(user, params.getInt("orderId", -1));
        if (order.get("orderStatus").getAsInt() != UNPAID) throw new BackendServer.ApiError(BackendServer.FAIL, "该订单不是待付款订单");
        int payType = params.getInt("payType", 0);
        List<JsonObject> orders = new ArrayList<>();
        orders.add(order);
        if (payType == 3) payByWallet(user, orders, params.get("paypass"));
        order.addProperty("payType", payType);
        return payAnswer(user, orders, payType);
    }

    /** Marks an order paid as a pay SDK's confirmation would (Alipay and WeChat never confirm here: a test's call). */
    static void markPaid(JsonObject order) {
        order.addProperty("orderStatus", PAID);
        order.addProperty("orderState", PAID);
        order.addProperty("payTime", now());
    }

    // ---- D: addresses ----

    /** D1: the user's addresses, the default first. */
    private JsonObject addressList(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        List<JsonObject> rows = rowsOf(store.addresses, user);
        rows.sort((a, b) -> b.get("blDefault").getAsInt() - a.get("blDefault").getAsInt());
        JsonObject answer = BackendServer.ok("");
        answer.add("userAddrs", BackendServer.GSON.toJsonTree(rows));
        return answer;
    }

    /** D2: the user's default address, or null. */
    private JsonObject defaultAddress(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject answer = BackendServer.ok("");
        for (JsonObject row : rowsOf(store.addresses, user)) {
            if (row.get("blDefault").getAsInt() == 1) answer.add("defaultAddr", row);
        }
        return answer;
    }

    /** D3: addrId (to change one), receiver, telephone, region, address, blDefault. The first address is the default. */
    private JsonObject saveAddress(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        String[] keys = {"receiver", "telephone", "region", "address"};
        for (String key : keys) {
            if (params.get(key) == null || params.get(key).trim().isEmpty()) throw new BackendServer.ApiError(BackendServer.FAIL, "请将数据填写完整");
        }
        if (!params.get("telephone").trim().matches("1\\d{10}")) throw new BackendServer.ApiError(BackendServer.FAIL, "手机号格式不正确");
        JsonObject row;
        int addrId = params.getInt("addrId", 0);
        if (addrId != 0) {
            row = addressRow(user, addrId);
        } else {
            row = new JsonObject();
            addrId = nextId(store.addresses, "addrId");
            row.addProperty("id", addrId);
            row.addProperty("addrId", addrId);
            row.addProperty("userId", user.userId);
            row.addProperty("blDefault", 0);
            store.addresses.add(row);
        }
        for (String key : keys) row.addProperty(key, params.get(key).trim());
        boolean first = rowsOf(store.addresses, user).size() == 1;
        if (params.getInt("blDefault", 0) == 1 || first) {
            for (JsonObject other : rowsOf(store.addresses, user)) other.addProperty("blDefault", 0);
            row.addProperty("blDefault", 1);
        } else {
            row.addProperty("blDefault", 0);
        }
        return BackendServer.ok("设置成功");
    }

    /** D4: addrId. When the default goes, the oldest remaining address becomes the default. */
    private JsonObject deleteAddress(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject row = addressRow(user, params.getInt("addrId", -1));
        store.addresses.remove(row);
        List<JsonObject> rest = rowsOf(store.addresses, user);
        if (row.get("blDefault").getAsInt() == 1 && !rest.isEmpty()) rest.get(0).addProperty("blDefault", 1);
        return BackendServer.ok("删除成功");
    }

    // ---- orders ----

    /** One shop's part of a submission, before it becomes an order. */
    private class Draft {
        final int shopId;
        final int postType;
        final String remark;
        final JsonArray lines = new JsonArray();
        BigDecimal goodsFee = BigDecimal.ZERO;
        double postFee;
        int deductType;
        BigDecimal deductAsked = BigDecimal.ZERO;

        Draft(int shopId, int postType, String remark) {
            this.shopId = shopId;
            this.postType = postType;
            this.remark = remark == null ? "" : remark;
        }

        void add(JsonObject goods, String propIds, int num) {
            if (num < 1) throw new BackendServer.ApiError(BackendServer.FAIL, "请选择数量");
            checkStock(goods, num);
            JsonObject line = goodsLine(goods, propIds, num);
            lines.add(line);
            goodsFee = goodsFee.add(lineFee(line));
            if (postType == 1) postFee = Math.max(postFee, postFee(goods));
        }
    }

    /** Creates the orders, takes the deductions and the stock, and pays by wallet when payType is 3. */
    private List<JsonObject> place(Store.User user, List<Draft> drafts, JsonObject address, int payType, String paypass) {
        if (payType < 1 || payType > 3) throw new BackendServer.ApiError(BackendServer.FAIL, "请选择支付方式");
        BigDecimal balanceUsed = BigDecimal.ZERO;
        BigDecimal coinsUsed = BigDecimal.ZERO;
        List<JsonObject> orders = new ArrayList<>();
        for (Draft draft : drafts) {
            BigDecimal gross = draft.goodsFee.add(BigDecimal.valueOf(draft.postFee));
            BigDecimal deduct = draft.deductAsked.max(BigDecimal.ZERO).min(gross);
            if (draft.deductType == 1) {
                deduct = deduct.min(BigDecimal.valueOf(user.balance).subtract(balanceUsed).max(BigDecimal.ZERO));
                balanceUsed = balanceUsed.add(deduct);
            } else if (draft.deductType == 2) {
                deduct = deduct.min(BigDecimal.valueOf(user.coins).subtract(coinsUsed).max(BigDecimal.ZERO));
                coinsUsed = coinsUsed.add(deduct);
            } else {
                deduct = BigDecimal.ZERO;
            }
            orders.add(newOrder(user, draft, address, gross.subtract(deduct), deduct, payType, orders));
        }
        if (payType == 3) {
            // the balance must cover both the deductions and the payment
            BigDecimal due = balanceUsed;
            for (JsonObject order : orders) due = due.add(BigDecimal.valueOf(order.get("orderFee").getAsDouble()));
            checkPayPass(user, paypass);
            if (BigDecimal.valueOf(user.balance).compareTo(due) < 0) throw new BackendServer.ApiError(BackendServer.FAIL, "余额不足");
        }
        user.balance = money(BigDecimal.valueOf(user.balance).subtract(balanceUsed));
        user.coins = money(BigDecimal.valueOf(user.coins).subtract(coinsUsed));
        record(user, 11, balanceUsed.negate());
        record(user, 21, coinsUsed.negate());
        for (JsonObject order : orders) {
            for (JsonElement line : order.getAsJsonArray("goodslist")) {
                JsonObject goods = goods(line.getAsJsonObject().get("goodsId").getAsInt());
                if (goods.get("repertoryNum").getAsInt() >= 0) {
                    goods.addProperty("repertoryNum", goods.get("repertoryNum").getAsInt() - line.getAsJsonObject().get("goodsNum").getAsInt());
                }
            }
            store.orders.add(order);
        }
        if (payType == 3) payByWallet(user, orders, paypass);
        return orders;
    }

    private JsonObject newOrder(Store.User user, Draft draft, JsonObject address, BigDecimal fee, BigDecimal deduct, int payType, List<JsonObject> pending) {
        List<JsonObject> all = new ArrayList<>(store.orders);
        all.addAll(pending);
        JsonObject shop = shop(draft.shopId);
        int orderId = nextId(all, "orderId");
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("orderNo", new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", orderId));
        order.addProperty("userId", user.userId);
        order.addProperty("userName", user.userName);
        order.addProperty("shopId", draft.shopId);
        order.addProperty("shopName", str(shop, "shopName"));
        order.addProperty("shopPhone", str(shop, "shopPhone"));
        order.addProperty("shopOwnerId", num(shop, "shopOwnerId"));
        order.addProperty("orderStatus", UNPAID);
        order.addProperty("orderState", UNPAID);
        order.addProperty("refundState", 0);
        order.addProperty("postType", draft.postType);
        order.addProperty("postFee", draft.postFee);
        order.addProperty("goodsAllFee", money(draft.goodsFee));
        order.addProperty("deductType", draft.deductType);
        order.addProperty("deductFee", money(deduct));
        order.addProperty("orderFee", money(fee));
        order.addProperty("payType", payType);
        order.addProperty("orderTime", now());
        // the code the shop scans when an in-store order is collected
        order.addProperty("checkCode", String.format("%08d", (orderId * 7919L + draft.shopId * 104729L) % 100000000L));
        order.addProperty("userRemark", draft.remark);
        order.addProperty("shopRemark", "");
        order.addProperty("autoReceiveDay", 0L);
        int count = 0;
        int lineId = 0;
        for (JsonObject o : all) {
            if (!o.has("goodslist")) continue;
            for (JsonElement line : o.getAsJsonArray("goodslist")) lineId = Math.max(lineId, line.getAsJsonObject().get("orderGoodsId").getAsInt());
        }
        for (JsonElement line : draft.lines) {
            line.getAsJsonObject().addProperty("orderGoodsId", ++lineId);
            line.getAsJsonObject().addProperty("goodsImg", str(line.getAsJsonObject(), "goodsMainImg"));
            count += line.getAsJsonObject().get("goodsNum").getAsInt();
        }
        order.add("goodslist", draft.lines);
        order.addProperty("orderGoodsNum", count);
        if (address != null) {
            order.addProperty("receiverName", str(address, "receiver"));
            order.addProperty("receiverTel", str(address, "telephone"));
            order.addProperty("receiverAddr", str(address, "region") + str(address, "address"));
        }
        return order;
    }

    /** Checks the pay password and the balance, then takes the orders' fees from it and marks them paid. */
    private void payByWallet(Store.User user, List<JsonObject> orders, String paypass) {
        checkPayPass(user, paypass);
        BigDecimal due = BigDecimal.ZERO;
        for (JsonObject order : orders) due = due.add(BigDecimal.valueOf(order.get("orderFee").getAsDouble()));
        if (BigDecimal.valueOf(user.balance).compareTo(due) < 0) throw new BackendServer.ApiError(BackendServer.FAIL, "余额不足");
        user.balance = money(BigDecimal.valueOf(user.balance).subtract(due));
        record(user, 11, due.negate());
        for (JsonObject order : orders) markPaid(order);
    }

    /** A wallet record (RecordTypes) of money moved for an order: negative when it left the user. */
    void record(Store.User user, int resumeType, BigDecimal money) {
        if (money.signum() == 0) return;
        JsonObject row = new JsonObject();
        row.addProperty("userId", user.userId);
        row.addProperty("resumeType", resumeType);
        row.addProperty("money", money(money));
        row.addProperty("createTime", now());
        row.addProperty("userName", user.userName);
        row.addProperty("userPhoto", user.profilePhoto);
        store.walletRecords.add(row);
    }

    private static void checkPayPass(Store.User user, String paypass) {
        if (user.payPassword == null) throw new BackendServer.ApiError(BackendServer.FAIL, "请先设置支付密码");
        if (!user.payPassword.equals(paypass)) throw new BackendServer.ApiError(BackendServer.FAIL, "支付密码错误");
    }

    /**
     * sign "" when nothing is left to pay (wallet, or a fee of 0, which counts as paid); otherwise
     * what the pay SDK is given: Alipay's order string, WeChat's request fields. The orders stay unpaid.
     */
    private JsonObject payAnswer(Store.User user, List<JsonObject> orders, int payType) {
        BigDecimal due = BigDecimal.ZERO;
        StringBuilder numbers = new StringBuilder();
        for (JsonObject order : orders) {
            if (order.get("orderStatus").getAsInt() == UNPAID && order.get("orderFee").getAsDouble() == 0) markPaid(order);
            if (order.get("orderStatus").getAsInt() != UNPAID) continue;
            due = due.add(BigDecimal.valueOf(order.get("orderFee").getAsDouble()));
            numbers.append(numbers.length() == 0 ? "" : ",").append(str(order, "orderNo"));
        }
        JsonObject answer = BackendServer.ok("下单成功");
        if (numbers.length() == 0) {
            answer.addProperty("sign", "");
        } else if (payType == 1) {
            answer.addProperty("sign", "out_trade_no=" + numbers + "&total_amount=" + money(due) + "&subject=" + str(orders.get(0), "shopName")
                    + "&notify_url=" + notifyUrl);
        } else {
            // The field names follow WeChat's pay request, but appId and partnerId are fixed
            // values WeChat never issued. The inner sign holds only the total rather than a
            // signature over the fields, so the real WeChat app would not accept this request.
            JsonObject sign = new JsonObject();
            sign.addProperty("appId", "wx-stand-in");
            sign.addProperty("partnerId", "stand-in");
            sign.addProperty("prepayId", "prepay-" + numbers);
            sign.addProperty("packageValue", "Sign=WXPay");
            sign.addProperty("nonceStr", Integer.toHexString(numbers.toString().hashCode()));
            sign.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            sign.addProperty("sign", "total=" + money(due));
            answer.add("sign", sign);
        }
        return answer;
    }

    /** The address of the submission: required (the user's own) when any shop sends by express. */
    private JsonObject address(Store.User user, String addrId, List<Draft> drafts) {
        boolean express = false;
        for (Draft draft : drafts) express |= draft.postType == 1;
        int id;
        try {
            id = addrId == null ? -1 : Integer.parseInt(addrId.trim());
        } catch (NumberFormatException e) {
            id = -1;
        }
        if (id == -1) {
            if (express) throw new BackendServer.ApiError(BackendServer.FAIL, "请填写收货地址");
            return null;
        }
        return addressRow(user, id);
    }

    // ---- lookups ----

    private JsonObject settleShop(int shopId) {
        JsonObject shop = new JsonObject();
        shop.addProperty("shopId", shopId);
        shop.addProperty("shopName", shopName(shopId));
        shop.addProperty("sumGoodsFee", 0.0);
        shop.addProperty("postFee", 0.0);
        shop.add("goods", new JsonArray());
        return shop;
    }

    /** The balance and the coins (one coin is worth one yuan) the user may deduct, up to the goods fee. */
    private static void deductions(Store.User user, JsonObject shop) {
        double sum = shop.get("sumGoodsFee").getAsDouble();
        shop.addProperty("yueDeductFee", Math.min(user.balance, sum));
        shop.addProperty("scoreDeductFee", Math.min(user.coins, sum));
        shop.addProperty("scoreRealFee", Math.min(user.coins, sum));
    }

    /** A goods line as the cart and settlement answer it: the unit price includes the chosen spec's extra fees. */
    private static JsonObject goodsLine(JsonObject goods, String propIds, int num) {
        BigDecimal price = BigDecimal.valueOf(goods.get("basePrice").getAsDouble());
        StringBuilder spec = new StringBuilder();
        for (String id : propIds.isEmpty() ? new String[0] : propIds.split(",")) {
            JsonObject prop = prop(goods, Integer.parseInt(id));
            price = price.add(BigDecimal.valueOf(prop.get("addFee").getAsDouble()));
            spec.append(spec.length() == 0 ? "" : " ").append(str(prop, "goodsPropVal"));
        }
        JsonObject line = new JsonObject();
        line.addProperty("goodsId", goods.get("goodsId").getAsInt());
        line.addProperty("goodsName", str(goods, "goodsName"));
        line.addProperty("goodsMainImg", str(goods, "goodsMainImg"));
        line.addProperty("goodsNum", num);
        line.addProperty("goodsPerFee", money(price));
        line.addProperty("goodsPropId", propIds);
        line.addProperty("goodsSpec", spec.toString());
        line.addProperty("goodsState", goods.get("goodsState").getAsInt());
        return line;
    }

    private static BigDecimal lineFee(JsonObject line) {
        return BigDecimal.valueOf(line.get("goodsPerFee").getAsDouble()).multiply(BigDecimal.valueOf(line.get("goodsNum").getAsInt()));
    }

    /** Goods sold in store only (postType 2) send for nothing. */
    private static double postFee(JsonObject goods) {
        return num(goods, "postType") == 2 ? 0 : goods.get("postFee").getAsDouble();
    }

    /** Checks that the ids are values of the goods' specs, one of each group, and answers them sorted as the groups stand. */
    private static String propIds(JsonObject goods, String ids) {
        JsonArray groups = goods.getAsJsonArray("props");
        List<String> chosen = new ArrayList<>();
        for (String id : ids == null || ids.trim().isEmpty() ? new String[0] : ids.split(",")) chosen.add(id.trim());
        StringBuilder result = new StringBuilder();
        int found = 0;
        for (JsonElement group : groups == null ? new JsonArray() : groups) {
            String inGroup = null;
            for (JsonElement prop : group.getAsJsonObject().getAsJsonArray("prop")) {
                String id = prop.getAsJsonObject().get("goodsPropId").getAsString();
                if (chosen.contains(id)) {
                    if (inGroup != null) throw new BackendServer.ApiError(BackendServer.FAIL, "请选择商品规格");
                    inGroup = id;
                }
            }
            if (inGroup == null) throw new BackendServer.ApiError(BackendServer.FAIL, "请选择商品规格");
            result.append(result.length() == 0 ? "" : ",").append(inGroup);
            found++;
        }
        if (found != chosen.size()) throw new BackendServer.ApiError(BackendServer.FAIL, "请选择商品规格");
        return result.toString();
    }

    private static JsonObject prop(JsonObject goods, int propId) {
        for (JsonElement group : goods.getAsJsonArray("props")) {
            for (JsonElement prop : group.getAsJsonObject().getAsJsonArray("prop")) {
                if (prop.getAsJsonObject().get("goodsPropId").getAsInt() == propId) return prop.getAsJsonObject();
            }
        }
        throw new BackendServer.ApiError(BackendServer.FAIL, "请选择商品规格");
    }

    /** The stock (a negative repertoryNum is unlimited) and the per-person limit repertoryTim (0 for none). */
    private static void checkStock(JsonObject goods, int num) {
        if (num(goods, "goodsState") != 1) throw new BackendServer.ApiError(BackendServer.FAIL, "商品已下架");
        int limit = goods.get("repertoryTim").getAsInt();
        if (limit > 0 && num > limit) throw new BackendServer.ApiError(BackendServer.FAIL, "限购" + limit + "件");
        int stock = goods.get("repertoryNum").getAsInt();
        if (stock >= 0 && num > stock) throw new BackendServer.ApiError(BackendServer.FAIL, "库存不足");
    }

    JsonObject goods(int goodsId) {
        for (JsonObject goods : store.goods) {
            if (goods.get("goodsId").getAsInt() == goodsId) return goods;
        }
        throw new BackendServer.ApiError(BackendServer.FAIL, "商品不存在");
    }

    private JsonObject shop(int shopId) {
        for (JsonObject shop : store.shops) {
            if (shop.get("shopId").getAsInt() == shopId) return shop;
        }
        throw new BackendServer.ApiError(BackendServer.FAIL, "店铺不存在");
    }

    private String shopName(int shopId) {
        return str(shop(shopId), "shopName");
    }

    private JsonObject cartRow(Store.User user, int shopCarId) {
        for (JsonObject row : rowsOf(store.cart, user)) {
            if (row.get("shopCarId").getAsInt() == shopCarId) return row;
        }
        throw new BackendServer.ApiError(BackendServer.FAIL, "购物车中没有该商品");
    }

    private List<JsonObject> cartRows(Store.User user, String ids) {
        List<JsonObject> rows = new ArrayList<>();
        if (ids == null || ids.trim().isEmpty()) return rows;
        for (String id : ids.split(",")) {
            try {
                rows.add(cartRow(user, Integer.parseInt(id.trim())));
            } catch (NumberFormatException e) {
                throw new BackendServer.ApiError(BackendServer.FAIL, "购物车中没有该商品");
            }
        }
        return rows;
    }

    private JsonObject addressRow(Store.User user, int addrId) {
        for (JsonObject row : rowsOf(store.addresses, user)) {
            if (row.get("addrId").getAsInt() == addrId) return row;
        }
        throw new BackendServer.ApiError(BackendServer.FAIL, "地址不存在");
    }

    JsonObject order(Store.User user, int orderId) {
        for (JsonObject order : rowsOf(store.orders, user)) {
            if (order.get("orderId").getAsInt() == orderId) return order;
        }
        throw new BackendServer.ApiError(BackendServer.FAIL, "订单不存在");
    }

    static List<JsonObject> rowsOf(List<JsonObject> rows, Store.User user) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject row : rows) {
            if (row.get("userId").getAsInt() == user.userId) mine.add(row);
        }
        return mine;
    }

    static int nextId(List<JsonObject> rows, String key) {
        int id = 0;
        for (JsonObject row : rows) id = Math.max(id, row.get(key).getAsInt());
        return id + 1;
    }

    static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A number sent as a number or as a string; 0 when absent or not a number. */
    static int num(JsonObject object, String key) {
        try {
            return Integer.parseInt(str(object, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
