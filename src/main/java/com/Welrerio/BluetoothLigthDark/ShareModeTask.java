/*
 * Builds the share text off the main thread from the name, a newline and the data. Back on the
 * main thread, it hides the host's loading view and opens a system chooser with that text.
 */
package com.Welrerio.BluetoothLigthDark;

import android.content.Intent;
import android.os.AsyncTask;

/** Makes the share text of a custom mode (its name and frame as hex) and offers it to share. */
class ShareModeTask extends AsyncTask<Void, Void, String> {
    final LEDCustomModeListFragment fragment;
    final String data;
    final String name;

    ShareModeTask(LEDCustomModeListFragment fragment, String data, String name) {
        this.fragment = fragment;
        this.data = data;
        this.name = name;
    }

    @Override
    protected String doInBackground(Void... params) {
        // For example, name "Party" and data "0A1B" give "Party\n0A1B".
        return name + "\n" + data;
    }

    @Override
    protected void onPostExecute(String text) {
        ((LEDControlTabFragmentActivityBase) fragment.getActivity()).hideLoading();
        fragment.startActivity(Intent.createChooser(LEDCustomModeListFragment.createShareIntent(fragment, text),
                fragment.getText(R.string.str_share_title)));
    }
}
