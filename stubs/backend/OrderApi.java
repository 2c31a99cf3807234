// Stands in for the app's HTTP backend: the orders by state, their detail, cancel, urge (the shop ships), receipt, logistics, refunds and evaluation.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.weltedor.liulu.utils.ApiUrls;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * orderStatus: 0 cancelled, 1 refunding, 2 returning, 10 unpaid, 20 paid (to ship), 30 shipped, 40
 * received (to evaluate), 50 done. A refund is kept on its order under "refund" (refundState 2
 * applying, 1 refunded, 0 refused); the shop's side decides it, as it ships (here when the buyer urges).
 */
class OrderApi {
    static final int CANCELLED = 0;
    static final int REFUNDING = 1;
    static final int RETURNING = 2;
    static final int SHIPPED = 30;
    static final int RECEIVED = 40;
    static final int DONE = 50;
    /** days after shipping when an order counts as received */
    static final long AUTO_RECEIVE_MILLIS = 10L * 24 * 3600 * 1000;
    /** the carriers a return can be sent with: name and code */
    static final String[][] SEND_COMPANIES = {{"顺丰速运", "SF"}, {"中通快递", "ZTO"}, {"圆通速递", "YTO"}, {"韵达快递", "YD"}, {"邮政EMS", "EMS"}};

    private final Store store;
    private final CartApi cart;

    OrderApi(Store store) {
        this.store = store;
        this.cart = new CartApi(store);
    }

    void addRoutes(BackendServer server) {
        ApiUrls urls = ApiUrls.INSTANCE;
        server.route(urls.orderListUrl(), this::orderList);
        server.route(urls.orderDetailUrl(), this::orderDetail);
        server.route(urls.cancelOrderUrl(), this::cancel);
        server.route(urls.confirmReceiveUrl(), this::receive);
        server.route(urls.urgeOrderUrl(), this::urge);
        server.route(urls.followUrl(), this::logistics);
        server.route(urls.getSendCompanyUrl(), this::sendCompanies);
        server.route(urls.getRefundUrl(), this::applyRefund);
        server.route(urls.refundListUrl(), this::refundList);
        server.route(urls.refundDetailUrl(), this::refundDetail);
        server.route(urls.evaluateUrl(), this::evaluate);
    }

