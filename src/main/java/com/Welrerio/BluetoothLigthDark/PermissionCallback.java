/*
 * A callback with one method that says whether a requested permission was granted.
 */
package com.Welrerio.BluetoothLigthDark;

/** Answer to LEDControlTabFragmentActivityBase.requestPermission: true when granted. */
public interface PermissionCallback {
    void onResult(boolean granted);
}
