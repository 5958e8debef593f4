/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * CartRoutes: the user's cart, kept in cart[{rec_id, uid, goods_id, spec, goods_attr, goods_number,
 * goods_price}]: cart/create adds a goods (a spec combination when it has specs; the same goods and
 * spec again adds to its number), within its stock and its purchase limit. flow/oneStep prepares a
 * buy-now order of one goods (kept in one_step with its rec_id): the goods, the user's address,
 * usable coupons, balance and the amounts.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Locale;

public final class CartRoutes {

    private CartRoutes() {
    }

    public static void register(RouteTable t) {
        t.on("cart/create", null, CartRoutes::create);
        t.on("flow/oneStep", null, CartRoutes::oneStep);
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
            line.put("rec_id", req.state.nextId("cart", "rec_id", 1));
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
        line.put("rec_id", req.state.nextId("one_step", "rec_id", 1));
        req.state.list("one_step").add(line);
        JSONObject g = req.state.find("goods", "id", line.getString("goods_id"));
        double goodsAmount = money(line.getString("goods_price")) * line.getIntValue("goods_number");

        JSONArray bonus = new JSONArray();
        double bonusMoney = 0;
        for (JSONObject c : CouponRoutes.coupons(req.state, user, CouponRoutes.UNUSED)) {
            if (money(c.getString("min_goods_amount")) <= goodsAmount) {
                bonus.add(c);
                if (c.getString("bonus_id").equals(req.param("bonus_id"))) {
                    bonusMoney = money(c.getString("type_money"));
                }
            }
        }
        double balance = money(MineRoutes.profile(req.state, user).getString("user_money"));
        double due = Math.max(0, goodsAmount - bonusMoney);
        double surplus = Math.min(Math.min(money(req.param("used_surplus", "0")), balance), due);
        due -= surplus;

        JSONObject address = address(req.state, user, req.param("address_id", ""));
        JSONObject info = new JSONObject(true);
        info.put("rec_id", line.getString("rec_id"));
        info.put("address_id", address == null ? "" : address.getString("address_id"));
        info.put("shipping_id", "1");
        info.put("tb_id", "");
        info.put("order_amount", format(due));
        JSONObject goods = new JSONObject(true);
        goods.put("goods_thumb", g.getString("goods_thumb"));
        goods.put("goods_name", g.getString("goods_name"));
        goods.put("goods_attr", line.getString("goods_attr"));
        goods.put("formated_goods_price", "¥" + format(money(line.getString("goods_price"))));
        goods.put("goods_number", line.getString("goods_number"));
        JSONArray cartGoods = new JSONArray();
        cartGoods.add(goods);
        JSONObject consignee = null;
        if (address != null) {
            consignee = new JSONObject(true);
            consignee.put("id", address.getString("address_id"));
            consignee.put("consignee", address.getString("consignee"));
            consignee.put("mobile", address.getString("mobile"));
            consignee.put("merged_address", address.getString("merged"));
        }
        JSONObject money = new JSONObject(true);
        money.put("now_amount", format(due));
        money.put("now_amount_formated", "¥" + format(due));
        money.put("discount_formated", "¥0.00");
        money.put("goods_price_formated", "¥" + format(goodsAmount));
        money.put("shipping_fee_formated", "¥0.00");
        money.put("used_bonus_money_formated", "¥" + format(bonusMoney));
        money.put("tb_formated", "¥0.00");
        JSONObject shipping = new JSONObject(true);
        shipping.put("shipping_id", "1");
        JSONArray shippingList = new JSONArray();
        shippingList.add(shipping);
        JSONObject userInfo = new JSONObject(true);
        userInfo.put("user_money", format(balance));
        userInfo.put("user_money_formated", "¥" + format(balance));

        JSONObject data = new JSONObject(true);
        data.put("error", error);
        data.put("request_info", info);
        data.put("cart_goods", cartGoods);
        data.put("consignee", consignee);
        data.put("money_detail", money);
        data.put("shipping_list", shippingList);
        data.put("user_info", userInfo);
        data.put("bonus", bonus);
        return Reply.ok(data);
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
    private static JSONObject line(Request req) {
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
    private static void check(Request req, JSONObject line, int number) {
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
    private static JSONObject address(State state, JSONObject user, String addressId) {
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
}
