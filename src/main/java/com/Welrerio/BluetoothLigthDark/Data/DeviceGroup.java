/*
 * One list header together with its lights. Custom groups come from DeviceStore, and DeviceGrouper
 * both makes the automatic ones and fills the devices list directly. The expanded state lives in
 * DeviceGrouper's static map keyed by id, not in this object, so it carries over to rebuilt
 * groups.
 */
package com.Welrerio.BluetoothLigthDark.Data;

import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

/** A header of the device list: a custom group (id, name) or an automatic group of one kind. */
public class DeviceGroup {
    final String id;
    String name;
    final boolean custom;
    /**
     * Starts empty, and DeviceGrouper adds lights in the order of its input list.
     */
    final ArrayList<DeviceModel> devices = new ArrayList<DeviceModel>();

    public DeviceGroup(String id, String name, boolean custom) {
        this.id = id;
        this.name = name;
        this.custom = custom;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCustomGroup() {
        return custom;
    }

    public List getDevices() {
        return devices;
    }

    public ArrayList<String> getDeviceUniIds() {
        ArrayList<String> ids = new ArrayList<String>();
        for (DeviceModel d : devices) ids.add(d.getUniID());
        return ids;
    }

    /** Kept by id across list rebuilds; expanded at first. */
    public boolean isExpanded() {
        Boolean e = DeviceGrouper.expanded.get(id);
        // An id never toggled counts as expanded: for a new id the lookup gives null, which yields
        // true.
        return e == null || e;
    }

    public void setExpanded(boolean expanded) {
        DeviceGrouper.expanded.put(id, expanded);
    }
}
