/*
 * Plays tracks from musicList and sends colors to the lights over a Bluetooth LE link. The view
 * sets up playback only once RECORD_AUDIO is held, because the Visualizer attached to the player's
 * audio session needs that permission. startPlayback makes the player and visualizer, starts a
 * repeating timer, wires the transport buttons and opens a fresh link. The visualizer listener,
 * timer task and link are separate classes that receive this fragment. sendColor picks the command
 * format from the device type and minimum device version, and onDestroyView releases the player,
 * visualizer, timer and link.
 */
package com.Welrerio.BluetoothLigthDark;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.Welrerio.BluetoothLigthDark.COMM.BleConnection;
import com.Welrerio.BluetoothLigthDark.COMM.CommandBuilder;
import com.Welrerio.BluetoothLigthDark.View.CircleView;
import com.Welrerio.BluetoothLigthDark.View.SegmentedRadioGroup;
import com.Welrerio.LEDBluetoothV2.Data.MusicItem;

import java.util.ArrayList;
import java.util.Timer;

public class LEDMusicFragment extends Fragment {
    int[] colorPalette;
    int currentTrack;
    String[] deviceIds;
    int deviceType;
    BleConnection bleLink;
    Button selectMusicButton;
    ImageButton nextButton;
    ImageButton playButton;
    ImageButton prevButton;
    ImageButton stopButton;
    CircleView circleView;
    MediaPlayer mediaPlayer;
    /**
     * Stays 255 when there are no arguments. Otherwise it comes from the MinDeviceVersion
     * argument, which Bundle.getInt reads as 0 when the key is missing.
     */
    int minDeviceVersion;
    ArrayList musicList;
    TextView musicNameView;
    int pendingPosition;
    LEDMusicFragment self;
    SegmentedRadioGroup segmentGroup;
    int sequence;
    Timer timer;
    int trackPosition;
    Visualizer visualizer;
    boolean visualizerEnabled;

    public LEDMusicFragment() {
        self = this;
        minDeviceVersion = 255;
        musicList = new ArrayList();
        currentTrack = 0;
        trackPosition = 0;
        sequence = 0;
        // Twelve fully saturated colors.
        colorPalette = new int[]{Color.rgb(255, 0, 0), Color.rgb(0, 255, 0), Color.rgb(0, 0, 255), Color.rgb(255, 255, 0), Color.rgb(0, 255, 255), Color.rgb(255, 0, 255), Color.rgb(255, 128, 0), Color.rgb(128, 0, 255), Color.rgb(0, 255, 128), Color.rgb(255, 0, 128), Color.rgb(0, 128, 255), Color.rgb(128, 255, 0)};
        visualizerEnabled = true;
    }

    // Sum of the squares of the first two bytes, truncated to a byte
    static byte computeMagnitude(byte[] data) {
        // The loop body runs exactly once. Bytes are signed: data 3 and 4 give 25, data -3 and 4
        // also give 25, and data 16 and 0 give 256, which truncates to 0.
        int[] magnitudes = new int[1];
        for (int index = 0; index <= 0; index++) {
            magnitudes[0] = data[0] * data[0] + data[1] * data[1];
        }
        return (byte) magnitudes[0];
    }

