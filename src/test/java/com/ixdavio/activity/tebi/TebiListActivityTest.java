/*
 * Tests the tebi list screen, which has three tabs: unused, not yet effective and expired. Each
 * tab label shows its count, and each tab's page is a fragment that is added once it is shown. The
 * helpers reach a tab's RecyclerView through the fragment manager and read the size of its
 * BaseQuickAdapter data. They also force a layout so view holders exist before a row is read or
 * clicked. Other tests go from an unused row's popup through the share screen, its records and a
 * record's detail, and open a second user's empty tab.
 */
package com.ixdavio.activity.tebi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixdavio.IxdaVioApp;
import com.ixdavio.R;
import com.ixdavio.TestServer;
import com.ixdavio.activity.mine.setting.AboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TebiListActivityTest {

    /** The list of the tab-th page added so far, laid out so its rows exist. */
    private static RecyclerView list(TebiListActivity activity, int tab) {
        // getFragments() lists pages in the order they were added, so index tab only matches a tab
        // after that tab's page has been shown. That is why the tests click a tab before reading
        // its list.
        Fragment page = activity.getSupportFragmentManager().getFragments().get(tab);
        return (RecyclerView) page.getView().findViewById(R.id.fragmentNormalList_recyclerview);
    }

    private static int size(RecyclerView list) {
        // The adapter's data list is counted, not getItemCount, because a BaseQuickAdapter can add
        // header, footer or load-more rows to its item count.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and then laying out at a fixed 480 by 2000 binds the rows.
        // findViewHolderForAdapterPosition only returns holders for rows that have been laid out,
        // and returns null otherwise.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static TebiListActivity open() throws Exception {
        final TebiListActivity activity = Robolectric.buildActivity(TebiListActivity.class).setup().get();
        // The screen counts as ready once the unused tab label reads 未使用(3), which is the count
        // the next tests rely on.
        TestServer.waitFor(() -> "未使用(3)".equals(activity.unUseTv.getText().toString()));
        return activity;
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void theTabsCountAndListEachKind() throws Exception {
        TestServer.loggedIn();
        final TebiListActivity activity = open();
        assertEquals("特币列表", TestServer.title(activity));
        assertEquals("未生效(1)", activity.notUsefulTv.getText().toString());
        assertEquals("已失效(2)", activity.invalidTv.getText().toString());
        final RecyclerView unused = list(activity, 0);
        // The page's list is waited for separately from the tab label, and each list keeps the
        // order of its data.
        TestServer.waitFor(() -> size(unused) == 3);
        assertEquals("未使用", text(row(unused, 0), R.id.itemTebi_timeTv));
        assertEquals("5", text(row(unused, 0), R.id.itemTebi_moneyTv));

        TestServer.click(activity.findViewById(R.id.coupon_notUsefulRelative));
        // The list for index 1 is read only after the tab click has added that page.
        final RecyclerView inactive = list(activity, 1);
        TestServer.waitFor(() -> size(inactive) == 1);
        assertEquals("年终奖励", text(row(inactive, 0), R.id.itemTebi_nameTv));
        assertEquals("未生效", text(row(inactive, 0), R.id.itemTebi_timeTv));

        TestServer.click(activity.findViewById(R.id.coupon_invalidRelative));
        final RecyclerView expired = list(activity, 2);
        TestServer.waitFor(() -> size(expired) == 2);
        assertEquals("已失效", text(row(expired, 1), R.id.itemTebi_timeTv));
        assertEquals(View.VISIBLE, row(expired, 0).findViewById(R.id.item_tebi_flagImg).getVisibility());

        TestServer.click(activity.findViewById(R.id.titleBar_rightBtnId));
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), help.getComponent().getClassName());
        // The help screen is the about screen, opened with flag 2.
        assertEquals(2, help.getIntExtra("flag", 0));
    }

    @Test
    public void anUnusedRowOffersSharingAndGiving() throws Exception {
        TestServer.loggedIn();
        TebiListActivity activity = open();
        final RecyclerView unused = list(activity, 0);
        TestServer.waitFor(() -> size(unused) == 3);

        // Clicking an unused row shows a popup. popup() gets the application's most recent popup
        // from its Robolectric shadow.
        row(unused, 0).performClick();
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.tebiSharePopup_shareTv).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(TebiShareGiveActivity.class.getName(), share.getComponent().getClassName());
        // Share starts TebiShareGiveActivity with flag 1, and give starts the same screen with
        // flag 2.
        assertEquals(1, share.getIntExtra("flag", 0));
        popup.getContentView().findViewById(R.id.tebiSharePopup_giveTv).performClick();
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getIntExtra("flag", 0));
        popup.getContentView().findViewById(R.id.tebiSharePopup_canceld).performClick();
        assertFalse(popup.isShowing());

        // the share screen leads to its records, a record to its detail, which shares again
        TebiShareGiveActivity give = Robolectric.buildActivity(TebiShareGiveActivity.class, share).setup().get();
        assertEquals("限时分享", TestServer.title(give));
        TestServer.click(give.findViewById(R.id.tebiShareGive_checkRecordId));
        Intent records = shadowOf(give).getNextStartedActivity();
        TebiRecordActivity record = Robolectric.buildActivity(TebiRecordActivity.class, records).setup().get();
        // The records list has two entries right after setup, with no wait.
        assertEquals(2, record.recyclerView.getAdapter().getItemCount());
        row(record.recyclerView, 0).performClick();
        Intent detailIntent = shadowOf(record).getNextStartedActivity();
        TebiShareDetailActivity detail = Robolectric.buildActivity(TebiShareDetailActivity.class, detailIntent).setup().get();
        assertEquals("分享详情", TestServer.title(detail));
        // Continuing from the detail shows a second popup, now the latest one, which is then
        // closed with its cancel image.
        TestServer.click(detail.findViewById(R.id.tebiShareDetail_continueTv));
        PopupWindow sharePopup = popup();
        assertTrue(sharePopup.isShowing());
        sharePopup.getContentView().findViewById(R.id.popupTebiShare_cancelImg).performClick();
        assertFalse(sharePopup.isShowing());
    }

    @Test
    public void aKindWithNoneShowsTheEmptyView() throws Exception {
        // A different phone number logs in on a fresh server. That user's unused tab reads 未使用(1),
        // and the not-yet-effective tab ends up on the empty view.
        IxdaVioApp.getApp().setSid(TestServer.fresh().login("13800000002"));
        final TebiListActivity activity = Robolectric.buildActivity(TebiListActivity.class).setup().get();
        TestServer.waitFor(() -> "未使用(1)".equals(activity.unUseTv.getText().toString()));
        TestServer.click(activity.findViewById(R.id.coupon_notUsefulRelative));
        // The page view is fetched after the tab click, so index 1 is the page just added.
        final View page = activity.getSupportFragmentManager().getFragments().get(1).getView();
        TestServer.waitFor(() -> page.findViewById(R.id.fragmentNormalList_blackView).getVisibility() == View.VISIBLE);
        assertEquals("暂时没有特币", text(page, R.id.fragmentNormalList_blackTv));
    }
}
