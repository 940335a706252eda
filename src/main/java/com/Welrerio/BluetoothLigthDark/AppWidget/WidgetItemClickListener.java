/*
 * Flips the tapped row's selection: the new state is the opposite of whether selectedIds already
 * holds that row's uniID, and updateSelection applies it.
 */
package com.Welrerio.BluetoothLigthDark.AppWidget;

import android.view.View;
import android.widget.AdapterView;

import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;

// A row tap toggles that device's check box.
class WidgetItemClickListener implements AdapterView.OnItemClickListener {
    final WidgetManagerActivity activity;

    WidgetItemClickListener(WidgetManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position must be an index into activity.devices, so the rows have to appear in that
        // list's order.
        String uniId = ((DeviceModel) activity.devices.get(position)).getUniID();
        activity.updateSelection(!activity.selectedIds.contains(uniId), position);
    }
}
