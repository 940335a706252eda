/*
 * Drives a warm-white brightness screen without presets. The hue wheel, the full-off button and
 * the full-on button each refresh a yellow preview with a percentage and send a level in 0..1
 * through sendBrightness. sendBrightness picks a command builder by the device type code from the
 * fragment arguments. No level is kept between events, and a level of 0 is sent as 0. onCreateView
 * binds the views before applying the activity's state object, since that state moves the wheel
 * and the preview.
 */
package com.Welrerio.LEDBluetoothV2;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.LEDControlTabFragmentActivityBase;
import com.Welrerio.BluetoothLigthDark.R;
import com.Welrerio.BluetoothLigthDark.COMM.CommandBuilder;
import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.model.ColorChangeEvent;
import com.Welrerio.BluetoothLigthDark.View.BorderTextView;
import com.Welrerio.BluetoothLigthDark.View.HSVBrightnessWheel;
import com.Welrerio.BluetoothLigthDark.View.HueListener;

import java.util.ArrayList;

import smb.android.util.ColorUtil;

public class WarmWhiteFragment extends Fragment {

    HSVBrightnessWheel hueWheel;
    BorderTextView colorPreview;
    TextView lightValueText;
    ImageButton blackButton, warmButton;

    /**
     * Filled from the fragment arguments. With no arguments they stay null and 0, and type 0
     * matches no branch, so nothing is sent.
     */
    String[] deviceIds;
    int deviceType;
    private LEDControlTabFragmentActivityBase activity;
    private ColorChangeEvent deviceState;

    private void bindViews(View rootView) {
        hueWheel = (HSVBrightnessWheel) rootView.findViewById(R.id_fragment_warmwhite.hSVCoolColor);
        colorPreview = (BorderTextView) rootView.findViewById(R.id_fragment_warmwhite.tvColorPrivew);
        lightValueText = (TextView) rootView.findViewById(R.id_fragment_warmwhite.tvLightValue);
        blackButton = (ImageButton) rootView.findViewById(R.id_fragment_warmwhite.imgbtnBlack);
        warmButton = (ImageButton) rootView.findViewById(R.id_fragment_warmwhite.imgbtnWarm);

        hueWheel.setListener(new HueListener() {
            @Override
            public void onHueChanged(int angle) {
                // both halves of the wheel map onto 0..1, peaking at 180 degrees
                float f;
                // For example, 270 folds to (180 - 90) / 180 = 0.5, the same as 90, and both 0 and
                // 360 give 0.
                if (angle > 180) {
                    f = (float) (180 - (angle - 180)) / 180.0F;
                } else {
                    f = (float) angle / 180.0F;
                }
                sendBrightness(f);
                updateBrightnessDisplay(f);
            }
        });

        // Off sends 0, while the preview shows it at the 0.01 display floor.
        blackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hueWheel.setHue(0);
                updateBrightnessDisplay(0.0F);
                sendBrightness(0.0F);
            }
        });

        warmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hueWheel.setHue(180);
                updateBrightnessDisplay(1.0F);
                sendBrightness(1.0F);
            }
        });
    }

    /**
     * Zero is raised to 0.01 for the preview color and text only. The percent is truncated, so
     * 0.456 shows 45%.
     */
    private void updateBrightnessDisplay(float f) {
        if (f == 0.0F) f = 0.01F;
        int color = ColorUtil.applyBrightness(Color.YELLOW, f);
        colorPreview.setBackgroundColor(color);
        lightValueText.setText(String.valueOf((int) (f * 100.0F)) + "%");
    }

    /**
     * Converts the level by truncation: 0.5 gives 127 and 1.0 gives 255, and a level of 0 is sent
     * as 0. Type codes not listed here, including 84 and 245, send nothing.
     */
    private void sendBrightness(float f) {
        byte[] data;
        if (deviceType == 4) {
            data = CommandBuilder.buildRgbwCommand(0, 0, 0, (int) (f * 255.0F));
            DeviceManager.getInstance().sendCommand(deviceIds, data);
        } else if (deviceType == 20 || deviceType == 21 || deviceType == 52 || deviceType == 36 || deviceType == 22) {
            int warmValue = (int) (f * 255.0F);
            data = CommandBuilder.buildWarmWhiteCommand(warmValue);
            DeviceManager.getInstance().sendCommand(deviceIds, data);
            // Only these types write the sent value into the shared state object and hand it back
            // to the activity.
            if (deviceState != null) {
                deviceState.setWarmWhite(warmValue);
                activity.setCallback(deviceState);
            }
        } else if (deviceType == 2 || deviceType == 18) {
            data = CommandBuilder.buildCctCommand((int) (f * 255.0F), 0);
            DeviceManager.getInstance().sendCommand(deviceIds, data);
        } else if (deviceType == 34 || deviceType == 50) {
            data = CommandBuilder.buildCctCommand((int) (f * 255.0F), 0);
            DeviceManager.getInstance().sendCommand(deviceIds, data);
        } else if (deviceType == 68) {
            data = CommandBuilder.buildRgbwCommand(0, 0, 0, (int) (f * 255.0F), (byte) 15);
            DeviceManager.getInstance().sendCommand(deviceIds, data);
        }
    }

    /**
     * Uses the low 8 bits of the stored warm value. For example, 128 gives about 0.502, shown as
     * 50% with a wheel angle of 90, and 255 gives 1.0 and 180 degrees. The views must be bound
     * first.
     */
    public void applyDeviceState(ColorChangeEvent deviceStateInfo) {
        float warmWhite = (float) (deviceStateInfo.getWarmWhite() & 255);
        updateBrightnessDisplay(warmWhite / 255.0F);
        hueWheel.setHue(Math.round(warmWhite / 255.0F * 180.0F));
    }

    /**
     * Reads the ids and type code, takes the activity's state object and binds the views. It then
     * shows that state or, without one, the 0 level at its display floor. The host must be an
     * LEDControlTabFragmentActivityBase.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;
        rootView = inflater.from(getActivity()).inflate(R.layout.fragment_warmwhite, null);
        if (getArguments() != null) {
            ArrayList list = getArguments().getStringArrayList("DeviceUniIDs");
            // The array is sized to the list, so toArray fills it in place.
            deviceIds = new String[list.size()];
            deviceIds = (String[]) list.toArray(deviceIds);
            deviceType = getArguments().getInt("DeviceType");
        }
        activity = (LEDControlTabFragmentActivityBase) getActivity();
        // The activity's state object must be a ColorChangeEvent or this cast throws.
        deviceState = (ColorChangeEvent) activity.getCallback();
        bindViews(rootView);
        if (deviceState != null) {
            applyDeviceState(deviceState);
        } else {
            updateBrightnessDisplay(0);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
