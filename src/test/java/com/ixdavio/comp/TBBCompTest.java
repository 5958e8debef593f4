/*
 * Checks that the TbbApp component, called through the CC component bus with the V5Token action,
 * answers successfully with the session id stored on the app.
 */
package com.ixdavio.comp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.bridatro.V5CCActions;
import com.bridatro.V5Components;
import com.bridatro.V5Keys;
import com.ixdavio.IxdaVioApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TBBCompTest {

    @Test
    public void answersGetTokenWithTheLoggedInToken() {
        // stored as a login stores its session
        IxdaVioApp.getApp().setSid("sid-42");

        // call() returns only after the component has given its result, so the assertions below
        // can read it at once.
        CCResult result = CC.obtainBuilder(V5Components.TbbApp).setActionName(V5CCActions.V5Token).build().call();

        assertTrue(result.isSuccess());
        assertEquals("sid-42", result.getDataItem(V5Keys.V5_KEY_STR_DATA));
    }
}
