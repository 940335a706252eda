// Small working replacement of the smb.android.controls dialog support (outside library that no
// registry serves): the loading, message, confirm and input dialogs both smb base activities offer.
package smb.android.controls;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.EditText;

class Dialogs {

    private final Activity activity;
    private ProgressDialog loading;

    Dialogs(Activity activity) {
        this.activity = activity;
    }

    void showLoading(String message) {
        hideLoading();
        loading = ProgressDialog.show(activity, null, message, true, false);
    }

    void hideLoading() {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }

    void showMessageDialog(String title, String message, DialogInterface.OnClickListener ok) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, ok).show();
    }

    // The listener hears BUTTON_POSITIVE for OK and BUTTON_NEGATIVE for cancel.
    void showConfirmDialog(String title, String message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener).show();
    }

    void showInputDialog(String title, String note, String initial, final InputDialogListener listener) {
        final EditText input = new EditText(activity);
        input.setText(initial);
        new AlertDialog.Builder(activity).setTitle(title).setMessage(note).setView(input)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onInput(input.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null).show();
    }
}
