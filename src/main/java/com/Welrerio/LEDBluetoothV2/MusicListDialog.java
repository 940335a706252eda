/*
 * Shows a dialog listing music items that MusicLoader reads on a background task. Two checkboxes
 * either invert every item or select or clear them all, also on a background task. The item list
 * is created once and handed to the adapter, so both tasks change it in place while holding its
 * lock, then tell the adapter to redraw on the main thread. The positive button passes the
 * adapter's selected items to the ResultCallback, while the negative button only closes the
 * dialog.
 */
package com.Welrerio.LEDBluetoothV2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.Welrerio.BluetoothLigthDark.R;
import com.Welrerio.LEDBluetoothV2.Data.MusicItem;
import com.Welrerio.LEDBluetoothV2.Data.MusicLoader;
import com.Welrerio.LEDBluetoothV2.adapter.MusicListAdapter;

import java.util.ArrayList;

public class MusicListDialog extends AlertDialog implements DialogInterface.OnClickListener {

    ListView musicListView;
    ArrayList<MusicItem> items = new ArrayList<>();
    MusicListAdapter listAdapter;
    ResultCallback callback;
    private CheckBox selectCheckBox, toggleCheckBox;

    /**
     * Builds the layout first so that the adapter exists before the load task's result arrives and
     * calls notifyDataSetChanged.
     */
    public MusicListDialog(Context context, ResultCallback callback) {
        super(context);
        this.callback = callback;
        buildLayout(context);
        loadItems();
    }

    private void loadItems() {
        new AsyncTask<Context, Void, ArrayList<MusicItem>>() {

            @Override
            protected ArrayList<MusicItem> doInBackground(Context... contexts) {
                return MusicLoader.loadMusic(contexts[0]);
            }

            @Override
            protected void onPostExecute(ArrayList<MusicItem> musicItems) {
                // The list is refilled in place rather than reassigned, since it is the instance
                // handed to the adapter. The lock keeps a selection running in the background off
                // the list while it is refilled.
                synchronized (items) {
                    items.clear();
                    items.addAll(musicItems);
                }
                listAdapter.notifyDataSetChanged();
                super.onPostExecute(musicItems);
            }
        }.execute(getContext());
    }

    /**
     * Flag 0 inverts each item's selection, 1 selects every item and 2 clears every item; any
     * other value leaves the items unchanged. The whole pass holds the list lock, so a load that
     * finishes meanwhile cannot refill the list mid-loop.
     */
    private void applySelection(int flag) {
        new AsyncTask<Integer, Void, ArrayList<MusicItem>>() {

            @Override
            protected ArrayList<MusicItem> doInBackground(Integer... integers) {
                ArrayList<MusicItem> items = MusicListDialog.this.items;
                synchronized (items) {
                    for (int i = 0; i < items.size(); i++) {
                        MusicItem item = items.get(i);

                        if (integers[0] == 0) {
                            //toggle
                            if (item.isSelected()) {
                                item.setSelected(false);
                            } else {
                                item.setSelected(true);
                            }
                        } else if (integers[0] == 1) {
                            //all
                            item.setSelected(true);
                        } else if (integers[0] == 2) {
                            //clear
                            item.setSelected(false);
                        }
                        // Puts the same item object back in its slot, so only the item's selection
                        // has changed.
                        items.set(i, item);
                    }
                }
                return items;
            }

            @Override
            protected void onPostExecute(ArrayList<MusicItem> musicItems) {
                listAdapter.notifyDataSetChanged();
            }
        }.execute(flag);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.onResult(listAdapter.getSelectedItems());
    }

    private void buildLayout(Context context) {

        LayoutInflater layoutInflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        View view = layoutInflater.inflate(R.layout.activity_music_list,null);

        setView(view);

        musicListView = (ListView) view.findViewById(R.id.activity_music_list_lstView);
        selectCheckBox = (CheckBox) view.findViewById(R.id.activity_music_checkBox1);
        toggleCheckBox = (CheckBox) view.findViewById(R.id.activity_music_checkBox2);
        listAdapter = new MusicListAdapter(getContext(), items);
        musicListView.setAdapter(listAdapter);

        // Stays checked when clicked again, unticks select-all, and inverts every item on each
        // click.
        toggleCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCheckBox.setChecked(true);
                if (items != null) {
                    selectCheckBox.setChecked(false);
                    applySelection(0);
                }
            }
        });

        // The checkbox has already changed state when onClick runs. A box that is now checked
        // selects all, and one that is now unchecked clears all.
        selectCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleCheckBox.setChecked(false);
                if (items != null) {
                    if (selectCheckBox.isChecked()) {
                        applySelection(1);
                    } else {
                        applySelection(2);
                    }
                }
            }
        });

        this.setButton(BUTTON_POSITIVE, getContext().getString(R.string.str_confirm), this);
        // A null listener lets the negative button close the dialog without calling back.
        this.setButton(BUTTON_NEGATIVE, getContext().getString(R.string.str_cancel), (OnClickListener)null);
    }

    /**
     * Receives the adapter's selected items when the positive button is pressed.
     */
    public static interface ResultCallback {
        public void onResult(ArrayList<MusicItem> items);
    }
}
