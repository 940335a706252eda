/*
 * Shows MusicItem titles as checkable rows and keeps each choice in the item itself, so the choice
 * survives row recycling; getSelectedItems collects the checked items in list order.
 */
package com.Welrerio.LEDBluetoothV2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.Welrerio.LEDBluetoothV2.Data.MusicItem;

import java.util.ArrayList;

/**
 * Rows of checkable track titles; tapping a row checks or unchecks its item.
 */
public class MusicListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<MusicItem> items;

    public MusicListAdapter(Context context, ArrayList<MusicItem> items) {
        this.context = context;
        this.items = items;
    }

    public ArrayList<MusicItem> getSelectedItems() {
        // Returns a new list on each call; it is empty when nothing is checked.
        ArrayList<MusicItem> selected = new ArrayList<>();
        for (MusicItem item : items) {
            if (item.isSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because the platform's multiple-choice row layout has a CheckedTextView
        // as its root.
        final CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        final MusicItem item = items.get(position);
        row.setText(item.getName());
        // Set on each bind since a recycled row may still show another track's check.
        row.setChecked(item.isSelected());
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is toggled first and the row then copies its state, so the row always
                // shows the stored choice.
                item.setSelected(!item.isSelected());
                row.setChecked(item.isSelected());
            }
        });
        return row;
    }
}
