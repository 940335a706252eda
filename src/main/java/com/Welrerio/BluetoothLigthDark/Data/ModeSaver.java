/*
 * Persists a custom mode under keys that start with its id, and appends that id to the
 * comma-joined "ids" list. All of it goes through one editor and is committed together.
 */
package com.Welrerio.BluetoothLigthDark.Data;

import android.content.Context;
import android.content.SharedPreferences;

/** Stores a custom mode's own fields and lists its id among the saved modes. */
public class ModeSaver {
    final SharedPreferences prefs;

    public ModeSaver(Context context) {
        prefs = ModeLookup.prefs(context);
    }

    public void save(CustomMode mode) {
        String id = mode.uniId;
        SharedPreferences.Editor e = prefs.edit();
        // The check keeps an id from being listed twice when a mode is saved again; e.g. ""
        // becomes "a", then "a" becomes "a,b".
        if (!ModeLookup.ids(prefs).contains(id)) {
            String ids = prefs.getString("ids", "");
            e.putString("ids", ids.equals("") ? id : ids + "," + id);
        }
        e.putString(id + ".name", mode.name).putInt(id + ".speed", mode.speed)
                .putInt(id + ".type", mode.modeType).commit();
    }
}
