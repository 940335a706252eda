/*
 * Lets the user pick one of the built-in function modes on a wheel, set its speed, and send the
 * choice to the devices. onCreateView reads the device IDs and type from the arguments and binds
 * the wheel, arrow buttons, name label and speed bar. It attaches the listeners, then loads the
 * function modes and installs them in the wheel through a ModeWheelAdapter. selectMode and
 * sendModeCommand both index into modeList, so they need onCreateView to have run and an index
 * inside the list.
 */
package com.Welrerio.BluetoothLigthDark;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.Data.ModeLookup;
import com.Welrerio.BluetoothLigthDark.View.Wheel.WheelView;
import com.Welrerio.BluetoothLigthDark.adapters.ModeWheelAdapter;
import com.Welrerio.BluetoothLigthDark.model.FunctionMode;

import java.util.ArrayList;

public class LEDFunctionsFragment extends Fragment {
    String[] deviceIds;
    int deviceType;
    ImageButton nextButton;
    ImageButton prevButton;
    SeekBar speedBar;
    SeekBar.OnSeekBarChangeListener speedListener;
    TextView speedValueView;
    TextView modelNameView;
    ArrayList modeList;
    WheelView pickWheel;

    public LEDFunctionsFragment() {
        // The speed listener is made once per fragment and attached to the seek bar each time the
        // view is built.
        this.speedListener = new SpeedChangeListener(this);
    }

    static void selectMode(LEDFunctionsFragment fragment, int index) {
        // Shows the mode's name and moves the wheel to the same index, so the label and wheel
        // agree.
        String name = ((FunctionMode) fragment.modeList.get(index)).name;
        fragment.modelNameView.setText(name);
        fragment.pickWheel.setCurrentItem(index, true);
    }

    /**
     * Four-byte command: fixed first and last bytes around the mode's code and a speed byte. For
     * example, speed 0.5 gives 31 - round(15.0) = 16.
     */
    static void sendModeCommand(LEDFunctionsFragment fragment, int index, float speed) {
        // a speed fraction of 0..1 is sent as 31..1
        byte[] command = {-69, (byte) ((FunctionMode) fragment.modeList.get(index)).code,
                (byte) (31 - Math.round(30.0F * speed)), 68};
        DeviceManager.getInstance().sendCommand(fragment.deviceIds, command);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_functions, null);
        if (getArguments() != null) {
            // Copies the DeviceUniIDs list into an array of the same size. Without arguments,
            // deviceIds stays null and deviceType stays 0.
            deviceIds = new String[getArguments().getStringArrayList("DeviceUniIDs").size()];
            deviceIds = (String[]) getArguments().getStringArrayList("DeviceUniIDs").toArray(deviceIds);
            deviceType = getArguments().getInt("DeviceType");
        }
        pickWheel = (WheelView) view.findViewById(R.id_fragment_functions.pickWheelView1);
        prevButton = (ImageButton) view.findViewById(R.id_fragment_functions.btnPrev);
        nextButton = (ImageButton) view.findViewById(R.id_fragment_functions.btnNext);
        modelNameView = (TextView) view.findViewById(R.id_fragment_functions.tvModelName);
        speedValueView = (TextView) view.findViewById(R.id_fragment_functions.tvSpeedValue);
        speedBar = (SeekBar) view.findViewById(R.id_fragment_functions.seekBarSpeed);
        speedBar.setOnSeekBarChangeListener(speedListener);
        pickWheel.addChangingListener(new FunctionWheelChangeListener(this));
        prevButton.setOnClickListener(new PrevFunctionClickListener(this));
        nextButton.setOnClickListener(new NextFunctionClickListener(this));
        // The mode list is loaded again each time the view is built. The wheel is reset, and the
        // new adapter is prepared before the wheel gets it.
        modeList = ModeLookup.loadFunctionModes(getActivity());
        pickWheel.reset();
        ModeWheelAdapter adapt = new ModeWheelAdapter(getActivity(), modeList);
        adapt.prepare();
        pickWheel.setAdapter(adapt);
        return view;
    }

    public void onDestroyView() {
        super.onDestroyView();
    }
}
