/*
 * A TimerTask with empty constructor and run bodies that the service schedules on the timer kept
 * in SchedulerHolder.
 */
package com.Welrerio.BluetoothLigthDark.Record;

import java.util.TimerTask;

/**
 * The service's 2 s poll. It is given only the holder of its own timer, so it has no work of its
 * own in this version: it only keeps the schedule the service sets up and cancels.
 */
class PollTask extends TimerTask {

    PollTask(SchedulerHolder holder) {
    }

    @Override
    public void run() {
    }
}
