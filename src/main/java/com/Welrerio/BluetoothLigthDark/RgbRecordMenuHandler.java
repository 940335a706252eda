/*
 * A two-item list popup whose selection decides how the host control screen is left.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Context;

import com.Welrerio.BluetoothLigthDark.UserControl.ListPopup;
import com.Welrerio.BluetoothLigthDark.model.ListValueItem;

/** Back on the mic tab: 0 closes the screen (to the device list), 1 keeps it running behind. */
class RgbRecordMenuHandler extends ListPopup {
    final LEDControlTabFragmentActivityBase host;

    RgbRecordMenuHandler(LEDControlTabFragmentActivityBase host, Context context) {
        super(context);
        this.host = host;
    }

    @Override
    protected void onItemSelected(ListValueItem item) {
        // Any id other than 0 falls to the else branch.
        if (item.id == 0) {
            host.finish();
        } else {
            // moveTaskToBack(true) sends the whole task to the background even when this activity
            // is not its root, so the screen is not destroyed.
            host.moveTaskToBack(true);
        }
    }
}
