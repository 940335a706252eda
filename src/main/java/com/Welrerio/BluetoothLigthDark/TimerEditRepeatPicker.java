package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.UserControl.CheckListView;
import com.Welrerio.BluetoothLigthDark.model.DayItem;

import java.util.ArrayList;

// items 1..7 are Monday..Sunday; no day checked makes a one-shot timer
final class TimerEditRepeatPicker extends CheckListView {

    private final TimerEditActivity a;

    TimerEditRepeatPicker(TimerEditActivity a, android.content.Context context) {
        super(context);
        this.a = a;
    }

    @Override
    protected void onItemsChecked(ArrayList<DayItem> items) {
        boolean[] days = new boolean[7];
        for (DayItem item : items) {
            days[item.id - 1] = item.checked;
        }
        a.editItem.setTimeAndDays(a.editItem.hour, a.editItem.minute, days);
        TimerEditActivity.refreshItem(a, a.editItem);
    }
}
