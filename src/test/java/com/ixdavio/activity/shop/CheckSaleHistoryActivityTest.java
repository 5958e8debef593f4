/*
 * Starts the history query screen directly by its class, then walks its two date fields and its
 * query button. Each date opens a popup with year and month wheels that do not wrap, and both
 * confirm and cancel close that popup. The query button starts the sale history screen, which the
 * test then builds from that exact intent to check it opens with its title.
 */
package com.ixdavio.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.aigestudio.wheelpicker.widgets.WheelMonthPicker;
import com.aigestudio.wheelpicker.widgets.WheelYearPicker;
import com.ixdavio.R;
import com.ixdavio.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Nothing in the app opens this screen (SaleCountActivity keeps its 查询历史 hidden); it is started here by its class. */
@RunWith(RobolectricTestRunner.class)
public class CheckSaleHistoryActivityTest {

    @Test
    public void theDatesOpenTheWheelsAndTheQueryOpensTheHistory() throws Exception {
        TestServer.loggedIn();
        CheckSaleHistoryActivity check = Robolectric.buildActivity(CheckSaleHistoryActivity.class).setup().get();
        assertEquals("查询历史", TestServer.title(check));

        // shownView looks up an id among the windows on show and yields null when none holds it;
        // the assertNull checks below rely on this to prove the popup closed.
        TestServer.click(check.findViewById(R.id.checkSaleHistory_beginTv));
        // the wheels stop at their ends
        assertFalse(((WheelYearPicker) TestServer.shownView(R.id.wheelPickerYear)).getWrapSelectorWheel());
        assertFalse(((WheelMonthPicker) TestServer.shownView(R.id.wheelPickerMonth)).getWrapSelectorWheel());
        TestServer.click(TestServer.shownView(R.id.popupPicker_confirm));
        assertNull(TestServer.shownView(R.id.wheelPickerYear));

        // The end date opens the same popup, and this time it is closed with cancel instead of
        // confirm.
        TestServer.click(check.findViewById(R.id.checkSaleHistory_endTv));
        TestServer.click(TestServer.shownView(R.id.popupPicker_cancel));
        assertNull(TestServer.shownView(R.id.wheelPickerYear));

        TestServer.click(check.findViewById(R.id.saleHistory_checkTv));
        Intent history = shadowOf(check).getNextStartedActivity();
        assertEquals(SaleHistoryActivity.class.getName(), history.getComponent().getClassName());
        // Building from the started intent shows that the history screen can start from exactly
        // what the query screen passed it.
        SaleHistoryActivity shown = Robolectric.buildActivity(SaleHistoryActivity.class, history).setup().get();
        assertEquals("销售历史", TestServer.title(shown));
    }
}
