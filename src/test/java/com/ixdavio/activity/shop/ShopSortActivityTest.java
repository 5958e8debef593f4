/*
 * Robolectric tests for the shop sort screen, opened through shop management's second title
 * button. The helpers find the grid of the tab shown, read the names of its laid-out cells and
 * drag one cell onto another with synthetic touch events and main-looper time. The tests check
 * that a drag reorders the grid and the server shelf, and that management and the preview then
 * list goods in that order. They also check the brands tab's empty text.
 */
package com.ixdavio.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.ixdavio.R;
import com.ixdavio.TestPictures;
import com.ixdavio.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ShopSortActivityTest {

    /** The sort screen as shop management's title button opens it. */
    static ShopSortActivity open() throws Exception {
        ShopManagerActivity manager = ShopManagerActivityTest.open("花漾玫瑰保湿面霜50g");
        TestServer.click(manager.findViewById(R.id.titleBar_rightTvRelative02Id));
        Intent intent = shadowOf(manager).getNextStartedActivity();
        return Robolectric.buildActivity(ShopSortActivity.class, intent).setup().get();
    }

    /** The grid of the tab shown. */
    static RecyclerView grid(ShopSortActivity sort) {
        // Both tabs' grids sit under the frame; the first shown one wins, and null comes back
        // while neither is shown yet.
        for (View v : TestPictures.views(sort.findViewById(R.id.shopSort_framelayoutId), RecyclerView.class)) {
            if (v.isShown()) {
                return (RecyclerView) v;
            }
        }
        return null;
    }

    /** The names in the grid, in order. */
    static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        // Only laid-out children are read, which covers the whole list for three goods in one row
        // of four.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.itemShopSort_nameTv)).getText().toString());
        }
        return names;
    }

    private static void touch(RecyclerView grid, long downTime, int action, float x, float y) {
        // Every event of a gesture shares its down time; after dispatch the event is recycled, and
        // 16 ms of looper time runs, about one frame.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** A long press on the cell at from, a drag to the cell at to, and the drop. */
    static void drag(RecyclerView grid, int from, int to) {
        View a = grid.getChildAt(from);
        View b = grid.getChildAt(to);
        float x0 = a.getLeft() + a.getWidth() / 2f;
        float y0 = a.getTop() + a.getHeight() / 2f;
        // a little past the other cell's middle, so that it moves over
        float x1 = b.getLeft() + b.getWidth() * 3 / 4f;
        float y1 = b.getTop() + b.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(grid, down, MotionEvent.ACTION_DOWN, x0, y0);
        // Waits past the long-press timeout by 200 ms, so the press turns into a drag before any
        // move comes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        // Twenty small moves let the drag follow the finger step by step instead of jumping to the
        // target.
        int steps = 20;
        for (int i = 1; i <= steps; i++) {
            touch(grid, down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
        }
        touch(grid, down, MotionEvent.ACTION_UP, x1, y1);
        // A second of looper time lets the drop settle and the sort request go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void aCellDraggedToAnotherPlaceSortsTheShop() throws Exception {
        ShopServer server = TestServer.loggedIn();
        ShopManagerActivityTest.shelf(server, "goods").add("2");
        ShopManagerActivityTest.shelf(server, "goods").add("3");
        final ShopSortActivity sort = open();
        TestServer.waitFor(() -> grid(sort) != null && grid(sort).getChildCount() == 3);
        RecyclerView grid = grid(sort);
        // Four columns hold the three cells in one row.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("[花漾玫瑰保湿面霜50g, 花漾氨基酸洁面乳120ml, 花漾水润精华露30ml]", names(grid).toString());

        drag(grid, 0, 2);
        TestServer.waitFor(() -> "排序成功".equals(TestServer.toast()));
        assertEquals("[花漾氨基酸洁面乳120ml, 花漾水润精华露30ml, 花漾玫瑰保湿面霜50g]", names(grid).toString());
        // Dragging cell 0 past cell 2 moves goods "1" to the end: [1,2,3] becomes [2,3,1] on the
        // server.
        assertEquals("[\"2\",\"3\",\"1\"]", ShopManagerActivityTest.shelf(server, "goods").toString());

        // shop management and the preview now follow that order
        String[] order = {"花漾氨基酸洁面乳120ml", "花漾水润精华露30ml", "花漾玫瑰保湿面霜50g"};
        inOrder(ShopManagerActivityTest.goodsNames(ShopManagerActivityTest.open("花漾氨基酸洁面乳120ml")), order);
        inOrder(ShopPreviewActivityTest.goods(ShopPreviewActivityTest.open("花漾玫瑰保湿面霜50g")), order);
    }

    private static void inOrder(List<String> texts, String[] order) {
        for (int i = 1; i < order.length; i++) {
            // Each adjacent pair must be present and in order; a missing later name gives indexOf
            // -1 and fails, and the message prints the whole list.
            assertTrue(texts.toString(), texts.indexOf(order[i - 1]) >= 0 && texts.indexOf(order[i - 1]) < texts.indexOf(order[i]));
        }
    }

    @Test
    public void theBrandsTabSaysWhenTheShopHasNoBrands() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // Clearing the brands shelf leaves the brands tab with nothing to sort.
        ShopManagerActivityTest.shelf(server, "brands").clear();
        final ShopSortActivity sort = open();
        TestServer.click(sort.findViewById(R.id.shopSort_brandTvId));
        TestServer.waitFor(() -> TestServer.visibleTexts(sort.findViewById(R.id.shopSort_framelayoutId)).contains("还没有品牌哦"));
    }
}
