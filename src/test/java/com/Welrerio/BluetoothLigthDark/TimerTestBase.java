/*
 * Helpers for the timer screen tests. They build timer items and seed a light's stored timers by
 * sending a built command through DeviceManager. They also build the extras a control screen
 * passes, start screens through Robolectric, and press rows and dialog buttons. Every helper that
 * acts ends with idle(), so callers can assert straight after it.
 */
package com.Welrerio.BluetoothLigthDark;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.COMM.Model.TimerDetailItem;
import com.Welrerio.BluetoothLigthDark.COMM.TimerCommandBuilder;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** Timer screens opened with the extras a control screen's header gives. */
abstract class TimerTestBase extends TabTestBase {

    /**
     * A days array of any length other than seven falls back to all days off, so timer(22, 0) has
     * no days set. Every item is enabled and carries the same fixed parameter bytes.
     */
    static TimerDetailItem timer(int hour, int minute, boolean... days) {
        TimerDetailItem item = new TimerDetailItem();
        item.setTimeAndDays(hour, minute, days.length == 7 ? days : new boolean[7]);
        item.setEnabled(true);
        item.setParams((byte) 0x41, (byte) 1, (byte) 2, (byte) 3, (byte) 4);
        return item;
    }

    /** Light n already holds these timers. */
    static void hold(int n, TimerDetailItem... items) {
        // The command goes to light n alone, and idle() lets the light store the list before any
        // screen opens.
        DeviceManager.getInstance().sendCommand(new String[]{id(n)}, TimerCommandBuilder.build(new ArrayList<>(Arrays.asList(items))));
        idle();
    }

    static Intent hostIntent(Class<?> screen, int type, Integer minVersion, int... lights) {
        ArrayList<String> ids = new ArrayList<String>();
        for (int n : lights) ids.add(id(n));
        Intent intent = new Intent().setClassName("com.Welrerio.BluetoothLigthDark", screen.getName())
                .putStringArrayListExtra("DeviceUniIDs", ids).putExtra("DeviceType", type);
        // A null minVersion leaves the MinDeviceVersion extra out altogether.
        return minVersion == null ? intent : intent.putExtra("MinDeviceVersion", minVersion);
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume, so its views exist when this
        // returns.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** The screen `from` just started. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // getNextStartedActivity consumes the started intent, so each call moves on to the next
        // one.
        return start(screen, shadowOf(from).getNextStartedActivity());
    }

    /** The editor closed: its result goes back to the list. */
    static void close(Activity list, Activity editor) {
        // Only the editor's result code is passed back; the data intent is null.
        shadowOf(list).receiveResult(new Intent(list, editor.getClass()), shadowOf(editor).getResultCode(), null);
        idle();
    }

    static void pickTime(int hour, int minute) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        ok(dialog);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void ok(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void clickRow(ListView list, int row, int viewId) {
        // Asks the adapter for a fresh row view (no convertView) and clicks the child inside it.
        // The click reaches the listeners getView sets, not a row shown on screen.
        list.getAdapter().getView(row, null, list).findViewById(viewId).performClick();
        idle();
    }
}
