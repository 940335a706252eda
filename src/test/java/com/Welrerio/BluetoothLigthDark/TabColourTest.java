/*
 * Tests the colour tab of the RGB and RGBW control screens against a StandInLight by checking the
 * frames the light receives. The wheel only updates the preview while the finger is down and sends
 * when it lifts. The brightness slider resends the chosen colour scaled down. Presets are stored
 * with a long press and applied with a tap. The last test opens one screen per light type and
 * version and checks both the frame layout and whether the header's right button is shown.
 */
package com.Welrerio.BluetoothLigthDark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.Welrerio.BluetoothLigthDark.Common.AppPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import light.StandInLight;

/** The colour tab (LEDRGBFragment) in its host. */
public class TabColourTest extends TabTestBase {

    /**
     * Returns the most recent frame the light received; it throws if no frame was ever sent.
     */
    static byte[] last(StandInLight light) {
        List<byte[]> frames = light.getFrames();
        return frames.get(frames.size() - 1);
    }

    /** The wheel's left rim, where it is pure red. */
    static void dragToRed(View wheel) {
        // x = 0 at half height is the point on the left rim that the wheel is expected to map to
        // pure red.
        drag(wheel, 0, wheel.getHeight() / 2f);
    }

    @Test
    public void wheelPreviewsThenSendsOnReleaseAndSliderResends() {
        StandInLight light = light(1, "LEDBlue-1", 3, 4);
        TabRGBActivity host = open(TabRGBActivity.class, 1, 3);
        LEDRGBFragment colour = (LEDRGBFragment) tab(host, "TAB_RGB_COLORS");
        // Counts the frames sent while the screen opened, so the test can show that touch-down
        // alone adds none.
        int sent = light.getFrames().size();

        long t = SystemClock.uptimeMillis();
        float y = colour.colorWheel.getHeight() / 2f;
        colour.colorWheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        assertEquals(Color.RED, ((android.graphics.drawable.ColorDrawable) colour.colorPreview.getBackground()).getColor());
        assertEquals(sent, light.getFrames().size());
        colour.colorWheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, y, 0));
        assertEquals(255, light.getRed());

        // At progress 50, red is expected to drop from 255 to 127 (255 × 50 / 100 = 127.5,
        // truncated) in a five-byte frame that starts with 0x56 and ends with 0xAA.
        slide(colour.lightSeekBar, 50);
        assertArrayEquals(new byte[]{0x56, 127, 0, 0, (byte) 0xAA}, last(light));
    }

    @Test
    public void presetIsPickedStoredAndSentAndAnEmptyOneSaysSo() {
        StandInLight light = light(1, "LEDBlue-1", 3, 4);
        TabRGBActivity host = open(TabRGBActivity.class, 1, 3);
        LEDRGBFragment colour = (LEDRGBFragment) tab(host, "TAB_RGB_COLORS");
        // Brightness is set to 40 first. The stored preset is still expected to be plain white,
        // but tapping it sends white scaled to 40 %, so green arrives as 102 (255 × 40 / 100).
        colour.lightSeekBar.setProgress(40);

        // A long press opens the store dialog; its positive button writes the current colour into
        // preset slot 1 in AppPreferences.
        colour.presetLayout1.performLongClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.WHITE, AppPreferences.getInstance().getPresetColor(1));
        colour.presetLayout1.performClick();
        assertEquals(102, light.getGreen());

        int sent = light.getFrames().size();
        // Slot 2 was never stored, so tapping it is expected to show the note toast and send no
        // frame.
        colour.presetLayout2.performClick();
        assertEquals(host.getString(R.string.RGBVCtrller_DIY_note), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, light.getFrames().size());
    }

    @Test
    public void colourForALightThatWentAwayClosesTheScreen() {
        StandInLight light = light(1, "LEDBlue-1", 3, 4);
        TabRGBActivity host = open(TabRGBActivity.class, 1, 3);
        LEDRGBFragment colour = (LEDRGBFragment) tab(host, "TAB_RGB_COLORS");
        // The light disappears before the drag, so the colour is aimed at a light that is gone;
        // the host is expected to close instead of sending.
        light.goAway();
        idle();
        dragToRed(colour.colorWheel);
        assertTrue(host.isFinishing());
    }

    @Test
    public void frameFollowsTypeAndVersion() {
        // Each row holds: host class, light type, version, the frame expected for pure red, and
        // the expected visibility of the header's right button. RGBW frames are seven bytes long,
        // with an extra zero after the colour.
        Object[][] cases = {
                {TabRGBActivity.class, 3, 1, new byte[]{0x56, (byte) 255, 0, 0, (byte) 0xAA}, View.INVISIBLE},
                {TabRGBActivity.class, 19, 4, new byte[]{0x56, (byte) 255, 0, 0, (byte) 0xAA}, View.VISIBLE},
                {TabRGBWActivity.class, 21, 4, new byte[]{0x56, (byte) 255, 0, 0, 0, (byte) 0xF0, (byte) 0xAA}, View.VISIBLE},
                {TabRGBWActivity.class, 68, 2, new byte[]{0x56, (byte) 255, 0, 0, 0, (byte) 0xF0, (byte) 0xAA}, View.INVISIBLE},
        };
        for (int n = 0; n < cases.length; n++) {
            int type = (Integer) cases[n][1];
            // Every case uses its own light number, so each light gets its own id.
            StandInLight light = light(n + 1, "LEDBlue-" + n, type, (Integer) cases[n][2]);
            @SuppressWarnings("unchecked")
            LEDControlTabFragmentActivityBase host = open((Class<LEDControlTabFragmentActivityBase>) cases[n][0], n + 1, type);
            dragToRed(((LEDRGBFragment) tab(host, "TAB_RGB_COLORS")).colorWheel);
            assertArrayEquals("type " + type, (byte[]) cases[n][3], last(light));
            assertEquals("type " + type, cases[n][4], host.getHeadView().findViewById(R.id.head_btnRight).getVisibility());
        }
    }
}
