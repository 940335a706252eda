/*
 * Receives scene grid actions and identifies scenes by their position in the adapter's list;
 * adding carries no position.
 */
package com.Welrerio.BluetoothLigthDark.adapters;

/** Taps on the scene grid: a scene tile, the add tile, and the rename/edit/delete menu of a scene. */
public interface SceneClickListener {
    void onSceneClick(int position);

    void onAddClick();

    void onRename(int position);

    void onEdit(int position);

    void onDelete(int position);
}
