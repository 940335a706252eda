package com.Welrerio.BluetoothLigthDark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.Welrerio.BluetoothLigthDark.COMM.Model.TimerDetailItem;
import com.Welrerio.BluetoothLigthDark.COMM.TimerCommandBuilder;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class TimerFrameTest {

    static TimerDetailItem timer(int hour, boolean[] days) {
        TimerDetailItem item = new TimerDetailItem();
        item.setTimeAndDays(hour, 5, days);
        item.setEnabled(true);
        item.setParams((byte) 0x41, (byte) hour, (byte) 2, (byte) 3, (byte) 4);
        return item;
    }

    static byte[] slot(byte[] frame, int i, int size) {
        return Arrays.copyOfRange(frame, 1 + i * size, 1 + (i + 1) * size);
    }

    @Test
    public void sixTimersFillTheTableInOrder() {
        ArrayList<TimerDetailItem> items = new ArrayList<>();
        for (int i = 0; i < 6; i++) items.add(timer(i, new boolean[]{false, false, true, false, false, false, false}));
        byte[] frame = TimerCommandBuilder.build(items);
        assertEquals(86, frame.length);
        assertEquals(0x23, frame[0]);
        assertEquals(0x32, frame[85]);
        for (int i = 0; i < 6; i++) {
            assertArrayEquals(new byte[]{(byte) 0xF0, 0, 0, 0, (byte) i, 5, 0, 0x08, 0x41, (byte) i, 2, 3, 4, (byte) 0xF0}, slot(frame, i, 14));
        }
    }

    @Test
    public void weekdayTimerRepeatsAndOneDateTimerCarriesItsDate() {
        TimerDetailItem weekly = timer(7, new boolean[]{true, false, false, false, true, false, false});
        TimerDetailItem once = timer(8, new boolean[7]);
        byte[] frame = TimerCommandBuilder.build(new ArrayList<>(Arrays.asList(weekly, once)));
        assertArrayEquals(new byte[]{0, 0, 0, 7, 5, 0, 0x22}, Arrays.copyOfRange(slot(frame, 0, 14), 1, 8));
        byte[] date = slot(frame, 1, 14);
        assertArrayEquals(new byte[]{(byte) once.year, (byte) once.month, (byte) once.day, 8, 5, 0, 0}, Arrays.copyOfRange(date, 1, 8));
        assertTrue(once.year > 0 && once.isUpcoming());
        for (int i = 2; i < 6; i++) assertEquals(0x0F, slot(frame, i, 14)[0]);
        ArrayList<TimerDetailItem> read = TimerCommandBuilder.parseTimers(frame);
        assertEquals(2, read.size());
        assertEquals(0x22, read.get(0).weekMask);
        assertEquals(once.day, read.get(1).day);
    }

    @Test
    public void legacyTableLeavesOutTheSeconds() {
        TimerDetailItem item = timer(9, new boolean[]{true, true, true, true, true, true, true});
        byte[] frame = TimerCommandBuilder.buildLegacy(new ArrayList<>(Arrays.asList(item)));
        assertEquals(80, frame.length);
        assertEquals(0x24, frame[0]);
        assertEquals(0x42, frame[79]);
        assertArrayEquals(new byte[]{(byte) 0xF0, 0, 0, 0, 9, 5, (byte) 0xFE, 0x41, 9, 2, 3, 4, (byte) 0xF0}, slot(frame, 0, 13));
        assertEquals(0x0F, slot(frame, 1, 13)[0]);
    }
}
