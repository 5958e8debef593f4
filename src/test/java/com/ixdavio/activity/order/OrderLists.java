package com.ixdavio.activity.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.adapter.LazyViewpagerAdapter;
import com.ixdavio.entity.order.OrdersEntity;
import com.ixdavio.fragment.shop.ShopFragmentTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Test helper for the order screens: the order list the 店铺 tab's tiles open, its rows (an order
 * card as the user sees it, found by its number) and the confirm dialog.
 */
public final class OrderLists {
    private OrderLists() {
    }

    /** The order list opened by a tile of the 店铺 tab, once its tab has loaded. */
    public static MyOrdersActivity open(int tileId) throws Exception {
        Intent intent = ShopFragmentTest.tile(tileId);
        assertEquals(MyOrdersActivity.class.getName(), intent.getComponent().getClassName());
        MyOrdersActivity orders = Robolectric.buildActivity(MyOrdersActivity.class, intent).setup().get();
        TestServer.waitFor(() -> loaded(orders));
        return orders;
    }

    /** The page of the tab shown. */
    public static View page(MyOrdersActivity orders) {
        LazyViewpagerAdapter pages = (LazyViewpagerAdapter) orders.viewPager.getAdapter();
        return pages.getItem(orders.viewPager.getCurrentItem()).getView();
    }

    static RecyclerView list(MyOrdersActivity orders) {
        return (RecyclerView) page(orders).findViewById(R.id.fragmentNormalList_recyclerview);
    }

    @SuppressWarnings("unchecked")
    static List<OrdersEntity.DataBean.OrderListBean> rows(MyOrdersActivity orders) {
        return ((BaseQuickAdapter<OrdersEntity.DataBean.OrderListBean, ?>) list(orders).getAdapter()).getData();
    }

    /** Rows or the empty view shown, and no reply pending. */
    static boolean loaded(MyOrdersActivity orders) {
        View page = page(orders);
        return page != null && (!rows(orders).isEmpty()
                || page.findViewById(R.id.fragmentNormalList_blackView).getVisibility() == View.VISIBLE);
    }

    /** The card of the order with that number, laid out as shown. */
    public static View card(RecyclerView list, String orderSn) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 40000);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            Object row = adapter.getData().get(i);
            if (orderSn.equals(((OrdersEntity.DataBean.OrderListBean) row).getOrder_sn())) {
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no card of order " + orderSn);
    }

    static View card(MyOrdersActivity orders, String orderSn) {
        return card(list(orders), orderSn);
    }

    /** The texts of a goods list built with the adapter's two-argument constructor, laid out. */
    static List<String> plainGoods(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return TestServer.visibleTexts(list);
    }

    /** The text of a card's button (its state label: item_order_flagTv). */
    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** Taps the button and answers the confirm dialog with 确定. */
    static void confirm(View button, String question) throws Exception {
        TestServer.click(button);
        assertEquals(question, ((TextView) TestServer.shownView(R.id.dialog_contentId)).getText().toString());
        TestServer.click(TestServer.shownView(R.id.dialog_positiveBtnId));
    }
}
