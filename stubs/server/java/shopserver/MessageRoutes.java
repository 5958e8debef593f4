/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * MessageRoutes: the message box (url=news_box): unread counts and the list per push_type.
 * Messages without a uid are for all users; read state is kept per user in read_by.
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class MessageRoutes {

    // push_type values
    static final int ANNOUNCEMENT = 0;
    static final int ORDER = 1;
    static final int TRAIN = 3;
    static final int INVITE = 4;

    private MessageRoutes() {
    }

    public static void register(RouteTable t) {
        t.on("news_box", "main_news", MessageRoutes::mainNews);
        t.on("news_box", "news_info", MessageRoutes::newsInfo);
    }

    /** data{announcement, train, invite, order}: unread counts of the user. */
    static JSONObject mainNews(Request req) {
        JSONObject user = req.user();
        JSONObject data = new JSONObject(true);
        data.put("announcement", unread(req.state, user, ANNOUNCEMENT));
        data.put("train", unread(req.state, user, TRAIN));
        data.put("invite", unread(req.state, user, INVITE));
        data.put("order", unread(req.state, user, ORDER));
        return Reply.ok(data);
    }

    /** push_type: the user's messages of that type, newest first; marks them read. */
    static JSONObject newsInfo(Request req) {
        JSONObject user = req.user();
        int type;
        try {
            type = Integer.parseInt(req.param("push_type", "").trim());
        } catch (NumberFormatException e) {
            return Reply.fail("push_type 无效");
        }
        JSONArray data = new JSONArray();
        for (JSONObject m : messages(req.state, user, type)) {
            JSONObject row = new JSONObject(true);
            row.put("push_title", m.getString("push_title"));
            row.put("push_content", m.getString("push_content"));
            row.put("time", m.getString("time"));
            row.put("push_extras_value", m.getString("push_extras_value") == null
                    ? "" : m.getString("push_extras_value"));
            data.add(row);
            if (!isRead(m, user)) {
                readBy(m).add(user.getString("uid"));
            }
        }
        return Reply.ok(data);
    }

    static int unread(State state, JSONObject user, int type) {
        int n = 0;
        for (JSONObject m : messages(state, user, type)) {
            if (!isRead(m, user)) {
                n++;
            }
        }
        return n;
    }

    /** Messages of a type for the user (its own plus those for all), newest first. */
    static List<JSONObject> messages(State state, JSONObject user, int type) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray all = state.list("messages");
        for (int i = 0; i < all.size(); i++) {
            JSONObject m = all.getJSONObject(i);
            String owner = m.getString("uid");
            if (m.getIntValue("push_type") == type
                    && (owner == null || owner.isEmpty() || owner.equals(user.getString("uid")))) {
                list.add(m);
            }
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = b.getString("time").compareTo(a.getString("time"));
                return c != 0 ? c : Long.compare(b.getLongValue("id"), a.getLongValue("id"));
            }
        });
        return list;
    }

    static boolean isRead(JSONObject m, JSONObject user) {
        for (Object uid : readBy(m)) {
            if (String.valueOf(uid).equals(user.getString("uid"))) {
                return true;
            }
        }
        return false;
    }

    /** The uids that have read a message (a set kept as a list). */
    static JSONArray readBy(JSONObject m) {
        JSONArray readBy = m.getJSONArray("read_by");
        if (readBy == null) {
            readBy = new JSONArray();
            m.put("read_by", readBy);
        }
        return readBy;
    }
}
