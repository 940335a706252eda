/*
 * Builds a dialog with labelled warm and cool white bars on a 0..100 scale and returns their
 * positions as fractions. The bars are made in the constructor, so their start positions come from
 * the levels given there. setTitle must come before show for the dialog to get a title. Subclasses
 * supply onCctSelected.
 */
package com.Welrerio.BluetoothLigthDark.UserControl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.R;

/**
 * Picks warm and cool white levels (0..1) with two bars opened at the given levels; OK hands
 * them to onCctSelected.
 */
public abstract class CctModePickerView {
    protected final Context context;
    String title;
    final SeekBar warmBar;
    final SeekBar coolBar;

    public CctModePickerView(Context context, int deviceType, float ww, float cw) {
        this.context = context;
        warmBar = newBar(ww);
        coolBar = newBar(cw);
    }

    private SeekBar newBar(float level) {
        SeekBar bar = new SeekBar(context);
        bar.setMax(100);
        // Example: level 0.456 gives round(45.6) = 46. SeekBar clamps values outside 0..100 to the
        // ends.
        bar.setProgress(Math.round(level * 100));
        return bar;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void show(View anchor) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView warmLabel = new TextView(context);
        warmLabel.setText(R.string.picker_warm_white);
        TextView coolLabel = new TextView(context);
        coolLabel.setText(R.string.picker_cool_white);
        layout.addView(warmLabel);
        layout.addView(warmBar);
        layout.addView(coolLabel);
        layout.addView(coolBar);
        new AlertDialog.Builder(context).setTitle(title).setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Dividing by 100f keeps the fraction, so progress 46 gives 0.46 rather
                        // than the 0 that integer division would give.
                        onCctSelected(warmBar.getProgress() / 100f, coolBar.getProgress() / 100f);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Called only from OK; cancel closes the dialog without calling it.
     */
    protected abstract void onCctSelected(float ww, float cw);
}
