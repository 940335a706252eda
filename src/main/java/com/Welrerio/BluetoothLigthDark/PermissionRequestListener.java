/*
 * A dialog click handler that asks the system for all listed permissions in a single request,
 * whatever button was pressed. Android delivers the answer to StartActivity's permission result
 * callback under the same code.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.DialogInterface;

import java.util.List;

// After the rationale, OK asks for the permissions with code 14.
class PermissionRequestListener implements DialogInterface.OnClickListener {
    final StartActivity activity;
    final List<String> permissions;

    PermissionRequestListener(StartActivity activity, List<String> permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The list is copied into an array at click time, so entries added before the click are
        // included.
        activity.requestPermissions(permissions.toArray(new String[permissions.size()]), 14);
    }
}
