/*
 * Seeds the Store's goods, cart rows, addresses, haggles and wallets for the cart and order tests,
 * and reads back deep copies of rows to check what the app wrote. Every method that touches the
 * store synchronizes on it, so a seed or read runs as one step with respect to other code locking
 * the same Store. New ids come from CartApi.nextId over the list's id field, and the private list
 * method maps a list name to its Store list, failing on names it does not know.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** For the cart and order tests: their own goods, and the stand-in's rows read under its lock. */
public final class ShopRows {
    private ShopRows() {
    }

    /** A goods of shop 2 of its own (priced price, stock, per-person limit), with specs given as JSON, or "[]". */
    public static int addGoods(Store store, String name, double price, int stock, int limit, String props) {
        synchronized (store) {
            int id = CartApi.nextId(store.goods, "goodsId");
            // Built as lenient JSON text with name pasted between single quotes and props as raw
            // JSON, so every such goods belongs to shop 2, is type 1 and on sale, has no sales or
            // images and a post fee of 8.0.
            store.goods.add(new JsonParser().parse("{goodsId:" + id + ",shopId:2,goodsName:'" + name + "',goodsMainImg:'',basePrice:" + price
                    + ",goodsType:1,goodsState:1,goodsSaleNum:0,repertoryNum:" + stock + ",repertoryTim:" + limit
                    + ",giveScore:0,postType:1,postFee:8.0,imgs:[],props:" + props + "}").getAsJsonObject());
            return id;
        }
    }

    /** A cart row of the user, as adding to the cart makes it. */
    public static int addCartRow(Store store, Store.User user, int goodsId, String propIds, int num) {
        synchronized (store) {
            int id = CartApi.nextId(store.cart, "shopCarId");
            // goodsPropId holds the chosen spec ids as given, for example "902,904", or an empty
            // string for goods without specs.
            store.cart.add(new JsonParser().parse("{shopCarId:" + id + ",userId:" + user.userId + ",goodsId:" + goodsId
                    + ",goodsPropId:'" + propIds + "',goodsNum:" + num + "}").getAsJsonObject());
            return id;
        }
    }

    /** An address of the user, as the address screen saves it. */
    public static int addAddress(Store store, Store.User user, String receiver, boolean isDefault) {
        synchronized (store) {
            int id = CartApi.nextId(store.addresses, "addrId");
            // A new default first clears blDefault on every address of this user, so the new row
            // ends up the only default among theirs.
            if (isDefault) store.addresses.forEach(r -> { if (r.get("userId").getAsInt() == user.userId) r.addProperty("blDefault", 0); });
            // The same id fills both id and addrId, and the street text carries it so each address
            // reads differently; phone and region are fixed.
            store.addresses.add(new JsonParser().parse("{id:" + id + ",addrId:" + id + ",userId:" + user.userId + ",receiver:'" + receiver
                    + "',telephone:'13912345678',region:'北京市东城区',address:'幸福路" + id + "号',blDefault:" + (isDefault ? 1 : 0) + "}").getAsJsonObject());
            return id;
        }
    }

    /** Sets the user's wallet. */
    public static void wallet(Store store, Store.User user, double balance, double coins) {
        synchronized (store) {
            // Writes the shared User object directly; tests then read user.balance and user.coins
            // to check what a wallet payment took.
            user.balance = balance;
            user.coins = coins;
        }
    }

    /** Sets fields of a goods (goodsType 3 flash sale, 4 haggle, haggleHelpers ...). */
    public static void updateGoods(Store store, int goodsId, String json) {
        synchronized (store) {
            JsonObject changes = new JsonParser().parse(json).getAsJsonObject();
            // Each key of changes is added to every goods with that id, replacing a field of the
            // same name and leaving the rest: "{goodsType:3}" changes only the type.
            store.goods.stream().filter(g -> g.get("goodsId").getAsInt() == goodsId).forEach(g -> changes.entrySet().forEach(e -> g.add(e.getKey(), e.getValue())));
        }
    }

    /** A haggle of the user on the goods, cut down to the price left. */
    public static int addHaggle(Store store, Store.User user, int goodsId, double price, double left) {
        synchronized (store) {
            int id = CartApi.nextId(store.haggles, "haggleId");
            // hagglePrice is the amount already cut: price 40.0 with 0.0 left gives 40.0.
            // endMillis lies one hour (3600000 ms) ahead, and the haggle starts unordered with no
            // helps.
            store.haggles.add(new JsonParser().parse("{haggleId:" + id + ",userId:" + user.userId + ",goodsId:" + goodsId + ",goodsPropId:'',goodsPrice:" + price
                    + ",hagglePrice:" + (price - left) + ",endMillis:" + (System.currentTimeMillis() + 3600000) + ",blOrder:0,orderId:0,haggleHelps:[]}").getAsJsonObject());
            return id;
        }
    }

    public static JsonObject goods(Store store, int goodsId) {
        // Goes through first, so the caller gets a copy or null, never the stored row.
        return first(store, "goods", g -> g.get("goodsId").getAsInt() == goodsId);
    }

    /** The rows of the named Store list (cart, orders, addresses) that belong to the user and match. */
    public static List<JsonObject> rows(Store store, String list, Store.User user, Predicate<JsonObject> match) {
        synchronized (store) {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject row : list(store, list)) {
                // A null user matches every row; otherwise rows lacking userId are skipped. The
                // predicate runs under the lock, and matches are deep-copied so changes to the
                // result never reach the store.
                if ((user == null || row.has("userId") && row.get("userId").getAsInt() == user.userId) && match.test(row)) out.add(row.deepCopy());
            }
            return out;
        }
    }

    public static JsonObject first(Store store, String list, Predicate<JsonObject> match) {
        List<JsonObject> rows = rows(store, list, null, match);
        // The earliest matching row in list order, or null when none matches.
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Removes the user's rows of the named list, so that a test starts from none. */
    public static void clear(Store store, String list, Store.User user) {
        synchronized (store) {
            // Only this user's rows go; other users' rows in the list stay.
            list(store, list).removeIf(row -> row.get("userId").getAsInt() == user.userId);
        }
    }

    /** Sets an order's fields, as the shop's side or a pay SDK's confirmation would. */
    public static void updateOrder(Store store, int orderId, String json) {
        synchronized (store) {
            JsonObject changes = new JsonParser().parse(json).getAsJsonObject();
            for (JsonObject order : store.orders) {
                // Same merge as updateGoods: the listed fields are replaced or added on the
                // matching order and the others are left as they were.
                if (order.get("orderId").getAsInt() == orderId) changes.entrySet().forEach(e -> order.add(e.getKey(), e.getValue()));
            }
        }
    }

    private static List<JsonObject> list(Store store, String name) {
        switch (name) {
            case "cart": return store.cart;
            case "orders": return store.orders;
            case "addresses": return store.addresses;
            case "goods": return store.goods;
            case "haggles": return store.haggles;
            case "goodsComments": return store.goodsComments;
            // Unknown names throw instead of falling back to some default list.
            default: throw new IllegalArgumentException(name);
        }
    }
}
