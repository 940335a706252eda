/*
 * Controls the warm white level of a group of devices through a brightness wheel and two buttons,
 * with a preview swatch and a percent label. onCreateView reads the device ids and type, takes the
 * activity's shared ColorChangeEvent, and restores the wheel and display from its warm white
 * value. updateWarmLevel only refreshes the swatch and label. sendWarmLevel builds and sends the
 * command that matches deviceType. The wheel and button listeners set up in onCreateView receive
 * this fragment.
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
import com.Welrerio.BluetoothLigthDark.model.ColorChangeEvent;

import java.util.ArrayList;

import smb.android.util.ColorUtil;

public class LEDWarmWhileFragment extends Fragment {
    HSVBrightnessWheel colorWheel;
    BorderTextView colorPreview;
    ImageButton blackButton;
    ImageButton warmButton;
    TextView lightValueText;
    int deviceType;
    ColorChangeEvent lightState;
    String[] deviceIds;
    
    LEDControlTabFragmentActivityBase activity;

	/**
	 * Display only, with nothing sent. A value of 0 is shown as 0.01, so the swatch uses 0.01
	 * brightness and the label reads 1%; 0.5 reads 50%.
	 */
	void updateWarmLevel(float p) {

        if (p == 0)
            p = 0.01f;

    	int cf = ColorUtil.applyBrightness(Color.YELLOW, p);
        colorPreview.setBackgroundColor(cf);

        int percent = (int)(p*100);
        lightValueText.setText(String.valueOf(percent) + "%");


	}

	// Sends the warm white level (0..1) using the command set of the device type
	void sendWarmLevel(float p) {
        // Levels are scaled by 255 and truncated, so 0.5 sends 127. Unlike updateWarmLevel, this
        // method does not raise 0, and unlisted types send nothing.
        if (deviceType == 4) {
            byte[] command = CommandBuilder.buildRgbwCommand(0, 0, 0, (int) (p * 255));
            DeviceManager.getInstance().sendCommand(deviceIds, command);
        }
        else if (deviceType == 20 || deviceType == 21 || deviceType == 52 || deviceType == 36 || deviceType == 22) {
            int level = (int) (p * 255);
            byte[] command = CommandBuilder.buildWarmWhiteCommand(level);
            DeviceManager.getInstance().sendCommand(deviceIds, command);
            // Only this branch writes the level back into the shared event, so the shared state
            // follows the level only for these five device types.
            if (lightState != null) {
                lightState.setWarmWhite(level);
                activity.setCallback(lightState);
            }
        }
        else if (deviceType == 2 || deviceType == 18) {
            byte[] command = CommandBuilder.buildCctCommand((int) (p * 255), 0);
            DeviceManager.getInstance().sendCommand(deviceIds, command);
        }
        else if (deviceType == 34 || deviceType == 50) {
            byte[] command = CommandBuilder.buildCctCommand((int) (p * 255), 0);
            DeviceManager.getInstance().sendCommand(deviceIds, command);
        }
        else if (deviceType == 68) {
            byte[] command = CommandBuilder.buildRgbwCommand(0, 0, 0, (int) (p * 255), (byte)0x0F);
            DeviceManager.getInstance().sendCommand(deviceIds, command);
        }
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_warmwhite, null);
		
		Bundle bundle = getArguments();
		if (bundle != null) {
			ArrayList deviceUniIds = bundle.getStringArrayList("DeviceUniIDs");
			this.deviceIds = new String[deviceUniIds.size()];
			this.deviceIds = (String[]) deviceUniIds.toArray(this.deviceIds);
			
			this.deviceType = bundle.getInt("DeviceType");
		}
		activity = (LEDControlTabFragmentActivityBase)getActivity();
		lightState = (ColorChangeEvent)activity.getCallback();
		colorWheel = (HSVBrightnessWheel)view.findViewById(R.id_fragment_warmwhite.hSVCoolColor);
		colorPreview = (BorderTextView)view.findViewById(R.id_fragment_warmwhite.tvColorPrivew);
		lightValueText = (TextView)view.findViewById(R.id_fragment_warmwhite.tvLightValue);
		blackButton = (ImageButton)view.findViewById(R.id_fragment_warmwhite.imgbtnBlack);
		warmButton = (ImageButton)view.findViewById(R.id_fragment_warmwhite.imgbtnWarm);

        colorWheel.setListener(new WarmWheelListener(this));
        blackButton.setOnClickListener(new WarmBlackClickListener(this));
        warmButton.setOnClickListener(new WarmFullClickListener(this));
	  	if (lightState != null) {
	  		// Maps the stored byte back to 0..1 and sets the wheel hue to that times 180, so 255
	  		// gives 180 and 127 gives 90.
	  		float level = (lightState.getWarmWhite() & 0xff) / 255f;
	  		updateWarmLevel(level);
	  		colorWheel.setHue(Math.round(level * 180));
	  	}
	  	else {
	  		// With no shared state, the display starts at the minimum and shows 1%.
	  		updateWarmLevel(0);
	  	}
		return view;
	}
	
	@Override
	public void onDestroyView() {
		
		super.onDestroyView();
	}
}
