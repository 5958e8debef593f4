/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * OrderRoutes: confirming and placing orders. flow/checkOrder shows the order of some cart lines
 * (flow/oneStep, in CartRoutes, of a buy-now line) the way confirm() builds it: the goods, the
 * user's address (the one asked for, else the default), the usable coupons, the balance and the
 * amounts after the chosen coupon and balance. flow/done places it: orders[{order_id, order_sn, uid,
 * order_time, pay_time, order_status, pay_status, shipping_status, order_buyer, address_id,
 * consignee, mobile, address, goods_list[{goods_id, goods_thumb, goods_name, goods_attr,
 * goods_price, formated_goods_price, goods_number, split_money}], total_goods_number, goods_amount,
 * shipping_fee, discount, bonus_id, bonus, surplus, tb_money, order_amount (still to pay),
 * total_fee, money_paid, pay_code}] (statuses as the order list reads them: pay_status 0 unpaid,
 * 2 paid; order_status 0 until paid, 1 paid; shipping_status 0 not shipped; order_buyer 0: the
 * user's own order, 1: a customer's order in the user's shop); the lines leave the cart, the
 * coupon is used and the balance taken off (the pay password needed for it); an order covered by
 * coupon and balance is paid at once. flow/clearOneStep drops buy-now lines. order/payment: the
 * amounts of an order to pay.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

public final class OrderRoutes {

    private OrderRoutes() {
    }

    public static void register(RouteTable t) {
        t.on("flow/checkOrder", null, OrderRoutes::checkOrder);
        t.on("flow/done", null, OrderRoutes::done);
        t.on("flow/clearOneStep", null, OrderRoutes::clearOneStep);
        t.on("order/payment", null, OrderRoutes::payment);
    }

    /** What an order of some lines costs, after the chosen coupon and balance. */
    static final class Bill {
        double goodsAmount;
        final JSONArray bonus = new JSONArray();
        JSONObject coupon;
        double bonusMoney;
        double balance;
        double surplus;
        double due;
    }

    static Bill bill(Request req, JSONObject user, List<JSONObject> lines) {
        Bill bill = new Bill();
        for (JSONObject line : lines) {
            bill.goodsAmount += CartRoutes.money(line.getString("goods_price")) * line.getIntValue("goods_number");
        }
        for (JSONObject c : CouponRoutes.coupons(req.state, user, CouponRoutes.UNUSED)) {
            if (CartRoutes.money(c.getString("min_goods_amount")) <= bill.goodsAmount) {
                bill.bonus.add(c);
                if (c.getString("bonus_id").equals(req.param("bonus_id"))) {
                    bill.coupon = c;
                    bill.bonusMoney = CartRoutes.money(c.getString("type_money"));
                }
            }
        }
        bill.balance = CartRoutes.money(MineRoutes.profile(req.state, user).getString("user_money"));
        bill.due = Math.max(0, bill.goodsAmount - bill.bonusMoney);
        bill.surplus = Math.min(Math.min(CartRoutes.money(req.param("used_surplus", "0")), bill.balance), bill.due);
        bill.due -= bill.surplus;
        return bill;
    }

    /** The order to confirm: data{error, request_info, cart_goods, consignee, money_detail, shipping_list, user_info, bonus}. */
    static JSONObject confirm(Request req, JSONObject user, List<JSONObject> lines, JSONObject error) {
        Bill bill = bill(req, user, lines);
        JSONObject address = CartRoutes.address(req.state, user, req.param("address_id", ""));
        StringBuilder recIds = new StringBuilder();
        JSONArray cartGoods = new JSONArray();
        for (JSONObject line : lines) {
            recIds.append(recIds.length() == 0 ? "" : ",").append(line.getString("rec_id"));
            JSONObject g = req.state.find("goods", "id", line.getString("goods_id"));
            JSONObject goods = new JSONObject(true);
            goods.put("goods_thumb", g.getString("goods_thumb"));
            goods.put("goods_name", g.getString("goods_name"));
            goods.put("goods_attr", line.getString("goods_attr"));
            goods.put("formated_goods_price", "¥" + CartRoutes.format(CartRoutes.money(line.getString("goods_price"))));
            goods.put("goods_number", line.getString("goods_number"));
            cartGoods.add(goods);
        }
        JSONObject info = new JSONObject(true);
        info.put("rec_id", recIds.toString());
        info.put("address_id", address == null ? "" : address.getString("address_id"));
        info.put("shipping_id", "1");
        info.put("tb_id", "");
        info.put("order_amount", CartRoutes.format(bill.due));
        JSONObject consignee = null;
        if (address != null) {
            consignee = new JSONObject(true);
            consignee.put("id", address.getString("address_id"));
            consignee.put("consignee", address.getString("consignee"));
            consignee.put("mobile", address.getString("mobile"));
            consignee.put("merged_address", address.getString("merged"));
        }
        JSONObject money = new JSONObject(true);
        money.put("now_amount", CartRoutes.format(bill.due));
        money.put("now_amount_formated", "¥" + CartRoutes.format(bill.due));
        money.put("discount_formated", "¥0.00");
        money.put("goods_price_formated", "¥" + CartRoutes.format(bill.goodsAmount));
        money.put("shipping_fee_formated", "¥0.00");
        money.put("used_bonus_money_formated", "¥" + CartRoutes.format(bill.bonusMoney));
        money.put("tb_formated", "¥0.00");
        JSONObject shipping = new JSONObject(true);
        shipping.put("shipping_id", "1");
        JSONArray shippingList = new JSONArray();
        shippingList.add(shipping);
        JSONObject userInfo = new JSONObject(true);
        userInfo.put("user_money", CartRoutes.format(bill.balance));
        userInfo.put("user_money_formated", "¥" + CartRoutes.format(bill.balance));

        JSONObject data = new JSONObject(true);
        data.put("error", error);
        data.put("request_info", info);
        data.put("cart_goods", cartGoods);
        data.put("consignee", consignee);
        data.put("money_detail", money);
        data.put("shipping_list", shippingList);
        data.put("user_info", userInfo);
        data.put("bonus", bill.bonus);
        return data;
    }

    /** {error, msg}: error 1 with the reason when a line is no longer in stock or over the limit. */
    static JSONObject stockError(Request req, List<JSONObject> lines) {
        JSONObject error = new JSONObject(true);
        error.put("error", 0);
        error.put("msg", "");
        for (JSONObject line : lines) {
            String reason = CartRoutes.expired(req.state, line);
            try {
                if (reason.isEmpty()) {
                    CartRoutes.check(req, line, line.getIntValue("goods_number"));
                }
            } catch (Reply.Stop stop) {
                reason = stop.getMessage();
            }
            if (!reason.isEmpty()) {
                error.put("error", 1);
                error.put("msg", line.getString("goods_attr").isEmpty() ? reason : line.getString("goods_attr") + " " + reason);
                break;
            }
        }
        return error;
    }

    /** rec_id (the chosen cart lines), address_id, bonus_id, used_surplus: the order to confirm. */
    static JSONObject checkOrder(Request req) {
        JSONObject user = req.user();
        List<JSONObject> lines = CartRoutes.lines(req.state, user, "cart", req.param("rec_id"));
        if (lines.isEmpty()) {
            return Reply.fail("购物车商品不存在");
        }
        return Reply.ok(confirm(req, user, lines, stockError(req, lines)));
    }

    /**
     * rec_id (cart or buy-now lines), address_id, bonus_id, used_surplus, shipping_id, order_amount,
     * tb_id, password (needed when balance is used): places the order; data{order_id, order_sn}.
     */
    static JSONObject done(Request req) {
        JSONObject user = req.user();
        List<JSONObject> lines = CartRoutes.lines(req.state, user, "cart", req.param("rec_id"));
        List<JSONObject> oneStep = CartRoutes.lines(req.state, user, "one_step", req.param("rec_id"));
        lines.addAll(oneStep);
        if (lines.isEmpty()) {
            return Reply.fail("订单商品不存在");
        }
        JSONObject error = stockError(req, lines);
        if (error.getIntValue("error") != 0) {
            return Reply.fail(error.getString("msg"));
        }
        JSONObject address = null;
        for (Object o : req.state.list("addresses")) {
            JSONObject a = (JSONObject) o;
            if (a.getString("uid").equals(user.getString("uid")) && a.getString("address_id").equals(req.param("address_id"))) {
                address = a;
            }
        }
        if (address == null) {
            return Reply.fail("请选择收货地址");
        }
        Bill bill = bill(req, user, lines);
        if (bill.surplus > 0) {
            String payPassword = user.getString("pay_password");
            if (payPassword == null) {
                return Reply.fail("请先设置支付密码");
            }
            if (!payPassword.equals(req.param("password"))) {
                return Reply.fail("支付密码错误");
            }
        }

        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        long orderId = req.state.nextId("orders", "order_id", 1001);
        JSONObject order = new JSONObject(true);
        order.put("order_id", String.valueOf(orderId));
        order.put("order_sn", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + orderId);
        order.put("uid", user.getString("uid"));
        order.put("order_time", now);
        order.put("pay_time", bill.due > 0 ? "" : now);
        order.put("order_status", bill.due > 0 ? "0" : "1");
        order.put("pay_status", bill.due > 0 ? "0" : "2");
        order.put("shipping_status", "0");
        order.put("order_buyer", "0");
        order.put("address_id", address.getString("address_id"));
        order.put("consignee", address.getString("consignee"));
        order.put("mobile", address.getString("mobile"));
        order.put("address", address.getString("merged"));
        JSONArray goodsList = new JSONArray();
        int count = 0;
        for (JSONObject line : lines) {
            JSONObject g = req.state.find("goods", "id", line.getString("goods_id"));
            JSONObject goods = new JSONObject(true);
            goods.put("goods_id", line.getString("goods_id"));
            goods.put("goods_thumb", g.getString("goods_thumb"));
            goods.put("goods_name", g.getString("goods_name"));
            goods.put("goods_attr", line.getString("goods_attr"));
            goods.put("goods_price", CartRoutes.format(CartRoutes.money(line.getString("goods_price"))));
            goods.put("formated_goods_price", "¥" + goods.getString("goods_price"));
            goods.put("goods_number", line.getString("goods_number"));
            goods.put("split_money", CartRoutes.format(g.getDoubleValue("split_money")));
            goodsList.add(goods);
            count += line.getIntValue("goods_number");
        }
        order.put("goods_list", goodsList);
        order.put("total_goods_number", String.valueOf(count));
        order.put("goods_amount", CartRoutes.format(bill.goodsAmount));
        order.put("shipping_fee", "0.00");
        order.put("discount", "0.00");
        order.put("bonus_id", bill.coupon == null ? "" : bill.coupon.getString("bonus_id"));
        order.put("bonus", CartRoutes.format(bill.bonusMoney));
        order.put("surplus", CartRoutes.format(bill.surplus));
        order.put("tb_money", "0.00");
        order.put("order_amount", CartRoutes.format(bill.due));
        order.put("total_fee", CartRoutes.format(bill.goodsAmount - bill.bonusMoney));
        order.put("money_paid", "0.00");
        order.put("pay_code", "");
        req.state.list("orders").add(order);

        req.state.list("cart").removeAll(lines);
        req.state.list("one_step").removeAll(oneStep);
        if (bill.coupon != null) {
            bill.coupon.put("used_time", CouponRoutes.today());
            bill.coupon.put("order_id", order.getString("order_id"));
        }
        JSONObject profile = MineRoutes.profile(req.state, user);
        profile.put("user_money", CartRoutes.format(bill.balance - bill.surplus));

        JSONObject data = new JSONObject(true);
        data.put("order_id", order.getString("order_id"));
        data.put("order_sn", order.getString("order_sn"));
        return Reply.ok(data, "订单提交成功");
    }

    /** rec_id, goods_number: the buy-now lines of those ids are dropped (cart lines stay). */
    static JSONObject clearOneStep(Request req) {
        JSONObject user = req.user();
        req.state.list("one_step").removeAll(CartRoutes.lines(req.state, user, "one_step", req.param("rec_id")));
        return Reply.ok(null);
    }

    /** The user's order of that id, or null. */
    static JSONObject order(Request req, JSONObject user) {
        JSONObject order = req.state.find("orders", "order_id", req.param("order_id"));
        return order == null || !order.getString("uid").equals(user.getString("uid")) ? null : order;
    }

    /** order_id: data{orderList{order_sn and the formatted amounts}}. */
    static JSONObject payment(Request req) {
        JSONObject order = order(req, req.user());
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        JSONObject list = new JSONObject(true);
        list.put("order_sn", order.getString("order_sn"));
        list.put("formated_goods_amount", "¥" + order.getString("goods_amount"));
        list.put("formated_shipping_fee", "¥" + order.getString("shipping_fee"));
        list.put("formated_bonus", "¥" + order.getString("bonus"));
        list.put("formated_tb_money", "¥" + order.getString("tb_money"));
        list.put("formated_order_amount", "¥" + order.getString("order_amount"));
        list.put("formated_discount", "¥" + order.getString("discount"));
        list.put("formated_surplus", "¥" + order.getString("surplus"));
        JSONObject data = new JSONObject(true);
        data.put("orderList", list);
        return Reply.ok(data);
    }
}
