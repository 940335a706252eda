/*
 * Opens a colour picker seeded with the step's current colour. On confirm it writes the chosen
 * colour into that step of the activity's colorView and calls sendPreview.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.View.Color16View;
import com.Welrerio.BluetoothLigthDark.View.ColorPickerDialog;

/** A tap on a colour step of the editor picks its colour, then previews on the lights. */
class ColorSelectListener implements Color16View.OnColorClickListener {
    final CustomEditModeActivity activity;

    ColorSelectListener(CustomEditModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorClick(final int index) {
        // Reads the starting colour from the view's colours array by position, so index must lie
        // within that array.
        ColorPickerDialog dialog = new ColorPickerDialog(activity, activity.colorView.getColors()[index],
                new ColorPickerDialog.OnColorSelectedListener() {
                    public void onColorSelected(int color) {
                        // index is final so that the anonymous listener can still use it when the
                        // picker answers later.
                        activity.colorView.setColor(index, color);
                        activity.sendPreview();
                    }
                });
        dialog.setTitle(activity.getString(R.string.str_select_color));
        dialog.show();
    }
}
