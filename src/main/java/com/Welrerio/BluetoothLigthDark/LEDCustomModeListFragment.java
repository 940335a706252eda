/*
 * Lists the user's saved custom LED modes and lets the user add, edit, preview, delete and share
 * them. onCreateView reads the target device IDs and type from the fragment arguments and binds
 * the list, empty label and add button. onStart then reloads the modes from ModeLookup and hands
 * them to a ModeListAdapter whose action listener routes back into this fragment. Adding and
 * editing open CustomEditModeActivity with the fragment's own arguments. Previewing sends a
 * custom-mode command through DeviceManager, and sharing packs the mode into a fixed 53-byte
 * record that a ShareModeTask receives with the mode name.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.COMM.CommandBuilder;
import com.Welrerio.BluetoothLigthDark.COMM.DeviceManager;
import com.Welrerio.BluetoothLigthDark.Data.ModeColorStep;
import com.Welrerio.BluetoothLigthDark.Data.CustomMode;
import com.Welrerio.BluetoothLigthDark.Data.ModeLookup;
import com.Welrerio.BluetoothLigthDark.adapters.ModeListAdapter;

import java.util.ArrayList;

import smb.util.ByteUtils;

public class LEDCustomModeListFragment extends LEDControlFragmentBase {
    Button addButton;
    String[] deviceIds;
    int deviceType;
    ListView listView;
    ModeListAdapter modeAdapter;
    ArrayList modeList;
    TextView emptyView;
    /**
     * Set to this fragment in the constructor.
     */
    LEDCustomModeListFragment self;

    public LEDCustomModeListFragment() {
        self = this;
    }

    /**
     * Builds a plain-text send intent whose subject is the share-title string and whose body is
     * the given text.
     */
    static Intent createShareIntent(LEDCustomModeListFragment fragment, String text) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.SUBJECT",
                (String) fragment.self.getActivity().getText(R.string.str_share_title));
        intent.putExtra("android.intent.extra.TEXT", text);
        return intent;
    }

    static void openNewModeEditor(LEDCustomModeListFragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), CustomEditModeActivity.class);
        Bundle arguments = fragment.getArguments();
        // The fragment's own arguments bundle is changed here, so any mode ID that an earlier
        // openModeEditor call stored there is not passed on.
        arguments.remove("modeUniID");
        intent.putExtras(arguments);
        fragment.startActivity(intent);
    }

    static void openModeEditor(LEDCustomModeListFragment fragment, CustomMode mode) {
        Intent intent = new Intent(fragment.getActivity(), CustomEditModeActivity.class);
        Bundle arguments = fragment.getArguments();
        // The mode ID is written into the fragment's own arguments and stays there until
        // openNewModeEditor removes it.
        arguments.putString("modeUniID", mode.getUniId());
        intent.putExtras(arguments);
        fragment.startActivity(intent);
    }

    static void previewMode(LEDCustomModeListFragment fragment, CustomMode mode) {
        // One slot each for steps 1 to 16; a missing step leaves 0 in its slot.
        int[] colors = new int[16];
        for (int i = 0; i < colors.length; i++) {
            ModeColorStep slot = mode.getStep(i + 1);
            if (slot != null) {
                colors[i] = slot.getColor();
            }
        }
        // For example, speed 50 gives round(15.0) = 15, and speed 33 gives round(9.9) = 10.
        int speed = mode.getSpeed();
        int transition = mode.getModeType();
        // speed is a percentage, the device expects 0..30
        byte[] command = CommandBuilder.buildCustomModeCommand(colors, Math.round(speed * 1.0F / 100.0F * 30.0F), transition);
        DeviceManager.getInstance().sendCommand(fragment.deviceIds, command);
    }

    static void deleteMode(LEDCustomModeListFragment fragment, CustomMode mode) {
        // The mode is deleted from storage first. The same object is then removed from the
        // in-memory list, and the adapter is told to redraw so the row disappears.
        ModeLookup.deleteCustomMode(fragment.getActivity(), mode.getUniId());
        fragment.modeList.remove(mode);
        fragment.modeAdapter.notifyDataSetChanged();
    }

    static void shareMode(LEDCustomModeListFragment fragment, CustomMode mode) {
        int[] colors = new int[16];
        for (int i = 0; i < colors.length; i++) {
            ModeColorStep slot = mode.getStep(i + 1);
            if (slot != null) {
                colors[i] = slot.getColor();
            }
        }
        int speed = mode.getSpeed();
        int transition = mode.getModeType();
        // Record layout: byte 0 is a fixed header and bytes 1 to 48 hold 16 colors as red, green,
        // blue. Byte 49 holds the raw speed, byte 50 the transition, and bytes 51 and 52 a fixed
        // trailer.
        byte[] command = new byte[53];
        command[0] = -103;
        int pos = 1;
        for (int color : colors) {
            // A slot left at 0 by a missing step has alpha 0 and gets the placeholder, as does any
            // stored color whose alpha is 0.
            if (Color.alpha(color) != 0) {
                command[pos++] = (byte) Color.red(color);
                command[pos++] = (byte) Color.green(color);
                command[pos++] = (byte) Color.blue(color);
            } else {
                // empty slots are written as a fixed placeholder
                command[pos++] = 1;
                command[pos++] = 2;
                command[pos++] = 3;
            }
        }
        // Unlike in previewMode, the speed is stored unscaled, so 50 stays 50.
        command[49] = (byte) speed;
        // Any transition other than the three known types is written as gradual.
        if (transition == ModeLookup.MODE_GRADUAL) {
            command[50] = ModeLookup.MODE_GRADUAL;
        } else if (transition == ModeLookup.MODE_JUMP) {
            command[50] = ModeLookup.MODE_JUMP;
        } else if (transition == ModeLookup.MODE_STROBE) {
            command[50] = ModeLookup.MODE_STROBE;
        } else {
            command[50] = ModeLookup.MODE_GRADUAL;
        }
        command[51] = -1;
        command[52] = 102;
        String data = ByteUtils.bytesToString(command);
        String name = mode.getName();
        ((LEDControlTabFragmentActivityBase) fragment.getActivity())
                .showLoading((String) fragment.self.getActivity().getText(R.string.txt_Loading));
        // The loading indicator is shown before the task starts; the task gets the encoded record
        // and the mode name.
        new ShareModeTask(fragment, data, name).execute();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_custom_modelist, null);
        if (getArguments() != null) {
            // Copies the DeviceUniIDs list into an array of the same size. Without arguments,
            // deviceIds stays null and deviceType stays 0.
            deviceIds = new String[getArguments().getStringArrayList("DeviceUniIDs").size()];
            deviceIds = (String[]) getArguments().getStringArrayList("DeviceUniIDs").toArray(deviceIds);
            deviceType = getArguments().getInt("DeviceType");
        }
        listView = (ListView) view.findViewById(R.id_fragment_custom_modelist.lstView);
        addButton = (Button) view.findViewById(R.id_fragment_custom_modelist.btnAdd);
        emptyView = (TextView) view.findViewById(R.id_fragment_custom_modelist.tvempty);
        listView.setEmptyView(this.emptyView);
        listView.setOnItemClickListener(new CustomModeItemClickListener(this));
        addButton.setOnClickListener(new AddCustomModeClickListener(this));
        return view;
    }

    public void onStart() {
        // Reloading on every start picks up modes added, changed or removed while another
        // activity, such as the editor, was in front.
        modeList = ModeLookup.loadCustomModes(getActivity());
        modeAdapter = new ModeListAdapter(getActivity());
        modeAdapter.setOnModeActionListener(new CustomModeActionListener(this));
        modeAdapter.setModes(modeList);
        listView.setAdapter(modeAdapter);
        super.onStart();
    }

    public void onDestroyView() {
        super.onDestroyView();
    }
}
