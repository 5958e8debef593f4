/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * SearchRoutes: categories and search. category (top categories with their children, from
 * categories and sub_categories), category act=getSubCate (a top category's children), goods_list
 * act=goods_sort / sort_split_money (a sub-category's goods, sorted), search_index (hot words by
 * how often they were searched, the user's history; act=drop_keywords clears the history) and
 * search (the seed goods whose name, brand or category holds the keywords, in pages; page 1 of a
 * search counts the word and puts it first in the user's history).
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class SearchRoutes {

    static final int HOT_SIZE = 8;
    static final int HISTORY_SIZE = 10;

    private SearchRoutes() {
    }

    public static void register(RouteTable t) {
        t.on("category", null, SearchRoutes::categories);
        t.on("category", "getSubCate", SearchRoutes::subCategories);
        t.on("goods_list", "goods_sort", SearchRoutes::sortedGoods);
        t.on("goods_list", "sort_split_money", SearchRoutes::sortedGoods);
        t.on("search_index", null, SearchRoutes::searchIndex);
        t.on("search_index", "drop_keywords", SearchRoutes::dropKeywords);
        t.on("search", null, SearchRoutes::search);
    }

    /** [{id, name, active, normal (icons), children[{id, name, cat_ico}]}]. */
    static JSONObject categories(Request req) {
        JSONArray data = new JSONArray();
        for (Object o : req.state.list("categories")) {
            JSONObject c = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("id", c.getString("id"));
            row.put("name", c.getString("name"));
            row.put("active", "https://m.shop.example/img/cat" + c.getString("id") + "_active.png");
            row.put("normal", "https://m.shop.example/img/cat" + c.getString("id") + "_normal.png");
            JSONArray children = new JSONArray();
            for (JSONObject sub : children(req.state, c.getString("id"))) {
                JSONObject child = new JSONObject(true);
                child.put("id", sub.getString("id"));
                child.put("name", sub.getString("name"));
                child.put("cat_ico", sub.getString("cat_ico"));
                children.add(child);
            }
            row.put("children", children);
            data.add(row);
        }
        return Reply.ok(data);
    }

    /** cat_id (a top category): its children [{cat_id, cat_name}]. */
    static JSONObject subCategories(Request req) {
        JSONArray data = new JSONArray();
        for (JSONObject sub : children(req.state, req.param("cat_id"))) {
            JSONObject row = new JSONObject(true);
            row.put("cat_id", sub.getString("id"));
            row.put("cat_name", sub.getString("name"));
            data.add(row);
        }
        return Reply.ok(data);
    }

    /**
     * cat_id (a sub-category), page: a page of its goods. act=sort_split_money: most earned first;
     * act=goods_sort with sort=shop_price and order ASC or DESC: by price; else (sort=last_update)
     * the latest first: the seed keeps no update times, so a higher id counts as a later update.
     */
    static JSONObject sortedGoods(Request req) {
        JSONObject user = req.user();
        JSONObject sub = req.state.find("sub_categories", "id", req.param("cat_id"));
        List<JSONObject> goods = new ArrayList<JSONObject>();
        if (sub != null) {
            for (Object id : sub.getJSONArray("goods")) {
                JSONObject g = req.state.find("goods", "id", id);
                if (g != null) {
                    goods.add(g);
                }
            }
        }
        Comparator<JSONObject> order;
        if ("sort_split_money".equals(req.act())) {
            order = Comparator.comparingDouble((JSONObject g) -> g.getDoubleValue("split_money")).reversed();
        } else if ("shop_price".equals(req.param("sort"))) {
            order = Comparator.comparingDouble((JSONObject g) -> price(g.getString("shop_price")));
            if (!"ASC".equalsIgnoreCase(req.param("order"))) {
                order = order.reversed();
            }
        } else {
            order = Comparator.comparingLong((JSONObject g) -> g.getLongValue("id")).reversed();
        }
        goods.sort(order);
        JSONArray data = new JSONArray();
        for (Object o : HomeRoutes.page(new JSONArray(new ArrayList<Object>(goods)), req)) {
            data.add(HomeRoutes.goodsRow(req.state, user, (JSONObject) o));
        }
        return Reply.ok(data);
    }

    /** data{hot[{words}]: the most searched words, old: the user's searches, newest first}. */
    static JSONObject searchIndex(Request req) {
        JSONObject user = req.user();
        List<JSONObject> words = new ArrayList<JSONObject>();
        for (Object o : req.state.list("hot_words")) {
            words.add((JSONObject) o);
        }
        words.sort(Comparator.comparingLong((JSONObject w) -> w.getLongValue("count")).reversed());
        JSONArray hot = new JSONArray();
        for (int i = 0; i < words.size() && i < HOT_SIZE; i++) {
            JSONObject row = new JSONObject(true);
            row.put("words", words.get(i).getString("words"));
            hot.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("hot", hot);
        data.put("old", history(req.state, user));
        return Reply.ok(data);
    }

    static JSONObject dropKeywords(Request req) {
        JSONObject user = req.user();
        history(req.state, user).clear();
        return Reply.ok(null, "已清空");
    }

    /** keywords, page: [{goods_id, name, share_url, tag, img, is_onshelf, promote_price, shop_price, make_money, number}]. */
    static JSONObject search(Request req) {
        JSONObject user = req.user();
        String keywords = req.param("keywords", "").trim();
        if (req.param("page", "1").trim().equals("1")) {
            remember(req.state, user, keywords);
        }
        JSONArray found = new JSONArray();
        for (Object o : req.state.list("goods")) {
            JSONObject g = (JSONObject) o;
            JSONObject brand = req.state.find("brands", "id", g.getString("brand_id"));
            JSONObject cat = req.state.find("categories", "id", g.getString("cat_id"));
            if (g.getString("goods_name").contains(keywords)
                    || (brand != null && brand.getString("name").contains(keywords))
                    || (cat != null && cat.getString("name").contains(keywords))) {
                found.add(g);
            }
        }
        JSONArray data = new JSONArray();
        for (Object o : HomeRoutes.page(found, req)) {
            JSONObject g = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("goods_id", g.getString("id"));
            row.put("name", g.getString("goods_name"));
            row.put("share_url", ShareRoutes.goodsUrl(user, g.getString("id")));
            row.put("tag", g.getJSONArray("tag"));
            row.put("img", g.getString("goods_thumb"));
            row.put("is_onshelf", ShelfRoutes.onShelf(req.state, user, "goods", g.getString("id")));
            row.put("promote_price", g.getString("promote_price"));
            row.put("shop_price", g.getString("shop_price"));
            row.put("make_money", String.format("¥%.2f", g.getDoubleValue("split_money")));
            row.put("number", g.getString("goods_number"));
            data.add(row);
        }
        return Reply.ok(data);
    }

    /** Counts the word for the hot words and puts it first in the user's history. */
    static void remember(State state, JSONObject user, String keywords) {
        JSONObject word = state.find("hot_words", "words", keywords);
        if (word == null) {
            word = new JSONObject(true);
            word.put("words", keywords);
            word.put("count", 0);
            state.list("hot_words").add(word);
        }
        word.put("count", word.getLongValue("count") + 1);
        JSONArray history = history(state, user);
        history.remove(keywords);
        history.add(0, keywords);
        while (history.size() > HISTORY_SIZE) {
            history.remove(history.size() - 1);
        }
    }

    /** The user's searched words, newest first (made empty if missing). */
    static JSONArray history(State state, JSONObject user) {
        JSONArray history = state.map("search_history").getJSONArray(user.getString("uid"));
        if (history == null) {
            history = new JSONArray();
            state.map("search_history").put(user.getString("uid"), history);
        }
        return history;
    }

    /** The sub-categories of a top category, in seed order. */
    static List<JSONObject> children(State state, String parentId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : state.list("sub_categories")) {
            if (((JSONObject) o).getString("parent_id").equals(parentId)) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    /** "¥89.00" → 89.0. */
    static double price(String text) {
        return Double.parseDouble(text.replace("¥", "").trim());
    }
}
