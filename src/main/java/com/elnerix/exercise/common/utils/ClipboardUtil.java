/*
 * Copies plain text to the system clipboard through a singleton, reporting false only when an
 * exception is thrown.
 */
package com.elnerix.exercise.common.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.elnerix.exercise.base.BaseApplication;

public final class ClipboardUtil {
    public static final ClipboardUtil INSTANCE;

    private ClipboardUtil() {
    }

    public final boolean copyText(String text) {
        return this.copyToClipboard("text", text);
    }

    public final boolean copyToClipboard(String label, String text) {
        try {
            Object service = BaseApplication.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            // A service that is not a ClipboardManager becomes null, and the copy is then silently
            // skipped.
            ClipboardManager manager = service instanceof ClipboardManager ? (ClipboardManager) service : null;
            ClipData clipData = ClipData.newPlainText(label, text);
            if (manager != null) {
                manager.setPrimaryClip(clipData);
            }

            // True reports only that nothing threw, even when no manager was found and nothing was
            // copied.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    static {
        INSTANCE = new ClipboardUtil();
    }
}
