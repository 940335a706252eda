package com.Welrerio.BluetoothLigthDark;

import android.view.View;

import com.Welrerio.BluetoothLigthDark.COMM.Model.TimerDetailItem;

// the delete button of a timer list row
public final class TimerDeleteClickListener implements View.OnClickListener {

    private final TimerListActivity a;
    private final TimerDetailItem item;

    public TimerDeleteClickListener(TimerListActivity a, TimerDetailItem item) {
        this.a = a;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        TimerListActivity.askDeleteTimer(a, item);
    }
}
