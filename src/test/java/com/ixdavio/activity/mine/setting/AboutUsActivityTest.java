/*
 * Checks which address AboutUsActivity gives its web view for each flag. Help pages, the default
 * and flag 2, ask the server for their address and are waited for. A banner link with flag 4 is
 * loaded as given, and its title falls back to 活动 when no name is passed. A help entry missing
 * from the server's shop_help shows the server's text and loads nothing.
 */
package com.ixdavio.activity.mine.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.ixdavio.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {

    private static AboutUsActivity open(Intent intent) {
        return Robolectric.buildActivity(AboutUsActivity.class, intent).setup().get();
    }

    /** The address the page's (system) web view was last told to load. */
    private static String loaded(AboutUsActivity activity) {
        // Robolectric's WebView shadow records the last URL passed to loadUrl; it is null if
        // nothing was loaded.
        return shadowOf((WebView) activity.webView.getView()).getLastLoadedUrl();
    }

    @Test
    public void eachHelpPageLoadsTheAddressTheServerNames() throws Exception {
        TestServer.loggedIn();
        // An Intent with no flag opens the 关于我们 page.
        final AboutUsActivity about = open(new Intent());
        assertEquals("关于我们", TestServer.title(about));
        // The address comes from the server, so it is waited for.
        TestServer.waitFor(() -> "https://m.shop.example/help/about".equals(loaded(about)));

        final AboutUsActivity tebi = open(new Intent().putExtra("flag", 2));
        assertEquals("特币使用说明", TestServer.title(tebi));
        TestServer.waitFor(() -> "https://m.shop.example/help/tebi".equals(loaded(tebi)));
    }

    @Test
    public void aBannerLinkLoadsAsGiven() {
        // No wait is needed: the banner link is loaded as soon as setup ends.
        AboutUsActivity named = open(new Intent().putExtra("flag", 4)
                .putExtra("bannerLink", "https://m.shop.example/act/spring").putExtra("name", "春季上新"));
        assertEquals("春季上新", TestServer.title(named));
        assertEquals("https://m.shop.example/act/spring", loaded(named));
        // Without a name extra the title falls back to 活动.
        assertEquals("活动", TestServer.title(open(new Intent().putExtra("flag", 4).putExtra("bannerLink", "x"))));
    }

    @Test
    public void aPageTheServerDoesNotHaveShowsItsText() throws Exception {
        ShopServer server = TestServer.loggedIn();
        // Removing the invite_intro entry leaves the flag 3 page with nothing on the server.
        server.state().getJSONObject("shop_help").remove("invite_intro");
        final AboutUsActivity activity = open(new Intent().putExtra("flag", 3));
        assertEquals("邀请有礼", TestServer.title(activity));
        TestServer.waitFor(() -> "没有这个帮助页".equals(TestServer.toast()));
        assertEquals(null, loaded(activity));
    }
}
