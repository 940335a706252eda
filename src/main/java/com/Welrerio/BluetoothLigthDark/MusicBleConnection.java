/*
 * Supplies BleConnection with the music fragment's deviceIds, read anew on every call, so later
 * changes to that field are picked up.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.COMM.BleConnection;

/** The music tab's link to its fragment's lights. */
class MusicBleConnection extends BleConnection {
    final LEDMusicFragment fragment;

    MusicBleConnection(LEDMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected String[] getDeviceIds() {
        return fragment.deviceIds;
    }
}
