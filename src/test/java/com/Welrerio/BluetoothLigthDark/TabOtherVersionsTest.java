/*
 * Tests other colour fragments by adding each one as an extra tab in an ordinary host and dragging
 * on its wheel. Each is given the same arguments as the host's own colour tab. One variant sends
 * warm white from the wheel's centre; another sends colour and warm white together from separate
 * sliders.
 */
package com.Welrerio.BluetoothLigthDark;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import org.junit.Test;

import light.StandInLight;

/** The colour tabs of other versions, hosted as a colour tab with its arguments. */
public class TabOtherVersionsTest extends TabTestBase {

    /**
     * Reuses the colour tab's arguments so the added fragment targets the same light. Selecting
     * TAB_OTHER is what creates the fragment.
     */
    static Fragment hostAsColourTab(LEDControlTabFragmentActivityBase host, Class<?> cls) {
        Bundle args = host.getSupportFragmentManager().findFragmentByTag("TAB_RGB_COLORS").getArguments();
        host.addTab("Other", "TAB_OTHER", R.drawable.sel_img_tab_color, cls, args);
        return tab(host, "TAB_OTHER");
    }

    @Test
    public void fluxWheelSendsItsColour() {
        StandInLight light = light(1, "LEDBlue-1", 3, 4);
        LEDRGBFragmentForFlux flux = (LEDRGBFragmentForFlux) hostAsColourTab(open(TabRGBActivity.class, 1, 3), LEDRGBFragmentForFlux.class);
        TabColourTest.dragToRed(flux.colorWheel);
        assertEquals(255, light.getRed());
    }

    @Test
    public void ryanWheelSendsColourOnTheRingAndWarmInTheCentre() {
        StandInLight light = light(1, "LEDBlue-1", 21, 4);
        LEDRGBFragmentForRyanSchultze ryan = (LEDRGBFragmentForRyanSchultze) hostAsColourTab(open(TabRGBWActivity.class, 1, 21), LEDRGBFragmentForRyanSchultze.class);
        TabColourTest.dragToRed(ryan.colorWheel);
        assertEquals(255, light.getRed());
        // A point 5 px left of centre is expected to count as the centre and send warm 255.
        drag(ryan.colorWheel, ryan.colorWheel.getWidth() / 2f - 5, ryan.colorWheel.getHeight() / 2f);
        assertEquals(255, light.getWarm());
    }

    @Test
    public void bothSendsColourAndWarmWhiteTogether() {
        StandInLight light = light(1, "LEDBlue-1", 68, 4);
        LEDRGBWBothFragment both = (LEDRGBWBothFragment) hostAsColourTab(open(TabRGBWActivity.class, 1, 68), LEDRGBWBothFragment.class);
        // Brightness is at full and warm at 50 before the drag, so red arrives as 255 and warm as
        // 127 (255 × 50 / 100, rounded down).
        slide(both.lightSeekBar, 100);
        slide(both.warmSeekBar, 50);
        TabColourTest.dragToRed(both.colorWheel);
        assertEquals(255, light.getRed());
        assertEquals(127, light.getWarm());
    }
}