    /**
     * Sends nothing when the link is null. For example, rgb(255, 128, 0) passes the filter, while
     * rgb(255, 204, 0) is skipped because its green is 204.
     */
    static void sendColor(LEDMusicFragment fragment, int color, int level) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // colors with any of these channel values are skipped
        if (red != 221 && green != 221 && blue != 221 && red != 204 && green != 204 && blue != 204 && red != 187
                && green != 187 && blue != 187 && red != 153 && green != 153 && blue != 153 && red != 136
                && green != 136 && blue != 136 && red != 86 && green != 86 && blue != 86 && fragment.bleLink != null) {
            // Types 19 and 68 ignore the device version; level is used only in type 68's RGBW
            // command.
            if (fragment.deviceType == 19) {
                byte[] command = CommandBuilder.buildRgbCommand(red, green, blue);
                fragment.bleLink.send(command);
            } else if (fragment.deviceType == 68) {
                byte[] command = CommandBuilder.buildRgbwCommand(red, green, blue, level);
                fragment.bleLink.send(command);
            } else if (fragment.minDeviceVersion >= 2) {
                if (fragment.deviceType == 3) {
                    byte[] command = CommandBuilder.buildRgbCommand(red, green, blue);
                    fragment.bleLink.send(command);
                } else if (fragment.deviceType == 20 || fragment.deviceType == 21 || fragment.deviceType == 52
                        || fragment.deviceType == 36 || fragment.deviceType == 22) {
                    byte[] command = CommandBuilder.buildColorCommand(red, green, blue);
                    fragment.bleLink.send(command);
                }
            } else if (fragment.deviceType == 3) {
                byte[] command = CommandBuilder.buildColorCommand(red, green, blue);
                fragment.bleLink.send(command);
            } else if (fragment.deviceType == 20 || fragment.deviceType == 21 || fragment.deviceType == 36
                    || fragment.deviceType == 22) {
                byte[] command = CommandBuilder.buildColorCommand(red, green, blue);
                fragment.bleLink.send(command);
            }
        }
    }

    static void resetCurrentTrack(LEDMusicFragment fragment) {
        fragment.currentTrack = 0;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_music, null);
        if (getArguments() != null) {
            deviceIds = new String[getArguments().getStringArrayList("DeviceUniIDs").size()];
            deviceIds = (String[]) getArguments().getStringArrayList("DeviceUniIDs").toArray(deviceIds);
            deviceType = getArguments().getInt("DeviceType");
            minDeviceVersion = getArguments().getInt("MinDeviceVersion");
        }
        selectMusicButton = (Button) view.findViewById(R.id_fragment_music.btnSelectMusic);
        playButton = (ImageButton) view.findViewById(R.id_fragment_music.btnPlay);
        nextButton = (ImageButton) view.findViewById(R.id_fragment_music.btnNext);
        prevButton = (ImageButton) view.findViewById(R.id_fragment_music.btnPrev);
        stopButton = (ImageButton) view.findViewById(R.id_fragment_music.btnStop);
        musicNameView = (TextView) view.findViewById(R.id_fragment_music.tvmusicName);
        segmentGroup = (SegmentedRadioGroup) view.findViewById(R.id_fragment_music.segment_Group);
        circleView = (CircleView) view.findViewById(R.id_fragment_music.circleView1);
        // Rock is selected by default, and the track label starts empty.
        segmentGroup.check(R.id_fragment_music.rdbtnRock);
        musicNameView.setText("");
        selectMusicButton.setOnClickListener(new SelectMusicClickListener(this));
        // If RECORD_AUDIO is already granted, playback is set up at once. Otherwise the permission
        // is requested with code 112, and the callback object handles the reply.
        if (!((LEDControlTabFragmentActivityBase) self.getActivity()).hasPermission("android.permission.RECORD_AUDIO")) {
            ((LEDControlTabFragmentActivityBase) self.getActivity()).requestPermission("android.permission.RECORD_AUDIO", self.getActivity().getString(R.string.permission_record), 112, new RecordPermissionCallback(this));
        } else {
            startPlayback();
        }
        return view;
    }

    final void startPlayback() {
        mediaPlayer = new MediaPlayer();
        if (visualizerEnabled) {
            visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
            // Index 1 of the range is the largest capture size. Capture runs at half the maximum
            // rate and delivers waveform data only, not FFT data.
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            visualizer.setDataCaptureListener(new VisualizerCaptureListener(this), Visualizer.getMaxCaptureRate() / 2, true, false);
        }
        // Needs the views bound in onCreateView and the player created above.
        updateControls();
        timer = new Timer();
        // Runs the task at once and then every 10 seconds until onDestroyView cancels the timer.
        timer.schedule(new MusicTimerTask(this), 0, 10000);
        // The four transport buttons get listeners only here, so they do nothing until playback is
        // set up.
        playButton.setOnClickListener(new PlayClickListener(this));
        nextButton.setOnClickListener(new NextTrackClickListener(this));
        stopButton.setOnClickListener(new StopClickListener(this));
        prevButton.setOnClickListener(new PrevTrackClickListener(this));
        // Closing any earlier link first keeps at most one link open if startPlayback runs again.
        if (bleLink != null) {
            bleLink.close();
            bleLink = null;
        }
        bleLink = new MusicBleConnection(this);
        bleLink.connect();
    }

    final void updateControls() {
        if (mediaPlayer.isPlaying()) {
            // Only one of play and stop is shown.
            playButton.setVisibility(View.GONE);
            stopButton.setVisibility(View.VISIBLE);
        } else {
            playButton.setVisibility(View.VISIBLE);
            stopButton.setVisibility(View.GONE);
        }
        // With an empty list, size - 1 is -1, so the label keeps its current text.
        if (currentTrack <= musicList.size() - 1) {
            MusicItem track = (MusicItem) musicList.get(currentTrack);
            Log.v("aaa", "currentListItem," + track.getName());
            musicNameView.setText(track.getName());
        }
    }

    final void playNext() {
        // Wraps from the last track to the first: with 3 tracks, index 2 goes to 0. Each move
        // restarts at position 0, and the list must not be empty.
        if (currentTrack < musicList.size() - 1) {
            currentTrack++;
            trackPosition = 0;
            playTrack((MusicItem) musicList.get(currentTrack));
            return;
        }
        currentTrack = 0;
        trackPosition = 0;
        playTrack((MusicItem) musicList.get(currentTrack));
    }

    final void playPrevious() {
        // Wraps from the first track to the last: with 3 tracks, index 0 goes to 2.
        if (currentTrack > 0) {
            currentTrack--;
            trackPosition = 0;
            playTrack((MusicItem) musicList.get(currentTrack));
            return;
        }
        currentTrack = musicList.size() - 1;
        trackPosition = 0;
        playTrack((MusicItem) musicList.get(currentTrack));
    }

    final void seekTo(int position) {
        // The position is in milliseconds; the visualizer is enabled again before playback
        // resumes.
        mediaPlayer.seekTo(position);
        visualizer.setEnabled(true);
        mediaPlayer.start();
    }

    final void playTrack(MusicItem track) {
        try {
            visualizer.setEnabled(true);
            // reset returns the player to the idle state that setDataSource requires, so a new
            // track can replace one already loaded. prepare then loads it synchronously before
            // start.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(track.getPath());
            mediaPlayer.prepare();
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new TrackCompletionListener(this));
        } catch (Exception e) {
            // A track that cannot be read or prepared does not play; the user is told so.
            Toast.makeText(getActivity(), R.string.str_music_play_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The player is stopped and released, the visualizer released, the timer cancelled and the link
     * stopped. mediaPlayer, timer and bleLink are nulled, so a repeat call skips them.
     */
    public void onDestroyView() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (visualizer != null) {
            visualizer.release();
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (bleLink != null) {
            bleLink.close();
            bleLink = null;
        }
        super.onDestroyView();
    }
}
