/*
 * Lets tests read one user's rows from four Store lists by phone number, add a user only when
 * missing, and force a haggle to expire. Each method holds the store's monitor for its whole body,
 * so lookup and change happen together with respect to other code locking the same Store.
 */
package backend;

import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/** For the tests: copies of the stand-in's rows of one area, read under its lock. */
public final class Rows {
    private Rows() {
    }

    /** name: goodsCollects, shopFollows, footprints or haggles; the rows of the user with phone. */
    public static List<JsonObject> of(Store store, String name, String phone) {
        synchronized (store) {
            List<JsonObject> all;
            switch (name) {
                case "goodsCollects": all = store.goodsCollects; break;
                case "shopFollows": all = store.shopFollows; break;
                case "footprints": all = store.footprints; break;
                // Any other name, not only "haggles", reads the haggle list.
                default: all = store.haggles;
            }
            // The phone is turned into the userId the rows are keyed by; the user must already
            // exist.
            int userId = store.findUser(phone).userId;
            List<JsonObject> rows = new ArrayList<>();
            // Matches are deep-copied, so a test can change the result without touching the store.
            for (JsonObject row : all) if (row.get("userId").getAsInt() == userId) rows.add(row.deepCopy());
            return rows;
        }
    }

    /** A user of the test's own, added once. */
    public static void user(Store store, String phone, String password) {
        synchronized (store) {
            // The check and the add share one lock, so calling again with the same phone adds
            // nothing and keeps the first password.
            if (store.findUser(phone) == null) store.addUser(phone, password);
        }
    }

    /** Lets a haggle's time run out, as the clock would. */
    public static void endHaggle(Store store, int haggleId) {
        synchronized (store) {
            for (JsonObject haggle : store.haggles) {
                // 0 lies before any current time, so the haggle reads as run out; every row with
                // that id is changed.
                if (haggle.get("haggleId").getAsInt() == haggleId) haggle.addProperty("endMillis", 0L);
            }
        }
    }
}
