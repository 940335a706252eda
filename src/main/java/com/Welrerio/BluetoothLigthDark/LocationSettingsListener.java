/*
 * A dialog click handler that starts the system location settings for a result. It does so
 * whichever button it is attached to, since which is not checked.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

// OK opens the location settings; StartActivity checks again on request code 12.
class LocationSettingsListener implements DialogInterface.OnClickListener {
    final StartActivity activity;

    LocationSettingsListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 12);
    }
}
