/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * CartRoutes: the user's cart, kept in cart[{rec_id, uid, goods_id, spec, goods_attr, goods_number,
 * goods_price}]: cart/create adds a goods (a spec combination when it has specs; the same goods and
 * spec again adds to its number), within its stock and its purchase limit. flow/oneStep prepares a
 * buy-now order of one goods (kept in one_step with its rec_id): the goods, the user's address,
 * usable coupons, balance and the amounts (OrderRoutes.confirm). Cart and one_step lines share one
 * sequence of rec_ids, so an order names its lines by rec_id alone.
 * cart/list groups the user's lines by cart type (cart_types: 1 特抱抱, 2 钻石共享 for the goods in
 * diamond_goods, 3 失效 for a line whose goods or spec is gone or sold out); cart/update sets a line's
 * number, cart/delete drops lines (rec_id: one id or a comma list).
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class CartRoutes {

    private CartRoutes() {
    }

    public static void register(RouteTable t) {
        t.on("cart/create", null, CartRoutes::create);
        t.on("flow/oneStep", null, CartRoutes::oneStep);
        // [8/14] the cart screen
        t.on("cart/list", null, CartRoutes::list);
        t.on("cart/update", null, CartRoutes::update);
        t.on("cart/delete", null, CartRoutes::delete);
    }

    /** goods_id, spec (value ids, comma-joined), number: into the cart. */
    static JSONObject create(Request req) {
        JSONObject user = req.user();
        JSONObject line = line(req);
        JSONObject same = null;
        for (Object o : req.state.list("cart")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("uid").equals(user.getString("uid")) && c.getString("goods_id").equals(line.getString("goods_id"))
                    && c.getString("spec").equals(line.getString("spec"))) {
                same = c;
            }
        }
        int number = line.getIntValue("goods_number") + (same == null ? 0 : same.getIntValue("goods_number"));
        check(req, line, number);
        if (same != null) {
            same.put("goods_number", number);
        } else {
            line.put("rec_id", nextRecId(req.state));
            req.state.list("cart").add(line);
        }
        return Reply.ok(null, "加入购物车成功");
    }

    /** goods_id, spec, number, address_id, bonus_id, used_surplus: the order to confirm (error set when it cannot be made). */
    static JSONObject oneStep(Request req) {
        JSONObject user = req.user();
        JSONObject line = line(req);
        JSONObject error = new JSONObject(true);
        error.put("error", 0);
        error.put("msg", "");
        try {
            check(req, line, line.getIntValue("goods_number"));
        } catch (Reply.Stop stop) {
            error.put("error", 1);
            error.put("msg", stop.getMessage());
        }
        line.put("rec_id", nextRecId(req.state));
        req.state.list("one_step").add(line);
        return Reply.ok(OrderRoutes.confirm(req, user, Collections.singletonList(line), error));
    }

    /** The number of goods in the user's cart. */
    static int count(State state, JSONObject user) {
        int n = 0;
        for (Object o : state.list("cart")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("uid").equals(user.getString("uid"))) {
                n += c.getIntValue("goods_number");
            }
        }
        return n;
    }

    /** The cart line the request asks for (goods, spec, its labels and price, number); stops if there is none. */
    static JSONObject line(Request req) {
        JSONObject user = req.user();
        JSONObject g = req.state.find("goods", "id", req.param("goods_id"));
        if (g == null) {
            throw new Reply.Stop(Reply.fail("商品不存在"));
        }
        int number;
        try {
            number = Integer.parseInt(req.param("number", "").trim());
        } catch (NumberFormatException e) {
            number = 0;
        }
        if (number < 1) {
            throw new Reply.Stop(Reply.fail("请选择购买数量"));
        }
        String spec = req.param("spec", "").trim();
        JSONObject line = new JSONObject(true);
        line.put("uid", user.getString("uid"));
        line.put("goods_id", g.getString("id"));
        line.put("goods_number", number);
        if (GoodsRoutes.specs(req.state, g).isEmpty()) {
            line.put("spec", "");
            line.put("goods_attr", "");
            String promote = g.getString("promote_price");
            line.put("goods_price", promote == null || promote.isEmpty() ? g.getString("shop_price") : promote);
        } else {
            JSONObject attr = GoodsRoutes.attr(req.state, g, spec);
            if (attr == null) {
                throw new Reply.Stop(Reply.fail("请选择商品属性"));
            }
            line.put("spec", spec);
            line.put("goods_attr", GoodsRoutes.labels(req.state, g, spec));
            line.put("goods_price", attr.getString("price"));
        }
        return line;
    }

    /** Stops unless that many of the line's goods (spec) are in stock and within the goods' limit. */
    static void check(Request req, JSONObject line, int number) {
        JSONObject g = req.state.find("goods", "id", line.getString("goods_id"));
        int stock = line.getString("spec").isEmpty() ? g.getIntValue("goods_number")
                : GoodsRoutes.attr(req.state, g, line.getString("spec")).getIntValue("number");
        if (number > stock) {
            throw new Reply.Stop(Reply.fail("商品库存不足"));
        }
        int limit = GoodsRoutes.detail(req.state, g).getIntValue("limited_buy_num");
        if (limit > 0 && number > limit) {
            throw new Reply.Stop(Reply.fail("每人限购" + limit + "件"));
        }
    }

    /** The user's address of that id, else the default one (addresses[{address_id, uid, consignee, mobile, merged, is_default}]), or null. */
    static JSONObject address(State state, JSONObject user, String addressId) {
        JSONObject chosen = null;
        for (Object o : state.list("addresses")) {
            JSONObject a = (JSONObject) o;
            if (!a.getString("uid").equals(user.getString("uid"))) {
                continue;
            }
            if (a.getString("address_id").equals(addressId)) {
                return a;
            }
            if (chosen == null || a.getBooleanValue("is_default")) {
                chosen = a;
            }
        }
        return chosen;
    }

    /** "¥69.00" or "69" as a number. */
    static double money(String text) {
        try {
            return text == null ? 0 : Double.parseDouble(text.replace("¥", "").replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String format(double amount) {
        return String.format(Locale.US, "%.2f", amount);
    }

    // ---- [8/14] the cart screen ----

    /** One more than the largest rec_id of the cart and the one-step lines. */
    static long nextRecId(State state) {
        return Math.max(state.nextId("cart", "rec_id", 1), state.nextId("one_step", "rec_id", 1));
    }

    /** The user's lines under key (cart or one_step) of those rec_ids (one id or a comma list), in list order. */
    static List<JSONObject> lines(State state, JSONObject user, String key, String recIds) {
        List<String> ids = Arrays.asList((recIds == null ? "" : recIds).split(","));
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (Object o : state.list(key)) {
            JSONObject c = (JSONObject) o;
            if (c.getString("uid").equals(user.getString("uid")) && ids.contains(c.getString("rec_id"))) {
                found.add(c);
            }
        }
        return found;
    }

    /** Why a line can no longer be bought ("" if it can). */
    static String expired(State state, JSONObject line) {
        JSONObject g = state.find("goods", "id", line.getString("goods_id"));
        if (g == null) {
            return "商品已下架";
        }
        JSONObject attr = line.getString("spec").isEmpty() ? null : GoodsRoutes.attr(state, g, line.getString("spec"));
        if (!line.getString("spec").isEmpty() && attr == null) {
            return "该规格已下架";
        }
        int stock = attr == null ? g.getIntValue("goods_number") : attr.getIntValue("number");
        return stock < 1 ? "商品已售罄" : "";
    }

    /** The group of a line: 3 when it can no longer be bought, 2 for the goods in diamond_goods, else 1. */
    static String cartType(State state, JSONObject line) {
        if (!expired(state, line).isEmpty()) {
            return "3";
        }
        return state.list("diamond_goods").contains(line.getString("goods_id")) ? "2" : "1";
    }

    /** data[{cart_type, cart_type_name, goods_list[...]}]: the user's lines by group (1, 2, 3), empty groups left out. */
    static JSONObject list(Request req) {
        JSONObject user = req.user();
        JSONArray data = new JSONArray();
        for (String type : new String[]{"1", "2", "3"}) {
            JSONArray goodsList = new JSONArray();
            for (Object o : req.state.list("cart")) {
                JSONObject c = (JSONObject) o;
                if (!c.getString("uid").equals(user.getString("uid")) || !type.equals(cartType(req.state, c))) {
                    continue;
                }
                JSONObject g = req.state.find("goods", "id", c.getString("goods_id"));
                JSONObject item = new JSONObject(true);
                item.put("rec_id", c.getString("rec_id"));
                item.put("goods_id", c.getString("goods_id"));
                item.put("goods_sn", String.format(Locale.US, "ECS%06d", c.getIntValue("goods_id")));
                item.put("goods_name", g == null ? c.getString("goods_name") : g.getString("goods_name"));
                item.put("goods_price", "¥" + format(money(c.getString("goods_price"))));
                item.put("goods_number", c.getString("goods_number"));
                item.put("goods_attr", c.getString("goods_attr"));
                item.put("subtotal", "¥" + format(money(c.getString("goods_price")) * c.getIntValue("goods_number")));
                item.put("goods_thumb", g == null ? "" : g.getString("goods_thumb"));
                item.put("expired_reason", expired(req.state, c));
                goodsList.add(item);
            }
            if (!goodsList.isEmpty()) {
                JSONObject group = new JSONObject(true);
                group.put("cart_type", type);
                group.put("cart_type_name", req.state.map("cart_types").getString(type));
                group.put("goods_list", goodsList);
                data.add(group);
            }
        }
        return Reply.ok(data);
    }

    /** rec_id, new_number: the line's new number, within its stock and the purchase limit. */
    static JSONObject update(Request req) {
        JSONObject user = req.user();
        List<JSONObject> found = lines(req.state, user, "cart", req.param("rec_id"));
        if (found.isEmpty()) {
            return Reply.fail("购物车商品不存在");
        }
        int number;
        try {
            number = Integer.parseInt(req.param("new_number", "").trim());
        } catch (NumberFormatException e) {
            number = 0;
        }
        if (number < 1) {
            return Reply.fail("请选择购买数量");
        }
        JSONObject line = found.get(0);
        if (!expired(req.state, line).isEmpty()) {
            return Reply.fail(expired(req.state, line));
        }
        check(req, line, number);
        line.put("goods_number", number);
        return Reply.ok(null, "修改成功");
    }

    /** rec_id (one id or a comma list): those lines leave the cart. */
    static JSONObject delete(Request req) {
        JSONObject user = req.user();
        List<JSONObject> found = lines(req.state, user, "cart", req.param("rec_id"));
        if (found.isEmpty()) {
            return Reply.fail("购物车商品不存在");
        }
        req.state.list("cart").removeAll(found);
        return Reply.ok(null, "删除成功");
    }
}
