/*
 * Adds rows to and reads rows from the Store's per-user lists for the My-tab tests. The private
 * list method maps a name to the live Store list; add and of each hold the store's monitor for
 * their whole body, so each call sees and leaves the list whole with respect to other code locking
 * the same Store.
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;

/** For the My-tab tests: rows of the stand-in's shared lists, made and read under its lock. */
public final class MyRows {
    private MyRows() {
    }

    /**
     * Any name not listed, a misspelt one included, yields feedbacks rather than failing.
     */
    private static List<JsonObject> list(Store store, String name) {
        switch (name) {
            case "goodsCollects": return store.goodsCollects;
            case "shopFollows": return store.shopFollows;
            case "footprints": return store.footprints;
            case "mediaCollects": return store.mediaCollects;
            case "mediaViews": return store.mediaViews;
            case "userFollows": return store.userFollows;
            case "complaints": return store.complaints;
            case "messages": return store.messages;
            case "orders": return store.orders;
            default: return store.feedbacks;
        }
    }

    /** Puts the row (JSON) first in the named list, as the writing endpoints keep the newest first. */
    public static void add(Store store, String name, String json) {
        synchronized (store) {
            // The JSON text must parse to an object; index 0 puts the new row before every
            // existing one.
            list(store, name).add(0, new JsonParser().parse(json).getAsJsonObject());
        }
    }

    /** Copies of the named list's rows whose userId is the given one. */
    public static List<JsonObject> of(Store store, String name, int userId) {
        synchronized (store) {
            List<JsonObject> rows = new ArrayList<>();
            // Each row must carry a numeric userId; matches are deep-copied, so the caller cannot
            // change the stored rows.
            for (JsonObject row : list(store, name)) if (row.get("userId").getAsInt() == userId) rows.add(row.deepCopy());
            return rows;
        }
    }
}
