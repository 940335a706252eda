/*
 * Confirming the rationale dialog requests read-storage permission with code 112, which reaches
 * the activity's permission result handler. requestPermissions on an activity needs API level 23
 * or higher.
 */
package com.Welrerio.BluetoothLigthDark;

import android.Manifest;
import android.content.DialogInterface;

class StorageRationaleListener implements DialogInterface.OnClickListener {
    private final SceneActivity activity;

    StorageRationaleListener(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 112);
    }
}
