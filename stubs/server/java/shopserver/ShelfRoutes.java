/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * ShelfRoutes: the user's shelf (the goods and brands sold in their shop), kept per uid in
 * shelf{uid: {goods: [ids], brands: [ids]}}: vuser/man_vshop/pickupShopItem puts a goods_id or
 * brand_id on it, quickDropShopGoods and quickDropShopBrands take one off.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class ShelfRoutes {

    private ShelfRoutes() {
    }

    public static void register(RouteTable t) {
        t.on("vuser/man_vshop/pickupShopItem", null, ShelfRoutes::pickup);
        t.on("vuser/man_vshop/quickDropShopGoods", null, req -> drop(req, "goods", "goods_id"));
        t.on("vuser/man_vshop/quickDropShopBrands", null, req -> drop(req, "brands", "brand_id"));
    }

    /** goods_id or brand_id: puts it on the shelf. */
    static JSONObject pickup(Request req) {
        JSONObject user = req.user();
        String kind = req.param("goods_id") != null ? "goods" : "brands";
        String id = req.param(kind.equals("goods") ? "goods_id" : "brand_id");
        if (req.state.find(kind, "id", id) == null) {
            return Reply.fail(kind.equals("goods") ? "商品不存在" : "品牌不存在");
        }
        JSONArray ids = shelf(req.state, user, kind);
        if (!ids.contains(id)) {
            ids.add(id);
        }
        return Reply.ok(null, "上架成功");
    }

    static JSONObject drop(Request req, String kind, String param) {
        JSONObject user = req.user();
        String id = req.param(param);
        if (!shelf(req.state, user, kind).remove(id)) {
            return Reply.fail(kind.equals("goods") ? "该商品不在店铺中" : "该品牌不在店铺中");
        }
        return Reply.ok(null, "下架成功");
    }

    /** "1" if the goods (kind "goods") or brand (kind "brands") is on the user's shelf, else "0". */
    static String onShelf(State state, JSONObject user, String kind, String id) {
        return shelf(state, user, kind).contains(id) ? "1" : "0";
    }

    /** The ids of that kind on the user's shelf (made empty if missing). */
    static JSONArray shelf(State state, JSONObject user, String kind) {
        JSONObject mine = state.map("shelf").getJSONObject(user.getString("uid"));
        if (mine == null) {
            mine = new JSONObject(true);
            state.map("shelf").put(user.getString("uid"), mine);
        }
        JSONArray ids = mine.getJSONArray(kind);
        if (ids == null) {
            ids = new JSONArray();
            mine.put(kind, ids);
        }
        return ids;
    }
}
