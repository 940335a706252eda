/*
 * Splits seconds into whole hours, the remaining minutes and the leftover seconds, then joins the
 * non-zero parts with single spaces.
 */
package com.Welrerio.BluetoothLigthDark.Common;

import android.content.Context;

import com.Welrerio.BluetoothLigthDark.R;

/**
 * A number of seconds as hours, minutes and seconds, leaving out zero parts ("1h 5min", "30s").
 */
public class DurationFormatter {

    public static String format(int seconds, Context context) {
        // For example, 3930 gives h=1, m=(3930%3600)/60=5 and s=30, so 1, 5 and 30 are each
        // written with their unit strings.
        int h = seconds / 3600;
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (h > 0) sb.append(h).append(context.getString(R.string.duration_hour));
        if (m > 0) sb.append(sb.length() > 0 ? " " : "").append(m).append(context.getString(R.string.duration_minute));
        // Seconds are also written when nothing else was, so 0 gives zero seconds rather than an
        // empty string.
        if (s > 0 || sb.length() == 0) sb.append(sb.length() > 0 ? " " : "").append(s).append(context.getString(R.string.duration_second));
        return sb.toString();
    }
}
