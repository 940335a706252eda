/*
 * Reuses OpenGroupTask's connect-and-open flow without a group, titling the screen with the first
 * light's name.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;

import java.util.ArrayList;

// Opens one light (ids holds just its id) under its own name.
class OpenDeviceTask extends OpenGroupTask {
    OpenDeviceTask(DeviceListActivity activity, String id, ArrayList<String> ids) {
        super(activity, ids, null);
    }

    @Override
    String title(DeviceModel device) {
        return device.getName();
    }
}
