/*
 * Opens the tracking screen for a shipped order from the to-receive tab and for an order not yet
 * shipped, checking the carrier, the order of the steps and the refusal path.
 */
package com.ixdavio.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixdavio.R;
import com.ixdavio.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LogisticsActivityTest {

    @Test
    public void theTrackingOfAShippedOrderShowsNewestFirst() throws Exception {
        TestServer.loggedIn();
        MyOrdersActivity orders = OrderLists.open(R.id.shop_waitShouId);
        // The shipped order's right button starts the tracking screen; its Intent is replayed to
        // build that activity.
        TestServer.click(OrderLists.card(orders, "2024060100903").findViewById(R.id.itemOrder_rightBtnId));
        Intent intent = shadowOf(orders).getNextStartedActivity();
        LogisticsActivity logistics = Robolectric.buildActivity(LogisticsActivity.class, intent).setup().get();
        assertEquals("查看物流", TestServer.title(logistics));
        // The steps load asynchronously, so the test waits for all three before reading them.
        TestServer.waitFor(() -> logistics.recyclerView.getAdapter().getItemCount() == 3);
        assertEquals("顺丰速运", logistics.nameTv.getText().toString());
        assertEquals("SF1234567890", logistics.orderSnTv.getText().toString());
        // A fixed measure and layout make the RecyclerView bind its rows, which
        // findViewHolderForAdapterPosition needs.
        logistics.recyclerView.measure(0, 0);
        logistics.recyclerView.layout(0, 0, 480, 4000);
        List<String> newest = TestServer.visibleTexts(logistics.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("【深圳市】快件已到达南山科技园营业点，正在派送", newest.get(0));
        // Only the time's yyyy-MM-dd HH:mm:ss shape is checked, not its value.
        assertTrue(newest.get(1).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        // Position 2, the last row, is the oldest step: the parcel being picked up.
        TextView oldest = logistics.recyclerView.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_logistics_contentTv);
        assertEquals("【杭州市】商家已发货，快件已揽收", oldest.getText().toString());
    }

    @Test
    public void anOrderNotShippedHasNoTracking() throws Exception {
        TestServer.loggedIn();
        Intent intent = new Intent().putExtra("order_id", "902");
        LogisticsActivity logistics = Robolectric.buildActivity(LogisticsActivity.class, intent).setup().get();
        // Order 902 is paid but not shipped; the server's refusal shows as a toast, the blank view
        // stays hidden and no step is listed.
        TestServer.waitFor(() -> "订单还没有发货".equals(TestServer.toast()));
        assertEquals(View.GONE, logistics.blackView.getVisibility());
        assertEquals(0, logistics.recyclerView.getAdapter().getItemCount());
    }
}
