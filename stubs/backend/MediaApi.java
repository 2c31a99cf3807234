// Stands in for the app's HTTP backend: the 3D content endpoints (banners, classes, lists, feed, search, detail, views) and their likes, collects, follows and comments.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weltedor.liulu.utils.ApiUrls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Media dialect throughout: {status:1, data, msg} on success. A content item is answered with the
 * keys of the app's DetailItemBean row: its own stored keys, its poster's username and
 * profilePhoto, its live comment count and, for the user of the token, ifLike, ifFollow and
 * ifCollect. The login-gated toggles answer 10/11 for a token that is not live.
 */
class MediaApi {
    private final Store store;

    MediaApi(Store store) {
        this.store = store;
    }

    void addRoutes(BackendServer server) {
        ApiUrls urls = ApiUrls.INSTANCE;
        server.route(urls.bannerListUrl(), this::banners);
        server.route(urls.homeClassUrl(), this::topClasses);
        server.route(urls.getHomeClassUrl(), this::subClasses);
        server.route(urls.homeMovieListUrl(), this::movies);
        server.route(urls.getCategoryListUrl(), this::categoryList);
        server.route(urls.getHotRecommendUrl(), this::hotRecommend);
        server.route(urls.getInfoListUrl(), this::infoList);
        server.route(urls.getSearchUrl(), this::search);
        server.route(ApiUrls.infoDetailUrl(), this::detail);
        server.route(urls.getPath(), this::view);
        server.route(urls.getLikeUrl(), this::like);
        server.route(ApiUrls.collectUrl(), this::collect);
        server.route(urls.getFollowUrl(), this::follow);
        server.route(ApiUrls.commentListUrl(), this::comments);
        server.route(ApiUrls.commentSubmitUrl(), this::postComment);
        server.route(ApiUrls.commentLikeUrl(), this::likeComment);
    }