    /** R1: page, limit, orderState ("" all, or an orderStatus); newest first. */
    private JsonObject orderList(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        String state = params.get("orderState");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : CartApi.rowsOf(store.orders, user)) {
            if (state == null || state.isEmpty() || state.equals(CartApi.str(order, "orderStatus"))) rows.add(0, order);
        }
        return BackendServer.shopPage(rows, params);
    }

    /** R2: orderId; autoReceiveDay is the milliseconds left before a shipped order counts as received. */
    private JsonObject orderDetail(Params params) {
        JsonObject order = cart.order(store.requireUser(params.get("token")), params.getInt("orderId", -1)).deepCopy();
        order.remove("refund");
        long left = 0;
        if (status(order) == SHIPPED) left = millis(CartApi.str(order, "sendTime")) + AUTO_RECEIVE_MILLIS - System.currentTimeMillis();
        order.addProperty("autoReceiveDay", Math.max(left, 0));
        JsonObject answer = BackendServer.ok("");
        answer.add("order", order);
        return answer;
    }

    /** R3: orderId of an unpaid order; the deductions and the stock go back. */
    private JsonObject cancel(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject order = cart.order(user, params.getInt("orderId", -1));
        if (status(order) != CartApi.UNPAID) throw new BackendServer.ApiError(BackendServer.FAIL, "只能取消待付款的订单");
        setStatus(order, CANCELLED);
        BigDecimal deduct = BigDecimal.valueOf(order.get("deductFee").getAsDouble());
        if (CartApi.num(order, "deductType") == 1) {
            user.balance = CartApi.money(BigDecimal.valueOf(user.balance).add(deduct));
            cart.record(user, 13, deduct);
        } else if (CartApi.num(order, "deductType") == 2) {
            user.coins = CartApi.money(BigDecimal.valueOf(user.coins).add(deduct));
            cart.record(user, 23, deduct);
        }
        for (JsonElement line : order.getAsJsonArray("goodslist")) {
            JsonObject goods = cart.goods(line.getAsJsonObject().get("goodsId").getAsInt());
            int stock = goods.get("repertoryNum").getAsInt();
            if (stock >= 0) goods.addProperty("repertoryNum", stock + line.getAsJsonObject().get("goodsNum").getAsInt());
        }
        return BackendServer.ok("订单已取消");
    }

    /** R5: orderId of a paid order: the shop hears of it and ships it at once. */
    private JsonObject urge(Params params) {
        JsonObject order = cart.order(store.requireUser(params.get("token")), params.getInt("orderId", -1));
        if (status(order) != CartApi.PAID) throw new BackendServer.ApiError(BackendServer.FAIL, "该订单不是待发货订单");
        ship(order);
        return BackendServer.ok("已提醒商家发货");
    }

    /** The shop's side: sends the order with a carrier and a tracking number. */
    static void ship(JsonObject order) {
        String[] company = SEND_COMPANIES[order.get("orderId").getAsInt() % SEND_COMPANIES.length];
        order.addProperty("sendcoNo", company[1]);
        order.addProperty("sendCo", company[0]);
        order.addProperty("sendNo", company[1] + String.format("%010d", order.get("orderId").getAsInt() * 7919L));
        order.addProperty("sendTime", CartApi.now());
        setStatus(order, SHIPPED);
    }

    /** R4: orderId of a shipped order. */
    private JsonObject receive(Params params) {
        JsonObject order = cart.order(store.requireUser(params.get("token")), params.getInt("orderId", -1));
        if (status(order) != SHIPPED) throw new BackendServer.ApiError(BackendServer.FAIL, "该订单不是待收货订单");
        order.addProperty("receiveTime", CartApi.now());
        setStatus(order, RECEIVED);
        return BackendServer.ok("确认收货成功");
    }

    /** R6: orderId of a sent order: its carrier, number and the stations passed so far. */
    private JsonObject logistics(Params params) {
        JsonObject order = cart.order(store.requireUser(params.get("token")), params.getInt("orderId", -1));
        if (CartApi.str(order, "sendNo").isEmpty()) throw new BackendServer.ApiError(BackendServer.FAIL, "该订单还未发货");
        JsonObject answer = BackendServer.ok("");
        answer.addProperty("sendNo", CartApi.str(order, "sendNo"));
        answer.addProperty("sendCo", CartApi.str(order, "sendCo"));
        answer.add("sendInfo", trace(CartApi.str(order, "sendcoNo"), CartApi.str(order, "sendNo"), CartApi.str(order, "sendTime"),
                CartApi.str(order, "receiveTime"), CartApi.str(order, "shopName"), CartApi.str(order, "receiverAddr")));
        return answer;
    }

    /** A carrier's trace: taken in at the sender, on the way, and signed for once received. */
    private static JsonObject trace(String code, String number, String sendTime, String receiveTime, String from, String to) {
        JsonArray traces = new JsonArray();
        traces.add(station(sendTime, from + " 已揽件"));
        traces.add(station(sendTime, "运输中，发往 " + to));
        if (!receiveTime.isEmpty()) traces.add(station(receiveTime, "已签收"));
        JsonObject info = new JsonObject();
        info.addProperty("ebusinessID", "stand-in");
        info.addProperty("shipperCode", code);
        info.addProperty("logisticCode", number);
        info.addProperty("state", receiveTime.isEmpty() ? "2" : "3");
        info.addProperty("success", true);
        info.addProperty("reason", "");
        info.add("traces", traces);
        return info;
    }

    private static JsonObject station(String time, String text) {
        JsonObject station = new JsonObject();
        station.addProperty("acceptTime", time);
        station.addProperty("acceptStation", text);
        station.addProperty("remark", "");
        return station;
    }

    /** R7: the carriers. */
    private JsonObject sendCompanies(Params params) {
        JsonArray rows = new JsonArray();
        for (int i = 0; i < SEND_COMPANIES.length; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("id", i + 1);
            row.addProperty("companyName", SEND_COMPANIES[i][0]);
            row.addProperty("companyCode", SEND_COMPANIES[i][1]);
            rows.add(row);
        }
        JsonObject answer = BackendServer.ok("");
        answer.add("sendCos", rows);
        return answer;
    }

    /**
     * R8: orderId, refundInfo, and for goods sent back sendCoNm, sendCoNo (the carrier's code), sendNo,
     * imgs. A paid order is refunded (1), a shipped or received one returned (2: the return's number needed).
     */
    private JsonObject applyRefund(Params params) {
        JsonObject order = cart.order(store.requireUser(params.get("token")), params.getInt("orderId", -1));
        int status = status(order);
        String sendNo = params.get("sendNo") == null ? "" : params.get("sendNo").trim();
        if (status != CartApi.PAID && status != SHIPPED && status != RECEIVED) throw new BackendServer.ApiError(BackendServer.FAIL, "该订单不能申请退款");
        if (status != CartApi.PAID && sendNo.isEmpty()) throw new BackendServer.ApiError(BackendServer.FAIL, "请填写退货物流单号");
        JsonObject refund = new JsonObject();
        int refundId = 0;
        for (JsonObject o : store.orders) if (o.has("refund")) refundId = Math.max(refundId, o.getAsJsonObject("refund").get("refundId").getAsInt());
        refund.addProperty("refundId", refundId + 1);
        refund.addProperty("refundNo", "R" + CartApi.str(order, "orderNo"));
        refund.addProperty("refundFee", order.get("orderFee").getAsDouble());
        refund.addProperty("applyTime", CartApi.now());
        refund.addProperty("refundState", 2);
        refund.addProperty("refundInfo", params.get("refundInfo") == null ? "" : params.get("refundInfo"));
        refund.addProperty("sendNo", sendNo);
        refund.addProperty("sendCoNm", params.get("sendCoNm") == null ? "" : params.get("sendCoNm"));
        refund.addProperty("sendCoCode", params.get("sendCoNo") == null ? "" : params.get("sendCoNo"));
        refund.addProperty("replyTime", "");
        refund.addProperty("errMsg", "");
        JsonArray imgs = new JsonArray();
        List<Params.Upload> uploads = params.files.get("imgs");
        if (uploads != null) for (Params.Upload upload : uploads) imgs.add(store.keepUpload("refund-" + order.get("orderId").getAsInt(), upload));
        refund.add("imgs", imgs);
        refund.addProperty("statusBefore", status);
        order.add("refund", refund);
        order.addProperty("refundState", 2);
        setStatus(order, sendNo.isEmpty() ? REFUNDING : RETURNING);
        return BackendServer.ok("申请已提交");
    }

    /** R9: page, limit: the orders with a refund, orderStatus standing for the refund's state. */
    private JsonObject refundList(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : CartApi.rowsOf(store.orders, user)) {
            if (!order.has("refund")) continue;
            JsonObject row = order.deepCopy();
            row.remove("refund");
            row.addProperty("orderStatus", order.getAsJsonObject("refund").get("refundState").getAsInt());
            rows.add(0, row);
        }
        return BackendServer.shopPage(rows, params);
    }

    /** R10: orderId: the refund, and the trace of the goods sent back (null when none were). */
    private JsonObject refundDetail(Params params) {
        JsonObject order = cart.order(store.requireUser(params.get("token")), params.getInt("orderId", -1));
        if (!order.has("refund")) throw new BackendServer.ApiError(BackendServer.FAIL, "该订单没有退款");
        JsonObject refund = order.getAsJsonObject("refund").deepCopy();
        refund.addProperty("orderNo", CartApi.str(order, "orderNo"));
        refund.add("goodslist", order.get("goodslist"));
        JsonObject answer = BackendServer.ok("");
        answer.add("refund", refund);
        String sendNo = CartApi.str(refund, "sendNo");
        answer.add("trace", sendNo.isEmpty() ? JsonNull.INSTANCE : trace(CartApi.str(refund, "sendCoCode"), sendNo,
                CartApi.str(refund, "applyTime"), "", CartApi.str(order, "receiverAddr"), CartApi.str(order, "shopName")));
        return answer;
    }

    /**
     * E1: orderId of a received order, shopScore 0-5, goodsComments [{goodsScore, orderGoodsId, imgNum,
     * comment}], commImgs (each line's imgNum pictures, in order). Each line becomes a comment of its goods.
     */
    private JsonObject evaluate(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject order = cart.order(user, params.getInt("orderId", -1));
        if (status(order) != RECEIVED) throw new BackendServer.ApiError(BackendServer.FAIL, "该订单不能评价");
        int shopScore = params.getInt("shopScore", -1);
        if (shopScore < 0 || shopScore > 5) throw new BackendServer.ApiError(BackendServer.FAIL, "请给店铺评分");
        JsonArray comments;
        try {
            comments = new JsonParser().parse(params.get("goodsComments")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new BackendServer.ApiError(BackendServer.FAIL, "评价数据有误");
        }
        List<Params.Upload> pictures = params.files.get("commImgs");
        int picture = 0;
        int commentId = CartApi.nextId(store.goodsComments, "id");
        for (JsonElement element : comments) {
            JsonObject comment = element.getAsJsonObject();
            JsonObject line = null;
            for (JsonElement l : order.getAsJsonArray("goodslist")) {
                if (l.getAsJsonObject().get("orderGoodsId").getAsInt() == CartApi.num(comment, "orderGoodsId")) line = l.getAsJsonObject();
            }
            if (line == null) throw new BackendServer.ApiError(BackendServer.FAIL, "评价的商品不在订单中");
            JsonArray imgs = new JsonArray();
            for (int i = 0; i < CartApi.num(comment, "imgNum") && pictures != null && picture < pictures.size(); i++) {
                JsonObject img = new JsonObject();
                img.addProperty("img", store.keepUpload("comment-" + commentId, pictures.get(picture++)));
                imgs.add(img);
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", commentId++);
            row.addProperty("goodsId", line.get("goodsId").getAsInt());
            row.addProperty("orderId", order.get("orderId").getAsInt());
            row.addProperty("userName", user.userName);
            row.addProperty("userPhoto", user.profilePhoto);
            row.addProperty("commentTime", CartApi.now());
            row.addProperty("goodsSpec", CartApi.str(line, "goodsSpec"));
            row.addProperty("buyTime", CartApi.str(order, "orderTime"));
            row.addProperty("commentContent", CartApi.str(comment, "comment"));
            row.addProperty("score", Math.max(0, Math.min(5, CartApi.num(comment, "goodsScore"))));
            row.add("imgs", imgs);
            store.goodsComments.add(row);
        }
        order.addProperty("shopScore", shopScore);
        order.addProperty("commentTime", CartApi.now());
        setStatus(order, DONE);
        return BackendServer.ok("评价成功");
    }

    private static int status(JsonObject order) {
        return order.get("orderStatus").getAsInt();
    }

    static void setStatus(JsonObject order, int status) {
        order.addProperty("orderStatus", status);
        order.addProperty("orderState", status);
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
