package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Builder of the two-button message dialog of a {@link ToastUtils} helper (from createDialog,
 * messageDialog, newDialog or newCustomDialog). Both naming styles of the callers are accepted
 * (setTitle/title, setLeftButtonText/leftButton/setNegativeText, ...). Left is the negative
 * button, right the positive one. show() displays it through the helper, so the helper's
 * dismissDialog() closes it.
 */
public class DialogBuilder {

    private final ToastUtils owner;
    private final Activity activity;
    CharSequence title;
    CharSequence message;
    CharSequence leftText;
    CharSequence rightText;
    ToastUtils.DialogButtonListener listener;
    boolean cancelable = true;
    boolean canceledOnTouchOutside = true;
    View view;
    int width;
    int height;
    ToastUtils.DialogCallback callback;

    public DialogBuilder(ToastUtils owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    public DialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public DialogBuilder title(CharSequence title) {
        return setTitle(title);
    }

    public DialogBuilder setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public DialogBuilder message(CharSequence message) {
        return setMessage(message);
    }

    public DialogBuilder setContent(CharSequence message) {
        return setMessage(message);
    }

    public DialogBuilder setLeftButtonText(CharSequence text) {
        this.leftText = text;
        return this;
    }

    public DialogBuilder leftButton(CharSequence text) {
        return setLeftButtonText(text);
    }

    public DialogBuilder setNegativeText(CharSequence text) {
        return setLeftButtonText(text);
    }

    public DialogBuilder setRightButtonText(CharSequence text) {
        this.rightText = text;
        return this;
    }

    public DialogBuilder rightButton(CharSequence text) {
        return setRightButtonText(text);
    }

    public DialogBuilder setPositiveText(CharSequence text) {
        return setRightButtonText(text);
    }

    public DialogBuilder setListener(ToastUtils.DialogButtonListener listener) {
        this.listener = listener;
        return this;
    }

    public DialogBuilder setButtonListener(ToastUtils.DialogButtonListener listener) {
        return setListener(listener);
    }

    public DialogBuilder clickListener(ToastUtils.DialogButtonListener listener) {
        return setListener(listener);
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public DialogBuilder cancelable(boolean cancelable) {
        return setCancelable(cancelable);
    }

    public DialogBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public DialogBuilder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
        return setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /** Custom content shown instead of (below the title, in place of) the message. */
    public DialogBuilder setView(View view) {
        this.view = view;
        return this;
    }

    /** Window width in px (0 = wrap content). */
    public DialogBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    /** Window height in px (0 = wrap content). */
    public DialogBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public DialogBuilder setCallback(ToastUtils.DialogCallback callback) {
        this.callback = callback;
        return this;
    }

    /** Shows the dialog; null when the activity is gone. */
    public Dialog show() {
        return owner.showBuilt(activity, this);
    }
}
