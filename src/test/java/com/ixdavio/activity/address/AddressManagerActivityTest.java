/*
 * Drives the address list screen under Robolectric against the fake shop server that
 * TestServer.loggedIn starts. Each test checks both what the rows show and what the server's JSON
 * state holds after each tap. The list is opened in two ways. From the shop tab's tile, rows can
 * be edited, made default and deleted. From the confirm-order screen, opened for a result, a
 * tapped row is sent back. The address form tests reuse openFromShop and row, and openFromShop
 * always waits for a given row count before it returns.
 */
package com.ixdavio.activity.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.order.Checkout;
import com.ixdavio.activity.order.CommitOrderActivity;
import com.ixdavio.fragment.shop.ShopFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class AddressManagerActivityTest {

    /** The address list the 店铺 tab's tile opens, once its rows have come. */
    static AddressManagerActivity openFromShop(int count) throws Exception {
        // The intent comes from the shop tab's own tile, so the list gets exactly the extras that
        // tile sets.
        Intent intent = ShopFragmentTest.tile(R.id.shop_addressId);
        AddressManagerActivity addresses = Robolectric.buildActivity(AddressManagerActivity.class, intent).setup().get();
        // Rows arrive from the server asynchronously, so the adapter count is polled before any
        // row is read.
        TestServer.waitFor(() -> addresses.recyclerView.getAdapter().getItemCount() == count);
        return addresses;
    }

    static View row(RecyclerView rows, int position) {
        // Measuring and laying out the list first gets holders bound for the rows, since
        // findViewHolderForAdapterPosition only finds laid-out holders. Calling row() again after
        // a change picks up the rebound views.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    static JSONArray addresses(ShopServer server) {
        // Returns the server's live array, so each call after an action sees the rows the server
        // holds at that moment.
        return server.state().getJSONArray("addresses");
    }

    @Test
    public void theShopTileListsTheAddressesToSetTheDefaultAndDelete() throws Exception {
        // The logged-in fixture starts with two addresses, and the first of them is the default.
        ShopServer server = TestServer.loggedIn();
        AddressManagerActivity list = openFromShop(2);
        assertEquals("地址管理", TestServer.title(list));
        View first = row(list.recyclerView, 0);
        assertEquals("王小明", ((TextView) first.findViewById(R.id.itemAddressManager_nameId)).getText().toString());
        assertEquals("广东省 广州市 天河区 体育西路100号",
                ((TextView) first.findViewById(R.id.itemAddressManager_addressId)).getText().toString());
        // The default row has its checkbox ticked, and the edit bar is shown because the list was
        // opened from the shop tile.
        assertTrue(((CheckBox) first.findViewById(R.id.itemAddressManager_checkboxId)).isChecked());
        assertTrue(first.findViewById(R.id.itemAddressManager_editAllLinearId).isShown());

        // Ticking the second row's checkbox asks the server to make that address the default. The
        // toast marks that the reply has come back.
        TestServer.click(row(list.recyclerView, 1).findViewById(R.id.itemAddressManager_checkboxId));
        TestServer.waitFor(() -> "设置成功".equals(TestServer.toast()));
        assertTrue(addresses(server).getJSONObject(1).getBooleanValue("is_default"));
        // row() is called again rather than reusing first, since the list rebinds its holders
        // after the change.
        assertFalse(((CheckBox) row(list.recyclerView, 0).findViewById(R.id.itemAddressManager_checkboxId)).isChecked());

        // Delete asks for confirmation first, and nothing is sent until the dialog's positive
        // button is tapped.
        TestServer.click(row(list.recyclerView, 0).findViewById(R.id.itemAddressManager_deleteLinearId));
        assertEquals("确定删除该收获地址吗?", ((TextView) TestServer.shownView(R.id.dialog_contentId)).getText().toString());
        TestServer.click(TestServer.shownView(R.id.dialog_positiveBtnId));
        TestServer.waitFor(() -> "删除成功".equals(TestServer.toast()));
        // Deleting the first row leaves the former second address at index 0 on the server and one
        // row in the adapter.
        assertEquals(1, addresses(server).size());
        assertEquals("王大明", addresses(server).getJSONObject(0).getString("consignee"));
        assertEquals(1, list.recyclerView.getAdapter().getItemCount());

        // Deleting the last address empties the server list. Once the reply arrives, the
        // empty-state view is made visible.
        TestServer.click(row(list.recyclerView, 0).findViewById(R.id.itemAddressManager_deleteLinearId));
        TestServer.click(TestServer.shownView(R.id.dialog_positiveBtnId));
        TestServer.waitFor(() -> addresses(server).isEmpty());
        TestServer.waitFor(() -> list.blackRelative.getVisibility() == View.VISIBLE);
    }

    @Test
    public void theEditAndAddButtonsOpenTheAddressForm() throws Exception {
        TestServer.loggedIn();
        AddressManagerActivity list = openFromShop(2);
        // Editing passes flag 2 and the row's address_id to the form, here 2 for the second row.
        TestServer.click(row(list.recyclerView, 1).findViewById(R.id.itemAddressManager_editLinearId));
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(AppendAddressActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(2, edit.getIntExtra("flag", 0));
        assertEquals("2", edit.getStringExtra("address_id"));
        // The title bar's add button opens the same form class.
        TestServer.click(list.findViewById(R.id.addressManage_addId));
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(AppendAddressActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(1, add.getIntExtra("flag", 1));
    }

    @Test
    public void theAddressPickedForAnOrderGoesBackToTheConfirmOrder() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // Checkout's helpers set up an order line on the server and open the confirm-order screen
        // for it.
        ActivityController<CommitOrderActivity> screen = Checkout.confirm(Checkout.addLine(server, "2", 1));
        TestServer.click(screen.get().findViewById(R.id.commitOrder_addressChooseLinear));
        // forResult gives the intent the confirm screen started for a result. Building the list
        // from it puts the list in pick mode, which has a different title.
        Intent pick = Checkout.forResult(screen);
        AddressManagerActivity list = Robolectric.buildActivity(AddressManagerActivity.class, pick).setup().get();
        assertEquals("选择地址", TestServer.title(list));
        TestServer.waitFor(() -> list.recyclerView.getAdapter().getItemCount() == 2);
        View first = row(list.recyclerView, 0);
        // In pick mode the first row shows the default marker image and hides the edit bar.
        assertTrue(first.findViewById(R.id.itemAddressManager_morenImgId).isShown());
        assertFalse(first.findViewById(R.id.itemAddressManager_editAllLinearId).isShown());

        // Tapping a whole row in pick mode finishes the list with RESULT_OK and that row's
        // address_id.
        TestServer.click(row(list.recyclerView, 1));
        assertTrue(list.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        assertEquals("2", shadowOf(list).getResultIntent().getStringExtra("address_id"));
        // Checkout.result delivers the list's result back to the confirm screen, which then shows
        // the picked consignee in its address block.
        Checkout.result(screen, pick, list);
        TestServer.waitFor(() -> "王大明".equals(Checkout.shown(screen.get(), R.id.itemAddressManager_nameId)));
    }
}
