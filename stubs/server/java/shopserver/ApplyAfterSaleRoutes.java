/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * ApplyAfterSaleRoutes: applying for an after-sale (url=user/back). act=back_auth checks that a received
 * order is still within the return period (RETURN_DAYS after shipping_time_end); act=back_info
 * tells what may be asked back: the whole order before shipment (shipping_status 0), or one goods
 * (1 shipped, 2 received), its count, the amount and the reasons (back_reasons); act=back_money
 * applies and keeps the application with the user's other requests in after_sales (the shape
 * AfterSaleRoutes lists and shows, with order_id, goods_id ("" for the whole order), reason_id,
 * back_postscript and imgs[urls] besides); an application is active until its status_back is "6", "7" or "8" (refused or
 * cancelled), and only one may be active per order (before shipment) or per goods.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Arrays;
import java.util.List;

public final class ApplyAfterSaleRoutes {

    /** status_back of a refused or cancelled application. */
    static final List<String> CLOSED = Arrays.asList("6", "7", "8");
    /** Days after receipt during which goods may be returned. */
    static final int RETURN_DAYS = 7;

    private ApplyAfterSaleRoutes() {
    }

    public static void register(RouteTable t) {
        t.on("user/back", "back_auth", ApplyAfterSaleRoutes::backAuth);
        t.on("user/back", "back_info", ApplyAfterSaleRoutes::backInfo);
        t.on("user/back", "back_money", ApplyAfterSaleRoutes::backMoney);
    }

    /** The active application of the order (goodsId null: any; else of that goods or of the whole order), or null. */
    static JSONObject active(State state, JSONObject order, String goodsId) {
        for (Object o : state.list("after_sales")) {
            JSONObject back = (JSONObject) o;
            if (order.getString("order_id").equals(back.getString("order_id"))
                    && !CLOSED.contains(back.getString("status_back"))
                    && (goodsId == null || back.getString("goods_id").isEmpty() || goodsId.equals(back.getString("goods_id")))) {
                return back;
            }
        }
        return null;
    }

    /** shipping_status, shipping_time_end: a received order still within the return period. */
    static JSONObject backAuth(Request req) {
        req.user();
        if (!"2".equals(req.param("shipping_status"))) {
            return Reply.ok(null);
        }
        try {
            LocalDateTime received = LocalDateTime.parse(req.param("shipping_time_end", ""), OrderListRoutes.TIME);
            if (received.plusDays(RETURN_DAYS).isAfter(LocalDateTime.now())) {
                return Reply.ok(null);
            }
        } catch (DateTimeParseException e) {
            return Reply.fail("收货时间有误");
        }
        return Reply.fail("已超过" + RETURN_DAYS + "天退货期限");
    }

    /** What an application of order_id, shipping_status (and goods_id) may be for; stops when none may be made. */
    static JSONObject checked(Request req, JSONObject user, JSONObject order) {
        String status = req.param("shipping_status", "");
        if (OrderListRoutes.cancelled(order) || !OrderListRoutes.paid(order)
                || !status.equals(order.getString("shipping_status"))) {
            throw new Reply.Stop(Reply.fail("该订单不能申请售后"));
        }
        if ("0".equals(status)) {
            if (active(req.state, order, null) != null) {
                throw new Reply.Stop(Reply.fail("该订单已申请售后"));
            }
            return null;
        }
        JSONObject goods = null;
        for (Object o : order.getJSONArray("goods_list")) {
            if (((JSONObject) o).getString("goods_id").equals(req.param("goods_id"))) {
                goods = (JSONObject) o;
            }
        }
        if (goods == null) {
            throw new Reply.Stop(Reply.fail("商品不存在"));
        }
        if (active(req.state, order, goods.getString("goods_id")) != null) {
            throw new Reply.Stop(Reply.fail("该商品已申请售后"));
        }
        return goods;
    }

    /** The amount that may come back: the whole payment, or the goods' price times its count. */
    static double maxAmount(JSONObject order, JSONObject goods) {
        if (goods == null) {
            return CartRoutes.money(order.getString("money_paid")) + CartRoutes.money(order.getString("surplus"));
        }
        return CartRoutes.money(goods.getString("goods_price")) * goods.getIntValue("goods_number");
    }

    /** order_id, shipping_status, goods_id: data{goods[...], back{back_number, max_back_amount, back_reason[...]}}. */
    static JSONObject backInfo(Request req) {
        JSONObject user = req.user();
        JSONObject order = OrderListRoutes.order(req, user);
        JSONObject only = checked(req, user, order);
        JSONArray goods = new JSONArray();
        int count = 0;
        for (Object o : order.getJSONArray("goods_list")) {
            JSONObject g = (JSONObject) o;
            if (only == null || only == g) {
                JSONObject line = new JSONObject(true);
                for (String key : new String[]{"goods_id", "goods_thumb", "goods_name", "goods_attr", "goods_price", "goods_number"}) {
                    line.put(key, g.getString(key));
                }
                goods.add(line);
                count += g.getIntValue("goods_number");
            }
        }
        JSONObject back = new JSONObject(true);
        back.put("back_number", String.valueOf(count));
        back.put("max_back_amount", "¥" + CartRoutes.format(maxAmount(order, only)));
        back.put("back_reason", req.state.list("back_reasons"));
        JSONObject data = new JSONObject(true);
        data.put("goods", goods);
        data.put("back", back);
        return Reply.ok(data);
    }