    /** M1: the banners by sort, each with the name and video of the item it shows. */
    private JsonObject banners(Params params) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject banner : store.mediaBanners) {
            JsonObject row = banner.deepCopy();
            JsonObject item = item(banner.get("resourceId").getAsInt());
            if (item != null) {
                row.addProperty("name", item.get("name").getAsString());
                row.addProperty("description", item.get("description").getAsString());
                row.addProperty("videoAddress", item.get("videoAddress").getAsString());
            }
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt(row -> row.get("sort").getAsInt()));
        return data(BackendServer.GSON.toJsonTree(rows));
    }

    /** M2: the classes of the home grid (top level), by sort. */
    private JsonObject topClasses(Params params) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.mediaClasses) {
            if (c.get("pid").getAsInt() == 0 && c.get("level").getAsInt() == 1) rows.add(c);
        }
        return classes(rows);
    }

    /** M3: the sub-classes of the class in the path, by sort. */
    private JsonObject subClasses(Params params) {
        int parent = params.pathIds.get(0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : store.mediaClasses) {
            if (c.get("pid").getAsInt() == parent) rows.add(c);
        }
        return classes(rows);
    }

    /** M4: the movies (items of class 1 and its sub-classes), newest first; pageSize, pageNum. */
    private JsonObject movies(Params params) {
        return BackendServer.mediaPage(items(1, params.get("token"), false), params);
    }

    /** M5: the items of the class in the path and its sub-classes, newest first; pageNum, pageSize. */
    private JsonObject categoryList(Params params) {
        return BackendServer.mediaPage(items(params.pathIds.get(0), params.get("token"), false), params);
    }

    /** M6: the hot items (ifHot 1) of the class in the path and its sub-classes, in one list. */
    private JsonObject hotRecommend(Params params) {
        List<JsonObject> rows = items(params.pathIds.get(0), params.get("token"), true);
        JsonObject data = new JsonObject();
        data.addProperty("total", rows.size());
        data.addProperty("pages", 1);
        data.add("list", BackendServer.GSON.toJsonTree(rows));
        return data(data);
    }

    /** M7: the feed of the class in the path, newest first, with the flags of the token's user. */
    private JsonObject infoList(Params params) {
        return BackendServer.mediaPage(items(params.pathIds.get(0), params.get("token"), false), params);
    }

    /** M8: key; the items whose name or description holds it, in one flat list. */
    private JsonObject search(Params params) {
        String key = params.get("key");
        if (key == null || key.trim().isEmpty()) return BackendServer.fail(BackendServer.FAIL, "请输入搜索内容");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : store.media) {
            if (item.get("name").getAsString().contains(key.trim()) || item.get("description").getAsString().contains(key.trim())) {
                rows.add(answerItem(item, viewer(params.get("token"))));
            }
        }
        return data(BackendServer.GSON.toJsonTree(rows));
    }

    /** M9: one item with the flags of the token's user. */
    private JsonObject detail(Params params) {
        JsonObject item = requireItem(params.pathIds.get(0));
        return data(answerItem(item, viewer(params.get("token"))));
    }

    /** M10: counts a play; with a live token the item also goes to the front of the user's history. */
    private JsonObject view(Params params) {
        JsonObject item = requireItem(params.pathIds.get(0));
        item.addProperty("playCounts", item.get("playCounts").getAsInt() + 1);
        Store.User user = viewer(params.get("token"));
        if (user != null) {
            removeRows(store.mediaViews, user.userId, "id", item.get("id").getAsInt());
            JsonObject row = answerItem(item, user);
            row.addProperty("userId", user.userId);
            row.addProperty("viewTime", now());
            store.mediaViews.add(0, row);
        }
        return message("已记录");
    }

    /** C1: token, ifLike 1 (like) or 0 (take the like back); the item's likeCounts follows. */
    private JsonObject like(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject item = requireItem(params.pathIds.get(0));
        boolean like = params.getInt("ifLike", -1) == 1;
        if (!toggle(store.mediaLikes, user.userId, "resourceId", item.get("id").getAsInt(), like)) {
            return BackendServer.fail(BackendServer.FAIL, like ? "已经点过赞了" : "还没有点赞");
        }
        item.addProperty("likeCounts", item.get("likeCounts").getAsInt() + (like ? 1 : -1));
        return message(like ? "点赞成功" : "已取消点赞");
    }

    /** C2: token, ifCollect 1 or 0; a collect keeps the item in the user's collects. */
    private JsonObject collect(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject item = requireItem(params.pathIds.get(0));
        boolean collect = params.getInt("ifCollect", -1) == 1;
        boolean held = hasRow(store.mediaCollects, user.userId, "id", item.get("id").getAsInt());
        if (collect == held) return BackendServer.fail(BackendServer.FAIL, collect ? "已经收藏过了" : "还没有收藏");
        if (collect) {
            JsonObject row = answerItem(item, user);
            row.addProperty("userId", user.userId);
            store.mediaCollects.add(0, row);
        } else {
            removeRows(store.mediaCollects, user.userId, "id", item.get("id").getAsInt());
        }
        return message(collect ? "收藏成功" : "已取消收藏");
    }

    /** C3: token, ifFollow 1 or 0 for the poster in the path. */
    private JsonObject follow(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        int poster = params.pathIds.get(0);
        if (userById(poster) == null) return BackendServer.fail(BackendServer.FAIL, "用户不存在");
        if (poster == user.userId) return BackendServer.fail(BackendServer.FAIL, "不能关注自己");
        boolean follow = params.getInt("ifFollow", -1) == 1;
        if (!toggle(store.userFollows, user.userId, "followUserId", poster, follow)) {
            return BackendServer.fail(BackendServer.FAIL, follow ? "已经关注过了" : "还没有关注");
        }
        return message(follow ? "关注成功" : "已取消关注");
    }

    /** C4: the comments of the item, oldest first, with ifLike for the token's user; pageNum, pageSize. */
    private JsonObject comments(Params params) {
        int resourceId = requireItem(params.pathIds.get(0)).get("id").getAsInt();
        Store.User user = viewer(params.get("token"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject comment : store.mediaComments) {
            if (comment.get("resourceId").getAsInt() == resourceId) rows.add(answerComment(comment, user));
        }
        return BackendServer.mediaPage(rows, params);
    }

    /** C5: token, content; answers the new comment. */
    private JsonObject postComment(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject item = requireItem(params.pathIds.get(0));
        String content = params.get("content");
        if (content == null || content.trim().isEmpty()) return BackendServer.fail(BackendServer.FAIL, "评论内容不能为空");
        int id = 0;
        for (JsonObject comment : store.mediaComments) id = Math.max(id, comment.get("id").getAsInt());
        JsonObject comment = new JsonObject();
        comment.addProperty("id", id + 1);
        comment.addProperty("resourceId", item.get("id").getAsInt());
        comment.addProperty("commentUserId", user.userId);
        comment.addProperty("content", content.trim());
        comment.addProperty("commentTime", now());
        comment.addProperty("likeCounts", 0);
        store.mediaComments.add(comment);
        JsonObject answer = BackendServer.ok("评论成功");
        answer.add("data", answerComment(comment, user));
        return answer;
    }

    /** C6: token, ifLike 1 or 0 for the comment in the path. */
    private JsonObject likeComment(Params params) {
        Store.User user = store.requireUser(params.get("token"));
        JsonObject comment = null;
        for (JsonObject c : store.mediaComments) {
            if (c.get("id").getAsInt() == params.pathIds.get(0)) comment = c;
        }
        if (comment == null) throw new BackendServer.ApiError(BackendServer.FAIL, "评论不存在");
        boolean like = params.getInt("ifLike", -1) == 1;
        if (!toggle(store.commentLikes, user.userId, "commentId", comment.get("id").getAsInt(), like)) {
            return BackendServer.fail(BackendServer.FAIL, like ? "已经点过赞了" : "还没有点赞");
        }
        comment.addProperty("likeCounts", comment.get("likeCounts").getAsInt() + (like ? 1 : -1));
        return message(like ? "点赞成功" : "已取消点赞");
    }

    // ---- helpers ----

    /** Items of the class and its sub-classes (only the hot ones when hotOnly), newest first. */
    private List<JsonObject> items(int classId, String token, boolean hotOnly) {
        Store.User user = viewer(token);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : store.media) {
            if (hotOnly && item.get("ifHot").getAsInt() != 1) continue;
            if (inClass(item.get("categoryId").getAsInt(), classId)) rows.add(answerItem(item, user));
        }
        rows.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
        return rows;
    }

    private boolean inClass(int categoryId, int classId) {
        for (int id = categoryId, depth = 0; id != 0 && depth < 10; depth++) {
            if (id == classId) return true;
            JsonObject c = mediaClass(id);
            if (c == null) return false;
            id = c.get("pid").getAsInt();
        }
        return false;
    }

    private JsonObject mediaClass(int id) {
        for (JsonObject c : store.mediaClasses) {
            if (c.get("id").getAsInt() == id) return c;
        }
        return null;
    }

    private JsonObject answerItem(JsonObject item, Store.User user) {
        JsonObject row = item.deepCopy();
        int id = item.get("id").getAsInt();
        Store.User poster = userById(item.get("createId").getAsInt());
        row.addProperty("username", poster != null ? poster.userName : "");
        row.addProperty("profilePhoto", poster != null ? poster.profilePhoto : "");
        int comments = 0;
        for (JsonObject comment : store.mediaComments) {
            if (comment.get("resourceId").getAsInt() == id) comments++;
        }
        row.addProperty("commentCounts", comments);
        int userId = user != null ? user.userId : -1;
        row.addProperty("ifLike", hasRow(store.mediaLikes, userId, "resourceId", id) ? 1 : 0);
        row.addProperty("ifCollect", hasRow(store.mediaCollects, userId, "id", id) ? 1 : 0);
        row.addProperty("ifFollow", hasRow(store.userFollows, userId, "followUserId", item.get("createId").getAsInt()) ? 1 : 0);
        return row;
    }

    private JsonObject answerComment(JsonObject comment, Store.User user) {
        JsonObject row = comment.deepCopy();
        Store.User writer = userById(comment.get("commentUserId").getAsInt());
        row.addProperty("commentUsername", writer != null ? writer.userName : "");
        row.addProperty("commentUserPhoto", writer != null ? writer.profilePhoto : "");
        int userId = user != null ? user.userId : -1;
        row.addProperty("ifLike", hasRow(store.commentLikes, userId, "commentId", comment.get("id").getAsInt()) ? 1 : 0);
        return row;
    }

    private JsonObject item(int id) {
        for (JsonObject item : store.media) {
            if (item.get("id").getAsInt() == id) return item;
        }
        return null;
    }

    private JsonObject requireItem(int id) {
        JsonObject item = item(id);
        if (item == null) throw new BackendServer.ApiError(BackendServer.FAIL, "内容不存在");
        return item;
    }

    /** The user of a live token, or null: these lists and counts are open to everyone. */
    private Store.User viewer(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Store.User user : store.users) {
            if (token.equals(user.token)) return user;
        }
        return null;
    }

    private Store.User userById(int userId) {
        for (Store.User user : store.users) {
            if (user.userId == userId) return user;
        }
        return null;
    }

    private static boolean hasRow(List<JsonObject> rows, int userId, String key, int value) {
        for (JsonObject row : rows) {
            if (row.get("userId").getAsInt() == userId && row.get(key).getAsInt() == value) return true;
        }
        return false;
    }

    private static void removeRows(List<JsonObject> rows, int userId, String key, int value) {
        Iterator<JsonObject> it = rows.iterator();
        while (it.hasNext()) {
            JsonObject row = it.next();
            if (row.get("userId").getAsInt() == userId && row.get(key).getAsInt() == value) it.remove();
        }
    }

    /** Adds or removes the row {userId, key: value}; false when it is already so. */
    private static boolean toggle(List<JsonObject> rows, int userId, String key, int value, boolean on) {
        if (hasRow(rows, userId, key, value) == on) return false;
        if (on) {
            JsonObject row = new JsonObject();
            row.addProperty("userId", userId);
            row.addProperty(key, value);
            rows.add(row);
        } else {
            removeRows(rows, userId, key, value);
        }
        return true;
    }

    private static JsonObject classes(List<JsonObject> rows) {
        rows.sort(Comparator.comparingInt(row -> row.get("sort").getAsInt()));
        return data(BackendServer.GSON.toJsonTree(rows));
    }

    private static JsonObject data(JsonElement data) {
        JsonObject answer = BackendServer.ok("");
        answer.add("data", data);
        return answer;
    }

    /** A toggle's answer: the feed reads the message from data, the detail screen from msg. */
    private static JsonObject message(String msg) {
        JsonObject answer = BackendServer.ok(msg);
        answer.addProperty("data", msg);
        return answer;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
