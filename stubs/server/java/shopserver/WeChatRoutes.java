/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * WeChatRoutes: WeChat sign-in. WeChat's OAuth server (api.weixin.qq.com/sns/oauth2/access_token)
 * is a host that is not rebuilt: this plain stand-in trades a sign-in code, which the WeChat app
 * would hand the app, for an access token and the account's openid. Then the shop's own routes:
 * user/weixin_signin (wx_login, wx_binding) and user/safe relevance_wx (re-bind WeChat).
 */
package shopserver;

import com.alibaba.fastjson.JSONObject;

public final class WeChatRoutes {

    private WeChatRoutes() {
    }

    public static void register(RouteTable t) {
        t.on("/sns/oauth2/access_token", null, WeChatRoutes::accessToken);
        t.on("user/weixin_signin", "wx_login", WeChatRoutes::wxLogin);
        t.on("user/weixin_signin", "wx_binding", WeChatRoutes::wxBinding);
        t.on("user/safe", "relevance_wx", WeChatRoutes::relevanceWx);
    }

    /** A fresh sign-in code for a WeChat account (what the WeChat app gets when the user agrees). */
    static String issueCode(State state, String openid) {
        String code = state.randomHex(8);
        state.map("wechat_codes").put(code, openid);
        return code;
    }

    /** code (once) → {access_token, expires_in, refresh_token, openid, scope}, else errcode/errmsg. */
    static JSONObject accessToken(Request req) {
        String openid = (String) req.state.map("wechat_codes").remove(req.param("code", ""));
        JSONObject reply = new JSONObject(true);
        if (openid == null) {
            reply.put("errcode", 40029);
            reply.put("errmsg", "invalid code");
            return reply;
        }
        String token = req.state.randomHex(16);
        req.state.map("wechat_tokens").put(token, openid);
        reply.put("access_token", token);
        reply.put("expires_in", 7200);
        reply.put("refresh_token", req.state.randomHex(16));
        reply.put("openid", openid);
        reply.put("scope", "snsapi_userinfo");
        return reply;
    }

    /** True if the access token was issued for that openid. */
    static boolean tokenOf(Request req, String token, String openid) {
        return openid != null && openid.equals(req.state.map("wechat_tokens").getString(token));
    }

    /** access_token, openid: the bound user's session; succeed 2 when no shop user has it yet. */
    static JSONObject wxLogin(Request req) {
        String openid = req.param("openid");
        if (!tokenOf(req, req.param("access_token"), openid)) {
            return Reply.fail("微信授权失败");
        }
        JSONObject user = req.state.find("users", "openid", openid);
        if (user == null) {
            return Reply.envelope(2, "", "请绑定手机号");
        }
        return Reply.ok(LoginRoutes.sessionData(user, req.state.openSession(user)), "登录成功");
    }

    /** openid, phone, code (SMS type binding_wx): binds the WeChat account to that phone's user. */
    static JSONObject wxBinding(Request req) {
        String phone = req.param("phone");
        String openid = req.param("openid");
        if (openid == null || openid.isEmpty()) {
            return Reply.fail("微信授权失败");
        }
        if (!LoginRoutes.isPhone(phone) || !req.state.useSms(phone, "binding_wx", req.param("code"))) {
            return Reply.fail("验证码错误");
        }
        JSONObject user = req.state.userByPhone(phone);
        if (user == null) {
            user = req.state.newUser(phone);
        }
        user.put("openid", openid);
        return Reply.ok(LoginRoutes.sessionData(user, req.state.openSession(user)), "绑定成功");
    }

    /** token; open_id, access_token: the logged-in user's WeChat account becomes this one. */
    static JSONObject relevanceWx(Request req) {
        JSONObject user = req.user();
        String openid = req.param("open_id");
        if (!tokenOf(req, req.param("access_token"), openid)) {
            return Reply.fail("微信授权失败");
        }
        JSONObject owner = req.state.find("users", "openid", openid);
        if (owner != null && owner != user) {
            return Reply.fail("该微信已绑定其他账号");
        }
        user.put("openid", openid);
        return Reply.ok(null, "换绑成功");
    }
}
