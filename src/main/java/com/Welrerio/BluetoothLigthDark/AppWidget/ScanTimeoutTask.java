/*
 * run is called on a Timer thread, which must not touch views, so it posts the view changes to the
 * activity's UI thread.
 */
package com.Welrerio.BluetoothLigthDark.AppWidget;

import android.view.View;

import java.util.TimerTask;

// Ends the scan wait: hides the loading view and tells whether any light was found.
class ScanTimeoutTask extends TimerTask {
    final WidgetManagerActivity activity;

    ScanTimeoutTask(WidgetManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.loadingView.setVisibility(View.GONE);
                // activity.empty is read when the posted code runs, not when the task fires, so
                // the value at that moment decides whether the text shows.
                activity.noDeviceText.setVisibility(activity.empty ? View.VISIBLE : View.GONE);
            }
        });
    }
}
