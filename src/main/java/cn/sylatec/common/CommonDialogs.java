package cn.sylatec.common;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

/**
 * Plain dialogs shared by the screens: a message with one button, and a text field with a hint.
 * Both only close when a button is tapped; the text typed is not passed on.
 */
public class CommonDialogs {

    public static void showDialog(Context context, String message) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showInputDialog(Context context, String title, String hint) {
        EditText input = new EditText(context);
        input.setHint(hint);
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
