/*
 * Runs when the add-light name dialog returns. The typed text, or the light's uniID when the text
 * is empty, goes to RenameDeviceInputListener.onInput, so adding a light is a rename of the device
 * passed in.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;
import com.Welrerio.BluetoothLigthDark.model.ActionCallback;

// Stores the light under the name typed; an empty name keeps its id as the name.
class AddDeviceInputListener extends RenameDeviceInputListener {
    AddDeviceInputListener(DeviceListActivity activity, ActionCallback callback, DeviceModel device) {
        super(activity, device);
    }

    @Override
    public void onInput(String text) {
        super.onInput(text.isEmpty() ? device.getUniID() : text);
    }
}
