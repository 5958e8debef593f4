/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * PayRoutes: paying an order and the deposit. payment/prepay (order_id, pay_code alipay|weixin)
 * answers what the payment app needs: Alipay an order string (data.prepay), WeChat the fields of a
 * PayReq (data.prepay{appid, partnerid, prepayid, package, noncestr, timestamp, sign}, from
 * wechat_pay), and keeps it on the order. payment/response marks the order paid: for Alipay only
 * when sign (the payment result, JSON) says "9000" with the order string issued for it; for WeChat
 * when a WeChat prepay was issued for it. The deposit the same way: payment/prepay_welove (order_id
 * is the user's mobile) → payment/response_we; a paid deposit sets is_pay in the profile and puts
 * the user in deposit_paid. user/info act=return_apply applies for the deposit back.
 */
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public final class PayRoutes {

    private PayRoutes() {
    }

    public static void register(RouteTable t) {
        t.on("payment/prepay", null, PayRoutes::prepay);
        t.on("payment/response", null, PayRoutes::response);
        t.on("payment/prepay_welove", null, PayRoutes::prepayWelove);
        t.on("payment/response_we", null, PayRoutes::responseWe);
        t.on("user/info", "return_apply", PayRoutes::returnApply);
    }

    /** The prepay of a payment (kept on the order or deposit as prepay_<pay_code>); stops for an unknown pay_code. */
    static Object issue(Request req, JSONObject target, String sn, String amount, String subject) {
        String payCode = req.param("pay_code", "");
        Object prepay;
        if ("alipay".equals(payCode)) {
            JSONObject biz = new JSONObject(true);
            biz.put("out_trade_no", sn);
            biz.put("total_amount", amount);
            biz.put("subject", subject);
            prepay = "app_id=" + req.state.map("alipay").getString("app_id") + "&biz_content=" + biz.toJSONString()
                    + "&method=alipay.trade.app.pay&sign=" + req.state.randomHex(16);
            target.put("prepay_alipay", prepay);
        } else if ("weixin".equals(payCode)) {
            JSONObject wx = new JSONObject(true);
            wx.put("appid", req.state.map("wechat_pay").getString("appid"));
            wx.put("partnerid", req.state.map("wechat_pay").getString("partnerid"));
            wx.put("prepayid", "wx" + req.state.randomHex(14));
            wx.put("package", "Sign=WXPay");
            wx.put("noncestr", req.state.randomHex(16));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("sign", req.state.randomHex(16).toUpperCase());
            prepay = wx;
            target.put("prepay_weixin", wx.getString("prepayid"));
        } else {
            throw new Reply.Stop(Reply.fail("不支持的支付方式"));
        }
        return prepay;
    }

    /** True if the payment of pay_code (and for Alipay its result in sign) confirms the prepay kept on target. */
    static boolean confirmed(Request req, JSONObject target) {
        String payCode = req.param("pay_code", "");
        if ("weixin".equals(payCode)) {
            return target.getString("prepay_weixin") != null;
        }
        if (!"alipay".equals(payCode) || target.getString("prepay_alipay") == null) {
            return false;
        }
        try {
            JSONObject result = JSON.parseObject(req.param("sign", ""));
            return result != null && "9000".equals(result.getString("resultStatus"))
                    && target.getString("prepay_alipay").equals(result.getString("result"));
        } catch (JSONException e) {
            return false;
        }
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** order_id, pay_code: data.prepay for the user's unpaid order. */
    static JSONObject prepay(Request req) {
        JSONObject order = OrderRoutes.order(req, req.user());
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        if ("2".equals(order.getString("pay_status"))) {
            return Reply.fail("订单已支付");
        }
        JSONObject first = order.getJSONArray("goods_list").getJSONObject(0);
        JSONObject data = new JSONObject(true);
        data.put("prepay", issue(req, order, order.getString("order_sn"), order.getString("order_amount"), first.getString("goods_name")));
        return Reply.ok(data);
    }

    /** pay_code, order_id, sign (Alipay's result): the order is paid. */
    static JSONObject response(Request req) {
        JSONObject order = OrderRoutes.order(req, req.user());
        if (order == null) {
            return Reply.fail("订单不存在");
        }
        if (!"2".equals(order.getString("pay_status"))) {
            if (!confirmed(req, order)) {
                return Reply.fail("支付结果校验失败");
            }
            order.put("pay_status", "2");
            order.put("order_status", "1");
            order.put("pay_code", req.param("pay_code"));
            order.put("pay_time", now());
            order.put("money_paid", order.getString("order_amount"));
            order.put("order_amount", "0.00");
        }
        return Reply.ok(null, "支付成功");
    }

    /** order_id (the user's mobile), pay_code: a deposit to pay; data.prepay (and order_id, order_sn). */
    static JSONObject prepayWelove(Request req) {
        JSONObject user = req.user();
        if (!user.getString("phone").equals(req.param("order_id"))) {
            return Reply.fail("用户信息有误");
        }
        if ("1".equals(MineRoutes.profile(req.state, user).getString("is_pay"))) {
            return Reply.fail("您已缴纳押金");
        }
        JSONObject deposit = req.state.find("deposits", "uid", user.getString("uid"));
        if (deposit == null) {
            deposit = new JSONObject(true);
            deposit.put("uid", user.getString("uid"));
            deposit.put("order_id", user.getString("phone"));
            deposit.put("order_sn", "W" + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + user.getString("uid"));
            deposit.put("amount", req.state.data().getString("deposit_amount"));
            req.state.list("deposits").add(deposit);
        }
        deposit.put("pay_status", "0");
        JSONObject data = new JSONObject(true);
        data.put("prepay", issue(req, deposit, deposit.getString("order_sn"), deposit.getString("amount"), "店主押金"));
        data.put("order_id", deposit.getString("order_id"));
        data.put("order_sn", deposit.getString("order_sn"));
        return Reply.ok(data);
    }

    /** pay_code, order_id (the user's mobile), sign: the deposit is paid. */
    static JSONObject responseWe(Request req) {
        JSONObject user = req.user();
        JSONObject deposit = req.state.find("deposits", "uid", user.getString("uid"));
        if (deposit == null || !deposit.getString("order_id").equals(req.param("order_id"))) {
            return Reply.fail("充值订单不存在");
        }
        if (!confirmed(req, deposit)) {
            return Reply.fail("支付结果校验失败");
        }
        deposit.put("pay_status", "2");
        deposit.put("pay_code", req.param("pay_code"));
        deposit.put("pay_time", now());
        JSONObject profile = MineRoutes.profile(req.state, user);
        profile.put("is_pay", "1");
        profile.put("return_apply", "0");
        if (!req.state.list("deposit_paid").contains(user.getString("uid"))) {
            req.state.list("deposit_paid").add(user.getString("uid"));
        }
        return Reply.ok(null, "充值成功");
    }

    /** The deposit back: only once, for a paid deposit (return_apply becomes "1", under review). */
    static JSONObject returnApply(Request req) {
        JSONObject profile = MineRoutes.profile(req.state, req.user());
        if (!"1".equals(profile.getString("is_pay"))) {
            return Reply.fail("您还没有缴纳押金");
        }
        if ("1".equals(profile.getString("return_apply"))) {
            return Reply.fail("押金退款正在审核中");
        }
        profile.put("return_apply", "1");
        return Reply.ok(null, "申请成功");
    }
}
