package com.Welrerio.BluetoothLigthDark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;

import light.StandInLight;

public class TimerListTest extends TimerTestBase {

    /**
     * Only indexes 0 and 4 are true. timer() keeps a day array only when it has exactly seven
     * entries, so this array is used as given.
     */
    static final boolean[] MON_FRI = {true, false, false, false, true, false, false};

    @Test
    public void listShowsTheLightsTimersAndClockAndResendsTheStoredListToAllLights() {
        StandInLight first = light(1, "LEDBLE-1", 0x15, 7);
        StandInLight second = light(2, "LEDBLE-2", 0x15, 7);
        // Only light 1 is seeded. Light 2 is still empty after the screen opens, which shows that
        // opening alone sends nothing to the lights.
        hold(1, timer(7, 30, MON_FRI), timer(22, 0));
        Calendar clock = Calendar.getInstance();
        clock.set(2031, Calendar.FEBRUARY, 3, 4, 5, 6);
        first.setClock(clock);

        TimerListActivity list = start(TimerListActivity.class, hostIntent(TimerListActivity.class, 0x15, 7, 1, 2));
        assertEquals(2, list.listView.getAdapter().getCount());
        TextView time = list.listView.getAdapter().getView(0, null, list.listView).findViewById(R.id.tvTime);
        assertEquals("07:30", time.getText().toString());
        assertEquals("Device time: 2031-02-03 04:05:06", list.deviceTimeView.getText().toString());
        assertTrue(second.getTimers().isEmpty());

        // an editor closed with "saved": the stored list is written to every light of the screen
        list.addButton.performClick();
        // Result code 1 with no data intent stands for a save. Afterwards the second light holds
        // two timers, the count light 1 had, so the stored list is what gets resent and no new
        // timer is added.
        shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivity(), 1, null);
        idle();
        assertEquals(2, second.getTimers().size());
        assertEquals(0x22, second.getTimers().get(0)[7]);
    }

    @Test
    public void deleteAsksThenSendsTheRest() {
        StandInLight light = light(1, "LEDBLE-1", 0x15, 7);
        hold(1, timer(7, 30, MON_FRI), timer(22, 0));
        TimerListActivity list = start(TimerListActivity.class, hostIntent(TimerListActivity.class, 0x15, 7, 1));

        clickRow(list.listView, 0, R.id.btnDelete);
        dialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, light.getTimers().size());

        clickRow(list.listView, 0, R.id.btnDelete);
        // OK removes row 0, the 07:30 timer. The one timer left carries 22 in byte 4, the hour of
        // the 22:00 timer.
        ok(dialog());
        List<byte[]> left = light.getTimers();
        assertEquals(1, left.size());
        assertEquals(22, left.get(0)[4]);
        assertEquals(1, list.listView.getAdapter().getCount());
    }

    @Test
    public void type15UpToVersion5GetsTheLegacyFrame() {
        StandInLight old = light(1, "LEDBLE-1", 0x15, 5);
        StandInLight newer = light(2, "LEDBLE-2", 0x15, 6);
        hold(1, timer(7, 30));
        hold(2, timer(7, 30));
        // A minimum version of 4 + n gives 5 for light 1 and 6 for light 2. Deleting each screen's
        // only timer sends each light an empty list.
        for (int n = 1; n <= 2; n++) {
            TimerListActivity list = start(TimerListActivity.class, hostIntent(TimerListActivity.class, 0x15, 4 + n, n));
            clickRow(list.listView, 0, R.id.btnDelete);
            ok(dialog());
        }
        List<byte[]> oldFrames = old.getFrames();
        List<byte[]> newFrames = newer.getFrames();
        // The first byte of the last frame differs between version 5 and version 6. The old light
        // still reads its frame as an empty list.
        assertEquals(0x24, oldFrames.get(oldFrames.size() - 1)[0]);
        assertEquals(0x23, newFrames.get(newFrames.size() - 1)[0]);
        assertTrue(old.getTimers().isEmpty());
    }

    @Test
    public void sunModeNeeds34OrAnLEDBlue15FromVersion7OnEveryLight() {
        // sun() always passes 255 as the minimum version, so the outcomes come from each light's
        // own data. Light 3 fails on its version 6. Light 4 has light 2's type and version and
        // fails only because its name prefix differs.
        light(1, "LEDBLE-Bulb", 0x34, 7);
        light(2, "LEDBlue-Strip", 0x15, 7);
        light(3, "LEDBlue-Old", 0x15, 6);
        light(4, "LEDBLE-Strip", 0x15, 7);
        assertTrue(sun(0x34, 1));
        assertTrue(sun(0x15, 2));
        assertFalse(sun(0x15, 3));
        assertFalse(sun(0x15, 4));
        assertTrue(sun(0x34, 1, 2));
        // One failing light in the group turns sun mode off for the whole screen.
        assertFalse(sun(0x34, 1, 2, 4));
    }

    boolean sun(int type, int... lights) {
        TimerListActivity list = start(TimerListActivity.class, hostIntent(TimerListActivity.class, type, 255, lights));
        boolean supported = TimerListActivity.isSunModeSupported(list);
        list.addButton.performClick();
        idle();
        // the type popup offers sunrise and sunset; without them the editor opens directly
        assertEquals(supported, shadowOf(list).getNextStartedActivity() == null);
        return supported;
    }
}
