/*
 * Shop server stand-in (a test-side replacement for the app's server).
 * IncomeRoutes: income and withdraw. url=user/info act=incomeStat (today, week, month, last month,
 * total and the last 7 days) and act=uncomeview (orders not settled yet, 10 a page);
 * url=stat/incomeDetail (the last 7 days' entries); url=user/getCash act=get_cash_apply (takes the
 * amount off the balance, with the pay password) and act=get_cash_list (newest first, by size).
 * income_log[] entries are dated days_ago days before today, at the time of day "at".
 */
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

public final class IncomeRoutes {

    static final int PAGE_SIZE = 10;
    /** bank_name is the position in the app's bank list (OpenBankActivity). */
    static final String[] BANKS = {"中国银行", "工商银行", "农业银行", "招商银行", "建设银行", "交通银行"};

    private IncomeRoutes() {
    }

    public static void register(RouteTable t) {
        t.on("user/info", "incomeStat", IncomeRoutes::incomeStat);
        t.on("user/info", "uncomeview", IncomeRoutes::uncomeView);
        t.on("stat/incomeDetail", null, IncomeRoutes::incomeDetail);
        t.on("user/getCash", "get_cash_apply", IncomeRoutes::cashApply);
        t.on("user/getCash", "get_cash_list", IncomeRoutes::cashList);
    }

