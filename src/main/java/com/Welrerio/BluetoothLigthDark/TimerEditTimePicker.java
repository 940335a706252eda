package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.COMM.Model.TimerDetailItem;
import com.Welrerio.BluetoothLigthDark.UserControl.TimePickerView;

import java.util.function.Consumer;

// the timer editors' start time
final class TimerEditTimePicker extends TimePickerView {

    private final TimerDetailItem item;
    private final Consumer<TimerDetailItem> refresh;

    TimerEditTimePicker(android.content.Context context, TimerDetailItem item, Consumer<TimerDetailItem> refresh) {
        super(context);
        this.item = item;
        this.refresh = refresh;
    }

    @Override
    protected void onTimeSelected(int hour, int minute) {
        item.setTime(hour, minute);
        refresh.accept(item);
    }
}
