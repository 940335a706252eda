/*
 * Popup menu for a custom group that acts on the chosen item id; ids other than 1 and 2 do
 * nothing.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Context;

import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;
import com.Welrerio.BluetoothLigthDark.Data.DeviceGroup;
import com.Welrerio.BluetoothLigthDark.Data.DeviceStore;
import com.Welrerio.BluetoothLigthDark.UserControl.ListPopup;
import com.Welrerio.BluetoothLigthDark.model.ListValueItem;

// Long-press menu of a custom group: 1 delete (its lights become ungrouped), 2 rename.
class GroupMenu extends ListPopup {
    final DeviceListActivity activity;
    final DeviceGroup group;

    GroupMenu(DeviceListActivity activity, Context context, DeviceGroup group) {
        super(context);
        this.activity = activity;
        this.group = group;
    }

    @Override
    protected void onItemSelected(ListValueItem item) {
        if (item.id == 1) {
            // The group is removed from DeviceStore first. Then its in-memory devices get an empty
            // group id, so the redrawn list shows them ungrouped.
            new DeviceStore(activity).deleteGroup(group.getId());
            for (Object device : group.getDevices()) ((DeviceModel) device).setGroupId("");
            // The list is redrawn only after both steps, so neither the group nor its old members
            // show.
            activity.displayList();
        } else if (item.id == 2) {
            activity.showRenameGroupDialog(group);
        }
    }
}
