package dialog;

/**
 * The app's toast and dialog helper under its older name; everything is app.dialog2.ToastUtils's
 * (including DialogUtil.DialogButtonListener and the static toasts).
 */
public class DialogUtil extends app.dialog2.ToastUtils {
}
