/*
 * Turns the weekdays ticked in the timer editor's check list into a seven-slot day array on
 * editItem, then redraws it.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.COMM.Model.TimerDetailItem;
import com.Welrerio.BluetoothLigthDark.UserControl.CheckListView;
import com.Welrerio.BluetoothLigthDark.model.ListValueItem;

import java.util.ArrayList;

// the timer editor's weekdays
class TimerEditRepeatPicker extends CheckListView {

    private final TimerEditActivity activity;

    TimerEditRepeatPicker(TimerEditActivity activity, android.content.Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onItemsChecked(ArrayList<ListValueItem> items) {
        setDays(activity.editItem, items);
        activity.showItem(activity.editItem);
    }

    /**
     * Items 1..7 are Monday..Sunday; no day checked makes a one-shot timer. The three editors'
     * week pickers share this.
     */
    static void setDays(TimerDetailItem item, ArrayList<ListValueItem> items) {
        // Days missing from the list stay false, so they are cleared. An id outside 1..7 throws
        // ArrayIndexOutOfBoundsException. Example: ticked ids 1 and 5 set days[0] and days[4].
        boolean[] days = new boolean[7];
        for (ListValueItem day : items) {
            days[day.id - 1] = day.checked;
        }
        // Hour and minute are passed back unchanged, so only the days change.
        item.setTimeAndDays(item.hour, item.minute, days);
    }
}
