/*
 * A plain data holder whose public fields stay null and 0 after construction until the caller
 * fills them.
 */
package com.Welrerio.BluetoothLigthDark.View;

import java.util.Calendar;

/**
 * One point of TimeLineChangeView's brightness line: a clock time and a brightness 0..1.
 */
public class TimeLinePoint {
    public Calendar time;
    public float brightness;

    public TimeLinePoint(TimeLineChangeView view) {
    }
}
