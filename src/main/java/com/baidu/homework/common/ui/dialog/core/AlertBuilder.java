package com.baidu.homework.common.ui.dialog.core;

import android.view.View;

/**
 * Extra settings of an {@link AlertDialog} that a caller prepares before it is shown: a hook
 * that may adjust the built content panel (backgrounds, margins, paddings).
 */
public class AlertBuilder {

    /** Runs once the dialog's content is built, with the panel wrapper as content. */
    public interface ContentInitializer {
        void onInitContent(AlertController dialog, View content);
    }

    private ContentInitializer contentInitializer;

    public AlertBuilder setContentInitializer(ContentInitializer initializer) {
        this.contentInitializer = initializer;
        return this;
    }

    /** Hands the settings to a dialog that is about to be shown. */
    public void applyTo(AlertDialog dialog) {
        dialog.setContentInitializer(contentInitializer);
    }
}
