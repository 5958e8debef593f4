/*
 * Drives the achievement screen under Robolectric against the logged-in test shop server. open
 * builds the screen from the intent that the shop tab's tile would start, then waits until the
 * shop name has arrived. The test then checks the income and baby-count texts, and that each of
 * the four rows starts its own screen. The wait matters because the figures fill in only after the
 * server answers, so asserting straight after setup would read empty views.
 */
package com.ixdavio.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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
public class AchievementManagerActivityTest {

    /** Achievement as the 店铺 tab's tile opens it, once it shows the owner. */
    static AchievementManagerActivity open() throws Exception {
        Intent intent = ShopFragmentTest.tile(R.id.shop_achievementId);
        final AchievementManagerActivity achievement = Robolectric.buildActivity(AchievementManagerActivity.class, intent).setup().get();
        // Blocks until the server's answer has reached the view; ShareRecordActivityTest reuses
        // open and depends on this, so its click lands on a filled-in screen.
        TestServer.waitFor(() -> "小王的小店".equals(achievement.shopNameTv.getText().toString()));
        return achievement;
    }

    @Test
    public void theIncomeAndTheBabiesShowAndTheRowsOpenTheirScreens() throws Exception {
        TestServer.loggedIn();
        AchievementManagerActivity achievement = open();
        assertEquals("业绩管理", TestServer.title(achievement));
        assertEquals("¥5230.80", achievement.incomeTv.getText().toString());
        assertEquals("10", achievement.numberTv.getText().toString());

        TestServer.click(achievement.findViewById(R.id.achievement_shareLinear));
        // getNextStartedActivity consumes the recorded intent, so each click below is checked
        // against the one intent it started.
        Intent gift = shadowOf(achievement).getNextStartedActivity();
        assertEquals(ShareGiftActivity.class.getName(), gift.getComponent().getClassName());
        // The share row passes the shop name it loaded on to the gift screen as the shop_name
        // extra.
        assertEquals("小王的小店", gift.getStringExtra("shop_name"));
        TestServer.click(achievement.findViewById(R.id.achievement_shareRecordLinear));
        assertEquals(ShareRecordActivity.class.getName(), shadowOf(achievement).getNextStartedActivity().getComponent().getClassName());
        TestServer.click(achievement.findViewById(R.id.achievement_incomeLinear));
        assertEquals("com.ixdavio.activity.shop.SaleCountActivity", shadowOf(achievement).getNextStartedActivity().getComponent().getClassName());
        TestServer.click(achievement.findViewById(R.id.achievement_babyNumLinear));
        assertEquals(BabysActivity.class.getName(), shadowOf(achievement).getNextStartedActivity().getComponent().getClassName());
    }
}
