/*
 * Checks the tab host of the control screens: how many tabs it shows and in what order, and the
 * scroll arrows at either end of the tab strip. It also covers the one-time guide overlay, the
 * colour tab taking up the light's current state, and the header's timer and back buttons. Finally
 * it checks the confirmation before leaving the record tab and the RGBW variant's set of tabs.
 */
package com.Welrerio.BluetoothLigthDark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.COMM.CommandBuilder;
import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The tab host of RGB and RGBW lights. */
public class TabHostTest extends TabTestBase {

    /**
     * Returns the label of tab i, read from the text view in the tab item layout.
     */
    static String tabText(TabWidget tabs, int i) {
        return ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id_uc_tab_item.tvItemText)).getText().toString();
    }

    @Test
    public void rgbHostShowsTabsGuideArrowsHeaderAndLightState() {
        light(1, "LEDBlue-1", 3, 4);
        // The light is set to dark blue before the screen opens. This shows the colour tab starts
        // from the light's state: blue 128 of 255 becomes brightness 50 (128 × 100 / 255 ≈ 50.2).
        DeviceManager.getInstance().sendCommand(id(1), CommandBuilder.buildRgbCommand(0, 0, 128));
        TabRGBActivity host = open(TabRGBActivity.class, 1, 3);

        TabWidget tabs = host.tabHost.getTabWidget();
        assertEquals(6, tabs.getTabCount());
        assertEquals(host.getString(R.string.TAB_RGB_COLORS), tabText(tabs, 0));
        assertEquals(host.getString(R.string.TAB_RGB_Camera), tabText(tabs, 5));
        assertEquals(View.GONE, host.leftArrow.getVisibility());
        assertEquals(View.VISIBLE, host.rightArrow.getVisibility());
        // Scrolling to the far end, at strip width minus screen width, is expected to swap which
        // arrow is shown.
        host.tabScrollView.scrollTo(tabs.getWidth() - host.screenWidth, 0);
        assertEquals(View.VISIBLE, host.leftArrow.getVisibility());
        assertEquals(View.GONE, host.rightArrow.getVisibility());

        assertEquals(View.VISIBLE, host.guideView.getVisibility());
        long t = SystemClock.uptimeMillis();
        // One touch dismisses the guide. The second host opened at the end of the test must not
        // show it again, so the dismissal persists.
        host.guideView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.GONE, host.guideView.getVisibility());

        LEDRGBFragment colour = (LEDRGBFragment) host.getSupportFragmentManager().findFragmentByTag("TAB_RGB_COLORS");
        assertEquals(Color.rgb(0, 0, 128), colour.selectedColor);
        assertEquals(50, colour.lightSeekBar.getProgress());

        host.getHeadView().findViewById(R.id.head_btnRight).performClick();
        Intent timers = shadowOf(host).getNextStartedActivity();
        assertEquals(TimerListActivity.class.getName(), timers.getComponent().getClassName());
        // The timer list receives the same DeviceUniIDs that the host was opened with.
        assertEquals(id(1), timers.getStringArrayListExtra("DeviceUniIDs").get(0));
        host.getHeadView().findViewById(R.id.head_btnLeft).performClick();
        assertTrue(host.isFinishing());

        TabRGBActivity again = open(TabRGBActivity.class, 1, 3);
        assertEquals(View.GONE, again.guideView.getVisibility());
    }

    @Test
    public void backOnRecordTabAsksBeforeLeaving() {
        light(1, "LEDBlue-1", 3, 4);
        TabRGBActivity host = open(TabRGBActivity.class, 1, 3);
        tab(host, "TAB_RGB_RECORD");
        // Both the down and up events of back are sent. Leaving is expected to wait for a dialog,
        // whose first item confirms.
        host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
        assertFalse(host.isFinishing());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertTrue(host.isFinishing());
    }

    @Test
    public void rgbwHostAddsWarmAndSceneAndDropsCustomForLedble() {
        // An RGBW light named with LEDBLE at version 2 gets seven tabs: warm second, scene last,
        // and no custom modes tab. Its header's right button is hidden.
        light(1, "LEDBLE-77", 21, 2);
        TabRGBWActivity host = open(TabRGBWActivity.class, 1, 21);
        TabWidget tabs = host.tabHost.getTabWidget();
        assertEquals(7, tabs.getTabCount());
        assertEquals(host.getString(R.string.TAB_RGB_WARM), tabText(tabs, 1));
        assertFalse(host.tabIds.contains("TAB_RGB_CUSTOMS"));
        assertEquals(host.getString(R.string.TAB_RGB_Scene), tabText(tabs, 6));
        assertEquals(View.INVISIBLE, host.getHeadView().findViewById(R.id.head_btnRight).getVisibility());
    }
}
