/*
 * Checks the 累计收益 screen, opened either through the 我的 tab's tile or directly. One test waits for
 * the server's totals, then reads the arrays handed to the seven-day chart by reflection and
 * follows the screen's two links. The other uses an unknown session, so the server refuses the
 * request and the totals stay at zero.
 */
package com.ixdavio.activity.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixdavio.IxdaVioApp;
import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.customviews.views.CustomSevenIncomeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

@RunWith(RobolectricTestRunner.class)
public class TotalIncomeActivityTest {

    static TotalIncomeActivity open() throws Exception {
        // The tile's Intent is reused, so the screen gets whatever extras the main screen sets.
        Intent intent = MineTiles.tile(R.id.mine_leiShowId);
        return Robolectric.buildActivity(TotalIncomeActivity.class, intent).setup().get();
    }

    /** What the chart was given to draw (labels and values). */
    private static String[] chart(CustomSevenIncomeView view, String field) throws Exception {
        // Reads a private field by name, so renaming mText_X or data in CustomSevenIncomeView
        // makes getDeclaredField throw; the cast needs both fields to be String arrays.
        Field f = CustomSevenIncomeView.class.getDeclaredField(field);
        f.setAccessible(true);
        return (String[]) f.get(view);
    }

    @Test
    public void theTotalsAndTheSevenDayChartShow() throws Exception {
        TestServer.loggedIn();
        final TotalIncomeActivity activity = open();
        assertEquals("累计收益", TestServer.title(activity));
        // The total is loaded asynchronously, so it is waited for; today's value is then expected
        // to have arrived with it.
        TestServer.waitFor(() -> "5230.80".equals(activity.totalTv.getText().toString()));
        assertEquals("48.00", activity.todayTv.getText().toString());

        String[] days = new String[7];
        for (int i = 0; i < 7; i++) {
            // Labels run from today back six days in MM-dd form, newest first, so data[0] (48.00)
            // is today's figure, matching todayTv.
            days[i] = LocalDate.now().minusDays(i).format(DateTimeFormatter.ofPattern("MM-dd"));
        }
        assertArrayEquals(days, chart(activity.sevenIncomeView, "mText_X"));
        assertArrayEquals(new String[]{"48.00", "20.00", "10.50", "66.00", "0.00", "9.90", "27.30"},
                chart(activity.sevenIncomeView, "data"));

        // the chart opens the 7-day detail, the total row the sales statistics
        TestServer.click(activity.findViewById(R.id.totalIncome_sevenRelative));
        // getNextStartedActivity removes the Intent it returns, so the next call sees only the
        // activity started by the second click.
        assertEquals(IncomeDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestServer.click(activity.findViewById(R.id.totalIncome_totalIncomeLinear));
        assertEquals("com.ixdavio.activity.shop.SaleCountActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRefusedRequestShowsTheServersTextAndKeepsTheZeros() throws Exception {
        TestServer.loggedIn();
        // An unknown session makes the server refuse the request.
        IxdaVioApp.getApp().setSid("no-such-session");
        final TotalIncomeActivity activity = Robolectric.buildActivity(TotalIncomeActivity.class).setup().get();
        TestServer.waitFor(() -> "登录已过期，请重新登录".equals(TestServer.toast()));
        assertEquals("0.00", activity.totalTv.getText().toString());
        // The chart's data was never set, so it stays null.
        assertEquals(null, chart(activity.sevenIncomeView, "data"));
    }
}
