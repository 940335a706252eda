/*
 * A plain holder for one lamp of a scene. LampDataStore reads and writes its package-private
 * fields directly and files each one by its scene id and device id.
 */
package com.Welrerio.BluetoothLigthDark.Data;

/**
 * One device's lamp in one scene: mode 1 shows color, mode 2 a white level (0..255); x/y are the
 * lamp's top-left in the editor's content layout.
 */
public class DeviceState {
    /**
     * The lamp record's own id, which is stored inside the JSON, while the scene and device ids
     * form the storage key.
     */
    String uniId;
    String sceneUniId;
    String deviceUniId;
    boolean enabled;
    int mode;
    int color;
    int whiteLevel;
    /**
     * Set and stored, but no getter reads it here.
     */
    int warmLevel;
    /**
     * Saved as a double in JSON and cast back to float when read.
     */
    float x;
    float y;

    public void setUniId(String uniId) {
        this.uniId = uniId;
    }

    public void setSceneUniId(String sceneUniId) {
        this.sceneUniId = sceneUniId;
    }

    public String getDeviceUniId() {
        return deviceUniId;
    }

    public void setDeviceUniId(String deviceUniId) {
        this.deviceUniId = deviceUniId;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getWhiteLevel() {
        return whiteLevel;
    }

    public void setWhiteLevel(int whiteLevel) {
        this.whiteLevel = whiteLevel;
    }

    public void setWarmLevel(int warmLevel) {
        this.warmLevel = warmLevel;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
