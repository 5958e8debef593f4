package com.ixdavio.activity.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdavio.R;
import com.ixdavio.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

/**
 * Test helper for the cart, checkout and payment screens: cart lines put into the server stand-in's
 * state (as cart/create keeps them), the next screen the app started, and the system's part in
 * ending a screen that finished.
 */
public final class Checkout {
    private Checkout() {
    }

    /** A line of the seed user's cart: goods (its spec's labels and price, or the goods' price) and number. */
    public static String addLine(ShopServer server, String goodsId, String spec, String labels, String price, int number) {
        JSONArray cart = server.state().getJSONArray("cart");
        if (cart == null) {
            cart = new JSONArray();
            server.state().put("cart", cart);
        }
        JSONObject goods = find(server.state().getJSONArray("goods"), "id", goodsId);
        String promote = goods.getString("promote_price");
        JSONObject line = new JSONObject(true);
        line.put("uid", "10001");
        line.put("goods_id", goodsId);
        line.put("goods_number", number);
        line.put("spec", spec);
        line.put("goods_attr", labels);
        line.put("goods_price", price != null ? price : promote.isEmpty() ? goods.getString("shop_price") : promote);
        line.put("rec_id", 100 + cart.size());
        cart.add(line);
        return line.getString("rec_id");
    }

    /** A goods without specs into the cart. */
    public static String addLine(ShopServer server, String goodsId, int number) {
        return addLine(server, goodsId, "", "", null, number);
    }

    public static JSONObject find(JSONArray list, String field, String value) {
        for (int i = 0; list != null && i < list.size(); i++) {
            if (value.equals(list.getJSONObject(i).getString(field))) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }

    /** The seed user's profile in the server state. */
    public static JSONObject profile(ShopServer server) {
        return find(server.state().getJSONArray("profiles"), "uid", "10001");
    }

    /** The orders placed during the test (beside the seeded ones), oldest first. */
    public static JSONArray placed(ShopServer server) {
        JSONArray placed = new JSONArray();
        for (Object o : server.state().getJSONArray("orders")) {
            if (((JSONObject) o).getLongValue("order_id") >= 1001) {
                placed.add(o);
            }
        }
        return placed;
    }

    /** The seed user's order of that id in the server state. */
    public static JSONObject order(ShopServer server, String orderId) {
        return find(server.state().getJSONArray("orders"), "order_id", orderId);
    }

    /** The next screen the app started (waiting for it). */
    public static Intent next() throws Exception {
        TestServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next screen the app started, which must be of that class. */
    public static Intent next(Class<? extends Activity> type) throws Exception {
        Intent intent = next();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens a screen with the Intent the app started it with. */
    public static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The system's part: a screen that has finished is destroyed (its requests end with it). */
    public static boolean ended(ActivityController<?> screen) {
        if (screen.get().isFinishing() && !screen.get().isDestroyed()) {
            screen.pause().stop().destroy();
        }
        return screen.get().isDestroyed();
    }

    /** Confirm order from the cart (flag 1) with these rec_ids, once loaded. */
    public static ActivityController<CommitOrderActivity> confirm(String recIds) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommitOrderActivity.class).putExtra("goodId", recIds);
        ActivityController<CommitOrderActivity> screen = open(CommitOrderActivity.class, intent);
        TestServer.waitFor(() -> shown(screen.get(), R.id.commitOrder_payPriceTv).length() > 0);
        return screen;
    }

    /** An order of goods 2 × 2 (¥98.00) placed from the cart; the pay screen it opens, with its amounts shown. */
    public static ActivityController<PayOrderActivity> placeOrder(ShopServer server) throws Exception {
        CommitOrderActivity commit = confirm(addLine(server, "2", 2)).get();
        TestServer.click(commit.findViewById(R.id.commitOrder_commitTv));
        ActivityController<PayOrderActivity> pay = open(PayOrderActivity.class, next(PayOrderActivity.class));
        TestServer.waitFor(() -> shown(pay.get(), R.id.payOrder_payMoneyTv).equals("¥98.00"));
        return pay;
    }

    /** The screen a tap opened for a result; the caller goes to the background meanwhile. */
    public static Intent forResult(ActivityController<?> caller) throws Exception {
        TestServer.waitFor(() -> shadowOf(caller.get()).peekNextStartedActivityForResult() != null);
        caller.pause();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return shadowOf(caller.get()).getNextStartedActivityForResult().intent;
    }

    /** The caller gets that screen's result and comes back. */
    public static void result(ActivityController<?> caller, Intent request, Activity answering) {
        shadowOf(caller.get()).receiveResult(request, shadowOf(answering).getResultCode(), shadowOf(answering).getResultIntent());
        caller.resume();
    }

    /** The caller gets the given result code and data, without running the answering screen, and comes back. */
    public static void result(ActivityController<?> caller, Intent request, int code, Intent data) {
        shadowOf(caller.get()).receiveResult(request, code, data);
        caller.resume();
    }

    public static String shown(Activity activity, int id) {
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }
}
