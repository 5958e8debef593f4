/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * StatRoutes: the shop's statistics. stat/stat_visit: the last 7 days' visitors and views of the
 * user's shop (oldest day first), its hot sub-categories and hot goods over those days, from
 * visits[{uid: the shop owner, days_ago, visitor, goods_id, views}] (one entry: one visitor's views
 * of a goods on a day). vuser/sales_notes act=list: the shop's sales, newest first, 10 rows a page,
 * the rows of a page grouped by date, from sales_notes[{uid, user_name, days_ago, at, sales,
 * split_money, separate_type}] (0 分成, -1 撤销, 5 退货).
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StatRoutes {

    static final int DAYS = 7;
    static final int HOT = 10;

    private StatRoutes() {
    }

    public static void register(RouteTable t) {
        t.on("stat/stat_visit", null, StatRoutes::visit);
        t.on("vuser/sales_notes", "list", StatRoutes::salesNotes);
    }

    /** data{sevenDaysVisit[7]{current_time, user_view, page_view}, sevenDaysHotCate, sevenDaysHotGoods}. */
    static JSONObject visit(Request req) {
        JSONObject user = req.user();
        List<JSONObject> visits = new ArrayList<JSONObject>();
        for (Object o : req.state.list("visits")) {
            JSONObject v = (JSONObject) o;
            if (user.getString("uid").equals(v.getString("uid")) && v.getIntValue("days_ago") < DAYS) {
                visits.add(v);
            }
        }
        JSONArray days = new JSONArray();
        for (int ago = DAYS - 1; ago >= 0; ago--) {
            Set<String> visitors = new HashSet<String>();
            int views = 0;
            for (JSONObject v : visits) {
                if (v.getIntValue("days_ago") == ago) {
                    visitors.add(v.getString("visitor"));
                    views += v.getIntValue("views");
                }
            }
            JSONObject day = new JSONObject(true);
            day.put("current_time", LocalDate.now().minusDays(ago).format(DateTimeFormatter.ofPattern("MM-dd")));
            day.put("user_view", String.valueOf(visitors.size()));
            day.put("page_view", String.valueOf(views));
            days.add(day);
        }

        // per goods, then per sub-category of the goods: visitors and views
        Map<String, Set<String>> goodsVisitors = new LinkedHashMap<String, Set<String>>();
        Map<String, Integer> goodsViews = new LinkedHashMap<String, Integer>();
        Map<String, Integer> cateViews = new LinkedHashMap<String, Integer>();
        for (JSONObject v : visits) {
            String goodsId = v.getString("goods_id");
            if (!goodsVisitors.containsKey(goodsId)) {
                goodsVisitors.put(goodsId, new HashSet<String>());
                goodsViews.put(goodsId, 0);
            }
            goodsVisitors.get(goodsId).add(v.getString("visitor"));
            goodsViews.put(goodsId, goodsViews.get(goodsId) + v.getIntValue("views"));
            for (Object c : req.state.list("sub_categories")) {
                JSONObject sub = (JSONObject) c;
                if (sub.getJSONArray("goods").contains(goodsId)) {
                    Integer n = cateViews.get(sub.getString("id"));
                    cateViews.put(sub.getString("id"), (n == null ? 0 : n) + v.getIntValue("views"));
                }
            }
        }
        JSONArray hotCate = new JSONArray();
        for (String id : top(cateViews)) {
            JSONObject sub = req.state.find("sub_categories", "id", id);
            JSONObject parent = req.state.find("categories", "id", sub.getString("parent_id"));
            JSONObject row = new JSONObject(true);
            row.put("cat_id", id);
            row.put("cat_parent_id", parent.getString("id"));
            row.put("cat_parent_name", parent.getString("name"));
            row.put("cat_name", sub.getString("name"));
            row.put("type_img", sub.getString("cat_ico"));
            hotCate.add(row);
        }
        JSONArray hotGoods = new JSONArray();
        for (String id : top(goodsViews)) {
            JSONObject g = req.state.find("goods", "id", id);
            JSONObject row = new JSONObject(true);
            row.put("goods_id", id);
            row.put("goods_name", g.getString("goods_name"));
            row.put("goods_thumb", g.getString("goods_thumb"));
            row.put("user_view", String.valueOf(goodsVisitors.get(id).size()));
            row.put("page_view", String.valueOf(goodsViews.get(id)));
            hotGoods.add(row);
        }
        JSONObject data = new JSONObject(true);
        data.put("sevenDaysVisit", days);
        data.put("sevenDaysHotCate", hotCate);
        data.put("sevenDaysHotGoods", hotGoods);
        return Reply.ok(data);
    }

    /** The keys with the most views first (at most HOT; equal views keep their first order). */
    private static List<String> top(Map<String, Integer> views) {
        List<String> keys = new ArrayList<String>(views.keySet());
        keys.sort((a, b) -> views.get(b) - views.get(a));
        return keys.subList(0, Math.min(HOT, keys.size()));
    }

    /** page: data[{time (the date), list[{user_name, time, sales, split_money, separate_type}]}]. */
    static JSONObject salesNotes(Request req) {
        JSONObject user = req.user();
        List<JSONObject> notes = new ArrayList<JSONObject>();
        for (Object o : req.state.list("sales_notes")) {
            JSONObject n = (JSONObject) o;
            if (user.getString("uid").equals(n.getString("uid"))) {
                notes.add(n);
            }
        }
        notes.sort((a, b) -> IncomeRoutes.time(b).compareTo(IncomeRoutes.time(a)));
        JSONArray all = new JSONArray();
        all.addAll(notes);
        JSONArray groups = new JSONArray();
        JSONObject group = null;
        for (Object o : HomeRoutes.page(all, req)) {
            JSONObject n = (JSONObject) o;
            String date = IncomeRoutes.date(n).toString();
            if (group == null || !date.equals(group.getString("time"))) {
                group = new JSONObject(true);
                group.put("time", date);
                group.put("list", new JSONArray());
                groups.add(group);
            }
            JSONObject row = new JSONObject(true);
            row.put("user_name", n.getString("user_name"));
            row.put("time", n.getString("at").substring(0, 5));
            row.put("sales", n.getString("sales"));
            row.put("split_money", n.getString("split_money"));
            row.put("separate_type", n.getString("separate_type"));
            group.getJSONArray("list").add(row);
        }
        return Reply.ok(groups);
    }
}
