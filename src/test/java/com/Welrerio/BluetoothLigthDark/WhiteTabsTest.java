package com.Welrerio.BluetoothLigthDark;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.COMM.CommandBuilder;
import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import light.StandInLight;

/** The white, warm, cool and CCT tabs, from the device list's extras to the light. */
public class WhiteTabsTest extends TabTestBase {

    /** Drags the wheel at angle degrees (0 = right of the centre, 90 = below) half way out. */
    static void wheelAt(View wheel, double degrees) {
        // For a 400 by 400 wheel, r is 100 and 135 degrees lands near (129, 271). Going by the
        // hues noted in the tests, the hue is the angle + 180 mod 360: 0 gives 180, 135 gives 315
        // and 225 gives 45.
        double r = wheel.getWidth() / 4.0, a = Math.toRadians(degrees);
        drag(wheel, (float) (wheel.getWidth() / 2.0 + r * Math.cos(a)), (float) (wheel.getHeight() / 2.0 + r * Math.sin(a)));
    }

    static String text(TextView v) {
        return v.getText().toString();
    }

    @Test
    public void cctTabSplitsWarmAndCoolOnBothHalvesAtTheSliderBrightness() {
        StandInLight light = light(1, "LEDBlue-1", 2, 4);
        TabCCT_ALLActivity host = open(TabCCT_ALLActivity.class, 1, 2);
        LEDCCT_ALLFragment cct = (LEDCCT_ALLFragment) tab(host, "TAB_CCT_CCT");
        cct.brightnessSeekBar.setProgress(60);
        wheelAt(cct.coolColorWheel, 135);  // lower half: hue 315, folded to 45
        // 0.75 * 0.6 * 255 = 114.75 and 0.25 * 0.6 * 255 = 38.25, and the light gets 115 and 38.
        // The labels show only the split, without the brightness.
        assertEquals(115, light.getWarm());  // 0.75 * 0.6
        assertEquals(38, light.getCool());   // 0.25 * 0.6
        assertEquals("75%", text(cct.warmValueView));
        assertEquals("25%", text(cct.coolValueView));
        // Set again because a wheel release leaves the bar at 100, as the black button step shows.
        cct.brightnessSeekBar.setProgress(60);
        wheelAt(cct.coolColorWheel, 225);  // upper half: hue 45
        assertEquals(115, light.getWarm());
        assertEquals(38, light.getCool());
        cct.blackButton.performClick();    // hue 90, the bar now at 100 after the release
        // An even split at full brightness: 0.5 * 255 = 127.5, and each channel gets 128.
        assertEquals(128, light.getWarm());
        assertEquals(128, light.getCool());
        assertEquals("50%", text(cct.coolValueView));
    }

    @Test
    public void bulbTabShowsTheStateReadOnOpen() {
        light(1, "LEDBlue-1", 34, 4);
        // Sent before the screen opens, so the values shown must come from reading the light. 102
        // and 51 of 255 are 40% and 20%, and together 153 of 255 gives the brightness of 60.
        DeviceManager.getInstance().sendCommand(id(1), CommandBuilder.buildCctCommand(102, 51));
        TabCCT_BulbActivity host = open(TabCCT_BulbActivity.class, 1, 34);
        LEDCCT_BulbFragment cct = (LEDCCT_BulbFragment) tab(host, "TAB_CCT_CCT");
        assertEquals(60, cct.brightnessSeekBar.getProgress());
        assertEquals("40%", text(cct.warmValueView));
        assertEquals("20%", text(cct.coolValueView));
        assertEquals("60", text(cct.lightValueView));
    }

