/*
 * Backs an expandable list with the caller's group list, held by reference, so the caller's
 * changes show after a data-set notification. Group rows show the name and route the Open button's
 * click and long press to the item listener. Child rows are the group's devices, with name and
 * type, and route row click and long press to the same listener. Positions serve as ids and are
 * not stable.
 */
package com.Welrerio.BluetoothLigthDark.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;
import com.Welrerio.BluetoothLigthDark.Data.DeviceGroup;
import com.Welrerio.BluetoothLigthDark.DeviceItemListener;
import com.Welrerio.BluetoothLigthDark.R;

import java.util.ArrayList;

/**
 * The device list: groups with their lights as children. A group row's tap is left to the list
 * (expand/collapse); its Open button opens the group, a long press on it gives the group menu.
 */
public class DeviceAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final ArrayList<DeviceGroup> groups;
    /**
     * Set through setItemListener; every row handler calls it without a null check, so it must be
     * set before the first tap.
     */
    private DeviceItemListener listener;

    public DeviceAdapter(Context context, ArrayList<DeviceGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    public void setItemListener(DeviceItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getDevices().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getDevices().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique only within a group: children of different groups share ids 0, 1, 2 and so on.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_device_group, parent, false);
        // Handlers are bound again on each call because a recycled row may have shown another
        // group; each closure keeps the group of this position.
        final DeviceGroup group = groups.get(groupPosition);
        ((TextView) convertView.findViewById(R.id.item_device_group_tvName)).setText(group.getName());
        View open = convertView.findViewById(R.id.item_device_group_btnOpen);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGroupOpen(group);
            }
        });
        open.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The listener's result tells the button whether the long press was consumed.
                return listener.onGroupLongClick(group);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.item_device, parent, false);
        // getChild returns Object, hence the cast; each group's device list must hold DeviceModel
        // entries.
        final DeviceModel device = (DeviceModel) getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.item_device_tvName)).setText(device.getName());
        ((TextView) convertView.findViewById(R.id.item_device_tvType)).setText(
                context.getString(R.string.LIST_Device_type, device.getDeviceType()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDeviceClick(device);
            }
        });
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onDeviceLongClick(device);
                // Always consumed, so a long press never also fires the row's click.
                return true;
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as selectable, so the list treats them as enabled rows.
        return true;
    }
}
