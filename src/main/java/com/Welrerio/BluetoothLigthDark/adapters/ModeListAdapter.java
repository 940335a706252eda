/*
 * Shows saved custom modes as rows of a name and three buttons, and passes each button to the
 * matching method of the action listener with the row's mode. It starts with an empty list, so it
 * shows nothing until setModes runs.
 */
package com.Welrerio.BluetoothLigthDark.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.Data.CustomMode;
import com.Welrerio.BluetoothLigthDark.R;

import java.util.ArrayList;

/** Rows of saved custom modes: the name and edit, delete and share buttons. */
public class ModeListAdapter extends BaseAdapter {
    public interface OnModeActionListener {
        void onEdit(CustomMode mode);
        void onDelete(CustomMode mode);
        void onShare(CustomMode mode);
    }

    final Context context;
    /**
     * Raw list; getView casts each entry to CustomMode, so only CustomMode objects may be stored.
     */
    ArrayList modes = new ArrayList();
    /**
     * Every button calls it without a null check, so it must be set before the first tap.
     */
    OnModeActionListener listener;

    public ModeListAdapter(Context context) {
        this.context = context;
    }

    public void setOnModeActionListener(OnModeActionListener listener) {
        this.listener = listener;
    }

    /** Keeps the list itself, so removals by the caller show after notifyDataSetChanged. */
    public void setModes(ArrayList modes) {
        this.modes = modes;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return modes.size();
    }

    @Override
    public Object getItem(int position) {
        return modes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so after a removal above it an id names a different mode.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_custom_mode, parent, false);
        }
        // Handlers are rebound on every call so a recycled row acts on the mode now at its
        // position, not the one it showed before.
        final CustomMode mode = (CustomMode) modes.get(position);
        ((TextView) view.findViewById(R.id.item_custom_mode_tvName)).setText(mode.getName());
        view.findViewById(R.id.item_custom_mode_btnEdit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onEdit(mode);
            }
        });
        view.findViewById(R.id.item_custom_mode_btnDelete).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onDelete(mode);
            }
        });
        view.findViewById(R.id.item_custom_mode_btnShare).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onShare(mode);
            }
        });
        return view;
    }
}
