/*
 * Flips the tapped group's expanded flag and expands or collapses the row to match.
 */
package com.Welrerio.BluetoothLigthDark;

import android.view.View;
import android.widget.ExpandableListView;

import com.Welrerio.BluetoothLigthDark.Data.DeviceGroup;

// A group row tap expands or collapses it; the group keeps the state for the next displayList.
class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    final DeviceListActivity activity;

    GroupClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // groupPosition indexes the activity's groups list, which must be in the adapter's order.
        DeviceGroup group = (DeviceGroup) activity.groups.get(groupPosition);
        group.setExpanded(!group.isExpanded());
        if (group.isExpanded()) parent.expandGroup(groupPosition);
        else parent.collapseGroup(groupPosition);
        // Returning true consumes the tap, so the list does not toggle the group a second time by
        // itself.
        return true;
    }
}
