/*
 * Covers the custom modes tab end to end. It checks the empty view and the add button's intent. It
 * then stores a mode through ModeSaver and ModeListSaver and shows it after the tab is opened
 * again. A tap on the row plays the mode on the light, and the row's edit, share and delete
 * buttons are each checked in turn.
 */
package com.Welrerio.BluetoothLigthDark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.Welrerio.BluetoothLigthDark.Data.CustomMode;
import com.Welrerio.BluetoothLigthDark.Data.ModeListSaver;
import com.Welrerio.BluetoothLigthDark.Data.ModeLookup;
import com.Welrerio.BluetoothLigthDark.Data.ModeSaver;

import org.junit.Test;

import light.StandInLight;

/** The custom modes tab. */
public class TabCustomModesTest extends TabTestBase {

    @Test
    public void listsPreviewsEditsSharesAndDeletesModes() {
        StandInLight light = light(1, "LEDBlue-1", 3, 4);
        TabRGBActivity host = open(TabRGBActivity.class, 1, 3);
        LEDCustomModeListFragment list = (LEDCustomModeListFragment) tab(host, "TAB_RGB_CUSTOMS");
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
        list.addButton.performClick();
        Intent add = shadowOf(host).getNextStartedActivity();
        assertEquals(CustomEditModeActivity.class.getName(), add.getComponent().getClassName());
        // A new mode is opened without a modeUniID extra; editing an existing one passes its id
        // under that key.
        assertFalse(add.hasExtra("modeUniID"));

        // A mode with one red step is written straight to storage, bypassing the editor. The tab
        // is then switched away and back, after which the list is expected to show the mode.
        CustomMode mode = ModeLookup.createMode("Party");
        mode.setSpeed(50);
        mode.setModeType(ModeLookup.MODE_JUMP);
        mode.steps.add(ModeLookup.createStep(Color.RED, 1, mode.getUniId()));
        new ModeSaver(app).save(mode);
        new ModeListSaver(app).save(mode.steps);
        tab(host, "TAB_RGB_FUNCTIONS");
        list = (LEDCustomModeListFragment) tab(host, "TAB_RGB_CUSTOMS");
        assertEquals(1, list.listView.getCount());
        assertEquals(View.GONE, list.emptyView.getVisibility());

        // Playing the mode is expected to send sixteen custom colours, with the unused slots zero,
        // together with mode 0x3B and speed 15 for the saved speed 50.
        list.listView.performItemClick(null, 0, 0);
        int[] colors = new int[16];
        colors[0] = Color.RED;
        assertArrayEquals(colors, light.getCustomColors());
        assertEquals(0x3B, light.getMode());
        assertEquals(15, light.getSpeed());

        View row = list.modeAdapter.getView(0, null, list.listView);
        row.findViewById(R.id.item_custom_mode_btnEdit).performClick();
        assertEquals(mode.getUniId(), shadowOf(host).getNextStartedActivity().getStringExtra("modeUniID"));

        row.findViewById(R.id.item_custom_mode_btnShare).performClick();
        idle();
        Intent chooser = shadowOf(host).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The expected hex run is a fixed head, then the same six hex digits repeated for slots 1
        // to 15, then a fixed tail: 8 + 90 + 8 characters.
        StringBuilder hex = new StringBuilder("99FF0000");
        for (int i = 1; i < 16; i++) {
            hex.append("010203");
        }
        assertTrue(text, text.contains(hex.append("323BFF66")));

        // Delete is expected to remove both the row and the stored mode.
        row.findViewById(R.id.item_custom_mode_btnDelete).performClick();
        assertEquals(0, list.listView.getCount());
        assertTrue(ModeLookup.loadCustomModes(app).isEmpty());
    }
}
