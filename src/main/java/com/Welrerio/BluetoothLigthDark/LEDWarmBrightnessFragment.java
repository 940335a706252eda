/*
 * Sends a warm white brightness, chosen on a vertical seek bar, to every device in the arguments,
 * and mirrors it in the ColorChangeEvent that the activity holds. onCreateView reads the ids,
 * fetches that shared event and sets the text and bar from its stored level. setBrightness scales
 * a 0..1 value to 0..255, writes it back into the event and sends the command.
 */
package com.Welrerio.BluetoothLigthDark;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.COMM.CommandBuilder;
import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.View.VerticalSeekBar;
import com.Welrerio.BluetoothLigthDark.model.ColorChangeEvent;

import java.util.ArrayList;

public class LEDWarmBrightnessFragment extends Fragment {
    TextView brightnessText;
    VerticalSeekBar brightnessSeekBar;
    ColorChangeEvent brightnessState;
    String[] deviceIds;
    int deviceType;
    
    LEDControlTabFragmentActivityBase activity;

	// Sends the brightness (0..1, at least 0.01) to all devices and keeps the shared state in sync
	void setBrightness(float value) {
		// Values below 0.01 are raised to 0.01 and the product is truncated, so 0.5 gives 127 and
		// 0 gives 2.
		int level = (int) (255f * (value < 0.01 ? 0.01f : value));
		if (brightnessState != null) {
			brightnessState.setWarmWhite(level);
			activity.setCallback(brightnessState);
		}
		byte[] command = CommandBuilder.buildWarmWhiteCommand(level);
		DeviceManager.getInstance().sendCommand(deviceIds, command);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_ctr_brightness, null);	
    	Bundle bundle = getArguments();
		if (bundle != null) {
			ArrayList deviceUniIds = bundle.getStringArrayList("DeviceUniIDs");
			this.deviceIds = new String[deviceUniIds.size()];
			this.deviceIds = (String[]) deviceUniIds.toArray(this.deviceIds);
			
			this.deviceType = bundle.getInt("DeviceType");
		}
		activity = (LEDControlTabFragmentActivityBase)getActivity();
		brightnessState = (ColorChangeEvent)activity.getCallback();
		brightnessText = (TextView)view.findViewById(R.id_activity_ctr_brightness.tvBrightness);
		brightnessSeekBar =  (VerticalSeekBar ) view.findViewById(R.id_activity_ctr_brightness.mySeekBarBrightness);
		
		if (brightnessState != null) {
            // Maps the stored byte back to 0..1. A level of 127 shows 50% in the text but sets
            // progress to 49, because the text rounds and the bar truncates.
            float level = (brightnessState.getWarmWhite() & 0xff) / 255f;
            brightnessText.setText(getString(R.string.str_Brightness) + ":"+ Math.round(level*100) + "%");

            brightnessSeekBar.setProgress((int)(level*100));
        }
		brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));
		return view;
	}

}
