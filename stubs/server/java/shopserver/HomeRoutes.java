/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * HomeRoutes: the 选品 tab: home/index (categories, banners, time slots, the deposit offer),
 * home/buy_goods (a time slot's brand and goods), home/brand (brands, a brand's goods) and
 * goods_list act=get_all_goods (a category's goods). Lists come in pages of PAGE_SIZE; is_onshelf
 * tells whether a goods or brand is on the user's shelf (ShelfRoutes).
 * Time slots start offset_hours from now, so the app always finds one running.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class HomeRoutes {

    static final int PAGE_SIZE = 10;

    private HomeRoutes() {
    }

    public static void register(RouteTable t) {
        t.on("home/index", null, HomeRoutes::index);
        t.on("home/buy_goods", null, HomeRoutes::slotGoods);
        t.on("home/buy_goods", "brand_goods", HomeRoutes::slotBrandGoods);
        t.on("home/brand", null, HomeRoutes::brands);
        t.on("home/brand", "brand_view", HomeRoutes::brandView);
        t.on("goods_list", "get_all_goods", HomeRoutes::categoryGoods);
    }

    /** data{category, banner, time, iframe}; iframe (the deposit offer) only for a user who has not paid it. */
    static JSONObject index(Request req) {
        JSONObject user = req.user();
        JSONObject data = new JSONObject(true);
        JSONArray category = new JSONArray();
        for (Object o : req.state.list("categories")) {
            JSONObject c = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("id", c.getString("id"));
            row.put("name", c.getString("name"));
            category.add(row);
        }
        data.put("category", category);
        data.put("banner", req.state.list("banners"));
        JSONArray time = new JSONArray();
        for (Object o : req.state.list("time_slots")) {
            JSONObject slot = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            long start = start(slot);
            row.put("time", String.valueOf(start));
            row.put("cat_name", new SimpleDateFormat("HH:mm").format(new Date(start * 1000)));
            row.put("cat_id", slot.getString("cat_id"));
            row.put("url", "https://m.shop.example/apps/index.php?url=home/buy_goods&cat_id=" + slot.getString("cat_id"));
            time.add(row);
        }
        data.put("time", time);
        JSONArray iframe = new JSONArray();
        if (!req.state.list("deposit_paid").contains(user.getString("uid"))) {
            JSONObject offer = new JSONObject(true);
            offer.put("ad_code", "https://m.shop.example/img/deposit.png");
            offer.put("ad_link", "");
            offer.put("ad_name", "交押金成为店主");
            offer.put("is_belong", "");
            iframe.add(offer);
        }
        data.put("iframe", iframe);
        return Reply.ok(data);
    }

    /** cat_id (a time slot), page: data{brandImg, info{brand: the slot brand's goods, goods: a page of the slot's goods}}. */
    static JSONObject slotGoods(Request req) {
        JSONObject user = req.user();
        JSONObject slot = req.state.find("time_slots", "cat_id", req.param("cat_id"));
        if (slot == null) {
            return Reply.fail("活动不存在");
        }
        JSONObject brand = req.state.find("brands", "id", slot.getString("brand_id"));
        JSONArray all = goods(req.state, "slot", slot.getString("cat_id"));
        JSONObject brandImg = new JSONObject(true);
        brandImg.put("brand_id", brand.getString("id"));
        brandImg.put("img", brand.getString("img"));
        brandImg.put("link", "");
        String startTime = String.valueOf(start(slot));
        String endTime = String.valueOf(start(slot) + 24 * 3600);
        JSONArray strip = new JSONArray();
        for (Object o : all) {
            JSONObject g = (JSONObject) o;
            if (brand.getString("id").equals(g.getString("brand_id"))) {
                JSONObject row = new JSONObject(true);
                row.put("id", g.getString("id"));
                row.put("goods_name", g.getString("goods_name"));
                row.put("goods_thumb", g.getString("goods_thumb"));
                row.put("shop_price", g.getString("shop_price"));
                row.put("start_time", startTime);
                row.put("end_time", endTime);
                strip.add(row);
            }
        }
        JSONArray goods = new JSONArray();
        for (Object o : page(all, req)) {
            JSONObject row = goodsRow(req.state, user, (JSONObject) o);
            row.put("start_time", startTime);
            row.put("end_time", endTime);
            goods.add(row);
        }
        JSONObject info = new JSONObject(true);
        info.put("brand", strip);
        info.put("goods", goods);
        JSONObject data = new JSONObject(true);
        data.put("brandImg", brandImg);
        data.put("info", info);
        return Reply.ok(data);
    }

    /** brand_id, cat_id (a time slot), page: the brand with a page of its goods in that slot. */
    static JSONObject slotBrandGoods(Request req) {
        JSONObject user = req.user();
        JSONObject brand = req.state.find("brands", "id", req.param("brand_id"));
        if (brand == null) {
            return Reply.fail("品牌不存在");
        }
        JSONArray all = new JSONArray();
        for (Object o : goods(req.state, "brand_id", brand.getString("id"))) {
            if (String.valueOf(req.param("cat_id")).equals(((JSONObject) o).getString("slot"))) {
                all.add(o);
            }
        }
        return Reply.ok(brandPage(req, user, brand, all));
    }

    /** page: brands{id, name, img, logo, sell_number, is_onshelf}. */
    static JSONObject brands(Request req) {
        JSONObject user = req.user();
        JSONArray data = new JSONArray();
        for (Object o : page(req.state.list("brands"), req)) {
            JSONObject b = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("id", b.getString("id"));
            row.put("name", b.getString("name"));
            row.put("img", b.getString("img"));
            row.put("logo", b.getString("logo"));
            row.put("sell_number", b.getString("sell_number"));
            row.put("is_onshelf", ShelfRoutes.onShelf(req.state, user, "brands", b.getString("id")));
            data.add(row);
        }
        return Reply.ok(data);
    }

    /** brand_id, page: the brand with a page of all its goods. */
    static JSONObject brandView(Request req) {
        JSONObject user = req.user();
        JSONObject brand = req.state.find("brands", "id", req.param("brand_id"));
        if (brand == null) {
            return Reply.fail("品牌不存在");
        }
        return Reply.ok(brandPage(req, user, brand, goods(req.state, "brand_id", brand.getString("id"))));
    }

    /** cat_id, page: a page of the category's goods. */
    static JSONObject categoryGoods(Request req) {
        JSONObject user = req.user();
        JSONArray data = new JSONArray();
        for (Object o : page(goods(req.state, "cat_id", req.param("cat_id")), req)) {
            data.add(goodsRow(req.state, user, (JSONObject) o));
        }
        return Reply.ok(data);
    }

    static JSONObject brandPage(Request req, JSONObject user, JSONObject brand, JSONArray goods) {
        JSONObject data = new JSONObject(true);
        data.put("brand_id", brand.getString("id"));
        data.put("brand_img", brand.getString("img"));
        data.put("brand_log", brand.getString("logo"));
        data.put("sell_number", brand.getString("sell_number"));
        data.put("brand_name", brand.getString("name"));
        data.put("is_onshelf", ShelfRoutes.onShelf(req.state, user, "brands", brand.getString("id")));
        JSONArray rows = new JSONArray();
        for (Object o : page(goods, req)) {
            rows.add(goodsRow(req.state, user, (JSONObject) o));
        }
        data.put("goods", rows);
        return data;
    }

    /** A goods as the lists show it. */
    static JSONObject goodsRow(State state, JSONObject user, JSONObject g) {
        JSONObject row = new JSONObject(true);
        row.put("id", g.getString("id"));
        row.put("goods_name", g.getString("goods_name"));
        row.put("share_url", ShareRoutes.goodsUrl(user, g.getString("id")));
        row.put("tag", g.getJSONArray("tag"));
        row.put("goods_thumb", g.getString("goods_thumb"));
        row.put("is_onshelf", ShelfRoutes.onShelf(state, user, "goods", g.getString("id")));
        row.put("promote_price", g.getString("promote_price"));
        row.put("shop_price", g.getString("shop_price"));
        row.put("split_money", g.get("split_money"));
        row.put("goods_number", g.getString("goods_number"));
        return row;
    }

    /** The seed goods whose field equals value. */
    static JSONArray goods(State state, String field, String value) {
        JSONArray list = new JSONArray();
        for (Object o : state.list("goods")) {
            if (value != null && value.equals(((JSONObject) o).getString(field))) {
                list.add(o);
            }
        }
        return list;
    }

    /** The request's page (from 1) of the list. */
    static JSONArray page(JSONArray list, Request req) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(req.param("page", "1").trim()));
        } catch (NumberFormatException e) {
            page = 1;
        }
        JSONArray out = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < list.size() && i < page * PAGE_SIZE; i++) {
            out.add(list.get(i));
        }
        return out;
    }

    /** A slot's start in unix seconds: offset_hours from now. */
    static long start(JSONObject slot) {
        return System.currentTimeMillis() / 1000 + slot.getLongValue("offset_hours") * 3600;
    }
}
