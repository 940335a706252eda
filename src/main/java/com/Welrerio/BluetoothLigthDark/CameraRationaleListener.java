package com.Welrerio.BluetoothLigthDark;

import android.Manifest;
import android.content.DialogInterface;

/**
 * Any button of the rationale dialog asks the system for camera access through the activity,
 * ignoring which button it was. The answer returns to that activity under request code 111.
 */
class CameraRationaleListener implements DialogInterface.OnClickListener {
    private final SceneActivity activity;

    CameraRationaleListener(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 111);
    }
}
