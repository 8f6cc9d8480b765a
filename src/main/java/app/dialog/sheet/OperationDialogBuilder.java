/*
 * Builds the operation alert. For style code 5, buildAlert wraps the message in an
 * OperationDialogView, attaches the callback and shows the view through the factory's
 * showCustomDialog with the inherited listeners and cancel flags. Any other style code goes to the
 * parent's buildAlert.
 */
package app.dialog.sheet;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.dialog.core.AlertBuilder;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.syronix.design.dialog.template.OperationDialogView;
import com.dradenor.lib.R;

import app.dialog2.BaseDialogBuilder;
import cg.OperationCallback;

/**
 * <h3>OperationDialogBuilder</h3>
 * 运营弹窗的 Builder
 */
public class OperationDialogBuilder extends BaseDialogBuilder {

    private OperationDialogView operationView;

    private OperationCallback callback;

    private String message;

    private int cornerRadius;

    private DialogFactory factory;

    public OperationDialogBuilder(DialogFactory factory, Activity activity, int dialogStyle) {
        super(factory, activity, dialogStyle);
        this.factory = factory;
    }

    public OperationDialogBuilder setCallback(OperationCallback callback) {
        this.callback = callback;
        return this;
    }

    public OperationDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    public AlertDialog buildAlert() {
        if (style != 5) {
            return super.buildAlert();
        }
        if (alertBuilder == null) {
            alertBuilder = new AlertBuilder();
        }
        operationView = new OperationDialogView(activity, message);
        // Clears the alert content's background, left and right margins and padding so the
        // operation view spans the alert; the cast needs MarginLayoutParams on the content view.
        alertBuilder.setContentInitializer(new AlertBuilder.ContentInitializer() {
            @Override
            public void onInitContent(AlertController dialog, View content) {
                content.setBackground(null);
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) content.getLayoutParams();

                layoutParams.rightMargin = 0;
                layoutParams.leftMargin = 0;
                content.findViewById(R.id.iknow_alert_dialog_custom_content).setPadding(0, 0, 0, 0);
            }
        });
        // Only a positive radius is passed on; at zero, setCornerRadius is not called.
        if (cornerRadius > 0) {
            operationView.setCornerRadius(cornerRadius);
        }
        operationView.setOperationCallBack(callback);

        // The title and text arguments are empty strings; the message was given to operationView,
        // not to this call.
        return this.factory.showCustomDialog(activity, "", "",
                "", null, operationView, positiveListener, negativeListener, null, alertBuilder, true, true, cancelable, canceledOnTouchOutside,null);
    }
}
