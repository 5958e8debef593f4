/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * CouponRoutes: the user's coupons (url=user/info act=bonus_list, bonus_list_count,
 * receive_bonus with an offline code) and 特币 (act=tebi_list, tebi_list_count). Lists go by
 * state against today's date, newest first, 10 a page.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

public final class CouponRoutes {

    // coupon list types
    static final int UNUSED = 1;
    static final int EXPIRED = 2;
    // 特币 list types
    static final int TB_UNUSED = 1;
    static final int TB_INACTIVE = 2;
    static final int TB_EXPIRED = 3;

    private CouponRoutes() {
    }

    public static void register(RouteTable t) {
        t.on("user/info", "bonus_list", CouponRoutes::bonusList);
        t.on("user/info", "bonus_list_count", CouponRoutes::bonusListCount);
        t.on("user/info", "receive_bonus", CouponRoutes::receiveBonus);
        t.on("user/info", "tebi_list", CouponRoutes::tebiList);
        t.on("user/info", "tebi_list_count", CouponRoutes::tebiListCount);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /** The user's coupons of a type: 1 not used and not past their end, 2 used or past it. */
    static List<JSONObject> coupons(State state, JSONObject user, int type) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray all = state.list("coupons");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject c = all.getJSONObject(i);
            if (!user.getString("uid").equals(c.getString("uid"))) {
                continue;
            }
            String used = c.getString("used_time");
            boolean unused = (used == null || used.isEmpty() || "0".equals(used))
                    && c.getString("use_end_date").compareTo(today()) >= 0;
            if (unused == (type == UNUSED)) {
                list.add(c);
            }
        }
        return list;
    }

    /** The user's 特币 of a type: 1 usable now, 2 not yet started, 3 used on an order or past their end. */
    static List<JSONObject> tebi(State state, JSONObject user, int type) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray all = state.list("tebi");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject t = all.getJSONObject(i);
            if (!user.getString("uid").equals(t.getString("uid"))) {
                continue;
            }
            String order = t.getString("order_id");
            int kind;
            if ((order != null && !order.isEmpty()) || t.getString("end_time").compareTo(today()) < 0) {
                kind = TB_EXPIRED;
            } else if (t.getString("start_time").compareTo(today()) > 0) {
                kind = TB_INACTIVE;
            } else {
                kind = TB_UNUSED;
            }
            if (kind == type) {
                list.add(t);
            }
        }
        return list;
    }

    /** The request's page (from 1) of a list, only the given fields. */
    static JSONArray page(Request req, List<JSONObject> list, String... fields) {
        JSONArray rows = new JSONArray();
        for (Object o : HomeRoutes.page(new JSONArray(new ArrayList<Object>(list)), req)) {
            JSONObject row = new JSONObject(true);
            for (String f : fields) {
                String value = ((JSONObject) o).getString(f);
                row.put(f, value == null ? "" : value);
            }
            rows.add(row);
        }
        return rows;
    }

    static int type(Request req) {
        try {
            return Integer.parseInt(req.param("type", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** type, page: data{bonus[...]}. */
    static JSONObject bonusList(Request req) {
        JSONObject user = req.user();
        int type = type(req);
        if (type != UNUSED && type != EXPIRED) {
            return Reply.fail("type 无效");
        }
        JSONObject data = new JSONObject(true);
        data.put("bonus", page(req, coupons(req.state, user, type), "type_name", "type_money",
                "min_goods_amount", "use_start_date", "use_end_date", "used_time"));
        return Reply.ok(data);
    }

    /** data{bonus{unused, expired}}. */
    static JSONObject bonusListCount(Request req) {
        JSONObject user = req.user();
        JSONObject bonus = new JSONObject(true);
        bonus.put("unused", coupons(req.state, user, UNUSED).size());
        bonus.put("expired", coupons(req.state, user, EXPIRED).size());
        JSONObject data = new JSONObject(true);
        data.put("bonus", bonus);
        return Reply.ok(data);
    }

    /** number: an offline code from coupon_codes becomes the user's coupon, once. */
    static JSONObject receiveBonus(Request req) {
        JSONObject user = req.user();
        JSONObject code = req.state.find("coupon_codes", "number", req.param("number", "").trim());
        if (code == null) {
            return Reply.fail("兑换码不存在");
        }
        String owner = code.getString("received_by");
        if (owner != null && !owner.isEmpty()) {
            return Reply.fail("该兑换码已被领取");
        }
        JSONObject coupon = new JSONObject(true);
        coupon.put("bonus_id", req.state.nextId("coupons", "bonus_id", 1));
        coupon.put("uid", user.getString("uid"));
        for (String f : new String[]{"type_name", "type_money", "min_goods_amount", "use_start_date", "use_end_date"}) {
            coupon.put(f, code.getString(f));
        }
        coupon.put("used_time", "");
        req.state.list("coupons").add(coupon);
        code.put("received_by", user.getString("uid"));
        return Reply.ok(null, "领取成功");
    }

    /** type, page: data{tb[...]}. */
    static JSONObject tebiList(Request req) {
        JSONObject user = req.user();
        int type = type(req);
        if (type < TB_UNUSED || type > TB_EXPIRED) {
            return Reply.fail("type 无效");
        }
        JSONObject data = new JSONObject(true);
        data.put("tb", page(req, tebi(req.state, user, type), "type_name", "tb_money", "start_time",
                "end_time", "order_id"));
        return Reply.ok(data);
    }

    /** data{tb{unused, inactive, expired}}. */
    static JSONObject tebiListCount(Request req) {
        JSONObject user = req.user();
        JSONObject tb = new JSONObject(true);
        tb.put("unused", tebi(req.state, user, TB_UNUSED).size());
        tb.put("inactive", tebi(req.state, user, TB_INACTIVE).size());
        tb.put("expired", tebi(req.state, user, TB_EXPIRED).size());
        JSONObject data = new JSONObject(true);
        data.put("tb", tb);
        return Reply.ok(data);
    }
}
