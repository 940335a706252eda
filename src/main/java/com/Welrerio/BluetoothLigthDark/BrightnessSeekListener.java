/*
 * Turns the bar's percentage into a level for each device state of the selected lamp, chosen by
 * that state's mode; states in other modes are left alone. Each state is updated in place before
 * its frame is sent, so the lamp's states match what the devices received.
 */
package com.Welrerio.BluetoothLigthDark;

import android.graphics.Color;
import android.widget.SeekBar;

import com.Welrerio.BluetoothLigthDark.Data.DeviceState;

/**
 * The user's bar sets the selected lamp's level: the white level (0..255) in mode 2, the HSV
 * value of the colour in mode 1, and sends it to each device of the lamp.
 */
class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    private final SceneActivity activity;

    BrightnessSeekListener(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made in code (fromUser false) send nothing, and with no lamp selected there is
        // nothing to change.
        if (!fromUser || activity.selectedLamp == null) {
            return;
        }
        // Black would lose the hue and read back as 100, so the level stays at least 1.
        progress = Math.max(progress, 1);
        for (Object o : activity.selectedLamp.getDeviceStates()) {
            DeviceState state = (DeviceState) o;
            if (state.getMode() == 2) {
                // Integer arithmetic rounds down: 50 gives 12750 / 100 = 127, 100 gives 255, and
                // the floor of 1 gives 2.
                int level = progress * 255 / 100;
                state.setWhiteLevel(level);
                activity.sendBrightness(level, state.getDeviceUniId());
            } else if (state.getMode() == 1) {
                float[] hsv = new float[3];
                Color.colorToHSV(state.getColor(), hsv);
                // Only the HSV value is replaced; hue and saturation stay, so at 40 a full red
                // becomes a red at 40% value.
                hsv[2] = progress / 100f;
                int color = Color.HSVToColor(hsv);
                state.setColor(color);
                // The lamp colour is set once per mode-1 state, so with several such states the
                // last one's colour ends up on the lamp.
                activity.selectedLamp.setLampColor(color);
                activity.sendColor(color, state.getDeviceUniId());
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
