/*
 * Ends the start activity from the dialog.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.DialogInterface;

// Without Bluetooth LE support the app cannot work: OK ends it, like Back on the start screen.
class ExitOnOkListener implements DialogInterface.OnClickListener {
    final StartActivity activity;

    ExitOnOkListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The button is not checked, so every button of the dialog finishes the activity.
        activity.finish();
    }
}
