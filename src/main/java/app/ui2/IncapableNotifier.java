/*
 * Tells the user an item cannot be used, as a dialog, a short toast, or not at all.
 */
package app.ui2;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.zhihu.matisse.internal.ui.widget.IncapableDialog;

public class IncapableNotifier {
    // type 1: dialog, type 2: silent, otherwise toast
    public static void show(Context context, IncapableNotifier incapable) {
        if (incapable != null) {
            if (incapable.type == 1) {
                IncapableDialog.newInstance(incapable.title, incapable.message).show(((FragmentActivity) context).getSupportFragmentManager(), IncapableDialog.class.getName());
            } else if (incapable.type != 2) {
                Toast.makeText(context, incapable.message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The only constructor leaves this at 0 and title unset, so show produces a toast.
     */
    private int type = 0;
    private String title;
    private String message;

    public IncapableNotifier(String message) {
        this.message = message;
    }


}
