package com.Welrerio.BluetoothLigthDark.UserControl;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.Welrerio.BluetoothLigthDark.model.DayItem;

import java.util.ArrayList;

/**
 * A titled list of check boxes. OK writes the boxes into the items' checked flags and hands the
 * whole list to onItemsChecked; cancel changes nothing.
 */
public abstract class CheckListView {
    protected final Context context;
    String title;
    ArrayList<DayItem> items = new ArrayList<DayItem>();

    public CheckListView(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(ArrayList<DayItem> items) {
        this.items = items;
    }

    public void show(View anchor) {
        String[] names = new String[items.size()];
        final boolean[] checked = new boolean[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).name;
            checked[i] = items.get(i).checked;
        }
        new AlertDialog.Builder(context).setTitle(title)
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    for (int i = 0; i < checked.length; i++) {
                        items.get(i).checked = checked[i];
                    }
                    onItemsChecked(items);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    protected abstract void onItemsChecked(ArrayList<DayItem> items);
}
