/*
 * Feeds a scene grid from the caller's list, held by reference. Every entry but the last is a
 * scene tile whose picture is loaded on each bind from app storage by the scene id, with a plain
 * swatch of the scene colour when no picture comes back. Taps and long-press menu choices reach
 * the SceneClickListener as positions, so the listener resolves them against the same list.
 */
package com.Welrerio.BluetoothLigthDark.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welrerio.BluetoothLigthDark.Common.AppPreferences;
import com.Welrerio.BluetoothLigthDark.Data.SceneData;
import com.Welrerio.BluetoothLigthDark.R;

import java.util.ArrayList;

/**
 * Scene grid tiles: the picture (or a swatch of the scene colour) and the name; the last tile is
 * "+". A tap applies or adds, a long press offers rename/edit/delete.
 */
public class SceneAdapter extends BaseAdapter {
    private final Context context;
    private final SceneClickListener listener;
    private final ArrayList scenes;

    public SceneAdapter(Context context, SceneClickListener listener, ArrayList scenes) {
        this.context = context;
        this.listener = listener;
        this.scenes = scenes;
    }

    @Override
    public int getCount() {
        return scenes.size();
    }

    @Override
    public Object getItem(int position) {
        return scenes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so they change when scenes are removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_scene, parent, false);
        ImageView image = (ImageView) view.findViewById(R.id.item_scene_image);
        TextView name = (TextView) view.findViewById(R.id.item_scene_name);
        // The cast runs before the last-entry test, so the last entry must also be a SceneData or
        // null; its own data is never shown.
        SceneData scene = (SceneData) scenes.get(position);
        // The last position is always the add tile: with 4 entries, positions 0 to 2 are scenes
        // and 3 is "+".
        if (position == scenes.size() - 1) {
            image.setImageDrawable(null);
            name.setText("+");
            view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    listener.onAddClick();
                }
            });
            // Clears any long press that a recycled scene tile left on this view.
            view.setOnLongClickListener(null);
            return view;
        }
        // Read from storage on every bind, including rebinds while scrolling.
        Bitmap bitmap = AppPreferences.getInstance().loadSceneImage(scene.getUniId(),
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else {
            image.setImageDrawable(new ColorDrawable(scene.getColor()));
        }
        name.setText(scene.getName());
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onSceneClick(position);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                String[] items = {context.getString(R.string.txt_Rename), context.getString(R.string.scene_edit),
                        context.getString(R.string.scene_delete)};
                new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Choice order follows the items array: 0 renames, 1 edits, anything else
                        // deletes.
                        if (which == 0) {
                            listener.onRename(position);
                        } else if (which == 1) {
                            listener.onEdit(position);
                        } else {
                            listener.onDelete(position);
                        }
                    }
                }).show();
                // Consumed so the long press does not also count as a tap.
                return true;
            }
        });
        return view;
    }
}
