/*
 * Adapts the scene grid's callback interface to the fragment. Each tap or menu choice calls the
 * matching fragment method with the grid position unchanged, and the add tile needs no position.
 * Positions are passed exactly as given, so they must index the fragment's own scene list.
 */
package com.Welrerio.BluetoothLigthDark;

import com.Welrerio.BluetoothLigthDark.adapters.SceneClickListener;

/** Routes the scene grid's taps and menu choices to the fragment. */
class SceneListListener implements SceneClickListener {
    private final LEDSceneFragment fragment;

    SceneListListener(LEDSceneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSceneClick(int position) {
        fragment.applyScene(position);
    }

    @Override
    public void onAddClick() {
        fragment.addScene();
    }

    @Override
    public void onRename(int position) {
        fragment.renameScene(position);
    }

    @Override
    public void onEdit(int position) {
        fragment.editScene(position);
    }

    @Override
    public void onDelete(int position) {
        fragment.deleteScene(position);
    }
}
