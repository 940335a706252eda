/*
 * Drives the timer screens of a light and checks the 14-byte timer records that the StandInLight
 * ends up holding. One test adds, edits and cancels a weekly timer. Another schedules a sunrise
 * with a duration and start and end brightness, dated for its next occurrence. A third saves a sun
 * timer from a separately opened editor, and the last covers another list variant's add, turn-off
 * and delete. Editors come from what the list starts, via next(), and are handed back with close()
 * before the list is checked.
 */
package com.Welrerio.BluetoothLigthDark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.Welrerio.BluetoothLigthDark.COMM.Model.TimerDetailItem;

import com.Welrerio.BluetoothLigthDark.View.ColorPickerDialog;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import light.StandInLight;

public class TimerEditTest extends TimerTestBase {

    @Test
    public void addEditAndCancelATimer() {
        StandInLight light = light(1, "LEDBLE-1", 0x15, 7);
        TimerListActivity list = start(TimerListActivity.class, hostIntent(TimerListActivity.class, 0x15, 7, 1));

        list.addButton.performClick();
        TimerEditActivity editor = next(list, TimerEditActivity.class);
        editor.btnTime.performClick();
        pickTime(21, 15);
        editor.btnWeekInfo.performClick(); // Wednesday ticked, then cancelled: the week stays as it was
        shadowOf(dialog()).clickOnItem(2);
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        editor.btnWeekInfo.performClick();
        // Ticks the first and seventh day items, then accepts the dialog.
        shadowOf(dialog()).clickOnItem(0);
        shadowOf(dialog()).clickOnItem(6);
        ok(dialog());
        assertTrue(editor.tvDayInfo.getText().toString().startsWith("Mo Tu"));  // the week, not a date
        editor.switchPower.setChecked(true);
        editor.btnModeChange.performClick();
        // The first mode item opens a colour picker, which is accepted without any change.
        shadowOf(dialog()).clickOnItem(0);
        ok((ColorPickerDialog) dialog());
        assertEquals("21:15", editor.tvTime.getText().toString());
        editor.btnSave.performClick();
        idle();
        assertTrue(editor.isFinishing());
        close(list, editor);
        List<byte[]> held = light.getTimers();
        assertEquals(1, held.size());
        // The whole record is compared: a 0xF0 byte at each end, 21 and 15 for the time, and the
        // week and power fields in between. Any shift in the layout fails this check.
        assertArrayEquals(new byte[]{(byte) 0xF0, 0, 0, 0, 21, 15, 0, (byte) 0x82, 0x41, -1, -1, -1, 0, (byte) 0xF0}, held.get(0));
        assertEquals(1, list.listView.getAdapter().getCount());

        // tap the row: the editor opens on it, save turns it off in place
        list.listView.performItemClick(null, 0, 0);
        editor = next(list, TimerEditActivity.class);
        editor.switchPower.setChecked(false);
        editor.btnSave.performClick();
        idle();
        close(list, editor);
        assertEquals(1, light.getTimers().size());
        // Only bytes 8 to 13 are compared after power off, and the light still holds just one
        // timer. This shows the edit replaced the record in place rather than adding a second one.
        assertEquals(Arrays.toString(new byte[]{0, 0, 0, 0, 0, 0x0F}),
                Arrays.toString(Arrays.copyOfRange(light.getTimers().get(0), 8, 14)));

        list.addButton.performClick();
        editor = next(list, TimerEditActivity.class);
        // Cancelling a new timer must finish the editor and send nothing, so the light keeps
        // exactly one timer.
        editor.btnCancel.performClick();
        assertTrue(editor.isFinishing());
        assertEquals(1, light.getTimers().size());
    }

