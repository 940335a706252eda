/*
 * Every builder returns a new array. Each int level is cast to byte, which keeps only its low
 * eight bits: 255 becomes 0xFF and 256 would become 0x00, so callers must keep levels in range.
 * The colour and warm-white forms both go through the five-argument buildRgbwCommand and differ
 * only in which bytes are zero and in the selector.
 */
package com.Welrerio.BluetoothLigthDark.COMM;

import android.graphics.Color;

/**
 * The frames written to a light. Levels are 0..255. The 0x56 .. 0xAA frames carry one byte per
 * channel the light has; the 7-byte form adds a selector (0xF0 colour bytes count, 0x0F the white
 * byte).
 */
public class CommandBuilder {

    /** RGB-only lights (types 3/19): 56 RR GG BB AA. */
    public static byte[] buildRgbCommand(int r, int g, int b) {
        return new byte[]{0x56, (byte) r, (byte) g, (byte) b, (byte) 0xAA};
    }

    /** Colour of the RGBW strips (20/21/22/36/52) and of old firmware: 56 RR GG BB 00 F0 AA. */
    public static byte[] buildColorCommand(int r, int g, int b) {
        return buildRgbwCommand(r, g, b, 0, (byte) 0xF0);
    }

    /** Warm-white level of the strips: 56 00 00 00 WW 0F AA. */
    public static byte[] buildWarmWhiteCommand(int warm) {
        return buildRgbwCommand(0, 0, 0, warm, (byte) 0x0F);
    }

    /** All four channels at once (type 4, and type 68 without selector): 56 RR GG BB WW AA. */
    public static byte[] buildRgbwCommand(int r, int g, int b, int w) {
        return new byte[]{0x56, (byte) r, (byte) g, (byte) b, (byte) w, (byte) 0xAA};
    }

    /** Colour frame with selector (type 68): 56 RR GG BB WW MM AA. */
    public static byte[] buildRgbwCommand(int r, int g, int b, int w, byte mask) {
        return new byte[]{0x56, (byte) r, (byte) g, (byte) b, (byte) w, mask, (byte) 0xAA};
    }

    /** Warm and cool channels of the CCT lights (2/18/34/50): 56 WW CC AA. */
    public static byte[] buildCctCommand(int warm, int cool) {
        return new byte[]{0x56, (byte) warm, (byte) cool, (byte) 0xAA};
    }

    /** One brightness level: 56 VV AA. */
    public static byte[] buildBrightnessCommand(int level) {
        return new byte[]{0x56, (byte) level, (byte) 0xAA};
    }

    /** Power: CC 23 33 on, CC 24 33 off. */
    public static byte[] buildPowerCommand(boolean on) {
        return new byte[]{(byte) 0xCC, (byte) (on ? 0x23 : 0x24), 0x33};
    }

    /**
     * Custom mode: 99, 16 x RGB (an empty slot, alpha 0, is 01 02 03), speed 0..30, the mode type
     * (ModeLookup.MODE_*), FF 66.
     */
    public static byte[] buildCustomModeCommand(int[] colors, int speed, int type) {
        // One header byte, 16 slots of 3 bytes, speed, type and two trailing bytes make 53. At 20
        // bytes per write, DeviceManager sends it as 20, 20 and 13.
        byte[] data = new byte[53];
        data[0] = (byte) 0x99;
        // colors must hold at least 16 entries. Slot i fills indexes 1+3i to 3+3i, so slot 15 ends
        // at 48 and speed lands at 49.
        for (int i = 0; i < 16; i++) {
            int c = colors[i];
            // Only alpha decides whether a slot is empty, so a transparent colour with any RGB
            // still writes the fixed filler bytes.
            boolean set = Color.alpha(c) != 0;
            data[1 + i * 3] = (byte) (set ? Color.red(c) : 1);
            data[2 + i * 3] = (byte) (set ? Color.green(c) : 2);
            data[3 + i * 3] = (byte) (set ? Color.blue(c) : 3);
        }
        data[49] = (byte) speed;
        data[50] = (byte) type;
        data[51] = (byte) 0xFF;
        data[52] = 0x66;
        return data;
    }
}
