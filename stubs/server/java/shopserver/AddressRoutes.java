/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * AddressRoutes: the user's addresses (url=user/info): address_list, set_default_address,
 * delete_address (the first one left becomes the default), alter_address (one address to edit),
 * add_address and edit_address (address: the JSON the app builds {address_id (edit), consignee,
 * mobile, idcode, province, city, district, address, is_default}; id_front_img and id_back_img:
 * the ID card photos, uploaded files, or in edit mode the kept URL or "" to drop them; both or
 * neither). addresses[{address_id, uid, consignee, mobile, idcode, province, city, district,
 * address, merged (the region's names and the street), is_default, id_front_img, id_back_img}].
 */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Each handler reads the calling user and works on the shared addresses list in State, keeping
 * only rows whose uid matches that user, so lookups, edits and deletes touch only that user's
 * rows. An unknown address id gets a failure reply, not an exception. save checks the fields in a
 * fixed order before it takes an id or stores photos: the name, an 11-digit mobile starting with
 * 1, an optional 18-character ID number, a region the country tree knows (a district is required
 * only when the city has children), and the street. A new address joins the list before the
 * default rule runs, so a user's first address, or one sent with is_default 1, becomes the only
 * default.
 */
public final class AddressRoutes {

    private AddressRoutes() {
    }

    public static void register(RouteTable t) {
        t.on("user/info", "address_list", AddressRoutes::list);
        t.on("user/info", "set_default_address", AddressRoutes::setDefault);
        t.on("user/info", "delete_address", AddressRoutes::delete);
        t.on("user/info", "alter_address", AddressRoutes::alter);
        t.on("user/info", "add_address", req -> save(req, false));
        t.on("user/info", "edit_address", req -> save(req, true));
    }

    static List<JSONObject> addresses(State state, JSONObject user) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : state.list("addresses")) {
            JSONObject a = (JSONObject) o;
            if (user.getString("uid").equals(a.getString("uid"))) {
                list.add(a);
            }
        }
        return list;
    }

    /** The user's address of that id, or null. */
    static JSONObject address(State state, JSONObject user, String addressId) {
        for (JSONObject a : addresses(state, user)) {
            if (a.getString("address_id").equals(addressId)) {
                return a;
            }
        }
        return null;
    }

    static String defaultId(State state, JSONObject user) {
        for (JSONObject a : addresses(state, user)) {
            if (a.getBooleanValue("is_default")) {
                return a.getString("address_id");
            }
        }
        return "";
    }

    static void makeDefault(State state, JSONObject user, JSONObject chosen) {
        for (JSONObject a : addresses(state, user)) {
            a.put("is_default", a == chosen);
        }
    }

    /** data{default_address_id, addressList[{address_id, consignee, mobile, merged}]}. */
    static JSONObject list(Request req) {
        JSONObject user = req.user();
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject a : addresses(req.state, user)) {
            JSONObject row = new JSONObject(true);
            for (String key : new String[]{"address_id", "consignee", "mobile", "merged"}) {
                row.put(key, a.getString(key));
            }
            rows.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("default_address_id", defaultId(req.state, user));
        data.put("addressList", rows);
        return Reply.ok(data);
    }

    /** address_id: it becomes the default. */
    static JSONObject setDefault(Request req) {
        JSONObject user = req.user();
        JSONObject a = address(req.state, user, req.param("address_id"));
        if (a == null) {
            return Reply.fail("收货地址不存在");
        }
        makeDefault(req.state, user, a);
        return Reply.ok(null, "设置成功");
    }

    /** address_id: it is deleted; the first one left becomes the default if it was. */
    static JSONObject delete(Request req) {
        JSONObject user = req.user();
        JSONObject a = address(req.state, user, req.param("address_id"));
        if (a == null) {
            return Reply.fail("收货地址不存在");
        }
        req.state.list("addresses").remove(a);
        List<JSONObject> left = addresses(req.state, user);
        if (a.getBooleanValue("is_default") && !left.isEmpty()) {
            makeDefault(req.state, user, left.get(0));
        }
        return Reply.ok(null, "删除成功");
    }

    /** address_id: the address with its region's names and the user's default address id. */
    static JSONObject alter(Request req) {
        JSONObject user = req.user();
        JSONObject a = address(req.state, user, req.param("address_id"));
        if (a == null) {
            return Reply.fail("收货地址不存在");
        }
        JSONObject data = new JSONObject(true);
        for (String key : new String[]{"consignee", "mobile", "idcode", "province", "city", "district", "address",
                "id_front_img", "id_back_img"}) {
            data.put(key, a.getString(key) == null ? "" : a.getString(key));
        }
        JSONObject province = MineRoutes.child(MineRoutes.country(req.state), a.getString("province"));
        JSONObject city = MineRoutes.child(province, a.getString("city"));
        JSONObject district = MineRoutes.child(city, a.getString("district"));
        data.put("province_name", province == null ? "" : province.getString("region_name"));
        data.put("city_name", city == null ? "" : city.getString("region_name"));
        data.put("district_name", district == null ? "" : district.getString("region_name"));
        data.put("default_address_id", defaultId(req.state, user));
        return Reply.ok(data);
    }

    /** An ID photo: an uploaded file's new URL; in edit mode the kept URL or "" (dropped). */
    static String photo(Request req, JSONObject a, String field, String id, boolean edit) {
        Request.Upload file = req.file(field);
        if (file != null && file.bytes.length > 0) {
            return "https://m.shop.example/img/" + field + id + "_" + req.state.randomHex(3) + ".png";
        }
        String kept = edit ? req.param(field, "") : "";
        if (!kept.isEmpty() && !kept.equals(a.getString(field))) {
            throw new Reply.Stop(Reply.fail("身份证照片有误"));
        }
        return kept;
    }

    /** address (JSON), id_front_img, id_back_img: a new address, or the edited one (address_id). */
    static JSONObject save(Request req, boolean edit) {
        JSONObject user = req.user();
        JSONObject in;
        try {
            in = JSON.parseObject(req.param("address", ""));
        } catch (JSONException e) {
            in = null;
        }
        if (in == null) {
            return Reply.fail("地址信息有误");
        }
        JSONObject a = edit ? address(req.state, user, in.getString("address_id")) : new JSONObject(true);
        if (a == null) {
            return Reply.fail("收货地址不存在");
        }
        String consignee = in.getString("consignee") == null ? "" : in.getString("consignee").trim();
        String mobile = in.getString("mobile") == null ? "" : in.getString("mobile").trim();
        String idcode = in.getString("idcode") == null ? "" : in.getString("idcode").trim();
        String street = in.getString("address") == null ? "" : in.getString("address").trim();
        if (consignee.isEmpty()) {
            return Reply.fail("请输入收货人姓名");
        }
        if (!mobile.matches("1\\d{10}")) {
            return Reply.fail("请输入正确的手机号码");
        }
        if (!idcode.isEmpty() && !idcode.matches("\\d{17}[\\dXx]")) {
            return Reply.fail("请输入正确的身份证号码");
        }
        JSONObject province = MineRoutes.child(MineRoutes.country(req.state), in.getString("province"));
        JSONObject city = MineRoutes.child(province, in.getString("city"));
        JSONObject district = MineRoutes.child(city, in.getString("district"));
        boolean hasDistricts = city != null && city.getJSONArray("child") != null && !city.getJSONArray("child").isEmpty();
        if (city == null || (hasDistricts && district == null)) {
            return Reply.fail("请选择正确的地区");
        }
        if (street.isEmpty()) {
            return Reply.fail("请输入详细地址");
        }
        String id = edit ? a.getString("address_id") : String.valueOf(req.state.nextId("addresses", "address_id", 1));
        String front = photo(req, a, "id_front_img", id, edit);
        String back = photo(req, a, "id_back_img", id, edit);
        if (front.isEmpty() != back.isEmpty()) {
            return Reply.fail("请上传身份证正反面照片");
        }

        a.put("address_id", id);
        a.put("uid", user.getString("uid"));
        a.put("consignee", consignee);
        a.put("mobile", mobile);
        a.put("idcode", idcode);
        a.put("province", province.getString("region_id"));
        a.put("city", city.getString("region_id"));
        a.put("district", district == null ? "" : district.getString("region_id"));
        a.put("address", street);
        a.put("merged", province.getString("region_name") + " " + city.getString("region_name") + " "
                + (district == null ? "" : district.getString("region_name") + " ") + street);
        a.put("id_front_img", front);
        a.put("id_back_img", back);
        if (!edit) {
            a.put("is_default", false);
            req.state.list("addresses").add(a);
        }
        if (in.getIntValue("is_default") == 1 || addresses(req.state, user).size() == 1) {
            makeDefault(req.state, user, a);
        }
        return Reply.ok(null, edit ? "修改成功" : "添加成功");
    }
}
