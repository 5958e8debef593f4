/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * ShareRoutes: share links of a goods or brand in the user's shop (share/share_goods,
 * share/share_brands) and a goods' QR poster (share/qrcode act=qrcode).
 */
package shopserver;

import com.alibaba.fastjson.JSONObject;

public final class ShareRoutes {

    private ShareRoutes() {
    }

    public static void register(RouteTable t) {
        t.on("share/share_goods", null, ShareRoutes::shareGoods);
        t.on("share/share_brands", null, ShareRoutes::shareBrand);
        t.on("share/qrcode", "qrcode", ShareRoutes::qrcode);
    }

    /** goods_id: data{redirect_url}. */
    static JSONObject shareGoods(Request req) {
        JSONObject user = req.user();
        JSONObject goods = req.state.find("goods", "id", req.param("goods_id"));
        if (goods == null) {
            return Reply.fail("商品不存在");
        }
        JSONObject data = new JSONObject(true);
        data.put("redirect_url", goodsUrl(user, goods.getString("id")));
        return Reply.ok(data);
    }

    /** brand_id: data{redirect_url}. */
    static JSONObject shareBrand(Request req) {
        JSONObject user = req.user();
        JSONObject brand = req.state.find("brands", "id", req.param("brand_id"));
        if (brand == null) {
            return Reply.fail("品牌不存在");
        }
        JSONObject data = new JSONObject(true);
        data.put("redirect_url", "https://m.shop.example/brand.php?id=" + brand.getString("id") + "&u=" + user.getString("uid"));
        return Reply.ok(data);
    }

    /** goods_id: data{qrcode, goodsView{goods_img, goods_name, shop_price, market_price}}. */
    static JSONObject qrcode(Request req) {
        JSONObject user = req.user();
        JSONObject goods = req.state.find("goods", "id", req.param("goods_id"));
        if (goods == null) {
            return Reply.fail("商品不存在");
        }
        JSONObject view = new JSONObject(true);
        view.put("goods_img", goods.getString("goods_thumb"));
        view.put("goods_name", goods.getString("goods_name"));
        view.put("shop_price", goods.getString("shop_price"));
        view.put("market_price", goods.getString("market_price"));
        JSONObject data = new JSONObject(true);
        data.put("qrcode", "https://m.shop.example/img/qrcode_" + goods.getString("id") + "_" + user.getString("uid") + ".png");
        data.put("goodsView", view);
        return Reply.ok(data);
    }

    /** The goods' page in the user's shop. */
    static String goodsUrl(JSONObject user, String goodsId) {
        return "https://m.shop.example/goods.php?id=" + goodsId + "&u=" + user.getString("uid");
    }
}
