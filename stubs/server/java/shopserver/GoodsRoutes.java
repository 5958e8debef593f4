/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * GoodsRoutes: the goods detail page: goods (a goods with its pictures, prices, stock, promotions,
 * specs, specification table, timed sale, material summary and the user's cart count) and attr
 * act=price (the price, stock and picture of one spec combination). The detail beyond the goods
 * list comes from goods_details{goods_id, img, sell_number, limit_number, limited_buy_num,
 * suppliers_area, shipping, promotion, properties, specification, attrs[{attr, price, number, thumb}]}.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

public final class GoodsRoutes {

    private GoodsRoutes() {
    }

    public static void register(RouteTable t) {
        t.on("goods", null, GoodsRoutes::goods);
        t.on("attr", "price", GoodsRoutes::attrPrice);
    }

    /** goods_id: the detail page's data. */
    static JSONObject goods(Request req) {
        JSONObject user = req.user();
        JSONObject g = req.state.find("goods", "id", req.param("goods_id"));
        if (g == null) {
            return Reply.fail("商品不存在");
        }
        JSONObject more = detail(req.state, g);
        JSONObject data = new JSONObject(true);
        for (String key : new String[]{"goods_name", "promote_price", "shop_price", "goods_number"}) {
            data.put(key, g.getString(key));
        }
        data.put("split_money", g.get("split_money"));
        data.put("sell_number", more.getString("sell_number") == null ? "0" : more.getString("sell_number"));
        data.put("limit_number", more.getString("limit_number") == null ? "0" : more.getString("limit_number"));
        data.put("limited_buy_num", more.getString("limited_buy_num") == null ? "0" : more.getString("limited_buy_num"));
        data.put("suppliers_area", more.getString("suppliers_area") == null ? "0" : more.getString("suppliers_area"));
        data.put("cart_number", String.valueOf(CartRoutes.count(req.state, user)));
        data.put("default_attr_img", g.getString("goods_thumb"));
        data.put("goods_desc", "https://m.shop.example/goods_desc.php?id=" + g.getString("id"));
        data.put("buy_notice", "https://m.shop.example/buy_notice.php");
        JSONArray img = more.getJSONArray("img");
        if (img == null) {
            img = new JSONArray();
            img.add(g.getString("goods_thumb"));
        }
        data.put("img", img);
        data.put("promotion", list(more, "promotion"));
        data.put("material", materialSummary(req.state, g.getString("id")));
        data.put("shipping", more.getJSONObject("shipping"));
        data.put("special_buy_status", timedSale(req.state, g));
        data.put("specification", list(more, "specification"));
        data.put("properties", list(more, "properties"));
        return Reply.ok(data);
    }

    /** goods_id, attr (the chosen value ids, comma-joined): data{result_price, goods_attr_number, goods_attr_thumb}. */
    static JSONObject attrPrice(Request req) {
        req.user();
        JSONObject g = req.state.find("goods", "id", req.param("goods_id"));
        if (g == null) {
            return Reply.fail("商品不存在");
        }
        JSONObject attr = attr(req.state, g, req.param("attr"));
        if (attr == null) {
            return Reply.fail("该规格不存在");
        }
        JSONObject data = new JSONObject(true);
        data.put("result_price", attr.getString("price"));
        data.put("goods_attr_number", attr.getIntValue("number"));
        data.put("goods_attr_thumb", attr.getString("thumb"));
        return Reply.ok(data);
    }

    /** The goods' entry of goods_details (empty if it has none). */
    static JSONObject detail(State state, JSONObject g) {
        JSONObject more = state.find("goods_details", "goods_id", g.getString("id"));
        return more == null ? new JSONObject(true) : more;
    }

    /** The goods' spec groups (empty if it has none). */
    static JSONArray specs(State state, JSONObject g) {
        return list(detail(state, g), "specification");
    }

    /** The spec combination of those value ids (in any order), or null. */
    static JSONObject attr(State state, JSONObject g, String ids) {
        if (ids == null) {
            return null;
        }
        String[] wanted = ids.split(",");
        Arrays.sort(wanted);
        for (Object o : list(detail(state, g), "attrs")) {
            String[] have = ((JSONObject) o).getString("attr").split(",");
            Arrays.sort(have);
            if (Arrays.equals(wanted, have)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The labels of those value ids, in group order ("50g 礼盒"). */
    static String labels(State state, JSONObject g, String ids) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids.split(",")) {
            for (Object group : specs(state, g)) {
                for (Object v : ((JSONObject) group).getJSONArray("value")) {
                    if (id.equals(((JSONObject) v).getString("id"))) {
                        sb.append(sb.length() == 0 ? "" : " ").append(((JSONObject) v).getString("label"));
                    }
                }
            }
        }
        return sb.toString();
    }

    /** The goods' time slot as a timed sale {start_time, end_time, allow_buy_time} in unix seconds, or null. */
    static JSONObject timedSale(State state, JSONObject g) {
        JSONObject slot = state.find("time_slots", "cat_id", g.getString("slot"));
        if (slot == null) {
            return null;
        }
        long start = HomeRoutes.start(slot);
        JSONObject sale = new JSONObject(true);
        sale.put("start_time", String.valueOf(start));
        sale.put("end_time", String.valueOf(start + 24 * 3600));
        sale.put("allow_buy_time", String.valueOf(start));
        return sale;
    }

    /** The official materials of the goods: {total, material_desc of the newest, the first three pictures}. */
    static JSONObject materialSummary(State state, String goodsId) {
        JSONArray list = MaterialRoutes.official(state, goodsId);
        JSONObject summary = new JSONObject(true);
        summary.put("total", String.valueOf(list.size()));
        JSONArray imgs = new JSONArray();
        for (Object o : list) {
            for (Object img : ((JSONObject) o).getJSONArray("material_img")) {
                if (imgs.size() < 3) {
                    imgs.add(img);
                }
            }
        }
        summary.put("material_desc", list.isEmpty() ? "" : list.getJSONObject(0).getString("material_desc"));
        summary.put("material_img", imgs);
        return summary;
    }

    private static JSONArray list(JSONObject o, String key) {
        JSONArray list = o.getJSONArray(key);
        return list == null ? new JSONArray() : list;
    }
}
