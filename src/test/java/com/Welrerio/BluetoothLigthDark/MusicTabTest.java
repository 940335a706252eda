/*
 * Drives the music tab of TabRGBActivity against two songs inserted into MediaStore before each
 * test. The shadow MediaPlayer reports them as 60-second tracks. pickAllSongs walks the selection
 * dialog, after which the fragment's mediaPlayer, name view and play/stop buttons are checked. One
 * test feeds a waveform through the shadow Visualizer and expects the current palette colour on
 * the light. Others check that Play after the view was released builds a working player again, and
 * that without RECORD_AUDIO no player is created. The Visualizer shadow is extended so the
 * fragment can read a capture size range.
 */
package com.Welrerio.BluetoothLigthDark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.graphics.Color;
import android.media.audiofx.Visualizer;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;

import com.Welrerio.LEDBluetoothV2.MusicListDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVisualizer;

import light.StandInLight;

/** The music tab plays the picked tracks and sends the waveform's colours. */
@Config(shadows = MusicTabTest.AudioEffects.class)
public class MusicTabTest extends TabTestBase {

    /** Robolectric's Visualizer lacks the capture size range a phone reports. */
    @Implements(Visualizer.class)
    public static class AudioEffects extends ShadowVisualizer {
        @Implementation
        protected static int[] getCaptureSizeRange() {
            // A fixed range of 128 to 1024 samples, the values the fragment can choose a capture
            // size from.
            return new int[]{128, 1024};
        }
    }

    /** Two songs in the phone's media store, playable by the player. */
    @Before
    public void songs() {
        for (String name : new String[]{"A", "B"}) {
            ContentValues song = new ContentValues();
            song.put(MediaStore.Audio.Media.TITLE, "Song " + name);
            song.put(MediaStore.Audio.Media.DISPLAY_NAME, name + ".mp3");
            song.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/");
            // Marks each inserted row as music, under the Music folder, so it looks like an
            // ordinary audio track.
            song.put(MediaStore.Audio.Media.IS_MUSIC, 1);
            app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        }
        // MediaInfo(60000, 0) gives every source a 60 s duration and no preparation delay, so
        // prepare completes at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    /** Select button → list dialog → select all → confirm. */
    static void pickAllSongs(LEDMusicFragment music) {
        music.selectMusicButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog instanceof MusicListDialog);
        // Lets the dialog fill its list before the select-all check box is clicked. Each later
        // idle runs the click's posted work.
        idle();
        dialog.findViewById(R.id.activity_music_checkBox1).performClick();
        idle();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void picksPlayAndTheWaveformColoursTheLight() {
        StandInLight light = light(1, "LEDBlue-1", 3, 4);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LEDMusicFragment music = (LEDMusicFragment) tab(open(TabRGBActivity.class, 1, 3), "TAB_RGB_MUSIC");
        pickAllSongs(music);
        assertTrue(music.mediaPlayer.isPlaying());
        assertEquals("Song A", music.musicNameView.getText().toString());
        assertEquals(View.VISIBLE, music.stopButton.getVisibility());

        // Stops the fragment's timer so nothing scheduled runs between reading the palette colour
        // and checking the light.
        music.timer.cancel();
        // The palette has 12 entries and sequence selects one; this is the colour a loud enough
        // sample must send.
        int base = music.colorPalette[music.sequence % 12];
        ShadowVisualizer visualizer = Shadow.extract(music.visualizer);
        visualizer.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                waveform[0] = 10; // 10 * 10 + 10 * 10 = 200: above 128, the full colour
                waveform[1] = 10;
                return Visualizer.SUCCESS;
            }
        });
        // Calls the fragment's waveform listener with the source above; idle runs whatever it
        // posts.
        visualizer.triggerDataCapture();
        idle();
        assertEquals(Color.red(base), light.getRed());
        assertEquals(Color.green(base), light.getGreen());
        assertEquals(Color.blue(base), light.getBlue());

        // With two tracks, Next wraps from B back to A and Previous wraps from A to B.
        music.nextButton.performClick();
        assertEquals("Song B", music.musicNameView.getText().toString());
        music.nextButton.performClick();
        assertEquals("Song A", music.musicNameView.getText().toString());
        music.prevButton.performClick();
        assertEquals("Song B", music.musicNameView.getText().toString());
        // Stop pauses the player and swaps the Stop button for Play.
        music.stopButton.performClick();
        assertFalse(music.mediaPlayer.isPlaying());
        assertEquals(View.VISIBLE, music.playButton.getVisibility());
        music.playButton.performClick();
        assertTrue(music.mediaPlayer.isPlaying());
    }

    @Test
    public void playAfterStopAndLeavingTheTabPlays() {
        light(1, "LEDBlue-1", 3, 4);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TabRGBActivity host = open(TabRGBActivity.class, 1, 3);
        LEDMusicFragment music = (LEDMusicFragment) tab(host, "TAB_RGB_MUSIC");
        pickAllSongs(music);
        // With Robolectric's paused clock this advances time rather than blocking, moving the
        // player's position.
        SystemClock.sleep(5000); // Stop keeps a position past the start
        music.stopButton.performClick();
        // Keeps the old player's shadow, because the fragment's mediaPlayer field may be replaced
        // after the tab returns.
        ShadowMediaPlayer left = shadowOf(music.mediaPlayer);
        tab(host, "TAB_RGB_COLORS");
        assertEquals(ShadowMediaPlayer.State.END, left.getState()); // released with the view
        tab(host, "TAB_RGB_MUSIC");
        music.playButton.performClick();
        // Play must yield a playing player even though the earlier one reached END when the view
        // went away.
        assertTrue(music.mediaPlayer.isPlaying());
    }

    @Test
    public void withoutTheRecordPermissionNothingPlays() {
        light(1, "LEDBlue-1", 3, 4);
        LEDMusicFragment music = (LEDMusicFragment) tab(open(TabRGBActivity.class, 1, 3), "TAB_RGB_MUSIC");
        pickAllSongs(music);
        // The picked songs are ignored: no player is built and no name is shown.
        assertNull(music.mediaPlayer);
        assertEquals("", music.musicNameView.getText().toString());
    }
}
