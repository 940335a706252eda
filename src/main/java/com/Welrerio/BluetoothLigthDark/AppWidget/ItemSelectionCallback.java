/*
 * Passes each check box change straight to WidgetManagerActivity.updateSelection, with the same
 * flag and position, so the adapter reaches the activity only through this object.
 */
package com.Welrerio.BluetoothLigthDark.AppWidget;

// DeviceSelectAdapter reports a check box change of the row at position.
public class ItemSelectionCallback {
    final WidgetManagerActivity activity;

    ItemSelectionCallback(WidgetManagerActivity activity) {
        this.activity = activity;
    }

    public void onSelectionChanged(boolean selected, int position) {
        activity.updateSelection(selected, position);
    }
}
