/*
 * Wraps TimePickerDialog so callers set a start time, call show, and receive the chosen time
 * through onTimeSelected.
 */
package com.Welrerio.BluetoothLigthDark.UserControl;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.TimePicker;

/**
 * A 24-hour time picker opened at setTime's hour and minute; OK hands the picked time to
 * onTimeSelected.
 */
public abstract class TimePickerView {
    protected final Context context;
    /**
     * Both default to 0, so show without setTime opens at 00:00.
     */
    int hour;
    int minute;

    public TimePickerView(Context context) {
        this.context = context;
    }

    public void setTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public void show(View anchor) {
        // The final true argument selects 24-hour mode, so the hour arrives as 0..23.
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            public void onTimeSet(TimePicker picker, int hour, int minute) {
                onTimeSelected(hour, minute);
            }
        }, hour, minute, true).show();
    }

    protected abstract void onTimeSelected(int hour, int minute);
}
