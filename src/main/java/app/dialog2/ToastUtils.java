package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.homework.common.ui.dialog.core.AlertBuilder;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;

import app.callback.AppEnv;

/**
 * Toast and dialog helper. The static methods show toasts (through {@link toast.ToastUtils}, which
 * builds the app's toast view and posts to the main thread when needed); an instance keeps one
 * waiting (loading) dialog and one message dialog for its owner, so the dismiss calls know what to
 * close. The boolean of the toast calls asks for the long duration.
 */
public class ToastUtils {

    /** Button callbacks of the two-button message dialogs: left is the negative button. */
    public interface DialogButtonListener {
        default void OnLeftButtonClick() {
        }

        default void OnRightButtonClick() {
        }
    }

    /** Told when a builder-made dialog shows and when it goes away. */
    public interface DialogCallback {
        default void onShow(Dialog dialog) {
        }

        default void onDismiss(Dialog dialog) {
        }
    }

    private static final int SHORT_MS = 2000;
    private static final int LONG_MS = 3500;

    private Dialog waitingDialog;
    private TextView waitingText;
    private Dialog messageDialog;

    // ---------------------------------------------------------------- toasts

    public static void showCustomToast(Context context, int type, CharSequence text, int gravity, int duration, int xOffset, int yOffset) {
        Context ctx = context != null ? context : AppEnv.getApplication();
        if (ctx == null || TextUtils.isEmpty(text)) {
            return;
        }
        toast.ToastUtils.showOnMainThread(ctx, type, null, text, duration, gravity, xOffset, yOffset);
    }

    public static void showToast(Context context, CharSequence text, boolean isLong) {
        showCustomToast(context, 0, text, Gravity.CENTER, isLong ? LONG_MS : SHORT_MS, 0, 0);
    }

    /** duration is Toast.LENGTH_SHORT (0) or Toast.LENGTH_LONG (1). */
    public static void showToast(Context context, CharSequence text, int duration) {
        showToast(context, text, duration == Toast.LENGTH_LONG);
    }

    public static void showToast(Context context, int strRes, boolean isLong) {
        Context ctx = context != null ? context : AppEnv.getApplication();
        if (ctx == null) {
            return;
        }
        showToast(ctx, ctx.getString(strRes), isLong);
    }

    public static void showToast(CharSequence text) {
        showToast(AppEnv.getApplication(), text, false);
    }

    public static void showToastRes(Context context, int strRes, boolean isLong) {
        showToast(context, strRes, isLong);
    }

    public static void show(CharSequence text) {
        showToast(text);
    }

    public static void show(Context context, CharSequence text, boolean isLong) {
        showToast(context, text, isLong);
    }

    public static void showMessage(CharSequence text) {
        showToast(text);
    }

    public static void showMessage(Context context, CharSequence text, boolean isLong) {
        showToast(context, text, isLong);
    }

    public static void showShortToast(CharSequence text) {
        showToast(text);
    }

    public static void toast(CharSequence text) {
        showToast(text);
    }

    public static void showToastText(CharSequence text) {
        showToast(text);
    }

    public static void showToastWithContext(Context context, CharSequence text, boolean isLong) {
        showToast(context, text, isLong);
    }

    public static void showContextToast(Context context, CharSequence text, boolean isLong) {
        showToast(context, text, isLong);
    }

    public static void showToastWithFlag(Context context, CharSequence text, boolean isLong) {
        showToast(context, text, isLong);
    }

    public static void showErrorToast(Context context, CharSequence text, boolean isLong) {
        showToast(context, text, isLong);
    }

    public static void showActivityToast(Context context, CharSequence text, boolean isLong) {
        showToast(context, text, isLong);
    }

    // ---------------------------------------------------------------- waiting dialog

