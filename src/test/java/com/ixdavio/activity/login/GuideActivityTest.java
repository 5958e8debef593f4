/*
 * Drives the guide screen under Robolectric. It pages through the pager, waits for each page's
 * pictures to load, and checks that the next button appears on the final page alone. It then
 * checks that the moving dot's offset equals three dot spacings, taps the button, and expects the
 * login screen to start with the first-login flag cleared.
 */
package com.ixdavio.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixdavio.IxdaVioApp;
import com.ixdavio.R;
import com.ixdavio.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void fourPagesWithTheirImagesDotsFollowAndTheLastPageGoesToLogin() throws Exception {
        final GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(4, guide.viewPager.getAdapter().getCount());
        // The indicator must have one dot per page. The loop bound of 4 and the factor of 3 below
        // both assume this count.
        assertEquals(4, guide.mIn_ll.getChildCount());
        for (int page = 0; page < 4; page++) {
            // Passing false for smooth scrolling switches the page at once, so no scroll animation
            // has to run before the checks.
            guide.viewPager.setCurrentItem(page, false);
            // the pages around the current one each show their own picture (Glide sets it once the
            // main looper has run)
            TestServer.waitFor(() -> {
                // A ViewPager's children are only the pages it has built around the current one.
                // Each child is cast to ImageView, so a page of another view type would throw
                // ClassCastException.
                for (int i = 0; i < guide.viewPager.getChildCount(); i++) {
                    if (((ImageView) guide.viewPager.getChildAt(i)).getDrawable() == null) {
                        return false;
                    }
                }
                return true;
            });
            assertEquals("the button shows on the last page only",
                    page == 3 ? View.VISIBLE : View.GONE, guide.mBtn_next.getVisibility());
        }
        int dot = ((RelativeLayout.LayoutParams) guide.mLight_dots.getLayoutParams()).leftMargin;
        // The loop ends on page 3, so the dot sits three gaps from the first dot. For example,
        // dots 20 px apart give a left margin of 60.
        assertEquals(3 * (guide.mIn_ll.getChildAt(1).getLeft() - guide.mIn_ll.getChildAt(0).getLeft()), dot);

        // The tap must both start LoginActivity and store that the guide has been seen.
        TestServer.click(guide.mBtn_next);
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertFalse(IxdaVioApp.getApp().isFirstLogin());
    }
}
