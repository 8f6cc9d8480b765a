/*
 * Builds and shows modal alert dialogs: createDialogBuilder attaches up to two buttons, and
 * showDialog adds the title and message, blocks outside touches and the back key, then shows the
 * dialog.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

import app.util.Logger;

public abstract class DialogUtils {
    public static Dialog showDialog(final Context context, String title, String message, String leftBtnText, final DialogInterface.OnClickListener lefBtnListener,
                                    String rightBtnText, final DialogInterface.OnClickListener rightBtnListener) {

        // The builder only carries the buttons; the title and message are applied on the lines
        // that follow.
        AlertDialog.Builder builder = createDialogBuilder(context, title, leftBtnText, lefBtnListener, rightBtnText, rightBtnListener);
        builder.setTitle(title);
        builder.setMessage(message);
        final Dialog dialog = builder.create();
        // Taps outside the window do not cancel the dialog, which matches the back-key handling
        // below.
        dialog.setCanceledOnTouchOutside(false);
        // Swallow the back key so the dialog can only be closed by its buttons
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        // Any Throwable from show() is only logged, and the dialog object is returned whether or
        // not it appeared on screen.
        try {
            dialog.show();
        } catch (Throwable e) {
            Logger.logWithError("", "showDialog ", e);
        }
        return dialog;
    }

    public static AlertDialog.Builder createDialogBuilder(Context context, String title, String leftText, DialogInterface.OnClickListener lefListener, String rightText, DialogInterface.OnClickListener rightListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A button is added only when both its text and its listener are present. The right text
        // becomes the positive button and the left text the negative one, so an empty text or a
        // null listener drops that button.
        if (!TextUtils.isEmpty(rightText) && rightListener != null) {
            builder.setPositiveButton(rightText, rightListener);
        }
        if (!TextUtils.isEmpty(leftText) && lefListener != null) {
            builder.setNegativeButton(leftText, lefListener);
        }
        return builder;
    }
}