    private static boolean isInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Shows (or updates the text of) this helper's waiting dialog. An existing dialog of another
     * activity is dismissed first.
     */
    public Dialog showWaitingDialog(Activity activity, CharSequence message, boolean cancelable) {
        if (isInvalid(activity)) {
            return null;
        }
        if (waitingDialog != null && waitingDialog.getOwnerActivity() != activity) {
            dismissWaitingDialog();
        }
        if (waitingDialog == null) {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setOwnerActivity(activity);
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            int pad = dp(activity, 20);
            box.setPadding(pad, pad, pad, pad);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(0xCC000000);
            bg.setCornerRadius(dp(activity, 10));
            box.setBackground(bg);
            box.addView(new ProgressBar(activity), new LinearLayout.LayoutParams(dp(activity, 40), dp(activity, 40)));
            TextView text = new TextView(activity);
            text.setTextColor(Color.WHITE);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            text.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(activity, 10);
            box.addView(text, lp);
            dialog.setContentView(box);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            waitingDialog = dialog;
            waitingText = text;
        }
        waitingText.setText(message);
        waitingText.setVisibility(TextUtils.isEmpty(message) ? android.view.View.GONE : android.view.View.VISIBLE);
        waitingDialog.setCancelable(cancelable);
        waitingDialog.setCanceledOnTouchOutside(false);
        if (!waitingDialog.isShowing()) {
            try {
                waitingDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return waitingDialog;
    }

    public Dialog showWaitingDialog(Activity activity, CharSequence message) {
        return showWaitingDialog(activity, message, true);
    }

    public Dialog showLoading(Activity activity, CharSequence message) {
        return showWaitingDialog(activity, message, true);
    }

    public Dialog showLoading(Activity activity, CharSequence message, boolean cancelable) {
        return showWaitingDialog(activity, message, cancelable);
    }

    public Dialog showLoadingDialog(Activity activity, CharSequence message) {
        return showWaitingDialog(activity, message, true);
    }

    public Dialog showLoadingDialog(Activity activity, CharSequence message, boolean cancelable) {
        return showWaitingDialog(activity, message, cancelable);
    }

    public Dialog showLoadingDialog(Activity activity, int messageRes, boolean cancelable) {
        if (isInvalid(activity)) {
            return null;
        }
        return showWaitingDialog(activity, activity.getString(messageRes), cancelable);
    }

    /** Waiting dialog with a message (the two-argument instance show). */
    public Dialog show(Activity activity, CharSequence message) {
        return showWaitingDialog(activity, message, true);
    }

    public Dialog showLoadingMessage(Activity activity, CharSequence message) {
        return showWaitingDialog(activity, message, true);
    }

    public Dialog showDialog(Activity activity, CharSequence message) {
        return showWaitingDialog(activity, message, true);
    }

    public Dialog showDialog(Activity activity, CharSequence message, boolean cancelable) {
        return showWaitingDialog(activity, message, cancelable);
    }

    public boolean isWaitingDialogShowing() {
        return waitingDialog != null && waitingDialog.isShowing();
    }

    public boolean isLoadingShowing() {
        return isWaitingDialogShowing();
    }

    public boolean isLoading() {
        return isWaitingDialogShowing();
    }

    public void dismissWaitingDialog() {
        Dialog dialog = waitingDialog;
        waitingDialog = null;
        waitingText = null;
        if (dialog != null && dialog.isShowing()) {
            Activity owner = dialog.getOwnerActivity();
            try {
                if (owner == null || !owner.isDestroyed()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void dismissLoading() {
        dismissWaitingDialog();
    }

    public void dismissLoadingDialog() {
        dismissWaitingDialog();
    }

    public void hideLoading() {
        dismissWaitingDialog();
    }

    // ---------------------------------------------------------------- message dialog

    /**
     * Two-button message dialog. Empty button texts leave that button out; a click dismisses the
     * dialog and then calls the listener.
     */
    public Dialog showDialog(Activity activity, CharSequence title, CharSequence leftText, CharSequence rightText,
                             DialogButtonListener listener, CharSequence content, boolean cancelable,
                             boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener) {
        DialogBuilder b = new DialogBuilder(this, activity)
                .setTitle(title).setMessage(content).setLeftButtonText(leftText).setRightButtonText(rightText)
                .setListener(listener).setCancelable(cancelable).setCanceledOnTouchOutside(canceledOnTouchOutside);
        return show(activity, b, cancelListener);
    }

    Dialog showBuilt(Activity activity, DialogBuilder b) {
        return show(activity, b, null);
    }

    private Dialog show(Activity activity, DialogBuilder b, DialogInterface.OnCancelListener cancelListener) {
        if (isInvalid(activity)) {
            return null;
        }
        dismissDialog();
        if (b.view != null && TextUtils.isEmpty(b.title) && TextUtils.isEmpty(b.leftText) && TextUtils.isEmpty(b.rightText)) {
            return showViewDialog(activity, b, cancelListener);
        }
        final DialogButtonListener listener = b.listener;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        if (!TextUtils.isEmpty(b.title)) {
            builder.setTitle(b.title);
        }
        if (b.view != null) {
            if (b.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) b.view.getParent()).removeView(b.view);
            }
            builder.setView(b.view);
        } else if (!TextUtils.isEmpty(b.message)) {
            builder.setMessage(b.message);
        }
        if (!TextUtils.isEmpty(b.leftText)) {
            builder.setNegativeButton(b.leftText, (d, which) -> {
                if (listener != null) {
                    listener.OnLeftButtonClick();
                }
            });
        }
        if (!TextUtils.isEmpty(b.rightText)) {
            builder.setPositiveButton(b.rightText, (d, which) -> {
                if (listener != null) {
                    listener.OnRightButtonClick();
                }
            });
        }
        builder.setCancelable(b.cancelable);
        if (cancelListener != null) {
            builder.setOnCancelListener(cancelListener);
        }
        android.app.AlertDialog dialog = builder.create();
        dialog.setOwnerActivity(activity);
        dialog.setCanceledOnTouchOutside(b.canceledOnTouchOutside);
        return showPrepared(dialog, b);
    }

    /** A dialog that is just the caller's view, sized by the builder (px; 0 = wrap content). */
    private Dialog showViewDialog(Activity activity, DialogBuilder b, DialogInterface.OnCancelListener cancelListener) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        if (b.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) b.view.getParent()).removeView(b.view);
        }
        dialog.setContentView(b.view);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        dialog.setCancelable(b.cancelable);
        dialog.setCanceledOnTouchOutside(b.canceledOnTouchOutside);
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
        dialog.setOwnerActivity(activity);
        return showPrepared(dialog, b);
    }

    private Dialog showPrepared(final Dialog dialog, DialogBuilder b) {
        final DialogCallback callback = b.callback;
        if (callback != null) {
            dialog.setOnShowListener(d -> callback.onShow(dialog));
            dialog.setOnDismissListener(d -> callback.onDismiss(dialog));
        }
        messageDialog = dialog;
        try {
            dialog.show();
            if ((b.width > 0 || b.height > 0) && dialog.getWindow() != null) {
                dialog.getWindow().setLayout(b.width > 0 ? b.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                        b.height > 0 ? b.height : ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Shows the app's alert dialog (AlertController layout). Positive is button 1, negative button
     * 2; empty texts leave a button out. dismissOnButton1/2 close the dialog after that button's
     * listener. The dialog becomes this helper's message dialog.
     */
    public AlertDialog showCustomDialog(Activity activity, CharSequence title, CharSequence positiveText,
                                        CharSequence negativeText, CharSequence message, View view,
                                        DialogInterface.OnClickListener positiveListener,
                                        DialogInterface.OnClickListener negativeListener,
                                        DialogInterface.OnCancelListener cancelListener, AlertBuilder builder,
                                        boolean dismissOnButton1, boolean dismissOnButton2, boolean cancelable,
                                        boolean canceledOnTouchOutside, DialogInterface.OnDismissListener dismissListener) {
        if (isInvalid(activity)) {
            return null;
        }
        dismissDialog();
        AlertDialog dialog = new AlertDialog(activity);
        AlertController controller = dialog.getController();
        if (!TextUtils.isEmpty(title)) {
            controller.setTitle(title);
        }
        if (!TextUtils.isEmpty(message)) {
            controller.setMessage(message);
        }
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            controller.setView(view);
        }
        if (!TextUtils.isEmpty(positiveText)) {
            controller.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener, null);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            controller.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener, null);
        }
        controller.setDismissOnButton1(dismissOnButton1);
        controller.setDismissOnButton2(dismissOnButton2);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        if (cancelListener != null) {
            dialog.setOnCancelListener(cancelListener);
        }
        if (dismissListener != null) {
            dialog.setOnDismissListener(dismissListener);
        }
        if (builder != null) {
            builder.applyTo(dialog);
        }
        dialog.setOwnerActivity(activity);
        messageDialog = dialog;
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dialog;
    }

    /** Builder of a message dialog shown by this helper. */
    public DialogBuilder createDialog(Activity activity) {
        return new DialogBuilder(this, activity);
    }

    public DialogBuilder messageDialog(Activity activity) {
        return createDialog(activity);
    }

    public DialogBuilder newDialog(Activity activity) {
        return createDialog(activity);
    }

    /** Builder for a dialog whose body is a caller's view (DialogBuilder.setView). */
    public DialogBuilder newCustomDialog(Activity activity) {
        return createDialog(activity);
    }

    /** Builder for a dialog that is only a caller's view (setView, setWidth, setHeight). */
    public DialogBuilder viewDialog(Activity activity) {
        return createDialog(activity);
    }

    public Dialog showDialog(Activity activity, CharSequence title, CharSequence leftText, CharSequence rightText,
                             DialogButtonListener listener, CharSequence content) {
        return showDialog(activity, title, leftText, rightText, listener, content, true, true, null);
    }

    /** Message dialog without a title. */
    public Dialog showDialog(Activity activity, CharSequence leftText, CharSequence rightText,
                             DialogButtonListener listener, CharSequence content) {
        return showDialog(activity, null, leftText, rightText, listener, content, true, true, null);
    }

    public Dialog showConfirmDialog(Activity activity, CharSequence title, CharSequence leftText, CharSequence rightText,
                                    DialogButtonListener listener, CharSequence content, boolean cancelable,
                                    boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener) {
        return showDialog(activity, title, leftText, rightText, listener, content, cancelable, canceledOnTouchOutside, cancelListener);
    }

    /** Message dialog with a (possibly styled) content text under the title. */
    public Dialog showDialogWithContent(Activity activity, CharSequence title, CharSequence leftText, CharSequence rightText,
                                        DialogButtonListener listener, CharSequence content) {
        return showDialog(activity, title, leftText, rightText, listener, content, true, true, null);
    }

    /** Spanned-title dialog with a (possibly styled) content text. */
    public Dialog showSpannedDialog(Activity activity, CharSequence title, CharSequence leftText, CharSequence rightText,
                                    DialogButtonListener listener, CharSequence content) {
        CharSequence spanned = title == null ? null : Html.fromHtml(title.toString());
        return showDialog(activity, spanned, leftText, rightText, listener, content, true, true, null);
    }

    public boolean isShowing() {
        return (messageDialog != null && messageDialog.isShowing()) || isWaitingDialogShowing();
    }

    public void dismissDialog() {
        Dialog dialog = messageDialog;
        messageDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void cancelDialog() {
        Dialog dialog = messageDialog;
        messageDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.cancel();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Closes the message dialog and the waiting dialog. */
    public void dismiss() {
        dismissDialog();
        dismissWaitingDialog();
    }

    /** Closes every dialog of this helper (message and waiting). */
    public void dismissAll() {
        dismiss();
    }

    /** Back to the idle state: nothing of this helper is showing. */
    public void reset() {
        dismiss();
    }

    /** Closes everything this helper shows; call it when the owner goes away. */
    public void release() {
        dismissDialog();
        dismissWaitingDialog();
    }

    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
