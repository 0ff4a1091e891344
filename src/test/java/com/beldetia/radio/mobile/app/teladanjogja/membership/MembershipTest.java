/*
 * Checks that the drawer's membership entry opens the payment web page for a free member. It first
 * compares the visibility of the membership and settings items with the CustomProject flags. It
 * then taps the entry and reads the URL last loaded into the WebView. It fetches that URL from the
 * test server with OkHttp, and checks that both the page text and the stored membership say the
 * package is free.
 */
package com.beldetia.radio.mobile.app.teladanjogja.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.webkit.WebView;

import com.beldetia.radio.mobile.app.teladanjogja.CustomProject;
import com.beldetia.radio.mobile.app.teladanjogja.R;
import com.beldetia.radio.mobile.app.teladanjogja.album.BrowsingTest;
import com.beldetia.radio.mobile.app.teladanjogja.apiclient.AuthenticationUtils;
import com.beldetia.radio.mobile.app.teladanjogja.main.MainActivity;

import org.junit.Test;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class MembershipTest extends BrowsingTest {

    @Test
    public void drawerMembershipOpensThePaymentPageForAFreeMember() throws Exception {
        MainActivity main = main();
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        assertEquals(CustomProject.isShowMembershipMenu, drawer.findItem(R.id.menu_membership).isVisible());
        assertEquals(CustomProject.isShowAppSettingMenu, drawer.findItem(R.id.menu_settings).isVisible());

        drawer(main, R.id.menu_membership);
        waitFor("the membership page", () -> main.getFragment() instanceof MembershipPaymentFragment);
        String url = shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl();
        // The URL must point at the test server's payment path with a query string, and must end
        // with account id 1.
        assertTrue(url, url.startsWith(server.baseUrl() + "payment?") && url.endsWith("&accountId=1"));
        // The URL is fetched directly here, so that the test can check the text the server renders
        // for it.
        String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
        assertTrue(page, page.contains("Your package: free"));
        assertEquals("free", AuthenticationUtils.getMembership(main).getPackageType());
    }
}
