package app.dialog2;

import android.app.Activity;
import android.content.DialogInterface;

import com.baidu.homework.common.ui.dialog.core.AlertBuilder;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;

/**
 * Base of the template dialog builders (head image, operation). Holds the owner helper, the
 * activity, the template style number, the button listeners and the cancel rules; subclasses
 * build their template view in buildAlert. The base builds a plain dialog.
 */
public class BaseDialogBuilder {

    protected final ToastUtils helper;
    protected final Activity activity;
    protected final int style;
    protected AlertBuilder alertBuilder;
    protected DialogInterface.OnClickListener positiveListener;
    protected DialogInterface.OnClickListener negativeListener;
    protected boolean cancelable = true;
    protected boolean canceledOnTouchOutside = true;

    public BaseDialogBuilder(ToastUtils helper, Activity activity, int style) {
        this.helper = helper;
        this.activity = activity;
        this.style = style;
    }

    /** Builds and shows the dialog; the base shows an empty plain alert. */
    public AlertDialog buildAlert() {
        return helper.showCustomDialog(activity, "", "", "", null, null, positiveListener, negativeListener,
                null, alertBuilder, true, true, cancelable, canceledOnTouchOutside, null);
    }
}