    @Test
    public void sunriseIsOfferedAndSavedWithDurationAndBrightness() {
        StandInLight light = light(1, "LEDBLE-Bulb", 0x34, 7);
        TimerListActivity list = start(TimerListActivity.class, hostIntent(TimerListActivity.class, 0x34, 7, 1));
        list.addButton.performClick();
        idle();
        // For this light type, adding first offers a choice of timer kind; item 1 leads to the
        // sunrise editor.
        shadowOf(dialog()).clickOnItem(1);
        idle();
        TimerEditChangeSunModeActivity editor = next(list, TimerEditChangeSunModeActivity.class);
        slide(editor.startLightSeekBar, 10);
        slide(editor.endLightSeekBar, 200);
        editor.findViewById(R.id.btnTime).performClick();
        pickTime(6, 0);
        android.widget.SeekBar duration = editor.findViewById(R.id.seekBarDuration);
        slide(duration, 45);
        // A 45-minute duration from 06:00 is expected to read as ending at 06:45:00.
        assertEquals("From 06:00 to 06:45:00", ((android.widget.TextView) editor.findViewById(R.id.tvDurationInfo)).getText().toString());
        editor.findViewById(R.id.btnSave).performClick();
        idle();
        close(list, editor);
        byte[] held = light.getTimers().get(0);
        Calendar next = Calendar.getInstance(); // no weekday: the timer carries the date of the next 06:00
        // If it is already 06:00 or later, tomorrow's date is expected; Calendar.add rolls over
        // the month and year. Bytes 1 to 3 hold year minus 2000, month counted from 1, and day.
        if (next.get(Calendar.HOUR_OF_DAY) >= 6) next.add(Calendar.DAY_OF_MONTH, 1);
        assertArrayEquals(new byte[]{(byte) (next.get(Calendar.YEAR) - 2000), (byte) (next.get(Calendar.MONTH) + 1), (byte) next.get(Calendar.DAY_OF_MONTH)}, Arrays.copyOfRange(held, 1, 4));
        // Bytes 4 to 13 are the time 6:00, the duration 45, start brightness 10 and end brightness
        // 200, then 0xF0. 200 needs the cast, because as a Java byte it is -56.
        assertArrayEquals(new byte[]{6, 0, 0, 0, (byte) 0xA1, 45, 10, (byte) 200, 0, (byte) 0xF0}, Arrays.copyOfRange(held, 4, 14));
        assertEquals(1, list.listView.getAdapter().getCount());
    }

    @Test
    public void otherVersionsSunEditorSavesDurationIntervalAndStep() {
        StandInLight light = light(1, "LEDBlue-Bulb", 0x34, 7);
        // This editor is opened directly with an empty TimerItems list and SunMode 0, not through
        // a list.
        Intent intent = hostIntent(TimerEditSunModeActivity.class, 0x34, 7, 1)
                .putParcelableArrayListExtra("TimerItems", new ArrayList<TimerDetailItem>()).putExtra("SunMode", 0);
        TimerEditSunModeActivity editor = start(TimerEditSunModeActivity.class, intent);
        // Slider position 4 is expected to mean 17 minutes from the default 06:30.
        slide(editor.seekBarDuration, 4);
        assertEquals("From 06:30 to 06:47:00", editor.tvDurationInfo.getText().toString());
        editor.btnSave.performClick();
        idle();
        assertTrue(editor.isFinishing());
        // 1020 s = FC 03, a change every 4 s, step 1
        assertArrayEquals(new byte[]{6, 30, 0, 0, (byte) 0xA1, (byte) 0xFC, 3, 4, 1, (byte) 0xF0},
                Arrays.copyOfRange(light.getTimers().get(0), 4, 14));
    }

    @Test
    public void rfStarTimersAreAddedEditedAndDeleted() {
        StandInLight light = light(1, "LEDBLE-CCT", 0x12, 7);
        // This list variant is opened with a null version.
        TimerListActivityRFStar list = start(TimerListActivityRFStar.class, hostIntent(TimerListActivityRFStar.class, 0x12, null, 1));
        list.btnAddTimer.performClick();
        TimerEditActivityRFStar editor = next(list, TimerEditActivityRFStar.class);
        editor.btnTime.performClick();
        pickTime(20, 0);
        // Ticking repeat with no days chosen is expected to show Every day.
        editor.chkRepeat.performClick();
        editor.switchPower.setChecked(true);
        assertEquals("Every day", editor.tvDayInfo.getText().toString());
        editor.btnSave.performClick();
        idle();
        close(list, editor);
        // The full record for a timer at 20:00 with repeat and power on.
        assertArrayEquals(new byte[]{(byte) 0xF0, 0, 0, 0, 20, 0, 0, (byte) 0xFE, 0, 0, 0, 0, 0, (byte) 0xF0}, light.getTimers().get(0));
        ListView rows = list.timerList;
        assertEquals(1, rows.getAdapter().getCount());

        rows.performItemClick(null, 0, 0);
        editor = next(list, TimerEditActivityRFStar.class);
        editor.switchPower.setChecked(false);
        editor.btnSave.performClick();
        idle();
        close(list, editor);
        assertEquals(1, rows.getAdapter().getCount());
        // After power off, the last byte is expected to change from 0xF0 to 0x0F, and the list
        // keeps one row.
        assertEquals(0x0F, light.getTimers().get(0)[13]);

        // clickRow taps the row's delete button. The timer only leaves the light and the list once
        // the confirmation dialog is accepted.
        clickRow(rows, 0, R.id.btnDelete);
        ok(dialog());
        assertTrue(light.getTimers().isEmpty());
        assertEquals(0, rows.getAdapter().getCount());
    }
}
