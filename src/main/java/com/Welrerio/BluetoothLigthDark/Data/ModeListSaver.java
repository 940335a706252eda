/*
 * Writes each step's colour under "<modeUniId>.<index>" in ModeLookup's preferences, the same keys
 * that findMode reads back.
 */
package com.Welrerio.BluetoothLigthDark.Data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/** Stores the colour steps of custom modes, one entry per mode id and step number. */
public class ModeListSaver {
    final SharedPreferences prefs;

    public ModeListSaver(Context context) {
        prefs = ModeLookup.prefs(context);
    }

    public void save(List<ModeColorStep> steps) {
        SharedPreferences.Editor e = prefs.edit();
        for (ModeColorStep step : steps) {
            e.putInt(step.modeUniId + "." + step.index, step.color);
        }
        // commit writes synchronously, so the steps are on disk before save returns. Step numbers
        // not in the list keep whatever value they had before.
        e.commit();
    }
}
