/*
 * Maps a list name to the matching list of the Store so ContentTest can reach its content rows by
 * name.
 */
package backend;

import com.google.gson.JsonObject;
import java.util.List;

/** For ContentTest: the stand-in's 3D content rows, which only this package reaches. */
public final class MediaRows {
    private MediaRows() {
    }

    public static List<JsonObject> of(Store store, String name) {
        // Returns the live list itself, not a copy, and takes no lock; any name not listed yields
        // commentLikes.
        switch (name) {
            case "media": return store.media;
            case "mediaViews": return store.mediaViews;
            case "mediaLikes": return store.mediaLikes;
            case "mediaCollects": return store.mediaCollects;
            case "userFollows": return store.userFollows;
            case "mediaComments": return store.mediaComments;
            default: return store.commentLikes;
        }
    }
}
