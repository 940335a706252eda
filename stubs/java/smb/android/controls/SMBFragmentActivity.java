// Small working replacement of the smb.android.controls base activity (outside library that no
// registry serves): a FragmentActivity with the loading, confirm and input dialogs.
package smb.android.controls;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

public class SMBFragmentActivity extends FragmentActivity {

    private final Dialogs dialogs = new Dialogs(this);

    public void showLoading(String message) {
        dialogs.showLoading(message);
    }

    public void hideLoading() {
        dialogs.hideLoading();
    }

    public void showConfirmDialog(String title, String message, DialogInterface.OnClickListener listener) {
        dialogs.showConfirmDialog(title, message, listener);
    }

    public void showInputDialog(String title, String note, String initial, InputDialogListener listener) {
        dialogs.showInputDialog(title, note, initial, listener);
    }
}
