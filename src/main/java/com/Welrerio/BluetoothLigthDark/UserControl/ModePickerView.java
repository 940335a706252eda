/*
 * Fills the list with the static colour entry first, then each function mode from ModeLookup,
 * using its code as the item id. Tapping an effect reports it at once. Tapping the static colour
 * opens ColorPickerDialog at white, and only that dialog's OK reports the mode with the chosen
 * colour.
 */
package com.Welrerio.BluetoothLigthDark.UserControl;

import android.content.Context;
import android.graphics.Color;

import com.Welrerio.BluetoothLigthDark.Data.ModeLookup;
import com.Welrerio.BluetoothLigthDark.R;
import com.Welrerio.BluetoothLigthDark.View.ColorPickerDialog;
import com.Welrerio.BluetoothLigthDark.model.ListValueItem;
import com.Welrerio.BluetoothLigthDark.model.FunctionMode;

import java.util.ArrayList;

/**
 * Picks a timer's run mode: the static colour (0x41, then a colour is picked) or one of the
 * built-in function modes. onModeSelected gets the mode code and, for 0x41, the colour.
 */
public abstract class ModePickerView extends ListPopup {
    public static final int MODE_STATIC_COLOR = 0x41;

    public ModePickerView(Context context, int deviceType) {
        super(context);
        ArrayList<ListValueItem> list = new ArrayList<ListValueItem>();
        list.add(new ListValueItem(MODE_STATIC_COLOR, context.getString(R.string.picker_static_color)));
        // Entries are iterated as Object and cast, so every one must be a FunctionMode or a
        // ClassCastException follows.
        for (Object o : ModeLookup.loadFunctionModes(context)) {
            FunctionMode mode = (FunctionMode) o;
            list.add(new ListValueItem(mode.code, mode.name));
        }
        setItems(list);
    }

    @Override
    protected final void onItemSelected(ListValueItem item) {
        if (item.id != MODE_STATIC_COLOR) {
            // Effects carry no colour, so 0 is passed.
            onModeSelected(item.id, 0);
            return;
        }
        new ColorPickerDialog(context, Color.WHITE, new ColorPickerDialog.OnColorSelectedListener() {
            public void onColorSelected(int color) {
                onModeSelected(MODE_STATIC_COLOR, color);
            }
        }).show();
    }

    protected abstract void onModeSelected(int mode, int color);
}
