/*
 * Opens the editor that fits the tapped timer's mode.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;
import android.widget.AdapterView;

import com.Welrerio.BluetoothLigthDark.COMM.Model.TimerDetailItem;

// a sunrise (0xA1) or sunset (0xA2) timer opens the sun editor, any other the timer editor
class ItemClickListener implements AdapterView.OnItemClickListener {

    private final TimerListActivity activity;

    ItemClickListener(TimerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes timerItems, so that list must be in the adapter's order.
        TimerDetailItem item = activity.timerItems.get(position);
        // mode is a signed byte, so the constant is cast as well: 0xA1 is 161 as an int and -95 as
        // a byte.
        if (item.mode == (byte) 0xA1) {
            // The last argument tells the sun editor which kind it is: 0 for mode 0xA1, 1 for
            // 0xA2.
            TimerListActivity.openSunModeEdit(activity, item, 0);
        } else if (item.mode == (byte) 0xA2) {
            TimerListActivity.openSunModeEdit(activity, item, 1);
        } else {
            TimerListActivity.openTimerEdit(activity, item);
        }
    }
}
