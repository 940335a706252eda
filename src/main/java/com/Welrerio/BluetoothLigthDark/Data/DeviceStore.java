/*
 * Each light is kept as keys "<uniId>.name", ".type", ".version", ".group", ".wifi" and ".serial"
 * in the "devices" file. Custom groups are a comma-joined id list under "groups", with each name
 * under "group.<id>". getGroups rebuilds empty groups from that list, and DeviceGrouper fills
 * them.
 */
package com.Welrerio.BluetoothLigthDark.Data;

import android.content.Context;
import android.content.SharedPreferences;

import com.Welrerio.BluetoothLigthDark.COMM.Model.DeviceModel;

import java.util.ArrayList;
import java.util.Map;

/**
 * The lights met so far (name, type, version, group id) and the custom groups (id and name),
 * kept in SharedPreferences so that they survive a restart.
 */
public class DeviceStore {
    final SharedPreferences prefs;

    public DeviceStore(Context context) {
        prefs = context.getSharedPreferences("devices", Context.MODE_PRIVATE);
    }

    /** Null for a light never stored. */
    public DeviceInfo getDevice(String uniId) {
        // Whether a light is known depends on its type key, which saveDevice always writes.
        if (!prefs.contains(uniId + ".type")) return null;
        DeviceInfo info = new DeviceInfo();
        info.setUniID(uniId);
        // A missing name falls back to the id, and a missing group becomes "", which matches no
        // group.
        info.setName(prefs.getString(uniId + ".name", uniId));
        info.setDeviceType(prefs.getInt(uniId + ".type", 0));
        info.setVersion(prefs.getInt(uniId + ".version", 0));
        info.setGroupId(prefs.getString(uniId + ".group", ""));
        info.setWifiID(prefs.getString(uniId + ".wifi", null));
        info.setSerialNumber(prefs.getString(uniId + ".serial", null));
        return info;
    }

    public void saveDevice(DeviceModel d) {
        String id = d.getUniID();
        prefs.edit().putString(id + ".name", d.getName()).putInt(id + ".type", d.getDeviceType())
                .putInt(id + ".version", d.getVersion()).putString(id + ".group", d.getGroupId())
                .putString(id + ".wifi", d.getWifiID()).putString(id + ".serial", d.getSerialNumber()).apply();
    }

    /** The custom groups in the order they were made, without devices. */
    public ArrayList<DeviceGroup> getGroups() {
        ArrayList<DeviceGroup> groups = new ArrayList<DeviceGroup>();
        for (String id : prefs.getString("groups", "").split(",")) {
            if (id.length() > 0) groups.add(new DeviceGroup(id, prefs.getString("group." + id, ""), true));
        }
        return groups;
    }

    /** Returns the new group's id. */
    public String addGroup(String name) {
        // The id is the clock time in milliseconds as a decimal string, so it contains no comma to
        // split the list.
        String id = String.valueOf(System.currentTimeMillis());
        String ids = prefs.getString("groups", "");
        // An empty list takes the id alone, avoiding a leading comma; otherwise the id is
        // appended, which keeps creation order.
        prefs.edit().putString("groups", ids.length() == 0 ? id : ids + "," + id).putString("group." + id, name).apply();
        return id;
    }

    public void renameGroup(String id, String name) {
        prefs.edit().putString("group." + id, name).apply();
    }

    /** Removes the group; its lights become ungrouped. */
    public void deleteGroup(String id) {
        SharedPreferences.Editor edit = prefs.edit();
        for (Map.Entry<String, ?> e : prefs.getAll().entrySet()) {
            // Every light whose ".group" key holds this id is set to "", leaving it ungrouped.
            // Values of other types fail equals and are skipped.
            if (e.getKey().endsWith(".group") && id.equals(e.getValue())) edit.putString(e.getKey(), "");
        }
        StringBuilder ids = new StringBuilder();
        for (DeviceGroup g : getGroups()) {
            // Rebuilds the id list without this id, comma-joined with no leading comma, and all
            // the changes go out in one apply.
            if (!g.getId().equals(id)) ids.append(ids.length() == 0 ? "" : ",").append(g.getId());
        }
        edit.putString("groups", ids.toString()).remove("group." + id).apply();
    }
}
