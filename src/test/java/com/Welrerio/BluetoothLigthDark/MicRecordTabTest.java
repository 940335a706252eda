/*
 * Checks that the record tab's RecordService turns microphone loudness into the light's red
 * channel. It also checks that the correction seek bar is stored and changes the result, and that
 * leaving the tab stops the frames while coming back resumes them. The service is created by hand
 * and registered for bindService, so the fragment's bind receives this instance's binder. The test
 * calls onUnbind and onRebind itself, playing the system's part. Frames are produced on another
 * thread, so checks poll through awaitRed rather than asserting at once.
 */
package com.Welrerio.BluetoothLigthDark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;

import com.Welrerio.BluetoothLigthDark.Common.AppPreferences;
import com.Welrerio.BluetoothLigthDark.Record.RecordService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import light.StandInLight;

/** The mic tab's RecordService turns loudness into the light's colour. */
public class MicRecordTabTest extends TabTestBase {

    /** Waits (main looper running) until the light shows this red level. */
    static void awaitRed(StandInLight light, int red) throws InterruptedException {
        // Polls up to 150 rounds of 20 ms, about three seconds, and stops early once red matches.
        // Each round runs pending main-looper work, because the colour reaches the light from
        // another thread.
        for (int i = 0; i < 150 && light.getRed() != red; i++) {
            idle();
            Thread.sleep(20);
        }
        // Repeated after the loop so a timeout fails with the last red value seen.
        assertEquals(red, light.getRed());
    }

    @Test
    public void loudnessColoursTheLightAndTheCorrectionIsStoredAndApplied() throws Exception {
        StandInLight light = light(1, "LEDBlue-1", 3, 4);
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A quiet room: the microphone peaks at a tenth of full scale, one buffer every 20 ms.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] samples, int offset, int size, boolean blocking) {
                try {
                    // Paces reads to one buffer per 20 ms so the reading loop does not spin. On
                    // interrupt it returns 0 samples, letting the reader stop.
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return 0;
                }
                for (int i = 0; i < size; i++) {
                    // Alternating ±3277 is a square wave whose peak is 3277 / 32767, about 0.1 of
                    // full scale.
                    samples[offset + i] = (short) (i % 2 == 0 ? 3277 : -3277);
                }
                return size;
            }
        });
        // setupService creates the service. Registering its binder for the component means the
        // tab's bindService connects to this instance.
        RecordService service = Robolectric.setupService(RecordService.class);
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, RecordService.class), service.onBind(null));
        TabRGBActivity host = open(TabRGBActivity.class, 1, 3);
        LEDRecordFragment mic = (LEDRecordFragment) tab(host, "TAB_RGB_RECORD");
        // A non-null binder shows the fragment's connection was made while the tab opened.
        assertNotNull(mic.recordBinder);

        // Red base colour; level 0.1 x gain 3 (correction 20) → brightness 0.36 - 0.3 → 15.
        awaitRed(light, 15);
        // Correction 100: gain 11 → level 1 → brightness 0.9 → 229.
        mic.correctionSeekBar.setProgress(100);
        // The seek bar change is persisted at once, not on leaving the tab.
        assertEquals(100, AppPreferences.getInstance().getCorrection());
        awaitRed(light, 229);

        tab(host, "TAB_RGB_COLORS");
        // Switching to the colours tab must unbind exactly one connection.
        assertEquals(1, shadowOf(application).getUnboundServiceConnections().size());
        service.onUnbind(null);
        // Waits for any frame already in flight, then takes a count; an unchanged count 200 ms
        // later means sending stopped.
        Thread.sleep(100);
        int frames = light.getFrames().size();
        Thread.sleep(200);
        assertEquals(frames, light.getFrames().size());

        // The tab comes back to the service, still alive: Android rebinds it.
        service.onRebind(null);
        tab(host, "TAB_RGB_RECORD");
        mic.correctionSeekBar.setProgress(20);
        awaitRed(light, 15);
        // Ends the second session the same way as the first.
        service.onUnbind(null);
    }
}
