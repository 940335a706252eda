/*
 * Wraps StartActivity.openDeviceList for the given activity as a Runnable, for code that takes
 * one.
 */
package com.Welrerio.BluetoothLigthDark;

class OpenDeviceListRunnable implements Runnable {
    final StartActivity activity;

    OpenDeviceListRunnable(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StartActivity.openDeviceList(activity);
    }
}
