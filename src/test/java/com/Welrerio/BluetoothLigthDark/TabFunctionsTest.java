/*
 * Drives the effects tab. A drag on the pick wheel, the next and previous arrows, and the speed
 * bar each send the selected effect to the light; the speed bar resends the current effect at a
 * new speed.
 */
package com.Welrerio.BluetoothLigthDark;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;

import light.StandInLight;

/** The effects tab. */
public class TabFunctionsTest extends TabTestBase {

    @Test
    public void wheelAndArrowsSendTheEffectAndSpeedBarResends() {
        StandInLight light = light(1, "LEDBlue-1", 3, 4);
        TabRGBActivity host = open(TabRGBActivity.class, 1, 3);
        LEDFunctionsFragment effects = (LEDFunctionsFragment) tab(host, "TAB_RGB_FUNCTIONS");
        // The tab is expected to offer 20 effects.
        assertEquals(20, effects.modeList.size());

        long t = SystemClock.uptimeMillis();
        // A drag at x 10 from y 100 up to y 15 is expected to land on the effect named Green fade,
        // sent as mode 0x27 with speed 31.
        effects.pickWheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        effects.pickWheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 15, 0));
        assertEquals(0x27, light.getMode());
        assertEquals(31, light.getSpeed());
        assertEquals("Green fade", effects.modelNameView.getText().toString());

        effects.nextButton.performClick();
        assertEquals(0x28, light.getMode());
        // The arrows walk the tab's list, not the mode numbers: four steps back from 0x28 are
        // expected to end at 0x38.
        for (int i = 0; i < 4; i++) {
            effects.prevButton.performClick();
        }
        assertEquals(0x38, light.getMode());

        // The speed bar at 100 is expected to send speed 1 with the mode unchanged.
        slide(effects.speedBar, 100);
        assertEquals(0x38, light.getMode());
        assertEquals(1, light.getSpeed());
    }
}
