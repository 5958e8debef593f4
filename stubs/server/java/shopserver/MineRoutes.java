/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * MineRoutes: the 我的 tab's summary and the profile (url=user/info), the regions (url=region),
 * the account page (url=user/safe act=mine) and the help pages (url=user/shop_help).
 * A user's profile is kept in profiles[] by uid (made on first use); the nickname stays in users[].
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

public final class MineRoutes {

    private MineRoutes() {
    }

    public static void register(RouteTable t) {
        t.on("user/info", "store_mine", MineRoutes::storeMine);
        t.on("user/info", "personal_info", MineRoutes::personalInfo);
        t.on("user/info", "headimg", MineRoutes::headimg);
        t.on("user/info", "wxmp", MineRoutes::wxmp);
        t.on("user/info", "edit_district_info", MineRoutes::editDistrict);
        t.on("user/info", "edit_sex", MineRoutes::editSex);
        t.on("user/info", "edit_birthday", MineRoutes::editBirthday);
        t.on("user/info", "edit_nick_name", MineRoutes::editNickName);
        t.on("user/info", "getwelove", MineRoutes::getWelove);
        t.on("region", null, MineRoutes::region);
        t.on("user/safe", "mine", MineRoutes::safeMine);
        t.on("user/shop_help", null, MineRoutes::shopHelp);
    }

    /** The user's profile, made with empty values the first time. */
    static JSONObject profile(State state, JSONObject user) {
        JSONObject p = state.find("profiles", "uid", user.getString("uid"));
        if (p == null) {
            p = new JSONObject(true);
            p.put("uid", user.getString("uid"));
            for (String key : new String[]{"headimg", "sex", "birthday", "province", "city", "district", "wxmp"}) {
                p.put(key, "");
            }
            for (String key : new String[]{"user_money", "myuncome", "myincome_total"}) {
                p.put(key, "0.00");
            }
            p.put("welove", 0);
            p.put("is_pay", "0");
            p.put("return_apply", "0");
            state.list("profiles").add(p);
        }
        return p;
    }

