/*
 * Base for the app's list dialogs. It holds a title and ListValueItem rows, shows their names in
 * an AlertDialog and passes the tapped row to the subclass. CheckListView replaces show but reuses
 * title, items and names().
 */
package com.Welrerio.BluetoothLigthDark.UserControl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.Welrerio.BluetoothLigthDark.model.ListValueItem;

import java.util.ArrayList;

/**
 * A list of items; a tap closes it and hands the item to onItemSelected.
 */
public abstract class ListPopup {
    protected final Context context;
    String title;
    /**
     * The list starts empty, so show before setItems opens an empty list. setItems stores the
     * caller's list itself, not a copy.
     */
    ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();

    public ListPopup(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setItems(ArrayList<ListValueItem> items) {
        this.items = items;
    }

    String[] names() {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).name;
        }
        return names;
    }

    public void show(View anchor) {
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(names(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the row index into names(), so items must not be reordered
                        // while the dialog is open.
                        onItemSelected(items.get(which));
                    }
                })
                .show();
    }

    protected abstract void onItemSelected(ListValueItem item);
}
