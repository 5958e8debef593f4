/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * DiamondRoutes: the diamond (VIP) area, from diamond{min_order_money, ad[{ad_code, ad_link,
 * ad_name, is_belong}], goods[{goods_id, cate_id, is_one_step}]} and the forums of vip_forums
 * (their logo is the forum's picture). diamond act=index: the bottom bar (the minimum order and the
 * user's cart total of diamond goods), the ads, the forums and a section per forum with its first 6
 * goods; act=diamond_forum: a forum's goods, 10 a page. A goods' price is its selling price (the
 * promotion price, else the shop price), as the cart takes it; buymax is its daily limit
 * (goods_details limited_buy_num; null when none). goods_attr: a goods' stock, picture, price and
 * spec groups for the spec popup.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class DiamondRoutes {

    static final int SECTION = 6;

    private DiamondRoutes() {
    }

    public static void register(RouteTable t) {
        t.on("diamond", "index", DiamondRoutes::index);
        t.on("diamond", "diamond_forum", DiamondRoutes::forum);
        t.on("goods_attr", null, DiamondRoutes::goodsAttr);
    }

    /** data{bottom, ad, forum[{cate_id, cate_name, diamond_ad}], goods[{cate_id, cate_name, goods_info}]}. */
    static JSONObject index(Request req) {
        JSONObject user = req.user();
        JSONArray forums = new JSONArray();
        JSONArray sections = new JSONArray();
        for (Object o : req.state.list("vip_forums")) {
            JSONObject f = (JSONObject) o;
            JSONObject forum = new JSONObject(true);
            forum.put("cate_id", f.getString("cate_id"));
            forum.put("cate_name", f.getString("cate_name"));
            forum.put("diamond_ad", f.getString("logo"));
            forums.add(forum);
            JSONArray goods = goods(req.state, f.getString("cate_id"));
            if (!goods.isEmpty()) {
                JSONObject section = new JSONObject(true);
                section.put("cate_id", f.getString("cate_id"));
                section.put("cate_name", f.getString("cate_name"));
                section.put("goods_info", new JSONArray(goods.subList(0, Math.min(SECTION, goods.size()))));
                sections.add(section);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("bottom", bottom(req.state, user));
        data.put("ad", req.state.map("diamond").getJSONArray("ad"));
        data.put("forum", forums);
        data.put("goods", sections);
        return Reply.ok(data);
    }

    /** cate_id, page: data{bottom, goods_info}. */
    static JSONObject forum(Request req) {
        JSONObject user = req.user();
        JSONObject data = new JSONObject(true);
        data.put("bottom", bottom(req.state, user));
        data.put("goods_info", HomeRoutes.page(goods(req.state, req.param("cate_id")), req));
        return Reply.ok(data);
    }

    /** goods_id: data{goods{goods_number, goods_thumb, goods_price}, attr[{name, values[{id, label}]}]}. */
    static JSONObject goodsAttr(Request req) {
        req.user();
        JSONObject g = req.state.find("goods", "id", req.param("goods_id"));
        if (g == null) {
            return Reply.fail("商品不存在");
        }
        JSONObject goods = new JSONObject(true);
        goods.put("goods_number", g.getString("goods_number"));
        goods.put("goods_thumb", g.getString("goods_thumb"));
        goods.put("goods_price", price(g));
        JSONArray attr = new JSONArray();
        for (Object o : GoodsRoutes.specs(req.state, g)) {
            JSONObject group = new JSONObject(true);
            group.put("name", ((JSONObject) o).getString("name"));
            group.put("values", ((JSONObject) o).getJSONArray("value"));
            attr.add(group);
        }
        JSONObject data = new JSONObject(true);
        data.put("goods", goods);
        data.put("attr", attr);
        return Reply.ok(data);
    }

    /** The diamond goods of a forum as the lists show them. */
    static JSONArray goods(State state, String cateId) {
        JSONArray list = new JSONArray();
        JSONArray all = state.map("diamond").getJSONArray("goods");
        for (Object o : all == null ? new JSONArray() : all) {
            JSONObject d = (JSONObject) o;
            JSONObject g = state.find("goods", "id", d.getString("goods_id"));
            if (g == null || !d.getString("cate_id").equals(cateId)) {
                continue;
            }
            int limit = GoodsRoutes.detail(state, g).getIntValue("limited_buy_num");
            JSONObject row = new JSONObject(true);
            row.put("goods_id", g.getString("id"));
            row.put("goods_name", g.getString("goods_name"));
            row.put("goods_thumb", g.getString("goods_thumb"));
            row.put("shop_price", CartRoutes.format(CartRoutes.money(price(g))));
            row.put("buymax", limit > 0 ? String.valueOf(limit) : null);
            row.put("is_one_step", d.getString("is_one_step"));
            list.add(row);
        }
        return list;
    }

    /** {min_order_money, cart_money}: the user's cart lines of diamond goods. */
    static JSONObject bottom(State state, JSONObject user) {
        JSONArray diamond = state.map("diamond").getJSONArray("goods");
        double total = 0;
        for (Object o : state.list("cart")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("uid").equals(user.getString("uid")) && isDiamond(diamond, c.getString("goods_id"))) {
                total += CartRoutes.money(c.getString("goods_price")) * c.getIntValue("goods_number");
            }
        }
        JSONObject bottom = new JSONObject(true);
        bottom.put("min_order_money", state.map("diamond").getString("min_order_money"));
        bottom.put("cart_money", CartRoutes.format(total));
        return bottom;
    }

    private static boolean isDiamond(JSONArray diamond, String goodsId) {
        for (Object o : diamond == null ? new JSONArray() : diamond) {
            if (((JSONObject) o).getString("goods_id").equals(goodsId)) {
                return true;
            }
        }
        return false;
    }

    /** The selling price: the promotion price, else the shop price ("¥69.00"). */
    private static String price(JSONObject g) {
        String promote = g.getString("promote_price");
        return promote == null || promote.isEmpty() ? g.getString("shop_price") : promote;
    }
}
