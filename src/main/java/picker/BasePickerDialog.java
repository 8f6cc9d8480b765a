/*
 * Shows picker content in one of two ways, chosen by the subclass through isDialogMode. Inline
 * mode inflates a full-screen container, adds it to the activity's decor view on show, and removes
 * it in a posted task on dismiss. Dialog mode inflates the same layout and wraps it in either a
 * BottomSheetDialog or a CustomHeightBottomSheetDialog, depending on config.useBottomSheetDialog.
 * Subclasses must assign config before calling initView, because initView, createDialog and the
 * show and dismiss paths all read it. After initView, a key listener on the focused root turns
 * back presses into dismissOnBack, and an optional touch listener does the same for taps outside
 * the content.
 */
package picker;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.baidu.homework.common.ui.list.CustomRecyclerView;
import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.syronix.design.dialog.widget.BottomSheetDialog;
import com.syronix.design.dialog.widget.BottomSheetScrollHelper;
import com.syronix.design.widget.CustomHeightBottomSheetDialog;

import options.PickerOptions;
import app.resources3.CommonRes;
import res.IdRes;
import com.baidu.homework.share.LayoutRes;

public abstract class BasePickerDialog {
    private Context context;
/**
 * Consumes only the back key's ACTION_DOWN while the inline view is shown, so the matching
 * ACTION_UP and all other keys pass through; isShown is always false in dialog mode, so this never
 * consumes anything there.
 */
private View.OnKeyListener keyListener = new View.OnKeyListener() {
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && isShown()) {
            dismissOnBack();
            return true;
        }
        return false;
    }
};
    /**
     * Holds every setting this class reads; a subclass must set it before updateCancelable or
     * initView runs.
     */
    protected PickerOptions config;
    protected View customView;
    private ViewGroup containerView;
    protected ViewGroup contentContainer;
    private ViewGroup dialogContentView;
    private BottomSheetDialog sheetDialog;
    private CustomHeightBottomSheetDialog dialogHolder;
    /**
     * Dismisses on the first ACTION_DOWN but returns false, so the touch is not consumed and still
     * reaches other handlers.
     */
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                dismissOnBack();
            }
            return false;
        }
    };

    public BasePickerDialog(Context context) {
        this.context = context;
    }

    /**
     * shown becomes true as soon as show runs, and dismissing is true from the dismiss request
     * until the posted removal finishes; together they keep repeated show or dismiss calls from
     * adding or removing the view twice.
     */
    private boolean shown;
    private boolean dismissing;

    public View findContentView(final int id) {
        return contentContainer.findViewById(id);
    }

    /**
     * Only reaches the custom-height dialog, and only after createDialog has built it; the
     * bottom-sheet variant reads config.cancelable once, when it is created.
     */
    public void updateCancelable() {
        if (dialogHolder != null) {
            dialogHolder.setCancelable(config.cancelable);
        }

    }

    /**
     * Must run after initView, because it focuses whichever root that method inflated for the
     * current mode; without focus the key listener never receives the back key.
     */
    public void setFocusableState(final boolean flag) {
        final View view = (isDialogMode()) ? dialogContentView : containerView;
        view.setFocusable(flag);
        view.setFocusableInTouchMode(flag);
        if (flag) {
            view.setOnKeyListener(keyListener);
        } else {
            view.setOnKeyListener(null);
        }
    }

    /**
     * Returns this for chaining; in dialog mode containerView is never inflated, so the call does
     * nothing.
     */
    protected BasePickerDialog setOutsideTouchEnabled(final boolean flag) {
        if (containerView == null) {
            return this;
        }
        final View view = containerView.findViewById(IdRes.outmost_container);
        if (flag) {
            view.setOnTouchListener(touchListener);
        } else {
            view.setOnTouchListener(null);
        }
        return this;
    }

    /**
     * requestFocus hands the freshly attached container the focus that setFocusableState enabled,
     * so back presses reach keyListener.
     */
    public void show() {
        if (isDialogMode()) {
            showDialog();
            return;
        }
        if (isShown()) {
            return;
        }
        shown = true;
        addViewToRoot(containerView);
        containerView.requestFocus();
    }

    public abstract boolean isDialogMode();

    /**
     * Still reports true after the view is detached if shown has not yet been cleared by the
     * posted removal.
     */
    public boolean isShown() {
        if (isDialogMode()) {
            return false;
        }
        return containerView.getParent() != null || shown;
    }

    /**
     * The dismissing flag folds several quick requests, such as a tap and a back press, into one
     * posted removal.
     */
    public void dismissOnBack() {
        if (isDialogMode()) {
            dismissDialog();
            return;
        }
        if (dismissing) {
            return;
        }
        dismissing = true;
        // Removed after the key or touch event that asked for it has been handled.
        config.decorView.post(() -> {
            config.decorView.removeView(containerView);
            // Clearing both flags only after removeView lets the next show attach the container
            // again.
            shown = false;
            dismissing = false;
        });
    }

    private void addViewToRoot(final View view) {
        config.decorView.addView(view);
    }

    /**
     * Both modes inflate the same layout and place contentContainer at the bottom; only the root
     * that holds it differs.
     */
    protected void initView() {
        // The content sits full width at the bottom.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        final LayoutInflater from = LayoutInflater.from(context);
        if (isDialogMode()) {
            // Inflated without a parent, so the layout params for the content container are set by
            // hand.
            dialogContentView = (ViewGroup) from.inflate(LayoutRes.common_ui_base_picker_view, null, false);
            contentContainer = dialogContentView.findViewById(IdRes.content_container);
            contentContainer.setLayoutParams(params);
            createDialog();
        } else {
            // With no decor view configured, it falls back to the hosting activity's window, which
            // needs context to be an Activity.
            if (config.decorView == null) {
                config.decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
            }
            // decorView serves only as the parent for layout params; attachToRoot is false, so
            // attaching happens later in show.
            containerView = (ViewGroup) from.inflate(LayoutRes.common_ui_base_picker_view, config.decorView, false);
            containerView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // -1 means keep the layout's own background; any other value tints the full-screen
            // area outside the content.
            if (config.outsideColor != -1) {
                containerView.setBackgroundColor(config.outsideColor);
            }
            contentContainer = containerView.findViewById(IdRes.content_container);
            contentContainer.setLayoutParams(params);
        }
        setFocusableState(true);
    }

    /**
     * Each show builds a new BottomSheetScrollHelper over the coordinator and the three region
     * lists, then attaches it, so the sheet's dragging and scrolling inside those lists can work
     * together.
     */
    private void showDialog() {
        if (config.useBottomSheetDialog){
            if (sheetDialog != null) {
                sheetDialog.show();
                CoordinatorLayout coordinatorlayout = dialogContentView.findViewById(IdRes.coordinator);
                BottomSheetScrollHelper listener = new BottomSheetScrollHelper(coordinatorlayout,
                        sheetDialog.getSheetBehavior(), sheetDialog.getBottomSheet());
                CustomRecyclerView pro = dialogContentView.findViewById(IdRes.province_listview);
                CustomRecyclerView city = dialogContentView.findViewById(IdRes.city_listview);
                CustomRecyclerView area = dialogContentView.findViewById(IdRes.district_listview);
                listener.addScrollingView(pro);
                listener.addScrollingView(city);
                listener.addScrollingView(area);
                listener.attach();
            }
        }else {
            if (dialogHolder != null) {
                dialogHolder.show();
            }
        }
    }
    private void dismissDialog() {
        if (config.useBottomSheetDialog){
            if (sheetDialog != null) {
                sheetDialog.dismiss();
            }
        }else {
            if (dialogHolder != null) {
                dialogHolder.dismiss();
            }
        }
    }

    /**
     * Runs from initView in dialog mode, after dialogContentView exists; the rounded drawable is
     * loaded in every case but applied only in the custom-height branch.
     */
    public void createDialog() {
        Resources res=context.getResources();
        Drawable drawable=res.getDrawable(CommonRes.skin_common_alert_dialog_shape_t_round);
        if (dialogContentView != null) {

                if (config.useBottomSheetDialog){
                    sheetDialog = new BottomSheetDialog(context);
                    sheetDialog.setContentView(dialogContentView);
                    sheetDialog.setCancelable(config.cancelable);
                    // Outside taps cancel the bottom sheet only when it is cancelable, since
                    // setCancelable(false) in Android's Dialog blocks cancel on outside touch as
                    // well.
                    sheetDialog.setCanceledOnTouchOutside(true);
                    sheetDialog.getSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
                    sheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(final DialogInterface dialog) {
                            // 关闭时无需额外处理
                        }
                    });
                }else {
                    // Peek and maximum heights come from config; the dialog's own behaviour for
                    // those values is not visible here.
                    dialogHolder = new CustomHeightBottomSheetDialog(context,
                            config.sheetPeekHeight,
                            config.sheetMaxHeight);
                    dialogHolder.setCancelable(config.cancelable);
                    dialogHolder.setContentView(dialogContentView);
                    // design_bottom_sheet is the Material library's id for the sheet container, so
                    // the rounded background replaces the sheet's default one.
                    View bottomSheet = dialogHolder.getWindow().findViewById(R.id.design_bottom_sheet);

                    bottomSheet.setBackgroundDrawable(drawable);

                    dialogHolder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(final DialogInterface dialog) {
                            // 关闭时无需额外处理
                        }
                    });
                }

        }
    }
}
