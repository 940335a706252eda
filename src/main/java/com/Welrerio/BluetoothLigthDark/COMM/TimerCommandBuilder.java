/*
 * build, buildLegacy and buildRFStar all lead into frame, which lays TimerDetailItems into six
 * fixed slots between a head byte and a foot byte. parseTimers reads the full form back, and
 * parseClock formats a clock reply. The two query arrays are sent as they are, and their replies
 * are what the parse methods read.
 */
package com.Welrerio.BluetoothLigthDark.COMM;

import com.Welrerio.BluetoothLigthDark.COMM.Model.TimerDetailItem;
import com.Welrerio.BluetoothLigthDark.Data.CDTimer;

import java.util.ArrayList;

/**
 * The light's timer table and clock frames. The table holds six slots
 * [AA YY MM DD hh mm ss WK MO A1 A2 A3 A4 EN]: AA F0 used / 0F free, YY year - 2000 (0 when
 * repeating), WK bit1 = Monday .. bit7 = Sunday, MO mode with its four arguments, EN F0 on / 0F off.
 * Set: 23 + slots + 32 (the timer query's reply has the same form); legacy set (type 0x15 up to
 * version 5): 24 + slots without ss + 42. Clock reply: 13 YY MM DD hh mm ss WD 31.
 */
public class TimerCommandBuilder {

    public static final byte[] QUERY_TIMERS = {0x22, 0x2A, 0x2B, 0x0F};
    public static final byte[] QUERY_CLOCK = {0x12, 0x1A, 0x1B, 0x21};
    private static final int SLOTS = 6;
    private static final int SLOT = 14;

    public static byte[] build(ArrayList<TimerDetailItem> items) {
        return frame(items, 0x23, 0x32, true);
    }

    public static byte[] buildLegacy(ArrayList<TimerDetailItem> items) {
        return frame(items, 0x24, 0x42, false);
    }

    // RF-star timers have no mode or weekdays: every day is a mask of all seven days
    public static byte[] buildRFStar(ArrayList<CDTimer> timers) {
        ArrayList<TimerDetailItem> items = new ArrayList<>();
        for (CDTimer t : timers) {
            TimerDetailItem item = new TimerDetailItem();
            item.year = t.isAnyDate() ? 0 : t.getYear() - 2000;
            item.month = t.getMonth();
            item.day = t.getDay();
            item.hour = t.getHour();
            item.minute = t.getMinute();
            // 0xFE sets bits 1 to 7, every weekday, for an any-date timer; a dated timer keeps
            // weekMask 0 and stores getYear() minus 2000.
            item.weekMask = t.isAnyDate() ? (byte) 0xFE : 0;
            item.enabled = t.isEnabled();
            items.add(item);
        }
        // Fields not set here, such as second, mode and its four arguments, keep their defaults in
        // each slot.
        return build(items);
    }

    private static byte[] frame(ArrayList<TimerDetailItem> items, int head, int foot, boolean seconds) {
        // Dropping seconds makes slots 13 bytes, so the full frame is 2 + 6 x 14 = 86 bytes and
        // the legacy one is 2 + 6 x 13 = 80.
        int size = seconds ? SLOT : SLOT - 1;
        byte[] data = new byte[2 + SLOTS * size];
        data[0] = (byte) head;
        data[data.length - 1] = (byte) foot;
        for (int i = 0; i < SLOTS; i++) {
            int p = 1 + i * size;
            // Slots past the end of the list get only the free marker and their other bytes stay
            // 0; items beyond the sixth are never written.
            if (i >= items.size()) {
                data[p] = 0x0F;
                continue;
            }
            TimerDetailItem t = items.get(i);
            // p advances one per byte and ends on the slot's last byte, which takes the enabled
            // flag. The next slot starts from 1 + (i+1) x size, not from p.
            data[p++] = (byte) (t.active ? 0xF0 : 0x0F);
            data[p++] = (byte) t.year;
            data[p++] = (byte) t.month;
            data[p++] = (byte) t.day;
            data[p++] = (byte) t.hour;
            data[p++] = (byte) t.minute;
            if (seconds) data[p++] = (byte) t.second;
            data[p++] = t.weekMask;
            data[p++] = t.mode;
            data[p++] = t.arg1;
            data[p++] = t.arg2;
            data[p++] = t.arg3;
            data[p++] = t.arg4;
            data[p] = (byte) (t.enabled ? 0xF0 : 0x0F);
        }
        return data;
    }

    // the used slots of a timer query's reply
    public static ArrayList<TimerDetailItem> parseTimers(byte[] data) {
        ArrayList<TimerDetailItem> items = new ArrayList<>();
        // Slots start at 1, 15, 29, 43, 57 and 71. The loop needs p + 14 below the length, so an
        // 86-byte reply yields all six slots and a shorter one only the slots that end before its
        // last byte.
        for (int p = 1; p + SLOT < data.length; p += SLOT) {
            // Slots not marked 0xF0 are skipped, so the list can hold fewer than six items and
            // does not keep slot positions.
            if (data[p] != (byte) 0xF0) continue;
            TimerDetailItem t = new TimerDetailItem();
            t.year = data[p + 1];
            t.month = data[p + 2];
            t.day = data[p + 3];
            t.hour = data[p + 4];
            t.minute = data[p + 5];
            t.second = data[p + 6];
            t.weekMask = data[p + 7];
            t.setParams(data[p + 8], data[p + 9], data[p + 10], data[p + 11], data[p + 12]);
            t.enabled = data[p + 13] == (byte) 0xF0;
            items.add(t);
        }
        return items;
    }

    // "2025-03-07 14:05:09" from a clock query's reply
    public static String parseClock(byte[] data) {
        // The year byte is an offset added to 2000; the other bytes are printed as they are, two
        // digits each.
        return String.format("%04d-%02d-%02d %02d:%02d:%02d", 2000 + data[1], data[2], data[3], data[4], data[5], data[6]);
    }
}
