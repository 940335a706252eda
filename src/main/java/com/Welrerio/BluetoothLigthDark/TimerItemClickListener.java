/*
 * Opens the editor for the tapped row's timer. The row position indexes activity.timers directly,
 * so rows must follow that list's order and every entry must be a CDTimer.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;
import android.widget.AdapterView;

import com.Welrerio.BluetoothLigthDark.Data.CDTimer;

class TimerItemClickListener implements AdapterView.OnItemClickListener {

    private final TimerListActivityRFStar activity;

    TimerItemClickListener(TimerListActivityRFStar activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.openEditTimer((CDTimer) activity.timers.get(position));
    }
}
