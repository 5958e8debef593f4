/*
 * Opens client management from the shop tab's tile. It checks that the invite code and member
 * count load, that copy puts the code on the system clipboard and shows a toast, and that the
 * manager and member-list rows start the visit and babies screens.
 */
package com.ixdavio.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.xuanpin.BabysActivity;
import com.ixdavio.fragment.shop.ShopFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClientManagerActivityTest {

    @Test
    public void theCodeIsShownAndCopiedAndTheRowsOpenTheirScreens() throws Exception {
        TestServer.loggedIn();
        Intent intent = ShopFragmentTest.tile(R.id.shop_clientManagerId);
        ClientManagerActivity clients = Robolectric.buildActivity(ClientManagerActivity.class, intent).setup().get();
        assertEquals("客户管理", TestServer.title(clients));
        // No wait comes before these checks, so both values must already be on screen when setup
        // returns.
        assertEquals("TBB10001", clients.visitNum.getText().toString());
        assertEquals("10人", clients.vipNumTv.getText().toString());

        TestServer.click(clients.findViewById(R.id.clientManager_copyTv));
        assertEquals("邀请码复制成功", TestServer.toast());
        // Reads the clipboard back through the ClipboardManager service to prove the code actually
        // reached it, not just that the toast appeared.
        ClipboardManager clipboard = (ClipboardManager) clients.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("TBB10001", clipboard.getText().toString());

        TestServer.click(clients.findViewById(R.id.clientManager_managerLinear));
        assertEquals("com.ixdavio.activity.shop.VisitActivity", shadowOf(clients).getNextStartedActivity().getComponent().getClassName());
        TestServer.click(clients.findViewById(R.id.clientManager_vipListLinear));
        assertEquals(BabysActivity.class.getName(), shadowOf(clients).getNextStartedActivity().getComponent().getClassName());
    }
}
