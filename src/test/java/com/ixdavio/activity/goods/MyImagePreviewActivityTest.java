/*
 * One Robolectric test opens the image preview from the second picture of a find-feed post. It
 * checks that the preview starts at that picture with an index-over-total title, and waits for the
 * real image to replace the placeholder. The test then pages in both directions, checking the
 * title each time, and closes the preview with the title bar's back button. current picks the
 * on-screen page by its position relative to the pager's scroll.
 */
package com.ixdavio.activity.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.MainActivity;
import com.ixdavio.fragment.find.FindFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyImagePreviewActivityTest {

    @Test
    public void opensAtTheTappedPictureAndPagesThroughThePosts() throws Exception {
        TestServer.loggedIn();
        MainActivity main = FindFragmentTest.openTab();
        RecyclerView pictures = FindFragmentTest.post(FindFragmentTest.feed(main), "春季补水指南")
                .findViewById(R.id.item_findTuijian_recyclerView);
        // Adapter position 1 is tapped, so the pager must start at item 1, with the title 2/3.
        TestServer.click(pictures.findViewHolderForAdapterPosition(1).itemView);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        final MyImagePreviewActivity preview = Robolectric.buildActivity(MyImagePreviewActivity.class, intent).setup().get();

        final ViewPager pager = preview.findViewById(R.id.imagePreview_viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/3", TestServer.title(preview));
        // the picture itself once loaded (the placeholder until then)
        TestServer.waitFor(() -> current(pager).getDrawable() != null
                && shadowOf(current(pager).getDrawable()).getCreatedFromResId() != R.mipmap.goods_null_img);

        // The title follows each page change at once, with no waiting.
        pager.setCurrentItem(2);
        assertEquals("3/3", TestServer.title(preview));
        pager.setCurrentItem(0);
        assertEquals("1/3", TestServer.title(preview));
        TestServer.click(preview.findViewById(R.id.titleBar_leftId));
        assertTrue(preview.isFinishing());
    }

    /** The page shown. */
    static ImageView current(ViewPager pager) {
        // Pages are laid out side by side at multiples of the pager's width. The one whose left
        // edge equals the scroll offset is on screen; for example, with width 480 and item 1
        // current, scrollX is 480 and the page at left 480 is returned. Every child is cast to
        // ImageView.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView page = (ImageView) pager.getChildAt(i);
            if (page.getLeft() - pager.getScrollX() == 0) {
                return page;
            }
        }
        throw new AssertionError("no page shown");
    }
}