    /**
     * order_id, order_sn, whosbuyer, back_reason (a reason_id), back_postscript, tui_goods_price,
     * shipping_status, back_type, goods_id and tui_goods_number (for one goods), imgs1..3 (files):
     * the application; data{back_id, goods_id, shipping_status}.
     */
    static JSONObject backMoney(Request req) {
        JSONObject user = req.user();
        JSONObject order = OrderListRoutes.order(req, user);
        if (!order.getString("order_sn").equals(req.param("order_sn"))
                || !order.getString("order_buyer").equals(req.param("whosbuyer"))) {
            return Reply.fail("订单信息有误");
        }
        JSONObject goods = checked(req, user, order);
        String backType = goods == null ? "4" : "1";
        if (!backType.equals(req.param("back_type"))) {
            return Reply.fail("售后类型有误");
        }
        JSONObject reason = req.state.find("back_reasons", "reason_id", req.param("back_reason"));
        if (reason == null) {
            return Reply.fail("请选择退换原因");
        }
        String postscript = req.param("back_postscript", "");
        if (postscript.length() > 200) {
            return Reply.fail("退款说明最多200字");
        }
        int number;
        double amount;
        try {
            number = goods == null ? 0 : Integer.parseInt(req.param("tui_goods_number", "").trim());
            amount = Double.parseDouble(req.param("tui_goods_price", "").trim());
        } catch (NumberFormatException e) {
            return Reply.fail("退款数量或金额有误");
        }
        if (goods != null && (number < 1 || number > goods.getIntValue("goods_number"))) {
            return Reply.fail("退货数量有误");
        }
        double most = goods == null ? maxAmount(order, null) : CartRoutes.money(goods.getString("goods_price")) * number;
        if (amount <= 0 || amount > most + 0.005) {
            return Reply.fail("退款金额不能超过" + CartRoutes.format(most) + "元");
        }

        String now = LocalDateTime.now().format(OrderListRoutes.TIME);
        long backId = req.state.nextId("after_sales", "back_id", 1);
        JSONObject back = new JSONObject(true);
        back.put("back_id", String.valueOf(backId));
        back.put("back_sn", "T" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", backId));
        back.put("uid", user.getString("uid"));
        back.put("order_id", order.getString("order_id"));
        back.put("order_sn", order.getString("order_sn"));
        back.put("whosbuyer", order.getString("order_buyer"));
        back.put("back_type", backType);
        back.put("shipping_status", order.getString("shipping_status"));
        back.put("goods_id", goods == null ? "" : goods.getString("goods_id"));
        back.put("reason_id", reason.getString("reason_id"));
        back.put("back_reason", reason.getString("content"));
        back.put("back_postscript", postscript);
        back.put("refund_money", CartRoutes.format(amount));
        JSONArray imgs = new JSONArray();
        for (int i = 1; i <= 3; i++) {
            Request.Upload file = req.file("imgs" + i);
            if (file != null && file.bytes.length > 0) {
                imgs.add("https://m.shop.example/img/back" + backId + "_" + i + ".png");
            }
        }
        back.put("imgs", imgs);
        back.put("add_time", now);
        back.put("user", order.getString("consignee"));
        back.put("tel", order.getString("mobile"));
        back.put("status_back", "5");
        back.put("status_refund", "0");
        JSONArray lines = new JSONArray();
        for (Object o : order.getJSONArray("goods_list")) {
            JSONObject g = (JSONObject) o;
            if (goods == null || goods == g) {
                JSONObject line = new JSONObject(true);
                line.put("goods_id", g.getString("goods_id"));
                line.put("goods_thumb", g.getString("goods_thumb"));
                line.put("goods_name", g.getString("goods_name"));
                line.put("goods_attr", g.getString("goods_attr"));
                line.put("back_goods_price", g.getString("goods_price"));
                line.put("back_goods_number", goods == null ? g.getString("goods_number") : String.valueOf(number));
                lines.add(line);
            }
        }
        back.put("goods", lines);
        JSONObject rate = new JSONObject(true);
        rate.put("log_time", now);
        rate.put("rate", "提交申请");
        rate.put("content", "您的售后申请已提交，等待审核");
        JSONArray rates = new JSONArray();
        rates.add(rate);
        back.put("back_rate", rates);
        req.state.list("after_sales").add(back);

        JSONObject data = new JSONObject(true);
        data.put("back_id", back.getString("back_id"));
        data.put("goods_id", back.getString("goods_id"));
        data.put("shipping_status", back.getString("shipping_status"));
        return Reply.ok(data, "申请已提交");
    }
}