    @Test
    public void coolTabSendsTheDimmerFrameAndTheCctFrame() {
        StandInLight dimmer = light(1, "LEDBlue-1", 1, 4);
        TabBrightnessActivity host = open(TabBrightnessActivity.class, 1, 1);
        LEDCoolWhileFragment cool = (LEDCoolWhileFragment) tab(host, "TAB_Brightness");
        wheelAt(cool.colorWheel, 0);       // hue 180 = full
        // Hue 180 is the far end of the fold, so the level is the full 255.
        assertEquals(255, dimmer.getLevel());
        assertEquals("100%", text(cool.lightValueText));
        cool.blackButton.performClick();
        assertEquals(0, dimmer.getLevel());
        cool.warmButton.performClick();
        assertEquals(255, dimmer.getLevel());

        StandInLight cct = light(2, "LEDBlue-2", 18, 4);
        TabCCT_ALLActivity cctHost = open(TabCCT_ALLActivity.class, 2, 18);
        ((LEDCoolWhileFragment) tab(cctHost, "TAB_CCT_COOL")).warmButton.performClick();
        assertEquals(255, cct.getCool());
        assertEquals(0, cct.getWarm());
    }

    @Test
    public void warmTabOnCctLightSendsTheFoldedLevel() {
        StandInLight light = light(1, "LEDBlue-1", 2, 4);
        TabCCT_ALLActivity host = open(TabCCT_ALLActivity.class, 1, 2);
        LEDWarmWhileFragment warm = (LEDWarmWhileFragment) tab(host, "TAB_RGB_WARM");
        warm.warmButton.performClick();
        assertEquals(255, light.getWarm());
        wheelAt(warm.colorWheel, 135);     // hue 315 → 45 → a quarter
        // 0.25 * 255 is 63.75, and the light is expected to get 63. Cool stays 0 on this tab.
        assertEquals(63, light.getWarm());
        assertEquals(0, light.getCool());
        assertEquals("25%", text(warm.lightValueText));
        warm.blackButton.performClick();
        assertEquals(0, light.getWarm());
    }

    @Test
    public void rgbwWarmTabKeepsFivePresetsAndShowsTheLevelReadOnOpen() {
        StandInLight light = light(1, "LEDBlue-1", 20, 4);
        DeviceManager.getInstance().sendCommand(id(1), CommandBuilder.buildWarmWhiteCommand(128));
        TabRGBWActivity host = open(TabRGBWActivity.class, 1, 20);
        LEDWarmWhileFragmentForFlux warm = (LEDWarmWhileFragmentForFlux) tab(host, "TAB_RGB_WARM");
        // 128 of 255 is 50.2%, shown as 50%.
        assertEquals("50%", text(warm.lightValueView));
        wheelAt(warm.colorWheel, 135);     // hue 315 → 45 → a quarter
        assertEquals(63, light.getWarm());
        // The long press stores the current level of 63 in slot 1. The later tap on slot 1
        // restores it after black has set 2.
        warm.layout1.performLongClick();
        warm.getView().findViewById(R.id_fragment_warmwhite.imgbtnBlack).performClick();
        // 0.01 * 255 = 2.55, so the light gets 2.
        assertEquals(2, light.getWarm());  // 0 is sent as 0.01
        warm.layout1.performClick();
        assertEquals(63, light.getWarm());
        warm.layout2.performClick();
        // Slot 2 was never stored, so tapping it only shows the note and leaves the level
        // unchanged.
        assertEquals(host.getString(R.string.RGBVCtrller_DIY_note), ShadowToast.getTextOfLatestToast());
        assertEquals(63, light.getWarm());
        warm.layout3.performLongClick();   // keeps the level the tap on slot 1 set, not the black one
        warm.layout3.performClick();
        assertEquals(63, light.getWarm());
    }

    @Test
    public void brightnessTabOfType36SendsTheSliderLevel() {
        StandInLight light = light(1, "LEDBlue-1", 36, 4);
        TabRGBWActivity host = open(TabRGBWActivity.class, 1, 36);
        LEDWarmBrightnessFragment tab = (LEDWarmBrightnessFragment) tab(host, "TAB_RGB_WARM");
        tab.brightnessSeekBar.setProgress(40);
        // 40% of 255 is 102, which this type receives on its warm channel.
        assertEquals(102, light.getWarm());
        assertEquals(host.getString(R.string.str_Brightness) + ":40%", text(tab.brightnessText));
    }
}
