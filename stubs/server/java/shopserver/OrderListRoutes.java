/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * OrderListRoutes: the user's orders after checkout, on the orders[] that flow/done makes (see
 * OrderRoutes) and the seeded ones. order/list/getOrder lists them by composite_status (911 all,
 * 100 unpaid, 101 paid and not shipped, 105 shipped, 102 received), newest first, 10 a page;
 * order/search finds them by order number, goods name or consignee; order/detail shows one (with
 * the after-sale state of the order and of each goods, from after_sales, see ApplyAfterSaleRoutes);
 * order/list/cancelOrder (an unpaid order of one's own: the coupon and the balance come back),
 * order/list/delOrder (a cancelled one), order/receive (a shipped one), order/address (the address
 * of an unpaid order, from the user's addresses) and express (the packages of a shipped order).
 * Besides the checkout fields an order may hold shipping_time, shipping_time_end (received),
 * express[{shipping_name, invoice_no, cur_status[{time, context}] newest first}] and, for an order
 * a customer placed in the user's shop (order_buyer "1"), buyer{mobile, headimgurl, wxname, headimg}.
 * Seed orders give their times as days_ago (placed; paid 10 minutes, shipped a day and received
 * two days later) and their tracking steps as hours_ago: settle() makes them absolute once.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public final class OrderListRoutes {

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private OrderListRoutes() {
    }

    public static void register(RouteTable t) {
        t.on("order/list/getOrder", null, OrderListRoutes::list);
        t.on("order/list/cancelOrder", null, OrderListRoutes::cancel);
        t.on("order/list/delOrder", null, OrderListRoutes::delete);
        t.on("order/receive", null, OrderListRoutes::receive);
        t.on("order/search", null, OrderListRoutes::search);
        t.on("order/detail", null, OrderListRoutes::detail);
        t.on("order/address", null, OrderListRoutes::address);
        t.on("express", null, OrderListRoutes::express);
    }

    /** Seed times given as days_ago / hours_ago become dates (once). */
    static void settle(State state) {
        LocalDateTime now = LocalDateTime.now();
        for (Object o : state.list("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.containsKey("days_ago")) {
                LocalDateTime placed = now.minusDays(order.getIntValue("days_ago"));
                order.put("order_time", placed.format(TIME));
                order.put("pay_time", paid(order) ? placed.plusMinutes(10).format(TIME) : "");
                order.put("shipping_time", shipped(order) ? placed.plusDays(1).format(TIME) : "");
                order.put("shipping_time_end", "2".equals(order.getString("shipping_status")) ? placed.plusDays(2).format(TIME) : "");
                order.remove("days_ago");
            }
            JSONArray express = order.getJSONArray("express");
            for (int i = 0; express != null && i < express.size(); i++) {
                for (Object s : express.getJSONObject(i).getJSONArray("cur_status")) {
                    JSONObject step = (JSONObject) s;
                    if (step.containsKey("hours_ago")) {
                        step.put("time", now.minusHours(step.getIntValue("hours_ago")).format(TIME));
                        step.remove("hours_ago");
                    }
                }
            }
        }
    }

    static boolean cancelled(JSONObject order) {
        return "2".equals(order.getString("order_status"));
    }

    static boolean paid(JSONObject order) {
        return "2".equals(order.getString("pay_status"));
    }

    static boolean shipped(JSONObject order) {
        String s = order.getString("shipping_status");
        return "1".equals(s) || "2".equals(s);
    }

    /** Whether the order belongs in the list of that composite_status (null for an unknown one). */
    static Boolean inList(JSONObject order, String status) {
        boolean live = !cancelled(order);
        switch (status) {
            case "911":
                return true;
            case "100":
                return live && !paid(order);
            case "101":
                return live && paid(order) && !shipped(order);
            case "105":
                return live && paid(order) && "1".equals(order.getString("shipping_status"));
            case "102":
                return live && paid(order) && "2".equals(order.getString("shipping_status"));
            default:
                return null;
        }
    }

    /** The user's orders, newest first. */
    static List<JSONObject> orders(Request req, JSONObject user) {
        settle(req.state);
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : req.state.list("orders")) {
            JSONObject order = (JSONObject) o;
            if (user.getString("uid").equals(order.getString("uid"))) {
                list.add(order);
            }
        }
        list.sort((a, b) -> {
            int byTime = b.getString("order_time").compareTo(a.getString("order_time"));
            return byTime != 0 ? byTime : Long.compare(b.getLongValue("order_id"), a.getLongValue("order_id"));
        });
        return list;
    }

    /** The rows of page page (from 1), in the shape of the order list. */
    static JSONArray page(Request req, List<JSONObject> orders) {
        JSONArray rows = new JSONArray();
        for (Object o : HomeRoutes.page(new JSONArray(new ArrayList<Object>(orders)), req)) {
            rows.add(row((JSONObject) o));
        }
        return rows;
    }

    static JSONObject row(JSONObject order) {
        JSONObject row = new JSONObject(true);
        for (String key : new String[]{"order_id", "order_sn", "order_time", "total_goods_number", "order_buyer",
                "pay_status", "order_status", "shipping_status"}) {
            row.put(key, order.getString(key));
        }
        row.put("total_fee", "¥" + order.getString("total_fee"));
        row.put("shipping_fee", "¥" + order.getString("shipping_fee"));
        JSONArray goods = new JSONArray();
        for (Object o : order.getJSONArray("goods_list")) {
            JSONObject g = (JSONObject) o;
            JSONObject line = new JSONObject(true);
            for (String key : new String[]{"goods_thumb", "goods_name", "goods_attr", "formated_goods_price", "split_money", "goods_number"}) {
                line.put(key, g.getString(key));
            }
            goods.add(line);
        }
        row.put("goods_list", goods);
        return row;
    }

    /** composite_status, page: data{orderList[...]}. */
    static JSONObject list(Request req) {
        JSONObject user = req.user();
        String status = req.param("composite_status", "");
        if (inList(new JSONObject(), status) == null) {
            return Reply.fail("订单状态有误");
        }
        List<JSONObject> chosen = new ArrayList<JSONObject>();
        for (JSONObject order : orders(req, user)) {
            if (inList(order, status)) {
                chosen.add(order);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("orderList", page(req, chosen));
        return Reply.ok(data);
    }

    /** info, page: data[...] the user's orders whose number, goods name or consignee holds info. */
    static JSONObject search(Request req) {
        JSONObject user = req.user();
        String info = req.param("info", "").trim();
        if (info.isEmpty()) {
            return Reply.fail("请输入订单信息");
        }
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject order : orders(req, user)) {
            boolean match = order.getString("order_sn").contains(info) || order.getString("consignee").contains(info);
            for (Object o : order.getJSONArray("goods_list")) {
                match |= ((JSONObject) o).getString("goods_name").contains(info);
            }
            if (match) {
                found.add(order);
            }
        }
        return Reply.ok(page(req, found));
    }

    /** The user's order of order_id, else stops with "订单不存在". */
    static JSONObject order(Request req, JSONObject user) {
        settle(req.state);
        JSONObject order = OrderRoutes.order(req, user);
        if (order == null) {
            throw new Reply.Stop(Reply.fail("订单不存在"));
        }
        return order;
    }

    /** order_id: an unpaid order of one's own is cancelled; its coupon and balance come back. */
    static JSONObject cancel(Request req) {
        JSONObject user = req.user();
        JSONObject order = order(req, user);
        if (cancelled(order)) {
            return Reply.fail("订单已取消");
        }
        if (paid(order) || "1".equals(order.getString("order_buyer"))) {
            return Reply.fail("该订单不能取消");
        }
        order.put("order_status", "2");
        JSONObject coupon = req.state.find("coupons", "bonus_id", order.getString("bonus_id"));
        if (coupon != null && order.getString("order_id").equals(coupon.getString("order_id"))) {
            coupon.put("used_time", "");
            coupon.remove("order_id");
        }
        double surplus = CartRoutes.money(order.getString("surplus"));
        if (surplus > 0) {
            JSONObject profile = MineRoutes.profile(req.state, user);
            profile.put("user_money", CartRoutes.format(CartRoutes.money(profile.getString("user_money")) + surplus));
        }
        return Reply.ok(null, "取消成功");
    }

    /** order_id: a cancelled order is deleted. */
    static JSONObject delete(Request req) {
        JSONObject order = order(req, req.user());
        if (!cancelled(order)) {
            return Reply.fail("只能删除已取消的订单");
        }
        req.state.list("orders").remove(order);
        return Reply.ok(null, "删除成功");
    }

    /** order_id: a shipped order of one's own is received. */
    static JSONObject receive(Request req) {
        JSONObject order = order(req, req.user());
        if (cancelled(order) || !paid(order) || !"1".equals(order.getString("shipping_status"))
                || "1".equals(order.getString("order_buyer"))) {
            return Reply.fail("该订单不能确认收货");
        }
        order.put("shipping_status", "2");
        order.put("shipping_time_end", LocalDateTime.now().format(TIME));
        return Reply.ok(null, "收货成功");
    }

    /** order_id, address_id: an unpaid order of one's own is sent to another of the user's addresses. */
    static JSONObject address(Request req) {
        JSONObject user = req.user();
        JSONObject order = order(req, user);
        if (cancelled(order) || paid(order) || "1".equals(order.getString("order_buyer"))) {
            return Reply.fail("该订单不能修改地址");
        }
        JSONObject address = AddressRoutes.address(req.state, user, req.param("address_id"));
        if (address == null) {
            return Reply.fail("收货地址不存在");
        }
        order.put("address_id", address.getString("address_id"));
        order.put("consignee", address.getString("consignee"));
        order.put("mobile", address.getString("mobile"));
        order.put("address", address.getString("merged"));
        return Reply.ok(null, "地址修改成功");
    }

    static String yuan(JSONObject order, String key) {
        return "¥" + CartRoutes.format(CartRoutes.money(order.getString(key)));
    }

    /** order_id: data{orderList, buyer, goodsList, shippingAddress, expressInfo}. */
    static JSONObject detail(Request req) {
        JSONObject order = order(req, req.user());
        JSONObject list = new JSONObject(true);
        for (String key : new String[]{"pay_status", "order_status", "shipping_status", "order_sn", "shipping_time_end"}) {
            list.put(key, order.getString(key));
        }
        list.put("whosbuyer", order.getString("order_buyer"));
        list.put("if_back", ApplyAfterSaleRoutes.active(req.state, order, null) == null ? "0" : "1");
        list.put("formated_order_amount", yuan(order, "order_amount"));
        list.put("formated_money_paid", yuan(order, "money_paid"));
        list.put("formated_discount", yuan(order, "discount"));
        list.put("formated_surplus", yuan(order, "surplus"));
        list.put("formated_goods_amount", yuan(order, "goods_amount"));
        list.put("formated_shipping_fee", yuan(order, "shipping_fee"));
        list.put("formated_bonus", yuan(order, "bonus"));
        list.put("formated_tb_money", yuan(order, "tb_money"));
        list.put("formated_add_time", order.getString("order_time"));
        list.put("formated_pay_time", order.getString("pay_time"));
        JSONArray goods = new JSONArray();
        for (Object o : order.getJSONArray("goods_list")) {
            JSONObject g = (JSONObject) o;
            JSONObject line = new JSONObject(true);
            for (String key : new String[]{"goods_id", "goods_thumb", "goods_name", "goods_attr", "goods_number"}) {
                line.put(key, g.getString(key));
            }
            line.put("goods_price", g.getString("formated_goods_price"));
            line.put("is_back", ApplyAfterSaleRoutes.active(req.state, order, g.getString("goods_id")) == null ? "0" : "1");
            goods.add(line);
        }
        JSONObject address = new JSONObject(true);
        address.put("consignee", order.getString("consignee"));
        address.put("mobile", order.getString("mobile"));
        address.put("address", order.getString("address"));
        JSONArray expressInfo = new JSONArray();
        for (Object o : express(order)) {
            JSONArray steps = ((JSONObject) o).getJSONArray("cur_status");
            JSONObject info = new JSONObject(true);
            info.put("cur_status", steps.isEmpty() ? null : steps.getJSONObject(0));
            expressInfo.add(info);
        }
        JSONObject data = new JSONObject(true);
        data.put("orderList", list);
        data.put("buyer", order.getJSONObject("buyer"));
        data.put("goodsList", goods);
        data.put("shippingAddress", address);
        data.put("expressInfo", expressInfo);
        return Reply.ok(data);
    }

    static JSONArray express(JSONObject order) {
        JSONArray express = order.getJSONArray("express");
        return express == null ? new JSONArray() : express;
    }

    /** order_id: data[{shipping_name, invoice_no, cur_status[{time, context}]}] of a shipped order. */
    static JSONObject express(Request req) {
        JSONObject order = order(req, req.user());
        if (!shipped(order) || express(order).isEmpty()) {
            return Reply.fail("订单还没有发货");
        }
        return Reply.ok(express(order));
    }
}
