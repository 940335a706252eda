/*
 * Click handler for the rationale dialog. The positive button starts the system request with the
 * stored permission and request code. Any other button reports false to the host's pending
 * permissionCallback, and skips this if none is set.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.DialogInterface;

/** The rationale dialog: OK asks the system for the permission, cancel answers false. */
class PermissionRationaleListener implements DialogInterface.OnClickListener {
    final LEDControlTabFragmentActivityBase base;
    final String permission;
    final int requestCode;

    PermissionRationaleListener(LEDControlTabFragmentActivityBase base, String permission, int requestCode) {
        this.base = base;
        this.permission = permission;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            base.requestPermissions(new String[]{permission}, requestCode);
        } else if (base.permissionCallback != null) {
            base.permissionCallback.onResult(false);
        }
    }
}
