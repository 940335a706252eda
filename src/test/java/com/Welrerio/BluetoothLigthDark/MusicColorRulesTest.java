/*
 * Calls the static LEDMusicFragment.sendColor on a fragment whose deviceType, minDeviceVersion and
 * bleLink are set directly, without showing any view. The BleConnection subclass records each byte
 * array in sent instead of transmitting it, so tests can compare exact frames. frame() clears that
 * record and returns the first frame, or null when nothing was sent for the given type and
 * version.
 */
package com.Welrerio.BluetoothLigthDark;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.Welrerio.BluetoothLigthDark.COMM.BleConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** LEDMusicFragment.sendColor: the marker-value filter and the frame chosen by type and version. */
@RunWith(RobolectricTestRunner.class)
public class MusicColorRulesTest {
    private final ArrayList<byte[]> sent = new ArrayList<>();

    private LEDMusicFragment fragment(int type, int version) {
        LEDMusicFragment f = new LEDMusicFragment();
        f.deviceType = type;
        f.minDeviceVersion = version;
        f.bleLink = new BleConnection() {
            @Override
            protected String[] getDeviceIds() {
                // Device ids are never consulted, because send is replaced.
                return null;
            }

            @Override
            public void send(byte[] data) {
                sent.add(data);
            }
        };
        return f;
    }

    private byte[] frame(int type, int version, int level) {
        sent.clear();
        LEDMusicFragment.sendColor(fragment(type, version), Color.rgb(0x10, 0x20, 0x30), level);
        // Null means the fragment chose to send nothing for this type and version.
        return sent.isEmpty() ? null : sent.get(0);
    }

    @Test
    public void coloursWithAFrameMarkerChannelAreNotSent() {
        LEDMusicFragment f = fragment(3, 2);
        // Each value is placed in the green channel alone; any of them suppresses the whole frame.
        for (int marker : new int[]{221, 204, 187, 153, 136, 86}) {
            LEDMusicFragment.sendColor(f, Color.rgb(0, marker, 0), 0);
        }
        assertEquals(0, sent.size());
        // 222, one above the largest filtered value, passes and yields the short five-byte frame
        // for type 3, version 2.
        LEDMusicFragment.sendColor(f, Color.rgb(0, 222, 0), 0);
        assertArrayEquals(new byte[]{0x56, 0, (byte) 222, 0, (byte) 0xAA}, sent.get(0));
    }

    @Test
    public void frameFollowsTypeAndVersion() {
        byte[] rgb = {0x56, 0x10, 0x20, 0x30, (byte) 0xAA};
        byte[] color = {0x56, 0x10, 0x20, 0x30, 0, (byte) 0xF0, (byte) 0xAA};
        // Type 3 picks the frame by version: 2 gives the five-byte frame, 1 the seven-byte one.
        // Type 19 at version 0 gives the five-byte frame, and type 21 at version 2 the seven-byte
        // frame.
        assertArrayEquals(rgb, frame(3, 2, 0));
        assertArrayEquals(color, frame(3, 1, 0));
        assertArrayEquals(rgb, frame(19, 0, 0));
        assertArrayEquals(color, frame(21, 2, 0));
        assertEquals(null, frame(52, 1, 0));
        // Only type 68 carries the level, here 0x40, as a fourth data byte. Types 52 and 2 send
        // nothing.
        assertArrayEquals(new byte[]{0x56, 0x10, 0x20, 0x30, 0x40, (byte) 0xAA}, frame(68, 0, 0x40));
        assertEquals(null, frame(2, 2, 0));
    }
}
