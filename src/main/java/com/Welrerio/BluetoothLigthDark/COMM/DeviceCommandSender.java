/*
 * Each string is read as two hex digits per byte, so "CC2333" becomes CC 23 33. Every frame goes
 * to the same id list, which is taken once before the loop.
 */
package com.Welrerio.BluetoothLigthDark.COMM;

/** Sends frames given as hex text ("CC2333") to the current lights of DeviceManager. */
public class DeviceCommandSender {
    public static void send(String[] frames) {
        DeviceManager manager = DeviceManager.getInstance();
        String[] ids = manager.getCurrentDeviceIds().toArray(new String[0]);
        for (String frame : frames) {
            byte[] data = new byte[frame.length() / 2];
            for (int i = 0; i < data.length; i++) data[i] = (byte) Integer.parseInt(frame.substring(i * 2, i * 2 + 2), 16);
            manager.sendCommand(ids, data);
        }
    }
}
