/*
 * An UpdateDeviceGroupTask whose constructor sets the device's group id to an empty string after
 * the base constructor runs.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;

class RemoveFromGroupTask extends UpdateDeviceGroupTask {
    RemoveFromGroupTask(DeviceListActivity activity, DeviceModel device) {
        super(activity, device);
        device.setGroupId("");
    }
}
