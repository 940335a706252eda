/*
 * Tests white-control fragments from other versions by adding each as an extra tab on a real host.
 * The new tab reuses the warm tab's arguments, so it targets the same light. Each test moves a
 * control, reads the channels the light received, then stores the current value in a preset slot
 * by long click and recalls it by click after changing it.
 */
package com.Welrerio.BluetoothLigthDark;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;

import com.Welrerio.LEDBluetoothV2.FluxWarmWhiteFragment;
import com.Welrerio.LEDBluetoothV2.WarmWhiteFragment;

import org.junit.Test;

import light.StandInLight;

/** The white tabs of other versions, hosted beside their twin with its arguments. */
public class OtherVersionWhiteTest extends TabTestBase {

    static Fragment hostAsWarmTab(LEDControlTabFragmentActivityBase host, Class<?> cls) {
        // Copies TAB_RGB_WARM's arguments so the added fragment gets the same device setup. It is
        // then looked up under its own tag, TAB_OTHER.
        host.addTab("Other", "TAB_OTHER", R.drawable.sel_img_tab_warm, cls, tab(host, "TAB_RGB_WARM").getArguments());
        return tab(host, "TAB_OTHER");
    }

    static View find(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    @Test
    public void colourTemperatureTabSendsTheTemperatureAtTheLightAndKeepsPresets() {
        StandInLight light = light(1, "LEDBlue-1", 20, 4);
        LEDColorTemperaturesFragment ct = (LEDColorTemperaturesFragment) hostAsWarmTab(open(TabRGBWActivity.class, 1, 20), LEDColorTemperaturesFragment.class);
        // The left edge sends green 166 and blue 87.
        drag(ct.colorTemperatureView, 0, 5);   // 2700 K at 100%
        assertEquals(166, light.getGreen());
        assertEquals(87, light.getBlue());
        slide(ct.lightSeekBar, 49);            // 50%
        // Halving brightness halves blue: 87 × 0.5 = 43.5, sent as 43.
        assertEquals(43, light.getBlue());
        // Stores 2700 K at 50% in slot 1. The drag to the right edge then changes the light, and
        // the click on the slot brings back blue 43.
        ct.layoutSlot1.performLongClick();
        drag(ct.colorTemperatureView, ct.colorTemperatureView.getWidth(), 5);
        assertEquals(125, light.getBlue());    // 6500 K at 50%
        ct.layoutSlot1.performClick();
        assertEquals(43, light.getBlue());
    }

    @Test
    public void v2WarmTabSendsTheFoldedWarmLevel() {
        StandInLight light = light(1, "LEDBlue-1", 2, 4);
        Fragment warm = hostAsWarmTab(open(TabCCT_ALLActivity.class, 1, 2), WarmWhiteFragment.class);
        // The wheel at 135 sends warm 63. The warm button then sends full warm 255 with cool at 0.
        WhiteTabsTest.wheelAt(find(warm, R.id_fragment_warmwhite.hSVCoolColor), 135);
        assertEquals(63, light.getWarm());
        find(warm, R.id_fragment_warmwhite.imgbtnWarm).performClick();
        assertEquals(255, light.getWarm());
        assertEquals(0, light.getCool());
    }

    @Test
    public void v2FluxWarmTabKeepsPresets() {
        StandInLight light = light(1, "LEDBlue-1", 20, 4);
        Fragment flux = hostAsWarmTab(open(TabRGBWActivity.class, 1, 20), FluxWarmWhiteFragment.class);
        // At 225 this wheel also sends warm 63, which the long click stores in slot 1. The black
        // button then sends warm 2, and the slot click restores 63.
        WhiteTabsTest.wheelAt(find(flux, R.id_fragment_warmwhite.hSVCoolColor), 225);
        assertEquals(63, light.getWarm());
        find(flux, R.id_fragment_warmwhite.layoutfish_cs1).performLongClick();
        find(flux, R.id_fragment_warmwhite.imgbtnBlack).performClick();
        assertEquals(2, light.getWarm());
        find(flux, R.id_fragment_warmwhite.layoutfish_cs1).performClick();
        assertEquals(63, light.getWarm());
    }
}
