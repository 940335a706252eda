/*
 * Opens the custom mode editor the way the custom modes tab does, by clicking its add button and
 * building the activity from the intent that was started. Then it drives the editor. A tap on the
 * colour slot opens a picker dialog, each choice is previewed on the light straight away, and save
 * writes the mode so that ModeLookup can load it back. Back discards the edit. A second test
 * checks that the transition buttons and the speed bar are laid out with a real height.
 */
package com.Welrerio.BluetoothLigthDark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.Welrerio.BluetoothLigthDark.Data.CustomMode;
import com.Welrerio.BluetoothLigthDark.Data.ModeLookup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import light.StandInLight;

/** The custom mode editor, opened from the custom modes tab's add button. */
public class TabCustomEditorTest extends TabTestBase {

    /**
     * Collects every SeekBar under v, depth first and in layout order; the picker's bars are found
     * by type rather than by id.
     */
    static void findBars(View v, ArrayList<SeekBar> bars) {
        if (v instanceof SeekBar) {
            bars.add((SeekBar) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                findBars(((ViewGroup) v).getChildAt(i), bars);
            }
        }
    }

    /**
     * Needs a light already connected by light(), because the host is opened for light 1.
     */
    CustomEditModeActivity openEditor() {
        TabRGBActivity host = open(TabRGBActivity.class, 1, 3);
        ((LEDCustomModeListFragment) tab(host, "TAB_RGB_CUSTOMS")).addButton.performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CustomEditModeActivity.class, intent).setup().get();
    }

    @Test
    public void changesPreviewAndSaveStoresTheMode() {
        StandInLight light = light(1, "LEDBlue-1", 3, 4);
        CustomEditModeActivity editor = openEditor();

        long t = SystemClock.uptimeMillis();
        // A down and up at (1, 1) on the colour view is expected to open the picker for the first
        // step.
        editor.colorView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        editor.colorView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ArrayList<SeekBar> bars = new ArrayList<SeekBar>();
        findBars(picker.getWindow().getDecorView(), bars);
        // The first bar at 255 with the others left at 0 is expected to give pure red, which is
        // previewed as the light's first custom colour.
        bars.get(0).setProgress(255);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.RED, light.getCustomColors()[0]);

        editor.strobeButton.performClick();
        assertEquals(0x3C, light.getMode());
        // The speed bar at 100 is expected to reach the light as speed 30, while the saved mode
        // keeps the raw value 100.
        slide(editor.speedSeekBar, 100);
        assertEquals(30, light.getSpeed());

        editor.nameEdit.setText("Sunset");
        editor.saveButton.performClick();
        assertEquals(editor.getString(R.string.str_SaveSuccessfull), ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        // Reads from storage rather than from the editor, which proves the save was actually
        // written.
        ArrayList modes = ModeLookup.loadCustomModes(app);
        assertEquals(1, modes.size());
        CustomMode mode = (CustomMode) modes.get(0);
        assertEquals("Sunset", mode.getName());
        assertEquals(ModeLookup.MODE_STROBE, mode.getModeType());
        assertEquals(100, mode.getSpeed());
        assertEquals(Color.RED, mode.getStep(1).getColor());

        CustomEditModeActivity again = openEditor();
        again.nameEdit.setText("Not kept");
        // Back after typing a name must finish without storing anything, so the stored count stays
        // at 1.
        again.backButton.performClick();
        assertTrue(again.isFinishing());
        assertEquals(1, ModeLookup.loadCustomModes(app).size());
    }

    @Test
    public void transitionButtonsAndSpeedBarHaveHeight() {
        light(1, "LEDBlue-1", 3, 4);
        CustomEditModeActivity editor = openEditor();
        assertTrue(editor.strobeButton.getHeight() > 0);
        assertTrue(editor.speedSeekBar.getHeight() > 0);
    }
}
