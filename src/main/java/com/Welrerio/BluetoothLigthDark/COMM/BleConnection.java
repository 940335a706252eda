/*
 * getDeviceIds is called again on every send, so a change to the id list takes effect with the
 * next frame.
 */
package com.Welrerio.BluetoothLigthDark.COMM;

/**
 * The music and microphone screens' link to their lights: while open, each frame goes to every
 * light through DeviceManager; frames for a light not connected are dropped.
 */
public abstract class BleConnection {
    /**
     * volatile, so a close made on one thread stops sends made on another thread at their next
     * call.
     */
    volatile boolean open;

    /** The lights to drive, read on every send. */
    protected abstract String[] getDeviceIds();

    /** Opens the link and connects the lights in the background. */
    public void connect() {
        // open is set before the background connects finish, and DeviceManager drops frames for
        // lights not yet ready, so early frames are lost rather than queued.
        open = true;
        new Thread() {
            public void run() {
                String[] ids = getDeviceIds();
                if (ids == null) return;
                // DeviceManager.connect blocks up to its timeout per light, so the lights are
                // connected one after another, off the calling thread.
                for (String id : ids) DeviceManager.getInstance().connect(id);
            }
        }.start();
    }

    public void close() {
        open = false;
    }

    public void send(byte[] data) {
        String[] ids = getDeviceIds();
        if (open && ids != null) DeviceManager.getInstance().sendCommand(ids, data);
    }
}
