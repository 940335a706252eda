/*
 * Keeps each widget's device ids as one comma-joined string under "widget_" plus the widget id.
 * getDeviceIds splits what saveDeviceIds joined.
 */
package com.Welrerio.BluetoothLigthDark.Data;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The device ids each home-screen widget switches, kept in shared preferences per widget id.
 */
public class WidgetStore {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("WidgetStore", Context.MODE_PRIVATE);
    }

    public static ArrayList<String> getDeviceIds(int widgetId, Context context) {
        String ids = prefs(context).getString("widget_" + widgetId, "");
        ArrayList<String> list = new ArrayList<String>();
        // Splitting an empty string would give one empty id, so that case is kept apart; e.g.
        // "a,b" gives [a, b] and "" gives [].
        if (!ids.equals("")) list.addAll(Arrays.asList(ids.split(",")));
        return list;
    }

    public static void saveDeviceIds(int widgetId, ArrayList ids, Context context) {
        // An empty list is saved as "", which reads back as an empty list.
        prefs(context).edit().putString("widget_" + widgetId, TextUtils.join(",", ids)).commit();
    }

    public static void clearDeviceIds(int widgetId, Context context) {
        prefs(context).edit().remove("widget_" + widgetId).commit();
    }
}
