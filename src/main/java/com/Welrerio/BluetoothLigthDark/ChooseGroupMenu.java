/*
 * A popup list of groups in which each item carries a DeviceGroup in its tag. Choosing one first
 * asks the activity whether the light may join before anything changes.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Context;
import android.widget.Toast;

import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;
import com.Welrerio.BluetoothLigthDark.Data.DeviceGroup;
import com.Welrerio.BluetoothLigthDark.UserControl.ListPopup;
import com.Welrerio.BluetoothLigthDark.model.ListValueItem;

// Puts the light into the custom group picked (the item's tag) if its type fits the group.
class ChooseGroupMenu extends ListPopup {
    final DeviceListActivity activity;
    final DeviceModel device;

    ChooseGroupMenu(DeviceListActivity activity, Context context, DeviceModel device) {
        super(context);
        this.activity = activity;
        this.device = device;
    }

    @Override
    protected void onItemSelected(ListValueItem item) {
        // The cast relies on every item having been built with a DeviceGroup as its tag.
        DeviceGroup group = (DeviceGroup) item.tag;
        if (activity.canAddToGroup(group, device)) {
            // The id is set on the model before updateDeviceGroup is called. On refusal the light
            // keeps its old group and only a toast is shown.
            device.setGroupId(group.getId());
            activity.updateDeviceGroup(device);
        } else {
            Toast.makeText(activity, R.string.LIST_Type_differs, Toast.LENGTH_LONG).show();
        }
    }
}
