/*
 * Collects settings for a bottom sheet that wraps a caller-supplied content view, then applies
 * them all at once in create. The dialog is made beforehand, by DialogFactory in this code, and
 * passed in. Setters only store values and return this for chaining, so nothing reaches the dialog
 * until create or show runs. create puts a new BottomSheetView into the dialog, gives it the
 * title, content, callback and close-button state, sets the window background and shows the dialog
 * if it is not already showing.
 */
package app.dialog.sheet;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.syronix.design.dialog.template.BottomSheetView;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

import com.brivolix.framework.utlis.StatusBarUtils;
import cg.BottomSheetCallback;
import v2.DensityUtil;
import app.resources3.CommonRes;

/**
 * 用于创建内容为 BottomSheetView 的 BottomSheetDialog
 */
public class BottomSheetBuilder {

    private Activity activity;

    private CustomHeightBottomSheetDialog dialog;

    private BottomSheetCallback callback;

    private View contentView;

    private Drawable fallbackBackground;

    private Drawable sheetBackground;

    private int style;

    private BottomSheetView sheetView;

    private String title;

    private boolean cancelable = true;

    private boolean canceledOnTouchOutside = true;

    private boolean fullWidth = false;

    /**
     * Declared before the four margin fields, which start as copies of it; field initializers run
     * in textual order, and a forward reference to this field would not compile.
     */
    private int defaultMargin = DensityUtil.dp(16.0F);

    private int marginLeft = defaultMargin;

    private int marginTop = defaultMargin;

    private int marginRight = defaultMargin;

    private int marginBottom = defaultMargin;

    private int paddingLeft = 0;

    private int paddingTop = 0;

    private int paddingRight = 0;

    /**
     * Only the bottom padding starts non-zero, at DensityUtil.dp(12.0F); like the margins, padding
     * reaches the view only when fullWidth is false.
     */
    private int paddingBottom = DensityUtil.dp(12.0F);

    private boolean closeButton = false;

    private Runnable onDismiss;

    public BottomSheetBuilder(Activity activity, CustomHeightBottomSheetDialog dialog, int style) {
        this.activity = activity;
        this.style = style;
        this.dialog = dialog;

    }
    public BottomSheetBuilder setCallback(BottomSheetCallback callback) {
        this.callback = callback;
        return this;
    }

    public BottomSheetBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public BottomSheetBuilder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public BottomSheetBuilder setCloseButton(boolean closeButton) {
        this.closeButton = closeButton;
        return this;
    }

    public BottomSheetBuilder setContentViewMargins(int marginLeft, int marginTop, int marginRight, int marginBottom) {
        this.marginLeft = marginLeft;
        this.marginTop = marginTop;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
        return this;
    }

    /** Same as setContentViewMargins. */
    public BottomSheetBuilder setMargins(int marginLeft, int marginTop, int marginRight, int marginBottom) {
        return setContentViewMargins(marginLeft, marginTop, marginRight, marginBottom);
    }

    /** Runs when the sheet goes away (any way: close button, back, outside touch, dismiss). */
    public BottomSheetBuilder setOnDismissListener(Runnable onDismiss) {
        this.onDismiss = onDismiss;
        return this;
    }

    /** Builds and shows the sheet; same as create. */
    public BottomSheetDialog show() {
        return create();
    }

    public BottomSheetBuilder setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
        return this;
    }

    public BottomSheetBuilder setSheetLayoutPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        return this;
    }

    public BottomSheetBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public BottomSheetBuilder setContentView(View contentView) {
        this.contentView = contentView;
        return this;
    }

    /**
     * Does work only for style 7; for any other code the dialog comes back as it was, neither
     * configured nor shown. Returns null when no dialog was supplied.
     */
    public BottomSheetDialog create() {
        switch (style) {
            // 自定义内容的底部弹窗
            case 7:
                if (this.dialog == null) return null;
                Configuration configuration = activity.getResources().getConfiguration();
                // In portrait, when StatusBarUtils asks for it, the window is pushed down by the
                // status bar height; a status bar height of 72 gives lp.y = 72. Landscape leaves y
                // unchanged.
                if(StatusBarUtils.shouldOffsetTop(activity) && Configuration.ORIENTATION_PORTRAIT == configuration.orientation){
                    WindowManager.LayoutParams lp = this.dialog.getWindow().getAttributes();
                    lp.y = StatusBarUtils.getStatusBarHeight(activity);
                    this.dialog.getWindow().setAttributes(lp);
                }

                dialog.setCancelable(cancelable);
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
                // The listener is set only when one was given, so a null onDismiss leaves any
                // listener already on the dialog in place.
                if (onDismiss != null) {
                    final Runnable listener = onDismiss;
                    dialog.setOnDismissListener(d -> listener.run());
                }
                // A fresh view is made on every create, so calling create again replaces the
                // content and its callback rather than updating them.
                sheetView = new BottomSheetView(activity, fullWidth);
                dialog.setContentView(sheetView);
                sheetView.setBottomSheetCallBack(callback);
                sheetView.setTitleText(title);
                sheetView.setContentView(contentView);
                sheetView.setCloseBtn(closeButton);
                if (sheetBackground!= null) {
                    sheetView.setBottomSheetViewBackground(sheetBackground);
                }
                // Full-width sheets skip both calls, so margins and padding set through the
                // builder have no effect after setFullWidth(true).
                if (!fullWidth) {
                    sheetView.setContentViewMargins(marginLeft,marginTop,marginRight,marginBottom);
                    sheetView.setSheetLayoutPadding(paddingLeft,paddingTop,paddingRight, paddingBottom);
                }

                // fallbackBackground wins when set; otherwise the shared top-rounded drawable is
                // used.
                Drawable bgDrawable = fallbackBackground;
                if (bgDrawable == null) {
                    bgDrawable = activity.getResources().getDrawable(CommonRes.common_ui_dialog_bottom_sheet_shape_t_round);
                }
                // Looked up after setContentView; the background goes on the sheet container in
                // the window, not on sheetView.
                View bottomSheet = dialog.getWindow().findViewById(R.id.design_bottom_sheet);
                bottomSheet.setBackgroundDrawable(bgDrawable);

                // The isShowing check lets create run on an open dialog to apply new settings
                // without showing it twice.
                if(!dialog.isShowing()) {
                    dialog.show();
                }
                break;
        }
        return dialog;
    }
}
