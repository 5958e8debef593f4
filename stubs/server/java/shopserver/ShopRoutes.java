/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * ShopRoutes: the 店铺 tab. The user's shop (shops[{uid, shop_id, shop_name, shop_desc, shop_img,
 * shop_headimg, shop_code, qrcodeimg, my_trainee_teacher}], made on first use): vuser/v_shop
 * (detail, update, uploadshop_img). The shop's goods and brands are the user's shelf (ShelfRoutes),
 * in its order; an item of it is "g<goods_id>" or "b<brand_id>": vuser/man_vshop (singleGoodsPage,
 * brandGoodsPage, dropShopItem, itemSort); the shop as a buyer sees it (vuser/vshop_display); the
 * invite gift (vuser/invite); achievement and the invite records (vuser/achievement).
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public final class ShopRoutes {

    private ShopRoutes() {
    }

    public static void register(RouteTable t) {
        t.on("vuser/v_shop/detail", null, ShopRoutes::detail);
        t.on("vuser/v_shop/update", null, ShopRoutes::update);
        t.on("vuser/v_shop/uploadshop_img", null, ShopRoutes::uploadImage);
        t.on("vuser/man_vshop/singleGoodsPage", null, ShopRoutes::singleGoods);
        t.on("vuser/man_vshop/brandGoodsPage", null, ShopRoutes::brands);
        t.on("vuser/man_vshop/dropShopItem", null, ShopRoutes::drop);
        t.on("vuser/man_vshop/itemSort", null, ShopRoutes::sort);
        t.on("vuser/vshop_display", null, ShopRoutes::display);
        t.on("vuser/invite", null, ShopRoutes::invite);
        t.on("vuser/achievement", "achievement", ShopRoutes::achievement);
        t.on("vuser/achievement", "invite_log", ShopRoutes::inviteLog);
    }

    /** The user's shop, made with the user's nickname the first time. */
    static JSONObject shop(State state, JSONObject user) {
        JSONObject shop = state.find("shops", "uid", user.getString("uid"));
        if (shop == null) {
            shop = new JSONObject(true);
            shop.put("uid", user.getString("uid"));
            shop.put("shop_id", String.valueOf(state.nextId("shops", "shop_id", 501)));
            shop.put("shop_name", user.getString("nickname"));
            shop.put("shop_code", "TBB" + user.getString("uid"));
            for (String key : new String[]{"shop_desc", "shop_img", "shop_headimg", "qrcodeimg", "my_trainee_teacher"}) {
                shop.put(key, "");
            }
            state.list("shops").add(shop);
        }
        return shop;
    }

    /** data{unread_news, storeInfo{...}}; a closed shop answers "1984". */
    static JSONObject detail(Request req) {
        JSONObject user = req.user();
        if (MineRoutes.profile(req.state, user).getBooleanValue("shop_closed")) {
            return Reply.fail("1984", "您的店铺已关闭");
        }
        JSONObject shop = shop(req.state, user);
        int unread = 0;
        for (int type : new int[]{MessageRoutes.ANNOUNCEMENT, MessageRoutes.ORDER, MessageRoutes.TRAIN, MessageRoutes.INVITE}) {
            unread += MessageRoutes.unread(req.state, user, type);
        }
        JSONObject info = new JSONObject(true);
        for (String key : new String[]{"shop_id", "shop_name", "shop_img", "shop_headimg", "shop_desc", "shop_code",
                "my_trainee_teacher", "qrcodeimg"}) {
            info.put(key, shop.getString(key));
        }
        info.put("vip_nums", String.valueOf(VipRoutes.vips(req.state, user).size()));
        JSONObject data = new JSONObject(true);
        data.put("unread_news", String.valueOf(unread));
        data.put("storeInfo", info);
        return Reply.ok(data);
    }

    /** field (shop_name or shop_desc), value: a name of 1 to 20 characters, an introduction of 1 to 48. */
    static JSONObject update(Request req) {
        JSONObject shop = shop(req.state, req.user());
        String field = req.param("field", "");
        String value = req.param("value", "").trim();
        int max = "shop_name".equals(field) ? 20 : "shop_desc".equals(field) ? 48 : 0;
        if (max == 0) {
            return Reply.fail("没有这一项");
        }
        if (value.isEmpty() || value.length() > max) {
            return Reply.fail(("shop_name".equals(field) ? "店名" : "店铺介绍") + "为1到" + max + "个字");
        }
        shop.put(field, value);
        return Reply.ok(null, "修改成功");
    }

    /**
     * shop_id and one file: shop_img (head image), shop_headimg (shop sign) or qrcodeimg (the owner's
     * card). The shop's field becomes the image's /img/ URL; field_file keeps the file name.
     */
    static JSONObject uploadImage(Request req) {
        JSONObject shop = shop(req.state, req.user());
        if (!shop.getString("shop_id").equals(req.param("shop_id"))) {
            return Reply.fail("店铺不存在");
        }
        for (String field : new String[]{"shop_img", "shop_headimg", "qrcodeimg"}) {
            Request.Upload file = req.file(field);
            if (file != null && file.bytes.length > 0) {
                int n = shop.getIntValue(field + "_count") + 1;
                shop.put(field + "_count", n);
                shop.put(field, "https://m.shop.example/img/" + field + shop.getString("shop_id") + "_" + n + ".png");
                shop.put(field + "_file", file.filename);
                return Reply.ok(null, "上传成功");
            }
        }
        return Reply.fail("请选择图片");
    }

    /** The whole shelf comes on page 1 (the app asks for no other page). */
    static boolean firstPage(Request req) {
        return "1".equals(req.param("page", "1").trim());
    }

    /** data{singleGoods[{id, goods_id, goods_name, goods_thumb, tag, promote_price, shop_price, split_money, goods_number}]}. */
    static JSONObject singleGoods(Request req) {
        JSONObject user = req.user();
        JSONArray rows = new JSONArray();
        for (JSONObject goods : firstPage(req) ? shelfItems(req.state, user, "goods") : new ArrayList<JSONObject>()) {
            JSONObject row = new JSONObject(true);
            row.put("id", "g" + goods.getString("id"));
            row.put("goods_id", goods.getString("id"));
            for (String key : new String[]{"goods_name", "goods_thumb", "promote_price", "shop_price", "split_money", "goods_number"}) {
                row.put(key, goods.getString(key));
            }
            row.put("tag", goods.getJSONArray("tag"));
            rows.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("singleGoods", rows);
        return Reply.ok(data);
    }

    /** data{brandList[{id, brand_id, brand_name, brand_logo, brand_url}]}. */
    static JSONObject brands(Request req) {
        JSONObject user = req.user();
        JSONArray rows = new JSONArray();
        for (JSONObject brand : firstPage(req) ? shelfItems(req.state, user, "brands") : new ArrayList<JSONObject>()) {
            JSONObject row = new JSONObject(true);
            row.put("id", "b" + brand.getString("id"));
            row.put("brand_id", brand.getString("id"));
            row.put("brand_name", brand.getString("name"));
            row.put("brand_logo", brand.getString("logo"));
            row.put("brand_url", "https://m.shop.example/brand.php?id=" + brand.getString("id") + "&u=" + user.getString("uid"));
            rows.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("brandList", rows);
        return Reply.ok(data);
    }

    /** id: a shop item ("g<goods_id>" or "b<brand_id>"), taken off the shelf. */
    static JSONObject drop(Request req) {
        JSONObject user = req.user();
        String id = req.param("id", "");
        String kind = kind(id);
        if (kind == null || !ShelfRoutes.shelf(req.state, user, kind).remove(id.substring(1))) {
            return Reply.fail("该商品不在店铺中");
        }
        return Reply.ok(null, "下架成功");
    }

    /** sort: every item of one kind ("g..." or "b..."), comma-joined, in the shop's new order. */
    static JSONObject sort(Request req) {
        JSONObject user = req.user();
        List<String> items = Arrays.asList(req.param("sort", "").split(","));
        String kind = kind(items.get(0));
        List<String> ids = new ArrayList<>();
        for (String item : items) {
            if (kind == null || !kind.equals(kind(item))) {
                return Reply.fail("排序的商品有误");
            }
            ids.add(item.substring(1));
        }
        JSONArray shelf = ShelfRoutes.shelf(req.state, user, kind);
        if (ids.size() != shelf.size() || !new HashSet<Object>(ids).equals(new HashSet<Object>(shelf))) {
            return Reply.fail("排序的商品有误");
        }
        shelf.clear();
        shelf.addAll(ids);
        return Reply.ok(null, "排序成功");
    }

    /** "goods" for "g<id>", "brands" for "b<id>", else null. */
    static String kind(String item) {
        if (item.length() > 1 && item.charAt(0) == 'g') {
            return "goods";
        }
        if (item.length() > 1 && item.charAt(0) == 'b') {
            return "brands";
        }
        return null;
    }

    /** The goods or brands on the user's shelf, in its order. */
    static List<JSONObject> shelfItems(State state, JSONObject user, String kind) {
        List<JSONObject> items = new ArrayList<>();
        for (Object id : ShelfRoutes.shelf(state, user, kind)) {
            JSONObject item = state.find(kind, "id", id);
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    /**
     * shop_id, page: data{storeInfo, slideshow (the platform's banners), brand_group (the shop's
     * brands), singleGoods (the shop's goods, 10 a page)}.
     */
    static JSONObject display(Request req) {
        JSONObject shop = req.state.find("shops", "shop_id", req.param("shop_id"));
        if (shop == null) {
            return Reply.fail("店铺不存在");
        }
        JSONObject owner = req.state.userByUid(shop.getString("uid"));
        JSONObject info = new JSONObject(true);
        for (String key : new String[]{"shop_name", "shop_desc", "shop_img", "shop_headimg"}) {
            info.put(key, shop.getString(key));
        }
        JSONArray slides = new JSONArray();
        for (Object o : req.state.list("banners")) {
            JSONObject banner = (JSONObject) o;
            JSONObject slide = new JSONObject(true);
            slide.put("ad_img", banner.getString("ad_code"));
            slide.put("ad_link", banner.getString("ad_link"));
            slide.put("ad_name", banner.getString("ad_name"));
            slide.put("is_belong", banner.getString("is_belong"));
            slides.add(slide);
        }
        JSONArray brands = new JSONArray();
        for (JSONObject brand : shelfItems(req.state, owner, "brands")) {
            JSONObject row = new JSONObject(true);
            row.put("brand_img", brand.getString("img"));
            row.put("brand_id", brand.getString("id"));
            brands.add(row);
        }
        JSONArray goods = new JSONArray();
        for (JSONObject g : shelfItems(req.state, owner, "goods")) {
            JSONObject row = new JSONObject(true);
            row.put("goods_id", g.getString("id"));
            for (String key : new String[]{"goods_name", "goods_thumb", "promote_price", "shop_price", "market_price"}) {
                row.put(key, g.getString(key));
            }
            row.put("tag", g.getJSONArray("tag"));
            goods.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("storeInfo", info);
        data.put("slideshow", slides);
        data.put("brand_group", brands);
        data.put("singleGoods", HomeRoutes.page(goods, req));
        return Reply.ok(data);
    }

    /** data{redirect_url, invite_title, invite_desc, invite_thumb}: the invitation to open a shop. */
    static JSONObject invite(Request req) {
        JSONObject user = req.user();
        JSONObject data = new JSONObject(true);
        data.put("redirect_url", "https://m.shop.example/gift.php?u=" + user.getString("uid"));
        data.put("invite_title", "送你一份开店好礼");
        data.put("invite_desc", "开一家自己的小店，好物自用省钱、分享赚钱");
        data.put("invite_thumb", "https://m.shop.example/img/invite_gift.png");
        return Reply.ok(data);
    }

    /** data{shop_headimg, nick_name, income (the total income), customer_nub (the babies)}. */
    static JSONObject achievement(Request req) {
        JSONObject user = req.user();
        JSONObject p = MineRoutes.profile(req.state, user);
        JSONObject data = new JSONObject(true);
        data.put("shop_headimg", p.getString("headimg"));
        data.put("nick_name", user.getString("nickname"));
        data.put("income", p.getString("myincome_total"));
        data.put("customer_nub", String.valueOf(VipRoutes.vips(req.state, user).size()));
        return Reply.ok(data);
    }

    /** page: the people the user invited, newest first, 10 a page. */
    static JSONObject inviteLog(Request req) {
        JSONObject user = req.user();
        JSONArray mine = new JSONArray();
        JSONArray all = req.state.list("invite_log");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject row = all.getJSONObject(i);
            if (user.getString("uid").equals(row.getString("uid"))) {
                JSONObject out = new JSONObject(true);
                for (String key : new String[]{"mobile_phone", "consignee", "order_status", "add_time"}) {
                    out.put(key, row.getString(key));
                }
                mine.add(out);
            }
        }
        return Reply.ok(HomeRoutes.page(mine, req));
    }
}
