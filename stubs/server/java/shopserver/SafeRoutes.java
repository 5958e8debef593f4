/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * SafeRoutes: account security (url=user/safe): the SMS checks before a WeChat re-bind and before
 * a new pay password, and saving the pay password.
 */
package shopserver;

import com.alibaba.fastjson.JSONObject;

public final class SafeRoutes {

    private SafeRoutes() {
    }

    public static void register(RouteTable t) {
        t.on("user/safe", "check_code_wx", SafeRoutes::checkCodeWx);
        t.on("user/safe", "edit_password_check_phone", SafeRoutes::checkPasswordCode);
        t.on("user/safe", "edit_password", SafeRoutes::editPassword);
    }

    /** The SMS code of that type for the logged-in user's own phone (used up). */
    static JSONObject checkCode(Request req, String type) {
        JSONObject user = req.user();
        if (!req.state.useSms(user.getString("phone"), type, req.param("code"))) {
            return Reply.fail("验证码错误");
        }
        // the next step (re-bind, new password) may follow
        user.put("verified", type);
        return Reply.ok(null, "验证成功");
    }

    static JSONObject checkCodeWx(Request req) {
        return checkCode(req, "relevance_wx");
    }

    static JSONObject checkPasswordCode(Request req) {
        return checkCode(req, "edit_psw");
    }

    /** password: the new pay password, only right after the SMS check. */
    static JSONObject editPassword(Request req) {
        JSONObject user = req.user();
        String password = req.param("password", "");
        if (!"edit_psw".equals(user.getString("verified"))) {
            return Reply.fail("请先验证手机号");
        }
        if (!password.matches("\\d{6}")) {
            return Reply.fail("支付密码为6位数字");
        }
        user.put("pay_password", password);
        user.remove("verified");
        return Reply.ok(null, "支付密码设置成功");
    }
}
