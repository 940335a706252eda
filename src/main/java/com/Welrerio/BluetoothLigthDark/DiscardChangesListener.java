/*
 * Dialog handler for the scene editor in which only the positive button acts.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.DialogInterface;
import android.content.Intent;

/** OK in the "not saved" dialog leaves the editor without saving. */
class DiscardChangesListener implements DialogInterface.OnClickListener {
    private final SceneActivity activity;

    DiscardChangesListener(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            // The calling activity receives result code 3 with isSave=false. Any other button
            // leaves the editor open.
            activity.setResult(3, new Intent().putExtra("isSave", false));
            activity.finish();
        }
    }
}
