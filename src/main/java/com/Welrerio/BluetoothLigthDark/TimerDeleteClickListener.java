/*
 * Each timer row gets its own instance holding that row's timer. A tap therefore asks for deletion
 * of exactly that item through the list screen's static askDeleteTimer.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;

import com.Welrerio.BluetoothLigthDark.COMM.Model.TimerDetailItem;

// the delete button of a timer list row
public class TimerDeleteClickListener implements View.OnClickListener {

    private final TimerListActivity activity;
    private final TimerDetailItem item;

    public TimerDeleteClickListener(TimerListActivity activity, TimerDetailItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        TimerListActivity.askDeleteTimer(activity, item);
    }
}
