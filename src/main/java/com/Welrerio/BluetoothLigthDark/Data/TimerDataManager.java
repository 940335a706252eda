/*
 * Stores each device's timer list as one Base64 string of a marshalled Parcel, keyed by the device
 * id. A second preferences file holds a separate CDTimer list per id. Every change reads the
 * device's list, edits it, repacks it and commits it synchronously.
 */
package com.Welrerio.BluetoothLigthDark.Data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.Welrerio.BluetoothLigthDark.COMM.Model.TimerDetailItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The timers stored for each device (RF-star timers apart), kept in shared preferences as a parcelled
 * list per device id.
 */
public class TimerDataManager {

    private final SharedPreferences prefs;
    private final SharedPreferences rfStarPrefs;

    public TimerDataManager(Context context) {
        prefs = context.getSharedPreferences("TimerDataManager", Context.MODE_PRIVATE);
        rfStarPrefs = context.getSharedPreferences("RFStarTimers", Context.MODE_PRIVATE);
    }

    public ArrayList<CDTimer> getRFStarTimers(String uniId) {
        // A device with nothing stored gets an empty list, not null.
        return unpack(rfStarPrefs.getString(uniId, null), CDTimer.CREATOR);
    }

    public void saveRFStarTimers(String uniId, ArrayList<CDTimer> timers) {
        rfStarPrefs.edit().putString(uniId, pack(timers)).commit();
    }

    public ArrayList<TimerDetailItem> getTimers(String uniId) {
        return unpack(prefs.getString(uniId, null), TimerDetailItem.CREATOR);
    }

    public void deleteByDevice(String uniId) {
        prefs.edit().remove(uniId).commit();
    }

    // adds each item to the list of the device it is stamped with (deviceUniID)
    public void insertTimers(ArrayList<TimerDetailItem> items) {
        // Each item is read, appended and committed on its own, so several items for the same
        // device build up rather than overwrite each other.
        for (TimerDetailItem item : items) {
            ArrayList<TimerDetailItem> list = getTimers(item.deviceUniID);
            list.add(item);
            prefs.edit().putString(item.deviceUniID, pack(list)).commit();
        }
    }

    // devices that share a timer share its uuid, so it goes from every device's list
    public void deleteTimer(String uuid) {
        // Only the main file's keys are walked, so the CDTimer lists are never touched.
        for (String uniId : prefs.getAll().keySet()) {
            ArrayList<TimerDetailItem> list = getTimers(uniId);
            for (TimerDetailItem item : list) {
                if (item.uuid.equals(uuid)) {
                    list.remove(item);
                    prefs.edit().putString(uniId, pack(list)).commit();
                    // Leaving the loop here keeps the for-each from going on over a list it has
                    // just changed, which could throw ConcurrentModificationException. Only the
                    // first matching item per device is removed.
                    break;
                }
            }
        }
    }

    private static String pack(List<? extends Parcelable> list) {
        Parcel p = Parcel.obtain();
        p.writeTypedList(list);
        // NO_WRAP keeps the string on one line, and unpack decodes it with the same flag.
        String s = Base64.encodeToString(p.marshall(), Base64.NO_WRAP);
        p.recycle();
        return s;
    }

    private static <T> ArrayList<T> unpack(String s, Parcelable.Creator<T> creator) {
        if (s == null) return new ArrayList<T>();
        byte[] bytes = Base64.decode(s, Base64.NO_WRAP);
        Parcel p = Parcel.obtain();
        p.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end of the data, so it is moved back to 0
        // before reading.
        p.setDataPosition(0);
        ArrayList<T> list = p.createTypedArrayList(creator);
        p.recycle();
        return list;
    }
}
