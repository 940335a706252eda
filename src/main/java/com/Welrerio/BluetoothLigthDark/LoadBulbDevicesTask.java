/*
 * Adds one step for the bulb screen to the CCT loading task.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.model.ColorChangeEvent;

/**
 * As LoadCCTAllDevicesTask, then the bulb's state goes to its CCT tab.
 */
class LoadBulbDevicesTask extends LoadCCTAllDevicesTask {

    LoadBulbDevicesTask(TabCCT_BulbActivity host) {
        super(host);
    }

    @Override
    protected void onPostExecute(ColorChangeEvent state) {
        // The base step runs first, and a null state skips the bulb step.
        super.onPostExecute(state);
        if (state != null) {
            // host was given as a TabCCT_BulbActivity in the constructor, so the cast holds.
            TabCCT_BulbActivity.onDeviceStateLoaded((TabCCT_BulbActivity) host, state);
        }
    }
}
