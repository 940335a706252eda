/*
 * Checks the help screens and the Wi-Fi test screens. The help tests open each activity and read
 * the URL its WebView last loaded. They also follow intents started by buttons and hand the help
 * page's WebViewClient a link with a browser registered for it. The Wi-Fi tests give the
 * WifiManager shadow a connection built by connection() and launch TestActivity. They join its
 * four fields with '|' so one string covers SSID, BSSID, IP and the status line.
 */
package com.Welrerio.BluetoothLigthDark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.webkit.WebView;
import android.widget.TabWidget;
import android.widget.TextView;


import com.Welrerio.BluetoothLigthDark.Common.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class HelpAndTestScreensTest {

    @Test
    public void helpShowsItsPageAndVersionAndBackCloses() {
        HelpActivity a = Robolectric.buildActivity(HelpActivity.class).setup().get();
        WebView web = a.findViewById(R.id_activity_help.webView1);
        // The WebView shadow records the last URL loaded instead of rendering, so this checks
        // which asset page the screen chose.
        assertEquals("file:///android_asset/help.htm", shadowOf(web).getLastLoadedUrl());
        TextView version = a.findViewById(R.id_activity_help.tvAppVer);
        // The version label is the Version prefix plus App's versionName.
        assertEquals("Version " + App.getInstance().versionName, version.getText().toString());
        a.findViewById(R.id_activity_help.btnBack).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void helpMenuOpensAssetPagesAndWebPages() {
        HelpActivityForRyanSchultze menu = Robolectric.buildActivity(HelpActivityForRyanSchultze.class).setup().get();
        menu.findViewById(R.id.help_ryan_faq).performClick();
        Intent page = shadowOf(menu).getNextStartedActivity();
        // The FAQ button starts the HTML page activity with 102 in HtmlCode; handing that intent
        // to a new page activity shows it loads the client FAQ asset with FAQ as its title.
        assertEquals(102, page.getIntExtra("HtmlCode", 0));
        HelpActivityForRyanSchultzeHtml html = Robolectric.buildActivity(HelpActivityForRyanSchultzeHtml.class, page).setup().get();
        assertEquals("file:///android_asset/help_FAQ_client.htm",
                shadowOf((WebView) html.findViewById(R.id.help_ryan_html_webView1)).getLastLoadedUrl());
        assertEquals("FAQ", ((TextView) html.findViewById(R.id.help_ryan_html_tvTitle)).getText().toString());

        menu.findViewById(R.id.help_ryan_buynow).performClick();
        Intent web = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The buy button instead opens a VIEW intent for the help_url_buy address.
        assertEquals(menu.getString(R.string.help_url_buy), web.getDataString());
        menu.findViewById(R.id.help_ryan_btnBack).performClick();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void helpPageLinkOpensInAnInstalledBrowser() {
        // With activity checks on, starting an intent that no registered activity matches throws,
        // so the browser ResolveInfo below is what lets the link open.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String url = "https://example.com/";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), browser);
        HelpActivityForRyanSchultzeHtml html = Robolectric.buildActivity(HelpActivityForRyanSchultzeHtml.class).setup().get();
        WebView web = html.findViewById(R.id.help_ryan_html_webView1);
        // true means the page's client handled the link instead of letting the WebView load it,
        // and the intent it started carries the same URL.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        assertEquals(url, shadowOf(html).getNextStartedActivity().getDataString());
    }

    private String statusWith(WifiInfo info) {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The connection is set before the activity is built, and the status fields are read right
        // after setup.
        shadowOf(wifi).setConnectionInfo(info);
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Fields are joined with '|' in a fixed order: SSID, BSSID, IP, status.
        return ((TextView) a.findViewById(R.id_activity_test.tvSSID)).getText() + "|"
                + ((TextView) a.findViewById(R.id_activity_test.tvbSSID)).getText() + "|"
                + ((TextView) a.findViewById(R.id_activity_test.tvIP)).getText() + "|"
                + ((TextView) a.findViewById(R.id_activity_test.tvConnectionInfo)).getText();
    }

    private WifiInfo connection(String ssid, String bssid, String ip) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // A network id of 1 is used for a connected network; the no-connection case uses -1.
        shadowOf(info).setNetworkId(1);
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        // getByName on a numeric address only parses it, with no name lookup.
        shadowOf(info).setInetAddress(InetAddress.getByName(ip));
        return info;
    }

    @Test
    public void testScreenRecognisesTheControlBox() throws Exception {
        // The screen shows the BSSID upper-cased, though it was given in lower case, and this
        // address gives the control-box status.
        assertEquals("SSID:Philips-hue|BSSID:AC:CF:23:00:11:22|IP:10.10.123.7|Status:the user is connected to a Illuminate control box",
                statusWith(connection("Philips-hue", "ac:cf:23:00:11:22", "10.10.123.7")));
    }

    @Test
    public void testScreenTellsOtherWifiAndNoConnection() throws Exception {
        // A different BSSID and address give the not-the-control-box status.
        assertTrue(statusWith(connection("Home", "00:11:22:33:44:55", "192.168.1.9"))
                .endsWith("Status:the user is connected to a Wi-Fi connection that is not the Illuminate controller box."));
        WifiInfo none = ShadowWifiInfo.newInstance();
        // Network id -1 with nothing else set gives the connected-to-nothing status.
        shadowOf(none).setNetworkId(-1);
        assertTrue(statusWith(none).endsWith("Status:the user is connected to nothing"));
    }

    @Test
    public void testScreenWithoutABssidCannotTell() throws Exception {
        // A null BSSID leaves the screen unable to decide, even with an SSID and an address
        // present.
        assertTrue(statusWith(connection("Home", null, "192.168.1.9"))
                .endsWith("Status:Can not detect if the user is connected to a control box"));
    }

    @Test
    public void testTabScreenOpensWithItsStripInAScrollView() {
        TestTabActivity a = Robolectric.buildActivity(TestTabActivity.class).setup().get();
        TabWidget tabs = a.findViewById(android.R.id.tabs);
        // The tab strip's direct parent must be a HorizontalScrollView, so the tabs can scroll
        // sideways.
        assertTrue(tabs.getParent() instanceof android.widget.HorizontalScrollView);
    }
}
