/*
 * A mutable holder with one public Timer field, handed to PollTask.
 */
package com.Welrerio.BluetoothLigthDark.Record;

import java.util.Timer;

/** Holds the service's 2 s poll timer. */
class SchedulerHolder {
    public Timer timer;
}
