package com.baidu.homework.common.ui.dialog.core;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

/**
 * The app's alert dialog: its window content (title, message or list, custom view, up to three
 * buttons) is built by an {@link AlertController} from the layout common_alert_dialog_custom.
 * An {@link AlertBuilder.ContentInitializer} may adjust the built content before it shows.
 */
public class AlertDialog extends AppCompatDialog {

    private final AlertController controller;
    private AlertBuilder.ContentInitializer contentInitializer;

    public AlertDialog(Context context) {
        this(context, 0);
    }

    public AlertDialog(Context context, int theme) {
        super(context, theme);
        controller = new AlertController(getContext(), this, getWindow());
    }

    public AlertController getController() {
        return controller;
    }

    void setContentInitializer(AlertBuilder.ContentInitializer initializer) {
        this.contentInitializer = initializer;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        controller.setTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller.installContent();
        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        if (contentInitializer != null) {
            View content = controller.getPanelWrapper();
            if (content != null) {
                contentInitializer.onInitContent(controller, content);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (controller.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (controller.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