    /** The tab's summary: money, counts of messages, 特币, coupons and materials, the VIP areas. */
    static JSONObject storeMine(Request req) {
        JSONObject user = req.user();
        JSONObject p = profile(req.state, user);
        if (p.getBooleanValue("shop_closed")) {
            return Reply.fail("1984", "您的店铺已关闭");
        }
        int unread = 0;
        for (int type : new int[]{MessageRoutes.ANNOUNCEMENT, MessageRoutes.ORDER, MessageRoutes.TRAIN, MessageRoutes.INVITE}) {
            unread += MessageRoutes.unread(req.state, user, type);
        }
        JSONArray materials = new JSONArray();
        JSONArray thumbs = new JSONArray();
        int choice = 0;
        JSONArray all = req.state.list("materials");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject m = all.getJSONObject(i);
            if (user.getString("uid").equals(m.getString("uid"))) {
                materials.add(m);
                choice += m.getIntValue("choiceness");
                JSONArray imgs = m.getJSONArray("material_img");
                if (thumbs.size() < 4 && imgs != null && !imgs.isEmpty()) {
                    JSONObject thumb = new JSONObject(true);
                    thumb.put("first_img", imgs.getString(0));
                    thumbs.add(thumb);
                }
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("headimg", p.getString("headimg"));
        data.put("unread_news", String.valueOf(unread));
        data.put("myuncome", p.getString("myuncome"));
        data.put("myincome_total", p.getString("myincome_total"));
        data.put("user_name", user.getString("nickname"));
        data.put("user_money", p.getString("user_money"));
        data.put("tb_nub", String.valueOf(CouponRoutes.tebi(req.state, user, CouponRoutes.TB_UNUSED).size()));
        data.put("bonus_nub", String.valueOf(CouponRoutes.coupons(req.state, user, CouponRoutes.UNUSED).size()));
        data.put("material_nub", String.valueOf(materials.size()));
        data.put("choiceness_nub", String.valueOf(choice));
        data.put("material_thumb_img", thumbs);
        data.put("forum", req.state.list("vip_forums"));
        data.put("welove", p.getIntValue("welove"));
        return Reply.ok(data);
    }

    /** The profile page: head image, nickname, birthday, sex, the region's names, the WeChat card. */
    static JSONObject personalInfo(Request req) {
        JSONObject user = req.user();
        JSONObject p = profile(req.state, user);
        JSONObject data = new JSONObject(true);
        data.put("headimg", p.getString("headimg"));
        data.put("name", user.getString("nickname"));
        data.put("birthday", p.getString("birthday"));
        data.put("sex", p.getString("sex"));
        JSONObject province = child(country(req.state), p.getString("province"));
        JSONObject city = child(province, p.getString("city"));
        if (province != null && city != null) {
            JSONObject district = child(city, p.getString("district"));
            JSONObject names = new JSONObject(true);
            names.put("province_name", province.getString("region_name"));
            names.put("city_name", city.getString("region_name"));
            names.put("district_name", district == null ? "" : district.getString("region_name"));
            data.put("district", names);
        }
        data.put("wxmp", p.getString("wxmp"));
        return Reply.ok(data);
    }

    /** headimg (a file): the new head image. */
    static JSONObject headimg(Request req) {
        return saveImage(req, "headimg", "头像");
    }

    /** wxmp (a file): the WeChat card (QR code). */
    static JSONObject wxmp(Request req) {
        return saveImage(req, "wxmp", "微信名片");
    }

    /** Keeps an uploaded image: the profile field becomes its /img/ URL; field_file keeps the file name. */
    static JSONObject saveImage(Request req, String field, String what) {
        JSONObject p = profile(req.state, req.user());
        Request.Upload file = req.file(field);
        if (file == null || file.bytes.length == 0) {
            return Reply.fail("请选择" + what + "图片");
        }
        int n = p.getIntValue(field + "_count") + 1;
        p.put(field + "_count", n);
        p.put(field, "https://m.shop.example/img/" + field + p.getString("uid") + "_" + n + ".png");
        p.put(field + "_file", file.filename);
        return Reply.ok(null, what + "已上传");
    }

    /** province, city, district: region ids that belong together (a city without districts takes none). */
    static JSONObject editDistrict(Request req) {
        JSONObject p = profile(req.state, req.user());
        JSONObject province = child(country(req.state), req.param("province"));
        JSONObject city = child(province, req.param("city"));
        if (city == null) {
            return Reply.fail("请选择正确的地区");
        }
        JSONObject district = child(city, req.param("district"));
        boolean hasDistricts = city.getJSONArray("child") != null && !city.getJSONArray("child").isEmpty();
        if (hasDistricts && district == null) {
            return Reply.fail("请选择正确的地区");
        }
        p.put("province", province.getString("region_id"));
        p.put("city", city.getString("region_id"));
        p.put("district", district == null ? "" : district.getString("region_id"));
        return Reply.ok(null, "地区修改成功");
    }

    /** sex: 0 保密, 1 男, 2 女. */
    static JSONObject editSex(Request req) {
        JSONObject p = profile(req.state, req.user());
        String sex = req.param("sex", "");
        if (!sex.matches("[012]")) {
            return Reply.fail("性别不正确");
        }
        p.put("sex", sex);
        return Reply.ok(null, "性别修改成功");
    }

    /** birthday: yyyy-MM-dd, not after today. */
    static JSONObject editBirthday(Request req) {
        JSONObject p = profile(req.state, req.user());
        String birthday = req.param("birthday", "");
        try {
            if (LocalDate.parse(birthday).isAfter(LocalDate.now())) {
                return Reply.fail("生日不能晚于今天");
            }
        } catch (DateTimeParseException e) {
            return Reply.fail("生日格式不正确");
        }
        p.put("birthday", birthday);
        return Reply.ok(null, "生日修改成功");
    }

    /** nick_name: 1 to 20 characters. */
    static JSONObject editNickName(Request req) {
        JSONObject user = req.user();
        String name = req.param("nick_name", "").trim();
        if (name.isEmpty() || name.length() > 20) {
            return Reply.fail("昵称为1到20个字");
        }
        user.put("nickname", name);
        return Reply.ok(null, "昵称修改成功");
    }

    /** data{is_pay, return_apply, mobile}: the WE-Love deposit ("1" paid / applied for refund) and the user's phone (the deposit's order_id). */
    static JSONObject getWelove(Request req) {
        JSONObject user = req.user();
        JSONObject p = profile(req.state, user);
        JSONObject data = new JSONObject(true);
        data.put("is_pay", p.getString("is_pay"));
        data.put("return_apply", p.getString("return_apply"));
        data.put("mobile", user.getString("phone"));
        return Reply.ok(data);
    }

    /** No token: the region tree, countries > provinces > cities > districts. */
    static JSONObject region(Request req) {
        return Reply.ok(req.state.list("regions"));
    }

    /** data{nickname, mobile_phone, surplus_password}: 0 while no pay password is set. */
    static JSONObject safeMine(Request req) {
        JSONObject user = req.user();
        JSONObject data = new JSONObject(true);
        data.put("nickname", user.getString("nickname"));
        data.put("mobile_phone", user.getString("phone"));
        data.put("surplus_password", user.getString("pay_password") == null ? 0 : 1);
        return Reply.ok(data);
    }

    /** act about_us / how_to_use_tb / invite_intro: data{shopHelp} is the page's address. */
    static JSONObject shopHelp(Request req) {
        req.user();
        String url = req.state.map("shop_help").getString(req.param("act", ""));
        if (url == null) {
            return Reply.fail("没有这个帮助页");
        }
        JSONObject data = new JSONObject(true);
        data.put("shopHelp", url);
        return Reply.ok(data);
    }

    static JSONObject country(State state) {
        JSONArray regions = state.list("regions");
        return regions.isEmpty() ? null : regions.getJSONObject(0);
    }

    /** The child region of that id, or null. */
    static JSONObject child(JSONObject region, String id) {
        JSONArray children = region == null ? null : region.getJSONArray("child");
        if (children == null || id == null) {
            return null;
        }
        for (int i = 0; i < children.size(); i++) {
            if (id.equals(children.getJSONObject(i).getString("region_id"))) {
                return children.getJSONObject(i);
            }
        }
        return null;
    }
}
