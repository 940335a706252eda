/*
 * Bound to the main looper, so any work posted to it runs on the UI thread. The constructor
 * argument is not kept.
 */
package com.Welrerio.BluetoothLigthDark;

import android.os.Handler;
import android.os.Looper;

/** The tab host's main-thread handler; nothing posts to it yet. */
class TabHandler extends Handler {
    TabHandler(LEDControlTabFragmentActivityBase base) {
        super(Looper.getMainLooper());
    }
}
