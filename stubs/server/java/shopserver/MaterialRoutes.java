/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * MaterialRoutes: materials (posts that help sell a goods: text and pictures or a video), kept in
 * materials[{material_id, uid ("0" = official), goods_id, material_desc, material_img, choiceness,
 * save_count, share_count, create_time}]. url=material: goods_material_choiceness_show (a goods'
 * official materials and the owners' ones chosen for it), my_material_show (the user's own, of a
 * goods or all), save and share (count one more), delete_material (only one's own),
 * publish_material (text and uploaded files material1..N); url=discovery act=shopkeeper_publish
 * (a shop owner's post in a group, kept first in FindRoutes' posts). Lists come newest first, 10 a page.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MaterialRoutes {

    private MaterialRoutes() {
    }

    public static void register(RouteTable t) {
        t.on("material", "goods_material_choiceness_show", MaterialRoutes::choiceness);
        t.on("material", "my_material_show", MaterialRoutes::mine);
        t.on("material", "save", req -> count(req, "save_count"));
        t.on("material", "share", req -> count(req, "share_count"));
        t.on("material", "delete_material", MaterialRoutes::delete);
        t.on("material", "publish_material", MaterialRoutes::publish);
        t.on("discovery", "shopkeeper_publish", MaterialRoutes::publishPost);
    }

    /** goods_id, page: the goods' official materials; type 1 marks an owner's material chosen for it. */
    static JSONObject choiceness(Request req) {
        req.user();
        JSONArray rows = new JSONArray();
        for (Object o : HomeRoutes.page(official(req.state, req.param("goods_id")), req)) {
            JSONObject m = (JSONObject) o;
            rows.add(row(m, "0".equals(m.getString("uid")) ? 0 : 1));
        }
        return Reply.ok(rows);
    }

    /** goods_id (optional), page: the user's materials; type 1 marks one chosen as official. */
    static JSONObject mine(Request req) {
        JSONObject user = req.user();
        String goodsId = req.param("goods_id", "");
        JSONArray list = new JSONArray();
        for (JSONObject m : newestFirst(req.state)) {
            if (user.getString("uid").equals(m.getString("uid"))
                    && (goodsId.isEmpty() || goodsId.equals(m.getString("goods_id")))) {
                list.add(m);
            }
        }
        JSONArray rows = new JSONArray();
        for (Object o : HomeRoutes.page(list, req)) {
            JSONObject m = (JSONObject) o;
            rows.add(row(m, m.getIntValue("choiceness")));
        }
        return Reply.ok(rows);
    }

    /** material_id: one more save or share. */
    static JSONObject count(Request req, String field) {
        req.user();
        JSONObject m = req.state.find("materials", "material_id", req.param("material_id"));
        if (m == null) {
            return Reply.fail("素材不存在");
        }
        m.put(field, m.getIntValue(field) + 1);
        return Reply.ok(null);
    }

    /** material_id: deletes one of the user's own materials. */
    static JSONObject delete(Request req) {
        JSONObject user = req.user();
        JSONObject m = req.state.find("materials", "material_id", req.param("material_id"));
        if (m == null) {
            return Reply.fail("素材不存在");
        }
        if (!user.getString("uid").equals(m.getString("uid"))) {
            return Reply.fail("只能删除自己的素材");
        }
        req.state.list("materials").remove(m);
        return Reply.ok(null, "删除成功");
    }

    /** goods_id, material_desc, material1..N (files): a new material of the user's. */
    static JSONObject publish(Request req) {
        JSONObject user = req.user();
        if (req.state.find("goods", "id", req.param("goods_id")) == null) {
            return Reply.fail("商品不存在");
        }
        String desc = req.param("material_desc", "").trim();
        if (desc.isEmpty()) {
            return Reply.fail("内容不能为空");
        }
        long id = req.state.nextId("materials", "material_id", 1);
        JSONArray imgs = uploads(req, "material_" + id);
        if (imgs.isEmpty()) {
            return Reply.fail("请选择图片或视频");
        }
        JSONObject m = new JSONObject(true);
        m.put("material_id", id);
        m.put("uid", user.getString("uid"));
        m.put("goods_id", req.param("goods_id"));
        m.put("material_desc", desc);
        m.put("material_img", imgs);
        m.put("choiceness", 0);
        m.put("save_count", 0);
        m.put("share_count", 0);
        m.put("create_time", now());
        req.state.list("materials").add(m);
        return Reply.ok(null, "发布成功");
    }

    /** group_id, goods_id (optional), content, material1..N (files): the user's post in a group. */
    static JSONObject publishPost(Request req) {
        JSONObject user = req.user();
        String groupId = req.param("group_id", "");
        if (groupId.isEmpty()) {
            return Reply.fail("话题ID为空");
        }
        String goodsId = req.param("goods_id", "");
        if (!goodsId.isEmpty() && req.state.find("goods", "id", goodsId) == null) {
            return Reply.fail("商品不存在");
        }
        String content = req.param("content", "").trim();
        if (content.isEmpty()) {
            return Reply.fail("内容不能为空");
        }
        long id = req.state.nextId("posts", "info_id", 1);
        JSONArray imgs = uploads(req, "post_" + id);
        if (imgs.isEmpty()) {
            return Reply.fail("请选择图片或视频");
        }
        JSONObject post = new JSONObject(true);
        post.put("info_id", String.valueOf(id));
        post.put("group_id", groupId);
        post.put("kind", "shopkeeper");
        post.put("title", "");
        post.put("content", content);
        post.put("create_time", now());
        post.put("writer_name", user.getString("nickname"));
        post.put("writer_head_img", MineRoutes.profile(req.state, user).getString("headimg"));
        post.put("down_num", "0");
        post.put("share_num", "0");
        post.put("img", imgs);
        post.put("goods_id", goodsId);
        // the group's posts are listed in seed order, newest first
        req.state.list("posts").add(0, post);
        return Reply.ok(null, "发布成功");
    }

    /** The goods' official materials and the owners' ones chosen for it, newest first. */
    static JSONArray official(State state, String goodsId) {
        JSONArray list = new JSONArray();
        for (JSONObject m : newestFirst(state)) {
            if (m.getString("goods_id").equals(goodsId)
                    && ("0".equals(m.getString("uid")) || m.getIntValue("choiceness") == 1)) {
                list.add(m);
            }
        }
        return list;
    }

    private static List<JSONObject> newestFirst(State state) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : state.list("materials")) {
            list.add((JSONObject) o);
        }
        list.sort((a, b) -> {
            int byTime = b.getString("create_time").compareTo(a.getString("create_time"));
            return byTime != 0 ? byTime : Long.compare(b.getLongValue("material_id"), a.getLongValue("material_id"));
        });
        return list;
    }

    private static JSONObject row(JSONObject m, int type) {
        JSONObject row = new JSONObject(true);
        row.put("material_id", m.getString("material_id"));
        row.put("goods_id", m.getString("goods_id"));
        row.put("material_desc", m.getString("material_desc"));
        row.put("material_img", m.getJSONArray("material_img"));
        row.put("create_time", m.getString("create_time"));
        row.put("save_count", String.valueOf(m.getIntValue("save_count")));
        row.put("share_count", String.valueOf(m.getIntValue("share_count")));
        row.put("type", type);
        return row;
    }

    /** The /img/ URLs of the uploaded files material1, material2... (in that order, as long as they go on). */
    private static JSONArray uploads(Request req, String name) {
        JSONArray urls = new JSONArray();
        for (int n = 1; req.file("material" + n) != null; n++) {
            Request.Upload file = req.file("material" + n);
            if (file.bytes.length == 0) {
                break;
            }
            String ext = file.filename != null && file.filename.contains(".")
                    ? file.filename.substring(file.filename.lastIndexOf('.')) : ".png";
            urls.add("https://m.shop.example/img/" + name + "_" + n + ext.toLowerCase());
        }
        return urls;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
