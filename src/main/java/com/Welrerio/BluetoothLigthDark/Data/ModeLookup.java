/*
 * Built-in effects are made from a string array, the i-th name getting code 0x25+i. Custom modes
 * live in "custom_modes", where "ids" holds their ids comma-joined in order. Each mode has
 * "<id>.name", ".speed", ".type" and up to sixteen "<id>.<n>" colour keys. Only ids in that list
 * count as saved modes.
 */
package com.Welrerio.BluetoothLigthDark.Data;

import android.content.Context;
import android.content.SharedPreferences;

import com.Welrerio.BluetoothLigthDark.R;
import com.Welrerio.BluetoothLigthDark.model.ListValueItem;
import com.Welrerio.BluetoothLigthDark.model.FunctionMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

/**
 * The built-in effects (codes 0x25 upwards, named by R.array.function_modes) and the custom modes
 * saved in the "custom_modes" preferences ("ids" lists them in order).
 */
public class ModeLookup {
    /** Transition of a custom mode: the byte its frame carries. */
    public static final int MODE_NONE = 0;
    public static final int MODE_GRADUAL = 0x3A;
    public static final int MODE_JUMP = 0x3B;
    public static final int MODE_STROBE = 0x3C;

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("custom_modes", Context.MODE_PRIVATE);
    }

    static ArrayList<String> ids(SharedPreferences prefs) {
        String ids = prefs.getString("ids", "");
        // An empty string would split into one empty id, so it maps to an empty list instead. A
        // fresh ArrayList is returned so that callers can change it.
        return ids.equals("") ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(ids.split(",")));
    }

    public static ArrayList loadFunctionModes(Context context) {
        String[] names = context.getResources().getStringArray(R.array.function_modes);
        ArrayList<FunctionMode> modes = new ArrayList<FunctionMode>();
        for (int i = 0; i < names.length; i++) {
            // For example, three names get the codes 0x25, 0x26 and 0x27.
            modes.add(new FunctionMode(names[i], 0x25 + i));
        }
        return modes;
    }

    /** The built-in effect with this code, or null. */
    public static ListValueItem findMode(byte code, Context context) {
        for (Object o : loadFunctionModes(context)) {
            FunctionMode mode = (FunctionMode) o;
            // The byte is masked to 0..255, so codes above 0x7F, which are negative as a byte,
            // still match.
            if (mode.code == (code & 0xFF)) {
                return new ListValueItem(mode.code, mode.name);
            }
        }
        return null;
    }

    public static ArrayList loadCustomModes(Context context) {
        ArrayList<CustomMode> modes = new ArrayList<CustomMode>();
        for (String id : ids(prefs(context))) {
            // Every id comes from the list itself, so findMode finds it and the modes load in list
            // order.
            modes.add(findMode(context, id));
        }
        return modes;
    }

    /** The saved mode with this id, or null. */
    public static CustomMode findMode(Context context, String uniId) {
        SharedPreferences p = prefs(context);
        // A mode whose keys exist but whose id is missing from the list is treated as not saved.
        if (!ids(p).contains(uniId)) {
            return null;
        }
        CustomMode mode = new CustomMode(uniId, p.getString(uniId + ".name", ""));
        mode.speed = p.getInt(uniId + ".speed", 0);
        mode.modeType = p.getInt(uniId + ".type", MODE_GRADUAL);
        for (int i = 1; i <= 16; i++) {
            // Only the numbers actually stored become steps, so gaps are skipped and steps come in
            // ascending number order.
            if (p.contains(uniId + "." + i)) {
                mode.steps.add(createStep(p.getInt(uniId + "." + i, 0), i, uniId));
            }
        }
        return mode;
    }

    public static void deleteCustomMode(Context context, String uniId) {
        SharedPreferences p = prefs(context);
        ArrayList<String> ids = ids(p);
        ids.remove(uniId);
        // TextUtils.join gives "" for an empty list, which ids() reads back as no modes.
        SharedPreferences.Editor e = p.edit().putString("ids", android.text.TextUtils.join(",", ids))
                .remove(uniId + ".name").remove(uniId + ".speed").remove(uniId + ".type");
        for (int i = 1; i <= 16; i++) {
            e.remove(uniId + "." + i);
        }
        e.commit();
    }

    public static CustomMode createMode(String name) {
        // Nothing is stored here. The random UUID string holds no comma or dot, so it cannot break
        // the id list or the keys.
        return new CustomMode(UUID.randomUUID().toString(), name);
    }

    public static ModeColorStep createStep(int color, int index, String modeUniId) {
        return new ModeColorStep(color, index, modeUniId);
    }
}
