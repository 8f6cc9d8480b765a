/*
 * Builds the head image alert. When the style code is 6, buildAlert makes a HeadImageDialogView
 * from the stored title, message, image URL, placeholder and circular flag. It then shows that
 * view through the factory's showCustomDialog with the inherited listeners and cancel flags. The
 * content initializer strips the alert's own background, side margins and content padding so the
 * custom view fills the alert's width. Other style codes fall back to the parent's buildAlert.
 */
package app.dialog.sheet;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.homework.common.ui.dialog.core.AlertBuilder;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.syronix.design.dialog.template.HeadImageDialogView;
import com.dradenor.lib.R;

import app.dialog2.BaseDialogBuilder;
import cg.HeadImageCallback;

/**
 * <h3>HeadImageDialogBuilder</h3>
 * 头图样式弹窗的 Builder
 */
public class HeadImageDialogBuilder extends BaseDialogBuilder {

    private HeadImageDialogView dialogView;

    private HeadImageCallback headImageCallback;

    private String title;

    private String message;

    private Drawable imageDrawable;

    private String placeholder = "";

    private String imageUrl;

    private int cornerRadius;

    private boolean circular;

    private String cancelText;

    /**
     * The same factory handed to the parent constructor, kept here with its DialogFactory type for
     * the showCustomDialog call.
     */
    private DialogFactory factory;

    public HeadImageDialogBuilder(DialogFactory factory, Activity activity, int dialogStyle) {
        super(factory, activity, dialogStyle);
        this.factory = factory;
    }

    public HeadImageDialogBuilder setCircular(boolean circular) {
        this.circular = circular;
        return this;
    }

    public HeadImageDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public HeadImageDialogBuilder setHeadImageCallback(HeadImageCallback callback) {
        this.headImageCallback = callback;
        return this;
    }

    public HeadImageDialogBuilder setImageDrawable(Drawable drawable) {
        this.imageDrawable = drawable;
        return this;
    }

    public HeadImageDialogBuilder setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public HeadImageDialogBuilder setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public HeadImageDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public AlertDialog buildAlert() {
        if (style != 6) {
            return super.buildAlert();
        }
        // An AlertBuilder already set on the inherited field is reused, and its content
        // initializer is replaced below.
        if (alertBuilder == null) {
            alertBuilder = new AlertBuilder();
        }
        dialogView = new HeadImageDialogView(activity, title, message, imageUrl, placeholder, circular);
        dialogView.setCancelButton(cancelText);
        dialogView.setImageDrawable(imageDrawable);
        dialogView.setHeadImageCallBack(headImageCallback);
        // A corner radius is applied only when it is positive and the image is not circular, so a
        // circular head image ignores it.
        if (cornerRadius > 0 && !circular) {
            dialogView.setCornerRadius(cornerRadius);
        }
        alertBuilder.setContentInitializer(new AlertBuilder.ContentInitializer() {
            @Override
            public void onInitContent(AlertController dialog, View content) {
                content.setBackground(null);
                // The cast requires the content view's layout params to be MarginLayoutParams; any
                // other type would throw ClassCastException.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) content.getLayoutParams();

                layoutParams.rightMargin = 0;
                layoutParams.leftMargin = 0;
                content.findViewById(R.id.iknow_alert_dialog_custom_content).setPadding(0, 0, 0, 0);
            }
        });
        // The alert's own text arguments are left empty; title and message were passed to
        // dialogView above. The dialog that showCustomDialog returns is this method's result.
        return this.factory.showCustomDialog(activity, "", "",
                "", null, dialogView, positiveListener, negativeListener, null, alertBuilder, true, true,cancelable, canceledOnTouchOutside, null);
    }
}
