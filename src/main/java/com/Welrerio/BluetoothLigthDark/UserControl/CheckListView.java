/*
 * Shows ListPopup's items as a multi-choice dialog seeded from each item's checked flag, and
 * gathers ticks in a local array until OK. The subclass's onItemsChecked then receives the same
 * list object that setItems stored, with its flags updated.
 */
package com.Welrerio.BluetoothLigthDark.UserControl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.Welrerio.BluetoothLigthDark.model.ListValueItem;

import java.util.ArrayList;

/**
 * A titled list of check boxes. OK writes the boxes into the items' checked flags and hands the
 * whole list to onItemsChecked; cancel changes nothing.
 */
public abstract class CheckListView extends ListPopup {

    public CheckListView(Context context) {
        super(context);
    }

    @Override
    public void show(View anchor) {
        // Ticks go into this copy first, so cancel leaves the items untouched. It is final because
        // the dialog's listeners capture it.
        final boolean[] checked = new boolean[items.size()];
        for (int i = 0; i < checked.length; i++) {
            checked[i] = items.get(i).checked;
        }
        new AlertDialog.Builder(context).setTitle(title)
                .setMultiChoiceItems(names(), checked, new DialogInterface.OnMultiChoiceClickListener() {
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        // which is the row index, and it matches items because names() is built
                        // from the same list in the same order.
                        checked[which] = isChecked;
                    }
                })
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < checked.length; i++) {
                            // Every row is written, not just the changed ones, so after OK the
                            // items' flags always match the dialog.
                            items.get(i).checked = checked[i];
                        }
                        onItemsChecked(items);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Rows are ticked here, not picked.
     */
    @Override
    protected final void onItemSelected(ListValueItem item) {
    }

    protected abstract void onItemsChecked(ArrayList<ListValueItem> items);
}
