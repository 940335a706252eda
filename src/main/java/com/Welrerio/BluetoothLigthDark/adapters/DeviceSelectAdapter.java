/*
 * Lists lights, each with a check box, and reports box taps to a selection callback by position.
 * The selected ids are only read, at every bind, so the callback's owner must update them for the
 * boxes to show a tap after a redraw.
 */
package com.Welrerio.BluetoothLigthDark.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.AppWidget.ItemSelectionCallback;
import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;
import com.Welrerio.BluetoothLigthDark.R;

import java.util.ArrayList;

/**
 * Lights with a check box each; a box is checked when the selected ids hold the light's id.
 */
public class DeviceSelectAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<DeviceModel> devices;
    /**
     * Held by reference; the adapter never adds or removes ids itself.
     */
    private final ArrayList<String> selectedIds;
    private final ItemSelectionCallback callback;

    public DeviceSelectAdapter(Context context, ArrayList<DeviceModel> devices, ArrayList<String> selectedIds, ItemSelectionCallback callback) {
        this.context = context;
        this.devices = devices;
        this.selectedIds = selectedIds;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_device_select, parent, false);
        DeviceModel device = devices.get(position);
        ((TextView) convertView.findViewById(R.id.item_device_select_tvName)).setText(device.getName());
        final CheckBox box = (CheckBox) convertView.findViewById(R.id.item_device_select_cbSelected);
        // Set on every bind because a recycled row may carry another light's state; ids match by
        // equals.
        box.setChecked(selectedIds.contains(device.getUniID()));
        box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before its click listener runs, so isChecked is the
                // new state: true when the tap has just checked it.
                callback.onSelectionChanged(box.isChecked(), position);
            }
        });
        return convertView;
    }
}
