/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * VipRoutes: the user's babies (VIPs, vips[{uid: the shop owner, type, name, headimgurl,
 * reg_time}]): my_vip act=count_vip and act=my_vip (pages), and the invitation link
 * (vuser/invite_vip).
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class VipRoutes {

    private VipRoutes() {
    }

    public static void register(RouteTable t) {
        t.on("my_vip", "count_vip", VipRoutes::count);
        t.on("my_vip", "my_vip", VipRoutes::list);
        t.on("vuser/invite_vip", null, VipRoutes::invite);
    }

    /** data{vip_number}. */
    static JSONObject count(Request req) {
        JSONObject data = new JSONObject(true);
        data.put("vip_number", String.valueOf(vips(req.state, req.user()).size()));
        return Reply.ok(data);
    }

    /** page: vips{type, reg_time, headimgurl, name}. */
    static JSONObject list(Request req) {
        JSONArray data = new JSONArray();
        for (Object o : HomeRoutes.page(vips(req.state, req.user()), req)) {
            JSONObject v = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("type", v.getIntValue("type"));
            row.put("reg_time", v.getString("reg_time"));
            row.put("headimgurl", v.getString("headimgurl"));
            row.put("name", v.getString("name"));
            data.add(row);
        }
        return Reply.ok(data);
    }

    /** data{redirect_url, invite_vip_title, invite_vip_desc}. */
    static JSONObject invite(Request req) {
        JSONObject user = req.user();
        JSONObject data = new JSONObject(true);
        data.put("redirect_url", "https://m.shop.example/invite.php?u=" + user.getString("uid"));
        data.put("invite_vip_title", user.getString("nickname") + "邀请你成为VIP");
        data.put("invite_vip_desc", "注册成为VIP，购物享专属优惠");
        return Reply.ok(data);
    }

    static JSONArray vips(State state, JSONObject user) {
        JSONArray list = new JSONArray();
        for (Object o : state.list("vips")) {
            if (user.getString("uid").equals(((JSONObject) o).getString("uid"))) {
                list.add(o);
            }
        }
        return list;
    }
}
