/*
 * Reads a light's state from its reply bytes on demand, each masked to 0..255; only the warm white
 * value is copied at construction, and setWarmWhite can replace it.
 */
package com.Welrerio.BluetoothLigthDark.model;

import android.graphics.Color;

/**
 * A light's state from its reply to EF 01 77: 66 TT PP MM 20 SS RR GG BB WW VV 99. The CCT
 * lights report their cool channel in RR.
 */
public class ColorChangeEvent implements ActionCallback {
    final byte[] reply;
    int warmWhite;

    public ColorChangeEvent(byte[] reply) {
        this.reply = reply;
        // The reply must hold at least 11 bytes, since getVersion reads index 10.
        warmWhite = reply[9] & 0xFF;
    }

    public int getDeviceType() {
        return reply[1] & 0xFF;
    }

    /** PP: 0x23 on, 0x24 off. */
    public int getStateValue() {
        return reply[2] & 0xFF;
    }

    public int getColor() {
        return Color.rgb(reply[6] & 0xFF, reply[7] & 0xFF, reply[8] & 0xFF);
    }

    public int getCoolWhite() {
        // Same byte as the red channel of getColor.
        return reply[6] & 0xFF;
    }

    public int getWarmWhite() {
        return warmWhite;
    }

    public void setWarmWhite(int warmWhite) {
        this.warmWhite = warmWhite;
    }

    public int getVersion() {
        return reply[10] & 0xFF;
    }
}
