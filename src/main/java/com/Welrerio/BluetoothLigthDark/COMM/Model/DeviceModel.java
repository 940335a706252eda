/*
 * Holds one light's data with plain getters and setters and no checks. DeviceManager fills it on
 * the light's first ready connection, from DeviceStore or else from the advertised name, falling
 * back to the address. It later sets deviceType and version from each state reply and saves the
 * model again.
 */
package com.Welrerio.BluetoothLigthDark.COMM.Model;

/** A light: uniID is its Bluetooth address; type and version come from its state reply. */
public class DeviceModel {
    String uniID;
    String name;
    String groupId = "";
    String wifiID;
    String serialNumber;
    /**
     * 0 until a state reply from the light sets it.
     */
    int deviceType;
    int version;

    public String getUniID() {
        return uniID;
    }

    public void setUniID(String uniID) {
        this.uniID = uniID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getWifiID() {
        return wifiID;
    }

    public void setWifiID(String wifiID) {
        this.wifiID = wifiID;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
