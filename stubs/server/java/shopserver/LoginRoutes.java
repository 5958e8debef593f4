/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * LoginRoutes: SMS codes (url=sms) and phone login / logout (url=user/signin).
 */
package shopserver;

import com.alibaba.fastjson.JSONObject;

public final class LoginRoutes {

    private LoginRoutes() {
    }

    public static void register(RouteTable t) {
        t.on("sms", null, LoginRoutes::sms);
        t.on("user/signin", "login", LoginRoutes::login);
        t.on("user/signin", "logout", LoginRoutes::logout);
    }

    static boolean isPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /** POST phone, type, app_type: sends a fresh 6-digit code (printed as the SMS gateway). */
    static JSONObject sms(Request req) {
        String phone = req.param("phone");
        if (!isPhone(phone)) {
            return Reply.fail("手机号码格式不正确");
        }
        // type login: an unknown phone is fine, the user is made at login
        req.state.sendSms(phone, req.param("type", ""));
        return Reply.ok(null, "验证码已发送");
    }

    /** POST phone, code, app_type: the code is used up and a new session is made. */
    static JSONObject login(Request req) {
        String phone = req.param("phone");
        if (!isPhone(phone) || !req.state.useSms(phone, "login", req.param("code"))) {
            return Reply.fail("验证码错误");
        }
        JSONObject user = req.state.userByPhone(phone);
        if (user == null) {
            user = req.state.newUser(phone);
        }
        return Reply.ok(sessionData(user, req.state.openSession(user)), "登录成功");
    }

    /** data{session{uid, sid, phone, imUserId, imPassword}} */
    static JSONObject sessionData(JSONObject user, String sid) {
        JSONObject session = new JSONObject(true);
        session.put("uid", user.getString("uid"));
        session.put("sid", sid);
        session.put("phone", user.getString("phone"));
        session.put("imUserId", user.getString("imUserId"));
        session.put("imPassword", user.getString("imPassword"));
        JSONObject data = new JSONObject(true);
        data.put("session", session);
        return data;
    }

    /** token header: ends that session. */
    static JSONObject logout(Request req) {
        req.user();
        req.state.closeSession(req.token);
        return Reply.ok(null, "已退出登录");
    }
}
