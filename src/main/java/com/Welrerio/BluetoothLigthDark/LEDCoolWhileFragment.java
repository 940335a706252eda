/*
 * Controls the brightness of cool-white lights. onCreateView reads the device ids and type from
 * the arguments, binds the brightness wheel, preview and two buttons, and hands this fragment to
 * their listener objects. showBrightness changes only the screen, while sendBrightness turns a
 * brightness from 0 to 1 into the command bytes for deviceType and sends them to the selected
 * devices.
 */
package com.Welrerio.BluetoothLigthDark;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.COMM.CommandBuilder;
import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.View.BorderTextView;
import com.Welrerio.BluetoothLigthDark.View.HSVBrightnessWheel;

import java.util.ArrayList;

import smb.android.util.ColorUtil;

public class LEDCoolWhileFragment extends Fragment {
    String[] deviceUniIds;
    int deviceType;

    HSVBrightnessWheel colorWheel;
    BorderTextView previewText;
    TextView lightValueText;
    ImageButton blackButton;
    ImageButton warmButton;

    /**
     * Fills the preview with white dimmed by brightness and shows the percentage, truncated, so
     * 0.456 gives "45%".
     */
    final void showBrightness(float brightness)
    {
        int c = ColorUtil.applyBrightness(Color.WHITE, brightness);

        previewText.setBackgroundColor(c);
        lightValueText.setText((int)(brightness * 100) + "%");
    }

    // Sends the white brightness in the command format of the device type
    static void sendBrightness(LEDCoolWhileFragment fragment, float brightness)
    {
        // Brightness from 0 to 1 becomes 0 to 255 by truncation, so 0.5 sends 127. Types 2, 18, 34
        // and 50 all use the same CCT command, with 0 as its first value.
        if ((fragment.deviceType == 2) || (fragment.deviceType == 18)) {
            byte[] cmd = CommandBuilder.buildCctCommand(0, (int) (brightness * 255.0F));
            DeviceManager.getInstance().sendCommand(fragment.deviceUniIds, cmd);
        } else if ((fragment.deviceType == 34) || (fragment.deviceType == 50)) {
            byte[] cmd = CommandBuilder.buildCctCommand(0, (int) (brightness * 255.0F));
            DeviceManager.getInstance().sendCommand(fragment.deviceUniIds, cmd);
        } else if ((fragment.deviceType == 1) || (fragment.deviceType == 17) || (fragment.deviceType == 33)) {
            int value = (int) (brightness * 255.0F);
            byte[] cmd = {0x56, (byte) value, (byte) 0xAA};
            DeviceManager.getInstance().sendCommand(fragment.deviceUniIds, cmd);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_coolwhite, null);

        // Without arguments deviceUniIds stays null and deviceType stays 0, which matches no
        // branch in sendBrightness.
        if(getArguments() != null)
        {
            ArrayList<String> selectedIds = getArguments().getStringArrayList("DeviceUniIDs");

            deviceUniIds = new String[selectedIds.size()];
            deviceUniIds = selectedIds.toArray(deviceUniIds);

            deviceType = getArguments().getInt("DeviceType");
        }

        colorWheel = (HSVBrightnessWheel) rootView.findViewById(R.id_fragment_coolwhite.hSVCoolColor);
        previewText = (BorderTextView) rootView
                .findViewById(R.id_fragment_coolwhite.tvColorPrivew);
        lightValueText = (TextView) rootView.findViewById(R.id_fragment_coolwhite.tvLightValue);
        blackButton = (ImageButton) rootView.findViewById(R.id_fragment_coolwhite.imgbtnBlack);
        warmButton = (ImageButton) rootView.findViewById(R.id_fragment_coolwhite.imgbtnWarm);


        colorWheel.setListener(new BrightnessChangeListener(this));

        blackButton.setOnClickListener(new CoolBlackClickListener(this));
        warmButton.setOnClickListener(new CoolFullClickListener(this));

        // Starts the preview at brightness 0 ("0%") without sending anything to the lights.
        showBrightness(0);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