    static String money(BigDecimal v) {
        return v.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** The user's income entries, newest first. */
    static List<JSONObject> incomes(State state, JSONObject user) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : state.list("income_log")) {
            JSONObject e = (JSONObject) o;
            if (user.getString("uid").equals(e.getString("uid"))) {
                list.add(e);
            }
        }
        list.sort((a, b) -> time(b).compareTo(time(a)));
        return list;
    }

    static LocalDate date(JSONObject entry) {
        return LocalDate.now().minusDays(entry.getIntValue("days_ago"));
    }

    /** yyyy-MM-dd HH:mm:ss */
    static String time(JSONObject entry) {
        return date(entry) + " " + entry.getString("at");
    }

    /** The sum of the entries dated from..to (both included). */
    static String sum(List<JSONObject> entries, LocalDate from, LocalDate to) {
        BigDecimal total = BigDecimal.ZERO;
        for (JSONObject e : entries) {
            LocalDate d = date(e);
            if (!d.isBefore(from) && !d.isAfter(to)) {
                total = total.add(new BigDecimal(e.getString("money")));
            }
        }
        return money(total);
    }

    /** data{today_income, thisweek_income, thismonth_income, lastmonth_income, total_income, recent_days_income[7]}. */
    static JSONObject incomeStat(Request req) {
        JSONObject user = req.user();
        List<JSONObject> entries = incomes(req.state, user);
        LocalDate today = LocalDate.now();
        LocalDate firstOfMonth = today.withDayOfMonth(1);
        JSONObject data = new JSONObject(true);
        data.put("today_income", sum(entries, today, today));
        data.put("thisweek_income", sum(entries, today.with(DayOfWeek.MONDAY), today));
        data.put("thismonth_income", sum(entries, firstOfMonth, today));
        data.put("lastmonth_income", sum(entries, firstOfMonth.minusMonths(1), firstOfMonth.minusDays(1)));
        // the total is the one the 我的 tab shows
        data.put("total_income", MineRoutes.profile(req.state, user).getString("myincome_total"));
        JSONArray days = new JSONArray();
        for (int i = 0; i < 7; i++) {
            LocalDate d = today.minusDays(i);
            JSONObject day = new JSONObject(true);
            day.put("current_date", d.format(DateTimeFormatter.ofPattern("MM-dd")));
            day.put("income", sum(entries, d, d));
            days.add(day);
        }
        data.put("recent_days_income", days);
        return Reply.ok(data);
    }

    /** data{sevenDaysIncome[{change_desc, order_sn, time, money}]}: today and the 6 days before. */
    static JSONObject incomeDetail(Request req) {
        JSONObject user = req.user();
        JSONArray rows = new JSONArray();
        for (JSONObject e : incomes(req.state, user)) {
            if (e.getIntValue("days_ago") < 7) {
                JSONObject row = new JSONObject(true);
                row.put("change_desc", e.getString("change_desc"));
                row.put("order_sn", e.getString("order_sn"));
                row.put("time", time(e));
                row.put("money", e.getString("money"));
                rows.add(row);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("sevenDaysIncome", rows);
        return Reply.ok(data);
    }

    /** page: the user's unsettled orders, each with its goods and their split_money. */
    static JSONObject uncomeView(Request req) {
        JSONObject user = req.user();
        List<JSONObject> orders = new ArrayList<JSONObject>();
        for (Object o : req.state.list("wait_income")) {
            JSONObject order = (JSONObject) o;
            if (user.getString("uid").equals(order.getString("uid"))) {
                orders.add(order);
            }
        }
        orders.sort((a, b) -> b.getString("add_time").compareTo(a.getString("add_time")));
        JSONArray rows = new JSONArray();
        for (Object o : HomeRoutes.page(new JSONArray(new ArrayList<Object>(orders)), req)) {
            JSONObject order = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            for (String f : new String[]{"add_time", "money_paid", "shipping_fee"}) {
                row.put(f, order.getString(f));
            }
            row.put("goods", order.getJSONArray("goods"));
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    /**
     * amount, password (the pay password), and alip_account, or store_name, bank_name (0-5) and
     * bank_account: takes the amount off user_money and keeps the request as 审核中.
     */
    static JSONObject cashApply(Request req) {
        JSONObject user = req.user();
        JSONObject profile = MineRoutes.profile(req.state, user);
        BigDecimal amount;
        try {
            amount = new BigDecimal(req.param("amount", "").trim());
        } catch (NumberFormatException e) {
            return Reply.fail("请输入正确的提现金额");
        }
        if (amount.signum() <= 0 || amount.scale() > 2) {
            return Reply.fail("请输入正确的提现金额");
        }
        String payPassword = user.getString("pay_password");
        if (payPassword == null) {
            return Reply.fail("请先设置支付密码");
        }
        if (!payPassword.equals(req.param("password"))) {
            return Reply.fail("支付密码错误");
        }
        BigDecimal balance = new BigDecimal(profile.getString("user_money"));
        if (amount.compareTo(balance) > 0) {
            return Reply.fail("可提现余额不足");
        }
        JSONObject record = new JSONObject(true);
        record.put("uid", user.getString("uid"));
        record.put("add_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        record.put("amount", money(amount));
        String alipay = req.param("alip_account", "").trim();
        if (!alipay.isEmpty()) {
            record.put("process_type", "1");
            record.put("alip_account", alipay);
        } else {
            int bank = number(req.param("bank_name"), -1);
            String name = req.param("store_name", "").trim();
            String card = req.param("bank_account", "").trim();
            if (name.isEmpty() || bank < 0 || bank >= BANKS.length || !card.matches("\\d{16,19}")) {
                return Reply.fail("请填写正确的银行卡信息");
            }
            record.put("process_type", "2");
            record.put("store_name", name);
            record.put("bank_name", BANKS[bank]);
            record.put("bank_account", card);
        }
        record.put("cash_status", "审核中");
        profile.put("user_money", money(balance.subtract(amount)));
        req.state.list("cash_records").add(record);
        return Reply.ok(null, "提现申请已提交");
    }

    /** page, size: the user's withdrawals, newest first. */
    static JSONObject cashList(Request req) {
        JSONObject user = req.user();
        List<JSONObject> records = new ArrayList<JSONObject>();
        JSONArray all = req.state.list("cash_records");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (user.getString("uid").equals(all.getJSONObject(i).getString("uid"))) {
                records.add(all.getJSONObject(i));
            }
        }
        int page = Math.max(1, number(req.param("page"), 1));
        int size = Math.max(1, number(req.param("size"), PAGE_SIZE));
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(records.size(), page * size); i++) {
            JSONObject row = new JSONObject(true);
            for (String f : new String[]{"add_time", "cash_status", "amount", "process_type"}) {
                row.put(f, records.get(i).getString(f));
            }
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return fallback;
        }
    }
}
