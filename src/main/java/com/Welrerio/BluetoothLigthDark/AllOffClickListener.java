/*
 * Passes false to AllOnClickListener, so its click switches every light off.
 */
package com.Welrerio.BluetoothLigthDark;

class AllOffClickListener extends AllOnClickListener {
    AllOffClickListener(DeviceListActivity activity) {
        super(activity, false);
    }
}
