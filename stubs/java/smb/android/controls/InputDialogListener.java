// Part of the small working replacement of smb.android.controls: hears the text typed into an
// input dialog when OK is pressed.
package smb.android.controls;

public interface InputDialogListener {
    void onInput(String text);
}
