package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.COMM.Model.TimerDetailItem;
import com.Welrerio.BluetoothLigthDark.UserControl.CheckListView;
import com.Welrerio.BluetoothLigthDark.model.DayItem;

import java.util.ArrayList;
import java.util.function.Consumer;

// the timer editors' weekdays: items 1..7 are Monday..Sunday; no day checked makes a one-shot timer
final class TimerEditRepeatPicker extends CheckListView {

    private final TimerDetailItem item;
    private final Consumer<TimerDetailItem> refresh;

    TimerEditRepeatPicker(android.content.Context context, TimerDetailItem item, Consumer<TimerDetailItem> refresh) {
        super(context);
        this.item = item;
        this.refresh = refresh;
    }

    @Override
    protected void onItemsChecked(ArrayList<DayItem> items) {
        boolean[] days = new boolean[7];
        for (DayItem day : items) {
            days[day.id - 1] = day.checked;
        }
        item.setTimeAndDays(item.hour, item.minute, days);
        refresh.accept(item);
    }
}
