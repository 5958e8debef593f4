/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * FindRoutes: the 发现 area, url "discovery": groups (groups[{id, group_name, head_img,
 * background_img, description, recommend, members: [uid]}]) and their posts (posts[{info_id,
 * group_id, kind: official|shopkeeper, title, content, create_time, writer_name, writer_head_img,
 * down_num, share_num, img: [url], goods_id}], newest first). Acts: group_index (recommended groups
 * and a page of the official posts), group_all, group_info, group_official, group_shopkeeper,
 * download and share (a post's save and share counts go up by one).
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class FindRoutes {

    private FindRoutes() {
    }

    public static void register(RouteTable t) {
        t.on("discovery", "group_index", FindRoutes::index);
        t.on("discovery", "group_all", FindRoutes::all);
        t.on("discovery", "group_info", FindRoutes::info);
        t.on("discovery", "group_official", req -> groupPosts(req, "official"));
        t.on("discovery", "group_shopkeeper", req -> groupPosts(req, "shopkeeper"));
        t.on("discovery", "download", req -> count(req, "down_num"));
        t.on("discovery", "share", req -> count(req, "share_num"));
    }

    /** page: data{group{recommend[{id, is_join, head_img, group_name}]}, info: a page of official posts}. */
    static JSONObject index(Request req) {
        JSONObject user = req.user();
        JSONArray recommend = new JSONArray();
        for (Object o : groups(req.state, true)) {
            recommend.add(groupRow(req.state, user, (JSONObject) o));
        }
        JSONObject group = new JSONObject(true);
        group.put("recommend", recommend);
        JSONObject data = new JSONObject(true);
        data.put("group", group);
        data.put("info", postRows(req.state, HomeRoutes.page(posts(req.state, null, "official"), req)));
        return Reply.ok(data);
    }

    /** page: data{recommend: the recommended groups, other: a page of the others}. */
    static JSONObject all(Request req) {
        JSONObject user = req.user();
        JSONArray recommend = new JSONArray();
        for (Object o : groups(req.state, true)) {
            recommend.add(groupRow(req.state, user, (JSONObject) o));
        }
        JSONArray other = new JSONArray();
        for (Object o : HomeRoutes.page(groups(req.state, false), req)) {
            other.add(groupRow(req.state, user, (JSONObject) o));
        }
        JSONObject data = new JSONObject(true);
        data.put("recommend", recommend);
        data.put("other", other);
        return Reply.ok(data);
    }

    /** group_id: data{group_name, head_img, background_img, description}. */
    static JSONObject info(Request req) {
        req.user();
        JSONObject g = req.state.find("groups", "id", req.param("group_id"));
        if (g == null) {
            return Reply.fail("小组不存在");
        }
        JSONObject data = new JSONObject(true);
        data.put("group_name", g.getString("group_name"));
        data.put("head_img", g.getString("head_img"));
        data.put("background_img", g.getString("background_img"));
        data.put("description", g.getString("description"));
        return Reply.ok(data);
    }

    /** group_id, page: a page of the group's posts of that kind. */
    static JSONObject groupPosts(Request req, String kind) {
        req.user();
        JSONObject g = req.state.find("groups", "id", req.param("group_id"));
        if (g == null) {
            return Reply.fail("小组不存在");
        }
        return Reply.ok(postRows(req.state, HomeRoutes.page(posts(req.state, g.getString("id"), kind), req)));
    }

    /** info_id: one more save (down_num) or share (share_num) of the post. */
    static JSONObject count(Request req, String field) {
        req.user();
        JSONObject post = req.state.find("posts", "info_id", req.param("info_id"));
        if (post == null) {
            return Reply.fail("内容不存在");
        }
        post.put(field, String.valueOf(post.getIntValue(field) + 1));
        JSONObject data = new JSONObject(true);
        data.put(field, post.getString(field));
        return Reply.ok(data);
    }

    /** The recommended groups, or the others. */
    static JSONArray groups(State state, boolean recommended) {
        JSONArray list = new JSONArray();
        for (Object o : state.list("groups")) {
            if (((JSONObject) o).getBooleanValue("recommend") == recommended) {
                list.add(o);
            }
        }
        return list;
    }

    /** {id, is_join: "1" for a member, head_img, group_name, count: the group's posts}. */
    static JSONObject groupRow(State state, JSONObject user, JSONObject g) {
        JSONArray members = g.getJSONArray("members");
        JSONObject row = new JSONObject(true);
        row.put("id", g.getString("id"));
        row.put("is_join", members != null && members.contains(user.getString("uid")) ? "1" : "0");
        row.put("head_img", g.getString("head_img"));
        row.put("group_name", g.getString("group_name"));
        row.put("count", String.valueOf(posts(state, g.getString("id"), null).size()));
        return row;
    }

    /** The posts of a group (any group if null) of a kind (any kind if null), in seed order. */
    static JSONArray posts(State state, String groupId, String kind) {
        JSONArray list = new JSONArray();
        for (Object o : state.list("posts")) {
            JSONObject p = (JSONObject) o;
            if ((groupId == null || groupId.equals(p.getString("group_id")))
                    && (kind == null || kind.equals(p.getString("kind")))) {
                list.add(p);
            }
        }
        return list;
    }

    /** Posts as the app reads them, the goods (if any) from the goods list. */
    static JSONArray postRows(State state, JSONArray posts) {
        JSONArray rows = new JSONArray();
        for (Object o : posts) {
            JSONObject p = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            for (String key : new String[] {"info_id", "title", "content", "create_time", "writer_name",
                    "writer_head_img", "down_num", "share_num"}) {
                row.put(key, p.getString(key));
            }
            row.put("img", p.getJSONArray("img") == null ? new JSONArray() : p.getJSONArray("img"));
            JSONObject g = state.find("goods", "id", p.getString("goods_id"));
            if (g != null) {
                String price = g.getString("promote_price");
                if (price == null || price.isEmpty()) {
                    price = g.getString("shop_price");
                }
                JSONObject goods = new JSONObject(true);
                goods.put("goods_id", g.getString("id"));
                goods.put("goods_name", g.getString("goods_name"));
                goods.put("now_price", price.replace("¥", ""));
                goods.put("goods_thumb", g.getString("goods_thumb"));
                goods.put("split_money", g.getFloatValue("split_money"));
                row.put("goods", goods);
            }
            rows.add(row);
        }
        return rows;
    }
}
