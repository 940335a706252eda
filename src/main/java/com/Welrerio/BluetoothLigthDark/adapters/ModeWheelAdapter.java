/*
 * Gives a wheel the names of a list of FunctionMode objects, which prepare copies into an array.
 */
package com.Welrerio.BluetoothLigthDark.adapters;

import android.content.Context;

import com.Welrerio.BluetoothLigthDark.View.Wheel.WheelAdapter;
import com.Welrerio.BluetoothLigthDark.model.FunctionMode;

import java.util.ArrayList;

/** The effects wheel's texts: the names of the FunctionModes, made by prepare(). */
public class ModeWheelAdapter implements WheelAdapter {
    final ArrayList modes;
    /**
     * Empty until prepare runs, so the count is 0 before that; later changes to modes show only
     * after prepare is called again.
     */
    String[] names = new String[0];

    public ModeWheelAdapter(Context context, ArrayList modes) {
        this.modes = modes;
    }

    public void prepare() {
        names = new String[modes.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((FunctionMode) modes.get(i)).name;
        }
    }

    @Override
    public int getItemsCount() {
        return names.length;
    }

    @Override
    public String getItem(int index) {
        return names[index];
    }
}
