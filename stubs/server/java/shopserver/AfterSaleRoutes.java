/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * AfterSaleRoutes: the user's after-sale requests, kept in after_sales[{back_id, uid, back_sn,
 * order_sn, whosbuyer (1: an order of the user's shop, else the user's own), back_type (1 return,
 * 4 refund), back_reason, refund_money, status_back, status_refund, shipping_status, add_time,
 * user, tel, goods[{goods_id, goods_name, goods_thumb, goods_attr, back_goods_price,
 * back_goods_number}], back_rate[{log_time, rate, content}] (oldest first)}] (the requests an
 * application makes; seeded here).
 * status_back: 0 审核通过, 1 收到寄回商品, 2 退货商品已寄出, 3 退货已完成, 4 退款已完成, 5 审核中,
 * 6 被拒, 7 被取消, 8 用户已取消. user/list/getOrder lists them by composite_status, newest first,
 * 10 a page: 123 处理中 (5, 0, 1, 2), 124 已完成 (3, 4), 125 all, 126 已关闭 (6, 7, 8).
 * user/view: one request; user/list/send_back_goods: the goods of an approved return are sent back
 * (→ 2); user/list/cancelOrder: a request under review, or approved and not refunded, is cancelled
 * (→ 8). Each change adds a step to back_rate.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AfterSaleRoutes {

    private AfterSaleRoutes() {
    }

    public static void register(RouteTable t) {
        t.on("user/list/getOrder", null, AfterSaleRoutes::list);
        t.on("user/view", null, AfterSaleRoutes::view);
        t.on("user/list/send_back_goods", null, AfterSaleRoutes::sendBack);
        t.on("user/list/cancelOrder", null, AfterSaleRoutes::cancel);
    }

    /** The status_back values of a composite_status (null: all). */
    static List<String> statuses(String composite) {
        switch (composite == null ? "" : composite) {
            case "123":
                return Arrays.asList("5", "0", "1", "2");
            case "124":
                return Arrays.asList("3", "4");
            case "126":
                return Arrays.asList("6", "7", "8");
            default:
                return null;
        }
    }

    /** composite_status, page: data{orderList[{back_sn, refund_money, whosbuyer, status_back, user_info{url, add_time, user, tel}, goods_list}]}. */
    static JSONObject list(Request req) {
        JSONObject user = req.user();
        List<String> statuses = statuses(req.param("composite_status"));
        List<JSONObject> mine = new ArrayList<JSONObject>();
        for (Object o : req.state.list("after_sales")) {
            JSONObject back = (JSONObject) o;
            if (user.getString("uid").equals(back.getString("uid"))
                    && (statuses == null || statuses.contains(back.getString("status_back")))) {
                mine.add(back);
            }
        }
        mine.sort((a, b) -> b.getString("add_time").compareTo(a.getString("add_time")));
        JSONArray all = new JSONArray();
        all.addAll(mine);
        JSONArray rows = new JSONArray();
        for (Object o : HomeRoutes.page(all, req)) {
            JSONObject back = (JSONObject) o;
            JSONObject info = new JSONObject(true);
            info.put("url", "https://m.shop.example/apps/index.php?url=user/view&back_id=" + back.getString("back_id"));
            info.put("add_time", back.getString("add_time"));
            info.put("user", back.getString("user"));
            info.put("tel", back.getString("tel"));
            JSONObject row = new JSONObject(true);
            row.put("back_sn", back.getString("back_sn"));
            row.put("refund_money", back.getString("refund_money"));
            row.put("whosbuyer", back.getIntValue("whosbuyer"));
            row.put("status_back", back.getString("status_back"));
            row.put("user_info", info);
            row.put("goods_list", goods(back, null));
            rows.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("orderList", rows);
        return Reply.ok(data);
    }

    /** back_id (goods_id: only that goods): data{goods, back_rate (newest first), back_info}. */
    static JSONObject view(Request req) {
        JSONObject back = back(req);
        JSONArray rate = new JSONArray();
        JSONArray log = back.getJSONArray("back_rate");
        for (int i = log.size() - 1; i >= 0; i--) {
            rate.add(log.get(i));
        }
        JSONObject info = new JSONObject(true);
        for (String key : new String[]{"back_id", "add_time", "back_sn", "back_reason", "refund_money",
                "back_type", "status_back", "status_refund"}) {
            info.put(key, back.getString(key));
        }
        JSONObject data = new JSONObject(true);
        data.put("goods", goods(back, req.param("goods_id")));
        data.put("back_rate", rate);
        data.put("back_info", info);
        return Reply.ok(data);
    }

    /** back_id: an approved return's goods are on their way back. */
    static JSONObject sendBack(Request req) {
        JSONObject back = back(req);
        if (!"0".equals(back.getString("status_back")) || !"1".equals(back.getString("back_type"))) {
            return Reply.fail("当前状态不能退回商品");
        }
        change(back, "2", "退货商品已寄出", "您已寄回退货商品，等待商家收货");
        return Reply.ok(null, "已提交，等待商家收货");
    }

    /** back_id: a request under review, or approved and not refunded yet, is cancelled. */
    static JSONObject cancel(Request req) {
        JSONObject back = back(req);
        String status = back.getString("status_back");
        if (!("5".equals(status) || "0".equals(status) && !"1".equals(back.getString("status_refund")))) {
            return Reply.fail("当前状态不能取消申请");
        }
        change(back, "8", "申请已取消", "您取消了售后申请");
        return Reply.ok(null, "售后申请已取消");
    }

    /** The user's request of the back_id parameter; stops if there is none. */
    private static JSONObject back(Request req) {
        JSONObject user = req.user();
        JSONObject back = req.state.find("after_sales", "back_id", req.param("back_id"));
        if (back == null || !user.getString("uid").equals(back.getString("uid"))) {
            throw new Reply.Stop(Reply.fail("售后申请不存在"));
        }
        return back;
    }

    private static void change(JSONObject back, String status, String rate, String content) {
        back.put("status_back", status);
        JSONObject step = new JSONObject(true);
        step.put("log_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        step.put("rate", rate);
        step.put("content", content);
        back.getJSONArray("back_rate").add(step);
    }

    /** The request's goods as the lists show them (only goods_id's, when given). */
    private static JSONArray goods(JSONObject back, String goodsId) {
        JSONArray list = new JSONArray();
        for (Object o : back.getJSONArray("goods")) {
            JSONObject g = (JSONObject) o;
            if (goodsId != null && !goodsId.equals(g.getString("goods_id"))) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("thumb", g.getString("goods_thumb"));
            row.put("goods_name", g.getString("goods_name"));
            row.put("goods_attr", g.getString("goods_attr"));
            row.put("back_goods_price", g.getString("back_goods_price"));
            row.put("back_goods_number", g.getString("back_goods_number"));
            list.add(row);
        }
        return list;
    }
}
